/*
 * Collects a table booking (name, party size, date, time and contact) and sends it through
 * whichever channels Items enables. These are an SMS sent directly from onClick and an e-mail
 * request made by the EnviaEmail task. The plus and minus buttons keep numero_pessoas and the
 * npessoas label in step, and the request button reads the pickers and text fields at the moment
 * of the click. The two channels are independent, so one, both or neither may run, and each
 * reports its own failure by toast.
 */
package minelix.TiaFifa;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class Reservas extends Activity implements View.OnClickListener{
    DatePicker data;
    TimePicker hora;
    Button solicitar;
    Button mais;
    Button menos;
    EditText npessoas;
    EditText nome;
    EditText contato;
    int cor_r_botao;
    int cor_g_botao;
    int cor_b_botao;
    int cor_r_texto;
    int cor_g_texto;
    int cor_b_texto;
    /**
     * Party size, never below 1; minus stops at 1 and plus has no upper limit.
     */
    int numero_pessoas = 1;
    boolean enviou_sms = false;
    boolean enviou_email = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservas);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        solicitar = (Button)findViewById(R.id.btnSolicitarReservas);
        mais = (Button)findViewById(R.id.btnLanche);
        menos = (Button)findViewById(R.id.button2);
        data = (DatePicker)findViewById(R.id.datePicker1);
        hora = (TimePicker)findViewById(R.id.timePicker1);
        npessoas = (EditText)findViewById(R.id.edtCEP2);
        nome = (EditText)findViewById(R.id.edtNome);
        contato = (EditText)findViewById(R.id.edtContato);

        npessoas.setText(numero_pessoas+" pessoa");

        // Items.getCorBotoes() must start with nine digits, three per channel: "200100050" gives
        // red 200, green 100 and blue 50. A shorter or non-numeric string throws here in onCreate.
        cor_r_botao = Integer.valueOf(Items.getCorBotoes().substring(0, 3));
        cor_g_botao = Integer.valueOf(Items.getCorBotoes().substring(3, 6));
        cor_b_botao = Integer.valueOf(Items.getCorBotoes().substring(6, 9));
        cor_r_texto = Integer.valueOf(Items.getCorTextoBotoes().substring(0, 3));
        cor_g_texto = Integer.valueOf(Items.getCorTextoBotoes().substring(3, 6));
        cor_b_texto = Integer.valueOf(Items.getCorTextoBotoes().substring(6, 9));

        // Only the request button takes these colours; Color.rgb expects each value in 0 to 255.
        solicitar.setBackgroundColor(Color.rgb(cor_r_botao, cor_g_botao, cor_b_botao));
        solicitar.setTextColor(Color.rgb(cor_r_texto, cor_g_texto, cor_b_texto));

        solicitar.setOnClickListener(this);
        mais.setOnClickListener(this);
        menos.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        String msg_envio="";
        switch (v.getId()){
            case R.id.btnLanche:
                // numero_pessoas starts at 1 and only grows here, so the label after plus is
                // always plural.
                numero_pessoas++;
                if (numero_pessoas>1)
                {
                    npessoas.setText(numero_pessoas+" pessoas");
                }
                else
                {
                    npessoas.setText(numero_pessoas+" pessoa");
                }
                break;
            case R.id.button2:
                // Decrements only above 1, so pressing minus at 1 keeps 1 and just rewrites "1
                // pessoa".
                if (numero_pessoas>1)
                {
                    numero_pessoas--;
                }
                if (numero_pessoas>1)
                {
                    npessoas.setText(numero_pessoas+" pessoas");
                }
                else
                {
                    npessoas.setText(numero_pessoas+" pessoa");
                }
                break;
            case R.id.btnSolicitarReservas:
                // The SMS text uses the label (for example "3 pessoas") rather than the counter.
                // It adds 1 to the zero-based month, and appends hour and minute as plain numbers,
                // so 9:05 shows as 9:5.
                msg_envio = "Solicitacao de reserva:\n-Nome: "+nome.getText().toString()+"\n-Numero de pessoas: "+npessoas.getText().toString()+"\n-Data: "+String.valueOf(data.getDayOfMonth())+"/"+String.valueOf(data.getMonth()+1)+"/"+String.valueOf(data.getYear())+"\n-Hora: "+hora.getCurrentHour()+":"+hora.getCurrentMinute()+"\nContato: "+contato.getText().toString();
                if (Items.getStatusSMS()){
                    try
                    {
                        SmsManager smsManager = SmsManager.getDefault(); // Envio de mensagem sms
                        // No sent or delivery intents are given, so enviou_sms only records that
                        // the call did not throw. Any exception, such as a missing SEND_SMS
                        // permission, is caught and shown to the user.
                        smsManager.sendTextMessage(Items.getTelefoneSMS(), null, msg_envio, null, null);
                        enviou_sms=true;
                    }
                    catch (Exception erro_btnsms){
                        enviou_sms=false;
                        MensagemTela("Não foi possível enviar a reserva por SMS.");
                    }
                }
                // Runs whether or not the SMS step succeeded.
                if (Items.getStatusEmail())
                {
                    // Any exception while building the request is swallowed, so no request is sent
                    // and no toast appears.
                    try
                    {
                        // Spaces become underscores before URL-encoding, so "two words" is sent as
                        // "two_words".
                        String nome_pessoa = URLEncoder.encode(nome.getText().toString().replace(" ","_"), "UTF-8");
                        String n_pessoas = String.valueOf(numero_pessoas);
                        // Date and time are joined with hyphens here instead of / and :, with the
                        // same month correction.
                        String data_reserva = String.valueOf(data.getDayOfMonth())+"-"+String.valueOf(data.getMonth()+1)+"-"+String.valueOf(data.getYear());
                        String hora_reserva = String.valueOf(hora.getCurrentHour())+"-"+String.valueOf(hora.getCurrentMinute());
                        String contato_php = URLEncoder.encode(contato.getText().toString().replace(" ","_"), "UTF-8");
                        // Only the name and contact are URL-encoded; Items.getEmail() and the
                        // other values are appended as they are.
                        String argumento = Items.getEmailPHP()+"?email_destino="+Items.getEmail()+"&nome="+nome_pessoa+"&npessoas="+n_pessoas+"&data="+data_reserva+"&hora="+hora_reserva+"&contato="+contato_php;
                        // The outcome is shown only when EnviaEmail finishes, after onClick has
                        // returned.
                        new EnviaEmail().execute(new String[] {argumento});
                    }
                    catch (Exception erro_btnemail){}
                }
                break;
        }
    }
    public void MensagemTela (String msg)
    {
        Toast toast = Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_SHORT);
        toast.show();
    }
    /**
     * Blocking empty POST: returns the body text on success, or "" on a protocol or I/O failure;
     * only EnviaEmail calls it.
     */
    private String RequisicaoHttp(String endereco) {
        String resp = "";
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(endereco);
        try {
            HttpResponse response = httpClient.execute(httpPost);
            resp = EntityUtils.toString(response.getEntity());
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
        return resp;
    }

    private class EnviaEmail extends AsyncTask< String, Void , String > {
        @Override
        protected String doInBackground( String... params) {
            String resp = RequisicaoHttp(params[0]);
            return resp;
        }
        @Override
        protected void onPostExecute( String result ) {
            // Only the exact reply "SUCESSO" counts; an empty reply from a failed request takes
            // the error branch.
            if (result.equals("SUCESSO"))
            {
                // This toast is the only confirmation of a booking; a sent SMS shows no toast of
                // its own.
                enviou_email=true;
                MensagemTela("Reserva solicitada. Aguarde retorno do estabelecimento.");
            }
            else
            {
                enviou_email=false;
                MensagemTela("Não foi possível enviar a reserva por e-mail. Tente novamente.");
            }
        }
    }
}
