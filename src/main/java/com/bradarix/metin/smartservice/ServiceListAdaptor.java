/*
 * Binds WrkService records to list rows and filters them by service number. The list passed in is
 * the one shown and is changed in place. A copy taken at construction keeps every record, so
 * filter can rebuild the shown list from it. Each row's detail button opens ActivityServiceDetail
 * for its record.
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

public class ServiceListAdaptor extends BaseAdapter{

    LayoutInflater layoutInflater;
    Activity activity;
    List<WrkService> list;
    private ArrayList<WrkService> arraylist;
    Person user;

    public ServiceListAdaptor(Activity activity,List<WrkService> incomingList,Person user){
        this.layoutInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.list = incomingList;
        this.arraylist = new ArrayList<WrkService>();
        this.arraylist.addAll(list);
        this.user = user;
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
        // Positions serve as ids, so an id points at a different record once filter changes the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call; convertView is not reused.
        View satirView = layoutInflater.inflate(R.layout.servis_satir,null);

        ImageButton iv = satirView.findViewById(R.id.imgbtnServiceDetail);

        TextView tvServiceHead = satirView.findViewById(R.id.textViewServiceHead);
        TextView tvStartDate = satirView.findViewById(R.id.textViewStartDate);
        TextView tvServiceNo = satirView.findViewById(R.id.textViewServiceNo);
        TextView tvBasvuruYapan = satirView.findViewById(R.id.textViewBasvuruYapan);
        TextView tvProje = satirView.findViewById(R.id.textViewProje);

        final WrkService wrkService = list.get(position);

        tvServiceHead.setText(wrkService.getServiceHead());
        tvStartDate.setText("Tarih:"+wrkService.getServisTarih());
        tvServiceNo.setText("Servis No:"+wrkService.getServiceNo());
        tvBasvuruYapan.setText(wrkService.getApplicatorCompName());
        tvProje.setText("Proje:"+wrkService.getProjectHead());
        // The clicked record is passed as the "wrkservice" extra and also stored in
        // MainActivity.FastService before the detail screen starts.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent serviceDetail = new Intent(activity,ActivityServiceDetail.class);
                    serviceDetail.putExtra("putuser",user);
                    serviceDetail.putExtra("wrkservice",wrkService);
                    MainActivity.FastService = wrkService;
                    activity.startActivity(serviceDetail);
            }
        });

        return satirView;
    }

    /**
     * Matching is a case-insensitive substring test on the service number, using the default
     * locale. With numbers "AB-12" and "CD-3", filter("ab") keeps only "AB-12", and an empty
     * string restores every record from the copy. Because list is the caller's list, the caller
     * sees the filtered contents too.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());

        list.clear();
        if (charText.length() == 0) {
            list.addAll(arraylist);
        } else
        {
            for (WrkService wp : arraylist)
            {
                if (wp.getServiceNo().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    list.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
