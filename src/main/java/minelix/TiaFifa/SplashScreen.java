/*
 * Splash screen that shows the logo with a fade-in and starts Servico so notification polling
 * begins at launch. When the fade-in ends, it opens Login and finishes itself, so Back does not
 * return to the splash.
 */
package minelix.TiaFifa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class SplashScreen extends Activity implements Animation.AnimationListener{
	
	ImageView LogoHamburgueria;
	Animation animFadein;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splashscreen);
		// If Servico is already running, startService does not create a second instance.
		startService(new Intent(this, Servico.class));
		
		LogoHamburgueria=(ImageView)findViewById(R.id.imageView1);
		
        animFadein = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);
        
        animFadein.setAnimationListener(this);
 
        LogoHamburgueria.setAnimation(animFadein);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Only the fade-in started here triggers navigation.
		if (animation == animFadein){
			Intent tela = new Intent(this, Login.class);
			startActivity(tela);
			// Finishing removes the splash from the back stack.
			finish();
		}									
	}

	@Override
	public void onAnimationRepeat(Animation animation) {	
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
