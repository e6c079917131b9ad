/*
 * Models a line-break element whose only own property, clear, is read from and written to the
 * clear attribute through the inherited attribute methods, with an empty string as the read
 * fallback. The class keeps no fields, so all of its state lives in the element's attributes.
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

@DOMNameAttribute(name = "HTMLBRElement")
@com.belvovio.comparison.internal.c.a.pd.internal.markers.ApiMarker
@DOMObjectAttribute
@Public
@DocReferenceAttribute(translated = true, source = "origin", prefix = "", suffix = "", alias = "", note = "", signature = "T:Aspose.Html.HTMLBRElement")
public class HTMLBRElement extends HTMLElement {
    @DOMNameAttribute(name = "clear")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.ApiMarker
    @PropertyAttribute
    @Public
    @DocReferenceAttribute(translated = true, source = "origin", prefix = "", suffix = "", alias = "", note = "", signature = "P:Aspose.Html.HTMLBRElement.Clear")
    public final String getClear() {
        // Passes StringConstants.EMPTY as the fallback, so callers get that constant rather than
        // null where the default is used.
        return getAttributeOrDefault("clear", StringConstants.EMPTY);
    }

    @DOMNameAttribute(name = "clear")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.ApiMarker
    @PropertyAttribute
    @Public
    @DocReferenceAttribute(translated = true, source = "origin", prefix = "", suffix = "", alias = "", note = "", signature = "P:Aspose.Html.HTMLBRElement.Clear")
    public final void setClear(String value) {
        // Writes under the same key getClear reads. The value is not checked against any fixed set
        // of clear keywords here.
        setAttribute("clear", value);
    }

    @ConstructorAttribute
    @DocReferenceAttribute(signature = "M:Aspose.Html.HTMLBRElement.#ctor(DOMName,Document)")
    public HTMLBRElement(DOMName tagName, com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document2 doc) {
        // Adds nothing beyond the base constructor, since this element holds no extra state to set
        // up.
        super(tagName, doc);
    }
}
