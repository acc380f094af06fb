// Stand-in for androidx's SavedStateHandleController with LegacySavedStateHandleController.attachHandleIfNeeded (a).
package androidx.lifecycle;

public final class LegacySavedStateHandleController {
    public static final String TAG = "androidx.lifecycle.savedstate.vm.tag";

    public final String key;
    public boolean attached;
    public Object registry;
    public Object lifecycle;

    public LegacySavedStateHandleController(String key) {
        this.key = key;
    }

    /** Attaches the model's controller, once, to the registry and lifecycle. */
    public static void a(Object model, Object registry, Object lifecycle) {
        if (model instanceof ViewModel viewModel && viewModel.tags.get(TAG) instanceof LegacySavedStateHandleController controller && !controller.attached) {
            // Unlike androidx, which registers a saved-state provider and observes the lifecycle
            // on attach, this stub only stores both.
            controller.attached = true;
            controller.registry = registry;
            controller.lifecycle = lifecycle;
        }
    }
}
