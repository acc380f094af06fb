// Stand-in for androidx's MutableCreationExtras: a copy of the given extras that can take more.
package viewmodel;

import support.ExtrasBundle;

public final class MutableExtras extends ExtrasBundle {
    public MutableExtras(ExtrasBundle initial) {
        map.putAll(initial.map);
    }
}
