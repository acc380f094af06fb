// Stand-in for androidx's ViewModelStore: the models by key (a).
package androidx.lifecycle;

import java.util.LinkedHashMap;

public final class a0_2 {
    public final LinkedHashMap<String, V_2> a = new LinkedHashMap<>();
}
