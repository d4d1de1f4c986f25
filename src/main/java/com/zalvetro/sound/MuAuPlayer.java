package com.zalvetro.sound;

import android.media.MediaPlayer;

import com.shangdong.beisosy.R;
import com.zalvetro.gamecandy.MainActivity;

/**
 * Plays the game's music, one looping MediaPlayer a track, and hands results back to the game
 * through MainActivity's native methods.
 */
public class MuAuPlayer {
	public static MuAuPlayer muaup = new MuAuPlayer();
	public static boolean IS_SoundMU = true;
	public static boolean IS_OverSign = false;
	public static int lastId = 0;

	private static final int[] TRACKS = { R.raw.bgm };
	private static MediaPlayer[] players;

	/**
	 * The purchase result for the game's item index: 3 paid, 4 failed or cancelled. The game reads
	 * the hundreds as the result and the rest as the index.
	 */
	public void r(int result, int index) {
		MainActivity.activity.p(result * 100 + index);
	}

	/** The game goes on after a pop-up closes or when no gift is shown. */
	public void setContinueGame() {
		MainActivity.CChangeSence();
	}

	/** Loads every track once; a later call finds them loaded. A track that fails to load stays null. */
	public static synchronized void loadMAData() {
		if (players != null) {
			return;
		}
		players = new MediaPlayer[TRACKS.length];
		for (int i = 0; i < TRACKS.length; i++) {
			players[i] = MediaPlayer.create(MainActivity.activity, TRACKS[i]);
			if (players[i] != null) {
				players[i].setLooping(true);
			}
		}
	}

	public static synchronized void mupStart(int id) {
		mupStop();
		lastId = id;
		if (players != null && players[id] != null) {
			players[id].start();
		}
	}

	public static synchronized void mupStop() {
		if (players != null && players[lastId] != null && players[lastId].isPlaying()) {
			players[lastId].pause();
		}
	}

	public static synchronized void disMAData() {
		if (players == null) {
			return;
		}
		for (MediaPlayer player : players) {
			if (player != null) {
				player.release();
			}
		}
		players = null;
	}
}
