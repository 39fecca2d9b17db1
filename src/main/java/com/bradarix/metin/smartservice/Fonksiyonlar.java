package com.bradarix.metin.smartservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Helpers shared by the screens: the web service's base address and the network check.
 */
public class Fonksiyonlar {

    /**
     * Base address of the web service. The "smartservice.dsn" system property points it at another
     * server, such as the replacement in stubs/ on this machine.
     */
    public static String Dsn = System.getProperty("smartservice.dsn", "http://service.example");

    // Whether a network is connected
    public static boolean internetErisimi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ag = cm.getActiveNetworkInfo();
        return ag != null && ag.isConnected();
    }
}
