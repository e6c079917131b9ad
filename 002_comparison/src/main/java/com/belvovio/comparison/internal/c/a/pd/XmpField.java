/*
 * Describes an XMP metadata field by prefix, local name and namespace URI, with an XmpValue
 * attached. Equality and hashing depend only on those identity strings, never on the value. Static
 * shared fields supply an "empty" field and an xml:lang field whose value is "en-US".
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;

public class XmpField {
    private String prefix;
    private String namespaceUri;
    private String localName;
    private XmpValue value;

    /**
     * The empty field has three empty strings and a null value. The getter only rebuilds it if the
     * static has become null.
     */
    private static XmpField empty = new XmpField("", "", "", (XmpValue) null);
    public static XmpField getEmpty() {
        if (empty == null) {
            empty = new XmpField(StringHelper.Empty, StringHelper.Empty, StringHelper.Empty, (XmpValue) null);
        }
        return empty;
    }

    /**
     * Arguments are prefix "xml", local name "lang" and the XML namespace URI, so getName gives
     * "xml:lang".
     */
    private static XmpField lang = new XmpField("xml", "lang", "http://www.w3.org/XML/1998/namespace", new XmpValue("en-US"));
    public static XmpField getLang() {
        if (lang == null) {
            // This fallback goes through the Object constructor, which wraps "en-US" in an
            // XmpValue just as the initializer does.
            lang = new XmpField("xml", "lang", "http://www.w3.org/XML/1998/namespace", "en-US");
        }
        return lang;
    }

    /**
     * Wraps any raw value in a new XmpValue. The baseField constructors below copy prefix, local
     * name and namespace from another field and attach a new value.
     */
    XmpField(String prefix, String name, String namespaceUri, Object value) {
        this(prefix, name, namespaceUri, new XmpValue(value));
    }

    XmpField(String prefix, String name, String namespaceUri, XmpValue value) {
        setPrefix(prefix);
        setLocalName(name);
        setNamespaceUri(namespaceUri);
        setValue(value);
    }

    XmpField(XmpField baseField, XmpValue value) {
        this(baseField.getPrefix(), baseField.getLocalName(), baseField.getNamespaceUri(), value);
    }

    XmpField(XmpField baseField, Object value) {
        this(baseField, new XmpValue(value));
    }

    public String getPrefix() {
        return prefix;
    }

    /**
     * The public _Rename_Namesake setters assign the same fields as the private setters the
     * constructor uses.
     */
    public void setPrefix_Rename_Namesake(String value) {
        prefix = value;
    }

    private void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getNamespaceUri() {
        return namespaceUri;
    }

    public void setNamespaceUri_Rename_Namesake(String value) {
        namespaceUri = value;
    }

    private void setNamespaceUri(String namespaceUri) {
        this.namespaceUri = namespaceUri;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName_Rename_Namesake(String value) {
        localName = value;
    }

    private void setLocalName(String localName) {
        this.localName = localName;
    }

    public String getName() {
        // Joins prefix and local name with a colon, e.g. "xml" and "lang" give "xml:lang".
        return StringHelper.format("{0}:{1}", new Object[] { getPrefix(), getLocalName() });
    }

    public XmpValue getValue() {
        return value;
    }

    void setValue(XmpValue value) {
        this.value = value;
    }

    // XmpFieldType values: 1 = Array, 0 = Struct, 2 = Property
    public int getFieldType() {
        // Array wins over structure: a value reporting both gives 1. A field with a null value,
        // such as the empty field, throws NullPointerException here.
        return getValue().isArray() ? 1 : (getValue().isStructure() || getValue().isNamedValues() ?
                0 : 2);
    }

    public boolean isEmpty() {
        // True when prefix, local name and namespace all match the empty field's, whatever the
        // value holds.
        return op_Equality(getEmpty(), this);
    }

    public boolean equals(Object obj) {
        boolean res;
        if (obj instanceof XmpField) {
            XmpField field = ((obj instanceof XmpField) ? (XmpField) obj : (XmpField) null);
            // The value is not compared, so two fields with the same identity but different values
            // are equal.
            if (StringHelper.areEqual(field.getLocalName(), getLocalName()) && StringHelper.areEqual(field.getNamespaceUri(), getNamespaceUri()) && StringHelper.areEqual(field.getPrefix(), getPrefix()))
                res = true;
            else
                res = false;
        } else
            res = false;
        return res;
    }

    public int hashCode() {
        // Equal fields share prefix, local name and namespace, so their hashes match. A null
        // namespace URI makes this throw.
        return getName().hashCode() + getNamespaceUri().hashCode();
    }

    public static boolean op_Equality(XmpField x, XmpField y) {
        // x must be non-null; y may be null or any field, since equals returns false for anything
        // that is not an XmpField.
        return x.equals(y);
    }

    public static boolean op_Inequality(XmpField x, XmpField y) {
        return !op_Equality(x, y);
    }
}
