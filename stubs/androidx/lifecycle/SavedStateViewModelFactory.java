// Stand-in for androidx's SavedStateViewModelFactory: creates a model by its no-argument constructor, tagged with its key (d lifecycle, e registry).
package androidx.lifecycle;

import support.ExtrasBundle;

public class SavedStateViewModelFactory implements Y_2 {
    public final Object d;
    public final Object e;

    public SavedStateViewModelFactory(Object lifecycle, Object registry) {
        this.d = lifecycle;
        this.e = registry;
    }

    @Override
    public ViewModel a(Class<?> modelClass) {
        return create(modelClass, modelClass.getCanonicalName());
    }

    /** The key comes from the extras (W_2.b); a controller with it is tagged on the model and attached when there is a lifecycle. */
    @Override
    public ViewModel b(Class<?> modelClass, ExtrasBundle extras) {
        Object key = extras.get(W_2.b);
        if (key == null) {
            throw new IllegalStateException("VIEW_MODEL_KEY must always be provided by ViewModelProvider");
        }
        return create(modelClass, (String) key);
    }

    private ViewModel create(Class<?> modelClass, String key) {
        ViewModel model;
        try {
            model = (ViewModel) modelClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
        model.tags.put(LegacySavedStateHandleController.TAG, new LegacySavedStateHandleController(key));
        if (d != null) {
            LegacySavedStateHandleController.a(model, e, d);
        }
        return model;
    }
}
