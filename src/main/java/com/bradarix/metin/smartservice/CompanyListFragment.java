/*
 * Lets the user search companies by keyword and by type (corporate or individual), and filter the
 * rows already shown. Once the activity is created, it wires a text watcher that narrows the
 * list's current AdaptorCompanyList as the user types. It also wires a button that starts an
 * AsyncCompanyList request with the service id, the user's id and type, and the chosen kind. The
 * request needs ServiceId and User, which only the two-argument constructor sets.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.util.ArrayList;

public class CompanyListFragment extends Fragment{
    private CompanyListFragment companyListFragment;
    private boolean ekran_yataymi;
    ListView liste;
    EditText inputSearchCompany;
    String[] deploc;
    Button btnCompanylistele;
    Integer ServiceId;
    Person User;

    /**
     * The platform needs this constructor to re-create the fragment; it leaves ServiceId and User
     * null.
     */
    public CompanyListFragment()
    {

    }

    /**
     * The annotation silences the lint check on fragments with non-default constructors.
     */
    @SuppressLint("ValidFragment")
    public CompanyListFragment(Integer ServiceId,Person User)
    {
        this.ServiceId = ServiceId;
        this.User = User;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_companylist,container,false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up in this fragment's own view, so a fragment that the system restored
        // beside the activity's new one never takes the other's views.
        liste = getView().findViewById(R.id.listViewCompany);
        final EditText editkeyword = getView().findViewById(R.id.inputSearchCompany);
        RadioButton rkurumsal = getView().findViewById(R.id.radioBtnKurumsal);
        RadioButton button = getView().findViewById(R.id.radioBtnBireysel);
        final RadioGroup rg = getView().findViewById(R.id.radioGrup);
        // Corporate is preselected, so a search sends "0" unless the user switches.
        rkurumsal.setChecked(true);
        editkeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                    // Before the first search the list has no adapter, so typing then changes
                    // nothing.
                    AdaptorCompanyList adaptor = (AdaptorCompanyList) liste.getAdapter();
                    if(adaptor != null) {
                        adaptor.filter(cs.toString());
                    }
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
        btnCompanylistele = getView().findViewById(R.id.btnCompanyListele);
        btnCompanylistele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty keyword only shows a toast, and no request is sent.
                if(editkeyword.getText().length() == 0)
                {
                    Toast.makeText(getActivity(),"Filtreleme yapınız!",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    int rgbuton = rg.getCheckedRadioButtonId();
                    // Stays 0 when the checked id matches neither button, so params[3] is then
                    // "0".
                    int tip = 0;
                    switch (rgbuton)
                    {
                        case R.id.radioBtnKurumsal:
                            tip = 0;
                        break;
                        case R.id.radioBtnBireysel:
                            tip = 1;
                        break;
                    }
                    // Filled as service id, user id, user type, then "0" for corporate or "1" for
                    // individual. A null ServiceId becomes the string "null".
                    String[] params = new String[4];
                    params[0] = String.valueOf(ServiceId);//serviceid
                    params[1] = User.getKulId();//kullanıcı - personel id
                    params[2] = User.getKulType();//kullanıcı - personel tip
                    if(tip == 0)
                    {
                        params[3] = "0";//kurumsal bireysel
                    }
                    else if(tip == 1)
                    {
                        params[3] = "1";//kurumsal bireysel
                    }

                    // Each search starts from a new empty list and a new task, since an AsyncTask
                    // runs only once.
                    new AsyncCompanyList(getActivity(),new ArrayList<Company>(),editkeyword.getText().toString()).execute(params);
                }
            }
        });
    }
}
