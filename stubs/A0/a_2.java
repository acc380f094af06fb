// Stand-in for WebKit's WebMessageCompat (a the payload type, b the data), which the same class also
// serves as Flutter's TextInputPlugin.InputTarget (b the type, a the id).
package A0;

public class a_2 {
    public int a;
    public Object b;

    public a_2() {
    }

    public a_2(String data) {
        this(data, 0);
    }

    public a_2(Object b, int a) {
        this.b = b;
        this.a = a;
    }

    public String e() {
        return (String) b;
    }
}
