/*
 * Shows one list row per bonded Bluetooth device and, on a tap, opens an RFCOMM socket to that
 * device's SERIAL_PORT service record and keeps it in a static field. The screen finishes after
 * every tap. RESULT_OK is set only when connect succeeds, and getSocket returns the socket, or
 * null when no connection was made since the last onCreate.
 */
package com.bradarix.metin.smartservice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Printer picker: lists the bonded Bluetooth devices and connects a serial-port socket to the one
 * picked. ActivityServiceDetail takes that socket through getSocket() when this screen finishes.
 */
public class ActivityBTWrapper extends AppCompatActivity {

    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Static so the socket can still be read through getSocket after this activity finishes. It is
     * reset on each onCreate so an earlier connection is never handed out for a new pick.
     */
    private static BluetoothSocket mbtSocket;
    List<BluetoothDevice> cihazlar = new ArrayList<>();

    public static BluetoothSocket getSocket() {
        return mbtSocket;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mbtSocket = null;
        final BluetoothAdapter adaptor = BluetoothAdapter.getDefaultAdapter();
        if (adaptor != null) {
            cihazlar.addAll(adaptor.getBondedDevices());
        }
        // Without an adapter or any bonded device the screen closes at once, leaving the default
        // canceled result and a null socket.
        if (cihazlar.isEmpty()) {
            Toast.makeText(this, "Eşleşmiş Bluetooth yazıcı bulunamadı!", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // Built from cihazlar in the same order, so a row's position indexes the device it names.
        List<String> adlar = new ArrayList<>();
        for (BluetoothDevice cihaz : cihazlar) {
            adlar.add(cihaz.getName() + "\n" + cihaz.getAddress());
        }
        ListView liste = new ListView(this);
        liste.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, adlar));
        liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // adaptor cannot be null here, because the list is shown only when cihazlar is
                    // non-empty, and that needs an adapter.
                    BluetoothSocket soket = cihazlar.get(position).createRfcommSocketToServiceRecord(SERIAL_PORT);
                    // Discovery is stopped first because an ongoing scan slows the connection.
                    adaptor.cancelDiscovery();
                    soket.connect();
                    mbtSocket = soket;
                    setResult(RESULT_OK);
                } catch (IOException e) {
                    Toast.makeText(ActivityBTWrapper.this, "Yazıcıya bağlanılamadı!", Toast.LENGTH_LONG).show();
                }
                finish();
            }
        });
        setContentView(liste);
    }
}
