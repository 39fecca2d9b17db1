/*
 * Fetches a service's product rows from the web service and turns them into ServiceOperation
 * objects. onPreExecute shows a blocking progress dialog on the UI thread, doInBackground posts
 * service_id, login_type, empid and an irsaliye flag and parses the reply, and onPostExecute
 * closes the dialog, shows a toast and hands the list on. The constructor chosen sets printIslem,
 * which picks both the irsaliye value sent and where the result goes: 0 binds a new
 * OperasyonListAdaptor to listViewOperasyon, 1 stores the list on
 * ActivityServiceDetail.printServis. Both constructors cast the context to AppCompatActivity to
 * find the list view.
 */
package com.bradarix.metin.smartservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OperasyonProductAsync extends AsyncTask<Void, Void, List<ServiceOperation>> {

    Context context;
    PostClass post;
    ServiceOperation srcOperation;
    /**
     * Parsed rows are appended here; with the four-argument constructor this is the caller's own
     * list, so that list grows as well.
     */
    List<ServiceOperation> listServiceOperation;
    ProgressDialog pDialog;
    Person user;
    String URL_POST = Fonksiyonlar.Dsn +"/web_services/smartservice_ws.cfc?wsdl&method=serviceproductlist";
    ListView liste;
    OperasyonListAdaptor adaptor;
    int ServiceId;
    String login_type;
    /**
     * 0 from the three-argument constructor for on-screen listing, 1 from the four-argument one
     * for the print path; nothing else changes it.
     */
    int printIslem;

    public OperasyonProductAsync(Context context,Person pers,int ServId){
        this.context = context;
        post = new PostClass();
        user=pers;
        ServiceId = ServId;
        listServiceOperation = new ArrayList<>();
        // Looked up at construction, so the activity's layout must already be set when the task is
        // created; only the listing path uses it.
        liste = ((AppCompatActivity)context).findViewById(R.id.listViewOperasyon);
        printIslem = 0;
    }

    public OperasyonProductAsync(Context context,Person pers,int ServId,List<ServiceOperation> list){
        this.context = context;
        post = new PostClass();
        user=pers;
        ServiceId = ServId;
        listServiceOperation = list;
        liste = ((AppCompatActivity)context).findViewById(R.id.listViewOperasyon);
        printIslem = 1;
    }


    @Override
    protected void onPreExecute() {
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("İşleminiz yapılıyor bekleyiniz...");
        pDialog.setIndeterminate(true);
        // Not cancelable, so the user stays blocked until onPostExecute dismisses it.
        pDialog.setCancelable(false);
        pDialog.show();

    }

    @Override
    protected List<ServiceOperation> doInBackground(Void... sendparams) {

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("service_id", String.valueOf(ServiceId)));
        params.add(new BasicNameValuePair("login_type", String.valueOf(user.getKulType())));
        params.add(new BasicNameValuePair("empid", String.valueOf(user.getKulId())));

        if(printIslem == 1)
            params.add(new BasicNameValuePair("irsaliye","1"));
        else
            params.add(new BasicNameValuePair("irsaliye","0"));

        //returning  response
        String json = post.httpPost(URL_POST,"POST", params,20000);

        // The raw reply is wrapped as the value of a serviceproductlist key so JSONObject can
        // parse it; a reply of //[{...}] becomes {"serviceproductlist"://[{...}]}, and the next
        // line removes the // to leave {"serviceproductlist":[{...}]}.
        json = "{\"serviceproductlist\":" + json +"}";
        json= json.replace("//[","[");


        try {

            JSONObject mainObject = new JSONObject(json);
            // optJSONArray gives null when the value is not an array, and the loop condition then
            // adds no rows.
            JSONArray jsonArray = mainObject.optJSONArray("serviceproductlist");


            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);

                srcOperation = new ServiceOperation();
                // The opt getters return defaults for missing keys, an empty string for text and 0
                // for numbers, so a row without SERVICE_ID still gets SERVICE_ID 0.
                srcOperation.setAMOUNT(jsonObject.optString("AMOUNT"));
                srcOperation.setPRICE(jsonObject.optString("PRICE"));
                srcOperation.setPRODUCT_ID(jsonObject.optInt("PRODUCT_ID"));
                srcOperation.setSTOCK_ID(jsonObject.optInt("STOCK_ID"));
                srcOperation.setSERVICE_ID(jsonObject.optInt("SERVICE_ID"));
                srcOperation.setCURRENCY(jsonObject.optString("CURRENCY"));
                srcOperation.setDETAIL(jsonObject.optString("DETAIL"));
                srcOperation.setPRODUCT_NAME(jsonObject.optString("PRODUCT_NAME"));
                srcOperation.setSERVICE_OPE_ID(jsonObject.optInt("SERVICE_OPE_ID"));
                srcOperation.setSTOCK_CODE(jsonObject.optString("STOCK_CODE"));
                srcOperation.setUNIT(jsonObject.optString("UNIT"));
                srcOperation.setUNIT_ID(jsonObject.optInt("UNIT_ID"));
                srcOperation.setTAX(jsonObject.optInt("TAX"));
                srcOperation.setWRK_ROW_ID(jsonObject.optString("WRK_ROW_ID"));
                srcOperation.setPRODUCT_STOCK(jsonObject.optString("PRODUCT_STOCK"));
                srcOperation.setPRODUCT_CATID(jsonObject.optInt("PRODUCT_CATID"));

                listServiceOperation.add(srcOperation);
            }


        } catch (JSONException e) {
            // A parse error ends the loop but keeps rows already added, so a partial list can come
            // back.
            e.printStackTrace();
        }

        Log.d("operasyon", json);

        // Never null: at worst an empty or partial list, which onPostExecute relies on when it
        // calls size.
        return listServiceOperation;
    }

    @Override
    protected void onPostExecute(List<ServiceOperation> result) {
        // dismiss the progress dialog
        pDialog.dismiss();
        // The toast only reflects whether any row arrived; it is shown on both paths.
        if(result.size() > 0)
            Toast.makeText(context,"Servis ürün listesi alındı!", Toast.LENGTH_LONG).show();
        else
            Toast.makeText(context,"Serviste ürün bulunamadı!", Toast.LENGTH_LONG).show();

        if(printIslem == 1)
        {
            ActivityServiceDetail.printServis.setOperasyonList(result);
        }
        else
        {
            // A new adapter per run replaces whatever the list showed before; the adapter keeps
            // this result list by reference.
            adaptor = new OperasyonListAdaptor((AppCompatActivity)context, result);
            liste.setAdapter(adaptor);
        }

    }


    @Override
    protected void onCancelled(List<ServiceOperation> strings) {
        super.onCancelled(strings);
    }
}
