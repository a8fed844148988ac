/*
 * Checks the reservation screen and the notification screen. The people counter cannot go below 1.
 * A request sends an SMS through SmsManager and an e-mail through the endpoint in Items. With that
 * endpoint pointed at FORA_DO_AR, a failure toast is shown instead.
 */
package minelix.TiaFifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

public class ReservasTest extends TesteDaLoja {

	// + e - dão as pessoas (nunca menos de 1); Solicitar reserva manda o SMS e o e-mail e confirma; sem o e-mail, avisa
	@Test
	public void solicitaReservaPorSmsEEmail() throws Exception {
		Reservas reservas = Robolectric.buildActivity(Reservas.class).setup().get();
		EditText pessoas = reservas.findViewById(R.id.edtCEP2);
		// Minus at 1 keeps '1 pessoa'.
		reservas.findViewById(R.id.button2).performClick();
		assertEquals("1 pessoa", pessoas.getText().toString());
		reservas.findViewById(R.id.btnLanche).performClick();
		reservas.findViewById(R.id.btnLanche).performClick();
		// Two plus presses and one minus give 2, shown in the plural form '2 pessoas'.
		reservas.findViewById(R.id.button2).performClick();
		assertEquals("2 pessoas", pessoas.getText().toString());
		((EditText) reservas.findViewById(R.id.edtNome)).setText("Ana Lima");
		((EditText) reservas.findViewById(R.id.edtContato)).setText("12 55550120");
		// The outbox length before sending marks where this request's e-mail starts.
		int antes = caixaDeSaida().length();
		reservas.findViewById(R.id.btnSolicitarReservas).performClick();

		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		// The SMS goes to the fixed number shown, read from Robolectric's record of the last text
		// sent.
		assertEquals("011955550102", sms.getDestinationAddress());
		assertTrue(sms.getText().startsWith("Solicitacao de reserva:\n-Nome: Ana Lima\n-Numero de pessoas: 2 pessoas\n"));
		esperaTarefas();
		String email = caixaDeSaida().substring(antes);
		assertTrue(email.startsWith("Para: contato@loja.example\n"));
		// The e-mail body gives the bare number '2', while the SMS uses the '2 pessoas' text from
		// the field.
		assertTrue(email.contains("Nome: Ana Lima\nNúmero de pessoas: 2\n"));
		assertTrue(email.contains("Contato: 12 55550120\n"));
		assertEquals("Reserva solicitada. Aguarde retorno do estabelecimento.", ShadowToast.getTextOfLatestToast());

		// The e-mail endpoint is replaced and restored in finally, so later tests still reach the
		// real one.
		String endereco = Items.getEmailPHP();
		Items.setEmailPHP(FORA_DO_AR);
		try {
			reservas.findViewById(R.id.btnSolicitarReservas).performClick();
			esperaTarefas();
			assertEquals("Não foi possível enviar a reserva por e-mail. Tente novamente.", ShadowToast.getTextOfLatestToast());
		} finally {
			Items.setEmailPHP(endereco);
		}
	}

	// A tela de aviso mostra o texto com que é aberta
	@Test
	public void notificacaoMostraTexto() {
		// The text to show is passed in the 'notificacaorecebida' extra and appears in txtQtde.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Notificacao.class).putExtra("notificacaorecebida", "Promoção hoje");
		Notificacao tela = Robolectric.buildActivity(Notificacao.class, intent).setup().get();
		assertEquals("Promoção hoje", ((TextView) tela.findViewById(R.id.txtQtde)).getText().toString());
	}
}
