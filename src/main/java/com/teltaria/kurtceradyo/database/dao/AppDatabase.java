/*
 * Room database with a single table of RadioEntity rows, reached through the DAO returned by
 * get(). getDb builds it on the first call from the application context and returns the same
 * instance afterwards.
 */
package com.teltaria.kurtceradyo.database.dao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Version 1 with no migration: changing RadioEntity's columns needs a version bump and a
 * migration, or Room refuses to open the existing file.
 */
@Database(entities = {RadioEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase INSTANCE;

    public abstract DAO get();

    // One database per process; the callers query on the main thread.
    public static synchronized AppDatabase getDb(Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "kurtceradyo_favorite.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return INSTANCE;
    }

}
