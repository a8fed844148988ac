/*
 * Builds Principal, waits for its tasks, then checks the counts of all five catalogues stored in
 * Items and that MenuPrincipal is started once and no second activity follows.
 */
package minelix.TiaFifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PrincipalTest extends TesteDaLoja {

	// Os cinco catálogos ficam em Items e o MenuPrincipal abre uma vez só
	@Test
	public void baixaCardapiosEAbreMenuUmaVez() throws Exception {
		Principal principal = Robolectric.buildActivity(Principal.class).setup().get();
		esperaTarefas();
		assertEquals(4, Items.getInfoLanche().length);
		assertEquals(3, Items.getInfoPorcoes().length);
		assertEquals(4, Items.getInfoBebidas().length);
		assertEquals(3, Items.getInfoAdicionais().length);
		assertEquals(2, Items.getInfoPromocoes().length);
		abre(principal, MenuPrincipal.class);
		// The first MenuPrincipal intent was consumed by abre, so null here means no second one
		// was started.
		assertNull(shadowOf(principal).getNextStartedActivity());
	}
}
