/*
 * Adds nothing to CleanGroupAdapter except a fixed 5 as its second argument; the activity and the
 * groups pass through unchanged.
 */
package app.clean.core.adapter;

import android.app.Activity;

import com.box.wifihomelib.entity.CleanGroupData;

import app.clean.detail.CleanGroupAdapter;

import java.util.List;

/**
 * The groups of repeated files: one header per content, its copies as grid cells.
 */
public class RepeatFileAdapter extends CleanGroupAdapter {

    public RepeatFileAdapter(Activity activity, List<CleanGroupData> groups) {
        super(activity, 5, groups);
    }
}
