/*
 * Checks a service's photos on ActivityServiceDetail: uploading an image picked from a faked
 * gallery, a failed upload, thumbnails with the full-screen viewer, and deleting with a
 * confirmation. resimSayisi counts ASSET_ID occurrences in the imagelist text for a service id, so
 * the assertions look past the on-screen list. Native graphics mode makes Bitmap encoding and
 * decoding produce real images.
 */
package com.bradarix.metin.smartservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * A service's photos: adding one from the gallery, the list with thumbnails, full screen, delete.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResimTest extends SunucuTesti {

    /**
     * The fake gallery answers with this URI, and galeridenSec registers bytes for it before
     * delivering the pick.
     */
    private static final Uri SECILEN = Uri.parse("content://media/external/images/media/42");

    /** Taps the photo button and answers the gallery's pick with these bytes. */
    private static void galeridenSec(ActivityServiceDetail ekran, byte[] icerik) {
        metinli(ekran.getWindow().getDecorView(), "Resim Ekle").performClick();
        ShadowActivity.IntentForResult secim = shadowOf(ekran).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, secim.intent.getAction());
        // The stream is registered before the result is delivered, so it is there whenever the
        // screen opens the URI.
        shadowOf(ekran.getContentResolver()).registerInputStream(SECILEN, new ByteArrayInputStream(icerik));
        shadowOf(ekran).receiveResult(secim.intent, Activity.RESULT_OK, new Intent().setData(SECILEN));
    }

    private static byte[] yesilJpeg() {
        // A 40 by 30 solid green bitmap, saved as JPEG at quality 90, gives a small valid image to
        // upload.
        Bitmap foto = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        foto.eraseColor(Color.GREEN);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        foto.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        return jpeg.toByteArray();
    }

    private int resimSayisi(String servisId) {
        // split yields one more piece than separators. A text with two ASSET_ID gives three
        // pieces, so the count is 2; an empty text gives one piece, so the count is 0.
        return ws("imagelist", "serviceid", servisId).split("ASSET_ID").length - 1;
    }

    @Test
    public void galeridenSecilenResimYuklenirVeEkranYenidenGorununceListelenir() throws Exception {
        ActivityController<ActivityServiceDetail> kontrol = detayKontrol(calisan(), "SRV-106");
        ActivityServiceDetail ekran = kontrol.get();
        final ListView resimler = ekran.findViewById(R.id.listviewimagelist);
        // SRV-106 starts with no photos.
        assertEquals(0, resimler.getAdapter().getCount());

        galeridenSec(ekran, yesilJpeg());
        // The upload completes asynchronously, so the test waits for the success toast before
        // checking the flag and the server count.
        bekle(() -> "Resim Eklendi.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ActivityServiceDetail.RESIM_VARMI);
        assertEquals(1, resimSayisi("106"));

        // Stopping and restarting the screen must reload the list with the new photo, so the test
        // waits for the adapter to hold one row.
        kontrol.pause().stop().restart().start().resume();
        bekle(() -> resimler.getAdapter().getCount() == 1);
    }

    @Test
    public void sunucuyaUlasmayanYuklemeHataGosterir() throws Exception {
        ActivityServiceDetail ekran = detayAc(calisan(), "SRV-106");
        // Dsn is switched only after the screen has loaded, so only the upload meets
        // kapaliAdres().
        Fonksiyonlar.Dsn = kapaliAdres();
        galeridenSec(ekran, yesilJpeg());
        bekle(() -> "Resim ekleme Hata oluştu!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, resimSayisi("106"));
    }

    @Test
    public void listeKucukResimleriGosterirSatirTamEkranAcarDokununcaKapanir() throws Exception {
        ActivityServiceDetail detay = detayAc(calisan(), "SRV-101");
        ListView resimler = detay.findViewById(R.id.listviewimagelist);
        final ImageView kucuk = satir(resimler, 0).findViewById(R.id.imgViewImza);
        // Thumbnails load asynchronously, so the width is read only once a bitmap is set.
        bekle(() -> kucuk.getDrawable() instanceof BitmapDrawable);
        assertEquals(64, ((BitmapDrawable) kucuk.getDrawable()).getBitmap().getWidth());

        // A click on the row itself, not its delete icon, opens the full-screen viewer.
        satir(resimler, 0).performClick();
        Intent niyet = shadowOf(detay).getNextStartedActivity();
        assertEquals(ActivityResimGoruntule.class.getName(), niyet.getComponent().getClassName());
        ActivityResimGoruntule tamEkran = Robolectric.buildActivity(ActivityResimGoruntule.class, niyet).setup().get();
        final ImageView buyuk = tamEkran.findViewById(R.id.imageView2);
        bekle(() -> buyuk.getDrawable() instanceof BitmapDrawable);
        assertEquals(48, ((BitmapDrawable) buyuk.getDrawable()).getBitmap().getHeight());
        // A tap on the full-size image closes the viewer.
        buyuk.performClick();
        assertTrue(tamEkran.isFinishing());
    }

    @Test
    public void silmeHayirdaKalirEvetteSunucudanVeListedenGider() throws Exception {
        ActivityServiceDetail detay = detayAc(calisan(), "SRV-101");
        ListView resimler = detay.findViewById(R.id.listviewimagelist);

        satir(resimler, 0).findViewById(R.id.imRowDelete_image).performClick();
        // Answering no keeps both photos of service 101 on the server.
        tikla(uyariBekle("Resim silinecek! Eminmisiniz?"), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, resimSayisi("101"));
        // A delete under kapaliAdres() shows the error toast. Dsn goes back to the server before
        // the real delete.
        Fonksiyonlar.Dsn = kapaliAdres();
        satir(resimler, 0).findViewById(R.id.imRowDelete_image).performClick();
        tikla(uyariBekle("Resim silinecek! Eminmisiniz?"), DialogInterface.BUTTON_POSITIVE);
        bekle(() -> "Hata Oluştu!".equals(ShadowToast.getTextOfLatestToast()));
        Fonksiyonlar.Dsn = sunucu.url();

        satir(resimler, 0).findViewById(R.id.imRowDelete_image).performClick();
        tikla(uyariBekle("Resim silinecek! Eminmisiniz?"), DialogInterface.BUTTON_POSITIVE);
        // A successful delete brings a second dialog; after it, both the server and the list hold
        // one photo.
        tikla(uyariBekle("Resim Silindi"), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, resimSayisi("101"));
        assertEquals(1, resimler.getAdapter().getCount());
    }

    @Test
    public void sonResimSilinemez() throws Exception {
        ActivityServiceDetail detay = detayAc(calisan(), "SRV-102");
        // SRV-102 has one photo, so its delete is refused at once with a toast and the server
        // keeps the photo.
        satir((ListView) detay.findViewById(R.id.listviewimagelist), 0).findViewById(R.id.imRowDelete_image).performClick();
        assertEquals("En az bir resim bırakmak zorundasınız!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, resimSayisi("102"));
    }
}
