/*
 * Wires the Room database to SQLite. createOpenHelper supplies the callbacks Room runs when the
 * file is created, opened, migrated or validated, and createInvalidationTracker names the single
 * observed table. getAppRubbishDao lazily creates one DAO bound to this database. Schema
 * validation compares the live rubbish_table with the six-column layout the DAO reads, and the
 * identity hash stored in room_master_table lets Room detect a file written for another schema.
 * clearAllTables empties the table and then compacts the file.
 */
package com.box.wifihomelib.wifimaster.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppRubbishDataBase_Impl extends AppRubbishDataBase {
    public volatile AppRubbishDao _appRubbishDao;

    @Override
    @NonNull
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The two hash strings after the delegate are what RoomOpenHelper compares with the hash
        // recorded in room_master_table when the file is opened.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Creates the table only when it is absent, with id as an autoincrementing
                // non-null key and five nullable text columns matching the insert SQL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `rubbish_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `an` TEXT, `pn` TEXT, `gt` TEXT, `fp` TEXT, `rp` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row id 42 holds the identity hash that later opens check against.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e6cc5e8190e4e816d3084744e33fe0c5')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only rubbish_table is dropped, and each registered callback is then told that a
                // destructive migration happened.
                _db.execSQL("DROP TABLE IF EXISTS `rubbish_table`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase and the invalidation tracker are set before the user callbacks run, so
                // a callback that queries sees a ready database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsRubbishTable = new HashMap<String, TableInfo.Column>(6);
                // Each expected column gives its name, type, not-null flag and primary key
                // position (1 for id, 0 for the rest), with no default value.
                _columnsRubbishTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRubbishTable.put("an", new TableInfo.Column("an", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRubbishTable.put("pn", new TableInfo.Column("pn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRubbishTable.put("gt", new TableInfo.Column("gt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRubbishTable.put("fp", new TableInfo.Column("fp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRubbishTable.put("rp", new TableInfo.Column("rp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRubbishTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRubbishTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRubbishTable = new TableInfo("rubbish_table", _columnsRubbishTable, _foreignKeysRubbishTable, _indicesRubbishTable);
                // Reads the table as it exists in the file, which for a database copied from the
                // asset must match this layout exactly.
                final TableInfo _existingRubbishTable = TableInfo.read(_db, "rubbish_table");
                // On a mismatch, the result carries both layouts, and Room throws with that
                // message instead of opening the database.
                if (! _infoRubbishTable.equals(_existingRubbishTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "rubbish_table(com.all.wifimaster.model.rubbish.RubbishInfo).\n"
                            + " Expected:\n" + _infoRubbishTable + "\n"
                            + " Found:\n" + _existingRubbishTable);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "e6cc5e8190e4e816d3084744e33fe0c5", "37a6ab4e3cfd1a48872c03e6564f4929");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    @NonNull
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are given; only rubbish_table is tracked, so a write to it is
        // what notifies observers.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "rubbish_table");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `rubbish_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint and VACUUM run only after the transaction ends, because VACUUM fails
            // inside a transaction; the inTransaction check skips VACUUM while an outer
            // transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public AppRubbishDao getAppRubbishDao() {
        // Double-checked locking on the volatile field: the fast path skips the lock once the DAO
        // exists, and the second check under the lock keeps two threads from creating two DAOs.
        if (_appRubbishDao != null) {
            return _appRubbishDao;
        } else {
            synchronized(this) {
                if(_appRubbishDao == null) {
                    _appRubbishDao = new AppRubbishDao_Impl(this);
                }
                return _appRubbishDao;
            }
        }
    }
}
