/*
 * Image viewer that loads a file named by the "image" extra from the documents/service path under
 * Fonksiyonlar.Dsn into an ImageView with Picasso, and closes when the image is tapped.
 */
package com.bradarix.metin.smartservice;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class ActivityResimGoruntule extends AppCompatActivity {

    ImageView imResim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resim_goruntule);

        imResim = findViewById(R.id.imageView2);

        Bundle bun = getIntent().getExtras();
        String link = "";
        if (bun != null)
            link=bun.getString("image");
        Log.d("link", link);
        // Picasso loads the image off the main thread and sets it on imResim when it arrives.
        Picasso.with(this).load(Fonksiyonlar.Dsn + "/documents/service/"+link).into(imResim);
        // Tapping the image closes the viewer and returns to the previous screen.
        imResim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityResimGoruntule.this.finish();
            }
        });
    }
}
