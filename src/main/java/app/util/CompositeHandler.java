package app.util;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;

import androidx.camera.core.impl.A0_2;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import embedding.KeyResponder;
import futures.ResultCallback;
import io.flutter.plugin.common.BinaryMessenger;
import keys.ReplyCallback;
import messaging.ValueHolder;
import processing.FrameProcessor;

/**
 * One class in three roles, told apart by constructor (numbered as kinds; the code passes only 9):
 * 0, the secure storage's two preference files (first: the named file, second: "FlutterSecureStorage");
 * 1, the key responder that sends each key event to Dart as key data over the messenger in first;
 * 9, the listener of a surface output future, handing the output to the processor of the node in first.
 */
public class CompositeHandler implements KeyResponder, ResultCallback {
    public static final String KEY_DATA_CHANNEL = "flutter/keydata";

    public final Object first;
    public final Object second;
    /** Key responder: callbacks waiting for the Dart side's answer, oldest first. */
    public final ArrayDeque<ReplyCallback> awaiting = new ArrayDeque<>();
    /** Key responder: pressed keys, physical (scan code) to logical (key code). */
    public final Map<Long, Long> pressed = new HashMap<>();

    public CompositeHandler(Context context, String name) {
        this.first = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.second = context.getSharedPreferences("FlutterSecureStorage", Context.MODE_PRIVATE);
    }

    public CompositeHandler(ValueHolder messenger) {
        this.first = messenger.content;
        this.second = null;
    }

    public CompositeHandler(Object node, Object output, int kind, boolean unused) {
        this.first = node;
        this.second = output;
    }

    /** Sends the event as key data; an up event for a key that is not pressed is answered handled at once. */
    @Override
    public void handleEvent(KeyEvent event, ReplyCallback callback) {
        long physical = event.getScanCode();
        long logical = event.getKeyCode();
        String type;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            type = pressed.containsKey(physical) ? "repeat" : "down";
            pressed.put(physical, logical);
        } else if (event.getAction() == KeyEvent.ACTION_UP && pressed.containsKey(physical)) {
            type = "up";
            pressed.remove(physical);
        } else {
            callback.onKeyEventHandled(true);
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("type", type);
        data.put("physicalKey", physical);
        data.put("logicalKey", logical);
        data.put("timestamp", event.getEventTime());
        int character = event.getUnicodeChar();
        data.put("character", character == 0 ? null : new String(Character.toChars(character)));
        awaiting.add(callback);
        ((BinaryMessenger) first).send(KEY_DATA_CHANNEL, new A0_2(type, data));
    }

    @Override
    public Map<Long, Long> pressedState() {
        return new HashMap<>(pressed);
    }

    /** Surface output ready: the node's processor (its primary) receives it. */
    @Override
    public void onSuccess(Object output) {
        Objects.requireNonNull(output);
        ((FrameProcessor) ((StorageHelper) first).getPrimary()).onOutputSurface(output);
    }

    @Override
    public void onError(Throwable error) {
        Log.w("SurfaceProcessorNode", "Downstream node failed to provide Surface.", error);
    }
}
