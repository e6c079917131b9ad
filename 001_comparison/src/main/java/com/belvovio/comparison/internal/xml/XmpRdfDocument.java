/*
 * Holds the rdf:RDF level of an XMP packet and moves it between XML and an in-memory model of
 * child nodes, namespace declarations and PDF/A extension schemas. load() fills the namespaces and
 * schemas maps and the child list from an x:xmpmeta or rdf:RDF element. toXmlNode() and
 * buildPacket() rebuild XML from the same state. The prefix and RDF namespace taken from the
 * source document drive every qualified name the getters produce. Namespace changes go through a
 * shared lock, and getTree() and getConverterChain() build their objects once, on first use, and
 * then cache them.
 */
package com.belvovio.comparison.internal.xml;

import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.XmlQualifiedName;
import com.belvovio.comparison.internal.pdf.XmpItem;
import com.belvovio.comparison.internal.pdf.XmpProperty;
import com.belvovio.comparison.internal.pdf.XmpSchema;
import com.belvovio.comparison.internal.pdf.SchemaInfo;
import com.belvovio.comparison.internal.pdf.XmpValue;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.collections.SchemaMap;
import com.belvovio.comparison.internal.c.a.pd.internal.dom.XmlAttribute2;
import com.belvovio.comparison.internal.c.a.pd.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.pd.internal.dom.XmpTree;
import com.belvovio.comparison.internal.c.a.pd.internal.dom.XmlNode;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArrayUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidUnitException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.XmlParseException;
import com.belvovio.comparison.internal.c.a.pd.internal.types.TypeHelper;
import com.belvovio.comparison.internal.c.a.pdf.exceptions.ArgumentException2;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * RDF Document
 */
public class XmpRdfDocument extends XmpContainer implements XmpSchemaNames {
    private static final Logger LOG = Log.getLogger(XmpRdfDocument.class.getName());

    /**
     * Default RDF namespace, and the namespace isValidRoot compares against; load() first resets
     * it to this value and then replaces it with whatever URI the loaded RDF element's prefix
     * resolves to.
     */
    private String rdfNamespace = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";

    /**
     * Prefix-to-URI declarations that toXmlNode turns into one rdf:Description each; addNamespace
     * keeps the first URI registered for a prefix.
     */
    private SchemaMap<String, String> namespaces;
    /**
     * Prefix-to-schema map read from a pdfaExtension:schemas block or filled by addSchema; values
     * may be null, so readers check before use.
     */
    private SchemaMap<String, XmpSchema> schemas;
    /**
     * Built lazily by getTree() from the document root; null until the first call.
     */
    private XmpTree tree = null;
    /**
     * RDF prefix used in every generated element name, "rdf" by default, or the source element's
     * own prefix after load().
     */
    private String prefix;
    /**
     * Converter chain cached by getConverterChain(); null until first requested.
     */
    private XmpConverter filterChain;

    /**
     * Loads XML into XmpDocument
     *
     * @param node     XML node
     * @param document XMP document to load in
     */
    public XmpRdfDocument(XmlNode node, XmpDocument document) {
        super(node, null, document, true);
    }

    /**
     * XMP document without node
     *
     * @param document XMP document to load in
     */
    public XmpRdfDocument(XmpDocument document) {
        // Unlike the node-based constructor, this one sets up empty namespace and schema maps and
        // the default "rdf" prefix itself, since there is no XML to load.
        super(null, document, true);

        this.namespaces = new SchemaMap<String, String>();
        this.schemas = new SchemaMap<String, XmpSchema>();

        this.prefix = "rdf";
    }


    /**
     * Builds XMP packet
     */
    public final XmlNode buildPacket() {

        // Writes everything into one rdf:Description. Every registered namespace, "rdf" included,
        // is declared as xmlns on the RDF element, unlike toXmlNode, which gives each namespace
        // its own Description.
        XmlElement2 xmlnode = getDocument().createElement("x", "xmpmeta", "adobe:ns:meta/");

        XmlElement2 rdf = getDocument().createElement(getPrefix2(), "RDF", getRdfNamespace());
        xmlnode.appendChild((XmlNode) rdf);

        for (KeyValuePair2<String, String> ns : namespaces) {
            XmlAttribute2 attr = getDocument().createAttribute(StringFormatter.format(new String[]{"xmlns", ":", ns.getKey()}));
            attr.setValue(ns.getValue().toString());
            rdf.getAttributes().addItem(attr);
        }

        XmlElement2 description = getDocument().createElement(getPrefix2(), "Description", getRdfNamespace());
        XmlAttribute2 about = getDocument().createAttribute(getPrefix2(), "about", getRdfNamespace());
        // rdf:about is written as an empty string, so the description applies to the containing
        // resource.
        about.setValue(StringFormatter.EMPTY);
        description.getAttributes().addItem(about);
        rdf.appendChild((XmlNode) description);

        for (Iterator it$ = this.iterator(); it$.hasNext(); ) {
            description.appendChild(((XmpNode) it$.next()).toXmlNode());
        }

        return xmlnode;
    }

    /**
     * Linear scan over the direct children that returns every node whose qualified-name prefix
     * equals the argument, in child order; an empty list if none match.
     */
    private ItemList<XmpNode> findNodesByPrefix(String prefix) {
        ItemList<XmpNode> items = new ItemList<XmpNode>();

        XmpNode node;
        for (Iterator it$ = this.iterator(); it$.hasNext(); ) {
            node = (XmpNode) it$.next();

            if (StringFormatter.isEqual(node.getNode().getPrefix().toString(), prefix)) {
                items.addItem(node);
            }
        }
        return (items);
    }

    /**
     * Serializes XMP packet to XML document
     */
    @Override
    public XmlNode toXmlNode() {
        // Builds x:xmpmeta/rdf:RDF with one rdf:Description per non-rdf namespace, then PDF/A
        // extension output when schemas exist. For example, namespaces {rdf, dc, xmp} put
        // xmlns:rdf on RDF itself and produce two Descriptions, leaving descriptionCount at 2.
        XmlElement2 xmlnode = getDocument().createElement("x", "xmpmeta", "adobe:ns:meta/");

        XmlAttribute2 toolkit = getDocument().createAttribute("x", "xmptk", "adobe:ns:meta/");

        toolkit.setValue("Adobe XMP Core 4.2.1-c041 52.342996, 2008/05/07-20:48:00        ");

        XmlElement2 rdf = getDocument().createElement(getPrefix2(), "RDF", getRdfNamespace());
        xmlnode.appendChild((XmlNode) rdf);

        // Counts every rdf:Description-level element appended, so the fallback at the end runs
        // only when nothing else was written.
        int descriptionCount = 0;
        XmlElement2 description = null;

        // The loop walks a copy of the namespace entries, so it sees only the entries present when
        // serialization began.
        ItemList<KeyValuePair2<String, String>> namespaces1 = new ItemList<KeyValuePair2<String, String>>();
        namespaces1.addRange(namespaces);
        for (Iterator it$ = namespaces1.iterator(); it$.hasNext(); ) {

            KeyValuePair2<String, String> ns = (KeyValuePair2<String, String>) it$.next();
            // The rdf prefix is declared on the RDF element itself and gets no Description of its
            // own.
            if ("rdf".equals(ns.getKey())) {
                rdf.setAttribute("xmlns:rdf", ns.getValue());
                continue;
            }

            description = getDocument().createElement(getPrefix2(), "Description", getRdfNamespace());
            XmlAttribute2 about = getDocument().createAttribute(getPrefix2(), "about", getRdfNamespace());
            about.setValue(StringFormatter.EMPTY);
            description.getAttributes().addItem(about);
            description.setAttribute(StringFormatter
                    .format(new String[]{"xmlns:", ns.getKey()}),
                    ns.getValue());


            XmpNode item;
            for (Iterator it1$ = this.iterator(); it1$.hasNext(); ) {
                item = (XmpNode) it1$.next();
                // Only children whose prefix equals this namespace key go into this Description,
                // so a child with an unregistered prefix is left out of this pass.
                if (StringFormatter.isEqual(item.getNode().getPrefix(), ns.getKey())) {
                    // dc:description simple items get the flag set before serialization
                    if ("description".equals(item.getNode().getLocalName()) &&
                        "dc".equals(item.getNode().getPrefix()) && TypeHelper.isInstance(item, XmpSimpleItem.class)) {
                        ((XmpSimpleItem) item).setFlag(true);
                    }

                    description.appendChild(item.toXmlNode());
                }
            }
            rdf.appendChild((XmlNode) description);
            descriptionCount++;
        }

        // Schemas produce a pdfaExtension:schemas property holding an rdf:Bag of schema
        // descriptions, with one Bag entry per non-null schema.
        if (this.schemas.size() > 0) {
            XmlElement2 pdfaRoot = PdfBridge.createPdfaExtension(getDocument());
            XmlElement2 prop = getDocument().createElement(StringFormatter.format(new String[]{"pdfaExtension", ":schemas"}),
                    "http://www.aiim.org/pdfa/ns/extension/");
            XmlElement2 desc = getDocument().createElement(StringFormatter.format(new String[]{this.getPrefix2(), ":Bag"}), this.getRdfNamespace());

            XmpSchema schema;
            for (Iterator it$ = this.schemas.iterator(); it$.hasNext(); ) {
                KeyValuePair2<String, XmpSchema> item = (KeyValuePair2<String, XmpSchema>) it$.next();
                schema = item.getValue();
                if (schema != null) {
                    desc.appendChild((XmlNode) PdfBridge.createSchemaDescription(schema, getDocument()));
                }
            }

            prop.appendChild((XmlNode) desc);
            pdfaRoot.appendChild((XmlNode) prop);
            rdf.appendChild((XmlNode) pdfaRoot);

            // The extension block counts as one description, so the empty-document fallback below
            // is skipped whenever any schema is registered.
            descriptionCount++;

            for (Iterator it$ = this.schemas.iterator(); it$.hasNext(); ) {
                KeyValuePair2<String, XmpSchema> item = (KeyValuePair2<String, XmpSchema>) it$.next();
                XmpSchema sch = item.getValue();
                if (sch == null) {
                    continue;
                }
                // The check uses the schema's own prefix, while the node lookup below uses the map
                // key.
                if (this.namespaces.containsKey(sch.getSchemaInfo().getPrefix())) {
                    continue; /* avoid checking our own namespaces*/
                }

                XmlElement2 dschema = PdfBridge.createDescription(this.getDocument());

                // Child values are pushed into matching schema properties by local name before
                // writing. Nodes with no matching property are ignored, and the schema objects
                // keep the copied values after this call returns.
                ItemList<XmpNode> items1 = this.findNodesByPrefix(item.getKey());
                for (Iterator it1$ = items1.iterator(); it1$.hasNext(); ) {
                    XmpNode node = (XmpNode) it1$.next();
                    XmpProperty tn = sch.getProperty(node.getNode().getLocalName());
                    if (tn != null) {
                        tn.setValue(node.getNode().getValue().toString());
                    }
                }

                PdfBridge.writeSchemaValues(sch, this.getDocument(), dschema);
                rdf.appendChild((XmlNode) dschema);
                descriptionCount++;
            }
        }

        // Fallback when there are no non-rdf namespaces and no schemas: a single Description
        // holding only the children with an empty prefix.
        if (descriptionCount == 0) {
            XmlElement2 descr = getDocument().createElement(getPrefix2(), "Description", getRdfNamespace());
            XmlAttribute2 about = getDocument().createAttribute(getPrefix2(), "about", getRdfNamespace());
            about.setValue(StringFormatter.EMPTY);
            descr.getAttributes().addItem(about);

            XmpNode node;
            for (Iterator it$ = this.iterator(); it$.hasNext(); ) {
                node = (XmpNode) it$.next();
                if (StringFormatter.isEqual(node.getNode().getPrefix(), StringFormatter.EMPTY)) {
                    descr.appendChild(node.toXmlNode());
                }
            }
            rdf.appendChild((XmlNode) descr);
        }
        return xmlnode;
    }

    /**
     * Loads root XML node into XmpDocument
     *
     * @param node XML node
     */
    @Override
    public void load(XmlNode node) {
        // All state is reset before validation, so a failed load leaves empty maps and the default
        // prefix rather than earlier contents.
        this.namespaces = new SchemaMap<String, String>();
        this.schemas = new SchemaMap<String, XmpSchema>();

        this.prefix = "rdf";
        this.rdfNamespace = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
        // Validation runs against the freshly reset default RDF namespace, so the root must use
        // that URI even though a different one is picked up afterwards.
        if (!isValidRoot(node)) {
            throw new InvalidUnitException("Wrong format of the node.");
        }

        // For x:xmpmeta the work continues on its first child, which isValidRoot has already
        // confirmed is rdf:RDF.
        if ("xmpmeta".equals(node.getLocalName())) {
            node = node.getFirstChild();
        }

        this.prefix = node.getPrefix();
        this.rdfNamespace = node.getNamespaceOfPrefix(getPrefix2());
        // Namespace declarations on the RDF element are registered first and win over later
        // declarations of the same prefix, because addNamespace ignores prefixes already present.
        for (XmlAttribute2 attr : (Iterable<XmlAttribute2>) node.getAttributes()) {
            if ("xmlns".equals(attr.getPrefix())) {
                addNamespace(attr.getLocalName(), attr.getValue());
            }
        }

        // Each child of RDF, normally an rdf:Description, contributes namespaces, attribute-form
        // properties and element-form properties.
        for (XmlNode kid : (Iterable<XmlNode>) node.getChildNodes()) {
            if (kid.getAttributes() != null) {
                for (XmlAttribute2 attr : (Iterable<XmlAttribute2>) kid.getAttributes()) {
                    if ("xmlns".equals(attr.getPrefix())) {
                        // Declarations for prefixes already known as schemas, or that XmpSchema
                        // treats as PDF/A prefixes, are not added as ordinary namespaces; that
                        // keeps such elements routed to schema reading below.
                        if (!schemas.containsKey(attr.getLocalName()) && !XmpSchema.isPdfaPrefix(attr.getLocalName())) {
                            addNamespace(attr.getLocalName(), attr.getValue());
                        }
                        continue;
                    }

                    if ("about".equals(attr.getLocalName())) {
                        continue;
                    }

                    String pref = attr.getPrefix();

                    if (StringFormatter.isEqual(attr.getPrefix(), StringFormatter.EMPTY)) {
                        pref = kid.getPrefix(); //namespace из родительского узла
                    }

                    // Attribute properties are keyed by qualified name, such as "dc:format". If
                    // that name already exists, the later occurrence is dropped, so the first one
                    // read wins.
                    XmpNode item = findChild(StringFormatter.format(new String[]{pref, ":", attr.getLocalName()}));
                    if (item != null) {
                        continue;
                    }
                    XmpNode child = parseNode(PdfBridge.createNode(pref, attr.getLocalName(), kid.getNamespaceOfPrefix(pref), XmpValue.of(attr.getValue())), this, this.getDocument());
                    if (child != null) {
                        addChild(child);
                    }
                }
            }

            for (XmlNode child : (Iterable<XmlNode>) kid.getChildNodes()) {
                // The extension block replaces the whole schema map. Only elements after it in
                // document order can then be routed to schema reading.
                if ("pdfaExtension:schemas".equals(child.getName())) {
                    schemas = PdfBridge.readSchemaMap(child);
                    continue;
                }

                // Elements whose prefix names a known schema, and that are not a declared
                // namespace, have their values read into that schema and are not added as child
                // nodes.
                if ((schemas.size() > 0)
                    && schemas.containsKey(child.getPrefix())
                    && !namespaces.containsKey(child.getPrefix())) {
                    XmpSchema schema = schemas.get(child.getPrefix());
                    if (schema != null) {
                        PdfBridge.readSchemaValues(child, schema);
                    }
                    continue;
                }
                XmpNode ch = parseNode(child, this, this.getDocument());
                if (ch != null) {
                    addChild(ch);
                }
            }
        }
    }

    /**
     * Checks if node is a valid node
     */
    @Override
    public boolean isValidRoot(XmlNode node) {
        // Rejects null and any node whose type code is not 1. It then accepts either rdf:RDF in
        // the current RDF namespace, or x:xmpmeta in adobe:ns:meta/ whose first child is that
        // rdf:RDF.
        if ((node == null) || (node.getNodeType() != 1)) {
            return (false);
        }

        if (("RDF".equals(node.getLocalName()))
                && StringFormatter.isEqual(node.getNamespaceOfPrefix(node.getPrefix()), this.getRdfNamespace())) {
            return (true);
        }
        // xmpMeta
        if (("xmpmeta".equals(node.getLocalName()))
                && "adobe:ns:meta/".equals(node.getNamespaceOfPrefix(node.getPrefix()))
                && node.hasChildNodes()
                && ("RDF".equals(node.getFirstChild().getLocalName()))
                && StringFormatter.isEqual(node.getFirstChild().getNamespaceOfPrefix(node.getFirstChild().getPrefix()), this.getRdfNamespace())) {
            return (true);
        }

        return (false);
    }

    @Override
    public int getNodeType() {
        return 3;
    }

    /**
     * Adds namespace to the Schema
     *
     * @param prefix       namespace prefix
     * @param namespaceURI namespace URI
     */
    @Override
    public void addNamespace(String prefix, String namespaceURI) {
        // Holds the shared lock so that the map check, the format test and both inserts happen as
        // one step.
        synchronized (super.getLock()) {
            if ((namespaceURI == null) || StringFormatter.isEqual(namespaceURI, StringFormatter.EMPTY)) {
                throw new ArgumentException("namespaceURI");
            }
            if ((prefix == null) || StringFormatter.isEqual(prefix, StringFormatter.EMPTY)) {
                throw new ArgumentException("prefix");
            }

            // A prefix already registered is silently kept with its original URI; a different URI
            // for it is not an error.
            if ((namespaces.containsKey(prefix))) {
                return;
            }

            try {
                // Building a throwaway element tests the pair. A format error becomes
                // InvalidUnitException before either map or tree is touched.
                getDocument().createElement(prefix, "test", namespaceURI);
            } catch (XmlParseException ex) {
                LOG.log(Level.INFO, "Exception occur.", ex);
                throw new InvalidUnitException("prefix or namespace have incorrect format.");
            }

            namespaces.addItem(prefix, namespaceURI);
            // The pair is mirrored into the XmpTree; calling getTree() here creates the tree if it
            // does not exist yet.
            this.getTree().addNamespace(prefix, namespaceURI);
        }
    }

    @Override
    public void addSchema(String prefix, String name, String namespaceURI) {
        if ((schemas.containsKey(prefix))) {
            return;
        }

        SchemaInfo info = new SchemaInfo(prefix, name, namespaceURI);
        XmpSchema schema = new XmpSchema(info);

        schemas.addItem(prefix, schema);
    }

    /**
     * Gets a namespace uri or null, if namespace prefix isn't registered
     *
     * @param prefix namespace prefix
     */
    @Override
    public String getNamespaceUri(String prefix) {
        return (findNamespace(prefix, false));
    }

    /**
     * Declared namespaces take precedence; with innerOnly false, a schema's namespace URI is the
     * fallback. Returns null when neither source has the prefix.
     */
    final String findNamespace(String prefix, boolean innerOnly) {
        if (namespaces.containsKey(prefix)) {
            return (namespaces.get(prefix));
        }
        if (!innerOnly) {
            if (schemas.containsKey(prefix)) {
                XmpSchema schema = schemas.get(prefix);
                if (schema != null) {
                    return (schemas.get(prefix).getSchemaInfo().getNamespaceURI());
                }
            }
        }
        return (null);
    }

    /**
     * Gets prefix by namespace uri or null, if namespace uri isn't found
     *
     * @param namespaceURI namespace Uri
     */
    @Override
    public String findPrefix(String namespaceURI) {
        // First match wins, searching declared namespaces before schemas, each in the map's
        // iteration order.
        for (Iterator it$ = namespaces.iterator(); it$.hasNext(); ) {
            KeyValuePair2<String, String> item = (KeyValuePair2<String, String>) it$.next();

            if (StringFormatter.isEqual(item.getValue(), namespaceURI)) {
                return item.getKey();
            }
        }

        for (XmpSchema item : schemas.getValues()) {
            if (StringFormatter.isEqual(item.getSchemaInfo().getNamespaceURI(), namespaceURI)) {
                return item.getSchemaInfo().getPrefix();
            }
        }

        return (null);
    }

    private XmpTree createTree() {
        return (new XmpTree(getDocument().getRootNode()));
    }

    /**
     * Created once from the document's root node at the time of the first call and reused
     * afterwards.
     */
    @Override
    public final XmpTree getTree() {
        if (tree == null) {
            tree = createTree();
        }
        return tree;
    }

    @Override
    public String getPrefix2() {
        return this.prefix;
    }

    @Override
    public String getRdfNamespace() {
        return this.rdfNamespace;
    }

    @Override
    public XmpConverter getConverterChain() {
        // Built once and cached. The nesting orders the converters as simple item first, then
        // array node, then array, all bound to this document.
        if (filterChain == null) {
            XmpSimpleItem simple = new XmpSimpleItem(this, this.getDocument());
            XmpConverterChain chain = new XmpConverterChain(new XmpArray(this, this.getDocument()));
            XmpArrayNode arrNode = new XmpArrayNode(this, this.getDocument());

            filterChain = new XmpConverterChain(simple).append(new XmpConverterChain(arrNode).append(chain));
        }
        return filterChain;
    }

    @Override
    public String getValueName() {
        // These name getters join the current RDF prefix with a fixed local name; with prefix
        // "rdf" this one gives "rdf:value", and a source loaded with prefix "r" gives "r:value".
        return StringFormatter.format("{0}:{1}", new Object[]{this.getPrefix2(), "value"});
    }

    @Override
    public String getLiName() {
        return StringFormatter.format("{0}:{1}", new Object[]{this.getPrefix2(), "li"});
    }

    @Override
    public String getSeqName() {
        return StringFormatter.format("{0}:{1}", new Object[]{this.getPrefix2(), "Seq"});
    }

    @Override
    public String getBagName() {
        return StringFormatter.format("{0}:{1}", new Object[]{this.getPrefix2(), "Bag"});
    }

    @Override
    public String getAltName() {
        return StringFormatter.format("{0}:{1}", new Object[]{this.getPrefix2(), "Alt"});
    }

    @Override
    public String getDescriptionName() {
        return StringFormatter.format("{0}:{1}", new Object[]{this.getPrefix2(), "Description"});
    }

    @Override
    public String getParseTypeName() {
        return StringFormatter.format("{0}:{1}", new Object[]{this.getPrefix2(), "parseType"});
    }

    @Override
    public String getResourceName() {
        return StringFormatter.format("{0}:{1}", new Object[]{this.getPrefix2(), "resource"});
    }

    @Override
    public XmlQualifiedName getNode() {

        synchronized (super.getLock()) {
            // Allocates one slot per child, using getChildCount(), which must match the number the
            // iterator yields, or the writes below go past the end.
            KeyValuePair2[] pairs = (KeyValuePair2[]) ArrayUtils.copyOf(ArrayUtils.copyOf(TypeHelper.getArrayType(KeyValuePair2.class), getChildCount()));
            int index = 0;
            for (Iterator it$ = this.iterator(); it$.hasNext(); ) {
                XmlQualifiedName node = ((XmpNode) it$.next()).getNode();
                pairs[index++] = new KeyValuePair2<>(node.getName(), node.getValue());
            }

            // The node's own value is replaced with the children's name/value pairs before the
            // base node is returned, so each call refreshes it from the current children.
            this.replaceNode(PdfBridge.appendObject(super.getNode(), new XmpValue(pairs)));

            return super.getNode();
        }
    }


    @Override
    public XmpNode findChild(String name) {
        // Matches the full qualified name string, for example "dc:title", and returns the first
        // match or null.
        for (Iterator it$ = this.iterator(); it$.hasNext(); ) {
            XmpNode item = (XmpNode) it$.next();
            if (StringFormatter.isEqual(item.getNode().getName(), name)) {
                return (item);
            }
        }
        return (null);
    }

    @Override
    protected boolean canAddChild(XmpNode child) {
        if (!super.canAddChild(child)) {
            return (false);
        }

        // no duplicate names
        return (this.findChild(child.getNode().getName()) == null);
    }

    /**
     * Returns the live map, not a copy, so changes by callers affect serialization.
     */
    IDictionary<String, XmpSchema> getSchemas() {
        return schemas;
    }

    //----------------------------------------------------------[XMP.SCHEMAS]--
    /**
     * Adds an item
     *
     * @param prefix namespace prefix
     * @param item   schemas
     */
    void addToSchema(String prefix, XmpItem item) {
        // An unregistered prefix throws. A prefix mapped to null does nothing, and adding an item
        // the schema already holds throws.
        if (!schemas.containsKey(prefix)) {
            throw new ArgumentException2("Prefix was not found");
        }
        XmpSchema schema = schemas.get(prefix);

        if (schema != null) {
            if (schema.containsItem(item)) {
                throw new ArgumentException2("Object already exists in schema");
            }

            schema.addItem(item);
        }
    }

    /**
     * Check item in any schema
     *
     * @param prefix namespace prefix
     * @param item   schemas
     */
    boolean containsInSchema(String prefix, XmpItem item) {
        // Returns false for an unknown prefix or a null schema rather than throwing.
        if (!schemas.containsKey(prefix)) {
            return false;
        }

        XmpSchema schema = schemas.get(prefix);
        if (schema != null) {
            return schema.containsItem(item);
        }

        return false;
    }

    /**
     * Removes existing item
     *
     * @param prefix namespace prefix
     * @param item   element
     */
    void removeFromSchema(String prefix, XmpItem item) {
        // An unknown prefix throws, while an item the schema does not hold is ignored.
        if (!schemas.containsKey(prefix)) {
            throw new ArgumentException2("Prefix was not found");
        }

        XmpSchema schema = schemas.get(prefix);

        if (schema != null) {
            if (schema.containsItem(item)) {
                schema.removeItem(item);
            }
        }
    }

    /**
     * Flush all schemas
     */
    void clearSchemas() {
        // Only schemas are cleared; namespace declarations and child nodes stay, so toXmlNode then
        // writes no extension block.
        schemas.clear();
    }
}
