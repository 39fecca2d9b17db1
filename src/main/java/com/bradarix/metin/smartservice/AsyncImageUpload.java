/*
 * Uploads one bitmap for a service: it is compressed to JPEG, base64-encoded and posted with the
 * service id and user id to the URL given as the first execute argument. A blocking progress
 * dialog covers the request. onPostExecute dismisses it, toasts the outcome and, on success, sets
 * the shared ActivityServiceDetail.RESIM_VARMI flag so the service screen knows an image exists.
 * Success means the server's JSON reply carries sonuc equal to 1.
 */
package com.bradarix.metin.smartservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AsyncImageUpload extends AsyncTask<String, Void, Boolean> {
    TextView tvimza;
    Context context;
    ProgressDialog pDialog;
    Bitmap bitmap;
    PostClass post;
    WrkService wrkService;
    Person user;


    public AsyncImageUpload(final Context context, Bitmap image, WrkService service, Person user) {
        this.context = context;
        bitmap = image;
        wrkService=service;
        post=new PostClass();
        this.user=user;
    }

    @Override
    protected void onPreExecute() {
        if (pDialog != null) {
            pDialog = null;
        }
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Resim Ekleniyor bekleyiniz...");
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    protected Boolean doInBackground(String... sendparams) {

        String image;

        String URL_POST = sendparams[0];
        // Encoding happens here on the worker thread, away from the UI.
        image = setPhoto(bitmap);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("serviceid", String.valueOf(wrkService.getServiceId())));
        params.add(new BasicNameValuePair("userid", user.getKulId()));
        params.add(new BasicNameValuePair("imagestring", image));
        // Starts at "0", so a reply that cannot be parsed counts as failure.
        String sonuc = "0";
        String json = post.httpPost(URL_POST, "POST", params, 20000);
        try {
            sonuc = new JSONObject(json).getString("sonuc");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("parametreler", "cevap:" + json);
        Log.d("parametreler", "sonuc:" + sonuc);
        boolean cevap = false;
        if (Integer.valueOf(sonuc) == 1) {
            cevap = true;
        }

        return cevap;
    }

    @Override
    protected void onPostExecute(Boolean cevap) {
        pDialog.dismiss();
        if (cevap) {
            Toast.makeText(context, "Resim Eklendi.", Toast.LENGTH_LONG).show();
            ActivityServiceDetail.RESIM_VARMI = true;
        } else {
            Toast.makeText(context, "Resim ekleme Hata oluştu!", Toast.LENGTH_LONG).show();

        }


    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        Toast.makeText(context, "İşlem İptal Edildi!", Toast.LENGTH_LONG).show();
    }

    // Encodes the bitmap as a base64 JPEG string
    private String setPhoto(Bitmap bitmapm) {
        String imagebase64string = "";
        try{
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 100 keeps the most detail and produces the largest payload.
            bitmapm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] byteArrayImage = baos.toByteArray();
            // Base64.DEFAULT inserts line breaks into the encoded string.
            imagebase64string = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
        }catch(Exception ex){
            ex.printStackTrace();
        }

        return imagebase64string;
    }
}
