// Stand-in for androidx's ViewModelProvider.Factory: a(class) creates without extras, b(class, extras) with them.
package androidx.lifecycle;

import support.ExtrasBundle;

public interface Y_2 {
    default V_2 a(Class<?> modelClass) {
        throw new UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires "
                + "`CreationExtras` enabled implementation of the factory.");
    }

    default V_2 b(Class<?> modelClass, ExtrasBundle extras) {
        return a(modelClass);
    }
}
