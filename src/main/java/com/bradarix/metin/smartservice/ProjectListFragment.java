/*
 * Shows a search box, a list and a button for finding projects for a service. onCreateView only
 * inflates frag_projectlist; onActivityCreated then finds the views in it and wires them. Typing
 * filters whatever AdaptorProjectList is already on the list, and the button starts
 * AsyncProjectList with the service id, the user's KulId and KulType and the typed keyword, but
 * only when the box is not empty. ServiceId and User come only from the two-argument constructor;
 * the no-argument one leaves them null.
 */
package com.bradarix.metin.smartservice;

import android.annotation.SuppressLint;
import android.app.Fragment;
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
import android.widget.Toast;

import java.util.ArrayList;

public class ProjectListFragment extends Fragment{

    ListView liste;
    String[] deploc;
    Button btnProjelistele;
    private boolean ekran_yataymi;
    EditText inputSearchStock;
    private ProjectListFragment projectListFragment;
    Integer ServiceId;
    Person User;


    public ProjectListFragment(){
    }

    /**
     * Lint flags fragments with non-default constructors; the values passed here live only in
     * fields, not in the fragment's arguments Bundle.
     */
    @SuppressLint("ValidFragment")
    public ProjectListFragment(Integer ServiceId,Person User){
        this.ServiceId = ServiceId;
        this.User = User;
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        // attachToRoot is false because the fragment manager adds the view to container itself.
        View view = inflater.inflate(R.layout.frag_projectlist,container,false);

        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){

        super.onActivityCreated(savedInstanceState);

        // Views are looked up in this fragment's own view, so a fragment that the system restored
        // beside the activity's new one never takes the other's views.
        liste=getView().findViewById(R.id.listViewProject);

        final EditText editkeyword = getView().findViewById(R.id.inputSearchProject);

        editkeyword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

                    // Nothing is filtered while the list has no adapter, so typing before any
                    // adapter is set has no effect.
                    AdaptorProjectList adaptor=(AdaptorProjectList) liste.getAdapter();
                    if (adaptor != null) {
                        adaptor.filter(cs.toString());
                    }

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });




        btnProjelistele= getView().findViewById(R.id.btnProjectListele);
        btnProjelistele.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // An empty box only shows a toast; any non-empty text, even one space, starts a
                // request.
                if(editkeyword.getText().length() ==0)
                    Toast.makeText(getActivity(),"Filtreleme yapınız!",Toast.LENGTH_SHORT).show();
                else{
                    // Passed as the task's varargs in this order: service id, then KulId, then
                    // KulType.
                    String[] params = {
                            String.valueOf(ServiceId),
                            User.getKulId(),
                            User.getKulType()
                    };

                    (new AsyncProjectList(getActivity(),new ArrayList<Project>(),
                            editkeyword.getText().toString())).execute(params);
                }

            }
        });



    }

}
