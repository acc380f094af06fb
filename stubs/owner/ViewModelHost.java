// Stand-in for androidx's ViewModelStoreOwner with HasDefaultViewModelProviderFactory: store, default factory and default extras.
package owner;

public interface ViewModelHost {
    androidx.lifecycle.ViewModelStore getStore();

    androidx.lifecycle.Y_2 getFactory();

    support.ExtrasBundle getExtras();
}
