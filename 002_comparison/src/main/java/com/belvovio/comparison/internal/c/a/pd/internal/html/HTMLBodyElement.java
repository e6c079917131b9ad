/*
 * Exposes the presentational attributes of a body element as string properties. Each getter/setter
 * pair reads and writes one lowercase content attribute through the inherited attribute helpers.
 * Getters fall back to the empty string, so an absent attribute and one set to "" read the same.
 * The constructor registers body-specific event names once base construction has finished.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMName;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document2;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.EventTarget;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.events.EventNames;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;
import com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi;

/**
 * The class holds no fields of its own, so every property lives in the element's attribute
 * storage. A value set here and one set with setAttribute under the same lowercase name are the
 * same data.
 */
@DOMNameAttribute(name = "HTMLBodyElement")
@PublicApi
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(enabled = true, source = "origin", format = "", version = "", language = "", note = "", reference = "T:Aspose.Html.HTMLBodyElement")
public class HTMLBodyElement extends HTMLElement {
    /**
     * The DOM-facing name is camelCase "aLink", but the stored attribute name is lowercase
     * "alink". Those two spellings must stay in step for parsed markup and this property to agree.
     */
    @DOMNameAttribute(name = "aLink")
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, source = "origin", format = "", version = "", language = "", note = "", reference = "P:Aspose.Html.HTMLBodyElement.ALink")
    public final String getALink() {
        // On a body with no alink attribute this returns "" rather than null.
        return getAttributeOrDefault("alink", StringConstants.EMPTY);
    }

    @DOMNameAttribute(name = "aLink")
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, source = "origin", format = "", version = "", language = "", note = "", reference = "P:Aspose.Html.HTMLBodyElement.ALink")
    public final void setALink(String value) {
        // Writes straight through to the attribute, so the next getALink returns this string
        // unchanged.
        setAttribute("alink", value);
    }

    @DOMNameAttribute(name = "background")
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, source = "origin", format = "", version = "", language = "", note = "", reference = "P:Aspose.Html.HTMLBodyElement.Background")
    public final String getBackground() {
        // Returns the raw attribute text; no URL resolution or loading happens here.
        return getAttributeOrDefault("background", StringConstants.EMPTY);
    }

    @DOMNameAttribute(name = "background")
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, source = "origin", format = "", version = "", language = "", note = "", reference = "P:Aspose.Html.HTMLBodyElement.Background")
    public final void setBackground(String value) {
        setAttribute("background", value);
    }

    @DOMNameAttribute(name = "bgColor")
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, source = "origin", format = "", version = "", language = "", note = "", reference = "P:Aspose.Html.HTMLBodyElement.BgColor")
    public final String getBgColor() {
        // The colour is stored and returned exactly as written, with no parsing or validation. For
        // example, "red" and "#ff0000" come back unchanged.
        return getAttributeOrDefault("bgcolor", StringConstants.EMPTY);
    }

    @DOMNameAttribute(name = "bgColor")
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, source = "origin", format = "", version = "", language = "", note = "", reference = "P:Aspose.Html.HTMLBodyElement.BgColor")
    public final void setBgColor(String value) {
        setAttribute("bgcolor", value);
    }

    @DOMNameAttribute(name = "link")
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, source = "origin", format = "", version = "", language = "", note = "", reference = "P:Aspose.Html.HTMLBodyElement.Link")
    public final String getLink() {
        // Reads the "link" attribute, with the same empty-string fallback as the other getters.
        return getAttributeOrDefault("link", StringConstants.EMPTY);
    }

    @DOMNameAttribute(name = "link")
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, source = "origin", format = "", version = "", language = "", note = "", reference = "P:Aspose.Html.HTMLBodyElement.Link")
    public final void setLink(String value) {
        setAttribute("link", value);
    }

    @DOMNameAttribute(name = "text")
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, source = "origin", format = "", version = "", language = "", note = "", reference = "P:Aspose.Html.HTMLBodyElement.Text")
    public final String getText() {
        // Reads the attribute named "text", not the element's text content.
        return getAttributeOrDefault("text", StringConstants.EMPTY);
    }

    @DOMNameAttribute(name = "text")
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, source = "origin", format = "", version = "", language = "", note = "", reference = "P:Aspose.Html.HTMLBodyElement.Text")
    public final void setText(String value) {
        setAttribute("text", value);
    }

    @DOMNameAttribute(name = "vLink")
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, source = "origin", format = "", version = "", language = "", note = "", reference = "P:Aspose.Html.HTMLBodyElement.VLink")
    public final String getVLink() {
        // Reads the lowercase "vlink" attribute behind the camelCase "vLink" name.
        return getAttributeOrDefault("vlink", StringConstants.EMPTY);
    }

    @DOMNameAttribute(name = "vLink")
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, source = "origin", format = "", version = "", language = "", note = "", reference = "P:Aspose.Html.HTMLBodyElement.VLink")
    public final void setVLink(String value) {
        setAttribute("vlink", value);
    }

    @ConstructorAttribute
    @DocReferenceAttribute(reference = "M:Aspose.Html.HTMLBodyElement.#ctor(DOMName,Document)")
    public HTMLBodyElement(DOMName name, Document2 doc) {
        // The base constructor must run first, because the event registration below works on the
        // fully constructed element.
        super(name, doc);

        // Registers the names in EventNames.BODY_EVENTS on this element's own event map, which is
        // looked up through the helper for this instance.
        EventTarget.EventTargetHelper.getEventMap(this).register(
                EventNames.BODY_EVENTS);
    }
}
