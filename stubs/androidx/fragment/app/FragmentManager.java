// Stand-in for androidx's FragmentManager: an activity's fragments by tag; D is findFragmentByTag.
package androidx.fragment.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public final class FragmentManager {
    public final Activity activity;
    public final Map<String, Object> fragments = new HashMap<>();

    public FragmentManager(Activity activity) {
        this.activity = activity;
    }

    public Object D(String tag) {
        return fragments.get(tag);
    }
}
