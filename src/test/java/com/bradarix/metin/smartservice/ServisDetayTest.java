/*
 * Opens ActivityServiceDetail for a service number and checks the fields filled from the server,
 * the date and time pickers, and saving. It also checks the read-only mode of a completed service,
 * reloading the work list from the menu, and the round trip through ActivityWorkDetail. Saved
 * values are checked as JSON fragments in the service_list and worklist text. The static Dsn is
 * switched to kapaliAdres() or hataNesnesiAdresi() to force failures, then set back to
 * sunucu.url() for later steps.
 */
package com.bradarix.metin.smartservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The service detail and a work's detail.
 */
public class ServisDetayTest extends SunucuTesti {

    @Test
    public void detayGosterirTarihSaatSecilirVeKaydedilir() throws Exception {
        ActivityServiceDetail ekran = detayAc(calisan(), "SRV-101");
        assertEquals("SRV-101", metin(ekran, R.id.basvuruNoEditText));
        assertEquals("Acme Yapı A.Ş.", metin(ekran, R.id.musteriEditText));
        assertEquals("P.No:PRJ-001 Proje:Acme Merkez Bina", metin(ekran, R.id.projeEditText));
        assertEquals("İstanbul/Kadıköy", metin(ekran, R.id.ililceEditText));
        assertEquals("15/12/2026", metin(ekran, R.id.planlananBaslamaTarihEditText));
        assertEquals("12:00", metin(ekran, R.id.planlananBitisSaatEditText));
        assertEquals(2, ((ListView) ekran.findViewById(R.id.listviewislist)).getAdapter().getCount());
        assertEquals(2, ((ListView) ekran.findViewById(R.id.listviewimagelist)).getAdapter().getCount());

        tarihSec(ekran, R.id.imageViewGstartDate, 17, 12, 2026);
        saatSec(ekran, R.id.imageViewGstartTime, 9, 5);
        // Picked values show as dd/MM/yyyy and HH:mm with zero padding, so hour 9 and minute 5
        // become 09:05.
        assertEquals("17/12/2026", metin(ekran, R.id.gercekBaslamaTarihEditText));
        assertEquals("09:05", metin(ekran, R.id.gercekBaslamaSaatEditText));
        ((EditText) ekran.findViewById(R.id.aciklamaEditText)).setText("Kamera değiştirildi");

        // Saving completes asynchronously, so the test waits for its toast before checking the
        // server.
        ekran.findViewById(R.id.kaydetButton).performClick();
        bekle(() -> "Update İşlemi Tamamlandı".equals(ShadowToast.getTextOfLatestToast()));
        String servisler = ws("service_list", "login_type", "0", "employee_id", "7", "partner_id", "7",
                "tamamlanan", "0", "keyword", "SRV-101");
        // The stored form joins date and time with dots and a space: 17/12/2026 and 09:05 become
        // 17.12.2026 09:05.
        assertTrue(servisler, servisler.contains("\"GERCEKLESEN_BASLANGIC\":\"17.12.2026 09:05\""));
        assertTrue(servisler, servisler.contains("\"SERVICE_DETAIL\":\"Kamera değiştirildi\""));
    }

    @Test
    public void tamamlananServisteKaydetYokIsSatiriIsDetayiAcmaz() throws Exception {
        // The static flag is set before the screen opens, as MainActivity's completed-list button
        // would set it.
        MainActivity.TAMAMLANAN_SERVISLER = true;
        ActivityServiceDetail ekran = detayAc(calisan(), "SRV-103");
        assertEquals(View.GONE, ekran.findViewById(R.id.kaydetButton).getVisibility());
        satir((ListView) ekran.findViewById(R.id.listviewislist), 0).performClick();
        // In read-only mode a click on a work row starts no screen.
        assertNull(shadowOf(ekran).getNextStartedActivity());
    }

    @Test
    public void isListesiMenusuBosListeyiYenidenYukler() throws Exception {
        // The intent is built before Dsn is switched, so only the screen's own loading meets
        // kapaliAdres().
        Intent niyet = detayNiyeti(calisan(), "SRV-101");
        Fonksiyonlar.Dsn = kapaliAdres();
        ActivityServiceDetail ekran = Robolectric.buildActivity(ActivityServiceDetail.class, niyet).setup().get();
        final ListView isler = ekran.findViewById(R.id.listviewislist);
        // A failed load still installs an adapter, an empty one.
        bekle(() -> isler.getAdapter() != null);
        assertEquals(0, isler.getAdapter().getCount());

        Fonksiyonlar.Dsn = hataNesnesiAdresi();
        // The old adapter is kept for an identity check: the menu reload must install a new
        // adapter, which is again empty under hataNesnesiAdresi().
        final Object bos = isler.getAdapter();
        shadowOf(ekran).clickMenuItem(R.id.servis_islistesi);
        bekle(() -> isler.getAdapter() != bos);
        assertEquals(0, isler.getAdapter().getCount());

        Fonksiyonlar.Dsn = sunucu.url();
        shadowOf(ekran).clickMenuItem(R.id.servis_islistesi);
        // With Dsn restored, the same menu item loads both works of service 101.
        bekle(() -> isler.getAdapter().getCount() == 2);
    }

    @Test
    public void isDetayiDuzenlenirKaydedilirBaslangicVeBitisDetayaDoner() throws Exception {
        ActivityServiceDetail detay = detayAc(calisan(), "SRV-101");
        satir((ListView) detay.findViewById(R.id.listviewislist), 0).performClick();
        // The work row starts ActivityWorkDetail for a result, and that result is handed back by
        // hand further down.
        Intent niyet = shadowOf(detay).getNextStartedActivityForResult().intent;
        ActivityWorkDetail ekran = Robolectric.buildActivity(ActivityWorkDetail.class, niyet).setup().get();
        assertEquals("Kamera kontrolü", metin(ekran, R.id.editKonu));
        assertTrue(metin(ekran, R.id.editAciklama).startsWith("Müşteri isteği üzerine işlem yapıldı."));

        ((EditText) ekran.findViewById(R.id.editKonu)).setText("Kamera değişimi");
        // Both boxes are ticked, so the saved work must read WORK_START 1 and WORK_FINISH 1.
        ekran.findViewById(R.id.chkIseBasladim).performClick();
        ekran.findViewById(R.id.chkIsTamamladim).performClick();
        // The first save fails under kapaliAdres() with the error toast, and the screen stays open
        // for a second save on the restored server.
        Fonksiyonlar.Dsn = kapaliAdres();
        metinli(ekran.getWindow().getDecorView(), "Kaydet").performClick();
        bekle(() -> "Hata Oluştu!".equals(ShadowToast.getTextOfLatestToast()));
        Fonksiyonlar.Dsn = sunucu.url();
        metinli(ekran.getWindow().getDecorView(), "Kaydet").performClick();
        uyariBekle("İş güncellendi");
        String isler = ws("worklist", "serviceid", "101", "empid", "7", "login_type", "0");
        assertTrue(isler, isler.contains("\"WORK_HEAD\":\"Kamera değişimi\",\"WORK_DETAIL\":\"Müşteri isteği"));
        assertTrue(isler, isler.contains("\"WORK_START\":1,\"WORK_FINISH\":1"));

        // Home finishes the work screen, and receiveResult passes its result code and intent to
        // the detail screen as the system would.
        shadowOf(ekran).clickMenuItem(android.R.id.home);
        shadowOf(detay).receiveResult(niyet, shadowOf(ekran).getResultCode(), shadowOf(ekran).getResultIntent());
        // A work that is both started and finished fills today's date, in dd/MM/yyyy, into both
        // actual date fields.
        String bugun = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        assertEquals(bugun, metin(detay, R.id.gercekBitisTarihEditText));
        assertEquals(bugun, metin(detay, R.id.gercekBaslamaTarihEditText));
        detay.findViewById(R.id.kaydetButton).performClick();
        bekle(() -> "Update İşlemi Tamamlandı".equals(ShadowToast.getTextOfLatestToast()));
        String servisler = ws("service_list", "login_type", "0", "employee_id", "7", "partner_id", "7",
                "tamamlanan", "0", "keyword", "SRV-101");
        // After saving, the stored actual start begins with today in dotted form, for example
        // 17.12.2026 for 17/12/2026, followed by a space and the time.
        assertTrue(servisler, servisler.contains("\"GERCEKLESEN_BASLANGIC\":\"" + bugun.replace('/', '.') + " "));
    }

    @Test
    public void resimsizServisteIsTamamlanamaz() throws Exception {
        // SRV-106 has no photos, so ticking finished is refused with a toast and the box is left
        // unchecked.
        ActivityServiceDetail detay = detayAc(calisan(), "SRV-106");
        satir((ListView) detay.findViewById(R.id.listviewislist), 0).performClick();
        ActivityWorkDetail ekran = Robolectric.buildActivity(ActivityWorkDetail.class,
                shadowOf(detay).getNextStartedActivityForResult().intent).setup().get();
        CheckBox tamamlandi = ekran.findViewById(R.id.chkIsTamamladim);
        tamamlandi.performClick();
        assertEquals("İşi tamamlamak için resim eklemeniz gerekmektedir!", ShadowToast.getTextOfLatestToast());
        assertFalse(tamamlandi.isChecked());
    }
}
