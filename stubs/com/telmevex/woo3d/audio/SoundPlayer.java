// Stand-in for the woo3d engine's SoundPlayer (the maker's engine layer), not the real library.
package com.telmevex.woo3d.audio;

/** Sound effects (only the last one asked for is noted; nothing is played). */
public class SoundPlayer {

	private static final SoundPlayer instance = new SoundPlayer();

	private int lastPlayed;

	public static SoundPlayer getInstance() {
		return instance;
	}

	public void play(int rawRes) {
		lastPlayed = rawRes;
	}

	public int getLastPlayed() {
		return lastPlayed;
	}
}
