// Stand-in for androidx's CreationExtras.Key; b is ViewModelProvider's VIEW_MODEL_KEY, under which a model's key is passed.
package androidx.lifecycle;

public final class W_2 {
    public static final W_2 b = new W_2();

    private W_2() {
    }
}
