// Stand-in for a fragment manager's MenuProvider: a answers whether it handled a menu item click (p).
package q0;

public final class C_2 {
    public final Target a;

    public C_2(Target a) {
        this.a = a;
    }

    public interface Target {
        boolean p();
    }
}
