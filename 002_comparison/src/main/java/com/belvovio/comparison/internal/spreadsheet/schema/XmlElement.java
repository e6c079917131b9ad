/*
 * Base type for schema elements that belong to an XmlPart. It offers typed attribute access
 * (string, int, tri-state, boolean and EnumLookup-backed enums) and helpers to find, list, add and
 * remove child elements. New children are always created through the owning part's createElement,
 * so the registered subclass for a tag is chosen, and onInitialize runs once the child is
 * attached. getParent is narrowed to the part, so an element whose parent is not an XmlPart
 * reports null and cannot add children. prepareChildren and finishChildren walk the subtree
 * depth-first through XmlElement children only.
 */
package com.belvovio.comparison.internal.spreadsheet.schema;

import com.belvovio.comparison.internal.bidi2.EnumLookup;
import com.belvovio.comparison.internal.core.office.spreadsheet.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.util.NameIndex;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.platform.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.platform.xml.Annotation;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.platform.xml.RunProperties;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.platform.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.platform.xml.FallbackFactory;
import com.belvovio.comparison.internal.core.office.spreadsheet.model.Worksheet;

import java.util.Iterator;

public class XmlElement extends Annotation {
    private static final String[] POSITION_NAMES = new String[] {"tl", "t", "tr", "l", "ctr", "r", "bl", "b", "br"};
    private static final NameIndex POSITION_INDEX = new NameIndex("tl", "t", "tr", "l", "ctr", "r", "bl", "b", "br");

    public XmlElement(String prefix, String tagName, String namespaceUri, FallbackFactory parent) {
        super(prefix, tagName, namespaceUri, parent);
    }

    /**
     * Reads the raw parent through super.getParent, because getParent below delegates here and
     * calling it would recurse forever.
     */
    public XmlPart getPart() {
        FallbackFactory parent = super.getParent();
        return parent instanceof XmlPart ? (XmlPart) parent : null;
    }

    /**
     * Only descends into children that are XmlElements. Other nodes, and everything beneath them,
     * are skipped. The method does no work on this element itself.
     */
    void prepareChildren() {
        Iterator iterator = this.iterator();

        while (iterator.hasNext()) {
            // Every child must be a RunProperties, otherwise the cast throws ClassCastException.
            RunProperties child = (RunProperties) iterator.next();
            XmlElement l = child instanceof XmlElement ? (XmlElement) child : null;
            if (l != null) {
                l.prepareChildren();
            }
        }

    }

    /**
     * Same depth-first walk as prepareChildren, used for the closing pass over the subtree.
     */
    void finishChildren() {
        Iterator iterator = this.iterator();

        while (iterator.hasNext()) {
            RunProperties child = (RunProperties) iterator.next();
            XmlElement l = child instanceof XmlElement ? (XmlElement) child : null;
            if (l != null) {
                l.finishChildren();
            }
        }

    }

    /**
     * Hook for subclasses. addElement and appendElement call it only after the new element has
     * been attached, so an override can already reach its parent and part.
     */
    void onInitialize() {
    }

    /**
     * Resolves a prefix for the namespace, inventing one if none is in scope, then builds the
     * element through the owning part and attaches it before initializing it. Throws
     * NullPointerException if this element has no XmlPart parent.
     */
    public XmlElement addElement(String localName, String namespaceUri) {
        String prefix = this.getPrefixOfNamespace(namespaceUri);
        if (prefix == null || "".equals(prefix)) {
            // No prefix declared yet: take the known one for the namespace (or "xns")
            // and append a number until it is not bound to another namespace.
            String[] prefixHolder = new String[1];
            // tryGetValue returns its result through the one-element array. b is true when the
            // namespace has no known prefix.
            boolean b = !Worksheet.prefixes.tryGetValue(namespaceUri, prefixHolder);
            String prefixNoNum = prefixHolder[0];
            if (b) {
                prefixNoNum = "xns";
            }

            // Tries the base prefix first, then the base with 1, 2, 3 and so on appended. The loop
            // ends at the first candidate for which getNamespaceOfPrefix returns an empty string.
            int i = 0;

            do {
                String postfix = "";

                // Peels off decimal digits from the least significant end and prepends each one,
                // so i = 12 gives "2" and then "12". i = 0 gives no digits, so the first candidate
                // is the bare base prefix.
                for (int x = i; x > 0; x /= 10) {
                    postfix = StringUtil.prepend(x % 10, postfix);
                }

                prefix = StringUtil.concat(prefixNoNum, postfix);
                ++i;
            } while (!"".equals(this.getNamespaceOfPrefix(prefix)));
        }

        // The cast requires the part's factory to return an XmlElement for this tag.
        XmlElement e = (XmlElement) this.getPart().createElement(prefix, localName, namespaceUri);
        this.addChild((RunProperties) e);
        e.onInitialize();
        return e;
    }

    /**
     * Unlike addElement, this uses whatever prefix lookup returns, even null or empty, and never
     * invents a new prefix.
     */
    public XmlElement appendElement(String localName, String namespaceUri) {
        XmlElement e = (XmlElement) this.getPart()
                .createElement(this.getPrefixOfNamespace(namespaceUri), localName, namespaceUri);
        this.appendChild(e);
        e.onInitialize();
        return e;
    }

    /**
     * A present attribute is returned even if its value is empty. The default is used only when
     * the attribute is absent.
     */
    public String getStringOrDefault(String localName, String namespaceUri, String defaultValue) {
        return this.hasAttribute(localName, namespaceUri) ? this.getAttribute(localName, namespaceUri) : defaultValue;
    }

    /**
     * Collects first and removes afterwards, so the child iteration is not changed while it runs.
     * Because XmlElement itself extends Annotation, every XmlElement child is removed too, not
     * only plain annotations.
     */
    public void removeAnnotations() {
        ItemList annotations = new ItemList();
        Iterator iterator = this.iterator();

        while (iterator.hasNext()) {
            RunProperties child = (RunProperties) iterator.next();
            if (child instanceof Annotation) {
                annotations.addItem((Annotation) child);
            }
        }

        ItemList.Enumerator enumerator = annotations.getEnumerator();

        while (enumerator.hasNext()) {
            Annotation a = (Annotation) enumerator.next();
            this.removeChild(a);
        }

    }

    /**
     * A value equal to the default, or null, removes the attribute instead of writing it, so
     * defaults never appear in the output. isEqual is evaluated before the null check.
     */
    public void setStringAttribute(String localName, String namespaceUri, String value, String _default) {
        if (StringUtil.isEqual(value, _default) || value == null) {
            this.removeAttribute(localName, namespaceUri);
            return;
        }

        this.setAttributeNs(localName, namespaceUri, value);
    }

    /**
     * An absent attribute gives the default. A present one is parsed with ValueConverter.toInt.
     */
    public int getInt(String localName, String namespaceUri, int _default) {
        return this.hasAttribute(localName, namespaceUri) ? ValueConverter
                .toInt(this.getAttribute(localName, namespaceUri)) : _default;
    }

    public void setInt(String localName, String namespaceUri, int value) {
        this.setAttributeNs(localName, namespaceUri, ValueConverter.fromInt(value));
    }

    // 1 = true, 0 = false, -1 = attribute absent
    public byte getTriState(String localName, String namespaceUri) {
        // Any present value other than "false", "0" or "f" reads as 1. So "F", an empty string or
        // "no" all give 1 here, whereas getBoolean treats "F" as false.
        if (this.hasAttribute(localName, namespaceUri)) {
            String value = this.getAttribute(localName, namespaceUri);
            return (byte) (!value.equals("false") && !"0".equals(value) && !"f".equals(value) ? 1 : 0);
        } else {
            return -1;
        }
    }

    /**
     * Only -1 removes the attribute. 1 writes "1", and every other value, including 0 and 2,
     * writes "0".
     */
    public void setTriState(String localName, String namespaceUri, byte value) {
        if (value == -1) {
            this.removeAttribute(localName, namespaceUri);
        } else {
            this.setAttributeNs(localName, namespaceUri, value == 1 ? "1" : "0");
        }

    }

    /**
     * Uses the same false spellings as getTriState plus "F". Any other present value is true.
     */
    public boolean getBoolean(String localName, String namespaceUri, boolean _default) {
        if (this.hasAttribute(localName, namespaceUri)) {
            String value = this.getAttribute(localName, namespaceUri);
            return !value.equals("false") && !"0".equals(value) && !"f".equals(value) && !"F".equals(value);
        } else {
            return _default;
        }
    }

    /**
     * Always writes "1" or "0", even when that matches a default. Unlike setStringAttribute, it
     * never removes the attribute.
     */
    public void setBoolean(String localName, String namespaceUri, boolean value) {
        this.setAttributeNs(localName, namespaceUri, value ? "1" : "0");
    }

    /**
     * Works on the snapshot array from getChildren, so removing children does not disturb the
     * loop. Only XmlElement children with the exact local name and namespace are removed.
     */
    public void removeChildren(String localName, String namespaceUri) {
        XmlElement[] children = this.getChildren(localName, namespaceUri);
        int count = children.length;

        for (int index = 0; index < count; ++index) {
            XmlElement p = children[index];
            this.removeChild(p);
        }

    }

    /**
     * Keeps matching children in document order and returns an empty array when none match.
     * Non-XmlElement children never match.
     */
    public XmlElement[] getChildren(String localName, String namespaceUri) {
        ItemList<XmlElement> elements = new ItemList();
        Iterator iterator = this.iterator();

        while (iterator.hasNext()) {
            RunProperties child = (RunProperties) iterator.next();
            XmlElement e = child instanceof XmlElement ? (XmlElement) child : null;
            if (e != null && StringUtil.isEqual(e.getLocalName(), localName) && StringUtil
                    .isEqual(e.getNamespaceURI(), namespaceUri)) {
                elements.addItem(e);
            }
        }

        // Copies the list into a typed array for the caller.
        XmlElement[] result = new XmlElement[elements.size()];

        for (int i = 0; i < result.length; ++i) {
            result[i] = (XmlElement) elements.get_Item(i);
        }

        return result;
    }

    /**
     * Returns the first matching XmlElement child, or null once the iterator runs out.
     */
    public XmlElement getChild(String localName, String namespaceUri) {
        Iterator iterator = this.iterator();

        XmlElement e;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            RunProperties child = (RunProperties) iterator.next();
            e = child instanceof XmlElement ? (XmlElement) child : null;
        } while (e == null || !StringUtil.isEqual(e.getLocalName(), localName) || !StringUtil
                .isEqual(e.getNamespaceURI(), namespaceUri));

        return e;
    }

    /**
     * An absent attribute gives the default. A present value is mapped to its int by the lookup's
     * parse.
     */
    int getEnumAttribute(EnumLookup lookup, String localName, String namespaceUri, int _default) {
        return !this.hasAttribute(localName, namespaceUri) ? _default
                : lookup.parse(this.getAttribute(localName, namespaceUri));
    }

    /**
     * Always writes the lookup's name for the value and never removes the attribute.
     */
    void setEnumAttribute(EnumLookup lookup, String localName, String namespaceUri, int value) {
        this.setAttributeNs(localName, namespaceUri, lookup.toName(value));
    }

    /**
     * Any parent that is not an XmlPart appears as null to callers of getParent.
     */
    @Override
    public FallbackFactory getParent() {
        return this.getPart();
    }
}
