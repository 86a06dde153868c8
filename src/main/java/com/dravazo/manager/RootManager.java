package com.dravazo.manager;

public class RootManager {

	private final String TAG ="RootManager_java";
	private static RootManager rManager = null;

	/**
	 * Set by native code through native_setup; the Java side never reads it.
	 */
	private int mNativeContext; ///< Accessed by native methods
	
	/*
	 * native ping tool fuction
	 */
	public static final native int ping(int id, int num, int size,String pingAddr);
	
	/*
	 * native printk levei funcation, 
	 * 0 -- KERNEL_EMERG, 
	 * 1 -- KERNEL_ALERT,
	 * 2 -- KERNEL_CRIT, 
	 * 3 -- KERNEL_ERR, 
	 * 4 -- KERNEL_WARNING, 
	 * 5 -- KERNEL_NOTICE, 
	 * 6 -- KERNEL_INFO, 
	 * 7 -- KERNEL_DEBUG
	 */
	public static final native void native_setup();
	public static final native int getPrintkLevel();
	public static final native int setPrintkLevel(int level);
	
	/*
	 * native silent install apk
	 */
	public static final native int silentInstall(String fileApkPath,String packageName);
	public static final native int rmTool(String target);
	public static final native int chown(String path,int uid, int gid);
	public static final native int chmod(String path,int mod);
	
	/*
	 * load root jni so
	 */
	static {
		// Loads by absolute path when the class loads, so any use of RootManager fails if this
		// library is absent.
		System.load("/system/lib/libhiveviewroot_jni.so");
	}
	
	/**
	 * Private so that native_setup runs once for the shared instance made by getRootManager.
	 */
	private RootManager() {
		native_setup();
	}
	
	/**
	 * Lazy creation with no lock; concurrent first calls can each run native_setup.
	 */
	public static RootManager getRootManager() {
		if (rManager != null) {
			return rManager;
		} else {
			rManager = new RootManager();
			return rManager;
		}
	}

}
