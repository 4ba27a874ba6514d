/*
 * Queries on the radio table, keyed by radio_id. Insert overwrites a row with the same id, which
 * also refreshes saved_date. getAllRadio lists the newest save first, and getRadio returns null
 * when the id is absent.
 */
package com.teltaria.kurtceradyo.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface DAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertRadio(RadioEntity radio);

    @Query("DELETE FROM radio WHERE radio_id = :id")
    void deleteRadio(String id);

    @Query("SELECT * FROM radio ORDER BY saved_date DESC")
    List<RadioEntity> getAllRadio();

    @Query("SELECT * FROM radio WHERE radio_id = :id LIMIT 1")
    RadioEntity getRadio(String id);

}
