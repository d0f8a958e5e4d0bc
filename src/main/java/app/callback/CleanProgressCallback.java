/*
 * Listener told when work starts, of percent progress, and as each file is processed.
 */
package app.callback;

import com.box.wifihomelib.entity.CleanFileInfo;

public interface CleanProgressCallback {
    void onStarted();
    void onProgress(int percent);
    void onFileProcessed(int success, CleanFileInfo lastCleaned);
}
