/*
 * Shows the product list pane: a search box, a load button and a ListView. Pressing the button
 * starts UrunListAsync with the department and location from deploc, the service id, the user's id
 * and type, and the current search text as keyword; the task then sets the list's adapter. Typing
 * in the same search box filters the loaded adapter locally without calling the service. The
 * constructor stores its values in the arguments so onActivityCreated can restore them after the
 * system recreates the fragment.
 */
package com.bradarix.metin.smartservice;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class UrunListFragment extends Fragment {

    private UrunListFragment urunListFragment;
    String[] deploc;
    Integer ServiceId;
    ListView liste;
    Button btnUrunlistele;
    Person User;
    EditText inputSearchStock;
    private boolean ekran_yataymi;

    /**
     * Empty constructor for when the system recreates the fragment. onActivityCreated then takes
     * deploc, ServiceId and User back from the arguments.
     */
    public UrunListFragment()
    {
    }
    /**
     * The values are also kept in the arguments, which the system hands to a recreated fragment.
     * deploc needs at least two entries.
     */
    @SuppressLint("ValidFragment")
    public UrunListFragment(String[] deploc,Integer ServiceId,Person User)
    {
        this.ServiceId = ServiceId;
        this.User = User;
        this.deploc = deploc;
        // putInt unboxes ServiceId, so a null ServiceId fails here.
        Bundle args = new Bundle();
        args.putStringArray("deploc", deploc);
        args.putInt("serviceid", ServiceId);
        args.putParcelable("putuser", User);
        setArguments(args);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_urunlist, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            deploc = getArguments().getStringArray("deploc");
            // getInt gives 0 if the key is absent.
            ServiceId = getArguments().getInt("serviceid");
            User = getArguments().getParcelable("putuser");
        }
        // Views are looked up in this fragment's own view, made by onCreateView, so a restored
        // fragment never takes another's views, even where its pane is missing.
        liste = getView().findViewById(R.id.listViewUrunler);
        final EditText editkeyword=getView().findViewById(R.id.inputSearchStock);
        btnUrunlistele =getView().findViewById(R.id.btnUrunListele);

        btnUrunlistele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The order must match what UrunListAsync.doInBackground reads: depid, locid,
                // serviceid, empid, login_type.
                String [] params={
                        deploc[0],
                        deploc[1],
                        String.valueOf(ServiceId),
                        User.getKulId(),
                        User.getKulType()
                };
                // Each load starts from a new empty list, so rows from earlier presses are not
                // carried over, and the task binds a new adapter.
                UrunListAsync asyncList = new UrunListAsync(getActivity(),new ArrayList<Stock>(),editkeyword.getText().toString());
                asyncList.execute(params);

            }
        });


        // Same view as editkeyword, so the text typed here both filters the current rows and
        // becomes the keyword of the next load.
        inputSearchStock = getView().findViewById(R.id.inputSearchStock);
        inputSearchStock.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // When user changed the Text

                    // Filtering runs only once a load has set an adapter.
                    UrunListAdaptor adaptor = (UrunListAdaptor) liste.getAdapter();
                    if(adaptor != null) {
                        adaptor.filter(cs.toString());
                    }

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
    }
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void cashle() throws IOException {
        // 10 MiB
        long httpCacheSize = 10 * 1024 * 1024;
        File httpCacheDir = new File( getActivity().getCacheDir(), "http" );
        HttpResponseCache.install( httpCacheDir, httpCacheSize );
    }

    @Override
    public void onPause() {
        super.onPause();
        // If urunListFragment is set, it is removed from the fragment manager each time this
        // fragment pauses.
        if(urunListFragment !=null){
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(urunListFragment);
            transaction.commit();
        }
    }

}
