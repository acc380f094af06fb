/*
 * Consumes every long click by returning true, whatever the view.
 */
package app.push;

import android.view.View;

public final class ConsumeLongClickListener implements View.OnLongClickListener {
	@Override
	public final boolean onLongClick(final View view) {
		return true;
	}
}
