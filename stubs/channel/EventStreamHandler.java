// Stand-in for Flutter's EventChannel.StreamHandler: onListen and onCancel of an event stream.
package channel;

public interface EventStreamHandler {
    void startListening(Object arguments, EventEmitter events);

    void stopListening();
}
