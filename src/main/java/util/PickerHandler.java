/*
 * Runs at most one image pick at a time for the picker channel. onMethodCall saves the reply and
 * call and starts a get-content activity for images, and onActivityResult takes them back when the
 * pick returns; the constructor adds this object to the activity's resultListeners for that. A
 * picked item is copied to a temp file in the cache directory, and that path with the call's size
 * and quality values goes to BiometricBridge.resizeImage, whose result is the reply.
 */
package util;

import app.biometric.BiometricBridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.camera.core.impl.A0_2;

import flutterhost.HostActivity;

import handlers.MethodCallHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.lanbenor.staff.MainActivity;

import results.Reply;

/**
 * Handles the picker channel. "pickImage" lets the person pick an image; the picked content is
 * copied into the cache and scaled to the optional maxWidth, maxHeight and imageQuality, and the
 * reply is the resulting path, or null when the pick is cancelled.
 */
public final class PickerHandler implements MethodCallHandler, HostActivity.ResultListener {
    public static final int PICK_IMAGE = 2342;

    public final MainActivity activity;
    /**
     * pending and pendingCall are set and cleared together; a non-null pending means a pick is in
     * progress.
     */
    public Reply pending;
    public A0_2 pendingCall;

    public PickerHandler(final int kind, final MainActivity activity) {
        this.activity = activity;
        activity.resultListeners.add(this);
    }

    @Override
    public final void onMethodCall(final A0_2 call, final Reply result) {
        if (!"pickImage".equals(call.K)) {
            result.notImplemented();
            return;
        }
        // A second pickImage while one is pending fails with already_active, and the first keeps
        // its reply.
        if (pending != null) {
            result.error("already_active", "Image picker is already active", null);
            return;
        }
        pending = result;
        pendingCall = call;
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
    }

    @Override
    public final boolean onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Other request codes, or a result arriving with no pick pending, are reported as not
        // handled.
        if (requestCode != PICK_IMAGE || pending == null) {
            return false;
        }
        final Reply result = pending;
        final A0_2 call = pendingCall;
        // Cleared before replying or touching files, so a failure below still frees the picker for
        // the next call.
        pending = null;
        pendingCall = null;
        final Uri uri = data != null ? data.getData() : null;
        if (resultCode != Activity.RESULT_OK || uri == null) {
            result.success(null);
            return true;
        }
        try {
            final String path = copyToCache(uri);
            // Each value may be absent; a present value that is not a Number throws
            // ClassCastException, which becomes pick_failed. Example: maxWidth 800 becomes 800.0,
            // and a missing imageQuality becomes 100.
            final Object maxWidth = call.j("maxWidth");
            final Object maxHeight = call.j("maxHeight");
            final Object quality = call.j("imageQuality");
            result.success(new BiometricBridge(activity, new O0.h_2()).resizeImage(path,
                    maxWidth != null ? ((Number) maxWidth).doubleValue() : null,
                    maxHeight != null ? ((Number) maxHeight).doubleValue() : null,
                    quality != null ? ((Number) quality).intValue() : 100));
        } catch (IOException | RuntimeException e) {
            result.error("pick_failed", e.getMessage(), null);
        }
        return true;
    }

    private String copyToCache(final Uri uri) throws IOException {
        final String name = uri.getLastPathSegment();
        // The suffix is the last path segment from its last dot onward, so "photo.png" gives
        // ".png"; a segment with no dot, or no segment, gives ".jpg".
        final int dot = name != null ? name.lastIndexOf('.') : -1;
        final File file = File.createTempFile("image_picker", dot >= 0 ? name.substring(dot) : ".jpg", activity.getCacheDir());
        try (InputStream input = activity.getContentResolver().openInputStream(uri);
             OutputStream output = new FileOutputStream(file)) {
            if (input == null) {
                throw new IOException("Cannot read " + uri);
            }
            input.transferTo(output);
        }
        return file.getPath();
    }
}
