// Stand-in for appcompat's MenuItemHoverListener: u on hover exit, h on hover enter.
package l;

public interface k_2 {
    void u(m_2 menu, o_2 item);

    void h(m_2 menu, o_2 item);
}
