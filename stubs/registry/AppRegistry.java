// Stand-in for FirebaseApp: the one default app.
package registry;

public final class AppRegistry {
    private static final AppRegistry DEFAULT = new AppRegistry();

    public static AppRegistry getDefault() {
        return DEFAULT;
    }
}
