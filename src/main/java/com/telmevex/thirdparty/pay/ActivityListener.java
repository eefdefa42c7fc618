package com.telmevex.thirdparty.pay;

import android.app.Activity;

/**
 * Told when the SDK has finished its init (successful or not), with the activity it was started on.
 */
public interface ActivityListener {
	void onActivity(Activity activity);
}
