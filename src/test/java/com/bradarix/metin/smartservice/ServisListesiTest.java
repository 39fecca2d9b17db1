/*
 * Drives the service list screen against the stub: a server search by keyword, local filtering of
 * the loaded rows by typed text, opening a service's detail, and an empty result or an error
 * answer. A member user sees only their own services, and MainActivity.TAMAMLANAN_SERVISLER
 * switches the list to completed ones; SunucuTesti resets that flag before each test.
 */
package com.bradarix.metin.smartservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The service list: listing from the server, filtering, opening a service.
 */
public class ServisListesiTest extends SunucuTesti {

    private static ListView listele(ActivityServiceList ekran, String anahtar) throws Exception {
        ((EditText) ekran.findViewById(R.id.inputSearchService)).setText(anahtar);
        final ListView liste = ekran.findViewById(R.id.listViewService);
        // Clearing the adapter first means the wait below only passes on the adapter set by this
        // search, not one left from an earlier listing on the same screen.
        liste.setAdapter(null);
        ekran.findViewById(R.id.btnServiceListele).performClick();
        bekle(() -> liste.getAdapter() != null);
        return liste;
    }

    private static List<String> numaralar(ListView liste) {
        List<String> no = new ArrayList<>();
        // getCount follows any text filter, so the numbers show only the rows still visible, in
        // adapter order.
        for (int i = 0; i < liste.getAdapter().getCount(); i++) {
            no.add(((WrkService) liste.getAdapter().getItem(i)).getServiceNo());
        }
        return no;
    }

    private static ActivityServiceList ac(Person kullanici) {
        return Robolectric.buildActivity(ActivityServiceList.class, new Intent().putExtra("putuser", kullanici)).setup().get();
    }

    @Test
    public void anahtarlaListelerSuzerVeDetayAcar() throws Exception {
        ActivityServiceList ekran = ac(calisan());
        // "arıza" matches only SRV-101; its row shows the head, the date, the number and the
        // project with their prefixes.
        ListView liste = listele(ekran, "arıza");
        assertEquals("[SRV-101]", numaralar(liste).toString());
        View satir = satir(liste, 0);
        assertEquals("Kamera arızası", ((TextView) satir.findViewById(R.id.textViewServiceHead)).getText().toString());
        assertEquals("Tarih:15.12.2026", ((TextView) satir.findViewById(R.id.textViewStartDate)).getText().toString());
        assertEquals("Servis No:SRV-101", ((TextView) satir.findViewById(R.id.textViewServiceNo)).getText().toString());
        assertEquals("Acme Yapı A.Ş.", ((TextView) satir.findViewById(R.id.textViewBasvuruYapan)).getText().toString());
        assertEquals("Proje:Acme Merkez Bina", ((TextView) satir.findViewById(R.id.textViewProje)).getText().toString());

        liste = listele(ekran, "");
        assertEquals("[SRV-101, SRV-102, SRV-106]", numaralar(liste).toString());
        ((EditText) ekran.findViewById(R.id.inputSearchService)).setText("02");
        assertEquals("[SRV-102]", numaralar(liste).toString());
        ((EditText) ekran.findViewById(R.id.inputSearchService)).setText("");
        assertEquals("[SRV-101, SRV-102, SRV-106]", numaralar(liste).toString());
        ((EditText) ekran.findViewById(R.id.inputSearchService)).setText("02");

        // The filter is still "02", so row 0 is SRV-102; the detail intent carries that service
        // and the same user, id 7.
        satir(liste, 0).findViewById(R.id.imgbtnServiceDetail).performClick();
        Intent detay = shadowOf(ekran).getNextStartedActivity();
        assertEquals(ActivityServiceDetail.class.getName(), detay.getComponent().getClassName());
        assertEquals("SRV-102", ((WrkService) detay.getParcelableExtra("wrkservice")).getServiceNo());
        assertEquals("7", ((Person) detay.getParcelableExtra("putuser")).getKulId());
    }

    @Test
    public void bulunamayanUyariVerirUyeYalnizKendiServisleriniGorur() throws Exception {
        // An unmatched keyword still sets an adapter, with no rows, and shows the not-found toast.
        ListView liste = listele(ac(calisan()), "yok böyle");
        assertEquals(0, liste.getAdapter().getCount());
        assertEquals("Kayıtlı servis kayd bulunamadı!", ShadowToast.getTextOfLatestToast());
        Fonksiyonlar.Dsn = hataNesnesiAdresi();
        // An error object also leaves an empty adapter rather than none, since listele waits for a
        // set adapter.
        assertEquals(0, listele(ac(calisan()), "").getAdapter().getCount());
        Fonksiyonlar.Dsn = sunucu.url();

        assertEquals("[SRV-101, SRV-104, SRV-106]", numaralar(listele(ac(uye()), "")).toString());
        MainActivity.TAMAMLANAN_SERVISLER = true;
        // With the flag set, the same member sees only the completed SRV-105.
        assertEquals("[SRV-105]", numaralar(listele(ac(uye()), "")).toString());
    }
}
