// Stand-in for appcompat's MenuItemImpl: a is its submenu, or null.
package l;

public class o_2 {
    public final m_2 a;

    public o_2(m_2 a) {
        this.a = a;
    }
}
