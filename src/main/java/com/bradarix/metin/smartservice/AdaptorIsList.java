/*
 * Shows the works of a service as a list whose rows display each work's heading. Tapping a row
 * opens ActivityWorkDetail for that work, passing the user, the work and the service as extras. It
 * starts that screen for a result with ActivityServiceDetail.WORKDETAILRESULT, so the calling
 * activity can react when the detail screen returns. Unlike the company and project adaptors, it
 * keeps no copy for filtering.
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

import java.util.List;

public class AdaptorIsList extends BaseAdapter {
    Activity activity;
    LayoutInflater layoutInflater=null;
    List<Work> list;
    Person User;
    WrkService wrkService;

    public AdaptorIsList(Activity act, List<Work> liste, Person user, WrkService service) {
        layoutInflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = act;
        list=liste;
        User=user;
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
        View satirview = layoutInflater.inflate(R.layout.work_satir,null);
        ////bu satırlar ile ekranda verileri yazdırıyoruz
        TextView tvWorkHead=satirview.findViewById(R.id.textViewStockName);
        final Work work=list.get(i);
        tvWorkHead.setText(work.getWorkHead());

        ImageButton imgbtnAdd=satirview.findViewById(R.id.imgbtnAdd);
        satirview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // completed services are read-only
                if(!MainActivity.TAMAMLANAN_SERVISLER) {
                    Intent workDetail = new Intent(activity, ActivityWorkDetail.class);
                    workDetail.putExtra("putuser", User);
                    workDetail.putExtra("workdetail", work);
                    workDetail.putExtra("wrkservice", wrkService);
                    // The request code lets the host's onActivityResult tell this result apart
                    // from others.
                    activity.startActivityForResult(workDetail, ActivityServiceDetail.WORKDETAILRESULT);
                }
            }
        });
        return satirview;
    }
}
