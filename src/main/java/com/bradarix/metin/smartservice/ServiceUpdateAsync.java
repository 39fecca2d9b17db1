/*
 * Sends one WrkService to the server, either updating an existing record or adding a new one, as
 * chosen at construction. onPreExecute shows a blocking progress dialog. doInBackground posts the
 * fields for the chosen method and turns the SONUC reply into true or false, and onPostExecute
 * reports the outcome. On a successful add, the server's new id and number are written into the
 * same WrkService, which is then handed to ActivityServiceDetail before the current activity
 * finishes.
 */
package com.bradarix.metin.smartservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceUpdateAsync extends AsyncTask<Void,Void,Boolean> {

    String login_type;
    String URL_POST = Fonksiyonlar.Dsn+"/web_services/smartservice_ws.cfc?wsdl&method=updservice";
    Context context;
    WrkService wrkService;
    Person user;
    ProgressDialog pDialog;

    PostClass post;

    boolean updatemi;

    /**
     * updatemi picks the endpoint: true posts to updservice and false to addservice, replacing the
     * default from the field initializer. On the add path the context must be an
     * AppCompatActivity, since onPostExecute casts it to finish the screen.
     */
    public ServiceUpdateAsync(Context context,WrkService wrkService,Person user,boolean updatemi) {
        this.context = context;
        this.wrkService = wrkService;
        post = new PostClass();
        this.user = user;
        this.updatemi = updatemi;
        if(this.updatemi){
            URL_POST = Fonksiyonlar.Dsn+"/web_services/smartservice_ws.cfc?wsdl&method=updservice";
        }else{
            URL_POST = Fonksiyonlar.Dsn+"/web_services/smartservice_ws.cfc?wsdl&method=addservice";
        }
    }

    @Override
    protected void onPreExecute() {

        pDialog = new ProgressDialog(this.context);

        pDialog.setMessage("İşleminiz yapılıyor bekleyiniz...");
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        pDialog.show();

    }

    @Override
    protected Boolean doInBackground(Void... params) {

        List<NameValuePair> parametreler = new ArrayList<NameValuePair>();

        // An update identifies the record by service_id and sends only the four dates, the detail
        // text and the user. An add sends the full record with its company, partner, project,
        // category and location.
        if(updatemi){
            parametreler.add(new BasicNameValuePair("service_id",String.valueOf(wrkService.getServiceId())));
            parametreler.add(new BasicNameValuePair("pstartdate",wrkService.getPlanlananBaslangic()));
            parametreler.add(new BasicNameValuePair("pfinishdate",wrkService.getPlanlananBitis()));
            parametreler.add(new BasicNameValuePair("gstartdate",wrkService.getGerceklesenBaslangic()));
            parametreler.add(new BasicNameValuePair("gfinishdate",wrkService.getGerceklesenBitis()));
            parametreler.add(new BasicNameValuePair("servicedetail",wrkService.getServiceDetail()));
            parametreler.add(new BasicNameValuePair("login_type",user.getKulType()));
            parametreler.add(new BasicNameValuePair("empid",user.getKulId()));
        }
        else{

            parametreler.add(new BasicNameValuePair("service_head",wrkService.getServiceHead()));
            parametreler.add(new BasicNameValuePair("service_detail",wrkService.getServiceDetail()));
            parametreler.add(new BasicNameValuePair("project_id",String.valueOf(wrkService.getProjectId())));
            parametreler.add(new BasicNameValuePair("company_id",String.valueOf(wrkService.getServiceCompanyId())));
            parametreler.add(new BasicNameValuePair("partner_id",String.valueOf(wrkService.getServicePartnerId())));
            parametreler.add(new BasicNameValuePair("company_name",String.valueOf(wrkService.getApplicatorCompName())));
            parametreler.add(new BasicNameValuePair("partner_name",String.valueOf(wrkService.getApplicatorName())));
            parametreler.add(new BasicNameValuePair("pstartdate",wrkService.getPlanlananBaslangic()));
            parametreler.add(new BasicNameValuePair("pfinishdate",wrkService.getPlanlananBitis()));
            parametreler.add(new BasicNameValuePair("gstartdate",wrkService.getGerceklesenBaslangic()));
            parametreler.add(new BasicNameValuePair("gfinishdate",wrkService.getGerceklesenBitis()));
            parametreler.add(new BasicNameValuePair("servicecat_id",String.valueOf(wrkService.getServiceCategoryId())));
            // New records always get "1" for both the subcategory and its status.
            parametreler.add(new BasicNameValuePair("servicecat_sub_id","1"));
            parametreler.add(new BasicNameValuePair("servicecat_sub_status_id","1"));
            parametreler.add(new BasicNameValuePair("project_emp_id",user.getKulId()));
            parametreler.add(new BasicNameValuePair("login_type",user.getKulType()));
            parametreler.add(new BasicNameValuePair("cityid",String.valueOf(wrkService.getCityId())));
            parametreler.add(new BasicNameValuePair("countyid",String.valueOf(wrkService.getCountyId())));
            parametreler.add(new BasicNameValuePair("service_address",wrkService.getServiceAdres()));

        }
        Log.d("parametreler","parametre gönderiliyor");
        Log.d("parametreler","psdate:"+wrkService.getPlanlananBaslangic()+"pfdate:"+wrkService.getPlanlananBitis()+"gsdate:"+wrkService.getGerceklesenBaslangic()+"gfdate:"+wrkService.getGerceklesenBitis());
        Log.d("parametreler 2","proje:"+wrkService.getProjectId()+"comp:"+wrkService.getServiceCompanyId()+"part:"+wrkService.getServicePartnerId());

        String json = post.httpPost(URL_POST,"POST",parametreler,20000);

        // Defaults kept when the reply cannot be parsed: sonuc "0" ends as false below, and the
        // message stays empty.
        String sonuc = "0";
        String sonucmesaji = "";

        // The reply must be a JSON object holding SONUC and SONUCMESAJI. If SONUC is read but
        // SONUCMESAJI is missing, sonuc keeps the value read and the message stays empty.
        try {
            JSONObject jsonRootObject = new JSONObject(json);
            sonuc = jsonRootObject.getString("SONUC");
            sonucmesaji = jsonRootObject.getString("SONUCMESAJI");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("parametreler","cevap:"+json);
        Log.d("parametreler","sonuc:"+sonuc);

        boolean cevap = false;

        int sonucid = Integer.parseInt(sonuc);

        // SONUC 1 means success with nothing to store. A value above 1 is taken as the new
        // record's id and SONUCMESAJI as its service number; for example, 57 with message "S-9"
        // sets id 57 and number "S-9". A value of 0 or below returns false.
        if(sonucid==1){
            cevap = true;
        }else if(sonucid>1){
            wrkService.setServiceId(sonucid);//İşlem İd
            wrkService.setServiceNo(sonucmesaji);//Servis No
            cevap = true;
        }

        return cevap;
    }

    @Override
    protected void onPostExecute(Boolean cevap) {
        // Closed first on every path, before the outcome is reported.
        pDialog.dismiss();

        if(cevap){
            if(updatemi){
            Toast.makeText(context,"Update İşlemi Tamamlandı",Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(context,"Servis Kaydı Tamamlandı!",Toast.LENGTH_LONG).show();
                // After an add, the detail screen receives the WrkService that now carries the
                // server's id and number. This activity then finishes, so back navigation does not
                // return to it.
                Intent serviceList = new Intent(context,ActivityServiceDetail.class);
                serviceList.putExtra("putuser",user);
                serviceList.putExtra("wrkservice",wrkService);
                context.startActivity(serviceList);
                ((AppCompatActivity)context).finish();
            }
        }else{
            Toast.makeText(context,"Hata oluştu",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        Toast.makeText(context,"İşlem İptal Edildi!",Toast.LENGTH_LONG).show();
    }
}
