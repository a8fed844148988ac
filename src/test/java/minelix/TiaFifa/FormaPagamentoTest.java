package minelix.TiaFifa;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class FormaPagamentoTest extends TesteDaLoja {

	/** Abre o pagamento como o ResumoPedido o abre, escolhe a forma e confirma até o aviso de sucesso. */
	private static FormaPagamento paga(String valor, int forma, String troco) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormaPagamento.class).putExtra("valor", valor);
		FormaPagamento pagamento = Robolectric.buildActivity(FormaPagamento.class, intent).setup().get();
		assertEquals(valor, ((TextView) pagamento.findViewById(R.id.txtValor)).getText().toString());
		((RadioGroup) pagamento.findViewById(R.id.radioGroup1)).check(forma);
		((EditText) pagamento.findViewById(R.id.edtUsuario)).setText(troco);
		ShadowAlertDialog.reset();
		pagamento.findViewById(R.id.button1).performClick();
		espera("pedido realizado", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return pagamento;
	}

	// J15: o pedido chega ao serviço e o bônus é lido de volta; com bônus, ele é descontado antes; o aviso leva ao menu com o pedido zerado
	@Test
	public void enviaPedidoEDescontaBonus() throws Exception {
		String[] conta = novaConta();
		entra(conta[0], conta[1]);
		Pedido.AdicionaAoPedido("Combo X Burguer", "R$115,00", "", "LANCHE", "CARNE", "");
		FormaPagamento pagamento = paga("R$120,00", R.id.radio2, "150,00");
		assertEquals(1, Items.TemBonus);
		confirmaDialogo();
		abre(pagamento, MenuPrincipal.class);
		assertEquals(1, Pedido.getNumeroItems());

		paga("R$10,00", R.id.radio0, "");
		assertEquals(0, Items.TemBonus);
	}
}
