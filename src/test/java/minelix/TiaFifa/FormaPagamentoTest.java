/*
 * Exercises the payment screen against the order service in three cases. A new account's order is
 * sent and reads the bonus back. With the order endpoint unreachable, the order is kept. An
 * account already at the bonus pays a later order with it. The unreachable case replaces a private
 * static field of Items by reflection and restores it in finally, because that static value
 * outlives the test.
 */
package minelix.TiaFifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class FormaPagamentoTest extends TesteDaLoja {

	/** Escolhe a forma no pagamento aberto e confirma até o aviso de sucesso. */
	private static FormaPagamento paga(FormaPagamento pagamento, int forma, String troco) {
		((RadioGroup) pagamento.findViewById(R.id.radioGroup1)).check(forma);
		((EditText) pagamento.findViewById(R.id.edtUsuario)).setText(troco);
		// Clears the last dialog Robolectric recorded, so the wait below passes only on the dialog
		// this click produces and not on an earlier one.
		ShadowAlertDialog.reset();
		pagamento.findViewById(R.id.button1).performClick();
		espera("pedido realizado", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return pagamento;
	}

	// O pedido, com % na observação, chega ao serviço e o bônus é lido de volta; o aviso leva ao menu com o pedido zerado
	@Test
	public void enviaPedidoELeBonus() throws Exception {
		String[] conta = novaConta();
		entra(conta[0], conta[1]);
		// The '%' in the observation checks that the text survives being sent. The item is added
		// after logging in, on top of what login put in the order.
		Pedido.AdicionaAoPedido("Combo X Burguer", "R$115,00", "sem cebola, 50% do molho", "LANCHE", "CARNE", "");
		// The screen is built directly from an intent; its 'valor' extra is the total it displays.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormaPagamento.class).putExtra("valor", "R$120,00");
		FormaPagamento pagamento = Robolectric.buildActivity(FormaPagamento.class, intent).setup().get();
		assertEquals("R$120,00", ((TextView) pagamento.findViewById(R.id.txtValor)).getText().toString());
		paga(pagamento, R.id.radio2, "150,00");
		// Items.TemBonus is 1 after the service's reply to this order is read.
		assertEquals(1, Items.TemBonus);
		confirmaDialogo();
		abre(pagamento, MenuPrincipal.class);
		// After the success dialog leads to the menu, one item remains; in the other tests that
		// single entry is the delivery fee.
		assertEquals(1, Pedido.getNumeroItems());
	}

	// Sem conexão o pedido não sai: avisa, não dá o sucesso e o pedido fica
	@Test
	public void semConexaoPedidoFica() throws Exception {
		Pedido.ReiniciaPedidos();
		Pedido.AdicionaAoPedido("Batata frita", "R$18,00", "", "LANCHE", "FRANGO", "");
		// No setter is used for endereco_pedido_online, so reflection opens the private static
		// field and saves its value for the finally block.
		Field endereco = Items.class.getDeclaredField("endereco_pedido_online");
		endereco.setAccessible(true);
		Object original = endereco.get(null);
		endereco.set(null, FORA_DO_AR);
		try {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormaPagamento.class).putExtra("valor", "R$23,00");
			FormaPagamento pagamento = Robolectric.buildActivity(FormaPagamento.class, intent).setup().get();
			pagamento.findViewById(R.id.button1).performClick();
			espera("aviso de conexão", () -> "Falha na conexão com o servidor. O pedido não foi enviado.".equals(ShadowToast.getTextOfLatestToast()));
			esperaTarefas();
			// No alert dialog means the success dialog never appeared.
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			// The order is not cleared: getNumeroItems still reports 2.
			assertEquals(2, Pedido.getNumeroItems());
		} finally {
			endereco.set(null, original);
		}
	}

	// Conta que chegou ao bônus: o aviso do Principal leva ao menu, o resumo mostra o bônus e o pedido seguinte sai com ele descontado
	@Test
	public void contaComBonusPagaComDesconto() throws Exception {
		String[] conta = novaConta();
		// A R$100 order placed straight through the order endpoint for the new account puts it at
		// the bonus before it logs in.
		assertEquals("SUCESSO", pede(Items.getEnderecoPedido() + "&usuario=" + conta[0] + "&pedido=Combo&valorpedido=100&forma=dinheiro"));
		Principal principal = loga(conta[0], conta[1]);
		espera("aviso de bônus", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Você já possui bônus suficientes para um pedido!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		confirmaDialogo();
		MenuPrincipal menu = abre(principal, MenuPrincipal.class);
		Pedido.AdicionaAoPedido("Batata frita", "R$18,00", "", "LANCHE", "FRANGO", "");
		menu.findViewById(R.id.btnPedidos).performClick();
		ResumoPedido resumo = abre(menu, ResumoPedido.class);
		TextView bonus = resumo.findViewById(R.id.txtBonus);
		espera("bônus", () -> bonus.length() > 0);
		assertEquals("Você já possui bônus suficientes para pedido!", bonus.getText().toString());
		resumo.findViewById(R.id.btnLanche).performClick();
		paga(abre(resumo, FormaPagamento.class), R.id.radio0, "");
		// After paying, the bonus endpoint returns its text with underscores for spaces, unlike
		// the spaced text ResumoPedido shows.
		assertEquals("Faltam_R$77,00_em_pedidos_para_o_seu_bônus", pede(Items.getEnderecoBonus() + "&usuario=" + conta[0]));
	}
}
