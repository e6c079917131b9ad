// Stand-in for the HTML engine's style declaration (internal.c.a.h.c.events.CssStyleDeclaration),
// which stands nowhere in the tree: the inline "style" attribute of a jsoup element. Like a
// browser's cssText, the text is kept as parsed declarations, "name: value;" joined by spaces,
// property names in lower case; a later declaration of a property replaces the earlier one.
package com.belvovio.comparison.internal.c.a.h.c.events;

import org.jsoup.nodes.Element;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class CssStyleDeclaration {

    private final Element element;

    public CssStyleDeclaration(Element element) {
        this.element = element;
    }

    /** The declarations of the style attribute; empty when there is none. */
    public String getCSSText() {
        return normalize(element.attr("style"));
    }

    public void setCSSText(String value) {
        element.attr("style", normalize(value));
    }

    private static String normalize(String value) {
        Map<String, String> declarations = new LinkedHashMap<>();
        for (String declaration : (value == null ? "" : value).split(";")) {
            int colon = declaration.indexOf(':');
            String name = colon < 0 ? "" : declaration.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            String propertyValue = colon < 0 ? "" : declaration.substring(colon + 1).trim();
            if (!name.isEmpty() && !propertyValue.isEmpty()) {
                declarations.remove(name);
                declarations.put(name, propertyValue);
            }
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> declaration : declarations.entrySet()) {
            text.append(text.length() == 0 ? "" : " ").append(declaration.getKey()).append(": ").append(declaration.getValue()).append(';');
        }
        return text.toString();
    }
}
