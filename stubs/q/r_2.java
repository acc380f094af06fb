// Stand-in for androidx.biometric's BiometricPrompt: a(info, crypto) shows the prompt, whose
// fragment keeps the pending authentication until a person answers it (see n_2).
package q;

import androidx.fragment.app.FragmentManager;

import app.util.StorageHelper;

public final class r_2 {
    public static final String TAG = "androidx.biometric.BiometricFragment";

    public FragmentManager J;

    public void a(K2.h_2 info, StorageHelper crypto) {
        v_2 model = (v_2) new StorageHelper((owner.ViewModelHost) J.activity).getViewModel(v_2.class);
        model.crypto = crypto;
        n_2 fragment = (n_2) J.D(TAG);
        if (fragment == null) {
            fragment = new n_2();
            J.fragments.put(TAG, fragment);
        }
        fragment.model = model;
    }
}
