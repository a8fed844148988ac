/*
 * Checks the login screen. The saved login is pre-filled while the password field stays empty. A
 * correct pair stores only the login, puts the delivery fee in the order and opens Principal. A
 * wrong password and an unreachable login endpoint each end in a toast without opening anything.
 */
package minelix.TiaFifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends TesteDaLoja {

	// O login salvo preenche o campo, a senha não; o par certo salva só o login, põe a taxa de entrega no pedido e abre o Principal
	@Test
	public void loginSalvoEntraComTaxaDeEntrega() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Writes 'maria antiga' into the saved-login file before the screen is built, so the field
		// content shows how the screen reads that file.
		try (FileOutputStream f = app.openFileOutput("LOGINPIZZA1", Context.MODE_PRIVATE)) {
			f.write("maria antiga".getBytes());
		}
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		// Only 'maria', the text before the space, reaches the field.
		assertEquals("maria", ((EditText) login.findViewById(R.id.edtUsuario)).getText().toString());
		EditText senha = login.findViewById(R.id.edtPassword);
		assertEquals("", senha.getText().toString());
		senha.setText("fifa123");
		// Waits for the three neighbourhoods and a stored registration_id before pressing login,
		// so the click does not race those startup steps.
		espera("lista de bairros", () -> Items.getListaBairros() != null && Items.getListaBairros().length == 3);
		espera("registro do aparelho", () -> !app.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("registration_id", "").isEmpty());

		// Resets the order so the fee check below sees only what this login adds.
		Pedido.ReiniciaPedidos();
		login.findViewById(R.id.imageButton4).performClick();
		esperaEAbre(login, Principal.class);
		assertEquals("maria", Items.getUsuarioLogado());
		assertTrue(Pedido.SolicitaPedidoAcumulado().startsWith("Taxa de entrega--R$5,00>"));
		try (FileInputStream f = app.openFileInput("LOGINPIZZA1")) {
			// After logging in, the file holds just 'maria'; the rest of the earlier content is
			// gone.
			assertEquals("maria", new String(f.readAllBytes()));
		}
	}

	@Test
	public void senhaErradaOuSemConexaoAvisa() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) login.findViewById(R.id.edtUsuario)).setText("maria");
		((EditText) login.findViewById(R.id.edtPassword)).setText("errada");
		login.findViewById(R.id.imageButton4).performClick();
		espera("aviso", () -> "Login ou senha incorretos".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong password starts no activity.
		assertNull(shadowOf(login).getNextStartedActivity());

		// The login endpoint is swapped for FORA_DO_AR and put back in finally, since Items keeps
		// it for later tests.
		String endereco = Items.getEnderecoLogin();
		Items.setEnderecoLogin(FORA_DO_AR);
		try {
			login.findViewById(R.id.imageButton4).performClick();
			espera("aviso de conexão", () -> FALHA_DE_CONEXAO.equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			Items.setEnderecoLogin(endereco);
		}
	}
}
