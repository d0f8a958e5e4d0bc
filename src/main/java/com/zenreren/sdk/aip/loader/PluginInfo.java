/*
 * Describes one loaded plugin: the APK file, its optimized directory, load mode and version, plus
 * the class loader, PR instance and class returned by CltLib.nad0002. load always returns a
 * PluginInfo but fills its fields only when that call yields exactly three elements. isIncomplete
 * reports whether any of the three loaded parts is missing. resolve passes a class name and the
 * stored class loader to CltLib.nad0003.
 */
package com.zenreren.sdk.aip.loader;

import android.content.Context;

import com.zenreren.sdk.aip.debug.AdLog;
import com.zenreren.sdk.api.pi.CltLib;
import com.zenreren.sdk.api.pi.PR;

import java.io.File;

public class PluginInfo {
	public static final String TAG = "PRInfo";

	public File apkFile;
	public File optimizedDir;
	public int loadMode;
	public int version;

	public Object classLoader;
	public PR plugin;
	public Class pluginClass;

	public static PluginInfo load(Context context, File apkFile, File optimizedDir, int loadMode, int version) {
		PluginInfo pi = new PluginInfo();
		String filePath = null;
		// A null file becomes a null path instead of causing a failure.
		if( apkFile != null ) {
			filePath = apkFile.getAbsolutePath();
		}
		String opd = null;
		if( optimizedDir != null ) {
			opd = optimizedDir.getAbsolutePath();
		}
		Object[] ret = CltLib.nad0002(filePath, opd, null, context.getClassLoader(), null, null, loadMode);
		// A null or wrongly sized result gives an empty PluginInfo whose version and loadMode are
		// 0, not the values passed in.
		if (ret == null || ret.length != 3) {
			return pi;
		}
		pi.apkFile = apkFile;
		pi.optimizedDir = optimizedDir;
		pi.loadMode = loadMode;
		pi.version = version;
		// The result order is class loader, PR instance, class. The casts throw ClassCastException
		// if the elements have other types.
		pi.classLoader = ret[0];
		PR plugin = (PR) ret[1];
		Class clazz = (Class)ret[2];
		AdLog.logDebug(TAG, ""+ filePath + "  DOPD = " +optimizedDir +" , clazz = " + clazz + " , classLoader2 = " + pi.classLoader);
		pi.plugin = plugin;
		pi.pluginClass = clazz;
		return pi;
	}

	public File getOptimizedDir() {
		return optimizedDir;
	}
	public File getApkFile() {
		return apkFile;
	}

	public boolean isIncomplete() {
		return (classLoader == null || pluginClass == null || plugin == null);
	}

	public int getVersion() {
		return version;
	}

	public Object getClassLoader() {
		return classLoader;
	}

	public PR getPlugin() {
		return plugin;
	}

	public Class getPluginClass() {
		return pluginClass;
	}

	/**
	 * This is an unchecked cast, so a type mismatch surfaces as ClassCastException where the
	 * caller uses the result.
	 */
	public <T> T resolve(String className) {
		return (T) CltLib.nad0003(getClassLoader(), className);
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getLoadMode() {
		return loadMode;
	}

	public Class<?> findClass(String name) {
		return null;
	}

}
