/*
 * Drives the product screen of a service against the web-service stub started by the base class.
 * Helpers open the screen from the detail screen's menu, wait for its rows, edit amounts through
 * the row dialog, pick stock items from the search list and tick rows for a delivery note. Each
 * test then checks the adapter rows, the toasts, or the stub's own product and stock lists read
 * back through ws(). Stock values are compared as one list of six, so the effect of each shipment
 * shows as a change in a single position.
 */
package com.bradarix.metin.smartservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * A service's products, the product search and the delivery note.
 */
public class UrunTest extends SunucuTesti {

    /** What the detail screen's menu item "Ürünler" starts. */
    private Intent urunNiyeti(String servisNo) throws Exception {
        // The employee user is used, so the products are listed with login type 0.
        ActivityServiceDetail detay = detayAc(calisan(), servisNo);
        // Only the started intent is returned; each caller builds the product screen itself, which
        // lets it build the screen more than once from the same intent.
        shadowOf(detay).clickMenuItem(R.id.servis_urunler);
        return shadowOf(detay).getNextStartedActivity();
    }

    /** The product screen, once its rows have loaded. */
    private static ActivityController<ActivityServiceProduct> yuklendi(ActivityController<ActivityServiceProduct> kontrol)
            throws Exception {
        final ListView liste = kontrol.get().findViewById(R.id.listViewOperasyon);
        // The rows load in the background, so the adapter is null until the answer arrives.
        bekle(() -> liste.getAdapter() != null);
        return kontrol;
    }

    private ActivityServiceProduct urunler(String servisNo) throws Exception {
        return yuklendi(Robolectric.buildActivity(ActivityServiceProduct.class, urunNiyeti(servisNo)).setup()).get();
    }

    private static OperasyonListAdaptor satirlar(ActivityServiceProduct ekran) {
        // The adapter is cast so the tests can read ServiceOperation items directly.
        return (OperasyonListAdaptor) ((ListView) ekran.findViewById(R.id.listViewOperasyon)).getAdapter();
    }

    /**
     * Builds a fresh row view through the base helper, so its listeners act on the live adapter.
     */
    private static View satir(ActivityServiceProduct ekran, int i) {
        return satir((ListView) ekran.findViewById(R.id.listViewOperasyon), i);
    }

    /** Lists the stock items for anahtar in the search pane and returns the list. */
    private static ListView stokAra(View kok, String anahtar) throws Exception {
        ((EditText) kok.findViewById(R.id.inputSearchStock)).setText(anahtar);
        // kok is a root view, so the same search works in ActivityUrunList and in the landscape
        // side pane.
        final ListView liste = kok.findViewById(R.id.listViewUrunler);
        kok.findViewById(R.id.btnUrunListele).performClick();
        // The adapter alone is not enough: waiting for the list toast also shows that this
        // search's answer arrived.
        bekle(() -> liste.getAdapter() != null && "Stoklar listelendi!".equals(ShadowToast.getTextOfLatestToast()));
        return liste;
    }

    /** Portrait: the add button opens the product list, whose row hands the stock item back. */
    private static void urunEkle(ActivityServiceProduct ekran, String anahtar) throws Exception {
        ekran.findViewById(R.id.imageBtnUrunEkle).performClick();
        // The add button starts the list for a result, and the intent is kept so the result can be
        // delivered back to the same request.
        ShadowActivity.IntentForResult arama = shadowOf(ekran).getNextStartedActivityForResult();
        ActivityUrunList liste = Robolectric.buildActivity(ActivityUrunList.class, arama.intent).setup().get();
        // Row 0 is the first match for anahtar, so the keyword must find at least one stock item.
        satir(stokAra(liste.getWindow().getDecorView(), anahtar), 0).findViewById(R.id.imgbtnAdd).performClick();
        // Tapping add on a row ends the list screen, which has set its result by then.
        assertTrue(liste.isFinishing());
        // The list's result code and intent are handed to the product screen as if the list had
        // returned.
        shadowOf(ekran).receiveResult(arama.intent, shadowOf(liste).getResultCode(), shadowOf(liste).getResultIntent());
    }

    /** Types an amount into the amount dialog of row i and taps the button. */
    private static void miktarGir(ActivityServiceProduct ekran, int i, String miktar, int dugme) {
        // The dialog belongs to the row, so it edits the amount of item i.
        satir(ekran, i).findViewById(R.id.img_btnmiktar).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editMiktar)).setText(miktar);
        // dugme is either the save or the cancel button of the dialog.
        dialog.findViewById(dugme).performClick();
    }

    private static void irsaliye(ActivityServiceProduct ekran, int... isaretli) {
        for (int i : isaretli) {
            // Each tap toggles the row's ship mark, so an index given twice leaves that row
            // unmarked.
            satir(ekran, i).findViewById(R.id.checkAktar).performClick();
        }
        // With no indexes nothing is marked, which is the case isaretsizIrsaliyeGonderilmez
        // checks.
        ekran.findViewById(R.id.btnIrsaliyeOlustur).performClick();
    }

    private List<String> stokMiktarlari() {
        List<String> miktarlar = new ArrayList<>();
        // Asks the stub for every stock item with an empty keyword, as the employee with id 7.
        String cevap = ws("productlist", "depid", "", "locid", "", "empid", "7", "serviceid", "0", "keyword", "",
                "login_type", "0");
        // Each piece after the first starts with one stock value, so for a piece starting "10","X"
        // the text up to the comma is "10", which becomes 10 once the quotes are removed; this
        // relies on a comma after every value.
        for (String parca : cevap.split("\"PRODUCT_STOCK\":")) {
            miktarlar.add(parca.substring(0, parca.indexOf(',')).replace("\"", ""));
        }
        // The first piece is the text before the first stock key, so it is dropped.
        return miktarlar.subList(1, miktarlar.size());
    }

    @Test
    public void urunSatirlariMiktarDialoguSilmeVeIsaret() throws Exception {
        Intent niyet = urunNiyeti("SRV-101");
        // A no-op executor swallows the load started by the first instance, so the rows below can
        // only come from the recreated one.
        ShadowPausedAsyncTask.overrideExecutor(gorev -> { });
        ActivityController<ActivityServiceProduct> kontrol = Robolectric.buildActivity(ActivityServiceProduct.class, niyet).setup();
        ShadowPausedAsyncTask.overrideExecutor(null);
        ActivityServiceProduct ekran = yuklendi(kontrol.recreate()).get();
        OperasyonListAdaptor adaptor = satirlar(ekran);
        // SRV-101 starts with two products, the second with amount 15.
        assertEquals(2, adaptor.getCount());
        assertEquals("IP Kamera 2MP", ((TextView) satir(ekran, 0).findViewById(R.id.textViewDetail)).getText().toString());
        assertEquals("15", ((TextView) satir(ekran, 1).findViewById(R.id.textViewMiktar)).getText().toString());

        // Saving 20 in the dialog changes the item in the adapter at once.
        miktarGir(ekran, 1, "20", R.id.btnKaydet);
        assertEquals("20", ((ServiceOperation) adaptor.getItem(1)).getAMOUNT());
        // The recreated screen still shows 20, so the changed amount survives recreation; the
        // adaptor is then read again from the new screen.
        ekran = kontrol.recreate().get();
        adaptor = satirlar(ekran);
        assertEquals("20", ((ServiceOperation) adaptor.getItem(1)).getAMOUNT());
        // Cancel leaves the amount at 20 even though 99 was typed.
        miktarGir(ekran, 1, "99", R.id.btnVazgec);
        assertEquals("20", ((ServiceOperation) adaptor.getItem(1)).getAMOUNT());
        // An empty amount is refused with a toast.
        miktarGir(ekran, 1, "", R.id.btnKaydet);
        assertEquals("Miktar giriniz!", ShadowToast.getTextOfLatestToast());

        satir(ekran, 1).findViewById(R.id.checkAktar).performClick();
        assertTrue(((ServiceOperation) adaptor.getItem(1)).is_checked_ship());
        // Deleting row 0 leaves only the cable, which moves to position 0.
        satir(ekran, 0).findViewById(R.id.imRowDelete).performClick();
        assertEquals(1, adaptor.getCount());
        assertEquals("Koaksiyel Kablo", ((ServiceOperation) adaptor.getItem(0)).getPRODUCT_NAME());
    }

    @Test
    public void tamamlananServisteEkleVeIrsaliyeYok() throws Exception {
        // The completed-services flag is reset before each test by the base class.
        MainActivity.TAMAMLANAN_SERVISLER = true;
        ActivityServiceProduct ekran = urunler("SRV-103");
        assertEquals(View.GONE, ekran.findViewById(R.id.imageBtnUrunEkle).getVisibility());
        assertEquals(View.GONE, ekran.findViewById(R.id.btnIrsaliyeOlustur).getVisibility());
    }

    @Test
    public void urunAramaListelerSuzerVeSecileniServiseEkler() throws Exception {
        ActivityServiceProduct ekran = urunler("SRV-101");
        ekran.findViewById(R.id.imageBtnUrunEkle).performClick();
        Intent arama = shadowOf(ekran).getNextStartedActivityForResult().intent;
        assertEquals(ActivityUrunList.class.getName(), arama.getComponent().getClassName());
        ActivityController<ActivityUrunList> kontrol = Robolectric.buildActivity(ActivityUrunList.class, arama).setup();
        // The error-object server answers the list call with an object, which the screen reports
        // as an error.
        Fonksiyonlar.Dsn = hataNesnesiAdresi();
        kontrol.get().findViewById(R.id.btnUrunListele).performClick();
        bekle(() -> "Hata Oluştu!".equals(ShadowToast.getTextOfLatestToast()));
        // The stub is restored before the recreated screen lists again.
        Fonksiyonlar.Dsn = sunucu.url();
        // Recreating, pausing and resuming check that the list screen still works after a failed
        // call.
        ActivityUrunList urunListesi = kontrol.recreate().pause().resume().get();
        ListView stoklar = stokAra(urunListesi.getWindow().getDecorView(), "");
        // An empty keyword lists all six stock items.
        assertEquals(6, stoklar.getAdapter().getCount());
        ((EditText) urunListesi.findViewById(R.id.inputSearchStock)).setText("dedek");
        // The filter acts on the text change alone, without another list request.
        assertEquals(1, stoklar.getAdapter().getCount());
        assertEquals("25", ((TextView) satir(stoklar, 0).findViewById(R.id.textViewDepoMiktar)).getText().toString());
        ((EditText) urunListesi.findViewById(R.id.inputSearchStock)).setText("");
        assertEquals(6, stoklar.getAdapter().getCount());

        // The screen already holds two rows, so the new product becomes row 2 with amount 1.
        urunEkle(ekran, "dedek");
        assertEquals("Urun Eklendi!", ShadowToast.getTextOfLatestToast());
        ServiceOperation yeni = (ServiceOperation) satirlar(ekran).getItem(2);
        assertEquals("Duman Dedektörü", yeni.getPRODUCT_NAME());
        assertEquals("1", yeni.getAMOUNT());
    }

    @Test
    @Config(qualifiers = "land")
    public void yatayEkrandaUrunAramaYandakiBolmedeDogrudanEkler() throws Exception {
        // In landscape the add button shows the search pane inside the product screen instead of
        // starting a new screen.
        ActivityController<ActivityServiceProduct> kontrol =
                yuklendi(Robolectric.buildActivity(ActivityServiceProduct.class, urunNiyeti("SRV-101")).setup());
        kontrol.get().findViewById(R.id.imageBtnUrunEkle).performClick();
        // The pane's list view exists only after the add button is tapped.
        bekle(() -> kontrol.get().findViewById(R.id.listViewUrunler) != null);
        // The pane is still there after recreation, so the search runs in the recreated screen's
        // pane.
        ActivityServiceProduct ekran = kontrol.recreate().get();
        View bolme = ekran.findViewById(R.id.fragLayoutOperasyon);
        satir(stokAra(bolme, "kablo"), 0).findViewById(R.id.imgbtnAdd).performClick();

        assertEquals("Urun Eklendi!", ShadowToast.getTextOfLatestToast());
        assertEquals("Koaksiyel Kablo", ((ServiceOperation) satirlar(ekran).getItem(2)).getPRODUCT_NAME());
        // The added row also survives a switch back to portrait.
        RuntimeEnvironment.setQualifiers("port");
        assertEquals("Koaksiyel Kablo", ((ServiceOperation) satirlar(kontrol.recreate().get()).getItem(2)).getPRODUCT_NAME());
    }

    @Test
    public void irsaliyeIsaretliSatirlariGonderirStokDuserEklenenServiseGecer() throws Exception {
        Intent niyet = urunNiyeti("SRV-101");
        ActivityController<ActivityServiceProduct> kontrol = yuklendi(Robolectric.buildActivity(ActivityServiceProduct.class, niyet).setup());
        urunEkle(kontrol.get(), "dedek");
        Bundle durum = new Bundle();
        // The saved state is written into a Parcel and read back, so the restore below sees only
        // what survives parceling.
        kontrol.saveInstanceState(durum);
        Parcel paket = Parcel.obtain();
        paket.writeBundle(durum);
        paket.setDataPosition(0);
        // A new screen is built from the same intent and the parceled state, which must still hold
        // the added row at index 2.
        ActivityServiceProduct ekran = Robolectric.buildActivity(ActivityServiceProduct.class, niyet)
                .setup(paket.readBundle(getClass().getClassLoader())).get();
        // Rows 0 and 2 are marked, so the second product with amount 15 is not shipped.
        irsaliye(ekran, 0, 2);
        tikla(uyariBekle("İrsaliye Oluturuldu!"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("İrsaliye Oluşturuldu!", ShadowToast.getTextOfLatestToast());
        // Confirming the alert shows a toast and closes the product screen.
        assertTrue(ekran.isFinishing());

        // The first and fifth stock values each drop by one, from 10 to 9 and from 25 to 24.
        assertEquals("[9, 100, 2, 0, 24, 500]", stokMiktarlari().toString());
        String servisUrunleri = ws("serviceproductlist", "service_id", "101", "login_type", "0", "empid", "7", "irsaliye", "0");
        // The added product is now part of the service's product list on the server.
        assertTrue(servisUrunleri, servisUrunleri.contains("\"PRODUCT_NAME\":\"Duman Dedektörü\""));
    }

    @Test
    public void isaretsizIrsaliyeGonderilmez() throws Exception {
        ActivityServiceProduct ekran = urunler("SRV-101");
        irsaliye(ekran);
        assertEquals("Ürün seçiniz!", ShadowToast.getTextOfLatestToast());
        assertEquals("[10, 100, 2, 0, 25, 500]", stokMiktarlari().toString());
    }

    @Test
    public void stoktanFazlasiListelenirGonderilmezKategori172Haric() throws Exception {
        // SRV-102's first row is the alarm panel, whose stock is 2.
        ActivityServiceProduct ekran = urunler("SRV-102");
        // An amount of 3 exceeds that stock, so the note is refused with the product and its stock
        // named, and no stock changes.
        miktarGir(ekran, 0, "3", R.id.btnKaydet);
        irsaliye(ekran, 0);
        assertEquals("Aşağıdaki ürünler de depo miktarı aşılmıştır.irsaliye oluşturulamaz!\nAlarm Paneli Depo Miktarı :2\n",
                ShadowToast.getTextOfLatestToast());
        assertEquals("[10, 100, 2, 0, 25, 500]", stokMiktarlari().toString());

        // The screen is opened again from the server before the second part.
        ekran = urunler("SRV-102");
        urunEkle(ekran, "işçili");
        // Only the added labour item, row 1, is marked for the note.
        irsaliye(ekran, 1);
        uyariBekle("İrsaliye Oluturuldu!");
        // The fourth stock value goes from 0 to -1, so this item is shipped although it has no
        // stock.
        assertEquals("[10, 100, 2, -1, 25, 500]", stokMiktarlari().toString());
    }

    @Test
    public void sayiOlmayanMiktarReddedilir() throws Exception {
        ActivityServiceProduct ekran = urunler("SRV-101");
        // The dialog accepts text that is not a number; the note is refused only when it is
        // created.
        miktarGir(ekran, 0, "bir", R.id.btnKaydet);
        irsaliye(ekran, 0);
        assertEquals("Geçerli bir değer giriniz!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ayniStokIkiKezSunucununEksiBirCevabiniAlir() throws Exception {
        ActivityServiceProduct ekran = urunler("SRV-101");
        // The same stock item is added twice, as rows 2 and 3.
        urunEkle(ekran, "dedek");
        urunEkle(ekran, "dedek");
        irsaliye(ekran, 2, 3);
        // The answer arrives in the background, so the test waits for the toast instead of reading
        // it at once.
        bekle(() -> "İrsaliye içerisinde birden fazla aynı stok olamaz!".equals(ShadowToast.getTextOfLatestToast()));
        // No stock value changes when the duplicate is refused.
        assertEquals("[10, 100, 2, 0, 25, 500]", stokMiktarlari().toString());
    }
}
