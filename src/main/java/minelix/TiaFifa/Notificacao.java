/*
 * Displays in a TextView the text passed by the launching intent under the "notificacaorecebida"
 * extra, keeping the screen on while it is shown.
 */
package minelix.TiaFifa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

public class Notificacao extends Activity{

	TextView notific;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notificacao);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		notific = (TextView)findViewById(R.id.txtQtde);
		Intent it = getIntent();
		// The launching intent must carry this string extra; getExtras returns null for an intent
		// with no extras.
		String notificacaorecebida = it.getExtras().getString("notificacaorecebida");
		
		
		notific.setText(notificacaorecebida);

	}

}
