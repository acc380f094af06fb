// Stand-in for appcompat's AppCompatDelegateImpl as its window-insets listener reads it: the action
// mode bar W, two scratch rects, the sub-decor c0, the context N, the status guard e0 and whether
// the action mode overlays the content (j0).
package i;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class s_2 {
    public View W;
    public Rect E0;
    public Rect F0;
    public ViewGroup c0;
    public Context N;
    public View e0;
    public boolean j0;
}
