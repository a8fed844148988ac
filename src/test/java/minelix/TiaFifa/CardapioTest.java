/*
 * Checks the product lists. It opens each of the three categories through CardapioCategorias, and
 * opens promotions straight from the menu. For each list it asserts the row count and the first
 * row's texts and colours.
 */
package minelix.TiaFifa;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class CardapioTest extends TesteDaLoja {

	/**
	 * categoria 0 means the menu button opens ListaProdutos directly, as promotions do. Any other
	 * value is the category button to press on CardapioCategorias before the list opens.
	 */
	private static ListView lista(MenuPrincipal menu, int botaoMenu, int categoria) {
		menu.findViewById(botaoMenu).performClick();
		if (categoria == 0) return abre(menu, ListaProdutos.class).findViewById(R.id.listView1);
		CardapioCategorias categorias = abre(menu, CardapioCategorias.class);
		categorias.findViewById(categoria).performClick();
		return abre(categorias, ListaProdutos.class).findViewById(R.id.listView1);
	}

	private static String texto(View linha, int id) {
		return ((TextView) linha.findViewById(id)).getText().toString();
	}

	// Lanches, Porções e Bebidas listam nome, descrição e preço nas cores configuradas
	@Test
	public void listaCadaCategoria() throws Exception {
		MenuPrincipal menu = entra("maria", "fifa123");
		int[] botoes = {R.id.imageButton3, R.id.imageButton4, R.id.imageButton5};
		String[][] primeiros = {{"X Burguer", "Pão, hambúrguer e queijo", "R$12,00"},
				{"Batata frita", "Porção de batata frita crocante", "R$18,00"}, {"Refrigerante lata", "Lata de 350ml", "R$5,00"}};
		int[] tamanhos = {4, 3, 4};
		for (int i = 0; i < 3; i++) {
			ListView lista = lista(menu, R.id.btnItem2, botoes[i]);
			assertEquals(tamanhos[i], lista.getAdapter().getCount());
			// Passing a null convertView makes the adapter build a new row, so texts and colours
			// come from the adapter itself and not from a recycled view.
			View linha = lista.getAdapter().getView(0, null, lista);
			assertEquals(primeiros[i][0], texto(linha, R.id.txtNome));
			assertEquals(primeiros[i][1], texto(linha, R.id.txtDescricao));
			assertEquals(primeiros[i][2], texto(linha, R.id.txtPreco));
			// Name text is black and price text is green (34, 177, 76) for every category checked.
			assertEquals(Color.rgb(0, 0, 0), ((TextView) linha.findViewById(R.id.txtNome)).getCurrentTextColor());
			assertEquals(Color.rgb(34, 177, 76), ((TextView) linha.findViewById(R.id.txtPreco)).getCurrentTextColor());
		}
	}

	// As promoções com o primeiro preço
	@Test
	public void listaPromocoes() throws Exception {
		ListView lista = lista(entra("maria", "fifa123"), R.id.btnItm3, 0);
		assertEquals(2, lista.getAdapter().getCount());
		// Position 1 is the second of the two promotions; its first price, R$24,00, is what the
		// row shows.
		View linha = lista.getAdapter().getView(1, null, lista);
		assertEquals("Dupla X Salada", texto(linha, R.id.txtNome));
		assertEquals("R$24,00", texto(linha, R.id.txtPreco));
	}
}
