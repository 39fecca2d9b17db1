/*
 * Keeps users in one SQLite table with four text columns: member code, user name, password and a
 * date. The table has no key, so kullaniciEkle appends a new row on every call, and rows pile up
 * unless resetTables deletes them first.
 */
package com.bradarix.metin.smartservice;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local store of the user who logged in last.
 */
public class Database extends SQLiteOpenHelper {

    static final String TABLO = "kullanici";

    public Database(Context context) {
        // The database file is smartservice.db at version 1. A higher version runs onUpgrade,
        // which drops the table with its rows and recreates it empty.
        super(context, "smartservice.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLO + " (uyekod TEXT, kulad TEXT, sifre TEXT, tarih TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLO);
        onCreate(db);
    }

    // Empties the user store
    public void resetTables() {
        getWritableDatabase().delete(TABLO, null, null);
    }

    public void kullaniciEkle(String uyekod, String kulad, String sifre, String tarih) {
        ContentValues degerler = new ContentValues();
        degerler.put("uyekod", uyekod);
        degerler.put("kulad", kulad);
        degerler.put("sifre", sifre);
        degerler.put("tarih", tarih);
        getWritableDatabase().insert(TABLO, null, degerler);
    }
}
