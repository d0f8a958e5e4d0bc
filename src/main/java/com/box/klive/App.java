package com.box.klive;

import android.app.Application;

/**
 * Base Application of the app; LauncherApplication extends it and does all process setup itself.
 */
public class App extends Application {
}
