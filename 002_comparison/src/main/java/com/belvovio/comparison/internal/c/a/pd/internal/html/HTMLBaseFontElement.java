/*
 * Models a base-font element that exposes color, face and size as properties backed directly by
 * attributes of the same names. Getters call the inherited getAttributeOrDefault with a fallback
 * of an empty string for the two text properties and 0 for size. Setters call setAttribute with
 * the matching key, so no state is kept in fields. Construction only forwards to the base element.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Public;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMName;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;

@DOMNameAttribute(name = "HTMLBaseFontElement")
@com.belvovio.comparison.internal.c.a.pd.internal.markers.ApiMarker
@DOMObjectAttribute
@Public
@DocReferenceAttribute(translated = true, source = "origin", prefix = "", suffix = "", alias = "", note = "", signature = "T:Aspose.Html.HTMLBaseFontElement")
public class HTMLBaseFontElement extends HTMLElement {
    @DOMNameAttribute(name = "color")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.ApiMarker
    @PropertyAttribute
    @Public
    @DocReferenceAttribute(translated = true, source = "origin", prefix = "", suffix = "", alias = "", note = "", signature = "P:Aspose.Html.HTMLBaseFontElement.Color")
    public final String getColor() {
        // Color text is returned unchanged by this getter; it is not parsed into a color value
        // here.
        return getAttributeOrDefault("color", StringConstants.EMPTY);
    }

    @DOMNameAttribute(name = "color")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.ApiMarker
    @PropertyAttribute
    @Public
    @DocReferenceAttribute(translated = true, source = "origin", prefix = "", suffix = "", alias = "", note = "", signature = "P:Aspose.Html.HTMLBaseFontElement.Color")
    public final void setColor(String value) {
        // Stores the string under color with no validation in this method.
        setAttribute("color", value);
    }

    @DOMNameAttribute(name = "face")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.ApiMarker
    @PropertyAttribute
    @Public
    @DocReferenceAttribute(translated = true, source = "origin", prefix = "", suffix = "", alias = "", note = "", signature = "P:Aspose.Html.HTMLBaseFontElement.Face")
    public final String getFace() {
        // Face holds font names as one string. This getter does not split a list such as serif,
        // sans-serif into parts.
        return getAttributeOrDefault("face", StringConstants.EMPTY);
    }

    @DOMNameAttribute(name = "face")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.ApiMarker
    @PropertyAttribute
    @Public
    @DocReferenceAttribute(translated = true, source = "origin", prefix = "", suffix = "", alias = "", note = "", signature = "P:Aspose.Html.HTMLBaseFontElement.Face")
    public final void setFace(String value) {
        // Writes the whole face string under face, the key getFace reads.
        setAttribute("face", value);
    }

    @DOMNameAttribute(name = "size")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.ApiMarker
    @PropertyAttribute
    @Public
    @DocReferenceAttribute(translated = true, source = "origin", prefix = "", suffix = "", alias = "", note = "", signature = "P:Aspose.Html.HTMLBaseFontElement.Size")
    public final int getSize() {
        // Requests size typed as Integer with 0 as the fallback, then unboxes it. A caller
        // therefore sees 0 both in the default case and when the stored size is 0.
        return getAttributeOrDefault(Integer.class, "size", 0).intValue();
    }

    @DOMNameAttribute(name = "size")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.ApiMarker
    @PropertyAttribute
    @Public
    @DocReferenceAttribute(translated = true, source = "origin", prefix = "", suffix = "", alias = "", note = "", signature = "P:Aspose.Html.HTMLBaseFontElement.Size")
    public final void setSize(int value) {
        // Passes the int to setAttribute unchanged, so a value like 7 or -1 is not clamped here.
        setAttribute("size", value);
    }

    @ConstructorAttribute
    @DocReferenceAttribute(signature = "M:Aspose.Html.HTMLBaseFontElement.#ctor(DOMName,Document)")
    public HTMLBaseFontElement(DOMName tagName, com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document2 doc) {
        // Forwards the tag name and owner document to the base class; there are no fields to
        // initialise.
        super(tagName, doc);
    }
}
