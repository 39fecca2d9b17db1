/*
 * Loads products from the web service off the main thread and shows them in the activity's product
 * list. onPreExecute shows a progress dialog that can't be cancelled. doInBackground posts the
 * department, location, service, employee, login type and keyword, wraps the reply as a JSON
 * object, and appends one Stock per array element to the list it was given. durum records whether
 * parsing finished; onPostExecute reports it in a toast, binds a new UrunListAdaptor over the list
 * and dismisses the dialog.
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

public class UrunListAsync extends AsyncTask<String, Void, List<Stock>> {
    Context context;
    PostClass post = new PostClass();
    String URL_POST = Fonksiyonlar.Dsn + "/web_services/smartservice_ws.cfc?wsdl&method=productlist";
    List<Stock> stockList;
    UrunListAdaptor adaptor;
    String data;
    JSONObject cevap = null;
    Stock stock;
    ProgressDialog pDialog;
    boolean durum;
    ListView liste;
    String keyword;

    public UrunListAsync(Context context, List<Stock> stockList,String keyword) {
        this.context = context;
        this.stock = new Stock();
        this.stockList = stockList;
        this.durum = false;
        this.keyword=keyword;
        // context must be an AppCompatActivity whose layout holds listViewUrunler. The view is
        // looked up here, on the main thread, for use in onPostExecute.
        this.liste = ((AppCompatActivity) context).findViewById(R.id.listViewUrunler);
    }

    @Override
    protected void onPreExecute() {
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Ürün Listesi alınıyor...");
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        pDialog.show();

    }

    @Override
    protected List<Stock> doInBackground(String... sendparams) {
        // sendparams needs at least five entries in this order: depid, locid, serviceid, empid,
        // login_type.
        String depid = sendparams[0];
        String locid = sendparams[1];
        String serviceid = sendparams[2];
        String empid=sendparams[3];
        String login_type=sendparams[4];

        Log.d("empid", empid.toString());
        Log.d("depid", depid.toString());
        Log.d("locid", locid.toString());
        Log.d("serviceid", serviceid.toString());

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("depid", depid));
        params.add(new BasicNameValuePair("locid", locid));
        params.add(new BasicNameValuePair("empid", empid));
        params.add(new BasicNameValuePair("serviceid", serviceid));
        params.add(new BasicNameValuePair("keyword", keyword));
        params.add(new BasicNameValuePair("login_type", login_type));
        String json = post.httpPost(URL_POST, "POST", params, 20000);
        // The reply is a bare array, so it is wrapped as the value of "productlist" to be read
        // with getJSONArray. A reply [{...}] becomes {"productlist":[{...}]}.
        String jsonstr = "{\"productlist\":" + json + "}";
        // Drops a "//" in front of the array, as the other lists do; a '/' inside a product name
        // or unit stays.
        jsonstr = jsonstr.replace("//[", "[");

        JSONObject jsonRootObject = null;
        try {

            jsonRootObject = new JSONObject(jsonstr);
            JSONArray jsonArray = jsonRootObject.getJSONArray("productlist");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // A fresh Stock per element makes each list entry its own object. optInt and
                // optString give 0 and "" for missing keys instead of throwing.
                stock=new Stock();
                stock.setSTOCK_ID(jsonObject.optInt("STOCK_ID"));
                stock.setPRODUCT_ID(jsonObject.optInt("PRODUCT_ID"));
                stock.setUNIT_ID(jsonObject.optInt("UNIT_ID"));
                stock.setUNIT(jsonObject.optString("UNIT"));
                stock.setPRODUCT_NAME(jsonObject.optString("PRODUCT_NAME"));
                stock.setPRODUCT_STOCK(jsonObject.optString("PRODUCT_STOCK"));
                stock.setPRODUCT_CATID(jsonObject.optInt("PRODUCT_CATID"));

                stockList.add(stock);
            }
            durum = true;
        } catch (JSONException e) {
            Log.d("Okunan", "Hata");
            e.printStackTrace();
            // Stocks parsed before the failing element stay in stockList and are still shown; only
            // the toast differs.
            durum = false;
        }

        Log.d("Gelen Json", "" + jsonstr);
        return stockList;

    }


    @Override
    protected void onPostExecute(List<Stock> result) {

        if (durum) {
            Toast.makeText(context, "Stoklar listelendi!", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, "Hata Oluştu!", Toast.LENGTH_LONG).show();
        }
        // The adapter's list is result itself, so filtering in the adapter changes this list in
        // place.
        adaptor = new UrunListAdaptor((AppCompatActivity)context,result);
        liste.setAdapter(adaptor);
        pDialog.dismiss();
    }

    @Override
    protected void onCancelled(List<Stock> result) {
        super.onCancelled(result);
    }

}
