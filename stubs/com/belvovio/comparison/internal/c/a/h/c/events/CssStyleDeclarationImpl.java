// Stand-in for the HTML engine's inline style declaration (the CssStyleDeclaration that the engine's
// style parser makes for an element), which stands nowhere in the tree: the "style" attribute of a
// jsoup element, read again on every call. Like a browser's cssText, the text is kept as parsed
// declarations, "name: value;" joined by spaces, property names in lower case; a later declaration
// of a property replaces the earlier one. A value ending in "!important" has that priority.
package com.belvovio.comparison.internal.c.a.h.c.events;

import com.belvovio.comparison.internal.vendor.markup.html.runtime.base.system.collections.Enumerator;
import com.belvovio.comparison.internal.vendor.markup.html.runtime.base.system.collections.generic.ItemIterator;
import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class CssStyleDeclarationImpl implements CssStyleDeclaration {

    private static final Pattern IMPORTANT = Pattern.compile("\\s*!\\s*important\\s*$", Pattern.CASE_INSENSITIVE);

    private final Element element;

    public CssStyleDeclarationImpl(Element element) {
        this.element = element;
    }

    /** The declarations of the style attribute; empty when there is none. */
    @Override
    public String getCSSText() {
        return format(parse(element.attr("style")));
    }

    @Override
    public void setCSSText(String value) {
        element.attr("style", format(parse(value)));
    }

    /** The value without its priority; empty when the property is not declared. */
    @Override
    public String getPropertyValue(String propertyName) {
        String value = parse(element.attr("style")).get(name(propertyName));
        return value == null ? "" : IMPORTANT.matcher(value).replaceFirst("");
    }

    /** The stand-in keeps the declarations as text and makes no value objects. */
    @Override
    public CssValue getPropertyCss(String propertyName) {
        return null;
    }

    /** Removes the declaration and returns its former value. */
    @Override
    public String removeProperty(String propertyName) {
        String value = getPropertyValue(propertyName);
        Map<String, String> declarations = parse(element.attr("style"));
        declarations.remove(name(propertyName));
        element.attr("style", format(declarations));
        return value;
    }

    @Override
    public String getPropertyPriority(String propertyName) {
        String value = parse(element.attr("style")).get(name(propertyName));
        return value != null && IMPORTANT.matcher(value).find() ? "important" : "";
    }

    /** Sets the value in the property's place, or last; an empty value removes the property. */
    @Override
    public void setProperty(String propertyName, String value, String priority) {
        if (value == null || value.isEmpty()) {
            removeProperty(propertyName);
            return;
        }
        Map<String, String> declarations = parse(element.attr("style"));
        declarations.put(name(propertyName), "important".equalsIgnoreCase(priority) ? value + " !important" : value);
        element.attr("style", format(declarations));
    }

    @Override
    public int getLength() {
        return parse(element.attr("style")).size();
    }

    /** The name of the declared property at the index; empty past the end. */
    @Override
    public String get_Item(int index) {
        List<String> names = new ArrayList<>(parse(element.attr("style")).keySet());
        return index >= 0 && index < names.size() ? names.get(index) : "";
    }

    /** An inline style belongs to no rule. */
    @Override
    public CssNode getParentNode() {
        return null;
    }

    /** The declared property names, as they are when it is made. */
    @Override
    public ItemIterator<String> nodeIterator() {
        return ItemIterator.over(parse(element.attr("style")).keySet());
    }

    @Override
    public Enumerator enumerator() {
        return nodeIterator();
    }

    @Override
    public Iterator<String> iterator() {
        return nodeIterator();
    }

    private static String name(String propertyName) {
        return propertyName.trim().toLowerCase(Locale.ROOT);
    }

    private static Map<String, String> parse(String value) {
        Map<String, String> declarations = new LinkedHashMap<>();
        for (String declaration : (value == null ? "" : value).split(";")) {
            int colon = declaration.indexOf(':');
            String name = colon < 0 ? "" : name(declaration.substring(0, colon));
            String propertyValue = colon < 0 ? "" : declaration.substring(colon + 1).trim();
            if (!name.isEmpty() && !propertyValue.isEmpty()) {
                declarations.remove(name);
                declarations.put(name, propertyValue);
            }
        }
        return declarations;
    }

    private static String format(Map<String, String> declarations) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> declaration : declarations.entrySet()) {
            text.append(text.length() == 0 ? "" : " ").append(declaration.getKey()).append(": ").append(declaration.getValue()).append(';');
        }
        return text.toString();
    }
}
