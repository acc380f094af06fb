/*
 * Dismisses the dialog given at construction on any click, ignoring which view was clicked.
 */
package app.push;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogListener implements View.OnClickListener {
	public final Dialog dialog;

	public DismissDialogListener(final Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View view) {
		dialog.dismiss();
	}
}
