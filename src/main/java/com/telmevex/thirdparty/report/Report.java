package com.telmevex.thirdparty.report;

import android.util.Log;

import com.telmevex.car.common.ReportInfo;

/**
 * Analytics stand-in: the maker's reporting service is not part of this project, so an event is
 * only written to the log (tag "report").
 */
public enum Report {
	purchase;

	public void report(ReportInfo info) {
		Log.i("report", name() + " " + info);
	}
}
