// Stand-in for the transport runtime's CreationContextFactory: a context and its wall and uptime clocks.
package V0;

import android.content.Context;

public final class e_2 {
    public final Context a;
    public final p2.e_2 b;
    public final i1.g_2 c;

    public e_2(Context a, p2.e_2 b, i1.g_2 c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
