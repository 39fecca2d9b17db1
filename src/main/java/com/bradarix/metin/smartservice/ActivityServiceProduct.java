/*
 * Shows the operation rows of one service and lets the user add stock items, change a row's amount
 * and submit the rows checked for shipping. Items are picked either in a UrunListFragment placed
 * beside the list when fragLayoutOperasyon is visible, or in ActivityUrunList started for result
 * code 1, whose result is passed to StokEkle to append a row. The rows live in the static
 * ActivityServiceDetail.operasyonList. onCreate either restores that list from saved state or
 * resets it and starts OperasyonProductAsync, and onSaveInstanceState copies the adapter's list
 * back into it. irsaliyeOlustur, StokEkle and the amount dialog all cast and use the list view's
 * OperasyonListAdaptor, so that adapter must be set before they run.
 */
package com.bradarix.metin.smartservice;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActivityServiceProduct extends AppCompatActivity implements Communicator {

    /**
     * Read with getInt from the extras, so it is 0 when the key is absent.
     */
    int ServiceId;
    String[] deploc;
    /**
     * Static, so it outlives this instance. It is restored from saved state on re-creation,
     * otherwise it is a new empty ArrayList, and it is saved back in onSaveInstanceState.
     */
    public static List<Stock> stockList;
    Person User;
    Button imageBtnUrunEkle,btnIrsaliyeOlustur;
    /**
     * The row index the amount dialog's save button writes to. The dialog only reads it; nothing
     * in this class sets it.
     */
    public static int SELECTED_OP_POZITION;
    ListView listViewOperasyon;
    int selectedOperasyonPozisyonId;
    WrkService wrkService;
    List<ServiceOperation> serviceOperationList;
    ImageButton imgEditMiktar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_service_product);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle( "Ürün servis işlemleri");

        // Internet var mi?
        if(!Fonksiyonlar.internetErisimi(this)){
            Toast.makeText(this, "İnternet erişiminiz yok!", Toast.LENGTH_LONG).show();
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("İnternet");
            alertDialog.setMessage("İnternet erişiminiz yok!");
            alertDialog.setCancelable(false);
            alertDialog.setButton(Dialog.BUTTON_POSITIVE, "Tamam",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
            alertDialog.show();
        }

        // Carry in Intent
        Bundle extras = getIntent().getExtras();
        // Without extras all four fields stay at their defaults, so User is null and the check
        // below sends the user to login.
        if (extras != null) {
            ServiceId =  extras.getInt("service_id");
            deploc =  extras.getStringArray("deploc");
            User = extras.getParcelable("putuser");
            wrkService = extras.getParcelable("wrkservice");
        }

        // With no user the login screen opens in place of this one.
        if (User == null) {
            Intent loginActivity = new Intent(getApplicationContext(), ActivityLogin.class);
            startActivity(loginActivity);
            finish();
            return;
        }

        // On re-creation both lists come from the bundle keys written in onSaveInstanceState. The
        // operasyon key is only present if an adapter existed when the state was saved.
        if (savedInstanceState != null) {
            stockList = savedInstanceState.getParcelableArrayList("stoklistkey");
            ActivityServiceDetail.operasyonList = savedInstanceState.getParcelableArrayList("operasyonlistkey");
        }else {
            stockList = new ArrayList<Stock>();
        }

        listViewOperasyon = findViewById(R.id.listViewOperasyon);
        btnIrsaliyeOlustur = findViewById(R.id.btnIrsaliyeOlustur);

        btnIrsaliyeOlustur.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                irsaliyeOlustur();
            }
        });

        imageBtnUrunEkle = findViewById(R.id.imageBtnUrunEkle);

        // When this flag is set, both the add button and the create button are hidden, so neither
        // a new row nor a submission can start from this screen.
        if(MainActivity.TAMAMLANAN_SERVISLER){
            btnIrsaliyeOlustur.setVisibility(View.GONE);
            imageBtnUrunEkle.setVisibility(View.GONE);
        }
        else{
            btnIrsaliyeOlustur.setVisibility(View.VISIBLE);
            imageBtnUrunEkle.setVisibility(View.VISIBLE);
        }

        imageBtnUrunEkle.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                FrameLayout frameLayout = findViewById(R.id.fragLayoutOperasyon);
                boolean ekran_yataymi = false;
                // A visible fragLayoutOperasyon means the layout has room for a side pane. The
                // product list then replaces that pane's content instead of opening a new screen.
                if (frameLayout != null && frameLayout.getVisibility()==View.VISIBLE) {
                    ekran_yataymi = true;
                }
                if(ekran_yataymi){
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    UrunListFragment urunFrag=(new UrunListFragment(deploc,ServiceId,User));
                    ft.replace(R.id.fragLayoutOperasyon, urunFrag);
                    ft.commit();
                }else{
                    Intent intent = new Intent(getApplicationContext(), ActivityUrunList.class);
                    intent.putExtra("deploc", deploc);
                    intent.putExtra("serviceid", ServiceId);
                    intent.putExtra("putuser", User);
                    // Request code 1 is the one onActivityResult handles.
                    startActivityForResult(intent,1);
                }
            }
        });

            // Operasyon list: a re-created screen shows the rows it saved, with the user's
            // additions and amounts; only a screen with none saved loads them.
            if (savedInstanceState != null && ActivityServiceDetail.operasyonList != null)
                listViewOperasyon.setAdapter(new OperasyonListAdaptor(this, ActivityServiceDetail.operasyonList));
            else
                operasyonListDoldur();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 1:  // Miktar Düzenle
                dialog = new Dialog(ActivityServiceProduct.this);
                dialog.setTitle("Yeni miktar giriniz!");
                dialog.setContentView(R.layout.custom_dialog_miktar);
                final EditText editText = dialog.findViewById(R.id.editMiktar);
                editText.addTextChangedListener(new TextWatcher(){
                    public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                    }
                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                    }
                    @Override
                    public void afterTextChanged(Editable arg0) {
                    }
                });

                Button btnVazgecuye = dialog.findViewById(R.id.btnVazgec);
                Button btnKaydetuye = dialog.findViewById(R.id.btnKaydet);
                final Dialog dialog1 = dialog;
                btnVazgecuye.setOnClickListener(new View.OnClickListener(){
                    public void onClick(View v) {
                        dialog1.cancel();
                    }
                });

                btnKaydetuye.setOnClickListener(new View.OnClickListener(){
                    public void onClick(View v) {
                        // Empty input keeps the dialog open with a toast. Any non-empty text,
                        // numeric or not, goes to the adapter; a non-numeric amount on a checked
                        // row is only caught later, by the parse in irsaliyeOlustur.
                        if(editText.getText().length()>0){
                            OperasyonListAdaptor ma = (OperasyonListAdaptor) listViewOperasyon.getAdapter();
                            ma.miktarDegis(SELECTED_OP_POZITION,editText.getText().toString());
                            editText.setText("");
                            dialog1.dismiss();
                        }else{
                            Toast.makeText(ActivityServiceProduct.this, "Miktar giriniz!",Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }


        return dialog;
    }

    private void operasyonListDoldur(){
        // The shared list is replaced with an empty one before the load starts, so rows from a
        // previously opened service are not shown.
        ActivityServiceDetail.operasyonList = new ArrayList<ServiceOperation>();
        OperasyonProductAsync task = new OperasyonProductAsync(ActivityServiceProduct.this,User,ServiceId);
        task.execute();
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        // Only a RESULT_OK reply to request 1 is used, and the picked Stock under "result" becomes
        // a new row; a cancelled pick changes nothing.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Stock stok = data.getExtras().getParcelable("result");
                Log.d("stok gelen",  stok.getPRODUCT_NAME());

                StokEkle( stok);
            }
        }
    }

    /**
     * Checks every row marked for shipping and sends them in one task. Rows that are not checked
     * are neither parsed nor validated. A checked row whose amount or stock cannot be parsed shows
     * a toast and aborts the whole submission.
     */
    private void irsaliyeOlustur(){
        OperasyonListAdaptor operasyonListAdaptor = (OperasyonListAdaptor)listViewOperasyon.getAdapter();
        // Copies the adapter's rows into a typed array, which is later passed to the task as its
        // varargs parameters.
        ServiceOperation[] selectedOperasyon  =   Arrays.copyOf(operasyonListAdaptor.list.toArray(), operasyonListAdaptor.list.toArray().length, ServiceOperation[].class);

        Log.d("Secilen:",  String.valueOf(selectedOperasyon.length));

        String miktar;
        String depomiktar;
        int pcatid;
        boolean secilenvarmi =false;
        String hata ="";
        for (int i = 0;i<selectedOperasyon.length;i++){
            if(selectedOperasyon[i].is_checked_ship()){
                secilenvarmi= true;
                miktar = selectedOperasyon[i].getAMOUNT();
                depomiktar = selectedOperasyon[i].getPRODUCT_STOCK();
                pcatid = selectedOperasyon[i].getPRODUCT_CATID();
                try {
                    // Category 172 is exempt from the stock check. Example: amount "5" against
                    // stock "3" in category 10 adds an error line, while the same numbers in
                    // category 172 pass.
                    if(Double.parseDouble(miktar)>Double.parseDouble(depomiktar) && pcatid != 172){
                        hata =hata + selectedOperasyon[i].getPRODUCT_NAME() +" Depo Miktarı :"+depomiktar +"\n";
                    }
                }catch (java.lang.NumberFormatException e){
                    Toast.makeText(this, "Geçerli bir değer giriniz!",Toast.LENGTH_LONG).show();
                    return;
                }


            }
        }

        // A single over-stock line blocks the whole submission. Without errors, at least one row
        // must be checked, otherwise the "select a product" toast is shown.
        if(hata.length()>0){
            hata = "Aşağıdaki ürünler de depo miktarı aşılmıştır.irsaliye oluşturulamaz!\n" +hata;
            Toast.makeText(this, hata,Toast.LENGTH_LONG).show();
        }else if(selectedOperasyon!=null &&selectedOperasyon.length>0 && secilenvarmi){
            AsyncIrsaliyeOlustur taskirsaliye = new AsyncIrsaliyeOlustur(ActivityServiceProduct.this,ServiceId,User);
            taskirsaliye.execute(selectedOperasyon);
        }else{
            Toast.makeText(this, "Ürün seçiniz!",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean logout = false;
        switch (item.getItemId()) {

            // Up closes this screen and reports the item as handled.
            case android.R.id.home:
                finish();
                logout = true;
                break;

            default:
                logout = super.onOptionsItemSelected(item);
                break;
        }

        return logout;
    }

    ///////////////// Communicator Override///////////////////////////////////////////////
    @Override
    public boolean StokEkle(Stock stock) {
        OperasyonListAdaptor ma = (OperasyonListAdaptor) listViewOperasyon.getAdapter();
        ServiceOperation s = new ServiceOperation();

        s.setSTOCK_ID(stock.getSTOCK_ID());
        s.setPRODUCT_ID(stock.getPRODUCT_ID());
        s.setPRODUCT_NAME(stock.getPRODUCT_NAME());
        s.setDETAIL(stock.getPRODUCT_NAME());
        s.setAMOUNT("1");
        s.setPRICE("0");
        s.setPRODUCT_STOCK(stock.getPRODUCT_STOCK());
        s.setPRODUCT_CATID(stock.getPRODUCT_CATID());

        Log.d("stok eklenen", stock.getPRODUCT_NAME());
        ma.list.add(s);
        ma.arraylist.add(s);
        ma.notifyDataSetChanged();
        Toast.makeText(this, "Urun Eklendi!", Toast.LENGTH_LONG).show();
        return true;
    }
    ///////////////// Communicator Override///////////////////////////////////////////////


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putParcelable("loginuser", User);
        // This cast holds because stockList is only ever assigned an ArrayList in onCreate.
        savedInstanceState.putParcelableArrayList("stoklistkey", (ArrayList<? extends Parcelable>) stockList);
        // Operasyon list, saved once its load has set the adapter
        OperasyonListAdaptor ma = (OperasyonListAdaptor) listViewOperasyon.getAdapter();
        // getAdapter is null until an adapter is set. In that case the operasyon key is not
        // written, and a re-created screen loads the list again instead of restoring it.
        if (ma != null) {
            ActivityServiceDetail.operasyonList = ma.list;
            savedInstanceState.putParcelableArrayList("operasyonlistkey", (ArrayList<? extends Parcelable>) ActivityServiceDetail.operasyonList);
        }
    }
}
