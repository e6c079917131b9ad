/*
 * Gives a font element three string properties, color, face and size, each read from and written
 * to the attribute of the same name with no parsing or checks. The getters pass a fallback to
 * getAttributeOrDefault: an empty string for color and face, and "3" for size. The setters hand
 * the value straight to setAttribute. The class keeps no fields, so all of its state lives in the
 * element's attributes.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMName;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document2;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;

/**
 * Represents the &lt;font&gt; element and inherits the attributes of the HTMLElement interface.
 */
@DOMNameAttribute(name = "HTMLFontElement")
@com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker
@DOMObjectAttribute
@com.belvovio.comparison.internal.c.a.pd.internal.annotations.PortedApi
@com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReference(mapped = true, matchKind = "origin", customSignature = "", orderedSignature = "", nameSignature = "", truncatedSignature = "", docId = "T:Aspose.Html.HTMLFontElement")
public class HTMLFontElement extends HTMLElement {
    /**
     * Sets or retrieves the current color of the font.
     */
    @DOMNameAttribute(name = "color")
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.PortedApi
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReference(mapped = true, matchKind = "origin", customSignature = "", orderedSignature = "", nameSignature = "", truncatedSignature = "", docId = "P:Aspose.Html.HTMLFontElement.Color")
    public final String getColor() {
        // The fallback handed over is StringConstants.Empty rather than null. The attribute text
        // itself is returned without any color parsing.
        return getAttributeOrDefault("color", StringConstants.Empty);
    }

    /**
     * Sets or retrieves the current color of the font.
     */
    @DOMNameAttribute(name = "color")
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.PortedApi
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReference(mapped = true, matchKind = "origin", customSignature = "", orderedSignature = "", nameSignature = "", truncatedSignature = "", docId = "P:Aspose.Html.HTMLFontElement.Color")
    public final void setColor(String value) {
        // The value goes to setAttribute as given. No color syntax is checked here, so any text,
        // including an empty string, is stored.
        setAttribute("color", value);
    }

    /**
     * Sets or retrieves the current typeface family.
     */
    @DOMNameAttribute(name = "face")
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.PortedApi
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReference(mapped = true, matchKind = "origin", customSignature = "", orderedSignature = "", nameSignature = "", truncatedSignature = "", docId = "P:Aspose.Html.HTMLFontElement.Face")
    public final String getFace() {
        // Works as color does: the fallback is StringConstants.Empty, and the stored text comes
        // back as written, for example a comma-separated list of family names.
        return getAttributeOrDefault("face", StringConstants.Empty);
    }

    /**
     * Sets or retrieves the current typeface family.
     */
    @DOMNameAttribute(name = "face")
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.PortedApi
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReference(mapped = true, matchKind = "origin", customSignature = "", orderedSignature = "", nameSignature = "", truncatedSignature = "", docId = "P:Aspose.Html.HTMLFontElement.Face")
    public final void setFace(String value) {
        // Writes the face text as one string, without splitting or validating the family list.
        setAttribute("face", value);
    }

    /**
     * Sets or retrieves the font size of the object.
     */
    @DOMNameAttribute(name = "size")
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.PortedApi
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReference(mapped = true, matchKind = "origin", customSignature = "", orderedSignature = "", nameSignature = "", truncatedSignature = "", docId = "P:Aspose.Html.HTMLFontElement.Size")
    public final String getSize() {
        // Size stays a string, and its fallback is the text "3" rather than a number. A value such
        // as "+1" or "-2" set earlier is therefore returned exactly as written.
        return getAttributeOrDefault("size", "3");
    }

    /**
     * Sets or retrieves the font size of the object.
     */
    @DOMNameAttribute(name = "size")
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.PortedApi
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReference(mapped = true, matchKind = "origin", customSignature = "", orderedSignature = "", nameSignature = "", truncatedSignature = "", docId = "P:Aspose.Html.HTMLFontElement.Size")
    public final void setSize(String value) {
        // The size is stored as text without conversion, so a relative value like "+1" is kept as
        // written and read back the same way by getSize.
        setAttribute("size", value);
    }

    /**
     * Passes the name and document to HTMLElement and adds nothing else, since every property of
     * this element is backed by attributes.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReference(docId = "M:Aspose.Html.HTMLFontElement.#ctor(DOMName,Document)")
    public HTMLFontElement(DOMName name, Document2 doc) {
        super(name, doc);
    }
}
