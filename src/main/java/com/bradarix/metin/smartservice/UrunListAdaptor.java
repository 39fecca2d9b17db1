/*
 * Backs the product ListView, where each row shows a stock's name and amount with an add button.
 * The adapter displays the caller's list and keeps a copy taken at construction as the full set,
 * which filter rebuilds the shown list from. In landscape the add button hands the chosen Stock to
 * the host activity through Communicator; in portrait it returns the Stock to the caller as an
 * activity result.
 */
package com.bradarix.metin.smartservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UrunListAdaptor extends BaseAdapter {
    List<Stock> list;
    LayoutInflater layoutInflater;
    Communicator comm;
    Activity activity;
    /**
     * Snapshot of the list taken at construction; filter reads from it, so later changes to list
     * don't reach it.
     */
    private ArrayList<Stock> arraylist;

    public UrunListAdaptor(Activity a, List<Stock> list) {
        layoutInflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        activity = a;
        this.list = list;
        this.arraylist = new ArrayList<Stock>();
        this.arraylist.addAll(list);
        // The host activity must implement Communicator, or this cast throws ClassCastException.
        comm = (Communicator) activity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View satirView = layoutInflater.inflate(R.layout.stock_satir, null);
        final TextView tvStockName = satirView.findViewById(R.id.textViewStockName);
        final TextView tvdepomiktar = satirView.findViewById(R.id.textViewDepoMiktar);
        final Stock stock = list.get(position);
        tvStockName.setText(stock.getPRODUCT_NAME());
        tvdepomiktar.setText(stock.getPRODUCT_STOCK());
        ImageButton imgbtnAdd = satirView.findViewById(R.id.imgbtnAdd);

        imgbtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    comm.StokEkle(stock);
                } else {

                    // Stock is Parcelable, so it can travel under the "result" extra, and finish
                    // returns it with RESULT_OK to the activity that started this one.
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("result", stock);
                    activity.setResult(Activity.RESULT_OK, returnIntent);
                    activity.finish();
                }

            }
        });

        return satirView;
    }

    /**
     * Clears and refills the caller's list in place, keeping names that contain the text, ignoring
     * case. For example, "VID" becomes "vid" and keeps "Vida 5mm", while an empty string restores
     * the full snapshot.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        list.clear();
        if (charText.length() == 0) {
            list.addAll(arraylist);
        } else {
            for (Stock wp : arraylist) {
                if (wp.getPRODUCT_NAME().toLowerCase(Locale.getDefault()).contains(charText)) {
                    list.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
