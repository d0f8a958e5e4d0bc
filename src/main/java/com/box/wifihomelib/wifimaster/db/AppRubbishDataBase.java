/*
 * Holds one process-wide Room database for rubbish_table. It is created when the class loads,
 * copied from the cleaner.db asset when the file is first created, and allows queries on the main
 * thread.
 */
package com.box.wifihomelib.wifimaster.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.box.wifihomelib.entity.RubbishInfo;

import app.startup.AppContext;

@Database(entities = RubbishInfo.class, exportSchema = false, version = 1)
public abstract class AppRubbishDataBase extends RoomDatabase {
    public static final AppRubbishDataBase appRubbishDataBase = getInstance();

    public static AppRubbishDataBase getAppRubbishDataBase() {
        return appRubbishDataBase;
    }

    public abstract AppRubbishDao getAppRubbishDao();

    /**
     * Builds a new database object on each call; callers that want the shared instance use
     * getAppRubbishDataBase.
     */
    public static AppRubbishDataBase getInstance() {
        return Room.databaseBuilder(AppContext.getApplication(), AppRubbishDataBase.class, "cleaner.db")
                .createFromAsset("cleaner.db").allowMainThreadQueries().build();
    }
}
