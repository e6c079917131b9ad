/*
 * Represents a notation declaration node in a DOM tree: a name, a public identifier and a system
 * identifier, all fixed when the package-private constructor runs. The name is resolved through
 * the owning document's name table. Both identifiers sit in private fields whose setters only the
 * constructor calls, so from outside they can only be read.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.Ported;

@DOMNameAttribute(name = "Notation")
@Ported
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(matched = true, matchKind = "origin", noneMatch = "", withOrder = "", withoutParams = "", withTruncatedParams = "", signature = "T:Aspose.Html.Dom.Notation")
public class Notation extends Node {

    /**
     * Returns the name stored by the constructor, which is the value the document's name table
     * returned, not necessarily the same String instance that was passed in.
     */
    @Override
    @NodeProperty
    @Ported
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", noneMatch = "", withOrder = "", withoutParams = "", withTruncatedParams = "", signature = "P:Aspose.Html.Dom.Notation.NodeName")
    public String getNodeName() {
        return name;
    }

    /**
     * Always 12, the DOM node-type value for notation nodes; code that branches on getNodeType
     * relies on this.
     */
    @Override
    @NodeProperty
    @Ported
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", noneMatch = "", withOrder = "", withoutParams = "", withTruncatedParams = "", signature = "P:Aspose.Html.Dom.Notation.NodeType")
    public int getNodeType() {
        return 12;
    }

    /**
     * Returns the public identifier exactly as given to the constructor; a null stays null.
     */
    @Ported
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", noneMatch = "", withOrder = "", withoutParams = "", withTruncatedParams = "", signature = "P:Aspose.Html.Dom.Notation.PublicId")
    @DOMNameAttribute(name = "publicId")
    public final String getPublicId() {
        return auto_PublicId;
    }

    @Ported
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", noneMatch = "", withOrder = "", withoutParams = "", withTruncatedParams = "", signature = "P:Aspose.Html.Dom.Notation.PublicId")
    @DOMNameAttribute(name = "publicId")
    private void setPublicId(String value) {
        auto_PublicId = value;
    }

    private String auto_PublicId;

    /**
     * Returns the system identifier given to the constructor, null included; no public member
     * changes it.
     */
    @Ported
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", noneMatch = "", withOrder = "", withoutParams = "", withTruncatedParams = "", signature = "P:Aspose.Html.Dom.Notation.SystemId")
    @DOMNameAttribute(name = "com.belvovio.comparison.internal.c.a.pd.internal.html.internal.systemId")
    public final String getSystemId() {
        return auto_SystemId;
    }

    @Ported
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", noneMatch = "", withOrder = "", withoutParams = "", withTruncatedParams = "", signature = "P:Aspose.Html.Dom.Notation.SystemId")
    @DOMNameAttribute(name = "com.belvovio.comparison.internal.c.a.pd.internal.html.internal.systemId")
    private void setSystemId(String value) {
        auto_SystemId = value;
    }


    private String auto_SystemId;

    /**
     * doc must not be null, because its name table is read. Both identifiers are stored without
     * checks, so null or empty values pass straight through.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(signature = "M:Aspose.Html.Dom.Notation.#ctor(string,string,string,Document)")
    Notation(String name, String publicId, String systemId, Document2 doc) {
        super(doc);
        this.name = doc.getNameTable().add(name);
        setPublicId(publicId);
        setSystemId(systemId);
    }

    /**
     * Set once in the constructor and never changed afterwards.
     */
    @FieldAttribute
    @DocReferenceAttribute(signature = "F:Aspose.Html.Dom.Notation.name")
    private String name;
}
