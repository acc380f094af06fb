// Stand-in for appcompat's CascadingMenuPopup.CascadingMenuInfo: b is the menu shown.
package l;

public final class f_2 {
    public final m_2 b;

    public f_2(m_2 b) {
        this.b = b;
    }
}
