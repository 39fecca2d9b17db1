package com.bradarix.metin.smartservice;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.SmartServiceStub;

/**
 * Starts a fresh web-service replacement (stubs/) for every test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SunucuTesti {

    protected SmartServiceStub sunucu;
    private HttpServer hataVeren;

    interface Kosul {
        boolean saglandi() throws Exception;
    }

    @Before
    public void sunucuyuBaslat() throws IOException {
        sunucu = new SmartServiceStub(0);
        Fonksiyonlar.Dsn = sunucu.url();
        MainActivity.TAMAMLANAN_SERVISLER = false;
        ActivityServiceDetail.RESIM_VARMI = false;
        ActivityServiceDetail.printServis = new PrintClass();
    }

    @After
    public void sunucuyuDurdur() {
        sunucu.stop();
        if (hataVeren != null) {
            hataVeren.stop(0);
        }
    }

    static Person calisan() {
        Person p = new Person("ahmet", "1234");
        p.setKulId("7");
        p.setKulType("0");
        return p;
    }

    static Person uye() {
        Person p = new Person("mehmet", "4321");
        p.setKulId("21");
        p.setKulType("1");
        return p;
    }

    /** AsyncTask, Volley and Picasso answer on real threads: run the main looper until kosul holds. */
    static void bekle(Kosul kosul) throws Exception {
        long son = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (kosul.saglandi()) {
                return;
            }
            if (System.currentTimeMillis() > son) {
                fail("beklenen durum gelmedi");
            }
            Thread.sleep(20);
        }
    }

    /** The stub's own answer, to check what it holds after the app's calls. */
    String ws(String method, String... adDeger) {
        List<NameValuePair> params = new ArrayList<>();
        for (int i = 0; i < adDeger.length; i += 2) {
            params.add(new BasicNameValuePair(adDeger[i], adDeger[i + 1]));
        }
        return new PostClass().httpPost(sunucu.url() + "/web_services/smartservice_ws.cfc?wsdl&method=" + method,
                "POST", params, 5000);
    }

    /** Waits for an alert that says mesaj. */
    static AlertDialog uyariBekle(final String mesaj) throws Exception {
        bekle(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && mesaj.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps a dialog button; the dialog runs its listener from the main looper. */
    static void tikla(Dialog dialog, int dugme) {
        ((AlertDialog) dialog).getButton(dugme).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a date icon and sets the picker to day/month/year. */
    static void tarihSec(Activity ekran, int ikon, int gun, int ay, int yil) {
        ekran.findViewById(ikon).performClick();
        DatePickerDialog tarih = (DatePickerDialog) ShadowDialog.getLatestDialog();
        tarih.updateDate(yil, ay - 1, gun);
        tikla(tarih, DialogInterface.BUTTON_POSITIVE);
    }

    /** Taps a time icon and sets the picker to saat:dakika. */
    static void saatSec(Activity ekran, int ikon, int saat, int dakika) {
        ekran.findViewById(ikon).performClick();
        TimePickerDialog saatDialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        saatDialog.updateTime(saat, dakika);
        tikla(saatDialog, DialogInterface.BUTTON_POSITIVE);
    }

    /** An address on this machine where nothing listens. */
    static String kapaliAdres() throws IOException {
        try (ServerSocket soket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + soket.getLocalPort();
        }
    }

    /** An address on this machine that answers every call with an error object in place of a list. */
    String hataNesnesiAdresi() throws IOException {
        hataVeren = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        hataVeren.createContext("/", istek -> {
            byte[] govde = "{\"hata\":\"Oturum bulunamadı\"}".getBytes(StandardCharsets.UTF_8);
            istek.sendResponseHeaders(200, govde.length);
            istek.getResponseBody().write(govde);
            istek.close();
        });
        hataVeren.start();
        return "http://127.0.0.1:" + hataVeren.getAddress().getPort();
    }

    /** The view under kok that shows metin, such as a button with no id. */
    static View metinli(View kok, String metin) {
        if (kok instanceof TextView && metin.contentEquals(((TextView) kok).getText())) {
            return kok;
        }
        for (int i = 0; kok instanceof ViewGroup && i < ((ViewGroup) kok).getChildCount(); i++) {
            View bulunan = metinli(((ViewGroup) kok).getChildAt(i), metin);
            if (bulunan != null) {
                return bulunan;
            }
        }
        return null;
    }

    /** The text that the screen's view shows. */
    static String metin(Activity ekran, int id) {
        return ((TextView) ekran.findViewById(id)).getText().toString();
    }

    /** Row i as the list's adapter builds it, with its listeners. */
    static View satir(ListView liste, int i) {
        return liste.getAdapter().getView(i, null, liste);
    }

    /** Lists the user's services, as the service list does, and taps the detail button of one. */
    Intent detayNiyeti(Person kullanici, String servisNo) throws Exception {
        ActivityServiceList ekran = Robolectric.buildActivity(ActivityServiceList.class,
                new Intent().putExtra("putuser", kullanici)).setup().get();
        ekran.findViewById(R.id.btnServiceListele).performClick();
        final ListView liste = ekran.findViewById(R.id.listViewService);
        bekle(() -> liste.getAdapter() != null);
        for (int i = 0; i < liste.getAdapter().getCount(); i++) {
            if (((WrkService) liste.getAdapter().getItem(i)).getServiceNo().equals(servisNo)) {
                satir(liste, i).findViewById(R.id.imgbtnServiceDetail).performClick();
                return shadowOf(ekran).getNextStartedActivity();
            }
        }
        throw new AssertionError(servisNo + " listede yok");
    }

    /** The detail screen of a service, once its works and photos have loaded. */
    ActivityServiceDetail detayAc(Person kullanici, String servisNo) throws Exception {
        return detayKontrol(kullanici, servisNo).get();
    }

    ActivityController<ActivityServiceDetail> detayKontrol(Person kullanici, String servisNo) throws Exception {
        ActivityController<ActivityServiceDetail> kontrol = Robolectric.buildActivity(ActivityServiceDetail.class,
                detayNiyeti(kullanici, servisNo)).setup();
        final ActivityServiceDetail ekran = kontrol.get();
        final ListView isler = ekran.findViewById(R.id.listviewislist);
        final ListView resimler = ekran.findViewById(R.id.listviewimagelist);
        bekle(() -> isler.getAdapter() != null && resimler.getAdapter() != null
                && ActivityServiceDetail.printServis.getOperasyonList() != null);
        return kontrol;
    }
}
