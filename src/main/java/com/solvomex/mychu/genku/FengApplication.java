/*
 * Loads the native library "megjb" when the application process starts, before any activity runs.
 */
package com.solvomex.mychu.genku;

import android.app.Application;

public class FengApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		System.loadLibrary("megjb");
	}
}
