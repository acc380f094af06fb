package app.core;

/** The one value an action returns when it has nothing to return. */
public final class Done {
    public static final Done INSTANCE = new Done();

    private Done() {
    }
}
