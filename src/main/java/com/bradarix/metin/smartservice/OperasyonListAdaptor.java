/*
 * Backs a ListView of ServiceOperation rows, inflating for each position a row with the detail
 * text, an editable amount, a ship checkbox and edit and delete buttons. Edits go straight into
 * the ServiceOperation objects: the checkbox sets the ship flag, and a focus change on the amount
 * field writes the typed text back. Two lists are held: list is the caller's list, which the view
 * reads, and arraylist is a private copy taken at construction. removeRow and miktarDegis change
 * the copy, then bring list in line and notify the view. The amount button records the position in
 * ActivityServiceProduct.SELECTED_OP_POZITION and leaves the rest to the activity's dialog 1.
 */
package com.bradarix.metin.smartservice;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OperasyonListAdaptor extends BaseAdapter{

    /**
     * Held by reference, so clearing and refilling it in removeRow also changes the list object
     * the caller passed in.
     */
    List<ServiceOperation> list;
    /**
     * Private copy of the starting rows; removeRow deletes from this copy and rebuilds list from
     * it, so both must keep the same order.
     */
    ArrayList<ServiceOperation> arraylist;
    Activity activity;
    LayoutInflater layoutInflater;

    public OperasyonListAdaptor(Activity activity, List<ServiceOperation> liste) {
        layoutInflater =
                (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.list = liste;
        this.arraylist = new ArrayList<ServiceOperation>();
        arraylist.addAll(liste);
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
        // The position doubles as the id, so ids shift down by one for every row after a removed
        // one.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

            View satirView;
            // A fresh row is inflated on every call and convertView is not used, so each view gets
            // new listeners bound to this position and its operation.
            satirView = layoutInflater.inflate(R.layout.operasyon_satir,null);

            final TextView tvDetail=satirView.findViewById(R.id.textViewDetail);
            final EditText tvMiktar=satirView.findViewById(R.id.textViewMiktar);

            ImageButton imgEditMiktar = satirView.findViewById(R.id.img_btnmiktar);
            imgEditMiktar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityServiceProduct.SELECTED_OP_POZITION = position;
                    // open the amount entry dialog
                    activity.showDialog(1);
                }
            });

            ImageButton imDelete = satirView.findViewById(R.id.imRowDelete);
            imDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeRow(position);
                }
            });



            final ServiceOperation serviceOperation = list.get(position);

            final CheckBox chkIrsaliye = satirView.findViewById(R.id.checkAktar);
            // The listener is attached before the checkbox gets its stored value below, so that
            // setChecked may fire it; it then writes back the same value it read.
            chkIrsaliye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {

                    if(chkIrsaliye.isChecked())
                    {
                        serviceOperation.setIs_checked_ship(true);
                    }
                    else
                    {
                        serviceOperation.setIs_checked_ship(false);
                    }

                }
            });

            satirView.setTag(R.id.checkAktar,chkIrsaliye);
            chkIrsaliye.setTag(position);
            chkIrsaliye.setChecked(serviceOperation.is_checked_ship());

            tvDetail.setText(serviceOperation.getDETAIL());
            tvMiktar.setText(serviceOperation.getAMOUNT().toString());

            // hasFocus is not checked, so the amount is saved both when the field gains focus and
            // when it loses it, never on each keystroke.
            tvMiktar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    serviceOperation.setAMOUNT(tvMiktar.getText().toString());

                }

            });

            return satirView;
    }

    /**
     * Removes by index from the copy, then clears and refills list so both hold the same rows, and
     * notifies so the ListView redraws; for example, removing position 1 of three rows leaves the
     * old position 2 at 1. An out-of-range index throws from ArrayList.remove before list is
     * touched.
     */
    public void removeRow(int position){
        arraylist.remove(position);
        list.clear();
        list.addAll(arraylist);
        notifyDataSetChanged();
    }

    /**
     * Sets miktar on the operation at position, stores that same object back at the same index in
     * both lists, and refreshes so the redrawn row shows the new amount.
     */
    public void miktarDegis(int position,String miktar){

        ServiceOperation op = (ServiceOperation) getItem(position);

        op.setAMOUNT(miktar);

        list.set(position,op);
        arraylist.set(position,op);

        notifyDataSetChanged();
    }
}
