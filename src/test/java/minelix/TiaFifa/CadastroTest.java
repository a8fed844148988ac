/*
 * Drives the sign-up screen opened from Login: one successful sign-up whose password arrives by
 * e-mail and then logs in, and a run of refusals on the same screen. Logins and e-mails get a
 * System.nanoTime suffix so each run creates an account the server has not seen. The no-connection
 * case points the password-generating endpoint held in Items at FORA_DO_AR and puts the saved
 * value back in a finally block, because Items is static and later tests read it.
 */
package minelix.TiaFifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class CadastroTest extends TesteDaLoja {

	/**
	 * Fills all six sign-up fields at once; only login and e-mail vary, so each case changes just
	 * the field under test and keeps the rest valid.
	 */
	private static void preenche(Cadastro cadastro, String login, String email) {
		((EditText) cadastro.findViewById(R.id.edtLogin)).setText(login);
		((EditText) cadastro.findViewById(R.id.edtNomeUsuario)).setText("Ana Lima");
		((EditText) cadastro.findViewById(R.id.edtEmail)).setText(email);
		((EditText) cadastro.findViewById(R.id.edtTelefone)).setText("55550120");
		((EditText) cadastro.findViewById(R.id.edtTelefone2)).setText("12");
		((EditText) cadastro.findViewById(R.id.edtEndereco)).setText("Rua B 20");
	}

	// Os bairros no spinner; todos os campos preenchidos criam a conta, a senha chega por e-mail e entra
	@Test
	public void cadastraEEntraComSenhaMandada() throws Exception {
		Cadastro cadastro = abreDoLogin(R.id.imageButton1, Cadastro.class);
		Spinner bairros = cadastro.findViewById(R.id.spinnerbairro);
		// The neighbourhood spinner holds three entries. Position 1 is chosen here, and the fee
		// checked at the end is R$7,50, not the R$5,00 other tests see.
		assertEquals(3, bairros.getCount());
		assertEquals("Vila Nova", bairros.getItemAtPosition(1));
		bairros.setSelection(1);
		String login = "ana" + System.nanoTime();
		preenche(cadastro, login, login + "@cliente.example");
		((EditText) cadastro.findViewById(R.id.edtNomeUsuario)).setText("Ana & Lia");
		cadastro.findViewById(R.id.btnLanche).performClick();
		espera("aviso de cadastro", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		confirmaDialogo();
		abre(cadastro, Login.class);
		// The trailing space after the login keeps a login that is only a prefix of a longer one
		// from matching.
		assertTrue(caixaDeSaida().contains("Olá, Ana & Lia. Seu login é " + login + " "));

		entra(login, senhaMandadaPara(login + "@cliente.example"));
		assertTrue(Pedido.SolicitaPedidoAcumulado().startsWith("Taxa de entrega--R$7,50>"));
	}

	@Test
	public void recusaCampoVazioEspacoLoginJaUsadoESemConexao() {
		Cadastro cadastro = abreDoLogin(R.id.imageButton1, Cadastro.class);
		preenche(cadastro, "ana", "");
		cadastro.findViewById(R.id.btnLanche).performClick();
		// With the e-mail empty, the click ends at the fill-all-fields toast.
		assertEquals("Por favor, preencha todos os dados.", ShadowToast.getTextOfLatestToast());

		preenche(cadastro, "ana lima", "ana@cliente.example");
		cadastro.findViewById(R.id.btnLanche).performClick();
		assertEquals("Espaços não são permitidos no campo 'Login'.\nPor favor, corrija este campo.", ShadowToast.getTextOfLatestToast());

		// 'maria' already exists, and the e-mail is fresh, so the refusal comes from the login
		// alone. No next activity is started afterward.
		preenche(cadastro, "maria", "outra" + System.nanoTime() + "@cliente.example");
		cadastro.findViewById(R.id.btnLanche).performClick();
		espera("login já usado", () -> "Este usuário e/ou e-mail já estão cadastrados.".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(cadastro).getNextStartedActivity());

		// The saved endpoint is restored in finally even if the wait for the toast fails.
		String endereco = Items.getEnderecoGeraSenha();
		Items.setEnderecoGeraSenha(FORA_DO_AR);
		try {
			preenche(cadastro, "ana" + System.nanoTime(), "nova" + System.nanoTime() + "@cliente.example");
			cadastro.findViewById(R.id.btnLanche).performClick();
			espera("aviso de conexão", () -> FALHA_DE_CONEXAO.equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			Items.setEnderecoGeraSenha(endereco);
		}
	}
}
