/*
 * Settings screen built from the R.xml.ayarlar preference resource. The platform keeps its values
 * in the default shared preferences, and the home button closes the screen.
 */
package com.bradarix.metin.smartservice;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.MenuItem;

public class Ayarlar extends PreferenceActivity {
    SharedPreferences ayarlar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.ayarlar);
        this.ayarlar = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    }

    /**
     * Returns true for the home item after finishing the activity; any other item goes to the
     * superclass.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        boolean geri = false;
        switch (menuItem.getItemId())
        {
            case android.R.id.home:
                this.finish();
                geri = true;
            break;
            default:
                geri = super.onOptionsItemSelected(menuItem);
                break;
        }
        return geri;
    }

    protected void onDestroy()
    {
        super.onDestroy();
    }
}
