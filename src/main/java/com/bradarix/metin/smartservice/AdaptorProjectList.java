/*
 * Backs a ListView of projects, each row showing the project heading and its description. list is
 * the caller's own list and is what the view displays; arraylist is a copy taken at construction
 * that filter rebuilds list from. The row's add button hands the chosen project back as the
 * "result" extra with RESULT_OK and finishes the activity.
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

public class AdaptorProjectList extends BaseAdapter {
    LayoutInflater layoutInflater;
    Activity activity;
    List<Project> list;
    Person User;
    WrkService wrkService;
    /**
     * Fixed copy of the starting projects that only filter reads, so later changes to the caller's
     * list are not seen by filtering.
     */
    private ArrayList<Project> arraylist;
    public AdaptorProjectList(Activity act, List<Project> liste, Person user, WrkService service) {
        layoutInflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = act;
        this.list = liste;
        this.arraylist = new ArrayList<Project>();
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
        View satirview = layoutInflater.inflate(R.layout.projectlist_satir, null);
        ////bu satırlar ile ekranda verileri yazdırıyoruz
        TextView tvProjectHead = satirview.findViewById(R.id.textViewprojectHead);
        TextView tvProjectDetail = satirview.findViewById(R.id.textViewProjeAciklama);
        // final so the add button's listener returns this row's project.
        final Project project = list.get(i);
        tvProjectHead.setText(project.getProjectHead());
        tvProjectDetail.setText(project.getProjectDetail());
        ImageButton imgbtnAdd = satirview.findViewById(R.id.imgbtnProjectAdd);
                    imgbtnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // return the chosen project to the calling activity
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("result", project);
                        activity.setResult(activity.RESULT_OK, returnIntent);
                        activity.finish();


                    }
                });
        return satirview;
    }

    // Filters the list by project head
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // list is the caller's object, so the caller sees the filtered contents as well.
        list.clear();
        // An empty query brings back every project in its original order.
        if (charText.length() == 0) {
            list.addAll(arraylist);
        } else {
            for (Project wp : arraylist) {
                // Matches anywhere in the heading regardless of case; for example "pump" keeps
                // "Water Pump Repair".
                if (wp.getProjectHead().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    list.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
