/*
 * Screen that lists service records for the user passed in the "putuser" extra. The list button
 * starts a ServiceImport task with this activity, the user, a fresh empty list and the current
 * search text. Typing in the search box filters whatever ServiceListAdaptor the list view
 * currently holds. The title depends on MainActivity.TAMAMLANAN_SERVISLER, up navigation returns
 * to MainActivity with the same user, and the user and the wrkServiceList field are written to the
 * saved instance state.
 */
package com.bradarix.metin.smartservice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class ActivityServiceList extends AppCompatActivity {

    Button btnListele;
    EditText inputSearchService;
    ListView listViewService;
    ServiceListAdaptor adaptor;
    Person User;
    /**
     * Restored from the saved state after a recreation, otherwise an empty ArrayList. It must stay
     * an ArrayList because onSaveInstanceState casts it to one.
     */
    List<WrkService> wrkServiceList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The alert only informs: onCreate keeps going, and the activity finishes only when the
        // user taps the dialog's button.
        if(!Fonksiyonlar.internetErisimi(this)){
            Toast.makeText(this, "İnternet erişiminiz yok!", Toast.LENGTH_LONG).show();
            AlertDialog alertDialog = new AlertDialog.Builder(
                    this).create();
            alertDialog.setTitle("İnternet");
            alertDialog.setMessage("İnternet erişiminiz yok!");
            alertDialog.setCancelable(false);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Tamam", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ActivityServiceList.this.finish();
                }
            });
            alertDialog.show();
        }
        // Static flag owned by MainActivity: when it is true the screen is titled as the completed
        // services list.
        if(MainActivity.TAMAMLANAN_SERVISLER)
            getSupportActionBar().setTitle("Tamamlanan servisler listesi");
        else
            getSupportActionBar().setTitle("Servisler listesi");
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            User = extra.getParcelable("putuser");
        }
        // The user comes only from the intent extras, so without it the login screen is opened and
        // setup stops here.
        if(User==null){
            Intent loginact = new Intent(getApplicationContext(), ActivityLogin.class);
            startActivity(loginact);
            finish();
            return;
        }
        if(savedInstanceState != null){
            wrkServiceList = savedInstanceState.getParcelableArrayList("wrkservicelistkey");
        } else{
            wrkServiceList = new ArrayList<WrkService>();
        }

        listViewService = findViewById(R.id.listViewService);
        inputSearchService = findViewById(R.id.inputSearchService);
        btnListele = findViewById(R.id.btnServiceListele);
        btnListele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Each click passes a new empty list, so a fresh result set is built per search,
                // using the text in the box at click time.
                new ServiceImport(ActivityServiceList.this, User, new ArrayList<WrkService>(), inputSearchService.getText().toString()).execute();
            }
        });

        inputSearchService.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                    // The adapter is read from the list view on every keystroke. Until a list has
                    // been loaded there is none, and typing does nothing.
                    ServiceListAdaptor adaptor = (ServiceListAdaptor) listViewService.getAdapter();
                    if (adaptor != null) {
                        adaptor.filter(cs.toString());
                    }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.servislistmenu, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean retVal = true;
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The up intent carries the user, so MainActivity gets the same "putuser" extra it
                // received at login.
                Intent upIntent = new Intent(getApplicationContext(), MainActivity.class);
                upIntent.putExtra("putuser", User);
                // Navigate up to the main screen, passing the current user along.
                NavUtils.navigateUpTo(this, upIntent);
                break;
            default:retVal = super.onOptionsItemSelected(item);
        }
        return retVal;
    }

    @Override
    public void onSaveInstanceState(Bundle outstate){
        outstate.putParcelable("loginuser", User);
        // The list is written under the same key onCreate reads, so a rotation keeps the list held
        // in this field.
        outstate.putParcelableArrayList("wrkservicelistkey", (ArrayList<? extends Parcelable>) wrkServiceList);
        super.onSaveInstanceState(outstate);
    }



}
