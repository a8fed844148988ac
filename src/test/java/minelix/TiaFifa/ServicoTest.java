/*
 * Checks the background service. The first instance turns a notice with a new id into one
 * notification and saves that id in IDNOTIFICACAO. A second instance, started after the
 * notifications are cleared, posts nothing for the same id. Each instance's timer1 is cancelled in
 * finally.
 */
package minelix.TiaFifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.io.FileInputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

public class ServicoTest extends TesteDaLoja {

	// Um aviso de id novo vira notificação e o id fica guardado; o mesmo id de novo não notifica
	@Test
	public void avisoNovoNotificaUmaVez() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		NotificationManager gerenciador = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowNotificationManager avisos = shadowOf(gerenciador);
		Servico primeiro = Robolectric.buildService(Servico.class).create().get();
		try {
			espera("notificação", () -> avisos.size() == 1);
		} finally {
			// timer1 is cancelled even if the wait fails, so its task does not keep running into
			// later tests.
			primeiro.timer1.cancel();
		}
		Notification n = avisos.getAllNotifications().get(0);
		assertEquals("Hoje tem X-Burguer em dobro das 18h às 20h!", shadowOf(n).getContentText().toString());
		try (FileInputStream f = app.openFileInput("IDNOTIFICACAO")) {
			// The notice's id, '7', is what was written to the file.
			assertEquals("7", new String(f.readAllBytes()));
		}

		// Clearing the notifications means any notification seen after this point comes from the
		// second service.
		gerenciador.cancelAll();
		Servico segundo = Robolectric.buildService(Servico.class).create().get();
		try {
			// Waits 7000 ms of wall-clock time so the second service's timer has time to run
			// before the empty check.
			long fim = System.currentTimeMillis() + 7000;
			espera("segunda consulta", () -> System.currentTimeMillis() > fim);
		} finally {
			segundo.timer1.cancel();
		}
		assertTrue(avisos.getAllNotifications().isEmpty());
	}
}
