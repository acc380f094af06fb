// Stand-in for Flutter's MethodChannel as PushPlugin names it.
package bridge;

public interface Channel {
    void setHandler(h3.l_2 handler);

    void invokeMethod(String method, Object arguments, Q2.i_2 callback);

    void send(String method, Object arguments, Q2.i_2 callback);
}
