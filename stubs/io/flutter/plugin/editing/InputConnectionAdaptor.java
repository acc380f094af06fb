// Stand-in for Flutter's InputConnectionAdaptor: the input connection over the editable text d,
// for the field described by e; d and e move the selection by a key press.
package io.flutter.plugin.editing;

import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;

public class InputConnectionAdaptor extends BaseInputConnection {
    public final EditorInfo e;
    public final SpannableStringBuilder d;

    public InputConnectionAdaptor(View view, EditorInfo info, SpannableStringBuilder text) {
        super(view, true);
        this.e = info;
        this.d = text;
    }

    @Override
    public SpannableStringBuilder getEditable() {
        return d;
    }

    /** Left or right: moves the caret one character, or extends the selection with shift. */
    public boolean d(boolean left, boolean shift) {
        int start = Selection.getSelectionStart(d);
        int end = Selection.getSelectionEnd(d);
        if (start < 0 || end < 0) {
            return false;
        }
        int target = Math.max(0, Math.min(d.length(), end + (left ? -1 : 1)));
        Selection.setSelection(d, shift ? start : target, target);
        return true;
    }

    /** Up or down on a single line: to the start or the end, or extends the selection with shift. */
    public boolean e(boolean up, boolean shift) {
        int start = Selection.getSelectionStart(d);
        if (start < 0) {
            return false;
        }
        int target = up ? 0 : d.length();
        Selection.setSelection(d, shift ? start : target, target);
        return true;
    }
}
