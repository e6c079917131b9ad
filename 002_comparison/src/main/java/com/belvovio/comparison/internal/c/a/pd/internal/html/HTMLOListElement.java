/*
 * Gives an ordered list element typed properties for compact, start and type, and turns the type
 * attribute into a counter style name. compact is tracked by the presence of its attribute, start
 * is read as an Integer with a default of 1, and type is kept as a raw string.
 * getTypeAsCounterStyle looks the type value up in the static StringSwitchMap and picks a style
 * name from the resulting index.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMName;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document2;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.lang.StringSwitchMap;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;

@DOMNameAttribute(name = "HTMLOListElement")
@com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(enabled = true, origin = "origin", remarks = "", example = "", seeAlso = "", since = "", reference = "T:Aspose.Html.HTMLOListElement")
public class HTMLOListElement extends HTMLElement
{
    // Maps the list "type" values to case indexes used by getTypeAsCounterStyle
    private static final StringSwitchMap gStringSwitchMap = new StringSwitchMap("1",
            "a", "A", "i", "I");
    
    /**
     * The result comes from hasAttribute alone, so the attribute's value is never consulted.
     */
    @DOMNameAttribute(name = "compact")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, origin = "origin", remarks = "", example = "", seeAlso = "", since = "", reference = "P:Aspose.Html.HTMLOListElement.Compact")
    public final boolean getCompact() {
        return this.hasAttribute("compact");
    }
    
    @DOMNameAttribute(name = "compact")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, origin = "origin", remarks = "", example = "", seeAlso = "", since = "", reference = "P:Aspose.Html.HTMLOListElement.Compact")
    public final void setCompact(final boolean value) {
        // Passes the wanted state to toggleAttribute, whose boolean argument works like the DOM
        // force flag: true adds compact and false removes it, rather than flipping the current
        // state. getCompact then reports the same value.
        this.toggleAttribute("compact", value);
    }
    
    @DOMNameAttribute(name = "start")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, origin = "origin", remarks = "", example = "", seeAlso = "", since = "", reference = "P:Aspose.Html.HTMLOListElement.Start")
    public final int getStart() {
        // The Integer.class overload reads start as an Integer and falls back to
        // Integer.valueOf(1), so a list without a start attribute reports 1. intValue then unboxes
        // the result.
        return this.getAttributeOrDefault(Integer.class, "start", Integer.valueOf(1)).intValue();
    }
    
    @DOMNameAttribute(name = "start")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, origin = "origin", remarks = "", example = "", seeAlso = "", since = "", reference = "P:Aspose.Html.HTMLOListElement.Start")
    public final void setStart(final int value) {
        // The int goes to a setAttribute overload taking a number, so setStart(5) followed by
        // getStart() gives 5.
        this.setAttribute("start", value);
    }
    
    @DOMNameAttribute(name = "type")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, origin = "origin", remarks = "", example = "", seeAlso = "", since = "", reference = "P:Aspose.Html.HTMLOListElement.Type")
    public final String getType() {
        // Returns the raw type string, not a counter style; getTypeAsCounterStyle supplies the
        // style name.
        return this.getAttributeOrDefault("type", StringConstants.EMPTY);
    }
    
    @DOMNameAttribute(name = "type")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, origin = "origin", remarks = "", example = "", seeAlso = "", since = "", reference = "P:Aspose.Html.HTMLOListElement.Type")
    public final void setType(final String value) {
        // Any string is stored, including values getTypeAsCounterStyle does not recognise.
        this.setAttribute("type", value);
    }
    
    @PropertyAttribute
    @ConstructorAttribute
    @DocReferenceAttribute(reference = "P:Aspose.Html.HTMLOListElement.TypeAsCounterStyle")
    final String getTypeAsCounterStyle() {
        // Reads type with getAttribute, not getAttributeOrDefault, and maps its index in
        // gStringSwitchMap to a style name. For example, "i" is entry 3 and yields lower-roman,
        // while "A" is entry 2 and yields upper-alpha.
        switch (gStringSwitchMap.indexOf(this.getAttribute("type"))) {
            case 0:
                return "decimal";
            case 1:
                return "lower-alpha";
            case 2:
                return "upper-alpha";
            case 3:
                return "lower-roman";
            case 4:
                return "upper-roman";
            // Any value outside the five entries lands here and gives decimal, the same result as
            // "1".
            default:
                return "decimal";
        }
    }
    
    @ConstructorAttribute
    @DocReferenceAttribute(reference = "M:Aspose.Html.HTMLOListElement.#ctor(DOMName,Document)")
    public HTMLOListElement(final DOMName name, final Document2 doc) {
        // Construction passes to HTMLElement, while gStringSwitchMap is static and shared by every
        // instance.
        super(name, doc);
    }
}
