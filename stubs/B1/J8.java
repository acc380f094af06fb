// Stand-in for the action CascadingMenuPopup posts on hover: it closes the next menu shown, if any,
// and performs the hovered item, which opens its submenu.
package B1;

import l.f_2;
import l.m_2;
import l.o_2;

public final class J8 implements Runnable {
    private final f_2 next;
    private final o_2 item;

    public J8(Object owner, f_2 next, o_2 item, m_2 menu) {
        this.next = next;
        this.item = item;
    }

    @Override
    public void run() {
        if (next != null) {
            next.b.close();
        }
        if (item.a != null) {
            item.a.open = true;
        }
    }
}
