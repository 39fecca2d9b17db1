/*
 * Lists the images attached to a service, one row per image with its name and a thumbnail that
 * Picasso loads from the server's documents/service folder. Tapping a row opens
 * ActivityResimGoruntule with the image name. The row's delete button asks for confirmation and
 * then posts a delimage request through a Volley queue the adapter owns. Only after the server
 * answers with sonuc equal to 1 and the user confirms the success dialog does removeRow drop the
 * entry locally. list is the caller's list shown on screen; arraylist is the copy that removals
 * are applied to before list is refilled from it.
 */
package com.bradarix.metin.smartservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdaptorImageList extends BaseAdapter {
    Activity activity;
    LayoutInflater layoutInflater;
    List<ImageClass> list;
    Person User;
    WrkService wrkService;
    /**
     * One Volley queue created from the activity per adapter and shared by every delete request
     * the adapter sends.
     */
    RequestQueue requestQueue;
    /**
     * Working copy that removeRow edits by index; list is refilled from it, so both keep the same
     * order and a row position names the same image in each.
     */
    private ArrayList<ImageClass> arraylist;

    public AdaptorImageList(Activity act, List<ImageClass> liste, Person user, WrkService service) {
        layoutInflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = act;
        this.list = liste;
        this.User=user;
        this.wrkService=service;
        this.arraylist = new ArrayList<ImageClass>();
        this.arraylist.addAll(liste);
        this.requestQueue=Volley.newRequestQueue(act);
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View satirview = layoutInflater.inflate(R.layout.image_satir, null);
        ////bu satırlar ile ekranda verileri yazdırıyoruz
        TextView tvImageName = satirview.findViewById(R.id.textViewImageName);
        final ImageClass imageclass = list.get(position);
        tvImageName.setText(imageclass.getImageName());
        satirview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //resim göster
              ResimGoruntule(imageclass.getImageName());


            }
        });
        ImageView im= satirview.findViewById(R.id.imgViewImza);
        // The thumbnail URL is the server base, then /documents/service/, then the image name; a
        // name "a.jpg" gives Fonksiyonlar.Dsn + "/documents/service/a.jpg".
        Picasso.with(activity)
                .load(Fonksiyonlar.Dsn + "/documents/service/"+imageclass.getImageName())
                .into(im);
        ImageButton imDelete = satirview.findViewById(R.id.imRowDelete_image);
                    imDelete.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // Deleting is offered only while at least two images are shown, so the
                            // last image cannot be removed from this screen; with one left, a
                            // toast explains this instead.
                            if(list.size()>1) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                                alertDialogBuilder.setTitle("Uyarı");
                                alertDialogBuilder.setMessage("Resim silinecek! Eminmisiniz?").setCancelable(false).setPositiveButton("Evet",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // The image id, not the row position, is what
                                                // imzaSil sends to the server, under the parameter
                                                // name serviceid.
                                                imzaSil(position, imageclass.getImageId());
                                                dialog.dismiss();
                                            }
                                        }).setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            }else{
                                Toast.makeText(activity,"En az bir resim bırakmak zorundasınız!",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

        return satirview;
    }
    /**
     * Takes the row position captured in getView, removes that entry from arraylist and copies the
     * rest back into list. When nothing is left, it clears the shared
     * ActivityServiceDetail.RESIM_VARMI flag so other screens know the service has no image.
     */
    public void removeRow(int position) {
        arraylist.remove(position);
        list.clear();
        list.addAll(arraylist);
        if(list.size()==0){
            ActivityServiceDetail.RESIM_VARMI = false;
        }
        notifyDataSetChanged();
    }
    /**
     * Sends the delete asynchronously; Volley delivers both callbacks on the main thread, which is
     * why they can show dialogs and toasts directly. position_id is used only locally for
     * removeRow, while assetid is what the server receives.
     */
    public void imzaSil(final int position_id, final int assetid) {
        //Server url
        String URL_POST = Fonksiyonlar.Dsn + "/web_services/smartservice_ws.cfc?wsdl&method=delimage";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_POST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            // Stays 0 unless the reply is a JSON object with an integer sonuc, so any other reply
            // ends in the error dialog.
            int sonucmesaji= 0 ;
                try {
                    sonucmesaji = new JSONObject(response).getInt("sonuc");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(sonucmesaji==1) {
                    new AlertDialog.Builder(activity)
                            .setTitle("Resim")
                            .setMessage("Resim Silindi")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // The row is removed only when the user presses the button on
                                    // the success dialog, not as soon as the response arrives.
                                    removeRow(position_id);
                                }})
                            .show();
                }else{
                    new AlertDialog.Builder(activity)
                            .setTitle("Hata")
                            .setMessage("Hata Oluştu!")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }})
                            .show();
                }



                Log.d("Response", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // String.valueOf turns a null message into the text "null" instead of passing null
                // to Log.e.
                Log.e("Hata ErrorResponse", String.valueOf(error.getLocalizedMessage()));
                Toast.makeText(activity, "Hata Oluştu!", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Adding parameters to request
                Map<String, String> params = new HashMap<>();
                params.put("serviceid", String.valueOf(assetid));
                return params;
            }
        };
        //Adding the string request to the queue
        requestQueue.add(stringRequest);

    }

    /**
     * Starts the viewer activity with the image name under the "image" extra.
     */
    public void ResimGoruntule(String resim){
        Intent intent = new Intent(activity, ActivityResimGoruntule.class);
        intent.putExtra("image",resim);
       activity.startActivity(intent);
    }
}
