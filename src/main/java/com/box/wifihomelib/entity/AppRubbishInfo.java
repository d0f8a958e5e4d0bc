/*
 * A residue folder plus a checked flag for the user's choice. The flag starts false and is read
 * and set through the two ischecked overloads.
 */
package com.box.wifihomelib.entity;

/**
 * Files left behind by an app that is no longer installed: the app's name and package, the
 * folder and its size.
 */
public class AppRubbishInfo {
    public String appname;
    public String packagename;
    public String path;
    public long size;
    public boolean checked;

    public AppRubbishInfo(String appname, String packagename, String path, long size) {
        this.appname = appname;
        this.packagename = packagename;
        this.path = path;
        this.size = size;
    }

    public boolean ischecked() {
        return checked;
    }

    public void ischecked(boolean checked) {
        this.checked = checked;
    }
}
