/*
 * Array adapter that renders each product string as a list row with name, description and price.
 * Each row has its own text colours read from Items, and the row's picture is reset to a fixed
 * marker. getView reuses recycled row views through a ViewHolder stored in the view's tag. It
 * splits the item string on "_" into name, description and price fields and picks one price token
 * depending on whether the selected menu is the promotions menu.
 */
package minelix.TiaFifa;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class manipula_lista extends ArrayAdapter<String>{
	private final Activity context;
	private final String[] web;
	private final Integer[] imageId;
	
	int INDICE_NOME=0;
	int INDICE_DESCRICAO=1;
	int INDICE_PRECO=2;
	int INDICE_LINK_IMAGEM=3;
	
     private LayoutInflater layoutInflater;
     static class ViewHolder {
    	 TextView AvisoFoto;
    	 String link_imagem;
    	 TextView NomeProd,DescricaoProd,PrecoProd;
    	 ImageView imageView;
     }
     
	 int cor_r,cor_g,cor_b;
	 String cor_nome,cor_preco,cor_descricao;
	 
	 
	public manipula_lista(Activity context, String[] web, Integer[] imageId) {
		// Passing web to the superclass makes the list length equal to web.length.
		super(context,R.layout.lista_item_unico, web);
        this.context = context;
        this.web=web;
        this.imageId=imageId;
        layoutInflater = LayoutInflater.from(context);  
       
        
    }
	
	@Override
    public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
	
		
		// A new row is inflated only when no recycled view is offered. Otherwise the cached holder
		// avoids repeated findViewById calls.
		if (view == null) {
            view = layoutInflater.inflate(R.layout.lista_item_unico, parent, false);
            
            holder = new ViewHolder();
            holder.NomeProd = (TextView) view.findViewById(R.id.txtNome);
            holder.PrecoProd = (TextView) view.findViewById(R.id.txtPreco);
            holder.DescricaoProd=(TextView)view.findViewById(R.id.txtDescricao);
            holder.AvisoFoto=(TextView)view.findViewById(R.id.textView1);
            
            holder.imageView = (ImageView) view.findViewById(R.id.imgFoto);
            view.setTag(holder);
        
        } else {
            holder = (ViewHolder) view.getTag();
        }
		
		// Set on every call so a recycled row never keeps an earlier row's image.
		holder.imageView.setImageResource(R.drawable.marcador);
		
		// Cores no formato "RRRGGGBBB"
		cor_r=Integer.valueOf(Items.getCorNomeProd().substring(0, 3));
		cor_g=Integer.valueOf(Items.getCorNomeProd().substring(3, 6));
		cor_b=Integer.valueOf(Items.getCorNomeProd().substring(6, 9));
		
		holder.NomeProd.setTextColor(Color.rgb(cor_r, cor_g, cor_b));
		holder.AvisoFoto.setTextColor(Color.rgb(cor_r, cor_g, cor_b));
		
		cor_r=Integer.valueOf(Items.getCorPrecoProd().substring(0, 3));
		cor_g=Integer.valueOf(Items.getCorPrecoProd().substring(3, 6));
		cor_b=Integer.valueOf(Items.getCorPrecoProd().substring(6, 9));
		
		holder.PrecoProd.setTextColor(Color.rgb(cor_r, cor_g, cor_b));
		
		cor_r=Integer.valueOf(Items.getCorDescricaoProd().substring(0, 3));
		cor_g=Integer.valueOf(Items.getCorDescricaoProd().substring(3, 6));
		cor_b=Integer.valueOf(Items.getCorDescricaoProd().substring(6, 9));
		
		holder.DescricaoProd.setTextColor(Color.rgb(cor_r, cor_g, cor_b));
		
		// Names and descriptions cannot contain "_" because it would shift the later fields. At
		// least three fields are needed.
		String info_prod[]=web[position].split("_");
		
        holder.DescricaoProd.setMaxWidth(Items.largura_tela);
        holder.NomeProd.setMaxWidth(Items.largura_tela);
        
        // A price field "9,90 a 12,50" splits into three tokens. Promotions show "9,90", and other
        // menus show "12,50", so non-promotion rows need at least three space-separated tokens.
        String precos[]=info_prod[INDICE_PRECO].split(" ");
        
        holder.NomeProd.setText(info_prod[INDICE_NOME]);
        
        if( Items.getCardapioSelecionado()==Items.promocoes){
        	holder.PrecoProd.setText(precos[0]);
        }else{
            holder.PrecoProd.setText(precos[2]);
        }
        
        holder.DescricaoProd.setText(info_prod[INDICE_DESCRICAO]);
        
		
		
		return view;
	}
}
