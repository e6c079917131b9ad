/*
 * Holds a document type declaration as a node whose name, public identifier, system identifier and
 * internal subset are fixed in the constructor and only read afterwards. The node name mirrors the
 * declared name, and the node type is the DOM code 10. toString rebuilds the declaration text from
 * the stored name and identifiers. The internal subset is stored and exposed by its getter, but
 * toString does not write it.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1f;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1j;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1y;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l7u;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l10l;

@DOMNameAttribute(name = "DocumentType")
@com.belvovio.comparison.internal.c.a.pd.internal.le.lI
@DOMObjectAttribute
@l1k
@l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "T:Aspose.Html.Dom.DocumentType")
public class DocumentType extends Node {

    /**
     * Gets InternalSubset.
     */
    @DOMNameAttribute(name = "internalSubset")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.DocumentType.InternalSubset")
    public final String getInternalSubset() {
        // Returns the value exactly as passed to the constructor, which does no checks, so it may
        // be null.
        return internalSubset;
    }

    /**
     * The internal subset of the document type.
     */
    @l1y
    @l1f
    @l7u(lf = "F:Aspose.Html.Dom.DocumentType.internalSubset")
    private final String internalSubset;

    /**
     * Gets the name of the document type.
     */
    @DOMNameAttribute(name = "name")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.DocumentType.Name")
    public final String getName() {
        return name;
    }

    /**
     * The name of the document type.
     */
    @l1y
    @l1f
    @l7u(lf = "F:Aspose.Html.Dom.DocumentType.name")
    private final String name;

    /**
     * Returns the name of this node.
     */
    @Override
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1j
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.DocumentType.NodeName")
    public String getNodeName() {
        // Unlike the other node types, whose names are fixed strings from the document, the node
        // name here is the declared name itself, so it is null whenever the constructor got a null
        // name.
        return getName();
    }

    /**
     * A numeric code that represents the type of the underlying object.
     */
    @Override
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1j
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.DocumentType.NodeType")
    public int getNodeType() {
        // 10 is the DOM DOCUMENT_TYPE_NODE code.
        return 10;
    }

    /**
     * The public identifier of an external DTD subset.
     */
    @DOMNameAttribute(name = "publicId")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.DocumentType.PublicId")
    public final String getPublicId() {
        // Like the other getters, this returns the stored final field unchanged.
        return publicId;
    }

    /**
     * The public identifier of an external subset.
     */
    @l1y
    @l1f
    @l7u(lf = "F:Aspose.Html.Dom.DocumentType.publicId")
    private final String publicId;

    /**
     * The system identifier of an external DTD subset.
     */
    @DOMNameAttribute(name = "com.belvovio.comparison.internal.c.a.pd.internal.html.internal.systemId")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.DocumentType.SystemId")
    public final String getSystemId() {
        return systemId;
    }

    /**
     * The uri of an external subset.
     */
    @l1y
    @l1f
    @l7u(lf = "F:Aspose.Html.Dom.DocumentType.systemId")
    private final String systemId;

    /**
     * Initializes a new instance of the DocumentType class.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1k
    @l7u(lI = true, lt = "none|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Dom.DocumentType.#ctor(#5)", ld = "M:Aspose.Html.Dom.DocumentType.#ctor", lu = "", lf = "M:Aspose.Html.Dom.DocumentType.#ctor(string,string,string,string,Document)")
    public DocumentType(String name, String publicId, String systemId,
                        String internalSubset, lh doc) {
        // The base Node is set up with the owner document before the fields are assigned. The four
        // values are stored as given, and since they are final, the getters and toString always
        // see the constructor's values.
        super(doc);

        this.name = name;
        this.publicId = publicId;
        this.systemId = systemId;
        this.internalSubset = internalSubset;
    }

    /**
     * Returns the DOCTYPE declaration of this document type.
     */
    @Override
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1j
    @l1k
    @l7u(lI = true, lt = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", lj = "", lb = "", ld = "M:Aspose.Html.Dom.DocumentType.ToString", lu = "M:Aspose.Html.Dom.DocumentType.ToString", lf = "M:Aspose.Html.Dom.DocumentType.ToString()")
    public String toString() {
        com.belvovio.comparison.internal.c.a.pd.internal.l81v.l1j result = new com.belvovio.comparison.internal.c.a.pd.internal.l81v.l1j();

        // In each pattern, the {0} slot takes the single value in its array. The name is written
        // without quotes and without a null check.
        result.lI("<!DOCTYPE {0}", new Object[]{this.name});

        // Each identifier is added only when l10l.lf returns false for it, and the public part
        // always comes first. With name html and identifiers p and s both passing, the text
        // becomes <!DOCTYPE html PUBLIC "p" SYSTEM "s">.
        if (!l10l.lf(this.publicId)) {
            result.lI(" PUBLIC \"{0}\"", new Object[]{this.publicId});
        }

        if (!l10l.lf(this.systemId)) {
            result.lI(" SYSTEM \"{0}\"", new Object[]{this.systemId});
        }

        // The closing bracket is written in every case, whichever identifiers were added.
        result.lI(">");

        return result.toString();
    }
}
