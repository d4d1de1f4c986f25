// Stand-in for Cocos2d-x's helper: stores the game's values in the "Cocos2dxPrefsFile" preferences.
package org.cocos2dx.lib;

import android.content.Context;

public class Cocos2dxHelper {
	static Context sContext;

	public static void setBoolForKey(String key, boolean value) {
		sContext.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).edit()
				.putBoolean(key, value).commit();
	}
}
