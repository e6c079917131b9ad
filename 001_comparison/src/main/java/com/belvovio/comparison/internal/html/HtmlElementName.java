/*
 * Interns HTML element names so that a lookup key maps to one shared HtmlElementName instance. A
 * static block fills a table of predefined names from the tag-name groups, flagging void elements
 * as empty; other names are created on first request and cached in a second table under a lock.
 * Lookups may trim and uppercase the name unless the caller, such as fromElement for XML and XHTML
 * documents, asks for case-sensitive matching. Equality compares a precomputed hash, then the name
 * and both flags.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.core.markup.html.support.layout.LayoutRenderer;
import com.belvovio.comparison.internal.core.markup.html.support.platform.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.markup.html.support.platform.system.Equatable;
import com.belvovio.comparison.internal.core.markup.html.support.platform.system.ObjectExtensions;
import com.belvovio.comparison.internal.core.markup.html.support.platform.system.StringUtils;
import com.belvovio.comparison.internal.core.markup.html.support.platform.system.collections.generic.ItemMap;

/**
 * Represents an internalized element name.
 */
public class HtmlElementName implements Equatable<HtmlElementName> {
    /**
     * Predefined names, filled once by the static block and only read afterwards.
     */
    private static final ItemMap<String, HtmlElementName> knownNames = new ItemMap<String, HtmlElementName>();
    /**
     * Names outside the predefined set, added on demand by intern; creation is guarded by
     * cacheLock.
     */
    private static final ItemMap<String, HtmlElementName> customNames = new ItemMap<String, HtmlElementName>();
    private static final Object cacheLock = new Object();
    private final String name;
    private final boolean empty;
    private final boolean predefined;
    /**
     * Computed once in the constructor from name, empty and predefined, so hashCode and
     * equalsByHash agree on the same fields.
     */
    private int hash;

    static {
        // Void elements are registered first; because registerEntry skips names already present, a
        // name also listed in a later group keeps its empty flag.
        for (String str : CssConstants.Html.TagNames.VOID_ELEMENTS) {
            registerEntry(str, true);
        }
        for (String str : CssConstants.Html.TagNames.METADATA_ELEMENTS) {
            registerName(str);
        }
        for (String str : CssConstants.Html.TagNames.SECTION_ELEMENTS) {
            registerName(str);
        }
        for (String str : CssConstants.Html.TagNames.GROUPING_ELEMENTS) {
            registerName(str);
        }
        for (String str : CssConstants.Html.TagNames.TEXT_LEVEL_ELEMENTS) {
            registerName(str);
        }
        for (String str : CssConstants.Html.TagNames.EDIT_ELEMENTS) {
            registerName(str);
        }
        for (String str : CssConstants.Html.TagNames.EMBEDDED_ELEMENTS) {
            registerName(str);
        }
        for (String str : CssConstants.Html.TagNames.TABLE_ELEMENTS) {
            registerName(str);
        }
        for (String str : CssConstants.Html.TagNames.FORM_ELEMENTS) {
            registerName(str);
        }
        for (String str : CssConstants.Html.TagNames.INTERACTIVE_ELEMENTS) {
            registerName(str);
        }
        for (String str : CssConstants.Html.TagNames.SCRIPTING_ELEMENTS) {
            registerName(str);
        }
    }

    private HtmlElementName(String value) {
        this(value, false, false);
    }

    private HtmlElementName(String value, boolean isEmpty, boolean isPredifined) {
        name = value;
        empty = isEmpty;
        predefined = isPredifined;
        hash = name.hashCode();
        // Folds each flag in with the usual multiply-by-31 step so the flags affect the hash as
        // well as the name.
        hash = 31 * hash + (isEmpty ? 1 : 0);
        hash = 31 * hash + (isPredifined ? 1 : 0);
    }

    public static String nameOf(HtmlElementName elementName) {
        return elementName.getName();
    }

    public static HtmlElementName of(String name) {
        return valueOf(name);
    }

    public static HtmlElementName fromElement(XmlElement2 element) {
        LoadOptions2 version = element.ownerDocument.getVersionValue();
        // Matching is case-sensitive only for XML or XHTML documents; all other versions go
        // through the trim-and-uppercase path.
        return intern(element.getLocalName(), LoadOptions2.areEqual(version, CssConstants.DocumentVersions.XML) || (LoadOptions2.areEqual(version, CssConstants.DocumentVersions.XHTML)));
    }

    public static boolean areEqual(HtmlElementName elementName1, HtmlElementName elementName2) {
        if (ObjectExtensions.referenceEquals(elementName1, elementName2)) {
            return true;
        }
        if ((ObjectExtensions.referenceEquals(null, elementName1)) || (ObjectExtensions.referenceEquals(null, elementName2))) {
            return false;
        }
        // Both sides are non-null here, so the field comparison cannot fail on a missing argument.
        return elementName1.equalsByHash(elementName2);
    }

    public static boolean areNotEqual(HtmlElementName tagNameKey1, HtmlElementName tagNameKey2) {
        return !areEqual(tagNameKey1, tagNameKey2);
    }

    public static HtmlElementName valueOf(String tagName) {
        return intern(tagName, false);
    }

    public static HtmlElementName intern(String tagName, boolean caseSensitive) {
        // The first lookups use the name exactly as given, before any trimming or case change.
        LayoutRenderer.checkNotNull(tagName, "name");
        HtmlElementName tagNameKey;
        if (knownNames.containsKey(tagName)) {
            return knownNames.get_Item(tagName);
        }
        if (customNames.containsKey(tagName)) {
            return customNames.get_Item(tagName);
        }
        if (!caseSensitive) {
            // Example: " div " becomes "DIV", which is then checked against the predefined table;
            // a name that is blank after trimming fails the non-empty check.
            tagName = StringUtils.toUpperInvariant(StringUtils.trim(tagName));
            LayoutRenderer.checkNotEmpty(tagName, "name");
            if (knownNames.containsKey(tagName)) {
                return knownNames.get_Item(tagName);
            }
        }
        // Past this point the key is the normalized name in case-insensitive mode.
        if (!customNames.containsKey(tagName)) {
            synchronized (cacheLock) {
                // Checked again under the lock so two threads that both missed above end up
                // sharing one instance.
                if (customNames.containsKey(tagName)) {
                    return customNames.get_Item(tagName);
                }
                tagNameKey = new HtmlElementName(tagName);
                customNames.addItem(tagName, tagNameKey);
                return tagNameKey;
            }
        }
        return customNames.get_Item(tagName);
    }

    private static void registerName(String name) {
        registerEntry(name, false);
    }

    private static void registerEntry(String name, boolean isEmpty) {
        if (!knownNames.containsKey(name)) {
            knownNames.addItem(name, new HtmlElementName(name, isEmpty, true));
        }
    }

    public boolean isEmpty() {
        return empty;
    }

    public String getName() {
        return name;
    }

    public boolean matches(XmlElement2 element) {
        return equalsByHash(element.tagNameKey);
    }

    public boolean equalsByHash(HtmlElementName other) {
        // Comparing the cached hash first rejects most unequal names before the string comparison;
        // other must not be null.
        return hash == other.hash && name.equals(other.name) && empty == other.empty && predefined == other.predefined;
    }

    @Override
    public boolean equals(Object other) {
        // Anything that is not an HtmlElementName, including null, compares unequal.
        HtmlElementName otherName = TypeUtils.castOrNull(other, HtmlElementName.class);
        return otherName != null && equalsByHash(otherName);
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public String toString() {
        return name;
    }
}
