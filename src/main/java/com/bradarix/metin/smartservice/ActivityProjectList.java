/*
 * Screen that shows ProjectListFragment for the service id and user passed in through the
 * launching intent. onCreate warns when the device has no internet access, reads the "serviceid"
 * and "putuser" extras, and redirects to ActivityLogin when no user came with the intent.
 * Otherwise it places the fragment over the whole content area. The action bar's up button simply
 * finishes this activity.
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

public class ActivityProjectList extends AppCompatActivity {

    Person User;
    Integer ServiceId;
    private ProjectListFragment projectListFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Proje listesi");
        // Showing the dialog does not halt onCreate; the screen is still built, and it closes only
        // after the user taps the non-cancelable dialog's button.
        if(!Fonksiyonlar.internetErisimi(this)){
            Toast.makeText(this, "İnternet erişiminiz yok!", Toast.LENGTH_LONG).show();
            AlertDialog alertDialog = new AlertDialog.Builder(
                    this).create();
            alertDialog.setTitle("İnternet");
            alertDialog.setMessage("İnternet erişiminiz yok!");
            alertDialog.setCancelable(false);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Tamam", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ActivityProjectList.this.finish();
                }
            });
            alertDialog.show();
        }
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            // A missing "serviceid" key gives 0 from getInt, so ServiceId stays null only when the
            // intent carries no extras.
            ServiceId = extra.getInt("serviceid");
            User = extra.getParcelable("putuser");
        }

        // Without a user the fragment cannot be created, so login is started and this method
        // returns before touching the fragment manager.
        if(User==null){
            Intent loginact = new Intent(getApplicationContext(), ActivityLogin.class);
            startActivity(loginact);
            finish();
            return;
        }

        projectListFragment = new ProjectListFragment(ServiceId, User);
        android.app.FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // Replacing android.R.id.content puts the fragment in the activity's root view, so no
        // layout is inflated for this screen.
        fragmentTransaction.replace(android.R.id.content, projectListFragment);
        fragmentTransaction.commit();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;
        switch (item.getItemId())
        {
            case android.R.id.home:
                ActivityProjectList.this.finish();
                break;
            default:retVal = super.onOptionsItemSelected(item);
                break;
        }
        return retVal;
    }

}
