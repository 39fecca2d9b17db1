/*
 * Login screen that collects an optional member code, a user name and a password, and checks them
 * against the web service at URL_POST. The visibility of the member code field sets login_type to
 * "0" or "1", and both the toggle button and the menu item switch it. Clicking the sign-in button
 * validates the fields and then runs GirisKontrol, which posts the credentials in the background.
 * On success it fills the static LOGIN_PERSON, resets the local Database and stores the user
 * there, and then opens MainActivity with LOGIN_PERSON as the "putuser" extra. LOGIN_PERSON is
 * also saved and restored across instance-state changes.
 */
package com.bradarix.metin.smartservice;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A login screen that offers login via username/password.
 */

public class ActivityLogin extends AppCompatActivity{

    Button giris;
    Button imLoginOther;
    Button imSettings;
    String kulad;
    String sifre;
    String uyekod;
    EditText uyekod_input;
    EditText kulad_input;
    EditText sifre_input;
    String sonuc;
    String login_type;
    /**
     * Static, so it is shared with anything in the app that reads ActivityLogin.LOGIN_PERSON.
     * onCreate replaces it with a fresh Person each time, and a successful login fills it.
     */
    public static Person LOGIN_PERSON;
    ProgressDialog pDialog;
    String tarih;
    SharedPreferences ayarlar;
    /**
     * Validation messages are appended here and, together with hata, are cleared only by the error
     * dialog's button, so they build up until the user dismisses the dialog.
     */
    String hata_mesaji = "";
    /**
     * Built once when the activity is created, from the server base held in Fonksiyonlar.Dsn.
     */
    String URL_POST=Fonksiyonlar.Dsn+"/web_services/smartservice_ws.cfc?wsdl&method=login_employe";
    Boolean hata = false;
    JSONObject cevap = null;
    public String donus_hata_mesaji;
    /**
     * Carries the current login_type, and is set to null whenever a login attempt fails; the
     * toggles below only update it while it is non-null.
     */
    Person user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before Jelly Bean the window is made fullscreen with window flags.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_login);
        ayarlar = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The no-internet dialog does not stop setup; the activity closes only when the user taps
        // the button.
        if(!Fonksiyonlar.internetErisimi(this)){
            Toast.makeText(this, "İnternet erişiminiz yok!", Toast.LENGTH_LONG).show();
            AlertDialog alertDialog = new AlertDialog.Builder(
                    this).create();
            alertDialog.setTitle("İnternet");
            alertDialog.setMessage("İnternet erişiminiz yok!");
            alertDialog.setCancelable(false);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Tamam", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ActivityLogin.this.finish();
                }
            });
            alertDialog.show();
        }
        LOGIN_PERSON = new Person();
        // After a recreation the person saved by onSaveInstanceState under "loginuser" replaces
        // the fresh one made above.
        if(savedInstanceState!=null){
            LOGIN_PERSON = savedInstanceState.getParcelable("loginuser");
        }
        login_type = "0";
        uyekod_input = findViewById(R.id.company_code);
        // The member code field starts hidden, which matches the default login_type "0".
        uyekod_input.setVisibility(View.GONE);
        kulad_input = findViewById(R.id.username);
        sifre_input = findViewById(R.id.password);
        giris=findViewById(R.id.email_sign_in_button);
        imLoginOther = findViewById(R.id.imLoginOther);
        imSettings = findViewById(R.id.imSettings);

        imSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent aIntent = new Intent(getApplicationContext(), Ayarlar.class);
                startActivity(aIntent);
            }
        });
        login_type = "0";
        user = new Person();
        user.setKulType(login_type);
        imLoginOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login_type = "0";
                // Toggles the member code field: when it is shown it is hidden and login_type
                // becomes "0", and when it is hidden it is shown and login_type becomes "1". For
                // example, one tap from the start shows the field and sends "1" on the next login.
                if(uyekod_input.isShown()){
                    uyekod_input.setVisibility(View.GONE);
                    kulad_input.requestFocus();
                    login_type = "0";
                }
                else{
                    uyekod_input.setVisibility(View.VISIBLE);
                    uyekod_input.requestFocus();
                    login_type = "1";
                }
                if(user!=null) user.setKulType(login_type);
            }
        });
        giris.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uyekod=uyekod_input.getText().toString();
                kulad=kulad_input.getText().toString();
                sifre=sifre_input.getText().toString();
                Calendar c = Calendar.getInstance();
                // MMM gives the month abbreviation of the default locale; tarih is only stored in
                // the local database after a successful login.
                SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
                tarih = df.format(c.getTime());
                // matches("") is true only for an empty string. The member code is required only
                // while its field is visible, and the password is never checked for emptiness.
                if( uyekod_input.isShown() && uyekod.matches("")){
                    hata_mesaji+="Üye Kodu Alanı Boş Olamaz\n";
                    hata=true;
                }
                if(kulad.matches("")){
                    hata_mesaji+="Kullanıcı Adı Alanı Boş Olamaz\n";
                    hata=true;
                }

                // With an error, no request is sent. Otherwise the background login starts and the
                // fields read above are what it posts.
                if(hata){
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            ActivityLogin.this).create();
                    alertDialog.setTitle("Hata");
                    alertDialog.setMessage(hata_mesaji);
                    alertDialog.setCancelable(false);
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Tamam", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            sifre_input.setText("");
                            hata_mesaji="";
                            hata=false;
                        }
                    });
                    alertDialog.show();
                }
                else{
                    new GirisKontrol().execute();
                }
            }
        });



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.loginmenu, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        boolean retval = true;
        switch (item.getItemId()){
            // Same toggle as the imLoginOther button, reached from the options menu.
            case R.id.login_emp:
                login_type = "0";
                if(uyekod_input.isShown()){
                    uyekod_input.setVisibility(View.GONE);
                    kulad_input.requestFocus();
                    login_type = "0";
                }
                else{
                    uyekod_input.setVisibility(View.VISIBLE);
                    uyekod_input.requestFocus();
                    login_type = "1";
                }
                if(user!=null) user.setKulType(login_type);
                break;
            default:retval = super.onOptionsItemSelected(item);
        }

        return retval;
    }

    @Override
    public void onSaveInstanceState(Bundle outstate){
        // Stored under the key that onCreate reads back, so a rotation keeps the logged-in person.
        outstate.putParcelable("loginuser", LOGIN_PERSON);
        super.onSaveInstanceState(outstate);
    }

    /**
     * A single PostClass instance is reused by every GirisKontrol run of this activity.
     */
    PostClass post = new PostClass();
    class GirisKontrol extends AsyncTask<Void, Void, Integer> {
        private String sonucmesaji;

        @Override
        protected void onPreExecute() {
            // The non-cancelable progress dialog blocks input until onPostExecute dismisses it.
            pDialog = new ProgressDialog(ActivityLogin.this);
            pDialog.setMessage("Giriş Yapılıyor...");
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        // Returns 1 on successful login, 0 on rejected credentials, -1 on network or response error.
        @Override
        protected Integer doInBackground(Void... params) {
            Integer loginmi=0;
            List<NameValuePair> postParams = new ArrayList<NameValuePair>();
            // The same four fields are always sent. company_code carries whatever the hidden or
            // visible member code field held when the button was clicked.
            postParams.add(new BasicNameValuePair("login_type", login_type));
            postParams.add(new BasicNameValuePair("company_code", uyekod));
            postParams.add(new BasicNameValuePair("user_name", kulad));
            postParams.add(new BasicNameValuePair("user_password", sifre));

            // Blocking call, which is why it runs in doInBackground and not on the UI thread.
            String json = post.httpPost(URL_POST, "POST", postParams, 20000);
            Log.d("Gelen Json", ""+json);


                try {
                    cevap = new JSONObject(json);

                    // getString throws JSONException when SONUCMESAJI is missing, which sends the
                    // result to -1 through the catch below. The message is kept for the rejection
                    // dialog.
                    sonucmesaji = cevap.getString("SONUCMESAJI");
                    if(cevap!=null && !cevap.getString("SONUC").isEmpty() && cevap.getString("SONUC")!= null){
                            sonuc = cevap.getString("SONUC");
                            Log.d("SONUC:", sonuc+"Kulad:"+kulad);
                        // A positive SONUC is treated as the user id. For example, "42" gives 42 >
                        // 0, so KulId becomes "42" and the login succeeds, while "0" or "-1" is
                        // reported as rejected credentials (result 0).
                        if(Integer.parseInt(sonuc)>0){
                            LOGIN_PERSON.setKulAdi(kulad);
                            LOGIN_PERSON.setKulSifre(sifre);
                            LOGIN_PERSON.setKulId(sonuc);
                            LOGIN_PERSON.setKulType(login_type);
                            Database db = new Database(getApplicationContext());
                            // The local tables are cleared before the new user is stored, so only
                            // the latest successful login remains there.
                            db.resetTables();
                            db.kullaniciEkle(uyekod, kulad, sifre, tarih);
                            loginmi=1;
                        }
                        else{
                            user=null;
                            loginmi=0;
                            Log.d("SONUC_else:", ""+sonuc);
                            Log.d("SONUC_else:", ""+json);
                            Log.d("SONUC_else:", ""+cevap);
                        }
                    }
                    else{
                        user=null;
                        loginmi=-1;
                        Log.d("SONUC_else:", ""+sonuc);
                        Log.d("SONUC_else:", ""+json);
                        Log.d("SONUC_else:", ""+cevap);
                    }
                } catch (JSONException e) {
                    user=null;
                    loginmi=-1;
                    e.printStackTrace();
                }

            return loginmi;
        }

        @Override
        protected void onPostExecute(Integer loginmi) {
            pDialog.dismiss();
            // Result 0 shows the server's SONUCMESAJI and result -1 a fixed network error. Both
            // clear the password field once the dialog is closed.
            if(loginmi==0){
                user=null;
                Toast.makeText(ActivityLogin.this, "Kullanıcı Adı Veya Sifre Hatali", Toast.LENGTH_SHORT).show();
                AlertDialog alertDialog = new AlertDialog.Builder(
                        ActivityLogin.this).create();
                alertDialog.setTitle("Hata");
                alertDialog.setMessage(sonucmesaji);
                alertDialog.setCancelable(false);
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Tamam", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        sifre_input.setText("");
                    }
                });
                alertDialog.show();
            }
            else if(loginmi==-1){
                user=null;
                Toast.makeText(ActivityLogin.this, "Ağ erişim hatası!", Toast.LENGTH_SHORT).show();
                AlertDialog alertDialog = new AlertDialog.Builder(
                        ActivityLogin.this).create();
                alertDialog.setTitle("Hata");
                alertDialog.setMessage("Ağ erişim hatası!");
                alertDialog.setCancelable(false);
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Tamam", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        sifre_input.setText("");
                    }
                });
                alertDialog.show();
            } else if (loginmi==1){

                // This activity is not finished here, so pressing Back from MainActivity returns
                // to the login screen.
                Intent anasayfa = new Intent(getApplicationContext(), MainActivity.class);
                anasayfa.putExtra("putuser", LOGIN_PERSON);
                startActivity(anasayfa);
            }
        }
    }


}
