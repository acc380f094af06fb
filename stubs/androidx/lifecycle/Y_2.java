// Stand-in for androidx's ViewModelProvider.Factory: a(class) creates without extras, b(class, extras) with them.
package androidx.lifecycle;

import support.ExtrasBundle;

public interface Y_2 {
    V_2 a(Class<?> modelClass);

    V_2 b(Class<?> modelClass, ExtrasBundle extras);
}
