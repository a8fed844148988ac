package minelix.TiaFifa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	// A tela de abertura, iniciada como o sistema a inicia, abre o Login e inicia o serviço de avisos
	@Test
	public void aberturaAbreLogin() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		Intent proxima = shadowOf(splash).getNextStartedActivity();
		assertEquals(Login.class.getName(), proxima.getComponent().getClassName());
		Intent servico = shadowOf(splash).getNextStartedService();
		assertEquals(Servico.class.getName(), servico.getComponent().getClassName());
	}
}
