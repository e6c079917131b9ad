/*
 * Builds and owns a node tree. The document is the factory for elements, attributes, text,
 * comments, fragments and doctypes, and the place to look nodes up by type, name, id or CSS style.
 * The constructor creates a per-document name table, interns each fixed node name and namespace
 * URI into it, and binds the empty prefix to the XHTML namespace before the selector cache is
 * built. Element and attribute creation split qualified names first, then hand off to a custom
 * factory when the DocumentFactory supplies one. Searches run through tree or skip-self iterators
 * with node filters, and style lookups go through the context's style sheet.
 */
package com.belvovio.comparison.internal.c.a.pd.e.html;

import com.belvovio.comparison.internal.c.a.pd.e.xml.DoctypeNode;
import com.belvovio.comparison.internal.c.a.pd.e.xml.NameTable;
import com.belvovio.comparison.internal.c.a.pd.e.xml.NameTableHandle;
import com.belvovio.comparison.internal.c.a.pd.e.xml.NameTableImpl;

public class DocumentImpl extends ContainerNode
        implements com.belvovio.comparison.internal.c.a.pd.e.dom.Document, com.belvovio.comparison.internal.c.a.pd.e.events.EventTarget,
        com.belvovio.comparison.internal.c.a.pd.e.traversal.TreeNavigator {

    /**
     * The node names and namespace URIs below are interned into nameTable by the constructor, and
     * node classes read them directly, as DocumentFragmentImpl.getNodeName reads
     * documentFragmentName.
     */
    final String textName;
    final String cdataSectionName;

    String xhtmlNamespace;

    String xmlNamespace;

    /**
     * Null until setBaseUri is called; getDocumentName returns this same value, and cloneNode
     * copies it to the clone.
     */
    private String baseUri;

    /**
     * The context's core context, cast to DocumentFactory; it supplies the optional custom
     * factory, the LS serializer feature and createDocument for cloning.
     */
    private final DocumentFactory factory;

    private final DocumentContext3 context;

    private final com.belvovio.comparison.internal.c.a.pd.e.dom.DomConfiguration domConfig;
    private byte stateByte = 0;

    private final com.belvovio.comparison.internal.c.a.pd.e.dispatch.SelectorCache selectorCache;
    /**
     * Per-document intern table; nameTableHandle wraps it and holds the prefix-to-namespace
     * bindings that createElementNS scopes and NamedNodeMapImpl.registerNamespace adds to.
     */
    private final NameTable nameTable;
    private final NameTableHandle nameTableHandle;

    final String documentName;
    final String documentFragmentName;

    final String commentName;

    final String entityName;

    String xmlName;

    String xmlnsName;

    String xmlnsNamespace;

    private boolean readOnly;
    /**
     * Filled from the context's source name and passed to every XhtmlSource that createValueSource
     * builds.
     */
    private String encoding;

    public DocumentImpl(DocumentContext3 context) {
        this.context = context;
        // Set first so the inherited document field points at this instance; findElementByStyle
        // later calls document.createTreeIterator through it.
        document = this;

        // Throws ClassCastException when the context's core context is not a DocumentFactory.
        factory = (DocumentFactory) context.getCoreContext();
        domConfig = new com.belvovio.comparison.internal.c.a.pd.e.dom.DomConfigurationImpl();
        // The table must exist before the interning below, and its handle before the empty-prefix
        // binding.
        nameTable = new NameTableImpl();
        nameTableHandle = new NameTableHandle(nameTable);

        documentName = nameTable.intern("#document");
        documentFragmentName = nameTable.intern("#document-fragment");

        commentName = nameTable.intern("#comment");

        textName = nameTable.intern("#text");
        cdataSectionName = nameTable.intern("#cdata-section");

        entityName = nameTable.intern("#entity");

        xmlnsName = nameTable.intern("xmlns");
        xmlName = nameTable.intern("xml");
        xmlnsNamespace = nameTable.intern("http://www.w3.org/2000/xmlns/");
        xmlNamespace = nameTable.intern("http://www.w3.org/XML/1998/namespace");

        xhtmlNamespace = nameTable.intern("http://www.w3.org/1999/xhtml");

        // Binds the StringUtils.EMPTY prefix to the XHTML namespace as the base entry, which stays
        // in place outside the scopes createElementNS opens and closes.
        nameTableHandle.put(com.belvovio.comparison.internal.c.a.pd.e.system.lang.StringUtils.EMPTY, xhtmlNamespace);

        // Constructed after all fields above are set, because it is handed this document.
        selectorCache = new com.belvovio.comparison.internal.c.a.pd.e.dispatch.SelectorCache(this);
        encoding = context.getSourceName();
    }

    NameTable getNameTable() {
        return nameTable;
    }

    public NameTableHandle getNameTableHandle() {
        return nameTableHandle;
    }

    /**
     * Looks a node up rather than creating one: it returns the first direct child with node type
     * 10, the value DocumentTypeImpl reports, cast to DocumentTypeImpl. cloneNode passes the
     * result on.
     */
    public com.belvovio.comparison.internal.c.a.pd.e.dom.DocumentType createDoctypeNode() {
        return com.belvovio.comparison.internal.c.a.pd.e.util.CssUtils.cast(findChildByType((byte) 10),
                DocumentTypeImpl.class);

    }

    public com.belvovio.comparison.internal.c.a.pd.e.dom.DomImplementation getFactory() {
        return factory;
    }

    /**
     * @param type nodeType the type of node to find.
     * @return the first node of the specified type.
     *
     */
    protected com.belvovio.comparison.internal.c.a.pd.e.dom.Node findChildByType(byte type) {
        // Scans direct children only, in sibling order, and returns null when there are no
        // children or none matches.
        for (com.belvovio.comparison.internal.c.a.pd.e.dom.Node node = getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == type) {
                return node;
            }
        }
        return null;
    }

    /**
     * @param name the element name to find.
     * @return the first element of the specified name.
     */
    protected RectangleValue findElementByName(String name) {
        // Starts a skip-self iterator at the first child with 1L and a StyleNodeFilter on name,
        // then takes its first result. With no children the start is null, so
        // createSkipSelfIterator throws DomException instead of this returning null.
        return com.belvovio.comparison.internal.c.a.pd.e.util.CssUtils.cast(
                createSkipSelfIterator(getFirstChild(), 1L,
                        new com.belvovio.comparison.internal.c.a.pd.e.traversal.StyleNodeFilter(
                                name))
                        .nextNode(),
                RectangleValue.class);

    }

    /**
     * @return the root element of the document.
     */
    public com.belvovio.comparison.internal.c.a.pd.e.dom.Element getHtmlElement() {
        // Prefers an element the name filter matches as HTML; only when none is found does it fall
        // back to the first direct child of node type 1.
        RectangleValue element = findElementByName("HTML");
        if (element != null) {
            return element;
        }
        return com.belvovio.comparison.internal.c.a.pd.e.util.CssUtils.cast(
                findChildByType((byte) 1), RectangleValue.class);
    }

    /**
     * Splits the qualified name into prefix and local part; the one-element arrays act as out
     * parameters and are read back from index 0. No namespace is passed on, unlike
     * createElementNS.
     */
    public com.belvovio.comparison.internal.c.a.pd.e.dom.Element createElement(String localName) {
        String prefix = null;
        String hoge222 = null;
        String[] xxprefix = { prefix };
        String[] xxlocalName = { hoge222 };
        splitQualifiedName(localName, xxprefix, xxlocalName);
        prefix = xxprefix[0];
        hoge222 = xxlocalName[0];
        return createElementImpl(prefix, hoge222, null);
    }

    public com.belvovio.comparison.internal.c.a.pd.e.dom.Element createElementImpl(String prefix, String localName, String namespace) {
        // When a custom factory is present, the element comes from it, given a Border3 name built
        // from the same parts; otherwise a RectangleValue is built.
        if (factory.getCustomFactory() != null) {
            return factory.getCustomFactory().create(new Border3(prefix, localName, namespace, this), this);
        }
        return new RectangleValue(new Border3(prefix, localName, namespace, this), this);
    }

    public com.belvovio.comparison.internal.c.a.pd.e.dom.DocumentFragment createDocumentFragment() {
        return new DocumentFragmentImpl(this);
    }

    public com.belvovio.comparison.internal.c.a.pd.e.dom.Comment createComment(String data) {
        return new CommentImpl(data, this);
    }

    public com.belvovio.comparison.internal.c.a.pd.e.dom.Text createTextNode(String data) {
        return new TextImpl(data, this);
    }

    public com.belvovio.comparison.internal.c.a.pd.e.dom.CDataSection createCDataSection(String data) {
        return new CDataSectionImpl(data, this);
    }

    public com.belvovio.comparison.internal.c.a.pd.e.dom.Attribute createAttributeNS(String namespaceURI, String name) {
        // Unlike createAttribute, the name goes to AttributeImpl without being split.
        return new AttributeImpl(namespaceURI, name, this);
    }

    public com.belvovio.comparison.internal.c.a.pd.e.dom.Attr createAttribute(String name) {
        String prefix = com.belvovio.comparison.internal.c.a.pd.e.system.lang.StringUtils.EMPTY;
        String localName = com.belvovio.comparison.internal.c.a.pd.e.system.lang.StringUtils.EMPTY;
        // The namespace passed on is always StringUtils.EMPTY, whatever prefix the name carries.
        String ns = com.belvovio.comparison.internal.c.a.pd.e.system.lang.StringUtils.EMPTY;

        String[] xxprefix = { prefix };
        String[] xxlocalName = { localName };

        splitQualifiedName(name, xxprefix, xxlocalName);

        prefix = xxprefix[0];
        localName = xxlocalName[0];

        return createAttributeImpl(prefix, localName, ns);
    }

    /**
     * Does the same split as createAttribute but keeps the caller's namespaceURI;
     * createAttributeNodeNS differs only in seeding the slots with null instead of
     * StringUtils.EMPTY.
     */
    public SetFontNameOp createAttributeNode(String namespaceURI, String qualifiedName) {
        String prefix = com.belvovio.comparison.internal.c.a.pd.e.system.lang.StringUtils.EMPTY;
        String localName = com.belvovio.comparison.internal.c.a.pd.e.system.lang.StringUtils.EMPTY;

        String[] xxprefix = { prefix };
        String[] xxlocalName = { localName };
        splitQualifiedName(qualifiedName, xxprefix, xxlocalName);
        prefix = xxprefix[0];
        localName = xxlocalName[0];

        return createAttributeImpl(prefix, localName, namespaceURI);
    }

    public com.belvovio.comparison.internal.c.a.pd.e.dom.Attr createAttributeNodeNS(String namespaceURI, String qualifiedName) {
        String prefix = null;
        String localName = null;

        String[] xxprefix = { prefix };
        String[] xxlocalName = { localName };
        splitQualifiedName(qualifiedName, xxprefix, xxlocalName);
        prefix = xxprefix[0];
        localName = xxlocalName[0];

        return createAttributeImpl(prefix, localName, namespaceURI);
    }

    /**
     * Always returns a SetFontNameOp wrapping the Border3 name. A custom factory, when present,
     * only supplies its cached value through create(name), whereas for elements it replaces the
     * whole node.
     */
    public SetFontNameOp createAttributeImpl(String prefix, String localName, String namespace) {
        Border3 name = new Border3(prefix, localName, namespace, this);
        SetFontNameOp result = new SetFontNameOp(name, this);
        if (factory.getCustomFactory() != null) {
            result.setCachedValue(factory.getCustomFactory().create(name));
        }
        return result;
    }

    public com.belvovio.comparison.internal.c.a.pd.e.dom.ProcessingInstruction createProcessingInstruction(String data) {
        return new StringValue(data, this);
    }

    public com.belvovio.comparison.internal.c.a.pd.e.dom.DocumentType createDocumentType(String docTypeName, String publicId,
                                                                                         String systemId, String internalSubset) {
        // The result is a nodes.DoctypeImpl, the same type DocumentTypeImpl.cloneNode ends up
        // returning.
        return new com.belvovio.comparison.internal.c.a.pd.e.nodes.DoctypeImpl(docTypeName, publicId, systemId, internalSubset, this);
    }

    public com.belvovio.comparison.internal.c.a.pd.e.dom.NodeCollection createEntityReference(String name) {
        return new NodeCollectionImpl(this, name);
    }

    /**
     * @return the list of objects selected by the given style
     */
    public com.belvovio.comparison.internal.c.a.pd.e.dom.NodeCollection createStyledEntityReference(String style) {
        // Resolves the style against this document through the context's style sheet and wraps the
        // selected sheet in a collection.
        com.belvovio.comparison.internal.c.a.pd.e.css.StyleSheet sheet = getContext().getStyleSheet().select(style, this);
        return new NodeCollectionImpl(this, sheet);
    }

    /**
     * @param style the css style to match
     * @return the first element matching the given style.
     */
    public com.belvovio.comparison.internal.c.a.pd.e.dom.Element findElementByStyle(String style) {
        com.belvovio.comparison.internal.c.a.pd.e.css.StyleSheet sheet = getContext().getStyleSheet().select(style, this);
        // Walks the whole tree from this document with 1L, keeping nodes ParagraphNodeFilter
        // accepts for the selected sheet; only the first match is returned.
        com.belvovio.comparison.internal.c.a.pd.e.traversal.TraversalIterator iterator = document.createTreeIterator(this, 1L,
                new com.belvovio.comparison.internal.c.a.pd.e.traversal.ParagraphNodeFilter(sheet));
        try {
            com.belvovio.comparison.internal.c.a.pd.e.dom.Node node = iterator.nextMatchingNode();
            return com.belvovio.comparison.internal.c.a.pd.e.util.CssUtils.cast(node,
                    RectangleValue.class);
        } finally {
            // Disposes the iterator whether the lookup and cast succeed or throw.
            if (iterator != null) {
                iterator.dispose();
            }
        }
    }

    public NodeList2 createCollection(com.belvovio.comparison.internal.c.a.pd.e.collections.Enumerable<String> arg) {
        return new NodeCollectionImpl(this, arg);
    }

    protected NodeList2 createMappedCollection(com.belvovio.comparison.internal.c.a.pd.e.collections.Dictionary<String,
            com.belvovio.comparison.internal.c.a.pd.e.collections.Enumerable<com.belvovio.comparison.internal.c.a.pd.e.collections.KeyValuePair<String, String>>> arg) {
        // The mapped and reversed-mapped collections differ only in the 0 or 1 passed to
        // NodeCollectionImpl.
        return new NodeCollectionImpl(this, arg, 0);
    }

    protected NodeList2 createReversedMappedCollection(com.belvovio.comparison.internal.c.a.pd.e.collections.Dictionary<String,
            com.belvovio.comparison.internal.c.a.pd.e.collections.Enumerable<com.belvovio.comparison.internal.c.a.pd.e.collections.KeyValuePair<String, String>>> arg) {
        return new NodeCollectionImpl(this, arg, 1);
    }

    public com.belvovio.comparison.internal.c.a.pd.e.dom.Node adoptNode(com.belvovio.comparison.internal.c.a.pd.e.dom.Node source, boolean arg1) {
        source.cloneNode(arg1);
        ((AbstractNode) source).setDocument(this);
        return source;
    }

    public com.belvovio.comparison.internal.c.a.pd.e.dom.Element createElementNS(String namespaceURI, String qualifiedName) {
        String prefix = null;
        String hoge222 = null;
        String[] xxprefix = { prefix };
        String[] xxlocalName = { hoge222 };
        splitQualifiedName(qualifiedName, xxprefix, xxlocalName);
        prefix = xxprefix[0];
        hoge222 = xxlocalName[0];
        // The prefix binding lasts only for this scope, so it is in effect while createElementImpl
        // builds the name and element, and endScope removes it afterwards.
        getNameTableHandle().beginScope();
        getNameTableHandle().put(prefix, namespaceURI);
        com.belvovio.comparison.internal.c.a.pd.e.dom.Element element = createElementImpl(prefix, hoge222, namespaceURI);
        getNameTableHandle().endScope();
        return element;
    }

    public com.belvovio.comparison.internal.c.a.pd.e.dom.NodeCollection createNamedCollection(String arg0, String arg1) {
        return new NodeCollectionImpl(this, arg0, arg1);
    }

    public com.belvovio.comparison.internal.c.a.pd.e.dom.Element getElementById(String id) {
        // Walks the tree from this document and returns the first node AttributeNameFilter accepts
        // for id, cast to RectangleValue; the iterator is disposed in finally.
        com.belvovio.comparison.internal.c.a.pd.e.traversal.TraversalIterator iterator = getDocument().createTreeIterator(this, 1L,
                new com.belvovio.comparison.internal.c.a.pd.e.traversal.AttributeNameFilter(id));
        try {
            return com.belvovio.comparison.internal.c.a.pd.e.util.CssUtils.cast(
                    iterator.nextMatchingNode(), RectangleValue.class);
        } finally {
            if (iterator != null) {
                iterator.dispose();
            }
        }
    }

    public DoctypeNode getDocumentElement() {
        // Treats the first child as the document element by casting it to DoctypeNode;
        // getDoctypeName reads its name from this.
        return com.belvovio.comparison.internal.c.a.pd.e.util.CssUtils.cast(getFirstChild(),
                DoctypeNode.class);
    }

    public String getDocumentUri() {
        return context.getDetectedEncoding().getEncodingName();
    }

    public String getDoctypeName() {
        DoctypeNode documentElement = getDocumentElement();
        if (documentElement != null) {
            return documentElement.getName();
        }
        return null;
    }

    /**
     * These XML-level accessors throw DomException with code 9 on every call, so callers can
     * neither query nor set strict checking, standalone or the XML version.
     */
    public boolean isStrictErrorChecking() {
        throw new com.belvovio.comparison.internal.c.a.pd.e.dom.DomException(9);
    }

    public void setXmlStandalone(boolean value) {
        throw new com.belvovio.comparison.internal.c.a.pd.e.dom.DomException(9);
    }

    public String getXmlVersion() {
        throw new com.belvovio.comparison.internal.c.a.pd.e.dom.DomException(9);
    }

    public void setXmlVersion(String value) {
        throw new com.belvovio.comparison.internal.c.a.pd.e.dom.DomException(9);
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly)
    {
        this.readOnly = readOnly;
    }

    public String getBaseUri()
    {
        return baseUri;
    }

    public void setBaseUri(String value) {
        baseUri = value;
    }

    public com.belvovio.comparison.internal.c.a.pd.e.dom.Node importNode(com.belvovio.comparison.internal.c.a.pd.e.dom.Node arg) {
        // Import and rename always throw NotSupportedException; adoptNode is the way shown here to
        // move a node into this document.
        throw new com.belvovio.comparison.internal.c.a.pd.e.system.lang.NotSupportedException();
    }

    public com.belvovio.comparison.internal.c.a.pd.e.dom.DomConfiguration getDomConfig() {
        return domConfig;
    }

    public com.belvovio.comparison.internal.c.a.pd.e.dom.Node renameNode(com.belvovio.comparison.internal.c.a.pd.e.dom.Node n, String namespaceURI, String qualifiedName) {
        throw new com.belvovio.comparison.internal.c.a.pd.e.system.lang.NotSupportedException();
    }

    /**
     * Serializes this document to a string.
     */
    public String getTextContentSerialized() {
        // Asks the factory for its LS feature, which must be a SerializerFeature or the cast
        // fails. It attaches an ErrorHandler for this document before writing, so problems raised
        // during writeToString reach it.
        com.belvovio.comparison.internal.c.a.pd.e.serialization.DomSerializer serializer = ((com.belvovio.comparison.internal.c.a.pd.e.serialization.SerializerFeature) getFactory()
                .getFeature("LS", null)).getSerializer();
        serializer.setErrorHandler(new com.belvovio.comparison.internal.c.a.pd.e.diagnostics.ErrorHandler(this));
        return serializer.writeToString(this);
    }

    public void setTextContent(String value) {
    }

    @Override
    public String getDocumentName() {
        // Returns the base URI, the same field getBaseUri reads.
        return baseUri;
    }

    @Override
    public String getNodeName() {
        return documentName;
    }

    @Override
    public byte getNodeType() {
        return 9;
    }

    @Override
    public com.belvovio.comparison.internal.c.a.pd.e.dom.Node cloneNode(boolean deep) {
        // Builds a new document through the factory from this one's namespace URI, node name and
        // existing doctype child, then copies the base URI; deep is not read here.
        com.belvovio.comparison.internal.c.a.pd.e.dom.Document result = getFactory().createDocument(getNamespaceUri(), getNodeName(),
                createDoctypeNode());
        result.setBaseUri(getBaseUri());
        return result;
    }

    public com.belvovio.comparison.internal.c.a.pd.e.expressions.ValueSource createValueSource(String nameOrIndex,
            com.belvovio.comparison.internal.c.a.pd.e.expressions.ValueResolver defaultValue) {
        // Each call creates a new XhtmlSource over this document, using the stored encoding field.
        com.belvovio.comparison.internal.xml.navigation.XhtmlSource result = new com.belvovio.comparison.internal.xml.navigation.XhtmlSource(nameOrIndex, encoding, this);

        return result;
    }

    public com.belvovio.comparison.internal.c.a.pd.e.expressions.ValueResolver createValueResolver(com.belvovio.comparison.internal.c.a.pd.e.dom.Node entityContainer) {
        return new com.belvovio.comparison.internal.xml.navigation.NameResolver(entityContainer);
    }

    public Object createValueFor(String nameOrIndex, com.belvovio.comparison.internal.c.a.pd.e.dom.Node entityContainer,
                                 com.belvovio.comparison.internal.c.a.pd.e.expressions.ValueResolver defaultValue, int resolverType, Object value) {
        // Combines two steps: it builds a value source for nameOrIndex, then asks that source for
        // a value in entityContainer with the given resolver type and value.
        com.belvovio.comparison.internal.c.a.pd.e.expressions.ValueSource source = this.createValueSource(nameOrIndex, defaultValue);
        return source.createValue(entityContainer, resolverType, value);
    }

    public com.belvovio.comparison.internal.c.a.pd.e.traversal.NodeIterator createSkipSelfIterator(com.belvovio.comparison.internal.c.a.pd.e.dom.Node arg1, long arg2,
                                                                                                    com.belvovio.comparison.internal.c.a.pd.e.traversal.NodeFilter arg3) {
        // A null start node is rejected with DomException code 9 before any iterator is built;
        // findElementByName reaches this when the document has no children.
        if (arg1 == null) {
            throw new com.belvovio.comparison.internal.c.a.pd.e.dom.DomException(9);
        }
        // The final true is passed to SkipSelfNodeIterator; the long and the filter are forwarded
        // unchanged.
        return new com.belvovio.comparison.internal.c.a.pd.e.traversal.SkipSelfNodeIterator(arg1, arg2, arg3, true);
    }

    public com.belvovio.comparison.internal.c.a.pd.e.traversal.TraversalIterator createTreeIterator(com.belvovio.comparison.internal.c.a.pd.e.dom.Node arg1, long arg2,
                                                                                                      com.belvovio.comparison.internal.c.a.pd.e.traversal.NodeFilter arg3) {
        // Same null check as createSkipSelfIterator; findElementByStyle and getElementById root
        // the walk at this document, so it passes there.
        if (arg1 == null) {
            throw new com.belvovio.comparison.internal.c.a.pd.e.dom.DomException(9);
        }
        return new com.belvovio.comparison.internal.c.a.pd.e.traversal.TreeNodeIterator(arg1, arg2, arg3);
    }

    public DocumentContext3 getContext() {
        return context;
    }

    public com.belvovio.comparison.internal.c.a.pd.e.events.Selector getSelector(String selector) {
        return selectorCache.select(selector);
    }

    public void addHeaders(String... headers) {
        // Header changes go straight to the context; the document keeps no copy.
        context.addHeaders(headers);
    }

    public void removeHeaders(String... headers) {
        context.removeHeaders(headers);
    }

    public boolean isAncestor(com.belvovio.comparison.internal.c.a.pd.e.dom.Node parent, com.belvovio.comparison.internal.c.a.pd.e.dom.Node child) {
        // discover the path from child to the root
        com.belvovio.comparison.internal.c.a.pd.e.dom.Node node = child;
        // Climbs from child through getParent until the chain ends. A node counts as its own
        // ancestor, so isAncestor(a, a) is true, and a null child gives false. For a text node t
        // inside element e under this document, isAncestor(this, t) checks t, then e, then this,
        // and returns true.
        while (node != null) {
            if (node == parent) {
                return true;
            }
            node = node.getParent(); // climb
        }
        return false;
    }

}
