// Stand-in for the woo3d engine's BlurEffect (the maker's engine layer), not the real library.
package com.telmevex.woo3d.util.effect;

/** The screen blur's strength (state only; nothing is drawn). */
public class BlurEffect {

	public static final BlurEffect instance = new BlurEffect();

	private float alpha;

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public float getAlpha() {
		return alpha;
	}
}
