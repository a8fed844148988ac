package minelix.TiaFifa;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;

public class GaleriaTest extends TesteDaLoja {

	private static int corDaFoto(Galeria galeria) {
		ImageView foto = galeria.findViewById(R.id.imageView1);
		espera("foto", () -> galeria.findViewById(R.id.progressBar1).getVisibility() == View.INVISIBLE);
		Bitmap b = ((BitmapDrawable) foto.getDrawable()).getBitmap();
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	// A lista de fotos do servidor, a primeira na tela, as setas dão a volta, Voltar vai ao menu
	@Test
	public void mostraFotosEPercorre() throws Exception {
		MenuPrincipal menu = entra("maria", "fifa123");
		menu.findViewById(R.id.btnItem1).performClick();
		Galeria galeria = abre(menu, Galeria.class);
		// agua.png, a primeira da lista
		assertEquals(Color.rgb(120, 200, 240), corDaFoto(galeria));
		galeria.findViewById(R.id.btnLanche).performClick();
		// xsalada.png, a última: a seta dá a volta
		assertEquals(Color.rgb(60, 160, 60), corDaFoto(galeria));
		galeria.findViewById(R.id.button2).performClick();
		assertEquals(Color.rgb(120, 200, 240), corDaFoto(galeria));
		galeria.findViewById(R.id.imageButton1).performClick();
		abre(galeria, MenuPrincipal.class);
	}
}
