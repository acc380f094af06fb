package app.support;

import java.util.regex.Pattern;

/** A pattern that a whole URL path, with its query, must match. */
public final class UrlPattern {
    public final Pattern pattern;

    public UrlPattern(final String regex) {
        this.pattern = Pattern.compile(regex);
    }

    public final boolean matches(final String pathAndQuery) {
        return pattern.matcher(pathAndQuery).matches();
    }
}
