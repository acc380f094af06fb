// Stand-in for androidx's CreationExtras.Empty.
package viewmodel;

import support.ExtrasBundle;

public final class EmptyExtras extends ExtrasBundle {
    public static final EmptyExtras INSTANCE = new EmptyExtras();

    private EmptyExtras() {
    }
}
