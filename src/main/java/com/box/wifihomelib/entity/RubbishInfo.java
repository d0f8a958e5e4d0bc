/*
 * A Room entity read from the bundled database. The table uses the short column names while the
 * Java fields carry longer ones, and nothing is decoded in this class.
 */
package com.box.wifihomelib.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of the rubbish-path table (asset cleaner.db). As stored, an/pn/rp are Base64 and fp is
 * in the form AesUtil.encrypt turns into a path; RubbishInfoProvider hands them out decoded.
 */
@Entity(tableName = "rubbish_table")
public class RubbishInfo {
    /**
     * Room generates the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    @ColumnInfo(name = "an")
    public String appname;
    @ColumnInfo(name = "pn")
    public String packagename;
    @ColumnInfo(name = "gt")
    public String type;
    @ColumnInfo(name = "fp")
    public String filePath;
    @ColumnInfo(name = "rp")
    public String rp;

    /**
     * Room builds rows through this no-argument constructor.
     */
    public RubbishInfo() {
    }
}
