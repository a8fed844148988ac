package minelix.TiaFifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import java.net.InetSocketAddress;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Base dos testes que seguem o app contra o substituto do serviço da loja (stubs/servidor),
 * que o mvn test sobe na porta 80.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TesteDaLoja {

	@Before
	public void esperaServidor() throws Exception {
		// Estado estático do app, como num processo novo
		Pedido.FazPedidoLanche = Pedido.FazPedidoPorcoes = Pedido.FazPedidoBebida = false;
		Pedido.LancheEscolhido = Pedido.PorcaoEscolhida = Pedido.BebidaEscolhida = "";
		Items.TemBonus = 0;
		Items.setUsuarioLogado("");
		Items.setListaBairros(null);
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

	/** Espera as AsyncTasks já pedidas (executor serial) e entrega suas respostas ao laço principal. */
	static void esperaTarefas() throws InterruptedException {
		CountDownLatch fim = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(fim::countDown);
		assertTrue(fim.await(20, TimeUnit.SECONDS));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Abre o Login e espera a lista de bairros que ele baixa. */
	static Login abreLogin() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		espera("lista de bairros", () -> Items.getListaBairros() != null);
		return login;
	}

	/** Abre a tela que o botão do Login abre. */
	static <T extends Activity> T abreDoLogin(int botao, Class<T> tela) {
		Login login = abreLogin();
		login.findViewById(botao).performClick();
		return abre(login, tela);
	}

	/** Entra pelo Login e abre o Principal que ele pede. */
	static Principal loga(String usuario, String senha) {
		Login login = abreLogin();
		((EditText) login.findViewById(R.id.edtUsuario)).setText(usuario);
		((EditText) login.findViewById(R.id.edtPassword)).setText(senha);
		login.findViewById(R.id.imageButton4).performClick();
		return esperaEAbre(login, Principal.class);
	}

	/** Entra pelo Login e segue até o MenuPrincipal, com os cardápios baixados. */
	static MenuPrincipal entra(String usuario, String senha) {
		return esperaEAbre(loga(usuario, senha), MenuPrincipal.class);
	}

	/** Do menu: Fazer um pedido, a tela da categoria, e pelo cardápio até o detalhe do produto na posição dada. */
	static <T extends Activity> T detalhe(MenuPrincipal menu, int botaoPedido, Class<? extends Activity> tela,
			int botaoCategoria, int posicao, Class<T> telaDetalhe) {
		menu.findViewById(R.id.btnLanche).performClick();
		FazerPedido fazer = abre(menu, FazerPedido.class);
		fazer.findViewById(botaoPedido).performClick();
		Activity categoria = abre(fazer, tela);
		categoria.findViewById(R.id.btnLanche).performClick();
		CardapioCategorias categorias = abre(categoria, CardapioCategorias.class);
		categorias.findViewById(botaoCategoria).performClick();
		ListaProdutos lista = abre(categorias, ListaProdutos.class);
		shadowOf((ListView) lista.findViewById(R.id.listView1)).performItemClick(posicao);
		return abre(lista, telaDetalhe);
	}

	/** Um servidor fora do ar: o nome não está em stubs/hosts, então não resolve. */
	static final String FORA_DO_AR = "http://fora-do-ar.example/loja/script.php?aplicativo=TIAFIFA";
	static final String FALHA_DE_CONEXAO = "Falha na conexão com o servidor. Tente novamente.";

	static final Path CAIXA_DE_SAIDA = Paths.get("stubs", "servidor", "caixa_de_saida.txt");
	static final Path DADOS = Paths.get("stubs", "servidor", "dados");

	/** Os e-mails que o serviço da loja mandou. */
	static String caixaDeSaida() throws IOException {
		return Files.exists(CAIXA_DE_SAIDA) ? new String(Files.readAllBytes(CAIXA_DE_SAIDA), StandardCharsets.UTF_8) : "";
	}

	/** A senha do último e-mail mandado ao endereço. */
	static String senhaMandadaPara(String email) throws IOException {
		String caixa = caixaDeSaida();
		Matcher m = Pattern.compile("senha é (\\w+)\\.").matcher(caixa.substring(caixa.lastIndexOf("Para: " + email + "\n")));
		assertTrue(m.find());
		return m.group(1);
	}

	/** A resposta do serviço da loja ao endereço. */
	static String pede(String endereco) throws IOException {
		try (InputStream resposta = new URL(endereco).openStream()) {
			return new String(resposta.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Preparação: uma conta nova no serviço da loja, para que valores e senhas de um teste não toquem os de outro. */
	static String[] novaConta() throws IOException {
		String login = "cliente" + System.nanoTime();
		assertEquals("SUCESSO", pede("http://www.app-server.example/loja/gera_senha_usuario.php?email=" + login
				+ "@cliente.example&usuario=" + login + "&telefone=1&endereco=Rua_A&bairro=Centro&nome=Cliente"));
		return new String[] {login, senhaMandadaPara(login + "@cliente.example")};
	}

	/** Aperta o botão Ok do último diálogo. */
	static void confirmaDialogo() {
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Abre, como o sistema abriria, a próxima tela que a tela de origem pediu. */
	static <T extends Activity> T abre(Activity origem, Class<T> tela) {
		Intent intent = shadowOf(origem).getNextStartedActivity();
		assertEquals(tela.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(tela, intent).setup().get();
	}

	/** Espera que a tela de origem peça outra tela e a devolve aberta. */
	static <T extends Activity> T esperaEAbre(Activity origem, Class<T> tela) {
		espera("abrir " + tela.getSimpleName(), () -> shadowOf(origem).peekNextStartedActivity() != null);
		return abre(origem, tela);
	}
}
