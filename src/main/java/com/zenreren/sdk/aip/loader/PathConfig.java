/*
 * Holds one shared configuration that names the app-private directories the loader uses. The
 * named-dir methods join a package key taken from the app package name, a version key
 * (sdkVersionCode in the versioned and default variants) and an optional suffix. Context.getDir
 * then opens or creates that directory in private mode. The Dir2 methods build the name exactly as
 * their plain counterparts do.
 */
package com.zenreren.sdk.aip.loader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;

public class PathConfig {

	/**
	 * This is an eager singleton, also returned by getInstance. Its fields are public and mutable,
	 * so a change is seen by every caller.
	 */
	public static final PathConfig INSTANCE = new PathConfig() ;

	public int sdkVersionCode = 150723056;

	/**
	 * The value is computed once, when the class is initialised, by Base64-decoding a constant.
	 */
	public static String baseName = "" +decodeConstant();
	public String dirSuffix = "";
	public String dirPrefix = "";
	public String packageKey = null;

	public static PathConfig getInstance() {
		return INSTANCE;
	}

	private String getPackageKey(Context context) {
		// packageKey is stored only when the contains test passes. Otherwise the stored value
		// stays null and the derivation runs again on the next call.
		if(packageKey == null) {
			String pkgName = context.getPackageName();
			if(pkgName.contains("")) {
				packageKey = pkgName.replaceAll("","");
			}
		}
		return packageKey;
	}

	public static String decodeConstant() {
		byte[] data = Base64.decode("", Base64.NO_WRAP);
		return new String(data);
	}

	public int getSdkVersionCode() {
		return sdkVersionCode;
	}

	public String getDirPrefix() {
		return dirPrefix;
	}

	public String getBaseName() {
		return baseName;
	}

	public File getParentDirectory(Context ctx, File f) {
		return f.getParentFile();
	}

	public File getDefaultDir2(Context context) {
		return getVersionedDir2(context,null);
	}

	public File getVersionedDir2(Context context, String suffix) {
		return getNamedDir2(context,String.valueOf(getSdkVersionCode()),suffix);
	}

	public File getNamedDir2(Context context,String versionKey, String suffix) {
		String pkgName = getPackageKey(context);
		pkgName = pkgName + "" + versionKey;
		// A null or empty suffix leaves the name as the package key followed by the version key.
		if(!TextUtils.isEmpty(suffix)) {
			pkgName += ("" + suffix);
		}
		pkgName += ("");
		// Context.getDir creates the directory if it does not exist, so each call returns an
		// existing directory.
		return context.getDir(pkgName, Context.MODE_PRIVATE);
	}

	public File getDefaultDir(Context context) {
		return getVersionedDir(context,(String)null);
	}

	public File getVersionedDir(Context context,String suffix) {
		return getNamedDir(context,String.valueOf(getSdkVersionCode()),suffix);
	}

	public File getNamedDir(Context context,String versionKey, String suffix) {
		String pkgName = getPackageKey(context);
		pkgName = pkgName + "" + versionKey;
		if(!TextUtils.isEmpty(suffix)) {
			pkgName += ("" + suffix);
		}
		pkgName += ("");
		return context.getDir(pkgName, Context.MODE_PRIVATE);
	}

	public String getDirSuffix() {
		return dirSuffix;
	}
}
