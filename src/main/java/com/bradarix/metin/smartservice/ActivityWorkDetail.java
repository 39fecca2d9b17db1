/*
 * Edits one Work passed in the intent: its head and detail text and its start and finish flags,
 * shown as checkboxes. KaydetClick posts these fields with Volley to the updwork method, whose
 * reply date is copied into the WrkService start or finish date. Pressing Up returns that
 * WrkService and the user to the caller as the result. IsBaslamaTamamlamaDurum and the click
 * methods take a View, the signature used for handlers wired from the layout.
 */
package com.bradarix.metin.smartservice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityWorkDetail extends AppCompatActivity {

    RequestQueue requestQueue;
    EditText edKonu;
    EditText edAciklama;
    Work workDetail;
    CheckBox chkIsBasladi;
    CheckBox chkIsTamamlandi;
    Person User;
    WrkService wrkService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_detail);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle( "İş detay");

        // Keeps the soft keyboard hidden when the screen opens, even though it contains editable
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        // Internet var mi?
        if(!Fonksiyonlar.internetErisimi(this)){
            Toast.makeText(this, "İnternet erişiminiz yok!", Toast.LENGTH_LONG).show();
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("İnternet");
            alertDialog.setMessage("İnternet erişiminiz yok!");
            alertDialog.setCancelable(false);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Tamam",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
            alertDialog.show();
        }

        requestQueue = Volley.newRequestQueue(getApplicationContext());
        workDetail = new Work();

        // Carry in Intent
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            workDetail = extras.getParcelable("workdetail");
            User = extras.getParcelable("putuser");
            wrkService = extras.getParcelable("wrkservice");
        }

        // Texboxes
        edKonu =findViewById(R.id.editKonu);
        edAciklama =findViewById(R.id.editAciklama);

        edKonu.setText(workDetail.getWorkHead());

        // An empty work detail is pre-filled with a standard multi-line text. That text is sent on
        // save unless the user edits it.
        if(workDetail.getWorkDetail().toString().length()>0){
            edAciklama.setText(workDetail.getWorkDetail());
        }else{
            String aciklama =    "Müşteri isteği üzerine işlem yapıldı.\n"
                    +"Sistemler kontrol edildi.\n"
                    +"Cihazlar çalışır vaziyette teslim edildi.\n"
                    +"Kullanıcıya eğitim verildi  ";
            edAciklama.setText(aciklama);
        }

        // Checkboxes
        chkIsBasladi =findViewById(R.id.chkIseBasladim);
        chkIsTamamlandi =findViewById(R.id.chkIsTamamladim);

        // Only the value 1 checks a box; any other value leaves it unchecked.
        chkIsBasladi.setChecked(workDetail.getWorkStart()==1 ? true: false );
        chkIsTamamlandi.setChecked(workDetail.getWorkFinish()==1 ? true: false );

        edAciklama.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the finger is down, the parent is asked not to steal the touch, so the
                // multi-line field can scroll its own text. ACTION_UP hands scrolling back to the
                // parent. Returning false lets the EditText still handle the event.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK){
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
    }







    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean dönüs = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The same WrkService goes under both "result" and "wrkservice". setResult is
                // called before finish, so the caller receives the dates updated by a save.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("result", wrkService);
                returnIntent.putExtra("putuser", User);
                returnIntent.putExtra("wrkservice", wrkService);
                setResult(ActivityWorkDetail.RESULT_OK, returnIntent);
                finish();
                NavUtils.navigateUpTo(this, returnIntent);
                dönüs = true;
                break;
            default:
                dönüs = super.onOptionsItemSelected(item);
                break;
        }

        return dönüs;
    }

    public static Boolean ResimEklimi ;
    /**
     * Finishing a work requires ActivityServiceDetail.RESIM_VARMI. Without it the finish box is
     * unchecked again, so the block below records 0. Both flags are then copied from the boxes as
     * 1 or 0.
     */
    public void IsBaslamaTamamlamaDurum(View view){
        if(chkIsTamamlandi.isChecked() && !ActivityServiceDetail.RESIM_VARMI){
            Toast.makeText(getApplicationContext(), "İşi tamamlamak için resim eklemeniz gerekmektedir!",Toast.LENGTH_SHORT).show();
            chkIsTamamlandi.setChecked(false);
            workDetail.setWorkFinish(0);
        }
        if(chkIsBasladi.isChecked()){
            workDetail.setWorkStart(1);
        }else{
            workDetail.setWorkStart(0);
        }
        if(chkIsTamamlandi.isChecked()){
            workDetail.setWorkFinish(1);
        }else{
            workDetail.setWorkFinish(0);
        }
    }

    public void GosterClick(View view){

        final JsonObjectRequest jsObjectRequest = new JsonObjectRequest(Request.Method.POST, "", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Hata ErrorResponse", String.valueOf(error.getLocalizedMessage()));
            }
        });

    }

    public void KaydetClick(View view){
        // The service URL is built from Fonksiyonlar.Dsn on every save.
        String URL_POST = Fonksiyonlar.Dsn+"/web_services/smartservice_ws.cfc?wsdl&method=updwork";

        StringRequest stringRequest = new StringRequest(Request.Method.POST,URL_POST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Starts at 0, so a reply that fails to parse ends in the error dialog.
                int sonucmesaji =0;
                try {
                    JSONObject cevap = new JSONObject(response);
                    sonucmesaji = cevap.getInt("sonuc");
                    String tarih = cevap.getString("startdate");
                    // The reply's "startdate" becomes the finish date whenever the finish flag is
                    // 1. It becomes the start date only if the start flag is 1 and no start date
                    // is set yet. Example: both flags 1 with an empty start date gives the same
                    // date for start and finish; on a later save only the finish date changes.
                    if(workDetail.getWorkFinish() ==1 ){
                        wrkService.setGerceklesenBitis(tarih);
                    }
                    if( (workDetail.getWorkStart() ==1) && wrkService.getGerceklesenBaslangic().length()<1){
                        wrkService.setGerceklesenBaslangic(tarih);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Only "sonuc" equal to 1 counts as success; any other value or a missing key
                // shows the error dialog.
                if(sonucmesaji ==1){
                    new AlertDialog.Builder(ActivityWorkDetail.this)
                            .setTitle("Güncelleme")
                            .setMessage("İş güncellendi")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }})
                            .show();
                }else{
                    new AlertDialog.Builder(ActivityWorkDetail.this)
                            .setTitle("Güncelleme")
                            .setMessage("Hata Oluştu!")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }})
                            .show();
                }

                Log.d("Response",response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley errors such as timeouts carry no message
                Log.e("Hata ErrorResponse", String.valueOf(error.getLocalizedMessage()));
                Toast.makeText(ActivityWorkDetail.this, "Hata Oluştu!", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                workDetail.setWorkHead(edKonu.getText().toString());
                workDetail.setWorkDetail(edAciklama.getText().toString());
                Log.d("Bilgi Response",workDetail.getWorkId().toString());

                params.put("workid",String.valueOf(workDetail.getWorkId()));
                params.put("workhead",String.valueOf(workDetail.getWorkHead()));
                params.put("workdetail",String.valueOf(workDetail.getWorkDetail()));
                params.put("empid",String.valueOf(User.getKulId()));
                params.put("login_type",String.valueOf(User.getKulType()));
                // Both flags are sent as "0" or "1", as last set by IsBaslamaTamamlamaDurum or as
                // they came in the intent.
                params.put("work_start",String.valueOf(workDetail.getWorkStart()));
                params.put("work_finish",String.valueOf(workDetail.getWorkFinish()));

                return params;
            }
        };
        requestQueue.add(stringRequest);
    }
}
