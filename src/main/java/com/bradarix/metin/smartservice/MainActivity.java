package com.bradarix.metin.smartservice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Home screen after login: the open services, the completed services and a new service.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * True while the completed services are listed; those screens are then read-only.
     */
    public static boolean TAMAMLANAN_SERVISLER = false;
    /**
     * The service last opened from the service list.
     */
    public static WrkService FastService;
    Person User;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            User = extras.getParcelable("putuser");
        }
        if (User == null) {
            Intent loginActivity = new Intent(getApplicationContext(), ActivityLogin.class);
            startActivity(loginActivity);
            finish();
            return;
        }

        findViewById(R.id.btnServisler).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ekranAc(ActivityServiceList.class, false);
            }
        });
        findViewById(R.id.btnTamamlananServisler).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ekranAc(ActivityServiceList.class, true);
            }
        });
        findViewById(R.id.btnServisEkle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ekranAc(ActivityServiceAdd.class, false);
            }
        });
    }

    // Opens the screen with the user; a new service is an open one
    private void ekranAc(Class<?> ekran, boolean tamamlanan) {
        TAMAMLANAN_SERVISLER = tamamlanan;
        Intent intent = new Intent(getApplicationContext(), ekran);
        intent.putExtra("putuser", User);
        startActivity(intent);
    }
}
