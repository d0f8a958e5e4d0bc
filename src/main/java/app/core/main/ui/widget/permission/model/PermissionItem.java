/*
 * A plain data holder with public fields. Fields a screen leaves unset stay 0 or null, so each
 * screen should read only the fields it fills itself.
 */
package app.core.main.ui.widget.permission.model;

/**
 * One row of the permission repair list. type: the permission (see the repair screens); status
 * (state on the older screen): 1 missing, 2 granted. The newer screen fills title (heading) and desc
 * (line below); the older one fills description (heading) and title (line below).
 */
public class PermissionItem {
    public int type;
    public String title;
    public String desc;
    public String description;
    public int iconRes;
    public int status;
    public int state;
}
