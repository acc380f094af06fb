// Stand-in for androidx's ViewModelProvider.Factory: a(class) creates without extras, b(class, extras) with them.
package androidx.lifecycle;

import support.ExtrasBundle;

public interface Y_2 {
    ViewModel a(Class<?> modelClass);

    ViewModel b(Class<?> modelClass, ExtrasBundle extras);
}
