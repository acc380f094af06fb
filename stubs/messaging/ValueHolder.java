// Stand-in for a one-value holder (Tink's SecretBytes access, Flutter's messenger wrapper): content is what it holds.
package messaging;

public final class ValueHolder {
    public final Object content;

    public ValueHolder(Object content) {
        this.content = content;
    }
}
