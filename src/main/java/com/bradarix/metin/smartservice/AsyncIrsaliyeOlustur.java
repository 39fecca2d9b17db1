/*
 * Sends the service operations the user ticked for shipping to the addship web method and reports
 * the outcome on screen. The caller passes ServiceOperation items to execute, and doInBackground
 * keeps only those whose is_checked_ship() is true. It packs them into one JSON string, posts it
 * with the service id and the user's id and login type, then reads an integer "sonuc" from the
 * reply. onPostExecute runs on the UI thread and maps that integer to a toast, plus a dialog that
 * closes the activity on success.
 */
package com.bradarix.metin.smartservice;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsyncIrsaliyeOlustur extends AsyncTask<ServiceOperation, Void, Integer> {
    Context context;
    PostClass post = new PostClass();
    /**
     * Built when the task is constructed, so it uses the value of Fonksiyonlar.Dsn at that moment.
     */
    String URL_POST = Fonksiyonlar.Dsn+"/web_services/smartservice_ws.cfc?wsdl&method=addship";
    int ServisId;
    Person user;
    public AsyncIrsaliyeOlustur(Context context,int ServisId,Person user) {
        this.ServisId = ServisId;
        this.context = context;
        this.user = user;
    }

    @Override
    protected Integer doInBackground(ServiceOperation... params) {
        Log.d("Secilen:",String.valueOf(params.length));
        Log.d("Servis id:",String.valueOf(ServisId));
        JSONArray jsonArray = new JSONArray();
        for(int i = 0 ; i < params.length; i++)
        {
            try {
                // Unticked operations are dropped, so with none ticked the posted string is
                // {"operasyonlist":[]}.
                if(params[i].is_checked_ship())
                {
                    // One entry looks like
                    // {"productid":..,"stockid":..,"amount":..,"serviceid":..,"opid":..}. If an
                    // accumulate call throws, the put below is skipped, so that item is left out
                    // and the loop goes on.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.accumulate("productid",params[i].getPRODUCT_ID());
                    jsonObject.accumulate("stockid",params[i].getSTOCK_ID());
                    jsonObject.accumulate("amount",params[i].getAMOUNT());
                    jsonObject.accumulate("serviceid",params[i].getSERVICE_ID());
                    jsonObject.accumulate("opid",params[i].getSERVICE_OPE_ID());
                    jsonArray.put(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject operasyonObj = new JSONObject();
        try {
            operasyonObj.put("operasyonlist",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = operasyonObj.toString();

        List<NameValuePair> wsparams = new ArrayList<>();
        wsparams.add(new BasicNameValuePair("jsonstr",json));
        wsparams.add(new BasicNameValuePair("serviceid",String.valueOf(ServisId)));
        wsparams.add(new BasicNameValuePair("empid",String.valueOf(user.getKulId())));
        wsparams.add(new BasicNameValuePair("login_type",String.valueOf(user.getKulType())));

        String resultjson = post.httpPost(URL_POST,"POST",wsparams,20000);
        Log.d("Json irsaliye cevap:",resultjson);
        // Stays 0 when the reply is not JSON or has no integer "sonuc", so such failures show the
        // same error toast as a failure the server reports.
        int sonuc = 0;
        try {
            JSONObject jObject = new JSONObject(resultjson);
            sonuc = jObject.getInt("sonuc");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sonuc;
    }

    @Override
    protected void onPostExecute(Integer cevap) {
        super.onPostExecute(cevap);
        // Any value other than 1, 0 or -1 shows nothing. The dialog's button requires context to
        // be an AppCompatActivity.
        if(cevap == 1)
        {
            Toast.makeText(context,"İrsaliye Oluşturuldu!",Toast.LENGTH_LONG).show();
            new AlertDialog.Builder(context)
                    .setTitle("İrsaliye")
                    .setMessage("İrsaliye Oluturuldu!")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        // Runs only when the positive button is pressed, so the activity closes
                        // then and not when the toast appears.
                        public void onClick(DialogInterface dialog, int whichButton) {
                            ((AppCompatActivity)context).finish();
                        }
                    }).show();
        }
        else if(cevap == 0)
        {
            Toast.makeText(context,"İrsaliye Oluşturulma sırasında Hata Oluştu!",Toast.LENGTH_LONG).show();
        }
        else if(cevap == -1)
        {
            Toast.makeText(context,"İrsaliye içerisinde birden fazla aynı stok olamaz!",Toast.LENGTH_LONG).show();
        }
    }
}
