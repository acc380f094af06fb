// Stand-in for appcompat's MenuBuilder: a menu that is open until closed.
package l;

public class m_2 {
    public boolean open;

    public void close() {
        open = false;
    }
}
