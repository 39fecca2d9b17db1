/*
 * Fragment that only inflates the fragment_activity_ayarlar layout and returns it as its view
 * without attaching it to the container; it holds no state and no logic of its own.
 */
package com.bradarix.metin.smartservice;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ActivityAyarlarFragment extends Fragment {

    public ActivityAyarlarFragment(){}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_activity_ayarlar, container, false);
        return rootView;
    }
}
