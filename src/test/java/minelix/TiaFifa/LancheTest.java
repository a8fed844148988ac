/*
 * Builds a sandwich order through the menu, the product detail and the Lanche screen, adding the
 * 'Bacon extra' add-on. It then checks either confirming the order or deleting it. Both tests
 * share lancheComAdicional, so the order holds the delivery fee, the sandwich and the add-on
 * before either button is pressed.
 */
package minelix.TiaFifa;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class LancheTest extends TesteDaLoja {

	/** Do menu: Fazer um pedido, Lanche, escolhe o X-Burguer com observação e põe o adicional "Bacon extra". */
	private Lanche lancheComAdicional() throws Exception {
		MenuPrincipal menu = entra("maria", "fifa123");
		Categoria1 detalhe = detalhe(menu, R.id.btnLanche, Lanche.class, R.id.imageButton3, 0, Categoria1.class);
		assertEquals("X Burguer", ((TextView) detalhe.findViewById(R.id.txtPizza)).getText().toString());
		ImageView foto = detalhe.findViewById(R.id.imageView1);
		// Continues only once the product image holds a decoded bitmap, so the later clicks happen
		// on a fully loaded detail screen.
		espera("imagem do produto", () -> foto.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) foto.getDrawable()).getBitmap() != null);
		((EditText) detalhe.findViewById(R.id.edtObservacoes)).setText("sem cebola");
		detalhe.findViewById(R.id.btnLanche).performClick();

		Lanche lanche = abre(detalhe, Lanche.class);
		assertEquals("X Burguer", ((Button) lanche.findViewById(R.id.btnLanche)).getText().toString());
		Spinner adicionais = lanche.findViewById(R.id.spinnerPorcao);
		assertEquals("Bacon extra : R$3,00", adicionais.getItemAtPosition(1));
		adicionais.setSelection(1);
		// Choosing an add-on raises a tip dialog; the test waits for it before pressing the add
		// button.
		espera("dica do adicional", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		lanche.findViewById(R.id.button4).performClick();
		// The add-on line shows the price as a double with a dot ('3.0'), not the 'R$3,00' form
		// the spinner shows.
		assertEquals("Bacon extra - R$3.0\n", ((TextView) lanche.findViewById(R.id.txtAdicionais)).getText().toString());
		return lanche;
	}

	// Lanche escolhido no cardápio, adicional com espaço no nome cobrado pelo catálogo, pedido confirmado
	@Test
	public void pedeLancheComAdicional() throws Exception {
		Lanche lanche = lancheComAdicional();
		lanche.findViewById(R.id.button3).performClick();
		confirmaDialogo();
		abre(lanche, MenuPrincipal.class);
		// In the order string, spaces become '_', fields are joined by '-' and each entry ends
		// with '>'. The add-on keeps its '3.0' price form.
		assertEquals("Taxa de entrega--R$5,00>X_Burguer-sem_cebola-R$12,00>Bacon_extra--R$3.0>", Pedido.SolicitaPedidoAcumulado());
		// The total adds up as 5,00 fee + 12,00 sandwich + 3,00 add-on = R$20,00.
		assertEquals("R$20,00", Pedido.SolicitaValorAcumulado("SIM"));
		// Confirming clears Pedido.LancheEscolhido back to an empty string.
		assertEquals("", Pedido.LancheEscolhido);
	}

	@Test
	public void excluirTiraLancheEAdicionais() throws Exception {
		Lanche lanche = lancheComAdicional();
		// Three entries are present: fee, sandwich and add-on.
		assertEquals(3, Pedido.getNumeroItems());
		lanche.findViewById(R.id.button2).performClick();
		abre(lanche, MenuPrincipal.class);
		// Excluir drops both the sandwich and its add-on, leaving one entry.
		assertEquals(1, Pedido.getNumeroItems());
	}
}
