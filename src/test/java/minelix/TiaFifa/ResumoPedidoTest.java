/*
 * Checks the order summary. With the shop open it shows items, total and the amount left for the
 * bonus, then Limpar pedido empties the order and Enviar opens payment with the total. With
 * aberto.txt set to 'NAO', one dialog is shown and it returns to the menu. Each summary is waited
 * on through its PodeContinuar field before its buttons are used.
 */
package minelix.TiaFifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ResumoPedidoTest extends TesteDaLoja {

	private static ResumoPedido resumo(MenuPrincipal menu) {
		menu.findViewById(R.id.btnPedidos).performClick();
		return abre(menu, ResumoPedido.class);
	}

	// Loja aberta: os itens e o total com a taxa, e quanto falta para o bônus; Limpar pedido esvazia; Enviar pedido abre o pagamento com o total
	@Test
	public void mostraLimpaEEnvia() throws Exception {
		MenuPrincipal menu = entra("maria", "fifa123");
		Pedido.AdicionaAoPedido("Batata frita", "R$18,00", "", "LANCHE", "FRANGO", "");
		ResumoPedido resumo = resumo(menu);
		TextView texto = resumo.findViewById(R.id.txtQtde);
		// PodeContinuar turns true once the summary is ready; the buttons are only pressed after
		// that.
		espera("resumo", () -> resumo.PodeContinuar);
		// The total is R$5,00 fee + R$18,00 = R$23,00.
		assertEquals("Taxa de entrega--R$5,00\nBatata frita--R$18,00\n\n\nValor Acumulado: R$23,00", texto.getText().toString());
		TextView bonus = resumo.findViewById(R.id.txtBonus);
		espera("bônus", () -> bonus.length() > 0);
		assertEquals("Faltam R$100,00 em pedidos para o seu bônus", bonus.getText().toString());

		resumo.findViewById(R.id.button2).performClick();
		assertEquals("Pedido limpo com sucesso.", ShadowToast.getTextOfLatestToast());
		// Limpar pedido keeps the delivery fee, so one entry remains.
		assertEquals(1, Pedido.getNumeroItems());

		ResumoPedido outro = resumo(abre(resumo, MenuPrincipal.class));
		espera("resumo", () -> outro.PodeContinuar);
		outro.findViewById(R.id.btnLanche).performClick();
		Intent pagamento = shadowOf(outro).getNextStartedActivity();
		assertEquals(FormaPagamento.class.getName(), pagamento.getComponent().getClassName());
		// After clearing, the total passed on is the fee alone, R$5,00.
		assertEquals("R$5,00", pagamento.getStringExtra("valor"));
	}

	@Test
	public void lojaFechadaAvisaEVoltaAoMenu() throws Exception {
		MenuPrincipal menu = entra("maria", "fifa123");
		Path aberto = DADOS.resolve("aberto.txt");
		ResumoPedido resumo;
		try {
			// aberto.txt holds 'NAO' only while the summary opens and is reset to 'SIM' in
			// finally.
			Files.write(aberto, "NAO\n".getBytes());
			resumo = resumo(menu);
			espera("aviso de loja fechada", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
			esperaTarefas();
			// Exactly one dialog is shown after all pending tasks have run.
			assertEquals(1, ShadowDialog.getShownDialogs().size());
		} finally {
			Files.write(aberto, "SIM\n".getBytes());
		}
		confirmaDialogo();
		abre(resumo, MenuPrincipal.class);
		// PodeContinuar stays false when the shop is closed.
		assertFalse(resumo.PodeContinuar);
	}
}
