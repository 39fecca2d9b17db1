/*
 * Drives the new-service form through Robolectric against the stub server that SunucuTesti starts
 * before each test. The helpers open the form from the main screen and wait until its three
 * spinners have loaded. They then open the project or company picker for a result, search it, tap
 * a row and pass the picker's result back to the form through receiveResult. The tests cover
 * spinner loading, the date and time pickers, project and member choice, a full save that opens
 * the detail screen and is stored on the stub, and validation that lists all missing fields in one
 * alert. Searches that must fail point Fonksiyonlar.Dsn at an error-object server and then set it
 * back to sunucu.url(), so the rest of the test reaches the stub again.
 */
package com.bradarix.metin.smartservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Recording a new service, with its project and company pickers.
 */
public class ServisEkleTest extends SunucuTesti {

    /** The new-service form as the main screen opens it, once its spinners have loaded. */
    private ActivityServiceAdd form() throws Exception {
        // MainActivity gets the employee as "putuser"; tapping btnServisEkle only records the
        // started intent under Robolectric, so the form is built from that intent with
        // getNextStartedActivity.
        MainActivity ana = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("putuser", calisan())).setup().get();
        ana.findViewById(R.id.btnServisEkle).performClick();
        final ActivityServiceAdd form = Robolectric.buildActivity(ActivityServiceAdd.class,
                shadowOf(ana).getNextStartedActivity()).setup().get();
        // Before a spinner has an adapter its selected item is null, which secili turns into
        // "null", so this check only passes once all three lists have arrived and sit on their
        // prompt entries.
        bekle(() -> secili(form, R.id.sp_il).equals("İl Seçiniz") && secili(form, R.id.sp_cat).equals("Kategori Seçiniz")
                && secili(form, R.id.sp_ilce).equals("İlçe Seçiniz"));
        return form;
    }

    /**
     * String.valueOf turns a null selection into the text "null", so callers can compare with
     * equals without a null check.
     */
    private static String secili(Activity ekran, int spinner) {
        Object secilen = ((Spinner) ekran.findViewById(spinner)).getSelectedItem();
        return String.valueOf(secilen);
    }

    /** Opens a picker from the form, searches it and returns the picker's list. */
    private static ListView ara(Activity picker, int anahtarId, int dugmeId, int listeId, String anahtar,
                                final String bulundu) throws Exception {
        ((EditText) picker.findViewById(anahtarId)).setText(anahtar);
        // The wait needs both a set adapter and the expected toast, so a search that shows a
        // different toast keeps waiting until bekle fails after 15 seconds.
        final ListView liste = picker.findViewById(listeId);
        picker.findViewById(dugmeId).performClick();
        bekle(() -> liste.getAdapter() != null && bulundu.equals(ShadowToast.getTextOfLatestToast()));
        return liste;
    }

    /** Picks project no. i of the search for anahtar and hands it back to the form. */
    private static void projeSec(ActivityServiceAdd form, String anahtar, int i) throws Exception {
        // Opens the picker, searches for anahtar, taps the add button on row i and passes the
        // result to the form, in that order.
        ActivityProjectList projeler = projeListesiAc(form).get();
        ListView liste = ara(projeler, R.id.inputSearchProject, R.id.btnProjectListele, R.id.listViewProject, anahtar,
                "projeler listelendi!");
        // satir builds the row through the adapter's getView, so the row carries the click
        // listener that the picker sets on its add button.
        satir(liste, i).findViewById(R.id.imgbtnProjectAdd).performClick();
        sonucuVer(form, projeler);
    }

    /** Taps the project button and opens the picker that it starts for a result. */
    private static ActivityController<ActivityProjectList> projeListesiAc(ActivityServiceAdd form) {
        // The form starts the picker for a result; building the picker from that recorded intent
        // gives it whatever extras the form put in.
        form.findViewById(R.id.imgbtnProjectList).performClick();
        return Robolectric.buildActivity(ActivityProjectList.class,
                shadowOf(form).getNextStartedActivityForResult().intent).setup();
    }

    /** Hands the picker's result back to the form, as Android does when the picker finishes. */
    private static void sonucuVer(ActivityServiceAdd form, Activity secici) {
        // receiveResult matches the request by the picker's starting intent and then calls the
        // form's onActivityResult with the code and data the picker set before it finished.
        shadowOf(form).receiveResult(secici.getIntent(), shadowOf(secici).getResultCode(), shadowOf(secici).getResultIntent());
    }

    @Test
    public void formListeleriYuklerIlceSehreGoreTarihSaatSecilir() throws Exception {
        final ActivityServiceAdd form = form();
        // Each list holds the prompt entry as one of its items, so four entries here means the
        // prompt plus three loaded values; the district list holds only its prompt until a city is
        // chosen.
        assertEquals(4, ((Spinner) form.findViewById(R.id.sp_il)).getCount());
        assertEquals(4, ((Spinner) form.findViewById(R.id.sp_cat)).getCount());
        assertEquals(1, ((Spinner) form.findViewById(R.id.sp_ilce)).getCount());

        ((Spinner) form.findViewById(R.id.sp_il)).setSelection(1);
        // Choosing the city at position 1 reloads the districts in the background, so the test
        // waits until the list holds three entries.
        bekle(() -> ((Spinner) form.findViewById(R.id.sp_ilce)).getCount() == 3);
        // Position 0 holds Çankaya while the selection is still the prompt, so after the reload
        // the prompt is no longer the first entry.
        assertEquals("Çankaya", String.valueOf(((Spinner) form.findViewById(R.id.sp_ilce)).getItemAtPosition(0)));
        assertEquals("İlçe Seçiniz", secili(form, R.id.sp_ilce));

        // tarihSec takes day, month and year and passes month minus one to the picker; each icon
        // fills its own field, as the four checks below pair them.
        tarihSec(form, R.id.imageViewPstartDate, 5, 1, 2027);
        saatSec(form, R.id.imageViewPfinishTime, 16, 30);
        tarihSec(form, R.id.imageViewGfinishDate, 6, 1, 2027);
        saatSec(form, R.id.imageViewGstartTime, 8, 0);
        // Dates come out as day/month/year without zero padding (5/1/2027), while times are padded
        // (08:00).
        assertEquals("5/1/2027", metin(form, R.id.planlananBaslamaTarihEditText));
        assertEquals("16:30", metin(form, R.id.planlananBitisSaatEditText));
        assertEquals("6/1/2027", metin(form, R.id.gercekBitisTarihEditText));
        assertEquals("08:00", metin(form, R.id.gercekBaslamaSaatEditText));
    }

    @Test
    public void projeAranirSuzulurVeFormaIsler() throws Exception {
        ActivityServiceAdd form = form();
        ActivityController<ActivityProjectList> kontrol = projeListesiAc(form);
        // recreate rebuilds the picker activity before any search, so every step below runs on the
        // rebuilt instance.
        kontrol.recreate();
        ActivityProjectList projeler = kontrol.get();
        projeler.findViewById(R.id.btnProjectListele).performClick();
        // Listing with an empty keyword only shows this toast and leaves the list without an
        // adapter.
        assertEquals("Filtreleme yapınız!", ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) projeler.findViewById(R.id.listViewProject)).getAdapter());

        // The error-object server answers with an object where a list is expected, which ends the
        // search with "Hata Oluştu!".
        Fonksiyonlar.Dsn = hataNesnesiAdresi();
        ara(projeler, R.id.inputSearchProject, R.id.btnProjectListele, R.id.listViewProject, "acme", "Hata Oluştu!");
        Fonksiyonlar.Dsn = sunucu.url();
        ListView liste = ara(projeler, R.id.inputSearchProject, R.id.btnProjectListele, R.id.listViewProject, "acme",
                "projeler listelendi!");
        // "acme" returns two projects; typing "depo" without tapping the button then narrows the
        // loaded list to one, and clearing the text brings back both.
        assertEquals(2, liste.getAdapter().getCount());
        ((EditText) projeler.findViewById(R.id.inputSearchProject)).setText("depo");
        assertEquals(1, liste.getAdapter().getCount());
        assertEquals("Yangın algılama",
                ((TextView) satir(liste, 0).findViewById(R.id.textViewProjeAciklama)).getText().toString());
        ((EditText) projeler.findViewById(R.id.inputSearchProject)).setText("");
        assertEquals(2, liste.getAdapter().getCount());
        // With the filter cleared, row 1 is the PRJ-003 Acme Depo project.
        satir(liste, 1).findViewById(R.id.imgbtnProjectAdd).performClick();
        sonucuVer(form, projeler);

        assertEquals("P.No:PRJ-003 Proje:Acme Depo", metin(form, R.id.projeEditText));
        assertEquals("Acme Yapı A.Ş.", metin(form, R.id.editTextCompany));
        assertEquals("Mehmet Kaya", metin(form, R.id.editTextPartner));
        assertEquals("Moda Cad. No:5 Kadıköy", metin(form, R.id.sevkAdresEditText));
        // The city is set at once from the chosen project, but the district needs the district
        // list to reload first, so it is awaited instead of asserted.
        assertEquals("İstanbul", secili(form, R.id.sp_il));
        bekle(() -> secili(form, R.id.sp_ilce).equals("Kadıköy"));
    }

    @Test
    public void uyeProjedenSonraTurVeAnahtarlaSecilir() throws Exception {
        ActivityServiceAdd form = form();
        form.findViewById(R.id.imgbtnCompanyList).performClick();
        // Without a project the member button only shows this alert and starts no activity.
        tikla(uyariBekle("Öncesinde Proje Seçiniz!\n"), DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(form).getNextStartedActivity());

        projeSec(form, "beta", 0);
        // Waits until the project's district has loaded before the member step begins.
        bekle(() -> secili(form, R.id.sp_ilce).equals("Çankaya"));
        form.findViewById(R.id.imgbtnCompanyList).performClick();
        ShadowActivity.IntentForResult secim = shadowOf(form).getNextStartedActivityForResult();
        ActivityController<ActivityCompanyList> kontrol = Robolectric.buildActivity(ActivityCompanyList.class, secim.intent).setup();
        // The member picker is also rebuilt with recreate before use.
        kontrol.recreate();
        ActivityCompanyList uyeler = kontrol.get();
        uyeler.findViewById(R.id.btnCompanyListele).performClick();
        assertEquals("Filtreleme yapınız!", ShadowToast.getTextOfLatestToast());

        Fonksiyonlar.Dsn = hataNesnesiAdresi();
        ara(uyeler, R.id.inputSearchCompany, R.id.btnCompanyListele, R.id.listViewCompany, "e", "Hata Oluştu!");
        Fonksiyonlar.Dsn = sunucu.url();

        ListView liste = ara(uyeler, R.id.inputSearchCompany, R.id.btnCompanyListele, R.id.listViewCompany, "e",
                "üyeler listelendi!");
        assertEquals(2, liste.getAdapter().getCount());
        // Switching to individual members; the "a" search below then returns two of them.
        uyeler.findViewById(R.id.radioBtnBireysel).performClick();
        // The previous search already showed "üyeler listelendi!", so without this reset the next
        // ara could match the old toast while the old adapter is still set.
        ShadowToast.reset();
        liste = ara(uyeler, R.id.inputSearchCompany, R.id.btnCompanyListele, R.id.listViewCompany, "a",
                "üyeler listelendi!");
        assertEquals(2, liste.getAdapter().getCount());
        ((EditText) uyeler.findViewById(R.id.inputSearchCompany)).setText("deniz");
        assertEquals(1, liste.getAdapter().getCount());
        ((EditText) uyeler.findViewById(R.id.inputSearchCompany)).setText("");
        assertEquals(2, liste.getAdapter().getCount());
        // Row 1 of the individual list is Deniz Aksoy; an individual member fills both the company
        // and partner fields with the same name, and the form keeps the chosen ids on
        // selectedProje.
        satir(liste, 1).findViewById(R.id.imgbtnCompanyAdd).performClick();
        sonucuVer(form, uyeler);

        assertEquals("Deniz Aksoy", metin(form, R.id.editTextCompany));
        assertEquals("Deniz Aksoy", metin(form, R.id.editTextPartner));
        assertEquals("Barbaros Blv. No:8 Beşiktaş", metin(form, R.id.sevkAdresEditText));
        assertEquals(504, (int) form.selectedProje.getCompanyId());
        assertEquals(24, (int) form.selectedProje.getPartnerId());
        assertEquals("İstanbul", secili(form, R.id.sp_il));
        bekle(() -> secili(form, R.id.sp_ilce).equals("Beşiktaş"));
    }

    @Test
    public void tamFormKaydedilirDetayAcilirAcikServislerdeGorunur() throws Exception {
        ActivityServiceAdd form = form();
        projeSec(form, "santral", 0);
        bekle(() -> secili(form, R.id.sp_ilce).equals("Çankaya"));
        ((Spinner) form.findViewById(R.id.sp_cat)).setSelection(1);
        tarihSec(form, R.id.imageViewPstartDate, 5, 1, 2027);
        saatSec(form, R.id.imageViewPstartTime, 9, 0);
        tarihSec(form, R.id.imageViewPfinishDate, 5, 1, 2027);
        saatSec(form, R.id.imageViewPfinishTime, 11, 30);
        ((EditText) form.findViewById(R.id.editTextServiceHead)).setText("Jeneratör arızası");
        ((EditText) form.findViewById(R.id.editTextServiceDetail)).setText("Çalışmıyor");

        // On success the form shows the toast, starts the detail screen with the new service as
        // "wrkservice" and finishes itself.
        form.findViewById(R.id.btnServisKaydet).performClick();
        bekle(() -> "Servis Kaydı Tamamlandı!".equals(ShadowToast.getTextOfLatestToast()));
        Intent detayNiyeti = shadowOf(form).getNextStartedActivity();
        WrkService yeni = detayNiyeti.getParcelableExtra("wrkservice");
        assertTrue(form.isFinishing());
        ActivityServiceDetail detay = Robolectric.buildActivity(ActivityServiceDetail.class, detayNiyeti).setup().get();
        assertEquals(yeni.getServiceNo(), metin(detay, R.id.basvuruNoEditText));
        assertEquals("5/1/2027", metin(detay, R.id.planlananBaslamaTarihEditText));
        assertEquals("P.No:PRJ-002 Proje:Beta Santral", metin(detay, R.id.projeEditText));

        // Asks the stub for open services (tamamlanan 0) of employee 7 that match the new number;
        // the planned finish date 5/1/2027 and time 11:30 are stored together as "05.01.2027
        // 11:30".
        String acik = ws("service_list", "login_type", "0", "employee_id", "7", "partner_id", "7", "tamamlanan", "0",
                "keyword", yeni.getServiceNo());
        assertTrue(acik, acik.contains("\"SERVICE_HEAD\":\"Jeneratör arızası\""));
        assertTrue(acik, acik.contains("\"PLANLANAN_BITIS\":\"05.01.2027 11:30\""));
        assertTrue(acik, acik.contains("\"SERVICECAT_ID\":2"));
        assertTrue(acik, acik.contains("\"PROJECT_NUMBER\":\"PRJ-002\""));
        assertTrue(acik, acik.contains("\"COUNTY_NAME\":\"Çankaya\""));
    }

    @Test
    public void eksikAlanlarTekUyaridaGonderilmezTamamSonrasiTemizBaslar() throws Exception {
        // One line per missing field, each ending in a newline and in this exact order, with the
        // finish time before the finish date.
        String hepsi = "Proje Seçiniz!\nÜye Seçiniz!\nYetkili Seçiniz!\nKategori Seçiniz!\n"
                + "Planlanan Başlangıç tarihi seçiniz!\nPlanlanan Başlangıç saati seçiniz!\n"
                + "Planlanan Bitiş saati seçiniz!\nPlanlanan Bitiş tarihi seçiniz!\nKonu giriniz!\n";
        // Nothing listens at kapaliAdres, so the category load fails; showedToast checks every
        // toast shown so far, not just the latest.
        Fonksiyonlar.Dsn = kapaliAdres();
        ActivityServiceAdd kategorisiz = Robolectric.buildActivity(ActivityServiceAdd.class,
                new Intent().putExtra("putuser", calisan())).setup().get();
        bekle(() -> ShadowToast.showedToast("Server baglanti hatası.Kategoriler cekilemedi!"));
        kategorisiz.findViewById(R.id.btnServisKaydet).performClick();
        // Even without categories, saving an empty form shows the full list in one alert.
        tikla(uyariBekle(hepsi), DialogInterface.BUTTON_POSITIVE);
        Fonksiyonlar.Dsn = sunucu.url();

        ActivityServiceAdd form = form();
        form.findViewById(R.id.btnServisKaydet).performClick();
        tikla(uyariBekle(hepsi), DialogInterface.BUTTON_POSITIVE);
        // The alert alone does not start the detail screen, so nothing was sent onward.
        assertNull(shadowOf(form).getNextStartedActivity());

        projeSec(form, "santral", 0);
        ((EditText) form.findViewById(R.id.editTextServiceHead)).setText("Jeneratör arızası");
        form.findViewById(R.id.btnServisKaydet).performClick();
        // Choosing the project fills project, member and partner, and a subject is typed, so only
        // the category and the four planned date and time lines remain.
        uyariBekle("Kategori Seçiniz!\nPlanlanan Başlangıç tarihi seçiniz!\nPlanlanan Başlangıç saati seçiniz!\n"
                + "Planlanan Bitiş saati seçiniz!\nPlanlanan Bitiş tarihi seçiniz!\n");
        // Splitting on SERVICE_ID gives one more piece than there are matches; three open services
        // for employee 7 means none of the refused saves added a record.
        assertEquals(3, ws("service_list", "login_type", "0", "employee_id", "7", "partner_id", "7", "tamamlanan", "0",
                "keyword", "").split("SERVICE_ID").length - 1);
    }
}
