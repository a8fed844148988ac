/*
 * Shows one drink from intent extras, downloads its image in the background and lets the user pick
 * a quantity with plus and minus buttons before confirming. On confirm, onClick adds one Pedido
 * entry per unit, tagging each with a category chosen from the drink name. It then stores the name
 * in Pedido.BebidaEscolhida, selects Items.cardapio_bebidas and opens Bebidas. The quantity lives
 * only in qtde_bebidas and is copied to QtdeTotal after every change.
 */
package minelix.TiaFifa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

public class Categoria3 extends Activity implements View.OnClickListener{

	/**
	 * Starts at 0, so confirming without pressing plus adds nothing to the order.
	 */
	int qtde_bebidas =0;
	/**
	 * Field used as the loop counter in onClick; in onCreate the local Intent named i hides it.
	 */
	int i;
	
	//CONTROLES GRAFICOS
	ImageButton Confirma;
	TextView NomeBebida;		
	EditText Observacoes;
	TextView PrecoBebida;
	String[] precos;
	Button MaisQtde, MenosQtde;
	TextView QtdeTotal;
	ImageView imgvw;
	String end_img;
	
	//ARMAZENA NOME DA BEBIDA
	String nome;
		
	int cor_r_texto, cor_r_botao, cor_b_texto, cor_b_botao, cor_g_texto, cor_g_botao;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categoria6);
        
        //MATEM TELA LIGADA
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);        
      	        
        //INSTANCIA OS OBJETOS JUNTANDO A INTERFACE COM OS CONTROLES
        NomeBebida = (TextView) findViewById(R.id.txtPizza);
        PrecoBebida = (TextView) findViewById(R.id.txtPreco);
        QtdeTotal = (TextView) findViewById(R.id.txtQtde);        
        Observacoes = (EditText) findViewById(R.id.edtObservacoes);
        Confirma = (ImageButton) findViewById(R.id.btnLanche);
        MaisQtde = (Button) findViewById(R.id.button2);
        MenosQtde = (Button) findViewById(R.id.button3); 
        imgvw = (ImageView) findViewById(R.id.imageView1);
        
        
     // get intent data
        Intent i = getIntent();

        nome = i.getExtras().getString("nome");
        precos = i.getExtras().getString("preco").split(" ");
        end_img = i.getExtras().getString("end_imagem"); 
        
        
                
        // Index 1 is the text after the first space, so "R$ 5,00" shows "5,00"; a price without a
        // space makes this index throw.
        PrecoBebida.setText(precos[1]);
        
        Confirma.setOnClickListener(this);
        MaisQtde.setOnClickListener(this);
        MenosQtde.setOnClickListener(this);
        // Shows the starting quantity of 0.
        QtdeTotal.setText(String.valueOf(qtde_bebidas));               
        
        NomeBebida.setText(nome);
        
        new DownloadImageTask(imgvw).execute(Items.getEnderecoImagens() + end_img);  
        
	}

	@Override
	public void onClick(View v) {
		
		String ComOuSemDesconto;
		
		switch (v.getId()) {
		case R.id.btnLanche:
			
			//ANALISA SE A IDENTIFICACAO SERA EM SEMDESCONTO OU BEBIDAS
			if (nome.equals("Citrus") || nome.equals("Tonica") || nome.equals("Del Valle Uva") || nome.equals("Fruthos Pessego") 
				|| nome.equals("Fruthos Manga") || nome.equals("Agua 300ml") || nome.equals("Agua com gás 300ml")) ComOuSemDesconto = "SEMDESCONTO";
			else ComOuSemDesconto = "BEBIDAS";
			
			//ADICIONA A QUANTIDADE DESEJADA DE BEBIDAS
			for (i=0; i<qtde_bebidas; i++) Pedido.AdicionaAoPedido(nome, PrecoBebida.getText().toString(), Observacoes.getText().toString(), ComOuSemDesconto, "", "");
			
			Pedido.BebidaEscolhida = nome;
			
			//CONFIRMA PEDIDO PARA USUARIO
			MensagemTela("Produto adicionado à compra");			
			
			//SELECIONA CATEGORIA ESCOLIDA
			Items.setCardapioSelecionado(Items.cardapio_bebidas);			
			
			//ABRE TELA DE BEBIDAS			
			Intent tela_bebidas = new Intent(this, Bebidas.class);			
			
			//MUDA DE TELA			
			startActivity(tela_bebidas);
						
			break;					
			
		case R.id.button2:
				
			qtde_bebidas++;
			QtdeTotal.setText(String.valueOf(qtde_bebidas));			
			break;
				
		case R.id.button3:
							
			// The guard keeps the quantity from going below 0; at 0 the label is just redrawn.
			if (qtde_bebidas > 0) qtde_bebidas--;
			QtdeTotal.setText(String.valueOf(qtde_bebidas));			
			break;
			
		}
	}
	
	public void MensagemTela(String msg){
		
		Toast toast = Toast.makeText(
			     getApplicationContext(), msg, Toast.LENGTH_SHORT
			);		
		
		toast.show();			
	}
	
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
	    ImageView bmImage;
	    /**
	     * Weak reference, so a pending download does not keep the view alive after the screen
	     * closes.
	     */
	    private final WeakReference<ImageView> imageViewReference;

	    public DownloadImageTask(ImageView bmImage) {
	    	this.bmImage = bmImage;
	    	this.imageViewReference = new WeakReference<ImageView>(bmImage);
	    }

	    @Override
	    protected Bitmap doInBackground(String... urls) {
	        String urldisplay = urls[0];
	        Bitmap mIcon11 = null;
	        try {
	            InputStream in = new URL(urldisplay).openStream();
	            try {
	                mIcon11 = BitmapFactory.decodeStream(in);
	            } finally {
	                in.close();
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        // Null on any failure to open, read or decode the stream.
	        return mIcon11;
	    }

	    @Override
	    protected void onPostExecute(Bitmap result) {
	    	if (isCancelled()) {
	            // A cancelled task sets a null bitmap, which clears the view.
	            result = null;
	        }

	        if (imageViewReference != null) {
	            ImageView imageView = imageViewReference.get();
	            if (imageView != null) {
	                imageView.setImageBitmap(result);	                
	            }
	        }
	    }
	}
}
