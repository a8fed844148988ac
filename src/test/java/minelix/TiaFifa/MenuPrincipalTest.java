/*
 * Checks the main menu after logging in as maria. Each button opens its own screen. The phone
 * dialog dials one of two numbers. Location opens the map. The cardápio and promotions buttons
 * refuse when promotions are empty or an order is in progress. Started intents are read through
 * Robolectric's shadow, and each read consumes the intent.
 */
package minelix.TiaFifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MenuPrincipalTest extends TesteDaLoja {

	/**
	 * Returns the intent the click started, or null when it started none. getNextStartedActivity
	 * removes the intent it returns, so each call sees only its own click.
	 */
	private static Intent clica(MenuPrincipal menu, int botao) {
		menu.findViewById(botao).performClick();
		return shadowOf(menu).getNextStartedActivity();
	}

	/**
	 * qual is the dialog button to press. Idling the main looper runs the work queued by that
	 * press before the started intent is read.
	 */
	private static Intent liga(MenuPrincipal menu, int qual) {
		menu.findViewById(R.id.imgbtnTelefone).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(qual).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(menu).getNextStartedActivity();
	}

	// Cada botão abre sua tela; Telefone disca um dos dois números; Localização abre o mapa da loja
	@Test
	public void cadaBotaoAbreSuaTela() throws Exception {
		MenuPrincipal menu = entra("maria", "fifa123");
		assertEquals(Galeria.class.getName(), clica(menu, R.id.btnItem1).getComponent().getClassName());
		assertEquals(CardapioCategorias.class.getName(), clica(menu, R.id.btnItem2).getComponent().getClassName());
		assertEquals(FazerPedido.class.getName(), clica(menu, R.id.btnLanche).getComponent().getClassName());
		assertEquals(ListaProdutos.class.getName(), clica(menu, R.id.btnItm3).getComponent().getClassName());
		// The promotions button also sets the selected cardápio to Items.promocoes.
		assertEquals(Items.promocoes, Items.getCardapioSelecionado());
		assertEquals(ResumoPedido.class.getName(), clica(menu, R.id.btnPedidos).getComponent().getClassName());

		Intent fixo = liga(menu, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_CALL, fixo.getAction());
		// The positive button dials the first number and the negative button the second.
		assertEquals("tel:55550100", fixo.getDataString());
		assertEquals("tel:55550101", liga(menu, AlertDialog.BUTTON_NEGATIVE).getDataString());

		Intent mapa = clica(menu, R.id.imgbtnLocalizacao);
		assertEquals(Intent.ACTION_VIEW, mapa.getAction());
		assertEquals("http://maps.google.com/?q=-23.0000000,-49.0000000", mapa.getDataString());
	}

	@Test
	public void recusaCardapioComPedidoEmCursoEPromocoesVazias() throws Exception {
		// promocoes.txt is emptied only while logging in, which is when the menu data is loaded,
		// and the original bytes are written back in finally.
		Path promocoes = DADOS.resolve("promocoes.txt");
		byte[] original = Files.readAllBytes(promocoes);
		MenuPrincipal menu;
		try {
			Files.write(promocoes, new byte[0]);
			menu = entra("maria", "fifa123");
		} finally {
			Files.write(promocoes, original);
		}
		// With no promotions, no screen opens and a toast says so.
		assertNull(clica(menu, R.id.btnItm3));
		assertEquals("Não há promoções cadastradas", ShadowToast.getTextOfLatestToast());

		// Opening the Lanche screen leaves an order in progress, which makes the cardápio button
		// refuse below.
		menu.findViewById(R.id.btnLanche).performClick();
		FazerPedido fazer = abre(menu, FazerPedido.class);
		fazer.findViewById(R.id.btnLanche).performClick();
		abre(fazer, Lanche.class);
		assertNull(clica(menu, R.id.btnItem2));
		assertEquals("Você possui um pedido não concluído. \nPor avor, conclua-o", ShadowToast.getTextOfLatestToast());
	}
}
