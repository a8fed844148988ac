/*
 * Checks order building outside the sandwich flow. A portion goes in with its observation. Drinks
 * go in by quantity, and Excluir removes one. The half-pizza rule for the total is tested directly
 * on Pedido's static methods.
 */
package minelix.TiaFifa;

import static org.junit.Assert.assertEquals;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PedidoTest extends TesteDaLoja {

	// A porção escolhida no cardápio entra no pedido com a observação e é confirmada
	@Test
	public void pedePorcao() throws Exception {
		Categoria2 detalhe = detalhe(entra("maria", "fifa123"), R.id.button2, Porcao.class, R.id.imageButton4, 0, Categoria2.class);
		assertEquals("R$18,00", ((TextView) detalhe.findViewById(R.id.txtPreco)).getText().toString());
		((EditText) detalhe.findViewById(R.id.edtObservacoes)).setText("bem passada");
		detalhe.findViewById(R.id.btnLanche).performClick();
		Porcao porcao = abre(detalhe, Porcao.class);
		assertEquals("Batata frita", ((Button) porcao.findViewById(R.id.btnLanche)).getText().toString());
		porcao.findViewById(R.id.button3).performClick();
		confirmaDialogo();
		abre(porcao, MenuPrincipal.class);
		// The observation 'bem passada' is stored as 'bem_passada'.
		assertEquals("Taxa de entrega--R$5,00>Batata_frita-bem_passada-R$18,00>", Pedido.SolicitaPedidoAcumulado());
	}

	// + e - dão a quantidade (nunca abaixo de 0); confirmar põe uma entrada por unidade; Excluir tira uma, uma vez só
	@Test
	public void pedeBebidas() throws Exception {
		Categoria3 detalhe = detalhe(entra("maria", "fifa123"), R.id.button3, Bebidas.class, R.id.imageButton5, 1, Categoria3.class);
		TextView quantidade = detalhe.findViewById(R.id.txtQtde);
		// Pressing minus at 0 leaves the quantity at 0.
		detalhe.findViewById(R.id.button3).performClick();
		assertEquals("0", quantidade.getText().toString());
		detalhe.findViewById(R.id.button2).performClick();
		detalhe.findViewById(R.id.button2).performClick();
		assertEquals("2", quantidade.getText().toString());
		detalhe.findViewById(R.id.btnLanche).performClick();
		Bebidas bebidas = abre(detalhe, Bebidas.class);
		assertEquals("Citrus", ((Button) bebidas.findViewById(R.id.btnLanche)).getText().toString());
		// A quantity of 2 adds two separate 'Citrus' entries rather than one entry with a count.
		assertEquals("Taxa de entrega--R$5,00>Citrus--R$5,00>Citrus--R$5,00>", Pedido.SolicitaPedidoAcumulado());

		bebidas.findViewById(R.id.button2).performClick();
		assertEquals("Bebida excluída do pedido", ShadowToast.getTextOfLatestToast());
		assertEquals("Taxa de entrega--R$5,00>Citrus--R$5,00>", Pedido.SolicitaPedidoAcumulado());
		// One Citrus is still in the order, yet the second Excluir refuses with a toast and leaves
		// the order unchanged.
		bebidas.findViewById(R.id.button2).performClick();
		assertEquals("Não há bebida para ser excluída", ShadowToast.getTextOfLatestToast());
		assertEquals("Taxa de entrega--R$5,00>Citrus--R$5,00>", Pedido.SolicitaPedidoAcumulado());
	}

	// Meia pizza: sozinha o total é ERRO (o resumo avisa); com a outra metade vale o maior preço das duas
	@Test
	public void meiaPizzaValeOMaiorPreco() {
		// A single half pizza makes the total 'ERRO'.
		Pedido.ReiniciaPedidos();
		Pedido.AdicionaTaxaEntrega("R$5,00");
		Pedido.AdicionaAoPedido("Calabresa", "R$40,00", "", "PIZZA", "SALGADA", "MEIA");
		assertEquals("ERRO", Pedido.SolicitaValorAcumulado("SIM"));
		Pedido.AdicionaAoPedido("Refrigerante", "R$6,00", "", "BEBIDAS", "", "");
		Pedido.AdicionaAoPedido("Portuguesa", "R$45,00", "", "PIZZA", "SALGADA", "MEIA");
		// With both halves, only the higher half price counts: 5,00 fee + 6,00 drink + max(40,00;
		// 45,00) = R$56,00.
		assertEquals("R$56,00", Pedido.SolicitaValorAcumulado("SIM"));
	}
}
