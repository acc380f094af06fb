// Stand-in for androidx.biometric's PromptInfo builder (a title, b negative button text, c allowed
// authenticators; a() builds), which the same class also serves as ML Kit's Barcode.WiFi (a ssid,
// b password, c encryption type).
package K2;

public class h_2 {
    public CharSequence a;
    public CharSequence b;
    public int c;

    public h_2() {
    }

    public h_2(int c, CharSequence a, CharSequence b) {
        this.c = c;
        this.a = a;
        this.b = b;
    }

    /** Builds the prompt info: a title is required, and a negative button unless device credential (32768) is allowed. */
    public h_2 a() {
        if (a == null || a.length() == 0) {
            throw new IllegalArgumentException("Title must be set and non-empty.");
        }
        boolean credentialAllowed = (c & 32768) != 0;
        if ((b == null || b.length() == 0) && !credentialAllowed) {
            throw new IllegalArgumentException("Negative text must be set and non-empty.");
        }
        if (b != null && b.length() != 0 && credentialAllowed) {
            throw new IllegalArgumentException("Negative text must not be set if device credential authentication is allowed.");
        }
        return this;
    }
}
