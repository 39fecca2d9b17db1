/*
 * Prints a service's slip to a Bluetooth printer, using Robolectric's Bluetooth shadows in place
 * of a device. Before each test the connect permission is granted and one named printer is bonded
 * to the default adapter. yaziciSec taps print on the detail screen and runs the picker, which
 * lists the bonded devices and finishes once one is tapped. yazdir then drains the picked socket's
 * output on a background thread, hands the picker's result back to the detail screen so it prints,
 * checks the fixed leading and trailing bytes, and splits the rest into text lines. The tests
 * check the slip's lines and blank margins, paging with a five-line bottom margin, and what is
 * sent when no printer is bonded or the connection fails.
 */
package com.bradarix.metin.smartservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

/**
 * Printing the service slip on a Bluetooth printer (Robolectric's Bluetooth shadows).
 */
public class YazdirTest extends SunucuTesti {

    /**
     * The bonded printer, kept so the last test can bond it again and open a socket to it.
     */
    private BluetoothDevice yazici;

    @Before
    public void yaziciEslestir() {
        // The permission is granted so the picker can list the bonded devices.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        yazici = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(yazici).setName("Fiş Yazıcı");
        // A set holding only this printer makes it the first entry in the picker's list.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<>(Arrays.asList(yazici)));
    }

    /** Taps Yazdır, picks the printer and returns the picker screen. */
    private static ActivityBTWrapper yaziciSec(ActivityServiceDetail detay, ShadowActivity.IntentForResult[] secici) {
        // The print button starts the picker for a result, so its request intent is kept in secici
        // for the caller.
        detay.findViewById(R.id.yazdirButton).performClick();
        secici[0] = shadowOf(detay).getNextStartedActivityForResult();
        assertEquals(ActivityBTWrapper.class.getName(), secici[0].intent.getComponent().getClassName());
        ActivityBTWrapper ekran = Robolectric.buildActivity(ActivityBTWrapper.class, secici[0].intent).setup().get();
        // With no bonded device the picker finishes during setup, so there is no list to tap.
        if (!ekran.isFinishing()) {
            // The picker's list is the first child of the content view and has no id.
            ListView liste = (ListView) ((ViewGroup) ekran.findViewById(android.R.id.content)).getChildAt(0);
            // Rows are laid out so that child 0 exists and can be clicked.
            shadowOf(liste).populateItems();
            liste.performItemClick(liste.getChildAt(0), 0, 0);
        }
        // The picker finishes in both branches.
        assertTrue(ekran.isFinishing());
        return ekran;
    }

    /** Prints the slip and returns what the printer received, as lines of its code page 1254 text. */
    private static List<String> yazdir(ActivityServiceDetail detay) throws Exception {
        ShadowActivity.IntentForResult[] secici = new ShadowActivity.IntentForResult[1];
        ActivityBTWrapper ekran = yaziciSec(detay, secici);
        // The picker stores the socket statically, so it is read after the picker has finished.
        BluetoothSocket soket = ActivityBTWrapper.getSocket();
        final InputStream yazici = shadowOf(soket).getOutputStreamSink();
        final ByteArrayOutputStream alinan = new ByteArrayOutputStream();
        // The sink is drained on a second thread while the main thread runs the looper that
        // prints.
        Thread okuyucu = new Thread(() -> {
            byte[] tampon = new byte[1024];
            try {
                // Reading stops at end of stream or when the closed socket throws.
                for (int n; (n = yazici.read(tampon)) > 0; ) {
                    // alinan is locked on both threads so the main thread sees every byte written.
                    synchronized (alinan) {
                        alinan.write(tampon, 0, n);
                    }
                }
            } catch (IOException bitti) {
                // the socket was closed
            }
        });
        // A daemon thread still blocked in read does not keep the test JVM running.
        okuyucu.setDaemon(true);
        okuyucu.start();
        // Delivering the picker's result to the detail screen is what starts the printing.
        shadowOf(detay).receiveResult(secici[0].intent, shadowOf(ekran).getResultCode(), shadowOf(ekran).getResultIntent());
        bekle(() -> yazici.available() == 0);
        // Even with nothing left unread, the reader may still be copying its last chunk.
        Thread.sleep(200);
        byte[] bayt;
        synchronized (alinan) {
            bayt = alinan.toByteArray();
        }
        // The first three bytes are fixed, and the slip ends with two line feeds.
        assertArrayEquals(new byte[]{27, 33, 0}, Arrays.copyOf(bayt, 3));
        assertArrayEquals(new byte[]{10, 10}, Arrays.copyOfRange(bayt, bayt.length - 2, bayt.length));
        // The five fixed bytes are cut off, and -1 keeps the trailing empty lines so blank margins
        // can be counted.
        return Arrays.asList(new String(bayt, 3, bayt.length - 5, "windows-1254").split("\n", -1));
    }

    private static int bos(List<String> satirlar, int bas, int son) {
        // Counts the empty lines from index bas up to, but not including, son.
        return Collections.frequency(satirlar.subList(bas, son), "");
    }

    @Test
    public void fisYaziciyaGider() throws Exception {
        ActivityController<ActivityServiceDetail> kontrol = detayKontrol(calisan(), "SRV-102");
        List<String> fis = yazdir(kontrol.get());

        // The slip opens with a top margin of 13 blank lines.
        assertEquals(13, bos(fis, 0, 13));
        assertEquals(Arrays.asList(
                "Müşteri Adı       :Beta Enerji Ltd.",
                "Proje No          :PRJ-002 Proje Adı: Beta Santral",
                "Yetkili           :Ayşe Demir",
                "Adres             :Atatürk Blv. No:10 Çankaya",
                "Randevu Tarihi    :16/12/2026 Randevu Saati  :  10:00",
                "Servis Tarihi     : Varış Saati    :  ",
                "Ayrılış Saati     : ",
                "Is Emri No        :SRV-102",
                "Bildirim Sebebi   :Alarm bakımı",
                "  Yapılan Çalışmalar:",
                "",
                "Sensörler tek tek denendi.",
                "Panel yedek pili değiştirildi.",
                "",
                "  Urunler Ve Adetler:",
                "",
                " Ürün:Alarm Paneli / Miktar:1 "), fis.subList(13, 30));
        // the rest of the first page's 19 product rows, then the bottom margin of the settings' default 20
        assertEquals(18 + 20, bos(fis, 30, fis.size() - 1));
        // Destroying the detail screen ends the test with the activity shut down.
        kontrol.destroy();
    }

    @Test
    public void uzunIsSatirlaraUzunUrunListesiSayfalaraBolunur() throws Exception {
        // The line count setting is set to 5 before the detail screen opens.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("satirsayisi", "5").commit();
        ActivityController<ActivityServiceDetail> kontrol = detayKontrol(calisan(), "SRV-106");
        List<String> fis = yazdir(kontrol.get());

        // Work text is wrapped at 60 characters, so this sentence ends its first line at imzal.
        int is = fis.indexOf("Sarf malzemeleri depoya teslim edildi, teslim tutanağı imzal");
        assertEquals("atıldı ve sayım yapıldı.", fis.get(is + 1));
        int u19 = fis.indexOf(" Ürün:Sarf malzemesi 19 / Miktar:19 ");
        int u20 = fis.indexOf(" Ürün:Sarf malzemesi 20 / Miktar:20 ");
        int u59 = fis.indexOf(" Ürün:Sarf malzemesi 59 / Miktar:59 ");
        int u60 = fis.indexOf(" Ürün:Sarf malzemesi 60 / Miktar:60 ");
        int u61 = fis.indexOf(" Ürün:Sarf malzemesi 61 / Miktar:61 ");
        // page 1 holds 19 rows; each later page starts after the bottom (5) and top (13) margins
        assertEquals(is + 2 + 3 + 18, u19);
        assertEquals(5 + 13, u20 - u19 - 1);
        // Page 2 holds rows 20 to 59, 40 rows with no margin between them.
        assertEquals(39, u59 - u20);
        assertEquals(5 + 13, u60 - u59 - 1);
        assertEquals(1, u61 - u60);
        // page 3's 40 rows end with 38 blank ones, then its bottom margin
        assertEquals(38 + 5, bos(fis, u61 + 1, fis.size() - 1));
        // Every line after product 61 up to the last element is blank.
        assertEquals(fis.size() - u61 - 2, bos(fis, u61 + 1, fis.size() - 1));
        kontrol.destroy();
    }

    @Test
    public void yaziciYoksaVeyaBaglanamazsaSoketsizKapanirHicbirSeyGitmez() throws Exception {
        ActivityServiceDetail detay = detayAc(calisan(), "SRV-102");
        ShadowActivity.IntentForResult[] secici = new ShadowActivity.IntentForResult[1];

        // With no bonded device the picker ends without a socket, and printing gets no socket.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<BluetoothDevice>());
        ActivityBTWrapper ekran = yaziciSec(detay, secici);
        assertNull(ActivityBTWrapper.getSocket());
        shadowOf(detay).receiveResult(secici[0].intent, shadowOf(ekran).getResultCode(), shadowOf(ekran).getResultIntent());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<>(Arrays.asList(yazici)));
        // A socket to the printer is created and closed before the picker connects.
        BluetoothSocket soket = yazici.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        soket.close();
        ekran = yaziciSec(detay, secici);
        // The test expects the connection to fail, with this toast and no stored socket.
        assertEquals("Yazıcıya bağlanılamadı!", ShadowToast.getTextOfLatestToast());
        assertNull(ActivityBTWrapper.getSocket());
        shadowOf(detay).receiveResult(secici[0].intent, shadowOf(ekran).getResultCode(), shadowOf(ekran).getResultIntent());
        // Nothing reaches that closed socket's sink.
        assertEquals(0, shadowOf(soket).getOutputStreamSink().available());
    }
}
