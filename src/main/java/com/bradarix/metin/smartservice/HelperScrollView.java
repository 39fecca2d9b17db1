package com.bradarix.metin.smartservice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView inside a ScrollView shows only its first row; this gives it the height of all rows.
 */
public class HelperScrollView {

    public static void getListViewSize(ListView liste) {
        ListAdapter adaptor = liste.getAdapter();
        if (adaptor == null) {
            return;
        }
        int yukseklik = 0;
        for (int i = 0; i < adaptor.getCount(); i++) {
            View satir = adaptor.getView(i, null, liste);
            satir.measure(0, 0);
            yukseklik += satir.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = liste.getLayoutParams();
        params.height = yukseklik + liste.getDividerHeight() * Math.max(0, adaptor.getCount() - 1);
        liste.setLayoutParams(params);
    }
}
