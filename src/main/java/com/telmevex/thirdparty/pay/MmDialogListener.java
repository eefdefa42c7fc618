/*
 * OK button of the MM not-ready dialog: it dismisses the dialog and ends the pending purchase as
 * FAILED through finishPay, with no pay code or product. That clears the paying flag and shows the
 * failure toast.
 */
package com.telmevex.thirdparty.pay;

import android.content.DialogInterface;

class MmDialogListener implements android.content.DialogInterface.OnClickListener {
	final MmPayManager owner;
	private final PayFlags options;
	private final PayResult result;

	MmDialogListener(MmPayManager owner, PayFlags options, PayResult result) {
		this.owner = owner;
		this.options = options;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		PayOutcome outcome = new PayOutcome();
		outcome.result = PayResult.Result.FAILED;
		owner.finishPay(null, null, options, outcome, result);
	}
}
