/*
 * Implements the rubbish_table DAO on top of a RoomDatabase. The constructor builds one reusable
 * insertion adapter and one shared delete statement. Each select builds a pooled query, copies
 * every row into a new RubbishInfo, and frees the cursor and the query in finally. Writes run
 * inside a transaction, so a failure part way through rolls back the whole batch. Every select
 * returns a list, which is empty when no row matches and is never null.
 */
package com.box.wifihomelib.wifimaster.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.box.wifihomelib.entity.RubbishInfo;

import java.util.ArrayList;
import java.util.List;

public final class AppRubbishDao_Impl implements AppRubbishDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<RubbishInfo> __insertionAdapterOfRubbishInfo;
    public final SharedSQLiteStatement __preparedStmtOfDeleteApk;

    public AppRubbishDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The adapter's SQL binds the six columns in the order id, an, pn, gt, fp, rp, and bind()
        // must use the same indexes, 1 to 6.
        __insertionAdapterOfRubbishInfo = new EntityInsertionAdapter<RubbishInfo>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so AUTOINCREMENT assigns a new key; a
                // nonzero id such as 5 instead replaces the existing row 5 through OR REPLACE.
                return "INSERT OR REPLACE INTO `rubbish_table` (`id`,`an`,`pn`,`gt`,`fp`,`rp`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RubbishInfo value) {
                // id is a primitive long, so it is always bound, and a value of 0 is left for
                // nullif to handle.
                stmt.bindLong(1, value.id);
                // Nullable text fields are bound with bindNull, because the Android statement's
                // bindString rejects a null value.
                if (value.appname == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.appname);
                }
                if (value.packagename == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.packagename);
                }
                if (value.type == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.type);
                }
                if (value.filePath == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.filePath);
                }
                if (value.rp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.rp);
                }
            }
        };
        // One compiled DELETE is shared across calls: acquire reuses it when it is free, and
        // release hands it back.
        __preparedStmtOfDeleteApk = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "delete from rubbish_table where gt = 'TYPE_APK'";
            }
        };
    }

    @Override
    public void insert(final List<RubbishInfo> rubbish) {
        // This is Room's guard against running a blocking call inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All rows go through one transaction; if any insert throws, setTransactionSuccessful
            // is skipped and endTransaction rolls back every row of the list.
            __insertionAdapterOfRubbishInfo.insert(rubbish);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteApk() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteApk.acquire();
        __db.beginTransaction();
        try {
            // Removes every TYPE_APK row; finding no matching rows is not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The statement is released after endTransaction, inside finally, so it is returned
            // even when the delete throws.
            __preparedStmtOfDeleteApk.release(_stmt);
        }
    }

    @Override
    public List<RubbishInfo> selectRubbish() {
        final String _sql = "select * from rubbish_table where gt = '垃圾图片' or gt = '缓存图片' or gt = 'TYPE_CACHE' or gt = '软件数据'";
        // Takes zero arguments, because the four type values are fixed in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up once per query; getColumnIndexOrThrow throws if the
            // table lacks any of the six columns, for instance when a prepackaged database has a
            // different schema.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAppname = CursorUtil.getColumnIndexOrThrow(_cursor, "an");
            final int _cursorIndexOfPackagename = CursorUtil.getColumnIndexOrThrow(_cursor, "pn");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "gt");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "fp");
            final int _cursorIndexOfRp = CursorUtil.getColumnIndexOrThrow(_cursor, "rp");
            // Sized to the row count so the list does not grow while rows are copied.
            final List<RubbishInfo> _result = new ArrayList<RubbishInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RubbishInfo _item;
                _item = new RubbishInfo();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                // getString returns null for a NULL column, so each text field of the result may
                // be null.
                _item.appname = _cursor.getString(_cursorIndexOfAppname);
                _item.packagename = _cursor.getString(_cursorIndexOfPackagename);
                _item.type = _cursor.getString(_cursorIndexOfType);
                _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
                _item.rp = _cursor.getString(_cursorIndexOfRp);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query in finally returns the pooled
            // RoomSQLiteQuery even when reading fails.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<RubbishInfo> selectType(final String type) {
        final String _sql = "select * from rubbish_table where gt = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null type binds NULL, and gt = NULL is never true in SQL, so selectType(null) returns
        // an empty list.
        if (type == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, type);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAppname = CursorUtil.getColumnIndexOrThrow(_cursor, "an");
            final int _cursorIndexOfPackagename = CursorUtil.getColumnIndexOrThrow(_cursor, "pn");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "gt");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "fp");
            final int _cursorIndexOfRp = CursorUtil.getColumnIndexOrThrow(_cursor, "rp");
            // Same row copy as selectRubbish; only the WHERE clause and its single bound argument
            // differ.
            final List<RubbishInfo> _result = new ArrayList<RubbishInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RubbishInfo _item;
                _item = new RubbishInfo();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.appname = _cursor.getString(_cursorIndexOfAppname);
                _item.packagename = _cursor.getString(_cursorIndexOfPackagename);
                _item.type = _cursor.getString(_cursorIndexOfType);
                _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
                _item.rp = _cursor.getString(_cursorIndexOfRp);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<RubbishInfo> selectPkg(final String pkg) {
        final String _sql = "select * from rubbish_table where pn = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // As in selectType, a null pkg matches no row; a non-null pkg is compared with the stored
        // pn text exactly as given.
        if (pkg == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, pkg);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAppname = CursorUtil.getColumnIndexOrThrow(_cursor, "an");
            final int _cursorIndexOfPackagename = CursorUtil.getColumnIndexOrThrow(_cursor, "pn");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "gt");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "fp");
            final int _cursorIndexOfRp = CursorUtil.getColumnIndexOrThrow(_cursor, "rp");
            final List<RubbishInfo> _result = new ArrayList<RubbishInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RubbishInfo _item;
                _item = new RubbishInfo();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.appname = _cursor.getString(_cursorIndexOfAppname);
                _item.packagename = _cursor.getString(_cursorIndexOfPackagename);
                _item.type = _cursor.getString(_cursorIndexOfType);
                _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
                _item.rp = _cursor.getString(_cursorIndexOfRp);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
