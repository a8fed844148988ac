package minelix.TiaFifa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

public class FazerPedido extends Activity implements View.OnClickListener{

	// BOTOES DE ACAO: PEDIR LANCHE, PORCAO E BEBIDA
    ImageButton PedirLanche, PedirPorcao, PedirBebida; 
         
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fazerpedidos);
        
        //MATEM TELA LIGADA
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);              
        
        //SE NAO HA REGISTROS, VOLTA PARA A TELA DE LOGIN
		if (Items.NumeroRegistros() == 0){

			Intent tela = new Intent(this, Login.class);

			startActivity(tela);

			//FINALIZA TELA
	        finish();
		}    	
        
        PedirLanche = (ImageButton) findViewById(R.id.btnLanche);
        // button2 opens Porcao and button3 opens Bebidas.
        PedirPorcao = (ImageButton) findViewById(R.id.button2);
        PedirBebida = (ImageButton) findViewById(R.id.button3);
         
        PedirLanche.setOnClickListener(this);
        PedirPorcao.setOnClickListener(this);
        PedirBebida.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btnLanche:
			
			//ABRE TELA DE LANCHE			
			Intent tela_lanche = new Intent(this, Lanche.class);			
			
			//MUDA DE TELA			
			startActivity(tela_lanche);
			
	        // Each choice finishes this menu so that going back skips it.
	        finish();//finishing activity
						
			break;					
			
		case R.id.button2:
			
			//ABRE TELA DE PORCOES			
			Intent tela_porcao = new Intent(this, Porcao.class);			
			
			//MUDA DE TELA			
			startActivity(tela_porcao);
			
	        finish();//finishing activity			
				
			break;
			
		case R.id.button3:				
				
			//ABRE TELA DE BEBIDAS			
			Intent tela_bebidas = new Intent(this, Bebidas.class);			
			
			//MUDA DE TELA			
			startActivity(tela_bebidas);
			
	        finish();//finishing activity
						
			break;					
		
		}
	}
	
}
