/*
 * Shows one field-service record from the intent extras, lets the user change its actual and
 * planned dates and its description and send them to the server, lists and uploads the service's
 * images, and prints a service form on a Bluetooth printer. onCreate checks for a user, fills the
 * views from wrkService and starts the async fetches for the work rows, operations and images. The
 * update button copies the view text back into wrkService and runs ServiceUpdateAsync. Printing
 * goes yazdir, then StartBluetoothConnection, then senddatatodevice, with a detour through the
 * device picker and onActivityResult when no socket is held. workList, operasyonList, printServis
 * and the Bluetooth socket are static, so they are shared with other classes and outlive a single
 * instance of the screen.
 */
package com.bradarix.metin.smartservice;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs a Person under the extra "putuser" and a WrkService under "wrkservice"; every view,
 * request and printout here is keyed to that service's id and number.
 */
public class ActivityServiceDetail extends AppCompatActivity {

    /**
     * Static, so the list outlives this activity and other classes can see it; islistDoldur, the
     * home action and onSaveInstanceState each replace it, and yazdir passes it to the printout.
     */
    public static List<Work> workList;
    /**
     * Replaced by a new Work on every onCreate.
     */
    static public Work UPDATE_WORK;
    /**
     * Static product list; the home action empties it before leaving the screen.
     */
    public static List<ServiceOperation> operasyonList;
    /**
     * Request code matched in onActivityResult; that result carries an updated service under
     * "result".
     */
    public static final int WORKDETAILRESULT = 2;
    /**
     * Set by ResimListele to whether the last image list response had any entry.
     */
    public static Boolean RESIM_VARMI = false;
    /**
     * Request code for the gallery pick started in GaleryResimAc.
     */
    private static final int RESULT_LOAD_IMAGE = 4;
    /**
     * Static holder of the values the printed page is built from; yazdir fills it and
     * senddatatodevice reads it.
     */
    public static PrintClass printServis = new PrintClass();
    TextView basvuruno, musteri, yetkili, proje, sevkadres, ililce, konu, planlananbaslamatarih, planlananbitistarih, gerceklesenbaslamatarih, gerceklesenbitistarih, planlananbitissaat, planlananbaslamasaat, gerceklesenbitissaat, gerceklesenbaslamasaat, tvimzaresmi;
    EditText aciklama;
    ListView lvisListesi, lvImagelist;
    Button buttonGuncelle, buttonYazdir;
    Person User;
    WrkService wrkService;
    ImageView imageView;
    Bitmap bitmap;
    String[] deploc;
    SharedPreferences ayarlar;
    /**
     * Checked in the Bluetooth result branch; the page is sent only while it is false.
     */
    private boolean PrintImage = false;
    /**
     * Sent as the third byte of the command written before the page text.
     */
    byte FontStyleVal;
    /**
     * Selects the branch in senddatatodevice; only 0 has one, and yazdir sets it to 0.
     */
    int mPrintType = 0;
    /**
     * Static, so a connected socket is reused by later prints and by new instances of this screen
     * until onDestroy closes and clears it.
     */
    private static BluetoothSocket mbtSocket;
    private static OutputStream mbtOutputStream;
    /**
     * One Volley queue per activity instance, used by ResimGonderClick and ResimListele.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);
        UPDATE_WORK = new Work();
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        ayarlar = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        //Activity dan gelen degerleri al
        Bundle extras = getIntent().getExtras();
        // Without extras User stays null, and the check below sends the user to the login screen.
        if (extras != null) {
            User = extras.getParcelable("putuser");
            wrkService = extras.getParcelable("wrkservice");
        }
        // With no user the login screen is started in place of this one.
        if (User == null) {
            Intent loginActivity = new Intent(getApplicationContext(), ActivityLogin.class);
            startActivity(loginActivity);
            finish();
            return;
        }
        // Both list views are looked up before the fetches below, because the image list response
        // sets its adapter on lvImagelist.
        lvImagelist = findViewById(R.id.listviewimagelist);
        lvisListesi = findViewById(R.id.listviewislist);

        // On recreation the service and work list come from the bundle written by
        // onSaveInstanceState; both branches then start the same calls, so the work rows and
        // images are requested from the server again either way.
        if (savedInstanceState != null) {
            // Restore value of members from saved state
            this.wrkService = savedInstanceState.getParcelable("selectedservice");
            this.workList = savedInstanceState.getParcelableArrayList("worklistkey");
            islistDoldur();
            ResimListele();
            Log.d("save", "save instance calisti");
        } else {
            // Probably initialize members with default values for a new instance
            Log.d("save", "save instance tirt");
            islistDoldur();
            ResimListele();

        }


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The title is built from the service number, so wrkService must be set by this point.
        getSupportActionBar().setTitle(wrkService.getServiceNo() + " Nolu Servis Detay");
        // Keeps the keyboard hidden when the screen opens, even though the description field can
        // be edited.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        basvuruno = findViewById(R.id.basvuruNoEditText);
        musteri = findViewById(R.id.musteriEditText);
        yetkili = findViewById(R.id.yetkiliEditText);
        proje = findViewById(R.id.projeEditText);
        sevkadres = findViewById(R.id.sevkadresEditText);
        ililce = findViewById(R.id.ililceEditText);
        konu = findViewById(R.id.konuEditText);
        planlananbaslamatarih = findViewById(R.id.planlananBaslamaTarihEditText);
        planlananbitistarih = findViewById(R.id.planlananBitisTarihEditText);
        planlananbaslamasaat = findViewById(R.id.planlananBaslamaSaatEditText);
        planlananbitissaat = findViewById(R.id.planlananBitisSaatEditText);

        gerceklesenbaslamatarih = findViewById(R.id.gercekBaslamaTarihEditText);
        gerceklesenbitistarih = findViewById(R.id.gercekBitisTarihEditText);
        gerceklesenbaslamasaat = findViewById(R.id.gercekBaslamaSaatEditText);
        gerceklesenbitissaat = findViewById(R.id.gercekBitisSaatEditText);

        aciklama = findViewById(R.id.aciklamaEditText);
        // While a finger is down on the description, the parent is told not to take over the
        // touch, so a multi-line text inside a scrolling layout can scroll itself; on ACTION_UP
        // the parent may intercept again.
        aciklama.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false leaves the event to the text field, so typing, selection and its
                // own scrolling still work.
                return false;
            }
        });

        basvuruno.setText(wrkService.getServiceNo());
        musteri.setText(wrkService.getApplicatorCompName());
        musteri.setFocusable(true);
        yetkili.setText(wrkService.getApplicatorName());
        sevkadres.setText(wrkService.getServiceAdres());
        proje.setText("P.No:" + wrkService.getProjectNumber() + " Proje:" + wrkService.getProjectHead());
        ililce.setText(wrkService.getCityName() + "/" + wrkService.getCountyName());
        konu.setText(wrkService.getServiceHead());
        imageView = findViewById(R.id.imageViewGstartTime);


        // Tapping a work row only marks it selected; nothing else follows.
        lvisListesi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.setSelected(true);
            }
        });


        // Each part starts empty, so a stored value that is not exactly date, space, time leaves
        // both its date and time views blank.
        String gbt_tarih = "", gbs_tarih = "", pbt_tarih = "", pbs_tarih = "";
        String gbt_saat = "", gbs_saat = "", pbs_saat = "", pbt_saat = "";

        //Gerceklesen Bitis Tarih
        if (wrkService.getGerceklesenBitis().split(" ").length == 2) {
            gbt_tarih = wrkService.getGerceklesenBitis().split(" ")[0];
            gbt_saat = wrkService.getGerceklesenBitis().split(" ")[1];
        }
        //Gerceklesen Baslangic Tarih
        if (wrkService.getGerceklesenBaslangic().split(" ").length == 2) {
            gbs_tarih = wrkService.getGerceklesenBaslangic().split(" ")[0];
            gbs_saat = wrkService.getGerceklesenBaslangic().split(" ")[1];
        }
        //Planlanan Baslangic
        if (wrkService.getPlanlananBaslangic().split(" ").length == 2) {
            pbs_tarih = wrkService.getPlanlananBaslangic().split(" ")[0];
            pbs_saat = wrkService.getPlanlananBaslangic().split(" ")[1];
        }
        //Planlanan Bitis
        if (wrkService.getPlanlananBitis().split(" ").length == 2) {
            pbt_tarih = wrkService.getPlanlananBitis().split(" ")[0];
            pbt_saat = wrkService.getPlanlananBitis().split(" ")[1];
        }
        // Dots in the stored dates are shown as slashes, so "x.y.z" appears as "x/y/z"; the update
        // button later sends this shown text back, slashes included.
        planlananbaslamatarih.setText(pbs_tarih.replace(".", "/"));
        planlananbitistarih.setText(pbt_tarih.replace(".", "/"));
        planlananbaslamasaat.setText(pbs_saat);
        planlananbitissaat.setText(pbt_saat);
        gerceklesenbaslamatarih.setText(gbs_tarih.replace(".", "/"));
        gerceklesenbitistarih.setText(gbt_tarih.replace(".", "/"));
        gerceklesenbaslamasaat.setText(gbs_saat);
        gerceklesenbitissaat.setText(gbt_saat);
        aciklama.setText(wrkService.getServiceDetail());

        //Tarih ve saat EditTextleri disable yap
        planlananbaslamatarih.setEnabled(false);
        planlananbitistarih.setEnabled(false);
        planlananbaslamasaat.setEnabled(false);
        planlananbitissaat.setEnabled(false);
        gerceklesenbaslamatarih.setEnabled(false);
        gerceklesenbitistarih.setEnabled(false);
        gerceklesenbaslamasaat.setEnabled(false);
        gerceklesenbitissaat.setEnabled(false);
        buttonGuncelle = findViewById(R.id.kaydetButton);
        //Uygulama tamamlanan servisleri cekmis tamamlanan servisler guncellenemez
        if (MainActivity.TAMAMLANAN_SERVISLER) {
            buttonGuncelle.setVisibility(View.GONE);
        } else {
            buttonGuncelle.setVisibility(View.VISIBLE);
        }
        // Rebuilds each stored date as the shown date, a space and the shown time; when both views
        // are empty the stored value becomes a single space.
        buttonGuncelle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String gbs_tarih = gerceklesenbaslamatarih.getText().toString(),
                        gbs_saat = gerceklesenbaslamasaat.getText().toString(), gbt_tarih = gerceklesenbitistarih.getText().toString(), gbt_saat = gerceklesenbitissaat.getText().toString(),
                        pbs_tarih = planlananbaslamatarih.getText().toString(), pbs_saat = planlananbaslamasaat.getText()
                        .toString(), pbt_tarih = planlananbitistarih.getText().toString(), pbt_saat = planlananbitissaat.getText().toString();

                //Yeni tarihleri wrkservis nesnesine set ediyorum ve servis updata async cagirip update ediyorum
                wrkService.setGerceklesenBaslangic(gbs_tarih + " " + gbs_saat);
                wrkService.setGerceklesenBitis(gbt_tarih + " " + gbt_saat);
                wrkService.setPlanlananBaslangic(pbs_tarih + " " + pbs_saat);
                wrkService.setPlanlananBitis(pbt_tarih + " " + pbt_saat);
                wrkService.setServiceDetail(aciklama.getText().toString());
                // The task is executed asynchronously, so the click returns before the server has
                // answered; the user and the true flag are passed straight through.
                ServiceUpdateAsync taskserviceupdate = new ServiceUpdateAsync(ActivityServiceDetail.this, wrkService, User, true);
                taskserviceupdate.execute();
            }
        });
        buttonYazdir = findViewById(R.id.yazdirButton);
        buttonYazdir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               yazdir();
            }
        });
    }


    /**
     * Starts three async tasks with no waiting between them: a work list fetch, a second
     * AsyncIsList run that differs only by the extra argument 1, and an operation product fetch
     * given a new empty list. workList is reset to a new empty list first.
     */
    public void islistDoldur() {
        //Servis ıd sine gore islistesi çekiyoruz
        workList = new ArrayList<Work>();
        // Parameter order passed to the task: service id, user id, user type.
        String params[] = {String.valueOf(wrkService.getServiceId()), String.valueOf(User.getKulId()), String.valueOf(User.getKulType())};
        AsyncIsList asyncIsList = new AsyncIsList(ActivityServiceDetail.this, User, wrkService);
        asyncIsList.execute(params);
        String paramsopr[] = {String.valueOf(wrkService.getServiceId()), String.valueOf(User.getKulId()), String.valueOf(User.getKulType())};
        asyncIsList = new AsyncIsList(ActivityServiceDetail.this, User, wrkService, 1);
        asyncIsList.execute(paramsopr);
        List<ServiceOperation> serviceOperationList = new ArrayList<>();
        OperasyonProductAsync operasyonProductAsync = new OperasyonProductAsync(ActivityServiceDetail.this, User, wrkService.getServiceId(), serviceOperationList);
        operasyonProductAsync.execute();
    }

    /**
     * Takes the shown date and time text rather than the stored values, so picker changes made
     * since opening the screen appear on paper even before an update is sent.
     */
    public void yazdir() {


        String gbt_tarih = "", gbs_tarih = "", pbt_tarih = "", pbs_tarih = "";
        String gbt_saat = "", gbs_saat = "", pbs_saat = "", pbt_saat = "";

        gbs_tarih = gerceklesenbaslamatarih.getText().toString();
        gbs_saat = gerceklesenbaslamasaat.getText().toString();

        gbt_tarih = gerceklesenbitistarih.getText().toString();
        gbt_saat = gerceklesenbitissaat.getText().toString();

        pbs_tarih = planlananbaslamatarih.getText().toString();
        pbs_saat = planlananbaslamasaat.getText().toString();

        pbt_tarih = planlananbitistarih.getText().toString();
        pbt_saat = planlananbitissaat.getText().toString();

        printServis.setAdres(wrkService.getServiceAdres());
        printServis.setMusteriAdi(wrkService.getApplicatorCompName());
        printServis.setProjeAdi(wrkService.getProjectHead());
        printServis.setProjectNumber(wrkService.getProjectNumber());
        // The actual end becomes the departure time as one date-and-time string, while the actual
        // start is split into service date and arrival time, and the planned start into
        // appointment date and time.
        printServis.setAyrilisSaat(gbt_tarih + " " + gbt_saat);
        printServis.setRandevuTarih(pbs_tarih);
        printServis.setRandevuSaat(pbs_saat);
        printServis.setServisTarih(gbs_tarih);
        printServis.setVarisSaat(gbs_saat);
        printServis.setYetkili(wrkService.getApplicatorName());
        printServis.setBildirimSebeb(wrkService.getServiceHead());
        printServis.setIsemriNo(wrkService.getServiceNo());
        printServis.setWorkList(workList);
        printServis.setServisYetkilisi(wrkService.getGorevli());
        // Only print type 0 has a layout in senddatatodevice.
        mPrintType = 0;
        StartBluetoothConnection();
    }

    /**
     * With no stored socket the device picker screen is opened and the page is sent later from
     * onActivityResult; with a socket the page is sent at once on it. A failure to get the stream
     * is only logged.
     */
    public void StartBluetoothConnection() {
        if (mbtSocket == null) {
            Intent BTIntent = new Intent(getApplicationContext(), ActivityBTWrapper.class);
            // The result arrives in onActivityResult under request code 8960, which then takes the
            // socket and sends the page.
            this.startActivityForResult(BTIntent, 8960);
        } else {
            OutputStream tmpOut = null;
            try {
                tmpOut = mbtSocket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mbtOutputStream = tmpOut;
            senddatatodevice();
        }
    }

    /**
     * Builds the whole printout as one string of fixed blank lines and labelled fields, then
     * writes it in a single call. The header comes first, then the work details wrapped at 60
     * characters, then the product rows split into pages. Line counts in dinamiksatir decide how
     * many products fit on the first page and how many pages follow.
     */
    private void senddatatodevice() {
        try {
            // The stream is fetched again here, so the call from onActivityResult works even
            // though StartBluetoothConnection did not set mbtOutputStream on that path.
            mbtOutputStream = mbtSocket.getOutputStream();

            switch (mPrintType) {


                case 0: {

                    // A three-byte command goes out before the text; its last byte is
                    // FontStyleVal.
                    byte[] Command = {27, 33, FontStyleVal};
                    mbtOutputStream.write(Command);


                    String sendingmessage = "";
                    // ustbosluk is the number of blank lines at the top of a page, 13 here, and it
                    // is used again before every later page.
                    int ustbosluk = 13, i;
                    for (i = 0; i < ustbosluk; i++) {
                        sendingmessage += "\n";
                    }

                    Integer boyut;
                    String name = printServis.getMusteriAdi();
                    String substr;
                    Integer sabitkarakterboyutu = 0;
                    // Long values are cut so each stays on one line: 48 characters for the
                    // customer name, 30 for the project name, 50 for address and subject, 40 for
                    // product names; a 70-character address prints its first 50.
                    boyut = (name.length() <= 48 ? name.length() : 48);
                    substr = name.substring(sabitkarakterboyutu, boyut);

                    sendingmessage += "Müşteri Adı       :" + substr + "\n";

                    name = printServis.getProjeAdi();
                    boyut = (name.length() <= 30 ? name.length() : 30);
                    substr = name.substring(sabitkarakterboyutu, boyut);

                    sendingmessage += "Proje No          :" + printServis.getProjectNumber() + " Proje Adı: " + substr + "\n";
                    sendingmessage += "Yetkili           :" + printServis.getYetkili() + "\n";

                    name = printServis.getAdres();
                    boyut = (name.length() <= 50 ? name.length() : 50);
                    substr = name.substring(sabitkarakterboyutu, boyut);

                    sendingmessage += "Adres             :" + substr + "\n";
                    sendingmessage += "Randevu Tarihi    :" + printServis.getRandevuTarih() + " ";
                    sendingmessage += "Randevu Saati  :  " + printServis.getRandevuSaat() + "\n";
                    sendingmessage += "Servis Tarihi     :" + printServis.getServisTarih() + " ";
                    sendingmessage += "Varış Saati    :  " + printServis.getVarisSaat() + "\n";
                    sendingmessage += "Ayrılış Saati     :" + printServis.getAyrilisSaat() + "\n";
                    sendingmessage += "Is Emri No        :" + printServis.getIsemriNo() + "\n";

                    name = printServis.getBildirimSebeb();
                    boyut = (name.length() <= 50 ? name.length() : 50);
                    substr = name.substring(sabitkarakterboyutu, boyut);

                    sendingmessage += "Bildirim Sebebi   :" + substr + "\n";

                    sendingmessage += "  Yapılan Çalışmalar:" + "\n" + "\n";
                    int satirsay = 0;
                    // sabitsatir, 15, is the number of fixed header lines counted for the page, so
                    // satirsay starts at 13 + 15 = 28.
                    int sabitsatir = 15;
                    sabitkarakterboyutu = 0;
                    satirsay = ustbosluk + sabitsatir;

                    String newstring = "";
                    char[] stringArray = {};
                    int karaktersay = 0;
                    int dinamiksatir = 0;
                    // Each work detail is wrapped: characters are gathered until 60 have been
                    // counted or a newline is met, then the gathered text becomes one printed
                    // line; a 130-character detail with no newlines prints lines of 60, 60 and 10
                    // and adds 3 to dinamiksatir.
                    for (Work work : printServis.getWorkList()) {
                        karaktersay = 0;
                        newstring = "";
                        stringArray = work.getWorkDetail().toCharArray();
                        int length = stringArray.length;

                        for (char c : stringArray) {

                            karaktersay++;
                            //karaktersay her donguye ekle
                            if (c == '\n') {
                            } else {
                                newstring = newstring + c; //her karakteri ekelyelim yeni satir degilse
                            }

                            // A newline is not copied but still ends the line, so "ab\n\ncd"
                            // prints "ab", an empty line, and then "cd" through the tail flush
                            // below.
                            if (karaktersay == 60 || c == '\n') { //60 karakter erisinde veya satir degisimi varsa tekrar yazdir
                                dinamiksatir++;
                                satirsay++;
                                sendingmessage += newstring + "\n";
                                newstring = "";
                                karaktersay = 0;
                            }
                        }
                        // Flushes the unfinished tail of each work detail, so a detail that does
                        // not end on a newline or a 60-character boundary still prints.
                        if (newstring.length() > 0) {
                            dinamiksatir++;
                            satirsay++;
                            sendingmessage += newstring + "\n";
                        }
                    }

                    sendingmessage += "\n" + "  Urunler Ve Adetler:" + "\n" + "\n";
                    dinamiksatir = dinamiksatir + 4;
                    satirsay = satirsay + 4;
                    List<ServiceOperation> listOp = printServis.getOperasyonList();
                    ServiceOperation operation = new ServiceOperation();

                    //ilk sayfa boyutları sayisi
                    int ilksayfahareketsatir = 1;
                    // hareketsatir is 15 + 25 = 40, the number of product rows on each page after
                    // the first.
                    int hareketsatir = sabitsatir + 25; //her sayfadaki satirsayisi
                    // The first page takes 25 - dinamiksatir product rows when that is positive;
                    // with 10 counted lines it is 15. When the work text reaches 25 lines or more,
                    // ilksayfahareketsatir stays 1 and a single row still goes on the first page.
                    karaktersay = 25 - dinamiksatir;
                    sabitkarakterboyutu = 0;
                    if (karaktersay > 0) {//kalan satirlara urun listesi yaz
                        ilksayfahareketsatir = (40 - dinamiksatir) - sabitsatir;
                    }
                    // The page count is ceil((dinamiksatir + products + 15) / 40); with
                    // dinamiksatir 10 and 30 products it is 55 / 40 = 1.375, rounded up to 2.
                    double toplamsayfadinamiksatirsayisi = dinamiksatir + listOp.size() + sabitsatir;
                    double brutpage = toplamsayfadinamiksatirsayisi / hareketsatir;
                    Log.d("top satirsayisi", String.valueOf(toplamsayfadinamiksatirsayisi));
                    Log.d("brutpage", String.valueOf(brutpage));
                    double page = Math.ceil(brutpage);
                    // satirstart and satirend bound the listOp indexes printed on the current
                    // page; the end is moved once the first page's share is known.
                    int satirstart = 0, satirend = hareketsatir;


                    // Indexes past the end of listOp print as blank lines, so this loop writes
                    // ilksayfahareketsatir lines whether or not there are that many products.
                    for (i = satirstart; i < ilksayfahareketsatir; i++) {
                        dinamiksatir++;
                        satirsay++;
                        if (listOp.size() > i) {
                            name = listOp.get(i).getPRODUCT_NAME();
                            boyut = (name.length() <= 40 ? name.length() : 40);
                            substr = name.substring(sabitkarakterboyutu, boyut);
                            sendingmessage += " Ürün:" + substr + " / Miktar:" + listOp.get(i).getAMOUNT() + " \n";

                            Log.d("ürün", "Ürün Eklendi!!!");
                        } else {
                            sendingmessage += "\n";
                        }

                    }

                    // altbosluk, the blank lines fed after each page, comes from the setting
                    // "satirsayisi", 20 when unset; parseInt throws NumberFormatException for a
                    // non-numeric value, and only IOException is caught in this method.
                    int altbosluk = Integer.parseInt(ayarlar.getString("satirsayisi", "20")); //side margın bosluk satir sayisi
                    Log.d("page", String.valueOf(page));
                    if (page == 0) {
                        page = 1;
                    }
                    Log.d("page", String.valueOf(page));
                    // A single page ends with the bottom margin only. With more pages, each
                    // further page gets, in order, the previous page's bottom margin when it is
                    // the second page, 13 top blank lines, its block of product rows and its own
                    // bottom margin.
                    if (page == 1) { //Birinci Sayfa İse  figir ekliyelim
                        for (i = 0; i < altbosluk; i++) {
                            satirsay++;
                            sendingmessage += "\n";
                        }
                    } else {
                        for (double j = 1; j <= page - 1; j++) {

                            // Continuing the example, the second page covers indexes 15 to 54:
                            // satirstart becomes 0 + 15 and satirend 40 + 15 = 55, so products 15
                            // to 29 print and indexes 30 to 54 become blank lines.
                            if (j == 1) {
                                satirstart = satirstart + ilksayfahareketsatir;
                                satirend = satirend + satirstart;
                                for (i = 0; i < altbosluk; i++) {
                                    satirsay++;
                                    sendingmessage += "\n";
                                }
                            } else {
                                // Later pages: the next 40 rows.
                                satirstart = satirstart + 40;
                                // Each page from the third on covers the 40 indexes after the
                                // previous one, for example 55 to 94.
                                satirend = satirstart + 40;
                            }
                            for (i = 0; i < ustbosluk; i++) {
                                satirsay++;
                                sendingmessage += "\n";
                            }
                            for (i = satirstart; i < satirend; i++) {
                                dinamiksatir++;
                                satirsay++;
                                if (listOp.size() > i) {
                                    name = listOp.get(i).getPRODUCT_NAME();
                                    boyut = (name.length() <= 40 ? name.length() : 40);
                                    substr = name.substring(sabitkarakterboyutu, boyut);
                                    sendingmessage += " Ürün:" + substr + " / Miktar:" + listOp.get(i).getAMOUNT() + " \n";
                                    Log.d("ürün", "Ürün Eklendi!!!");
                                } else {
                                    sendingmessage += "\n";
                                }
                            }
                            for (i = 0; i < altbosluk; i++) {
                                satirsay++;
                                sendingmessage += "\n";
                            }
                        }
                    }


                    //Print your String variable
                    Log.d("print", sendingmessage);
                    // Encoded with the cp1254 single-byte charset, which covers the Turkish
                    // letters used in the labels and data.
                    byte[] send = sendingmessage.getBytes("cp1254");


                    mbtOutputStream.write(send);
                    mbtOutputStream.write(0x0A);
                    mbtOutputStream.write(0x0A);
                    mbtOutputStream.flush();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the asset logo.txt as comma-separated hexadecimal tokens into an int array, one value
     * per token in reading order. The array has a fixed size, and the method returns it filled
     * only as far as the file went.
     */
    private int[] Readcsv() {

        int[] mona = null;
        try {
            InputStream in;
            in = getAssets().open("logo.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            mona = new int[14926];
            String line = null;
            int cnt = 0;
            try {
                while ((line = reader.readLine()) != null) {
                    String[] RowData = line.split(",");
                    for (int i = 0; i < RowData.length; i++) {
                        // Each token may carry a 0x prefix and spaces; both are removed and the
                        // rest is parsed as hexadecimal, so " 0x1F" gives 31.
                        mona[cnt] = Integer.parseInt(RowData[i].replace("0x", "").replace(" ", ""), 16);
                        cnt++;
                    }
                }
            } catch (Exception ex) {
                // A bad token or more tokens than the array holds stops reading, but the values
                // read so far stay and the partly filled array is returned.
                ex.printStackTrace();
            } finally {
                try {
                    in.close();
                } catch (IOException e) {

                }
            }
        } catch (Exception e) {
            // A failure before reading starts, such as a missing asset, returns null.
            mona = null;
        }

        return mona;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three request codes are handled here: the work detail result, the gallery pick and the
        // Bluetooth device picker; any other code is ignored.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            // The work detail screen's result. The returned service replaces wrkService, and only
            // the actual start and end fields are refreshed from it.
            case WORKDETAILRESULT:
                if (resultCode == RESULT_OK) {
                    // From here on, updates, prints and image requests use the returned service.
                    wrkService = data.getParcelableExtra("result");

                    //Gerceklesen Bitis Tarih ve saatini degistirme
                    if (wrkService.getGerceklesenBitis().split(" ").length == 2) {
                        String gbt_tarih = wrkService.getGerceklesenBitis().split(" ")[0];
                        String gbt_saat = wrkService.getGerceklesenBitis().split(" ")[1];
                        gerceklesenbitistarih.setText(gbt_tarih.replace(".", "/"));
                        gerceklesenbitissaat.setText(gbt_saat);
                    }


                    if (wrkService.getGerceklesenBaslangic().split(" ").length == 2) {
                        String gbs_tarih = wrkService.getGerceklesenBaslangic().split(" ")[0];
                        String gbs_saat = wrkService.getGerceklesenBaslangic().split(" ")[1];
                        gerceklesenbaslamatarih.setText(gbs_tarih.replace(".", "/"));
                        gerceklesenbaslamasaat.setText(gbs_saat);
                    }
                }
                break;

            // The gallery pick started by GaleryResimAc.
            case RESULT_LOAD_IMAGE:
                if (resultCode == RESULT_OK && data != null) {
                    // The picked image is decoded to a bitmap, then uploaded; one that cannot be
                    // read is not.
                    Uri filePath = data.getData();
                    try {
                        //Getting the Bitmap from Gallery
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                        // uploadImage reads the bitmap field, so it must be set first.
                        uploadImage();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Bluetooth picker result; the socket is taken from ActivityBTWrapper whatever the
            // result code, and nothing is sent when it has none.
            case 8960:
                try {
                    mbtSocket = ActivityBTWrapper.getSocket();
                    if (this.mbtSocket != null && !PrintImage) {
                        // Waits 100 ms before writing; an interrupt or a send failure is caught
                        // below and only logged.
                        Thread.sleep(100); // sleep for 100 milliseconds
                        senddatatodevice();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Closing here ends the shared static connection, and clearing mbtSocket makes the next
        // print open the device picker again.
        super.onDestroy();
        try {
            if (mbtSocket != null) {
                mbtOutputStream.close();
                mbtSocket.close();
                mbtSocket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs every time the screen becomes visible, so together with the call in onCreate the
        // image list is requested again after returning from another screen or the gallery.
        ResimListele();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.servicedetail_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean result = true;
        // Menu actions: the product screen, up navigation, reloading or reshowing the work list,
        // and printing; other items go to the superclass, whose result is returned.
        switch (item.getItemId()) {

            case R.id.servis_urunler:

                // The product screen gets a two-element deploc of empty strings along with the
                // service id, the user and the service.
                deploc = new String[]{"", ""};
                Intent serviceproduct = new Intent(getApplicationContext(), ActivityServiceProduct.class);
                serviceproduct.putExtra("service_id", wrkService.getServiceId());
                serviceproduct.putExtra("deploc", deploc);
                serviceproduct.putExtra("putuser", User);
                serviceproduct.putExtra("wrkservice", wrkService);
                startActivity(serviceproduct);
                break;

            case android.R.id.home:
                // Both static lists are emptied before going up, so this service's rows are not
                // left in them after leaving the screen.
                workList = new ArrayList<Work>();
                operasyonList = new ArrayList<ServiceOperation>();

                Intent intent = new Intent(getApplicationContext(), ActivityServiceList.class);
                intent.putExtra("putuser", User);
                // Returns to the service list with the user in the intent.
                NavUtils.navigateUpTo(this,
                        intent);
                break;
            case R.id.servis_islistesi:


                // An empty list starts a new fetch; otherwise the held list is handed to the
                // existing adapter and redrawn, which needs that adapter to be an AdaptorIsList or
                // the cast throws.
                if (workList.toArray().length == 0) {
                    String params[] = {String.valueOf(wrkService.getServiceId()), String.valueOf(User.getKulId()), String.valueOf(User.getKulType())};
                    AsyncIsList asyncIsList = new AsyncIsList(ActivityServiceDetail.this, User, wrkService);
                    asyncIsList.execute(params);
                } else {
                    AdaptorIsList adaptor = (AdaptorIsList) lvisListesi.getAdapter();
                    adaptor.list = workList;
                    adaptor.notifyDataSetChanged();
                }
                break;

            case R.id.servis_yazdir:
                yazdir();
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Opens a 24-hour time picker for the time view matching the tapped icon; the chosen time
     * replaces that view's text. Other view ids do nothing.
     */
    public void saatsec(View view) {
        //TIME PICKER OLUSTUR
        switch (view.getId()) {
            // Both branches start the picker at the current hour and minute, so the time already
            // shown is not used as the start.
            case R.id.imageViewGstartTime:
                final String tarih = gerceklesenbaslamasaat.getText().toString();
                if (tarih.length() > 0) {
                    Calendar mcurrentTime = Calendar.getInstance();
                    int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                    int minute = mcurrentTime.get(Calendar.MINUTE);

                    ttimepicker(hour, minute, gerceklesenbaslamasaat);
                } else {

                    Calendar mcurrentTime = Calendar.getInstance();
                    int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                    int minute = mcurrentTime.get(Calendar.MINUTE);

                    ttimepicker(hour, minute, gerceklesenbaslamasaat);
                }
                break;
            // As for the start time, both branches start at the current time.
            case R.id.imageViewGfinishTime:
                final String tarih2 = gerceklesenbitissaat.getText().toString();
                if (tarih2.length() > 0) {
                    Calendar mcurrentTime = Calendar.getInstance();
                    int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                    int minute = mcurrentTime.get(Calendar.MINUTE);

                    ttimepicker(hour, minute, gerceklesenbitissaat);
                } else {

                    Calendar mcurrentTime = Calendar.getInstance();
                    int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                    int minute = mcurrentTime.get(Calendar.MINUTE);

                    ttimepicker(hour, minute, gerceklesenbitissaat);
                }
                break;
            case R.id.imageViewPstartTime:
                final String tarih4 = planlananbaslamasaat.getText().toString();
                if (tarih4 == "00:00") {
                    Calendar mcurrentTime = Calendar.getInstance();
                    int hour = Integer.parseInt(tarih4.split("/")[0]);
                    int minute = Integer.parseInt(tarih4.split("/")[1]);

                    ttimepicker(hour, minute, planlananbaslamasaat);
                } else {

                    Calendar mcurrentTime = Calendar.getInstance();
                    int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                    int minute = mcurrentTime.get(Calendar.MINUTE);

                    ttimepicker(hour, minute, planlananbaslamasaat);
                }
                break;
            // Both branches start the picker at the current hour and minute.
            case R.id.imageViewPfinishTime:
                final String tarih3 = planlananbitissaat.getText().toString();
                if (tarih3.length() > 0) {
                    Calendar mcurrentTime = Calendar.getInstance();
                    int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                    int minute = mcurrentTime.get(Calendar.MINUTE);

                    ttimepicker(hour, minute, planlananbitissaat);
                } else {

                    Calendar mcurrentTime = Calendar.getInstance();
                    int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                    int minute = mcurrentTime.get(Calendar.MINUTE);

                    ttimepicker(hour, minute, planlananbitissaat);
                }
                break;

        }
    }

    /**
     * Each case opens the date picker at today's date whether or not the field already holds one,
     * and the chosen date replaces the field text; other view ids do nothing.
     */
    public void tarihsec(View view) {
        switch (view.getId()) {
            case R.id.imageViewGstartDate:
                final String tarih = gerceklesenbaslamatarih.getText().toString();
                if (tarih.length() > 0) {
                    Calendar mcurrentTime = Calendar.getInstance();
                    int year = mcurrentTime.get(Calendar.YEAR);
                    int month = mcurrentTime.get(Calendar.MONTH);
                    int day = mcurrentTime.get(Calendar.DAY_OF_MONTH);
                    dtimepicker(year, month, day, gerceklesenbaslamatarih);
                } else {

                    Calendar mcurrentTime = Calendar.getInstance();
                    int year = mcurrentTime.get(Calendar.YEAR);
                    int month = mcurrentTime.get(Calendar.MONTH);
                    int day = mcurrentTime.get(Calendar.DAY_OF_MONTH);
                    dtimepicker(year, month, day, gerceklesenbaslamatarih);
                }
                break;
            case R.id.imageViewGfinishDate:
                final String tarih2 = gerceklesenbitistarih.getText().toString();
                if (tarih2.length() > 0) {
                    Calendar mcurrentTime = Calendar.getInstance();
                    int year = mcurrentTime.get(Calendar.YEAR);
                    int month = mcurrentTime.get(Calendar.MONTH);
                    int day = mcurrentTime.get(Calendar.DAY_OF_MONTH);
                    dtimepicker(year, month, day, gerceklesenbitistarih);
                } else {

                    Calendar mcurrentTime = Calendar.getInstance();
                    int year = mcurrentTime.get(Calendar.YEAR);
                    int month = mcurrentTime.get(Calendar.MONTH);
                    int day = mcurrentTime.get(Calendar.DAY_OF_MONTH);
                    dtimepicker(year, month, day, gerceklesenbitistarih);
                }
                break;
            case R.id.imageViewPstartDate:
                final String tarih4 = planlananbaslamatarih.getText().toString();
                if (tarih4.length() > 0) {
                    Calendar mcurrentTime = Calendar.getInstance();
                    int year = mcurrentTime.get(Calendar.YEAR);
                    int month = mcurrentTime.get(Calendar.MONTH);
                    int day = mcurrentTime.get(Calendar.DAY_OF_MONTH);
                    dtimepicker(year, month, day, planlananbaslamatarih);
                } else {

                    Calendar mcurrentTime = Calendar.getInstance();
                    int year = mcurrentTime.get(Calendar.YEAR);
                    int month = mcurrentTime.get(Calendar.MONTH);
                    int day = mcurrentTime.get(Calendar.DAY_OF_MONTH);
                    dtimepicker(year, month, day, planlananbaslamatarih);
                }
                break;
            case R.id.imageViewPfinishDate:
                final String tarih3 = planlananbitistarih.getText().toString();
                if (tarih3.length() > 0) {
                    Calendar mcurrentTime = Calendar.getInstance();
                    int year = mcurrentTime.get(Calendar.YEAR);
                    int month = mcurrentTime.get(Calendar.MONTH);
                    int day = mcurrentTime.get(Calendar.DAY_OF_MONTH);
                    dtimepicker(year, month, day, planlananbitistarih);
                } else {

                    Calendar mcurrentTime = Calendar.getInstance();
                    int year = mcurrentTime.get(Calendar.YEAR);
                    int month = mcurrentTime.get(Calendar.MONTH);
                    int day = mcurrentTime.get(Calendar.DAY_OF_MONTH);
                    dtimepicker(year, month, day, planlananbitistarih);
                }
                break;
            default:
                break;

        }
    }

    /**
     * Shows a date picker starting at the given year, zero-based month and day, and writes the
     * chosen date into editTarih when it is set.
     */
    public void dtimepicker(int year, int month, int day, final TextView editTarih) {
        //DATE PICKER OLUSTUR

        DatePickerDialog datePicker;
        datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The month from the picker is zero-based, so 1 is added; no zero padding is
                // applied, so the third day of the first month becomes "3/1/" followed by the
                // year.
                editTarih.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
            }
        }, year, month, day);
        datePicker.setTitle("Tarih Seçiniz");
        // The dialog is passed as its own button listener, so Ayarla applies the date through
        // onDateSet and İptal closes it.
        datePicker.setButton(DialogInterface.BUTTON_POSITIVE, "Ayarla", datePicker);
        datePicker.setButton(DialogInterface.BUTTON_NEGATIVE, "İptal", datePicker);
        datePicker.show();
    }

    /**
     * Shows a 24-hour time picker at the given hour and minute and writes the chosen time into
     * editSaat as two-digit hour, colon, two-digit minute.
     */
    public void ttimepicker(int hour, int minute, final TextView editSaat) {

        TimePickerDialog timePicker;

        timePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                String secilidakika = String.valueOf(selectedMinute);
                String secilisaat = String.valueOf(selectedHour);

                // Values under 10 get a leading zero, so 9 and 5 become "09:05" while 14 and 30
                // stay "14:30".
                if (selectedMinute < 10) {
                    secilidakika = "0" + String.valueOf(selectedMinute);
                }
                if (selectedHour < 10) {
                    secilisaat = "0" + String.valueOf(selectedHour);
                }
                editSaat.setText(secilisaat + ":" + secilidakika);

            }
        }, hour, minute, true); //Yes 24 hour time
        timePicker.setTitle("Saat Seçiniz");
        timePicker.setButton(DialogInterface.BUTTON_POSITIVE, "Ayarla", timePicker);
        timePicker.setButton(DialogInterface.BUTTON_NEGATIVE, "İptal", timePicker);
        timePicker.show();

    }


    /**
     * Opens the picker for images in external media; the chosen image comes back to
     * onActivityResult under RESULT_LOAD_IMAGE, which decodes and uploads it.
     */
    public void GaleryResimAc(View view) {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }


    /**
     * Hands the bitmap, service and user to AsyncImageUpload, which runs against the addimage
     * method at the server address in Fonksiyonlar.Dsn.
     */
    private void uploadImage() {

        String UPLOAD_URL = Fonksiyonlar.Dsn + "/web_services/smartservice_ws.cfc?wsdl&method=addimage";

        AsyncImageUpload asyncImageUpload = new AsyncImageUpload(ActivityServiceDetail.this, bitmap, wrkService, User);
        asyncImageUpload.execute(UPLOAD_URL);

    }

    /**
     * Posts the bitmap as Base64 text to a fixed address with the service and user ids, then
     * reports the server's answer in a dialog.
     */
    public void ResimGonderClick(Bitmap bmp) {
        // The image is encoded once, before the request is built, and the final string is read
        // later in getParams.
        final String base64string = setPhoto(bmp);
        String URL_POST = "http://service.example/web_services/smartservice_ws.cfc?wsdl&method=addimage";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_POST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // sonucmesaji stays 0 when the body is not JSON or has no integer "sonuc",
                        // which leads to the error dialog.
                        int sonucmesaji = 0;
                        try {
                            JSONObject responseObject = new JSONObject(response);
                            sonucmesaji = responseObject.getInt("sonuc");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only "sonuc" equal to 1 counts as success; its OK button reloads the
                        // image list.
                        if (sonucmesaji == 1) {
                            new AlertDialog.Builder(ActivityServiceDetail.this)
                                    .setTitle("Resim")
                                    .setMessage("Resim Eklendi")
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {


                                            ResimListele();
                                        }
                                    }).show();
                        } else {
                            new AlertDialog.Builder(ActivityServiceDetail.this)
                                    .setTitle("Hata")
                                    .setMessage("Hata Oluştu!")
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                        }
                                    }).show();
                        }
                        Log.d("Response", response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Hata ErrorResponse", String.valueOf(error.getLocalizedMessage()));
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("serviceid", String.valueOf(wrkService.getServiceId()));
                params.put("userid", String.valueOf(User.getKulId()));
                params.put("imagestring", base64string);
                return params;
            }


        };
        requestQueue.add(stringRequest);
    }

    /**
     * Asks the server for the service's images, with the service id in the query, and replaces the
     * image list view's adapter with one built from the answer; failures only show a toast.
     */
    public void ResimListele() {
        String url_goster = Fonksiyonlar.Dsn + "/web_services/smartservice_ws.cfc?wsdl&method=imagelist&serviceid=" + wrkService.getServiceId();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url_goster, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A response without an "imagelist" array, or an entry missing one of the
                    // three fields, throws JSONException, shows the toast and leaves the current
                    // adapter in place.
                    JSONArray jsonArray = response.getJSONArray("imagelist");
                    List<ImageClass> imageList = new ArrayList<>();

                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ImageClass imageclass = new ImageClass();
                            imageclass.setImageId(jsonObject.getInt("ASSET_ID"));
                            imageclass.setImageName(jsonObject.getString("ASSET_FILE_NAME"));
                            imageclass.setServiceId(jsonObject.getInt("SERVICE_ID"));
                            imageList.add(imageclass);
                        }

                        // Set only after all entries were read without error.
                        RESIM_VARMI = true;
                    } else {
                        RESIM_VARMI = false;
                    }


                    // A new adapter is set even for an empty list, which clears any images shown
                    // before.
                    AdaptorImageList adaptorImageList = new AdaptorImageList(ActivityServiceDetail.this, imageList, User, wrkService);
                    lvImagelist.setAdapter(adaptorImageList);
                    HelperScrollView.getListViewSize(lvImagelist);
                } catch (JSONException e) {
                    Toast.makeText(ActivityServiceDetail.this, "Server erişimi yapılamıyor kontrol ediniz!", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //If there a HTTP Error then this function will called
                Toast.makeText(getApplicationContext(), "Server baglanti hatası.resimler cekilemedi!", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    //resim base64 stringe çevirme
    private String setPhoto(Bitmap bitmapm) {

        // Returns an empty string when compression or encoding throws.
        String imagebase64string = "";
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG at quality 100; Base64.DEFAULT output contains line breaks, which travel inside
            // the imagestring field.
            bitmapm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] byteArrayImage = baos.toByteArray();
            imagebase64string = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imagebase64string;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The list is taken from the adapter when one is set, since that is what the list view
        // shows; onCreate reads the service and list back under "selectedservice" and
        // "worklistkey".
        AdaptorIsList adaptor = (AdaptorIsList) lvisListesi.getAdapter();


        if (adaptor != null) {
            this.workList = adaptor.list;
        } else {
            workList = new ArrayList<Work>();
        }
        Log.d("worklist", "worklist dolduruldu!");
        // Save the selected service, user and work list
        outState.putParcelable("selectedservice", this.wrkService);
        outState.putParcelable("loginuser", this.User);
        // The cast throws ClassCastException if the held list is not an ArrayList.
        outState.putParcelableArrayList("worklistkey", (ArrayList<? extends Parcelable>) this.workList);
    }
}
