/*
 * Shows a loading percentage in whichever TextView is currently registered on the shared instance.
 */
package com.telmevex.car.scene;

import android.widget.TextView;

/**
 * 场景加载进度，显示在设置的文字控件上
 */
public class SceneLoader {

	/**
	 * Created eagerly, so getInstance never returns null.
	 */
	private static final SceneLoader instance = new SceneLoader();

	private TextView progressView;

	public static SceneLoader getInstance() {
		return instance;
	}

	/** null表示不显示 */
	public void setProgressView(TextView view) {
		progressView = view;
	}

	public void setProgress(int percent) {
		// With no view set, progress updates are simply dropped.
		if (progressView != null) {
			progressView.setText("加载中 " + percent + "%");
		}
	}
}
