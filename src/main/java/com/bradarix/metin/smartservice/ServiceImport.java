/*
 * Loads the user's service records in the background and shows them in a list. onPreExecute opens
 * a blocking progress dialog, doInBackground posts the user, a completed-services flag and the
 * keyword and turns each JSON record into a WrkService, and onPostExecute wraps the resulting list
 * in a ServiceListAdaptor and closes the dialog. If the task is cancelled, onCancelled closes the
 * dialog instead and offers a way back to ActivityServiceProduct.
 */
package com.bradarix.metin.smartservice;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.NavUtils;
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

/**
 * Background task that posts the user's filters to the service_list method. It appends every
 * returned record to the caller's list and binds that list to listViewService. The context must be
 * an AppCompatActivity, because the list lookup, the adapter and the error dialog's button cast it.
 */
public class ServiceImport extends AsyncTask<Void,Void,List<WrkService>>{

    String login_type;
    String URL_POST = Fonksiyonlar.Dsn+"/web_services/smartservice_ws.cfc?wsdl&method=service_list";
    Context context;
    WrkService wrkService;
    List<WrkService> wrkServicesList;
    ListView liste;
    String data;
    ProgressDialog pDialog;
    JSONObject cevap = null;
    PostClass post = new PostClass();
    ServiceListAdaptor adaptor;
    Person user;
    String keyword;

    /**
     * The list is the caller's own object, so running the task twice with the same list shows both
     * result sets one after the other. The list view is looked up here, so the activity's layout
     * containing listViewService must already be set when the task is built; otherwise liste is
     * null when onPostExecute uses it.
     */
    public ServiceImport(Context context,Person user,List<WrkService> service_list,String keyword) {
        this.context = context;
        this.user = user;
        this.wrkService = new WrkService();
        this.wrkServicesList = service_list;
        this.keyword = keyword;
        liste = ((AppCompatActivity)context).findViewById(R.id.listViewService);
    }

    @Override
    protected void onPreExecute() {

        // Not cancelable, so the screen stays blocked until onPostExecute or onCancelled dismisses
        // it.
        pDialog = new ProgressDialog(this.context);

        pDialog.setMessage("Servis Listesi alınıyor...");
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    protected List<WrkService> doInBackground(Void... params) {

        // Posted as "tamamlanan": "1" when MainActivity.TAMAMLANAN_SERVISLER is set, otherwise
        // "0".
        Integer tamamlananservis = 0;
        if (MainActivity.TAMAMLANAN_SERVISLER){
            tamamlananservis = 1;
        }
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("login_type", user.getKulType()));
        parameters.add(new BasicNameValuePair("employee_id", user.getKulId()));
        parameters.add(new BasicNameValuePair("partner_id", user.getKulId()));
        parameters.add(new BasicNameValuePair("tamamlanan",String.valueOf(tamamlananservis)));
        parameters.add(new BasicNameValuePair("keyword",keyword));

        Log.d("parametreler", "logintype:" + user.getKulType() + "EmpId:" + user.getKulId());
        String json = post.httpPost(URL_POST, "POST", parameters, 20000);
        // The body is wrapped as the value of a "servicelist" key, and every "//[" becomes "[". A
        // reply of //[{...}] therefore becomes {"servicelist":[{...}]} and parses as one object.
        // If httpPost returns null, the concatenation yields {"servicelist":null}, getJSONArray
        // throws, and the list comes back without new entries.
        String jsonstr = "{\"servicelist\":" + json + "}";
        jsonstr = jsonstr.replace("//[","[");

        try {
            JSONObject jsonRootObject = new JSONObject(jsonstr);

            JSONArray jsonArray = jsonRootObject.getJSONArray("servicelist");

            // optString and optInt give "" and 0 for absent keys, so a record without SERVICE_NO
            // still becomes an entry with an empty service number.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Each record needs its own object because every one is kept in the list; reusing
                // one would leave all entries showing the last record.
                wrkService = new WrkService();
                wrkService.setServiceNo(jsonObject.optString("SERVICE_NO"));
                wrkService.setServiceId(jsonObject.optInt("SERVICE_ID"));
                wrkService.setServiceDetail(jsonObject.optString("SERVICE_DETAIL"));
                wrkService.setServiceHead(jsonObject.optString("SERVICE_HEAD"));
                wrkService.setServiceAdres(jsonObject.optString("SERVICE_ADDRESS"));
                wrkService.setServiceEmployeeId(jsonObject.optInt("SERVICE_EMPLOYEE_ID"));
                wrkService.setServicePartnerId(jsonObject.optInt("SERVICE_PARTNER_ID"));
                wrkService.setProjectHead(jsonObject.optString("PROJECT_HEAD"));
                wrkService.setGorevli(jsonObject.optString("GOREVLI"));
                wrkService.setGerceklesenBaslangic(jsonObject.optString("GERCEKLESEN_BASLANGIC"));
                wrkService.setGerceklesenBitis(jsonObject.optString("GERCEKLESEN_BITIS"));
                wrkService.setPlanlananBaslangic(jsonObject.optString("PLANLANAN_BASLANGIC"));
                wrkService.setPlanlananBitis(jsonObject.optString("PLANLANAN_BITIS"));
                wrkService.setCityName(jsonObject.optString("CITY_NAME"));
                wrkService.setCountyName(jsonObject.optString("COUNTY_NAME"));
                wrkService.setApplicatorName(jsonObject.optString("APPLICATOR_NAME"));
                wrkService.setApplicatorCompName(jsonObject.optString("APPLICATOR_COMP_NAME"));
                wrkService.setDepid(jsonObject.optString("DEPARTMENT_ID"));
                wrkService.setLocid(jsonObject.optString("LOCATION_ID"));
                wrkService.setImzaResmi(jsonObject.optString("IMZARESMI"));
                wrkService.setProjectNumber(jsonObject.optString("PROJECT_NUMBER"));
                wrkService.setServisTarih(jsonObject.optString("BASVURU_TARIH"));

                wrkServicesList.add(wrkService);
            }
        } catch (JSONException e) {
            Log.d("Okunan","Hata");
            e.printStackTrace();
        }
        Log.d("Gelen Json",""+jsonstr);
        return wrkServicesList;
    }

    @Override
    protected void onPostExecute(List<WrkService> result) {


        // An empty result adds a toast, but the adapter is still set, so the list view ends up
        // with no rows.
        if(result.size()<=0){
            Toast.makeText(context,"Kayıtlı servis kayd bulunamadı!",Toast.LENGTH_LONG).show();
        }
        // The adapter copies the list at this point and uses that copy as the source for its
        // filter.
        adaptor = new ServiceListAdaptor((AppCompatActivity)context,result,user);
        liste.setAdapter(adaptor);
        pDialog.dismiss();
    }

    @Override
    protected void onCancelled(List<WrkService> strings) {
        super.onCancelled(strings);
        pDialog.dismiss();
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(this.context).create();
        alertDialog.setTitle("Hata");
        alertDialog.setMessage("Bir hata oluştu!");
        alertDialog.setCancelable(false);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Tamam",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The button navigates up to ActivityServiceProduct, passing the user
                        // under "putuser", and then finishes this activity.
                        Intent upIntent = new Intent(context,ActivityServiceProduct.class);
                        upIntent.putExtra("putuser",user);
                        NavUtils.navigateUpTo((AppCompatActivity)context,upIntent);
                        ((AppCompatActivity)context).finish();
                    }
                });
        alertDialog.show();
    }
}
