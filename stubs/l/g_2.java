// Stand-in for appcompat's CascadingMenuPopup: its handler O and the menus it shows, Q.
package l;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class g_2 {
    public final Handler O;
    public final List<f_2> Q = new ArrayList<>();

    public g_2(Handler O) {
        this.O = O;
    }
}
