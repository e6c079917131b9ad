/*
 * Keeps the inline CSS text of one element, either on the wrapped node (when the constructor gets
 * a q) or in a local field, plus a name/value list parsed from that text at construction.
 * setProperty writes a "name: value;" entry into the text and uses "border-color" in place of
 * "color" for TABLE and IMG. refreshProperty takes a value from the parsed list and writes it
 * again through setProperty. appendStyle collects extra rules in a separate buffer; getFullCssText
 * joins that buffer after the CSS text, and clearStyle empties both.
 */
package com.belvovio.comparison.css;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.html.model.styles.NodeStyle;
import com.belvovio.comparison.internal.collections.stack.KeyValuePair;
import com.belvovio.comparison.internal.runtime.Predicate;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.c.a.b.d.e;
import com.belvovio.comparison.internal.dom.u;
import com.belvovio.comparison.internal.html.q;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.utils.common.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CssStyle implements NodeStyle {
    /**
     * Set to null by the first constructor when its argument is not a q; getCssText and setCssText
     * then use the cssText field, and deepClone uses nodeName.
     */
    private final q node;
    // For these tags a "color" property is written as "border-color".
    private final List<String> blockTags = Arrays.asList("TABLE", "IMG");
    private String nodeName;
    private boolean isBlockElement;
    /**
     * Extra rules from appendStyle, kept apart from the CSS text; getFullCssText is the only place
     * they are joined, and deepClone does not carry them over.
     */
    private StringBuilder pendingStyle = new StringBuilder();
    /**
     * Holds the CSS text when there is no node, and is also returned when reading from the node
     * throws NullPointerException.
     */
    private String cssText = "";
    /**
     * Filled once by loadStyleList in the constructors; setProperty and setCssText do not update
     * it, so refreshProperty sees values as they were at construction.
     */
    private List<KeyValuePair<String, String>> styleList;

    public CssStyle(final u node) {
        // A node that is not a q skips the whole setup, so nodeName and styleList stay null and
        // isBlockElement stays false.
        this.node = ((node instanceof q) ? (q)node : null);
        if (this.node != null) {
            this.nodeName = this.node.getNodeName();
            this.loadStyleList();
            this.pendingStyle = new StringBuilder();
            // List.contains compares exactly, so only the upper-case names "TABLE" and "IMG"
            // count; a node named "table" does not.
            this.isBlockElement = this.blockTags.contains(this.node.getNodeName());
        }
    }

    public CssStyle(final String nodeName) {
        this.node = (q) e.defaultValue(q.class);
        this.nodeName = nodeName;
        this.loadStyleList();
        this.pendingStyle = new StringBuilder();
        this.isBlockElement = this.blockTags.contains(nodeName);
    }

    @ComparisonAttribute("CssText")
    private String getCssText() {
        if (this.node != null) {
            // On NullPointerException from the node's style object the method falls back to the
            // local cssText. The log level depends on whether gHA() is non-null when it is called
            // again.
            try {
                return this.node.gHA().getCSSText();
            } catch (NullPointerException ex) {
                if (this.node.gHA() != null) {
                    ComparisonLogger.warning("984d6cf6a826 - ASPOSEJAVA-91");
                    return cssText;
                } else {
                    ComparisonLogger.error("384ee701d286", ex);
                    return cssText;
                }
            }
        } else {
            return cssText;
        }
    }

    @ComparisonAttribute(value = "CssText", enabled = false)
    private void setCssText(String value) {
        if (this.node != null) {
            String prev = null, current = null;
            try {
                prev = value;
                // The text is read back after writing so the check below can compare what the node
                // kept with what was given.
                this.node.gHA().setCSSText(value);
                current = this.node.gHA().getCSSText();
            } catch (NullPointerException ex) {
                ComparisonLogger.warning("984d6cf6a826 - ASPOSEJAVA-91");
            }
            // Both stay null if the write threw, and then the comparison is skipped.
            if (prev != null && current != null) {
                // Only logs, changing nothing, when "color" or "background" is in the given text
                // but not in the text read back. For example, writing "color: red; margin: 0;" and
                // reading back "margin: 0;" logs.
                if (prev.contains("color") && !current.contains("color") || prev.contains("background") && !current.contains("background")) {
                    ComparisonLogger.debug("fe36882e7ad4 - ASPOSEJAVA-91");
                }
            }
        } else {
            // Without a node the text is only stored locally.
            this.cssText = value;
        }
    }

    @ComparisonAttribute("StyleList")
    public final List<KeyValuePair<String, String>> getStyleList() {
        return this.styleList;
    }

    @ComparisonAttribute(value="StyleList", enabled=false)
    public final void setStyleList(List<KeyValuePair<String, String>> value) {
        this.styleList = value;
    }

    @ComparisonAttribute(value = "", verbose = true)
    private void loadStyleList() {
        this.setStyleList(new ArrayList<KeyValuePair<String, String>>());
        // Example: "color:red;width:1px" yields the pairs (color, red) and (width, 1px). A piece
        // such as "background:url(a:b)" splits into more than two parts and is left out.
        for (String oneStyle : StringHelper.split(this.getCssText(), ';')) {
            String[] nameValue = StringHelper.split(oneStyle, ':');
            if (nameValue.length == 2) {
                this.getStyleList().add(new KeyValuePair(nameValue[0], nameValue[1]));
            }
        }
    }

    @Override
    public final void setProperty(String name, String value) {
        name = StringHelper.RZ(StringHelper.Qz(name));
        // Example: on a TABLE or IMG node, setProperty("color", "red") writes under "border-color"
        // instead.
        if (StringHelper.cf(name, "color") && isBlockElement) {
            name = "border-color";
        }

        String currentCss = this.getCssText();
        // start and end are positions taken from the current text, for the name and for the next
        // ";" after it. isWholeProperty then chooses between building onto the old text and
        // rebuilding from the prefix.
        if (StringHelper.cL(currentCss, name)) {
            int start = StringHelper.o(currentCss, name, (short)4);
            int end = StringHelper.c(currentCss, ";", start, (short)4);

            // A match inside a longer name, such as "color" inside "border-color", counts as not
            // found, and the new entry is built onto the existing text.
            if (!isWholeProperty(currentCss, start, start + name.length())) {
                setCssText(StringHelper.ae(getCssText(), StringHelper.ae(name, ": ", value, ";")));
            } else {
                // prefix is taken at offset start with length end - start + 1, so it reaches
                // through the ";" at end.
                String prefix = StringHelper.H(currentCss, start, end - start + 1);
                setCssText(StringHelper.ae(prefix, " ", name, ": ", value, ";"));
            }
        } else {
            setCssText(StringHelper.ae(getCssText(), StringHelper.ae(name, ": ", value, ";")));
        }
    }

    // Checks that the match between start and end is a separate property name, not part of a longer one.
    private static boolean isWholeProperty(final String style, final int start, final int end) {
        boolean flag1 = false;
        boolean flag2 = false;

        // A match at position 0 has no character before it and counts as separated on the left.
        if ((start - 1) >= 0 && (start - 1) < style.length()) {
            if (style.charAt(start - 1) == ';' || style.charAt(start - 1) == ' ') {
                flag1 = true;
            }
        } else {
            flag1 = true;
        }

        try {
            // Looks at end + 1. When that index is past the text, charAt throws, and after logging
            // the right side counts as separated.
            if (style.charAt(end + 1) == ':' || style.charAt(end + 1) == ' ') {
                flag2 = true;
            }
        } catch (Exception ex) {
            ComparisonLogger.error("d85d2a3adbbc", ex);
            flag2 = true;
        }

        // Both sides must be separated: ";" or " " before the match, and ":" or " " after it.
        return flag2 && flag1;
    }

    @Override
    @ComparisonAttribute(value = "", verbose = true)
    public final void refreshProperty(final String inName) {
        // A one-element array, so the anonymous predicates can read the name after it is changed
        // to "border-color"; Java lets them capture only effectively final locals.
        final String[] _name = {StringHelper.RZ(StringHelper.Qz(inName))};
        if (StringHelper.cf(_name[0], "color") && this.isBlockElement) {
            _name[0] = "border-color";
        }

        // The list is searched twice with the same predicate: once to test for a match, then to
        // take the first match's value.
        if (CollectionUtils.containsMatch(getStyleList(), new Predicate<KeyValuePair<String, String>>() {
            @Override
            public boolean invoke(KeyValuePair<String, String> s) {
                return StringHelper.cf(s.getKey(), _name[0]);
            }
        })) {
            String value = CollectionUtils.findFirst(getStyleList(), new Predicate<KeyValuePair<String, String>>() {
                @Override
                public boolean invoke(KeyValuePair<String, String> s) {
                    return StringHelper.cf(s.getKey(), _name[0]);
                }
            }).getValue();
            setProperty(_name[0], value);
        }
        else {
            // With no stored entry the property is written with a single space as its value.
            setProperty(_name[0], " ");
        }
    }

    @Override
    @ComparisonAttribute(value = "", verbose = true)
    public final String getFullCssText() {
        // The pending rules follow the CSS text directly, with no separator added.
        return getCssText() + pendingStyle;
    }

    @Override
    @ComparisonAttribute(value = "", verbose = true)
    public final void clearStyle() {
        // Resets the CSS text (on the node when there is one) and empties the pending buffer, so
        // getFullCssText drops both.
        setCssText(StringHelper.uNY);
        pendingStyle.setLength(0);
    }

    public final void appendStyle(final String objectName, final String styleRule) {
        // Each call adds objectName, ": ", styleRule and "; " to the buffer; repeated names are
        // not merged.
        pendingStyle.append(StringHelper.ae(objectName, ": ", styleRule, "; "));
    }

    @Override
    @ComparisonAttribute(value = "", verbose = true)
    public final Object deepClone() {
        if (node != null) {
            // The copy gets a freshly parsed style list and an empty pending buffer, so rules from
            // appendStyle are not copied.
            return new CssStyle(node.tB(true));
        }
        else {
            return new CssStyle(nodeName);
        }
    }
}
