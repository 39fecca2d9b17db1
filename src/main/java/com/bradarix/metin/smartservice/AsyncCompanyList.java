/*
 * Fetches companies from the server off the main thread and shows them in the activity's
 * listViewCompany. The constructor looks up that ListView, so the context must be an
 * AppCompatActivity whose layout contains it. onPreExecute shows a non-cancellable progress
 * dialog, and doInBackground posts the search and parses the companylist array into the list it
 * was given. onPostExecute then toasts the outcome, attaches a new AdaptorCompanyList and
 * dismisses the dialog. durum carries parse success from the background thread to onPostExecute.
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

public class AsyncCompanyList extends AsyncTask<String, Void, List<Company>> {

    PostClass post = new PostClass();
    ListView liste;
    ProgressDialog pDialog;
    AdaptorCompanyList adaptor;
    Company company;
    Context context;
    boolean durum;
    WrkService wrkService;
    Person user;
    String URL_POST;
    String keyword;
    List<Company> companyList;

    /**
     * companyList is filled in place and also handed to the adapter, so the caller's list ends up
     * holding the companies shown. The keyword is fixed here rather than passed to execute.
     */
    public AsyncCompanyList(final Context context, ArrayList<Company> companyList, String keyword) {
        URL_POST = Fonksiyonlar.Dsn + "/web_services/smartservice_ws.cfc?wsdl&method=companylist";
        this.context = context;
        this.company = new Company();
        this.companyList = companyList;
        this.keyword = keyword;
        this.durum = false;
        liste = ((AppCompatActivity) context).findViewById(R.id.listViewCompany);
    }

    @Override
    protected void onPreExecute() {
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("üyeler listeleniyor...");
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    protected List<Company> doInBackground(String... sendparams) {

        // execute must be given at least four strings, in the order serviceid, empid, login_type,
        // company_type; with fewer, the array access throws ArrayIndexOutOfBoundsException.
        String serviceid = sendparams[0];
        String empid=sendparams[1];
        String login_type=sendparams[2];
        String company_type=sendparams[3];
        JSONArray jsonArray;
        JSONObject jsonObject;

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("empid", empid));
        params.add(new BasicNameValuePair("serviceid", serviceid));
        params.add(new BasicNameValuePair("keyword", keyword));
        params.add(new BasicNameValuePair("login_type", login_type));
        params.add(new BasicNameValuePair("company_type", company_type));
        // Runs on the worker thread, so this blocking HTTP call does not hold up the UI.
        String json = post.httpPost(URL_POST, "POST", params, 20000);
        try {
            jsonArray = new JSONObject(json).getJSONArray("companylist");
            // optInt and optString fall back to defaults for missing fields instead of throwing,
            // so only a missing or malformed companylist array sends control to the catch.
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                company= new Company();
                company.setCompanyId(jsonObject.optInt("COMPANY_ID"));
                company.setFullname(jsonObject.optString("COMPANY_NAME"));
                company.setPartnerId(jsonObject.optInt("PARTNER_ID"));
                company.setPartName(jsonObject.optString("PARTNER"));
                company.setCityId(jsonObject.optInt("CITY_ID"));
                company.setCountyId(jsonObject.optInt("COUNTY_ID"));
                company.setCompanyAddress(jsonObject.optString("COMPANY_ADDRESS"));
                companyList.add(company);
            }
            // Set only after every entry is parsed. If parsing fails partway, the entries already
            // added stay in the list but durum is false.
            durum=true;

        } catch (JSONException e) {
            durum=false;
            e.printStackTrace();
        }
        Log.d("Gelen Json", "" + json);


        return companyList;
    }

    @Override
    protected void onPostExecute(List<Company> result) {

        if (durum) {
            // An empty result after a good response means no match, and it gets a different
            // message from a failure.
            if (result.size() > 0) {
                Toast.makeText(context, "üyeler listelendi!", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, "Kayıt bulunamadı!", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, "Hata Oluştu!", Toast.LENGTH_LONG).show();
        }
        // The adapter is attached even after an error, so whatever entries were collected still
        // appear.
        adaptor = new AdaptorCompanyList(((AppCompatActivity) context), result, user, wrkService);
        liste.setAdapter(adaptor);
        pDialog.dismiss();
    }

    @Override
    protected void onCancelled(List<Company> strings) {
        super.onCancelled(strings);
    }
}
