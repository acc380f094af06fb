// Stand-in for an androidx holder of one object K, the kind naming its role: kind 2 a WebView message
// port (K the boundary port); a toolbar's menu host (K its providers) and menu click listener (K the
// toolbar).
package A;

public class T_2 {
    public Object K;

    public T_2(int kind) {
    }
}
