/*
 * Declares the Room queries over rubbish_table, where the gt column holds an entry's type and pn
 * holds its package; insert replaces any row whose primary key already exists.
 */
package com.box.wifihomelib.wifimaster.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.box.wifihomelib.entity.RubbishInfo;

import java.util.List;

@Dao
public interface AppRubbishDao {
    @Query("select * from rubbish_table where gt = :type")
    List<RubbishInfo> selectType(String type);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<RubbishInfo> rubbish);

    @Query("select * from rubbish_table where pn = :pkg")
    List<RubbishInfo> selectPkg(String pkg);

    @Query("delete from rubbish_table where gt = 'TYPE_APK'")
    void deleteApk();

    /**
     * Matches only these four exact gt values, so rows of any other type are left out.
     */
    @Query("select * from rubbish_table where gt = '垃圾图片' or gt = '缓存图片' or gt = 'TYPE_CACHE' or gt = '软件数据'")
    List<RubbishInfo> selectRubbish();
}
