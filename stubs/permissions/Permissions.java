// Stand-in for androidx's ContextCompat.checkSelfPermission: hands on to Android's check.
package permissions;

import android.content.Context;

public final class Permissions {
    private Permissions() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
