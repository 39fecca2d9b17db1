/*
 * Screen for entering a new service record. The user picks a project and optionally a member from
 * list screens, fills planned and actual dates and times through dialogs, chooses city, county and
 * category from spinners, and saves. onCreate checks network and login, wires the widgets and
 * starts the city and category requests. Each city selection then fetches that city's counties.
 * Picks from the list screens come back through onActivityResult into ProjeEkle and CompanyEkle,
 * which fill the read-only fields, keep selectedProje and pickedCountyId, and move the spinners;
 * servisKaydet validates the form and hands a built WrkService to ServiceUpdateAsync.
 */
package com.bradarix.metin.smartservice;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityServiceAdd extends AppCompatActivity  {
    /**
     * Read from the "service_id" extra, where Bundle.getInt gives 0 if the key is absent; here it
     * is only forwarded to the project and member list screens.
     */
    int ServiceId;
    /**
     * Logged-in person from the "putuser" extra. If null, the screen is replaced by the login
     * screen; otherwise it is passed to both list screens and to the save task.
     */
    Person User;
    EditText edProjeHead,edCompany,edPartner,edAdress,edServiceHead,edServiceDetail;
    TextView planlananbaslamatarih,planlananbitistarih,planlananbaslamasaat,planlananbitissaat; //planlanan
    TextView gerceklesenbaslamatarih,gerceklesenbitistarih,gerceklesenbaslamasaat,gerceklesenbitissaat; //gerceklesen
    Button btnServisKaydet;
    ImageButton imageBtnCompanyList, imageBtnProjeList;
    /**
     * Set only by ProjeEkle. CompanyEkle then overwrites its company and partner ids, and
     * servisKaydet reads the company, partner and project fields of the new record from it.
     */
    Project selectedProje;
    Spinner sp_city, sp_county, sp_cat;
    /**
     * Built by CityImport from the server cities plus a trailing placeholder, in the same order as
     * the city spinner's adapter, so an index in this list is a spinner position.
     */
    List<City> cityList;
    /**
     * Replaced by each CountyImport response and kept in the same order as the county spinner's
     * adapter; it holds counties of whichever city was loaded last.
     */
    List<County> countyList;
    // County of the last project or member pick, selected when its city's counties arrive.
    Integer pickedCountyId;
    WrkService wrkService;
    RequestQueue requestQueue;
    /**
     * Error flag and message shared by the member button and servisKaydet. Each failing check
     * appends one line, and only the Tamam button of the warning dialog clears both for the next
     * attempt.
     */
    boolean hata=false;
    String hata_mesaji="";

    /**
     * Order matters here: network check, then extras and the login redirect, then views and
     * listeners, and last the requests whose responses fill the city and category spinners.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_add);

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setTitle("Servis Ekle");
        //klavyenin otomatik acilmasini engeller
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // A single Volley queue carries the city, category and county requests of this screen.
        requestQueue = Volley.newRequestQueue(this);

        // Without network the rest of onCreate still runs; the non-cancelable dialog closes the
        // screen only when its Tamam button is tapped.
        if (!Fonksiyonlar.internetErisimi(this)){
            Toast.makeText(this, "İnternet erişiminiz yok!", Toast.LENGTH_LONG).show();
            AlertDialog alertDialog = new AlertDialog.Builder(ActivityServiceAdd.this).create();
            alertDialog.setTitle("İnternet");
            alertDialog.setMessage("İnternet erişiminiz yok!");
            alertDialog.setCancelable(false);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Tamam", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ActivityServiceAdd.this.finish();
                }
            });
            alertDialog.show();
        }

        Bundle extras = getIntent().getExtras();
        // Without extras, User stays null and the check below sends the user to the login screen.
        if (extras != null){
            ServiceId = extras.getInt("service_id");
            User = extras.getParcelable("putuser");
            wrkService = extras.getParcelable("wrkservice");
        }
        // Opens the login screen in place of this one.
        if (User==null){
            Intent loginActivity = new Intent(getApplicationContext(), ActivityLogin.class);
            startActivity(loginActivity);
            finish();
            // Returning here keeps the view setup and server requests below from running for an
            // activity that is already finishing.
            return;
        }

        edAdress = findViewById(R.id.sevkAdresEditText);
        edProjeHead = findViewById(R.id.projeEditText);
        // The project, member and partner fields are disabled, so their text changes only through
        // ProjeEkle and CompanyEkle, and an empty project field means no project was picked.
        edProjeHead.setEnabled(false);
        edCompany = findViewById(R.id.editTextCompany);
        edCompany.setEnabled(false);
        edPartner = findViewById(R.id.editTextPartner);
        edPartner.setEnabled(false);
        edServiceHead = findViewById(R.id.editTextServiceHead);
        edServiceDetail = findViewById(R.id.editTextServiceDetail);
        planlananbaslamatarih = findViewById(R.id.planlananBaslamaTarihEditText);
        planlananbitistarih = findViewById(R.id.planlananBitisTarihEditText);
        planlananbaslamasaat = findViewById(R.id.planlananBaslamaSaatEditText);
        planlananbitissaat = findViewById(R.id.planlananBitisSaatEditText);
        gerceklesenbaslamatarih = findViewById(R.id.gercekBaslamaTarihEditText);
        gerceklesenbitistarih = findViewById(R.id.gercekBitisTarihEditText);
        gerceklesenbaslamasaat = findViewById(R.id.gercekBaslamaSaatEditText);
        gerceklesenbitissaat = findViewById(R.id.gercekBitisSaatEditText);

        //Sehir listesi servisten alinacak ve yerlestirilecek
        sp_city = findViewById(R.id.sp_il);
        sp_county = findViewById(R.id.sp_ilce);
        sp_cat = findViewById(R.id.sp_cat);


        // Runs on every city change, including calls to setSelection from ProjeEkle and
        // CompanyEkle. Each run replaces countyList and puts the county spinner on the picked
        // county, or on its placeholder.
        sp_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView <?> parent, View view , int position, long id) {

                // The selected City's id goes into the county request, so selecting the
                // placeholder city that CityImport appends also starts a county request.
                City selectedcity = (City) sp_city.getSelectedItem();

                CountyImport(selectedcity.getCityId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnServisKaydet = findViewById(R.id.btnServisKaydet);
        btnServisKaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                servisKaydet();
            }
        });

        imageBtnCompanyList = findViewById(R.id.imgbtnCompanyList);
        imageBtnCompanyList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A member can be picked only after a project. Because the project field is filled
                // together with selectedProje, this check also makes sure CompanyEkle has a
                // project to write the member's ids into.
                if (edProjeHead.getText().length()==0) {hata_mesaji+="Öncesinde Proje Seçiniz!\n"; hata=true;}
                if (hata) {
                    AlertDialog alertDialog = new AlertDialog.Builder(ActivityServiceAdd.this).create();
                    alertDialog.setTitle("Uyarı");
                    alertDialog.setMessage(hata_mesaji);
                    alertDialog.setCancelable(false);
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Tamam", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            hata_mesaji="";
                            hata=false;
                        }
                    });
                    alertDialog.show();
                } else {
                    // Request code 2 routes the picked member back to CompanyEkle through
                    // onActivityResult.
                    Intent activityCompanyList = new Intent(getApplicationContext(), ActivityCompanyList.class);
                    activityCompanyList.putExtra("serviceid", ServiceId);
                    activityCompanyList.putExtra("putuser",User);
                    startActivityForResult(activityCompanyList,2);
                }
            }
        });


        imageBtnProjeList = findViewById(R.id.imgbtnProjectList);
        imageBtnProjeList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FrameLayout frameLayoutOperasyon = findViewById(R.id.fragLayoutOperasyon);
                if (frameLayoutOperasyon!=null) {
                    if (frameLayoutOperasyon.getVisibility() == View.VISIBLE) {

                        }
                }
                // Request code 1 routes the chosen project back to ProjeEkle through
                // onActivityResult.
                Intent activityProjeList = new Intent(getApplicationContext(), ActivityProjectList.class);
                activityProjeList.putExtra("serviceid", ServiceId);
                activityProjeList.putExtra("putuser",User);
                startActivityForResult(activityProjeList,1);
            }
        }); //imgbuton project
        //Sehir Listesi
        CityImport();
        CategoryImport();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The action-bar up arrow closes this screen as back would; any other item goes to the
        // superclass.
        if (item.getItemId()==android.R.id.home){
            this.finish();
            result = true;
        } else
            result = super.onOptionsItemSelected(item);

        return result;
    }





    /**
     * Reads the eight date and time fields and the category, then runs every check before showing
     * anything, so one dialog lists all problems at once. Only when no check failed does it build
     * a WrkService and start the save.
     */
    private void servisKaydet(){
        String gbs_tarih = gerceklesenbaslamatarih.getText().toString();
        String gbs_saat = gerceklesenbaslamasaat.getText().toString();
        String gbt_tarih = gerceklesenbitistarih.getText().toString();
        String gbt_saat = gerceklesenbitissaat.getText().toString();
        String pbs_tarih = planlananbaslamatarih.getText().toString();
        String pbs_saat = planlananbaslamasaat.getText().toString();
        String pbt_tarih = planlananbitistarih.getText().toString();
        String pbt_saat = planlananbitissaat.getText().toString();
        ServiceCategory scat = (ServiceCategory) sp_cat.getSelectedItem();

        //properties kontrol
        if (edProjeHead.getText().length()==0) {hata_mesaji+="Proje Seçiniz!\n"; hata=true;}
        if (edCompany.getText().length()==0) {hata_mesaji+="Üye Seçiniz!\n"; hata=true;}
        if (edPartner.getText().length()==0) {hata_mesaji+="Yetkili Seçiniz!\n"; hata=true;}
        // Category id 0 is the "Kategori Seçiniz" placeholder that CategoryImport appends. Leaving
        // it selected, or saving before the categories have loaded, counts as no category.
        if (scat==null || scat.getCategoryId()==0) {hata_mesaji+="Kategori Seçiniz!\n"; hata=true;}
        // Only the planned date and times and the subject are required; actual start and end may
        // stay empty.
        if(pbs_tarih.length()==0) {hata_mesaji+="Planlanan Başlangıç tarihi seçiniz!\n"; hata=true;}
        if(pbs_saat.length()==0) {hata_mesaji+="Planlanan Başlangıç saati seçiniz!\n"; hata=true;}
        if(pbt_saat.length()==0) {hata_mesaji+="Planlanan Bitiş saati seçiniz!\n"; hata=true;}
        if(pbt_tarih.length()==0) {hata_mesaji+="Planlanan Bitiş tarihi seçiniz!\n"; hata=true;}
        if(edServiceHead.length()==0){hata_mesaji+="Konu giriniz!\n"; hata=true;}

        // The dialog cannot be cancelled, so Tamam is the only way to close it, and it resets hata
        // and hata_mesaji before the next save attempt.
        if (hata) {
            AlertDialog alertDialog = new AlertDialog.Builder(ActivityServiceAdd.this).create();
            alertDialog.setTitle("Uyarı");
            alertDialog.setMessage(hata_mesaji);
            alertDialog.setCancelable(false);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Tamam", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    hata_mesaji="";
                    hata=false;
                }
            });
            alertDialog.show();
        } else {
            WrkService newservice = new WrkService();

            // selectedProje is set at this point because the project field passed its check. After
            // a member pick, its company and partner ids are the member's and not the project's.
            newservice.setServiceCompanyId(selectedProje.getCompanyId());
            newservice.setServicePartnerId(selectedProje.getPartnerId());
            newservice.setApplicatorCompName(edCompany.getText().toString());
            newservice.setApplicatorName(edPartner.getText().toString());
            newservice.setProjectId(selectedProje.getProjectId());
            newservice.setProjectNumber(selectedProje.getProjectNumber());
            newservice.setProjectHead(selectedProje.getProjectHead());

            // Stamps the moment of saving in the device's default time zone with zero-padded
            // fields, unlike the unpadded day/month/year text that dtimepicker writes into the
            // date fields.
            Calendar c = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            String tarih = format.format(c.getTime());

            newservice.setServisTarih(tarih);
            newservice.setServiceDetail(edServiceDetail.getText().toString());
            newservice.setServiceHead(edServiceHead.getText().toString());
            newservice.setServiceAdres(edAdress.getText().toString());
            newservice.setServiceCategoryId(scat.getCategoryId());

            // An actual start or end is sent as date, space and time only when its date is set. A
            // date text D with time 09:05 gives "D 09:05". Its time is not checked, so a date with
            // no time gives D followed by a space, and no date gives an empty string.
            if (gbs_tarih.length() > 0)
                newservice.setGerceklesenBaslangic(gbs_tarih + " " + gbs_saat);
            else
                newservice.setGerceklesenBaslangic("");

            if (gbt_tarih.length() > 0)
                newservice.setGerceklesenBitis(gbt_tarih + " " + gbt_saat);
            else
                newservice.setGerceklesenBitis("");

            // Planned values are always joined, because the checks above required all four parts.
            newservice.setPlanlananBaslangic(pbs_tarih + " " + pbs_saat);
            newservice.setPlanlananBitis(pbt_tarih + " " + pbt_saat);

            // City and county are sent as currently selected; the checks above do not reject the
            // placeholder entries.
            City city = (City)sp_city.getSelectedItem();
            newservice.setCityId(city.getCityId());
            newservice.setCityName(city.getCity());

            County county = (County)sp_county.getSelectedItem();
            newservice.setCountyId(county.getCountyId());
            newservice.setCountyName(county.getCounty());

            // The save itself is done by ServiceUpdateAsync, which gets this activity, the new
            // record, the user and the flag false.
            ServiceUpdateAsync taskserviceupdate = new ServiceUpdateAsync(ActivityServiceAdd.this, newservice, User, false);
            taskserviceupdate.execute();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results other than RESULT_OK, such as backing out of a list, leave the form unchanged.
        // Both list screens return their pick as the parcelable "result" extra.
        if (requestCode==1 && resultCode==RESULT_OK) {
            Project newproject = data.getExtras().getParcelable("result");
            ProjeEkle(newproject);
        }
        if (requestCode==2 && resultCode==RESULT_OK) {
            Company newcompany = data.getExtras().getParcelable("result");
            CompanyEkle(newcompany);
        }
    }


    /**
     * Fills member, partner and address from the picked Company, moves its company and partner ids
     * into selectedProje, and points the city and county spinners at the member's location.
     */
    private void CompanyEkle(Company company){
        //berlirlenen property yeni bilgi yazilacak.
        edPartner.setText(company.getPartName());
        edCompany.setText(company.getFullname());
        edAdress.setText(company.getCompanyAddress());
        selectedProje.setCompanyId(company.getCompanyId());
        selectedProje.setPartnerId(company.getPartnerId());
        // Stored before the city selection changes, so the county reload that the change starts
        // can select it.
        pickedCountyId = company.getCountyId();

        int spinnerPosition = 0;
        if (cityList.size() > 0) {
            // Compares each city with the member's city id and selects the match's position. If
            // several match, the last one stays selected.
            for (City c : cityList) {
                if (c.getCityId()==company.getCityId())
                    sp_city.setSelection(spinnerPosition);
                spinnerPosition++;
            }
        }
        spinnerPosition = 0;

        // Searches whatever county list arrived last, for a pick in the city already shown. For
        // another city, the asynchronous reload started above selects pickedCountyId.
        if (countyList.size()>0) {
            for (County c : countyList) {
                if (c.getCountyId()==company.getCountyId())
                    sp_county.setSelection(spinnerPosition);
                spinnerPosition++;
            }
        }

        Toast.makeText(getApplicationContext(),"Üye eklendi", Toast.LENGTH_SHORT).show();

    }

    /**
     * Makes the chosen project selectedProje and fills the read-only fields from it. Project
     * number 42 and head Roof show as "P.No:42 Proje:Roof". It then moves the spinners to the
     * project's city and county.
     */
    private void ProjeEkle(Project newproject){
        selectedProje = newproject;
        // Set before setSelection so the county reload started by a city change picks it. A null
        // county id matches nothing there, and the placeholder stays selected.
        pickedCountyId = newproject.getCountyId();
        edProjeHead.setText("P.No:" + newproject.getProjectNumber()+" Proje:"+newproject.getProjectHead());
        edPartner.setText(newproject.getPartner());
        edCompany.setText(newproject.getCompanyName());
        edAdress.setText(newproject.getCompanyAddress());

        int spinnerPosition = 0;
        // A null city or county id skips its search and leaves that spinner where it is. equals
        // compares the boxed ids by value.
        if (cityList.size() > 0 && newproject.getCityId()!=null) {
            for (City c : cityList) {
                if (c.getCityId().equals(newproject.getCityId()))
                    sp_city.setSelection(spinnerPosition);
                spinnerPosition++;
            }
        }
        spinnerPosition = 0;

        // As in CompanyEkle, this searches the county list of the city shown before the pick. A
        // different city is handled by the reload that its selection starts.
        if (countyList.size()>0 && newproject.getCountyId()!=null) {
            for (County c : countyList) {
                if (c.getCountyId().equals(newproject.getCountyId()))
                    sp_county.setSelection(spinnerPosition);
                spinnerPosition++;
            }
        }

        Toast.makeText(getApplicationContext(),"Proje eklendi", Toast.LENGTH_SHORT).show();
    }
//Sehir
    private void CityImport() {
        // Posts with no body to the city method on the host in Fonksiyonlar.Dsn. Volley calls both
        // listeners on the main thread, so they can set the spinner directly.
        String url_goster = Fonksiyonlar.Dsn  + "/web_services/smartservice_ws.cfc?wsdl&method=sendcity";

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url_goster, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            JSONArray jsonArray = response.getJSONArray("citylist");
                            // Each response builds a fresh list. The placeholder is appended last
                            // and then selected, so the spinner opens on it until a real city is
                            // chosen or set by a pick.
                            cityList = new ArrayList<>();

                            for (int i=0;i<jsonArray.length();i++) {
                                JSONObject jsonObject=jsonArray.getJSONObject(i);
                                City city = new City();
                                city.setCity(jsonObject.getString("CITY_NAME"));
                                city.setCityId(jsonObject.getInt("CITY_ID"));
                                city.setCountryId(jsonObject.getInt("COUNTRY_ID"));

                                cityList.add(city);
                            }
                            cityList.add(new City(0,"İl Seçiniz",0));
                            ArrayAdapter <City> arrayAdapter = new ArrayAdapter<City>(ActivityServiceAdd.this,android.R.layout.simple_spinner_item, cityList);

                            assert (sp_city != null);
                            sp_city.setAdapter(arrayAdapter);
                            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_city.setSelection(cityList.size()-1);

                        }catch (JSONException e){
                            // A missing "citylist" key or field throws JSONException and leaves
                            // the spinner without entries; network failures go to the error
                            // listener below instead.
                            Toast.makeText(ActivityServiceAdd.this, "Server erişimi yapılamıyor kontrol ediniz!", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Server baglanti hatası.İller cekilemedi!",
                        Toast.LENGTH_SHORT).show();

            }
        });

        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Follows the same pattern as CityImport for service categories. The list is held only by the
     * spinner adapter, and its trailing id-0 placeholder is selected, so servisKaydet refuses to
     * save until a real category is chosen.
     */
    private void CategoryImport() {
        String url_goster = Fonksiyonlar.Dsn  + "/web_services/smartservice_ws.cfc?wsdl&method=servisappcatlist";

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url_goster, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            JSONArray jsonArray = response.getJSONArray("catlist");
                            List<ServiceCategory> catList = new ArrayList<>();

                            for (int i=0;i<jsonArray.length();i++) {
                                JSONObject jsonObject=jsonArray.getJSONObject(i);
                                ServiceCategory cat = new ServiceCategory();
                                cat.setCategoryName(jsonObject.getString("SERVICECAT"));
                                cat.setCategoryId(jsonObject.getInt("SERVICECAT_ID"));

                                catList.add(cat);
                            }
                            catList.add(new ServiceCategory(0,"Kategori Seçiniz"));
                            ArrayAdapter <ServiceCategory> arrayAdapter = new ArrayAdapter<>(ActivityServiceAdd.this,android.R.layout.simple_spinner_item, catList);

                            assert (sp_cat != null);
                            sp_cat.setAdapter(arrayAdapter);
                            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_cat.setSelection(catList.size()-1);

                        }catch (JSONException e){
                            Toast.makeText(ActivityServiceAdd.this, "Server erişimi yapılamıyor kontrol ediniz!", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Server baglanti hatası.Kategoriler cekilemedi!",
                        Toast.LENGTH_SHORT).show();

            }
        });

        requestQueue.add(jsonObjectRequest);
    }


    /**
     * Fetches the counties of cityid, sent as a query parameter, rebuilds countyList and the
     * county spinner, and selects pickedCountyId if that county is in the new list.
     */
    private void CountyImport(int cityid) {
        String url_goster = Fonksiyonlar.Dsn  + "/web_services/smartservice_ws.cfc?wsdl&method=sendcounty&cityid="+String.valueOf(cityid);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url_goster, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            JSONArray jsonArray = response.getJSONArray("countylist");
                            countyList = new ArrayList<>();

                            for (int i=0;i<jsonArray.length();i++) {
                                JSONObject jsonObject=jsonArray.getJSONObject(i);
                                County county = new County();
                                county.setCounty(jsonObject.getString("COUNTY"));
                                county.setCountyId(jsonObject.getInt("COUNTY_ID"));
                                county.setCityId(jsonObject.getInt("CITY_ID"));

                                countyList.add(county);
                            }
                            // Placeholder county with id 0, selected after every reload unless
                            // the picked county is in the list.
                            countyList.add(new County(0,0,"İlçe Seçiniz"));
                            ArrayAdapter <County> arrayAdapter = new ArrayAdapter<>(ActivityServiceAdd.this,android.R.layout.simple_spinner_item, countyList);

                            assert (sp_county != null);
                            sp_county.setAdapter(arrayAdapter);
                            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // Selects the placeholder first. The loop then skips it through
                            // size()-1 and moves to the entry whose id equals pickedCountyId. With
                            // ids 10 and 12 and pickedCountyId 12, selection ends on position 1.
                            sp_county.setSelection(countyList.size()-1);
                            for (int i=0;i<countyList.size()-1;i++) {
                                if (countyList.get(i).getCountyId().equals(pickedCountyId))
                                    sp_county.setSelection(i);
                            }

                        }catch (JSONException e){
                            Toast.makeText(ActivityServiceAdd.this, "Server erişimi yapılamıyor kontrol ediniz!", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Server baglanti hatası.İlçeler cekilemedi!",
                        Toast.LENGTH_SHORT).show();

            }
        });

        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Opens the time dialog for the planned or actual start or finish time, chosen by the tapped
     * view's id. ttimepicker writes the chosen time back into that TextView.
     */
    public void saatsec(View view) {
        switch (view.getId()) {

            case R.id.imageViewPstartTime:
                String tarih= planlananbaslamasaat.getText().toString();
                if (tarih=="00:00") {
                    final Calendar c = Calendar.getInstance();
                    int hour= Integer.parseInt(tarih.split("/")[0]);
                    int minute= Integer.parseInt(tarih.split("/")[1]);
                    ttimepicker(hour,minute,planlananbaslamasaat);
                } else {
                    // The dialog opens at the current hour and minute.
                    Calendar mcurrentTime = Calendar.getInstance();
                    int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                    int minute = mcurrentTime.get(Calendar.MINUTE);
                    ttimepicker(hour,minute,planlananbaslamasaat);
                }
                break;

            case R.id.imageViewPfinishTime:
                String tarih1 = planlananbitissaat.getText().toString();
                // Both branches open the dialog at the current time, so text already in the field
                // is not used as the starting value.
                if (tarih1.length()>0) {
                    Calendar mcurrentTime = Calendar.getInstance();
                    int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                    int minute = mcurrentTime.get(Calendar.MINUTE);
                    ttimepicker(hour,minute,planlananbitissaat);
                } else {
                    Calendar mcurrentTime = Calendar.getInstance();
                    int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                    int minute = mcurrentTime.get(Calendar.MINUTE);
                    ttimepicker(hour,minute,planlananbitissaat);
                }
                break;
            case R.id.imageViewGstartTime:
                String tarih2 = gerceklesenbaslamasaat.getText().toString();
                if (tarih2.length()>0) {
                    Calendar mcurrentTime = Calendar.getInstance();
                    int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                    int minute = mcurrentTime.get(Calendar.MINUTE);
                    ttimepicker(hour,minute, gerceklesenbaslamasaat);
                } else {
                    Calendar mcurrentTime = Calendar.getInstance();
                    int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                    int minute = mcurrentTime.get(Calendar.MINUTE);
                    ttimepicker(hour,minute, gerceklesenbaslamasaat);
                }
                break;
            case R.id.imageViewGfinishTime:
                String tarih3 = gerceklesenbitissaat.getText().toString();
                if (tarih3.length()>0) {
                    Calendar mcurrentTime = Calendar.getInstance();
                    int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                    int minute = mcurrentTime.get(Calendar.MINUTE);
                    ttimepicker(hour,minute, gerceklesenbitissaat);
                } else {
                    Calendar mcurrentTime = Calendar.getInstance();
                    int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                    int minute = mcurrentTime.get(Calendar.MINUTE);
                    ttimepicker(hour,minute, gerceklesenbitissaat);
                }
                break;
        }
    }


    /**
     * Date counterpart of saatsec. Each case opens dtimepicker at today's date for its field,
     * whether or not the field already holds text.
     */
    public void tarihsec(View view) {
        switch (view.getId()) {
            case R.id.imageViewPfinishDate:
                String tarih = planlananbitistarih.getText().toString();
                if (tarih.length() > 0) {

                    // Calendar.MONTH is zero-based, which is the month form DatePickerDialog
                    // takes; dtimepicker adds one only when writing the text.
                    Calendar mcurrentTime = Calendar.getInstance();
                    int year = mcurrentTime.get(Calendar.YEAR);
                    int month = mcurrentTime.get(Calendar.MONTH);
                    int day = mcurrentTime.get(Calendar.DAY_OF_MONTH);
                    dtimepicker(year,month,day,planlananbitistarih);

                } else {
                    Calendar mcurrentTime = Calendar.getInstance();
                    int year = mcurrentTime.get(Calendar.YEAR);
                    int month = mcurrentTime.get(Calendar.MONTH);
                    int day = mcurrentTime.get(Calendar.DAY_OF_MONTH);
                    dtimepicker(year,month,day,planlananbitistarih);
                }
                break;

            case R.id.imageViewPstartDate:
                String tarih1 = planlananbaslamatarih.getText().toString();
                if (tarih1.length() > 0) {
                    Calendar mcurrentTime = Calendar.getInstance();
                    int year = mcurrentTime.get(Calendar.YEAR);
                    int month = mcurrentTime.get(Calendar.MONTH);
                    int day = mcurrentTime.get(Calendar.DAY_OF_MONTH);
                    dtimepicker(year,month,day,planlananbaslamatarih);
                } else {
                    Calendar mcurrentTime = Calendar.getInstance();
                    int year = mcurrentTime.get(Calendar.YEAR);
                    int month = mcurrentTime.get(Calendar.MONTH);
                    int day = mcurrentTime.get(Calendar.DAY_OF_MONTH);
                    dtimepicker(year,month,day,planlananbaslamatarih);
                }
                break;

            case R.id.imageViewGfinishDate:
                String tarih2 = gerceklesenbitistarih.getText().toString();
                if (tarih2.length() > 0) {
                    Calendar mcurrentTime = Calendar.getInstance();
                    int year = mcurrentTime.get(Calendar.YEAR);
                    int month = mcurrentTime.get(Calendar.MONTH);
                    int day = mcurrentTime.get(Calendar.DAY_OF_MONTH);
                    dtimepicker(year,month,day,gerceklesenbitistarih);
                } else {
                    Calendar mcurrentTime = Calendar.getInstance();
                    int year = mcurrentTime.get(Calendar.YEAR);
                    int month = mcurrentTime.get(Calendar.MONTH);
                    int day = mcurrentTime.get(Calendar.DAY_OF_MONTH);
                    dtimepicker(year,month,day,gerceklesenbitistarih);
                }
                break;
            case R.id.imageViewGstartDate:
                String tarih3 = gerceklesenbaslamatarih.getText().toString();
                if (tarih3.length() > 0) {
                    Calendar mcurrentTime = Calendar.getInstance();
                    int year = mcurrentTime.get(Calendar.YEAR);
                    int month = mcurrentTime.get(Calendar.MONTH);
                    int day = mcurrentTime.get(Calendar.DAY_OF_MONTH);
                    dtimepicker(year,month,day,gerceklesenbaslamatarih);
                } else {
                    Calendar mcurrentTime = Calendar.getInstance();
                    int year = mcurrentTime.get(Calendar.YEAR);
                    int month = mcurrentTime.get(Calendar.MONTH);
                    int day = mcurrentTime.get(Calendar.DAY_OF_MONTH);
                    dtimepicker(year,month,day,gerceklesenbaslamatarih);
                }
                break;
        }

    }

    /**
     * Shows a date dialog starting at year, zero-based month and day. It writes the pick as
     * day/month/year without zero padding, so dayOfMonth 5 and monthOfYear 2 give "5/3/" followed
     * by the year.
     */
    public void dtimepicker(int year, int month, int day, final TextView editTarih) {

        final DatePickerDialog datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                editTarih.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
            }
        }, year, month, day);

        datePicker.setTitle("Tarih Seçiniz");
        // Passing the dialog itself as listener only relabels the buttons. DatePickerDialog's own
        // click handling calls onDateSet on Ayarla and closes without a change on İptal.
        datePicker.setButton(DialogInterface.BUTTON_POSITIVE, "Ayarla", datePicker);
        datePicker.setButton(DialogInterface.BUTTON_NEGATIVE, "İptal", datePicker);
        datePicker.show();
    }

    /**
     * Shows a 24-hour time dialog starting at hour and minute, and writes the pick as HH:mm.
     */
    public void ttimepicker(int hour,int minute,final TextView editSaat) {

        final TimePickerDialog timePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener(){
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                String secilidakika = String.valueOf(selectedMinute);
                String secilisaat = String.valueOf(selectedHour);
                // Pads values below 10 to two digits: hour 9 and minute 5 give "09:05", while hour
                // 14 and minute 30 give "14:30" unchanged.
                if (selectedMinute<10) secilidakika = "0"+String.valueOf(selectedMinute);
                if (selectedHour<10) secilisaat = "0"+String.valueOf(selectedHour);

                editSaat.setText( secilisaat + ":" + secilidakika);
            }
        }, hour, minute, true);//Yes 24 hour time

        timePicker.setTitle("Saat Seçiniz");
        // As with the date dialog, the TimePickerDialog itself handles both relabelled buttons and
        // calls onTimeSet only for Ayarla.
        timePicker.setButton(DialogInterface.BUTTON_POSITIVE, "Ayarla", timePicker);
        timePicker.setButton(DialogInterface.BUTTON_NEGATIVE, "İptal", timePicker);
        timePicker.show();
    }

}
