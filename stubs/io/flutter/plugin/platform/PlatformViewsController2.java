// Stand-in for Flutter's PlatformViewsController2: g holds its platform views by id.
package io.flutter.plugin.platform;

import android.util.SparseArray;

public final class PlatformViewsController2 {
    public final SparseArray<Object> g = new SparseArray<>();
}
