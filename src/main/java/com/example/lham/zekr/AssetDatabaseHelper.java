/*
 * Copies the bundled ahd.db from the assets into the app's database folder once, then opens it
 * through SQLiteOpenHelper, whose onCreate and onUpgrade do nothing. createDatabase has to run
 * before openDatabase: getWritableDatabase makes an empty file when none exists, and
 * createDatabase would then see that file and skip the copy.
 */
package com.example.lham.zekr;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves the prayer's database, which ships in the assets: it is copied to the app's database
 * folder the first time and then opened like any other SQLiteOpenHelper database.
 */
public class AssetDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "ahd.db";
    private final Context context;

    public AssetDatabaseHelper(Context context) {
        // Version 1 with empty onCreate and onUpgrade means the helper never builds or changes
        // tables; the copied file is used exactly as shipped.
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    public void createDatabase() throws IOException {
        File file = context.getDatabasePath(DATABASE_NAME);
        // An existing file is kept as it is, so a copy made on an earlier run is never overwritten
        // by the asset.
        if (file.exists()) {
            return;
        }
        // The database folder may not exist yet on a fresh install, and FileOutputStream fails if
        // the parent folder is missing.
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(DATABASE_NAME);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            // Copies in 8 KB chunks until read returns no more bytes. Try-with-resources closes
            // both streams even when a read or write throws, and the IOException reaches the
            // caller.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        }
    }

    public void openDatabase() {
        // Opening here makes the helper keep the connection, so later get calls on it return the
        // same database.
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
