/*
 * Listener that receives each found CleanFileInfo and each updated total size.
 */
package app.callback;

import com.box.wifihomelib.entity.CleanFileInfo;

public interface CleanFileCallback {
    void onFileFound(CleanFileInfo file);
    void onSizeUpdated(long totalSize);
}
