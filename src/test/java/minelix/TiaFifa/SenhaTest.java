/*
 * Checks password recovery and password change, both opened from Login. A known e-mail receives
 * the current password and returns to Login, while an unknown one gets a toast. A password change
 * with the right old password lets the new one log in. A wrong old password, or a space in the new
 * one, is refused.
 */
package minelix.TiaFifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SenhaTest extends TesteDaLoja {

	/**
	 * Fills user, old and new password, then presses change; each test reads the outcome
	 * afterward.
	 */
	private static TrocaSenha trocaSenha(String usuario, String antiga, String nova) {
		TrocaSenha troca = abreDoLogin(R.id.imageButton3, TrocaSenha.class);
		((EditText) troca.findViewById(R.id.editText2)).setText(usuario);
		((EditText) troca.findViewById(R.id.edtSenhaAntiga)).setText(antiga);
		((EditText) troca.findViewById(R.id.edtCEP2)).setText(nova);
		troca.findViewById(R.id.btnTrocaSenha).performClick();
		return troca;
	}

	// E-mail conhecido recebe a senha e volta ao Login
	@Test
	public void esqueciSenhaMandaSenhaPorEmail() throws Exception {
		EsqueciSenha esqueci = abreDoLogin(R.id.imageButton2, EsqueciSenha.class);
		((EditText) esqueci.findViewById(R.id.edtEmail)).setText("maria@cliente.example");
		// The outbox length before the request lets the test see that something new was sent.
		int antes = caixaDeSaida().length();
		esqueci.findViewById(R.id.btnSolicitaSenha).performClick();
		esperaEAbre(esqueci, Login.class);
		assertTrue(caixaDeSaida().length() > antes);
		// The e-mailed password is maria's existing 'fifa123'.
		assertEquals("fifa123", senhaMandadaPara("maria@cliente.example"));
	}

	@Test
	public void esqueciSenhaRecusaEmailDesconhecido() {
		EsqueciSenha esqueci = abreDoLogin(R.id.imageButton2, EsqueciSenha.class);
		((EditText) esqueci.findViewById(R.id.edtEmail)).setText("ninguem@cliente.example");
		esqueci.findViewById(R.id.btnSolicitaSenha).performClick();
		espera("aviso", () -> "E-mail incorreto.".equals(ShadowToast.getTextOfLatestToast()));
	}

	// A senha antiga certa põe a nova, que passa a entrar
	@Test
	public void trocaSenhaENovaEntra() throws Exception {
		// A new account is used so changing its password leaves maria's login intact for the other
		// tests.
		String[] conta = novaConta();
		TrocaSenha troca = trocaSenha(conta[0], conta[1], "nova123");
		esperaEAbre(troca, Login.class);
		assertEquals("Senha trocada com sucesso", ShadowToast.getTextOfLatestToast());
		entra(conta[0], "nova123");
	}

	@Test
	public void trocaSenhaRecusaSenhaErradaEEspaco() {
		TrocaSenha troca = trocaSenha("maria", "errada", "nova123");
		espera("aviso", () -> "Dados incorretos.".equals(ShadowToast.getTextOfLatestToast()));

		troca = trocaSenha("maria", "fifa123", "nova 123");
		// A space in the new password is refused with a toast, and the new-password field is
		// cleared.
		assertEquals("Não é permitido utilizar espaço na senha.\nPor favor, corrija as senhas.", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((EditText) troca.findViewById(R.id.edtCEP2)).getText().toString());
	}
}
