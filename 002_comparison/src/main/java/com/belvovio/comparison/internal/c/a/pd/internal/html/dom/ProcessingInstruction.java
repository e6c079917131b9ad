/*
 * Models a processing-instruction node: a target fixed at construction plus character data
 * inherited from CharacterData. The node name reports the target, or an empty string when the
 * target is null. nodeValue and textContent both read the data, and setting either replaces the
 * whole data through replaceData, turning null into an empty string.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.Ported;

@DOMNameAttribute(name = "ProcessingInstruction")
@Ported
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(matched = true, matchKind = "origin", noneMatch = "", withOrder = "", withoutParams = "", withTruncatedParams = "", signature = "T:Aspose.Html.Dom.ProcessingInstruction")
public class ProcessingInstruction extends CharacterData {


    /**
     * getTarget is read twice, but only the constructor sets the target, so both reads agree. A
     * null target gives an empty name rather than null.
     */
    @Override
    @Ported
    @PropertyAttribute
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", noneMatch = "", withOrder = "", withoutParams = "", withTruncatedParams = "", signature = "P:Aspose.Html.Dom.ProcessingInstruction.NodeName")
    public String getNodeName() {
        return getTarget() != null ? getTarget() : StringConstants.EMPTY;
    }

    /**
     * 7 is the DOM node-type value for processing instructions.
     */
    @Override
    @Ported
    @PropertyAttribute
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", noneMatch = "", withOrder = "", withoutParams = "", withTruncatedParams = "", signature = "P:Aspose.Html.Dom.ProcessingInstruction.NodeType")
    public int getNodeType() {
        return 7;
    }

    @Override
    @Ported
    @PropertyAttribute
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", noneMatch = "", withOrder = "", withoutParams = "", withTruncatedParams = "", signature = "P:Aspose.Html.Dom.ProcessingInstruction.NodeValue")
    public String getNodeValue() {
        return getData();
    }

    /**
     * Replaces all existing data, because replaceData starts at offset 0 and covers getLength()
     * characters. For example, data "abc" with value "xy" gives replaceData(0, 3, "xy"), leaving
     * "xy"; a null value gives replaceData(0, 3, "") and empty data.
     */
    @Override
    @Ported
    @PropertyAttribute
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", noneMatch = "", withOrder = "", withoutParams = "", withTruncatedParams = "", signature = "P:Aspose.Html.Dom.ProcessingInstruction.NodeValue")
    public void setNodeValue(String value) {
        String s = (value == null) ? StringConstants.EMPTY : value;
        replaceData(0, getLength(), s);
    }

    /**
     * Returns the target as passed to the constructor, possibly null; getNodeName turns a null
     * into an empty string.
     */
    @PropertyAttribute
    @Ported
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", noneMatch = "", withOrder = "", withoutParams = "", withTruncatedParams = "", signature = "P:Aspose.Html.Dom.ProcessingInstruction.Target")
    @DOMNameAttribute(name = "target")
    public final String getTarget() {
        return auto_Target;
    }

    @PropertyAttribute
    @Ported
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", noneMatch = "", withOrder = "", withoutParams = "", withTruncatedParams = "", signature = "P:Aspose.Html.Dom.ProcessingInstruction.Target")
    @DOMNameAttribute(name = "target")
    private void setTarget(String value) {
        auto_Target = value;
    }


    private String auto_Target;

    /**
     * Same as getNodeValue: returns the character data, never the target.
     */
    @Override
    @Ported
    @PropertyAttribute
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", noneMatch = "", withOrder = "", withoutParams = "", withTruncatedParams = "", signature = "P:Aspose.Html.Dom.ProcessingInstruction.TextContent")
    public String getTextContent() {
        return getData();
    }

    /**
     * Behaves exactly like setNodeValue, so text content and node value always stay the same
     * string.
     */
    @Override
    @Ported
    @PropertyAttribute
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", noneMatch = "", withOrder = "", withoutParams = "", withTruncatedParams = "", signature = "P:Aspose.Html.Dom.ProcessingInstruction.TextContent")
    public void setTextContent(String value) {
        String s = (value == null) ? StringConstants.EMPTY : value;
        replaceData(0, getLength(), s);
    }

    /**
     * The data goes to CharacterData first, then the target is set. The constructor is
     * package-private, so only code in this package creates these nodes.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(signature = "M:Aspose.Html.Dom.ProcessingInstruction.#ctor(string,string,Document)")
    ProcessingInstruction(String target, String data, Document2 doc) {
        super(data, doc);
        setTarget(target);
    }

}
