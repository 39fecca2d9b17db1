/*
 * Drives ActivityLogin as a user would, typing into its three fields and clicking sign-in, then
 * waits for MainActivity to start and reads the Person passed under putuser. Employee login uses
 * an empty member code and yields type 0. Member login is reached by the imLoginOther button or
 * the login_emp menu item and yields type 1. The tests also cover the blank-field dialog, rejected
 * credentials, an unreachable server, the row-count setting and the three home-screen buttons.
 */
package com.bradarix.metin.smartservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Log in, the settings and the main screen.
 */
public class GirisTest extends SunucuTesti {

    private ActivityLogin girisEkrani() {
        return Robolectric.buildActivity(ActivityLogin.class).setup().get();
    }

    /**
     * An empty string stands for a field left blank; the click starts the login right after the
     * three fields are set.
     */
    private static void yaz(ActivityLogin ekran, String uyeKodu, String kulad, String sifre) {
        ((EditText) ekran.findViewById(R.id.company_code)).setText(uyeKodu);
        ((EditText) ekran.findViewById(R.id.username)).setText(kulad);
        ((EditText) ekran.findViewById(R.id.password)).setText(sifre);
        ekran.findViewById(R.id.email_sign_in_button).performClick();
    }

    private static Intent anasayfa(final ActivityLogin ekran) throws Exception {
        // Login ends asynchronously, so bekle waits until an activity start is queued. peek leaves
        // that start in the queue for the next line to take.
        bekle(() -> shadowOf(ekran).peekNextStartedActivity() != null);
        Intent niyet = shadowOf(ekran).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), niyet.getComponent().getClassName());
        return niyet;
    }

    @Test
    public void calisanGirerVeKullaniciKaydedilir() throws Exception {
        ActivityLogin ekran = girisEkrani();
        yaz(ekran, "", "ahmet", "1234");

        // For ahmet with password 1234, the expected user has id 7 and type 0.
        Person kullanici = anasayfa(ekran).getParcelableExtra("putuser");
        assertEquals("7", kullanici.getKulId());
        assertEquals("ahmet", kullanici.getKulAdi());
        assertEquals("0", kullanici.getKulType());
        // Reads the SQLite store directly and expects exactly one row, holding the typed name and
        // the password as typed.
        Cursor kayit = new Database(ekran).getReadableDatabase().rawQuery("SELECT kulad, sifre FROM kullanici", null);
        assertTrue(kayit.moveToFirst());
        assertEquals("ahmet", kayit.getString(0));
        assertEquals("1234", kayit.getString(1));
        assertEquals(1, kayit.getCount());
        kayit.close();
    }

    @Test
    public void uyeKodIleGirerDigerGirisVeMenuden() throws Exception {
        ActivityLogin ekran = girisEkrani();
        // imLoginOther switches to member login, which must make the member-code field visible.
        ekran.findViewById(R.id.imLoginOther).performClick();
        assertEquals(View.VISIBLE, ekran.findViewById(R.id.company_code).getVisibility());
        yaz(ekran, "ACME", "mehmet", "4321");
        Person uye = anasayfa(ekran).getParcelableExtra("putuser");
        assertEquals("21", uye.getKulId());
        assertEquals("1", uye.getKulType());

        ekran = girisEkrani();
        shadowOf(ekran).clickMenuItem(R.id.login_emp);
        assertEquals(View.VISIBLE, ekran.findViewById(R.id.company_code).getVisibility());
        yaz(ekran, "ACME", "mehmet", "4321");
        assertEquals("1", ((Person) anasayfa(ekran).getParcelableExtra("putuser")).getKulType());
    }

    @Test
    public void bosAlanlarListelenirGonderilmezVeTamamSonrasiTemizBaslar() throws Exception {
        ActivityLogin ekran = girisEkrani();
        ekran.findViewById(R.id.imLoginOther).performClick();
        // Member code and user name are blank but the password is x. The dialog therefore lists
        // one line per blank field, in field order, and none for the password.
        yaz(ekran, "", "", "x");
        AlertDialog uyari = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Üye Kodu Alanı Boş Olamaz\nKullanıcı Adı Alanı Boş Olamaz\n", shadowOf(uyari).getMessage().toString());
        tikla(uyari, DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(ekran).getNextStartedActivity());

        // Once the member code is filled, only the user-name line is left.
        yaz(ekran, "ACME", "", "x");
        assertEquals("Kullanıcı Adı Alanı Boş Olamaz\n",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        tikla(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // After two dismissed dialogs, a valid member login on the same screen still reaches the
        // main screen.
        yaz(ekran, "ACME", "mehmet", "4321");
        anasayfa(ekran);
    }

    @Test
    public void reddedilenGirisVeAgHatasiMesajGosterirSonraUyeGirisineGecilir() throws Exception {
        ActivityLogin ekran = girisEkrani();
        // A wrong password gives the rejection message, and the same screen then accepts a member
        // login.
        yaz(ekran, "", "ahmet", "yanlis");
        uyariBekle("Kullanıcı adı veya şifre hatalı!");
        ekran.findViewById(R.id.imLoginOther).performClick();
        yaz(ekran, "ACME", "mehmet", "4321");
        assertEquals("1", ((Person) anasayfa(ekran).getParcelableExtra("putuser")).getKulType());

        ekran = girisEkrani();
        ekran.findViewById(R.id.imLoginOther).performClick();
        // An unknown member code gets its own message and starts nothing.
        yaz(ekran, "BAŞKA", "mehmet", "4321");
        uyariBekle("Üye kodu hatalı!");
        assertNull(shadowOf(ekran).getNextStartedActivity());

        // Dsn is static, so switching it to kapaliAdres() affects the next screen's request. That
        // login must end in the network error, also left as the latest toast, and the menu must
        // still work afterwards.
        Fonksiyonlar.Dsn = kapaliAdres();
        ekran = girisEkrani();
        yaz(ekran, "", "ahmet", "1234");
        uyariBekle("Ağ erişim hatası!");
        assertEquals("Ağ erişim hatası!", ShadowToast.getTextOfLatestToast());
        shadowOf(ekran).clickMenuItem(R.id.login_emp);
        assertEquals(View.VISIBLE, ekran.findViewById(R.id.company_code).getVisibility());
    }

    @Test
    public void ayarlardaGirilenSatirSayisiVarsayilanTercihlereYazilir() {
        ActivityLogin giris = girisEkrani();
        giris.findViewById(R.id.imSettings).performClick();
        Ayarlar ayarlar = Robolectric.buildActivity(Ayarlar.class, shadowOf(giris).getNextStartedActivity()).setup().get();
        ListView liste = ayarlar.getListView();
        // populateItems creates the row views so that the first row, the row-count preference, can
        // be clicked to open its edit dialog.
        shadowOf(liste).populateItems();
        liste.performItemClick(liste.getChildAt(0), 0, 0);
        EditTextPreference satirsayisi = (EditTextPreference) ayarlar.findPreference("satirsayisi");
        satirsayisi.getEditText().setText("30");
        // Only the dialog's positive button stores the typed text; setText alone changes just the
        // edit box.
        tikla(satirsayisi.getDialog(), DialogInterface.BUTTON_POSITIVE);

        assertEquals("30", PreferenceManager.getDefaultSharedPreferences(ayarlar).getString("satirsayisi", null));
    }

    @Test
    public void anasayfaUcGirisiKullaniciylaAcar() {
        MainActivity ana = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("putuser", calisan())).setup().get();

        // Each button sets TAMAMLANAN_SERVISLER before starting its screen, so the flag is checked
        // right after each click.
        ana.findViewById(R.id.btnServisler).performClick();
        Intent acik = shadowOf(ana).getNextStartedActivity();
        assertEquals(ActivityServiceList.class.getName(), acik.getComponent().getClassName());
        assertFalse(MainActivity.TAMAMLANAN_SERVISLER);
        assertEquals("7", ((Person) acik.getParcelableExtra("putuser")).getKulId());

        ana.findViewById(R.id.btnTamamlananServisler).performClick();
        Intent tamamlanan = shadowOf(ana).getNextStartedActivity();
        // With the flag true, the list built from that intent titles itself as the completed list.
        assertTrue(MainActivity.TAMAMLANAN_SERVISLER);
        ActivityServiceList liste = Robolectric.buildActivity(ActivityServiceList.class, tamamlanan).setup().get();
        assertEquals("Tamamlanan servisler listesi", liste.getSupportActionBar().getTitle());

        // Adding a service sets the flag back to false, even after the completed list was opened.
        ana.findViewById(R.id.btnServisEkle).performClick();
        Intent yeni = shadowOf(ana).getNextStartedActivity();
        assertEquals(ActivityServiceAdd.class.getName(), yeni.getComponent().getClassName());
        assertFalse(MainActivity.TAMAMLANAN_SERVISLER);
        assertEquals("7", ((Person) yeni.getParcelableExtra("putuser")).getKulId());
    }
}
