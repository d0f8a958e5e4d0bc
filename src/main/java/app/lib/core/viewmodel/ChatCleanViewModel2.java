/*
 * Only sets the inherited cleanType to 2 in the constructor. Everything else comes from
 * ChatCleanViewModel.
 */
package app.lib.core.viewmodel;

import app.wifi.home.viewmodel.ChatCleanViewModel;

/**
 * ChatCleanViewModel for QQ (chat type 2); load() preloads its scan.
 */
public class ChatCleanViewModel2 extends ChatCleanViewModel {

    public ChatCleanViewModel2() {
        cleanType = 2;
    }
}
