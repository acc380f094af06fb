// Stand-in for Flutter's SpellCheckPlugin, with a word list standing in for the device's spell
// checker: each word of the text missing from it that has suggestions (listed words one edit away)
// is answered as a span, as the plugin answers.
package io.flutter.plugin.editing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SpellCheckPlugin {
    private static final Pattern WORD = Pattern.compile("\\p{L}+");
    private final TreeSet<String> words = new TreeSet<>();

    public SpellCheckPlugin(Collection<String> words) {
        for (String word : words) {
            this.words.add(word.toLowerCase(Locale.ROOT));
        }
    }

    /** initiateSpellCheck: replies with startIndex, endIndex (inclusive) and suggestions per span. */
    public void a(String locale, String text, Q2.i_2 result) {
        Locale textLocale = Locale.forLanguageTag(locale.replace('_', '-'));
        List<Map<String, Object>> spans = new ArrayList<>();
        Matcher matcher = WORD.matcher(text);
        while (matcher.find()) {
            String word = matcher.group().toLowerCase(textLocale);
            if (words.contains(word)) {
                continue;
            }
            List<String> suggestions = new ArrayList<>();
            for (String known : words) {
                if (oneEditApart(word, known)) {
                    suggestions.add(known);
                }
            }
            if (suggestions.isEmpty()) {
                continue;
            }
            Map<String, Object> span = new HashMap<>();
            span.put("startIndex", matcher.start());
            span.put("endIndex", matcher.end() - 1);
            span.put("suggestions", suggestions);
            spans.add(span);
        }
        result.b(spans);
    }

    private static boolean oneEditApart(String first, String second) {
        if (Math.abs(first.length() - second.length()) > 1) {
            return false;
        }
        int i = 0;
        while (i < first.length() && i < second.length() && first.charAt(i) == second.charAt(i)) {
            i++;
        }
        if (first.length() == second.length()) {
            return i < first.length() && first.substring(i + 1).equals(second.substring(i + 1));
        }
        return first.length() > second.length()
                ? first.substring(i + 1).equals(second.substring(i))
                : first.substring(i).equals(second.substring(i + 1));
    }
}
