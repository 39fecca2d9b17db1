/*
 * Searches projects by keyword through the projectlist web method and shows them in the activity's
 * listViewProject view. The caller supplies the list to fill and the keyword, and on execute
 * passes the service id, employee id and login type. doInBackground posts them, appends a Project
 * object to that list for each entry of the "projectlist" array, and records in durum whether
 * parsing finished. onPostExecute picks a toast from durum and the list size, binds an
 * AdaptorProjectList and dismisses the progress dialog opened in onPreExecute.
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

public class AsyncProjectList extends AsyncTask<String,Void,List<Project>> {
    PostClass post = new PostClass();
    String URL_POST = Fonksiyonlar.Dsn+"/web_services/smartservice_ws.cfc?wsdl&method=projectlist";
    List<Project> projectList;
    ListView liste;
    Context context;
    String keyword;
    AdaptorProjectList adaptor;
    Project project;
    ProgressDialog pDialog;
    WrkService wrkService;
    /**
     * Set to true only after every array entry has been read; any JSONException leaves it false.
     */
    boolean durum;
    Person user;

    public AsyncProjectList(Context context,List<Project> projectList,String keyword)
    {
        this.context = context;
        this.project = new Project();
        // The caller's list is filled in place, so the caller also sees the results, along with
        // any entries it already held.
        this.projectList = projectList;
        this.keyword = keyword;
        this.durum = false;
        liste = ((AppCompatActivity)context).findViewById(R.id.listViewProject);

    }

    @Override
    protected void onPreExecute()
    {
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("projeler listeleniyor...");
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    protected List<Project> doInBackground(String... sendparams) {
        // sendparams must hold at least three strings: service id, employee id, login type. They
        // are posted in a different order below, but each is sent under its own key.
        String serviceid = sendparams[0];
        String empid = sendparams[1];
        String login_type = sendparams[2];

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("empid",empid));
        params.add(new BasicNameValuePair("serviceid",serviceid));
        params.add(new BasicNameValuePair("keyword",keyword));
        params.add(new BasicNameValuePair("login_type",login_type));

        String json = post.httpPost(URL_POST,"POST",params,20000);
        try {
            JSONObject jObject = new JSONObject(json);
            JSONArray jsonArray = jObject.getJSONArray("projectlist");

            for(int i = 0; i < jsonArray.length() ; i++)
            {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // A new Project is made for each entry, so every list element is a distinct
                // object; the opt getters turn missing fields into 0 or an empty string.
                project = new Project();
                project.setProjectId(jsonObject.optInt("PROJECT_ID"));
                project.setProjectNumber(jsonObject.optString("PROJECT_NUMBER"));
                project.setProjectDetail(jsonObject.optString("PRJECT_DETAIL"));
                project.setProjectHead(jsonObject.optString("PROJECT_HEAD"));
                project.setCompanyId(jsonObject.optInt("COMPANY_ID"));
                project.setPartnerId(jsonObject.optInt("PARTNER_ID"));
                project.setCountyId(jsonObject.optInt("COUNTY_ID"));
                project.setCountryId(jsonObject.optInt("COUNTRY_ID"));
                project.setCityId(jsonObject.optInt("CITY_ID"));
                project.setCompanyName(jsonObject.optString("COMPANY_NAME"));
                project.setPartner(jsonObject.optString("PARTNER"));
                project.setCompanyAddress(jsonObject.optString("COMPANY_ADDRESS"));
                projectList.add(project);
            }
            durum = true;
        } catch (JSONException e) {
            // Entries read before the failing one remain in the list and are still shown by the
            // adapter.
            durum = false;
            e.printStackTrace();
        }
        Log.d("Gelen Json",""+json);
        return projectList;
    }

    @Override
    protected void onPostExecute(List<Project> result)
    {
        // There are three outcomes: parsed with rows, parsed but empty ("Kayıt bulunamadı!"), or a
        // parse error ("Hata Oluştu!").
        if(durum)
        {
            if(result.size() > 0)
            {
                Toast.makeText(context,"projeler listelendi!",Toast.LENGTH_LONG).show();
            }
            else
            {
                Toast.makeText(context,"Kayıt bulunamadı!",Toast.LENGTH_LONG).show();
            }
        }
        else
        {
            Toast.makeText(context,"Hata Oluştu!",Toast.LENGTH_LONG).show();
        }
        adaptor = new AdaptorProjectList((AppCompatActivity)context,result,user,wrkService);
        liste.setAdapter(adaptor);
        pDialog.dismiss();
    }

    @Override
    protected void onCancelled(List<Project> result)
    {
        super.onCancelled(result);
    }
}
