/*
 * Builds each activity with Robolectric and asserts that the listed view ids resolve on it. One
 * intent serves every screen, carrying the user, a service, its id under two keys, a work, an
 * image name and a two-string deploc array. The second test builds the screens that need a user
 * with no extras, and checks that each is finishing and has started the login screen.
 */
package com.bradarix.metin.smartservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/**
 * Every screen of the manifest opens with a user and a service and has its key views; one that
 * needs a user and has none gives way to the login screen.
 */
public class EkranlarTest extends SunucuTesti {

    @Test
    public void herEkranAnahtarGorunumleriyleAcilir() {
        // Service 101 has only its planned start set; the other dates are empty strings, not null.
        WrkService servis = new WrkService();
        servis.setServiceId(101);
        servis.setServiceNo("SRV-101");
        servis.setPlanlananBaslangic("15.12.2026 09:00");
        servis.setPlanlananBitis("");
        servis.setGerceklesenBaslangic("");
        servis.setGerceklesenBitis("");
        Work is = new Work();
        is.setServiceId(101);
        is.setWorkId(1);
        is.setWorkHead("Kamera kontrolü");
        is.setWorkDetail("");
        is.setWorkStart(0);
        is.setWorkFinish(0);
        // The service id goes in twice, as service_id and serviceid, both as ints, so a screen
        // reading either key finds it.
        Intent niyet = new Intent().putExtra("putuser", calisan()).putExtra("wrkservice", servis)
                .putExtra("service_id", 101).putExtra("serviceid", 101).putExtra("deploc", new String[]{"", ""})
                .putExtra("workdetail", is).putExtra("image", "101_1.jpeg");

        ac(ActivityLogin.class, niyet, R.id.company_code, R.id.username, R.id.password, R.id.email_sign_in_button,
                R.id.imLoginOther, R.id.imSettings);
        ac(MainActivity.class, niyet, R.id.btnServisler, R.id.btnTamamlananServisler, R.id.btnServisEkle);
        ac(ActivityServiceList.class, niyet, R.id.listViewService, R.id.inputSearchService, R.id.btnServiceListele);
        ac(ActivityServiceDetail.class, niyet, R.id.basvuruNoEditText, R.id.aciklamaEditText, R.id.listviewislist,
                R.id.listviewimagelist, R.id.kaydetButton, R.id.yazdirButton, R.id.imageViewGstartTime);
        ac(ActivityServiceAdd.class, niyet, R.id.projeEditText, R.id.sp_il, R.id.sp_ilce, R.id.sp_cat,
                R.id.imgbtnProjectList, R.id.imgbtnCompanyList, R.id.btnServisKaydet);
        ac(ActivityServiceProduct.class, niyet, R.id.listViewOperasyon, R.id.btnIrsaliyeOlustur, R.id.imageBtnUrunEkle);
        ac(ActivityUrunList.class, niyet, R.id.listViewUrunler, R.id.inputSearchStock, R.id.btnUrunListele);
        ac(ActivityProjectList.class, niyet, R.id.listViewProject, R.id.inputSearchProject, R.id.btnProjectListele);
        ac(ActivityCompanyList.class, niyet, R.id.listViewCompany, R.id.radioGrup, R.id.btnCompanyListele);
        ac(ActivityWorkDetail.class, niyet, R.id.editKonu, R.id.editAciklama, R.id.chkIseBasladim, R.id.chkIsTamamladim);
        ac(ActivityResimGoruntule.class, niyet, R.id.imageView2);
        // No ids are checked, because the picker's only view is a ListView made in code, and the
        // picker may finish at once when no bonded device is listed.
        ac(ActivityBTWrapper.class, niyet);
        // Ayarlar is a PreferenceActivity, so it is checked by preference key instead of by view
        // id.
        PreferenceActivity ayarlar = Robolectric.buildActivity(Ayarlar.class, niyet).setup().get();
        assertNotNull(ayarlar.findPreference("satirsayisi"));
    }

    @Test
    public void kullanicisizEkranGiriseYerBirakir() {
        for (Class<? extends Activity> ekran : Arrays.asList(MainActivity.class, ActivityServiceList.class,
                ActivityServiceDetail.class, ActivityServiceAdd.class, ActivityServiceProduct.class, ActivityUrunList.class,
                ActivityProjectList.class, ActivityCompanyList.class)) {
            // Only create runs, so the hand-off to login must already happen in onCreate.
            Activity acilan = Robolectric.buildActivity(ekran).create().get();
            assertTrue(ekran.getSimpleName(), acilan.isFinishing());
            assertEquals(ActivityLogin.class.getName(), shadowOf(acilan).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static void ac(Class<? extends Activity> ekran, Intent niyet, int... gorunumler) {
        // setup drives create, start, resume and the window becoming visible. A missing id fails
        // with the screen name and the id's resource entry name as the message.
        Activity activity = Robolectric.buildActivity(ekran, niyet).setup().get();
        for (int id : gorunumler) {
            assertNotNull(ekran.getSimpleName() + " " + activity.getResources().getResourceEntryName(id),
                    activity.findViewById(id));
        }
    }
}
