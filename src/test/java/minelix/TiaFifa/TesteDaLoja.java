package minelix.TiaFifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Base dos testes que seguem o app contra o substituto do serviço da loja (stubs/servidor),
 * que o mvn test sobe na porta 80.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TesteDaLoja {

	@Before
	public void esperaServidor() throws Exception {
		long limite = System.currentTimeMillis() + 30000;
		while (true) {
			try (Socket s = new Socket()) {
				s.connect(new InetSocketAddress("127.0.0.1", 80), 500);
				return;
			} catch (java.io.IOException e) {
				if (System.currentTimeMillis() > limite) throw e;
				Thread.sleep(200);
			}
		}
	}

	/** Roda o laço principal até a condição valer (as AsyncTasks respondem nele). */
	static void espera(String oQue, BooleanSupplier condicao) {
		long limite = System.currentTimeMillis() + 20000;
		while (!condicao.getAsBoolean()) {
			if (System.currentTimeMillis() > limite) fail("não aconteceu: " + oQue);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Abre, como o sistema abriria, a próxima tela que a tela de origem pediu. */
	static <T extends Activity> T abre(Activity origem, Class<T> tela) {
		Intent intent = shadowOf(origem).getNextStartedActivity();
		assertEquals(tela.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(tela, intent).setup().get();
	}

	/** Espera que a tela de origem peça outra tela e a devolve aberta. */
	static <T extends Activity> T esperaEAbre(Activity origem, Class<T> tela) {
		Intent[] proxima = new Intent[1];
		espera("abrir " + tela.getSimpleName(), () -> (proxima[0] = shadowOf(origem).peekNextStartedActivity()) != null);
		return abre(origem, tela);
	}
}
