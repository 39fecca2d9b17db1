/*
 * Full-screen host for UrunListFragment, opened by ActivityServiceProduct for result when there is
 * no side pane. The depot locations, service id and user come from the intent extras and are
 * passed to the fragment. The Communicator callback here adds nothing.
 */
package com.bradarix.metin.smartservice;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.Toast;

public class ActivityUrunList extends AppCompatActivity implements Communicator {
    String[] deploc;
    Integer ServiceId;
    Person User;
    Integer UserId;
    private UrunListFragment urunListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Ürün listesi");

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

        // Carry in Intent -> dep loc + servisid
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            deploc = extras.getStringArray("deploc");
            // getInt returns 0 when "serviceid" is absent, and that value is boxed into the
            // Integer field.
            ServiceId = extras.getInt("serviceid");
            User = extras.getParcelable("putuser");
        }

        // Without a user the login screen opens and this activity ends before any fragment is
        // added.
        if (User == null) {
            Intent loginActivity = new Intent(getApplicationContext(), ActivityLogin.class);
            startActivity(loginActivity);
            finish();
            return;
        }

        // Urun liste fragment
        urunListFragment =(new UrunListFragment(deploc,ServiceId,User)) ;

        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(android.R.id.content, urunListFragment);
        fragmentTransaction.commit();


    }

    /**
     * The fragment is removed when the activity pauses to finish; a screen that only pauses keeps
     * it, as onCreate is what adds it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(urunListFragment!=null && isFinishing()){
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(urunListFragment);
            transaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean logout = false;
        if (item.getItemId() == android.R.id.home) {
            finish();
            logout = true;
        }else {
            logout = super.onOptionsItemSelected(item);
        }

        return logout;
    }

    ///////////////// Communicator Override///////////////////////////////////////////////
    @Override
    public boolean StokEkle(Stock stock) {
        // Returns false without adding anything.
        return false;
    }
    ///////////////// Communicator Override///////////////////////////////////////////////
}
