/*
 * Polls a server for a notification and shows each new one once. A Timer thread starts a
 * Notificacoes task 5 s after creation and then every 20 s. Its background step POSTs to
 * Items.getEnderecoNotificacao(), and its UI-thread step parses the reply. When the parsed id
 * differs from the one stored in the private file IDNOTIFICACAO, it saves the id with
 * SalvarNotificacao and then calls DisparaNotificacao. That file is the only state shared between
 * runs, and it is read before it is written on each poll.
 */
package minelix.TiaFifa;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;


public class Servico extends Service{
	
	/**
	 * Runs the polling task on its own background thread until onDestroy cancels it.
	 */
	Timer timer1=new Timer(); 
    /**
     * Timeout in milliseconds for the reachability probe in TemInternet.
     */
    int tempo_ping=1000;
    int cont_tempo=0;
    String serv_ping="www.app-server.example";
    String servidor="http://www.app-server.example/";
    boolean ServerOn; 
    String id_ultima_notificacao="";

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so the service only runs when started.
		return null;
	}

	@Override
	public void onCreate() {
		
		TimerTask checaNot=new TimerTask(){
			@Override
			public void run() {
				try {	
					// Any exception is swallowed because an uncaught exception in a TimerTask ends
					// the Timer's thread, which would stop all later polls.
					new Notificacoes().execute("SEMPARAMETRO");				
				} catch (Exception e) {}				
			}};
			// Fixed-rate scheduling measures each 20 s period from the first start time, not from
			// the end of the previous run.
			timer1.scheduleAtFixedRate(checaNot, 5000, 20000);				
	}
	
	@Override
	public void onDestroy() {
		// Without cancelling, the Timer thread would keep polling after the service is destroyed.
		timer1.cancel();
		super.onDestroy();
	}
	
	/**
	 * Only the Wi-Fi connection state is checked, so a device online over mobile data alone gets
	 * false.
	 */
	private boolean checaInternet(){
	    ConnectivityManager conManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
	    NetworkInfo mWifi = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    return mWifi.isConnected();
	}
	
	public boolean TemInternet(){
		boolean resultado=false;
		// Resetting first keeps a value from an earlier probe from surviving a failed one.
		ServerOn=false;
		
		try {
			// Waits up to tempo_ping (1000 ms). An unknown host or an I/O error both count as
			// unreachable.
			ServerOn =InetAddress.getByName(serv_ping).isReachable(tempo_ping);
		} catch (UnknownHostException e) {
			ServerOn=false;
			e.printStackTrace();
		} catch (IOException e) {
			ServerOn=false;
			e.printStackTrace();
		}
		
		// Both Wi-Fi and the host probe must succeed for a true result.
		if(checaInternet() && ServerOn==true){
			resultado=true;
		}
		
		return resultado;
		
	}
	
	/**
	 * Sends a POST with no body and returns the response body. It returns "" when the request
	 * throws, and onPostExecute's length guard then rejects that value.
	 */
	private String RequisicaoHttp(String endereco){
		
		String resp="";
		HttpClient httpClient = new DefaultHttpClient();

		HttpPost httpPost = new HttpPost(endereco);
	
		try {
			HttpResponse response = httpClient.execute(httpPost);
			resp=EntityUtils.toString(response.getEntity());		
		} catch (ClientProtocolException e) {	
			e.printStackTrace();
		} catch (IOException e) {}			
		
		return resp;
	}
	
	private void DisparaNotificacao(String texto){
	    Intent intent = new Intent(this, Login.class);
	    PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, 0);

	    Notification n  = new Notification.Builder(this)
	        .setTicker("Central de Avisos")
	        .setContentTitle("Notificação")
	        .setContentText(texto)
	        .setSmallIcon(R.drawable.ic_launcher)
	        .setContentIntent(pIntent)
	        .getNotification();
	    // Assignment replaces any flags the builder set with auto-cancel alone, so the
	    // notification disappears once tapped and opens Login.
	    n.flags=Notification.FLAG_AUTO_CANCEL;
	    NotificationManager notificationManager = 
	      (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

	    // The fixed id 0 makes each new notification replace the previous one instead of stacking.
	    notificationManager.notify(0, n); 
	    
	    // The default notification sound is played separately, and a failure here leaves the
	    // posted notification in place.
	    try {
		    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		    Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
		    r.play();	
	    } catch (Exception e) {e.printStackTrace();}
	    
	}
	
    private class Notificacoes extends AsyncTask<String, Void, String> {
    	protected String doInBackground(String... IdCliente) {
	    	// The task's argument is ignored, and the address comes from Items.
	    	String Notificacao=RequisicaoHttp(Items.getEnderecoNotificacao());	   
	        return Notificacao;
    	}
        
        /**
         * Runs on the UI thread, which is why it can post the notification directly.
         */
        protected void onPostExecute(String result) {
            // Resposta no formato "<prefixo de 3 caracteres><id>><texto>"
            String notificacao_parseada[]=result.split(">");
            // For "abc123>Novo_aviso" the split gives ["abc123", "Novo_aviso"]. An empty or
            // ">"-less reply yields one element and returns, and the length check keeps
            // substring(3) from throwing.
            if(notificacao_parseada.length<2 || notificacao_parseada[0].length()<3){
            	return;
            }
            
            String NotificacaoCarregada=CarregaNotificacao();
            
            // Continuing the example, "abc123".substring(3) gives "123". A notification appears
            // only when "123" differs from the stored id, so a repeated reply is shown once.
            if(!notificacao_parseada[0].substring(3, notificacao_parseada[0].length()).equals(NotificacaoCarregada)){
            	// The whole first field is passed because SalvarNotificacao strips the 3-character
            	// prefix itself. The saved value therefore matches the form compared above.
            	SalvarNotificacao(notificacao_parseada[0]);
            	// Underscores in the text become spaces, so "Novo_aviso" is shown as "Novo aviso".
            	DisparaNotificacao(notificacao_parseada[1].replace("_", " "));
            }
        }
    } 
    
    /**
     * MODE_PRIVATE overwrites the file, so it always holds just the latest id.
     */
    private void SalvarNotificacao(String n){
    	String n_corrigido=n.substring(3, n.length());
    	    	
    	try {
    	    FileOutputStream fOut = openFileOutput("IDNOTIFICACAO",MODE_PRIVATE);
    	    fOut.write(n_corrigido.getBytes());
    	    fOut.close();
    	} catch (FileNotFoundException e) {
    	    e.printStackTrace();
    	} catch (IOException e) {
    	    e.printStackTrace();
    	}
    }
    
    /**
     * Returns "" when the file does not yet exist, so on first run any non-empty id counts as new.
     * Each byte is appended as one char.
     */
    private String CarregaNotificacao(){
    	String idsalvo="";
	    try{
	    	FileInputStream fin;
	    	fin = openFileInput("IDNOTIFICACAO");
		    int c;
		    while( (c = fin.read()) != -1){
		       idsalvo=idsalvo+Character.toString((char)c);
		    }
		    fin.close();
	     }catch(FileNotFoundException e){
	    	 e.printStackTrace();
	     }catch(IOException e){
	    	 e.printStackTrace();
	     }
	    return idsalvo;
    }
}
