/*
 * Adds nothing to CleanDetailAdapter; it passes the activity and the file list straight to it.
 */
package app.clean.detail;

import android.app.Activity;

import com.box.wifihomelib.entity.CleanFileInfo;

import java.util.List;

/**
 * Rows of the large-file pages, one page per sort order.
 */
public class FileDetailAdapter extends CleanDetailAdapter {

    public FileDetailAdapter(Activity activity, List<CleanFileInfo> files) {
        super(activity, files);
    }
}
