// Stand-in for Flutter's FlutterFragmentActivity: onCreate adds its FlutterFragment, creates the
// engine and calls configureEngine before it returns; J is the activity's lifecycle. It also installs
// the device keystore's stand-in, as the phone has one. It owns the activity's view models. Activity
// results go to the plugins' result listeners.
package flutterhost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import engine.Engine;

import java.util.ArrayList;
import java.util.List;

public abstract class HostActivity extends Activity implements LifecycleOwner, q0.x_2, owner.ViewModelHost {
    public EngineFragment hostFragment;
    public Engine engine;
    public final LifecycleRegistry J = new LifecycleRegistry();
    public final List<ResultListener> resultListeners = new ArrayList<>();
    private androidx.fragment.app.FragmentManager fragments;
    private final androidx.lifecycle.ViewModelStore viewModels = new androidx.lifecycle.ViewModelStore();

    /** Flutter's PluginRegistry.ActivityResultListener. */
    public interface ResultListener {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public abstract void configureEngine(Engine flutterEngine);

    @Override
    public Lifecycle getLifecycle() {
        return J;
    }

    /** The activity's fragment manager. */
    public androidx.fragment.app.FragmentManager q() {
        if (fragments == null) {
            fragments = new androidx.fragment.app.FragmentManager(this);
        }
        return fragments;
    }

    @Override
    public androidx.lifecycle.ViewModelStore getStore() {
        return viewModels;
    }

    @Override
    public androidx.lifecycle.Y_2 getFactory() {
        return new androidx.lifecycle.SavedStateViewModelFactory(J, null);
    }

    @Override
    public support.ExtrasBundle getExtras() {
        return viewmodel.EmptyExtras.INSTANCE;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ResultListener listener : new ArrayList<>(resultListeners)) {
            if (listener.onActivityResult(requestCode, resultCode, data)) {
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keystore.AndroidKeyStoreProvider.install();
        J.c = Lifecycle.State.CREATED;
        hostFragment = new EngineFragment();
        engine = new Engine(this);
        configureEngine(engine);
    }

    @Override
    public void onStart() {
        super.onStart();
        J.c = Lifecycle.State.STARTED;
    }

    @Override
    public void onResume() {
        super.onResume();
        J.c = Lifecycle.State.RESUMED;
    }

    @Override
    public void onPause() {
        J.c = Lifecycle.State.STARTED;
        super.onPause();
    }

    @Override
    public void onStop() {
        J.c = Lifecycle.State.CREATED;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        J.c = Lifecycle.State.DESTROYED;
        super.onDestroy();
    }
}
