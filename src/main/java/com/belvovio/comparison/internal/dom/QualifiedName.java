package com.belvovio.comparison.internal.dom;

import com.belvovio.comparison.internal.core.engine.html.LoadOptions2;
import com.belvovio.comparison.internal.core.engine.html.runtime.errors.ErrorFactory;
import com.belvovio.comparison.internal.engine.ported.net.system.StringUtils;
import com.belvovio.comparison.internal.validation.XmlNameValidator;

/**
 * Holds a prefix, a local name, a namespace URI and an owner document. The full name and the
 * normalized name are computed on first request and cached.
 */
public class QualifiedName {

    private String name;
    private String normalizedName;
    private String localName;
    private String namespaceUri;
    private HtmlDocument ownerDocument;
    private String prefix;

    /**
     * Initializes a new qualified name.
     *
     * @param prefix       The namespace prefix.
     * @param name         The name of the element.
     * @param namespaceUri The namespace URI.
     */
    protected QualifiedName(String prefix, String name, String namespaceUri,
                            HtmlDocument ownerDocument) {
        // Each non-null part is interned through the shared name table, so equal strings share one
        // instance. Null parts stay null.
        if (prefix != null) {
            this.setPrefix(CssConstants.NAMES.intern(prefix));
        }

        if (name != null) {
            this.setLocalName(CssConstants.NAMES.intern(name));
        }

        if (namespaceUri != null) {
            this.setNamespaceURI(CssConstants.NAMES.intern(namespaceUri));
        }

        this.setOwnerDocument(ownerDocument);
    }

    /**
     * Creates a new qualifiedname.
     *
     * @param name          The name of the element.
     * @param prefix        The namespace prefix.
     * @param namespaceUri  The namespace URI.
     * @param ownerDocument The document to create the element for.
     * @return The newly initialized instance.
     */
    public static QualifiedName create(String name, String prefix, String namespaceUri,
                                       HtmlDocument ownerDocument) {
        return new QualifiedName(prefix, name, namespaceUri, ownerDocument);
    }

    /**
     * Creates a new qualifiedname.
     *
     * @param namespaceUri  The namespace URI.
     * @param qualifiedName The qualified name of the element.
     * @param ownerDocument The document to create the element for.
     * @return The newly initialized instance.
     */
    public static QualifiedName parse(String namespaceUri, String qualifiedName, HtmlDocument ownerDocument) {
        String prefix = null;
        String name = null;
        // The one-element arrays serve as out-parameters for parseInto, which may rewrite the
        // namespace.
        String[] namespaceUriRef = {namespaceUri};
        String[] prefixRef = {prefix};
        String[] nameRef = {name};

        parseInto(qualifiedName, namespaceUriRef, prefixRef, nameRef, ownerDocument);

        return create(nameRef[0], prefixRef[0], namespaceUriRef[0], ownerDocument);
    }

    public static void parseInto(String qualifiedName, String[] namespaceUri, String[] prefix, String[] name,
                                 HtmlDocument ownerDocument) {
        // An empty namespace means no namespace and is stored as null.
        if (StringUtils.isNullOrEmpty(namespaceUri[0])) {
            namespaceUri[0] = null;
        }

        // Character validity is checked first, so a name with an illegal character raises an
        // invalid character error rather than a namespace error.
        if (!XmlNameValidator.isValidXmlName(qualifiedName)) {
            throw ErrorFactory.invalidCharacterError();
        }

        if (!XmlNameValidator.isValidQualifiedName(qualifiedName)) {
            throw ErrorFactory.namespaceError();
        }

        int split = StringUtils.indexOf(qualifiedName, ':');
        // Only a colon after the first character splits the name, and only at the first colon. For
        // example, "svg:rect" gives prefix "svg" and local name "rect".
        if (split > 0) {
            prefix[0] = StringUtils.substring(qualifiedName, 0, split);
            name[0] = StringUtils.substringFrom(qualifiedName, split + 1);
        } else {
            prefix[0] = null;
            name[0] = qualifiedName;
        }

        // A prefix requires a namespace. For example, "a:b" with a null or empty URI throws.
        if (prefix[0] != null && namespaceUri[0] == null) {
            throw ErrorFactory.namespaceError();
        }

        // The xml prefix may bind only to the XML namespace.
        if (StringUtils.equals(CssConstants.Namespaces.XML_PREFIX, prefix[0])
                && !StringUtils.equals(CssConstants.Namespaces.XML_NAMESPACE, namespaceUri[0])) {
            throw ErrorFactory.namespaceError();
        }

        // The xmlns prefix, or the bare name xmlns, must be in the XMLNS namespace.
        if ((StringUtils.equals(CssConstants.Namespaces.XMLNS_PREFIX, prefix[0])
                || StringUtils.equals(CssConstants.Namespaces.XMLNS_PREFIX, qualifiedName))
                && !StringUtils.equals(CssConstants.Namespaces.XMLNS_NAMESPACE, namespaceUri[0])) {
            throw ErrorFactory.namespaceError();
        }

        // The converse also holds: the XMLNS namespace accepts only the xmlns prefix or the bare
        // name xmlns.
        if (StringUtils.equals(CssConstants.Namespaces.XMLNS_NAMESPACE, namespaceUri[0])) {
            if (!StringUtils.equals(CssConstants.Namespaces.XMLNS_PREFIX, prefix[0])
                    && !StringUtils.equals(CssConstants.Namespaces.XMLNS_PREFIX, qualifiedName)) {
                throw ErrorFactory.namespaceError();
            }
        }
    }

    /**
     * Gets the local name of the node. The term local name is used
     * to refer to the part of a namespace-qualified name that represents the name
     * of the element or attribute, exclusive of the namespace prefix, if there is
     * one.
     *
     * @return The local name of the node.
     */
    public String getLocalName() {
        return this.localName;
    }

    private void setLocalName(String value) {
        this.localName = value;
    }

    /**
     * Returns prefix:local, the prefix alone when the local name is empty, or the local name alone
     * when there is no prefix. The result is cached after the first call.
     */
    public String getName() {
        if (this.name == null) {
            String result = null;

            if (!StringUtils.isNullOrEmpty(this.getPrefix())) {
                if (!StringUtils.isNullOrEmpty(this.getLocalName())) {
                    result = StringUtils.concat(this.getPrefix(), ":", this.getLocalName());
                } else {
                    result = this.getPrefix();
                }
            } else {
                result = this.getLocalName();
            }

            if (result == null) {
                result = this.getOwnerDocument().getNameTable().intern(result);
            }

            this.name = result;
        }

        return this.name;
    }

    /**
     * Gets the normalized name of the node. This is upper-cased for HTML documents.
     *
     * @return The normalized name.
     */
    public String getNormalizedName() {
        // Upper-cased only in HTML or HTML5 document modes. The value is cached on the first call,
        // so a later mode change is not reflected. An owner document is required.
        if (this.normalizedName == null) {
            String name = this.getName();
            LoadOptions2 version = this.getOwnerDocument().getVersionValue();

            if (LoadOptions2.areEqual(CssConstants.DocumentModes.HTML, version)
                    || LoadOptions2.areEqual(CssConstants.DocumentModes.HTML5, version)) {
                name = StringUtils.toUpper(name);
            }

            this.normalizedName = name;
        }

        return this.normalizedName;
    }

    /**
     * Gets the namespace URI of this node, or null if it is unspecified.
     * <p>
     * This is not a computed value that is the result of a namespace lookup based
     * on an examination of the namespace declarations in scope. It is merely the
     * namespace URI given at creation time.
     */
    public String getNamespaceURI() {
        return this.namespaceUri;
    }

    private void setNamespaceURI(String value) {
        this.namespaceUri = value;
    }

    // The owner document

    public HtmlDocument getOwnerDocument() {
        return this.ownerDocument;
    }

    private void setOwnerDocument(HtmlDocument value) {
        this.ownerDocument = value;
    }

    /**
     * Gets the namespace prefix of this node, or null if it is unspecified.
     */
    public String getPrefix() {
        return this.prefix;
    }

    private void setPrefix(String value) {
        this.prefix = value;
    }
}
