package com.zalvetro.sound;

import com.shangdong.beisosy.R;

/**
 * Resource ids by index, for callers that know a resource only by its number. Index 0 is the
 * app icon.
 */
public class RR {
	private static final int[] RES = { R.drawable.icon };

	public static int getR(int index) {
		return RES[index];
	}
}
