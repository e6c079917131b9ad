/*
 * Builds a tree of XML-style elements, each with a tag, optional text, named attributes and child
 * elements, and renders the tree as markup through toString. Input is checked for forbidden
 * characters before it is stored. Text and attribute values are stored unescaped and escaped again
 * on output, so entities such as &lt; round-trip. The attribute and child lists stay null until
 * the first add, and toString and the lookups check for null. Attribute names are unique within an
 * element, while children may repeat tags.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.ArrayList;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Environment;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.msStringBuilder;

@SerializableAttribute
public final class SecurityElement {
    private String text;
    private String tag;
    private ArrayList attributes;
    private ArrayList children;
    /**
     * Tags and attribute names reject spaces and angle brackets, text rejects only angle brackets,
     * and attribute values reject double quotes and angle brackets. The ampersand is allowed
     * everywhere, so entities pass validation.
     */
    private static final char[] invalidTagChars = {' ', '<', '>'};
    private static final char[] invalidTextChars = {'<', '>'};
    private static final char[] invalidAttributeNameChars = {' ', '<', '>'};
    private static final char[] invalidAttributeValueChars = {'\"', '<', '>'};
    /**
     * These are the five characters escape turns into entities; any other character is copied as
     * is.
     */
    private static final char[] escapedChars = {'<', '>', '\"', '\'', '&'};

    public SecurityElement(String tag) {
        this(tag, null);
    }

    /**
     * A null tag throws ArgumentNullException, and a tag with a space or angle bracket throws
     * ArgumentException. Text goes through setText, so null text is allowed.
     */
    public SecurityElement(String tag, String text) {
        if (tag == null) {
            throw new ArgumentNullException("tag");
        }
        if (!isValidTag(tag)) {
            throw new ArgumentException("Invalid XML string: " + tag);
        }

        this.tag = tag;
        setText(text);
    }

    /**
     * Returns the live list, or null when no child was ever added; changes to the list change this
     * element.
     */
    public ArrayList getChildren() {
        return children;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Validation runs on the raw value before unescaping, so "a &lt; b" is accepted and stored as
     * "a < b". escape restores the entity on output. Null is stored as null.
     */
    public void setText(String value) {
        if ((value != null) && (!isValidText(value))) {
            throw new ArgumentException("Invalid XML string: " + value);
        }
        text = unescape(value);
    }

    public void addAttribute(String name, String value) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        // The duplicate check uses the raw name, before SecurityAttribute validates and stores it,
        // and name comparison is exact.
        if (getAttribute(name) != null) {
            throw new ArgumentException(StringExtensions.concat(new String[]{"Duplicate attribute : ", name}));
        }

        if (attributes == null) {
            attributes = new ArrayList();
        }
        attributes.addItem(new SecurityAttribute(name, value));
    }

    public void addChild(SecurityElement child) {
        if (child == null) {
            throw new ArgumentNullException("child");
        }
        if (children == null) {
            children = new ArrayList();
        }
        children.addItem(child);
    }

    /**
     * Returns the input itself when there is nothing to escape. For example, "a<b & c" becomes
     * "a&lt;b &amp; c".
     */
    public static String escape(String str) {
        if (str == null) {
            return null;
        }

        if (StringExtensions.indexOfAny(str, escapedChars) == -1) {
            return str;
        }

        msStringBuilder sb = new msStringBuilder();

        int len = str.length();

        for (int i = 0; i < len; i++) {
            char c = str.charAt(i);

            switch (c) {
                case'<':
                    sb.append("&lt;");
                    break;
                case'>':
                    sb.append("&gt;");
                    break;
                case'\"':
                    sb.append("&quot;");
                    break;
                case'\'':
                    sb.append("&apos;");
                    break;
                case'&':
                    sb.append("&amp;");
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * Inverse of escape for the five entities. For example, "x &gt; 1" becomes "x > 1".
     */
    private static String unescape(String s) {
        if (s == null) {
            return null;
        }

        msStringBuilder sb = new msStringBuilder(s);
        sb.replace("&lt;", "<");
        sb.replace("&gt;", ">");
        // Because &amp; is replaced after &lt; and &gt;, the input "&amp;lt;" yields "&lt;" rather
        // than "<".
        sb.replace("&amp;", "&");
        sb.replace("&quot;", "\"");
        sb.replace("&apos;", "\'");
        return sb.toString();
    }

    public static boolean isValidAttributeName(String name) {
        return (name != null) && (StringExtensions.indexOfAny(name, invalidAttributeNameChars) == -1);
    }

    public static boolean isValidAttributeValue(String value) {
        return (value != null) && (StringExtensions.indexOfAny(value, invalidAttributeValueChars) == -1);
    }

    public static boolean isValidTag(String tag) {
        return (tag != null) && (StringExtensions.indexOfAny(tag, invalidTagChars) == -1);
    }

    public static boolean isValidText(String text) {
        return (text != null) && (StringExtensions.indexOfAny(text, invalidTextChars) == -1);
    }

    /**
     * Searches only direct children, not deeper levels, and returns the first match in insertion
     * order. It returns null when there are no children or no match.
     */
    public SecurityElement searchForChildByTag(String tag) {
        if (tag == null) {
            throw new ArgumentNullException("tag");
        }

        if (children == null) {
            return null;
        }

        for (int i = 0; i < children.size(); i++) {
            SecurityElement current = (SecurityElement) children.get_Item(i);
            if (StringExtensions.equals(current.tag, tag)) {
                return current;
            }
        }

        return null;
    }

    @Override
    public String toString() {
        msStringBuilder sb = new msStringBuilder();
        // The builder is wrapped in a one-element array so every recursive appendTo call writes
        // into the same builder.
        msStringBuilder[] sb2 = {sb};
        appendTo(sb2, 0);
        return sb2[0].toString();
    }

    /**
     * Renders this element, then its children depth-first, passing level one higher to each child.
     */
    private void appendTo(msStringBuilder[] builders, int level) {
        builders[0].append("<");
        builders[0].append(tag);
        // Attributes follow a single space after the tag and are separated by line breaks, with
        // values escaped. For example, tag P with a="1" and no text or children renders as <P
        // a="1"/> followed by a line break.
        if (attributes != null) {
            builders[0].append(" ");
            for (int ii = 0; ii < attributes.size(); ii++) {
                SecurityAttribute att = (SecurityAttribute) attributes.get_Item(ii);
                builders[0].append(att.getName()).append("=\"").append(escape(att.getValue())).append("\"");
                if (ii != attributes.size() - 1) {
                    builders[0].append(Environment.NewLine);
                }
            }
        }

        // An element gets a separate closing tag only if it has non-empty text or at least one
        // child. Empty text alone, as with "", still renders the short /> form. Text stored as x <
        // y renders as <P>x &lt; y</P>.
        if ((text != null && !StringExtensions.equals(text, StringExtensions.Empty)) || ((!(children == null)) && (children.size() > 0))) {
            builders[0].append(">").append(escape(text));
            if (children != null) {
                builders[0].append(Environment.NewLine);
                for (Object child : (Iterable) children) {
                    ((SecurityElement) child).appendTo(builders, level + 1);
                }
            }
            builders[0].append("</").append(tag).append(">").append(Environment.NewLine);
        } else {
            builders[0].append("/>").append(Environment.NewLine);
        }
    }

    /**
     * Linear search by exact name; returns null when there are no attributes or none match.
     */
    SecurityAttribute getAttribute(String name) {
        if (attributes != null) {
            for (SecurityAttribute sa : (Iterable<SecurityAttribute>) attributes) {
                if (StringExtensions.equals(sa.getName(), name)) {
                    return sa;
                }
            }
        }
        return null;
    }

    static class SecurityAttribute {
        private String name;
        private String value;

        /**
         * Validation sees the raw value and unescape runs afterwards, so a value of a
         * &quot;b&quot; is accepted and stored as a "b", while a literal double quote is rejected.
         */
        public SecurityAttribute(String name, String value) {
            if (!(isValidAttributeName(name))) {
                throw new ArgumentException("Invalid XML attribute name: " + name);
            }
            if (!isValidAttributeValue(value)) {
                throw new ArgumentException("Invalid XML attribute value: " + value);
            }
            this.name = name;
            this.value = unescape(value);
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

    }
}
