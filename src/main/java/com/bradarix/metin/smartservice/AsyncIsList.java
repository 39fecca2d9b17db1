/*
 * Fetches the work items of a service from the worklist web method and shows them in the
 * activity's listviewislist view. onPreExecute shows a modal progress dialog. doInBackground posts
 * the service id, employee id and login type and turns the reply into Work objects. onPostExecute
 * publishes the list to static fields of ActivityServiceDetail, binds an AdaptorIsList and closes
 * the dialog. The context must be an AppCompatActivity, since both constructors and onPostExecute
 * cast it.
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

public class AsyncIsList extends AsyncTask<String,Void,List<Work>> {

    PostClass post = new PostClass();
    String URL_POST = Fonksiyonlar.Dsn+"/web_services/smartservice_ws.cfc?wsdl&method=worklist";
    List<Work> workList;
    ListView liste;
    WrkService wrkService;
    Context context;
    String data;
    ProgressDialog pDialog;
    Work work;
    AdaptorIsList adaptor;
    Person user;
    /**
     * When 1, a non-empty result is also handed to ActivityServiceDetail.printServis; the
     * three-argument constructor leaves it 0.
     */
    int printislem = 0;

    public AsyncIsList(Context context,Person user,WrkService wrkService)
    {
        this.context = context;
        workList = new ArrayList<>();
        this.user = user;
        liste = ((AppCompatActivity)context).findViewById(R.id.listviewislist);
        this.wrkService = wrkService;
    }

    public AsyncIsList(Context context,Person user,WrkService wrkService,int printislem)
    {
        this.context = context;
        workList = new ArrayList<>();
        this.user = user;
        liste = ((AppCompatActivity)context).findViewById(R.id.listviewislist);
        this.wrkService = wrkService;
        this.printislem = printislem;
    }

    @Override
    protected void onPreExecute()
    {
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("işler alınıyor...");
        pDialog.setIndeterminate(true);
        // Not cancelable, so the user waits until onPostExecute dismisses it.
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    protected List<Work> doInBackground(String... sendparams) {
        // Expects at least three strings in this order: service id, employee id, login type.
        String serviceid = sendparams[0];
        String empid = sendparams[1];
        String logintype = sendparams[2];

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("serviceid",serviceid));
        params.add(new BasicNameValuePair("empid",empid));
        params.add(new BasicNameValuePair("login_type",logintype));
        String json = post.httpPost(URL_POST,"POST",params,20000);

        // The reply is wrapped in an object so the array can be read by key. For example, a reply
        // "//[{...}]" becomes {"worklist":[{...}]} after the replace below.
        String jsonstr = "{\"worklist\":"+json+"}";
        String jsonarray = jsonstr.replace("//[","[");

        try {
            JSONObject jObject = new JSONObject(jsonarray);
            JSONArray jsonArray = jObject.getJSONArray("worklist");

            for(int i = 0; i < jsonArray.length() ; i++)
            {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                work = new Work();
                // The opt getters fill missing fields with 0 or an empty string instead of
                // throwing.
                work.setServiceId(jsonObject.optInt("SERVICE_ID"));
                work.setWorkDetail(jsonObject.optString("WORK_DETAIL"));
                work.setWorkHead(jsonObject.optString("WORK_HEAD"));
                work.setWorkId(jsonObject.optInt("WORK_ID"));
                work.setWorkStart(jsonObject.optInt("WORK_START"));
                work.setWorkFinish(jsonObject.optInt("WORK_FINISH"));
                workList.add(work);
            }
        } catch (JSONException e) {
            // On a parse error the items read so far stay in workList and are still returned.
            Log.d("Okunan","Hata");
            e.printStackTrace();
        }
        Log.d("Gelen Json",""+jsonarray);
        return workList;
    }

    @Override
    protected void onPostExecute(List<Work> result)
    {
        // ActivityServiceDetail.workList is replaced only when at least one item arrived;
        // otherwise its earlier value is kept and a toast says nothing was found.
        if(workList !=null && workList.size() > 0)
        {
            ActivityServiceDetail.workList = workList;
            if(printislem == 1)
            {
                ActivityServiceDetail.printServis.setWorkList(workList);
            }
        }
        else
        {
            Toast.makeText(context,"işler kontrol edildi kayıtlı iş bulunamadı!",Toast.LENGTH_LONG).show();
        }
        // The adapter is set even for an empty result, so the list always reflects this reply.
        adaptor = new AdaptorIsList((AppCompatActivity)context,result,user,wrkService);
        liste.setAdapter(adaptor);
        HelperScrollView.getListViewSize(liste);
        pDialog.dismiss();
    }

    @Override
    protected void onCancelled(List<Work> result)
    {
        super.onCancelled(result);
    }
}
