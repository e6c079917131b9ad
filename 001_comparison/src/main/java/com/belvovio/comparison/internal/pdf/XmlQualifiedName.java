package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

/// <summary>
/// Represents property qualified name as it defined by XMP spec with own value representation (field <see cref="value"/>).
/// </summary>
public class XmlQualifiedName {

    /// <summary>
    /// Gets empty representation of <see cref="XmlQualifiedName"/>.
    /// </summary>
    private static XmlQualifiedName EMPTY = new XmlQualifiedName("", "", "", (XmpValue) null);

    /**
     * Rebuilt after dispose(), so this never returns null. The instance may differ from an earlier
     * one, so compare with equals.
     */
    public static XmlQualifiedName getEmpty() {
        if (EMPTY == null) {
            EMPTY = new XmlQualifiedName(StringFormatter.EMPTY, StringFormatter.EMPTY, StringFormatter.EMPTY, (XmpValue) null);
        }
        return EMPTY;
    }

    private static XmlQualifiedName XML_LANG = new XmlQualifiedName("xml", "lang",
            "http://www.w3.org/XML/1998/namespace", new XmpValue("en-US"));

    /**
     * Also rebuilt after dispose(), so it never returns null.
     */
    public static XmlQualifiedName getXmlLang() {
        if (XML_LANG == null) {
            XML_LANG = new XmlQualifiedName("xml", "lang", "http://www.w3.org/XML/1998/namespace", "en-US");
        }

        return XML_LANG;
    }

    /**
     * Clears both cached instances. The getters create new ones on their next call.
     */
    public static void dispose() {
        XML_LANG = null;
        EMPTY = null;
    }

    private String prefix;
    private String namespaceUri;
    private String localName;
    private XmpValue value;

    XmlQualifiedName(
            String prefix,
            String localName,
            String namespaceUri,
            Object value) {
        // Any value is wrapped in an XmpValue.
        this(prefix, localName, namespaceUri, new XmpValue(value));
    }

    XmlQualifiedName(
            String prefix,
            String localName,
            String namespaceUri,
            XmpValue qualifiedNames) {
        initPrefix(prefix);
        initLocalName(localName);
        initNamespaceUri(namespaceUri);
        setValue(qualifiedNames);
    }

    XmlQualifiedName(
            String prefix,
            String localName,
            String namespaceUri,
            XmlQualifiedName[] qualifiedNames) {
        this(prefix, localName, namespaceUri, new XmpValue(qualifiedNames));
    }

    XmlQualifiedName(
            String prefix,
            String localName,
            String namespaceUri,
            XmpValue[] items) {
        this(prefix, localName, namespaceUri, new XmpValue(items));
    }

    XmlQualifiedName(XmlQualifiedName property, XmpValue value) {
        this(property.getPrefix(), property.getLocalName(), property.getNamespaceUri(), value);
    }

    XmlQualifiedName(XmlQualifiedName property, Object value) {
        this(property, new XmpValue(value));
    }

    /// <summary>
    /// Gets the prefix for the namespace of the property.
    /// </summary>
    public String getPrefix() {
        return prefix;
    }

    /// <summary>
    /// Sets the prefix for the namespace of the property.
    /// </summary>
    public void setPrefix(String value) {
        prefix = value;
    }

    private void initPrefix(String value) {
        prefix = value;
    }

    /// <summary>
    /// Gets the namespace of the property (the URI).
    /// </summary>
    public String getNamespaceUri() {
        return namespaceUri;
    }

    /// <summary>
    /// Sets the namespace of the property (the URI).
    /// </summary>
    public void setNamespaceUri(String value) {
        namespaceUri = value;
    }

    private void initNamespaceUri(String value) {
        namespaceUri = value;
    }

    /// <summary>
    /// Gets name of the property in its namespace (without a prefix).
    /// </summary>
    public String getLocalName() {
        return localName;
    }

    /// <summary>
    /// Sets name of the property in its namespace (without a prefix).
    /// </summary>
    public void setLocalName(String value) {
        localName = value;
    }

    private void initLocalName(String value) {
        localName = value;
    }

    /// <summary>
    /// Gets fully qualified name (prefix + local name).
    /// </summary>
    public String getName() {
        // Joins prefix and local name with a colon, for example "xml:lang".
        return StringFormatter.format("{0}:{1}", new Object[]{getPrefix(), getLocalName()});
    }

    /// <summary>
    /// Gets the value of the property (which is, in turn, a qualified name set.)
    /// </summary>
    public XmpValue getValue() {
        return value;
    }

    void setValue(XmpValue value) {
        this.value = value;
    }

    /// <summary>
    /// Gets value kind (how the field value should be interpreted).
    /// </summary>
    public int getKind() {
        // The array check comes first, so an array value is reported as an array even if it has
        // nodes or fields. Results 0, 1 and 2 match Struct, Array and Property in StructureKind.
        if (getValue().isArray()) {
            return 1; // Array
        }
        if (getValue().hasNodes() || getValue().hasFields()) {
            return 0; // Struct
        }

        return 2; // Property
    }

    /// <summary>
    /// Gets sign that <see cref="XmlQualifiedName"/> is empty (prefix, localName and namespaceUri are empty).
    /// </summary>
    public boolean isEmpty() {
        // Compares only the prefix, local name and namespace with those of getEmpty(); the value
        // is ignored.
        return areEqual(getEmpty(), this);
    }

    /// <summary>
    /// Determines whether the specified <see cref="object"/> is equal to the current <see cref="XmlQualifiedName"/>.
    /// The value of the property is ignored.
    /// </summary>
    @Override
    public boolean equals(Object obj) {
        // The value is ignored, so names that differ only in value are equal.
        if (obj instanceof XmlQualifiedName) {
            XmlQualifiedName p = (XmlQualifiedName) obj;
            return StringFormatter.areEqual(p.getLocalName(), this.getLocalName()) &&
                    StringFormatter.areEqual(p.getNamespaceUri(), this.getNamespaceUri()) &&
                    StringFormatter.areEqual(p.getPrefix(), this.getPrefix());
        }

        return false;
    }


    @Override
    public int hashCode() {
        // Built only from the prefix, local name and namespace, the same parts equals compares, so
        // equal names hash alike.
        return getName().hashCode() + getNamespaceUri().hashCode();
    }

    /**
     * Calls a.equals, so a must not be null. A null b gives false.
     */
    public static boolean areEqual(XmlQualifiedName a, XmlQualifiedName b) {
        return a.equals(b);
    }

    public static boolean areNotEqual(XmlQualifiedName a, XmlQualifiedName b) {
        return !areEqual(a, b);
    }
}
