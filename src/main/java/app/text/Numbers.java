package app.text;

import java.util.regex.Pattern;

public final class Numbers {
    private static final Pattern DECIMAL = Pattern.compile("[+-]?(?:[0-9]+\\.?[0-9]*|\\.[0-9]+)(?:[eE][+-]?[0-9]+)?");

    private Numbers() {
    }

    /** A plain decimal number, such as "0.5", "12" or "1e-3"; not NaN or Infinity. */
    public static boolean isDecimal(final String text) {
        return DECIMAL.matcher(text).matches();
    }
}
