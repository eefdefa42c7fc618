// Stand-in for the woo3d engine's MusicPlayer (the maker's engine layer), not the real library.
package com.telmevex.woo3d.audio;

/** Background music (state only; nothing is played). */
public class MusicPlayer {

	private static final MusicPlayer instance = new MusicPlayer();

	private boolean playing;

	public static MusicPlayer getInstance() {
		return instance;
	}

	public void play() {
		playing = true;
	}

	public void pause() {
		playing = false;
	}

	public boolean isPlaying() {
		return playing;
	}
}
