/*
 * Backs a ListView of companies, inflating one row per entry that shows the company's full name
 * and partner name. The adapter keeps two lists: list, which is the very list the caller passed in
 * and is what gets displayed, and arraylist, a private copy of its starting contents that filter
 * rebuilds from. Tapping a row's add button puts that company in the result intent as "result" and
 * finishes the hosting activity with RESULT_OK, so the adapter suits an activity that was started
 * for a result.
 */
package com.bradarix.metin.smartservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AdaptorCompanyList extends BaseAdapter {
    Activity activity;
    LayoutInflater layoutInflater;
    List<Company> list;
    Person User;
    WrkService wrkService;
    /**
     * Snapshot of the entries as given at construction; filter never changes it, so clearing the
     * search brings every original company back.
     */
    private ArrayList<Company> arraylist;
    public AdaptorCompanyList(Activity act, List<Company> liste, Person user, WrkService service) {
        layoutInflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = act;
        this.list = liste;
        this.arraylist = new ArrayList<Company>();
        this.arraylist.addAll(liste);
        this.User=user;
        this.wrkService=service;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View satirview = layoutInflater.inflate(R.layout.companylist_satir, null);
        ////bu satırlar ile ekranda verileri yazdırıyoruz
        TextView tvFullname = satirview.findViewById(R.id.textViewcompanyfullname);
        TextView tvPartName = satirview.findViewById(R.id.textViewYetkili);
        // Captured as final so the click listener below returns this row's company.
        final Company company = list.get(i);
        tvFullname.setText(company.getFullname());
        tvPartName.setText(company.getPartName());
        ImageButton imgbtnAdd = satirview.findViewById(R.id.imgbtnCompanyAdd);
                    imgbtnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // return the chosen company to the calling activity
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("result", company);
                        activity.setResult(activity.RESULT_OK, returnIntent);
                        activity.finish();


                    }
                });

        return satirview;
    }

    // Filters the list by company name
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing list also empties the caller's own list, since both are the same object; the
        // matches are then rebuilt from arraylist.
        list.clear();
        if (charText.length() == 0) {
            list.addAll(arraylist);
        } else {
            for (Company wp : arraylist) {
                // Case-insensitive substring match on the full name in the device locale; for
                // example "ank" keeps "Ankara Ltd" but drops "Izmir AS".
                if (wp.getFullname().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    list.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
