package com.belvovio.comparison.internal.c.a.pd.internal.html;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PublicMemberAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMName;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;

/**
 * Element wrapper for a param element. All four properties map one-to-one onto content attributes,
 * and the class keeps no fields.
 */
@DOMNameAttribute(name = "HTMLParamElement")
@ApiMarker
@DOMObjectAttribute()
@PublicMemberAttribute
@DocReferenceAttribute(visible = true, source = "origin", targetName = "", targetType = "", targetMember = "", remarks = "", docId = "T:Aspose.Html.HTMLParamElement")
public class HTMLParamElement extends HTMLElement {

    /**
     * The <b>name</b> attribute represents the name of a run-time parameter.
     */
    @DOMNameAttribute(name = "name")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(visible = true, source = "origin", targetName = "", targetType = "", targetMember = "", remarks = "", docId = "P:Aspose.Html.HTMLParamElement.Name")
    public final String getName() {
        // An absent name reads as StringConstants.EMPTY. The same fallback applies to type, value
        // and valueType below.
        return getAttributeOrDefault("name", StringConstants.EMPTY);
    }

    /**
     * The <b>name</b> attribute represents the name of a run-time parameter.
     */
    @DOMNameAttribute(name = "name")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(visible = true, source = "origin", targetName = "", targetType = "", targetMember = "", remarks = "", docId = "P:Aspose.Html.HTMLParamElement.Name")
    public final void setName(String value) {
        // Stored as given; this class neither trims nor validates the name.
        setAttribute("name", value);
    }

    /**
     * The <b>type</b> represents the value of the HTML type attribute of the PARAM element.
     */
    @DOMNameAttribute(name = "type")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(visible = true, source = "origin", targetName = "", targetType = "", targetMember = "", remarks = "", docId = "P:Aspose.Html.HTMLParamElement.Type")
    public final String getType() {
        // Returns the attribute text as written, with no parsing as a media type.
        return getAttributeOrDefault("type", StringConstants.EMPTY);
    }

    /**
     * The <b>type</b> represents the value of the HTML type attribute of the PARAM element.
     */
    @DOMNameAttribute(name = "type")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(visible = true, source = "origin", targetName = "", targetType = "", targetMember = "", remarks = "", docId = "P:Aspose.Html.HTMLParamElement.Type")
    public final void setType(String value) {
        setAttribute("type", value);
    }

    /**
     * The <b>value</b> attribute represents a run-time parameter.
     */
    @DOMNameAttribute(name = "value")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(visible = true, source = "origin", targetName = "", targetType = "", targetMember = "", remarks = "", docId = "P:Aspose.Html.HTMLParamElement.Value")
    public final String getValue() {
        // Kept as a plain string. Interpreting it may depend on valuetype, which this class never
        // consults.
        return getAttributeOrDefault("value", StringConstants.EMPTY);
    }

    /**
     * The <b>value</b> attribute represents a run-time parameter.
     */
    @DOMNameAttribute(name = "value")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(visible = true, source = "origin", targetName = "", targetType = "", targetMember = "", remarks = "", docId = "P:Aspose.Html.HTMLParamElement.Value")
    public final void setValue(String value) {
        setAttribute("value", value);
    }

    /**
     * The <b>valueType</b> represents the value of the HTML valuetype attribute of the PARAM element.
     */
    @DOMNameAttribute(name = "valueType")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(visible = true, source = "origin", targetName = "", targetType = "", targetMember = "", remarks = "", docId = "P:Aspose.Html.HTMLParamElement.ValueType")
    public final String getValueType() {
        // The DOM property is camel-case valueType, but the content attribute is the all-lowercase
        // "valuetype". Getter and setter must use the same spelling, or writes would not read
        // back.
        return getAttributeOrDefault("valuetype", StringConstants.EMPTY);
    }

    /**
     * The <b>valueType</b> represents the value of the HTML valuetype attribute of the PARAM element.
     */
    @DOMNameAttribute(name = "valueType")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(visible = true, source = "origin", targetName = "", targetType = "", targetMember = "", remarks = "", docId = "P:Aspose.Html.HTMLParamElement.ValueType")
    public final void setValueType(String value) {
        // Same lowercase attribute name as the getter. Changing one without the other breaks the
        // round trip.
        setAttribute("valuetype", value);
    }

    /**
     * Initializes a new instance of the HTMLParamElement class.
     *
     * @param name     The element's name.
     * @param document The element's document.
     */
    @ConstructorAttribute()
    @DocReferenceAttribute(docId = "M:Aspose.Html.HTMLParamElement.#ctor(DOMName,Document)")
    public HTMLParamElement(DOMName name, Document document) {
        super(name, document);
    }
}
