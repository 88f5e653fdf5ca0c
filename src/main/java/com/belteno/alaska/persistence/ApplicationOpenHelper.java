/*
 * Opens library.db at version 1 through ORMLite and, the first time the file is created, builds
 * the folio and subscription tables from their annotated classes.
 */
package com.belteno.alaska.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.belteno.alaska.model.Folio;
import com.belteno.alaska.model.Subscription;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The app's database: one table of folios and one of subscriptions.
 */
public class ApplicationOpenHelper extends OrmLiteSqliteOpenHelper {
    static final String DATABASE_NAME = "library.db";
    /**
     * Android calls onUpgrade only when this number is greater than the version stored in the
     * file.
     */
    static final int DATABASE_VERSION = 1;

    public ApplicationOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Both tables are created in the same onCreate call; if either one fails, the failure
            // surfaces as an exception from that call.
            TableUtils.createTable(connectionSource, Folio.class);
            TableUtils.createTable(connectionSource, Subscription.class);
        } catch (SQLException e) {
            // onCreate cannot throw the checked SQLException, so it is wrapped in an unchecked
            // exception that ends the database opening.
            throw new IllegalStateException("Unable to create the database tables", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // There is only the first version.
    }
}
