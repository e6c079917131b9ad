/*
 * Models an isindex element with a read-write prompt backed by the prompt attribute and a
 * read-only form link. The form is looked up through getParentOfType on each call rather than
 * stored in a field. The prompt defaults to an empty string when its attribute is absent.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PublicApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMName;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document2;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;

/**
 * <p>Represents &lt;isindex&gt; HTML element.</p>
 */
@DOMNameAttribute(name = "HTMLIsIndexElement")
@ApiMarker
@DOMObjectAttribute
@PublicApiMarker
@DocReferenceAttribute(enabled = true, kind = "origin", alias = "", group = "", tag = "", note = "", docId = "T:Aspose.Html.HTMLIsIndexElement")
public class HTMLIsIndexElement extends HTMLElement {
    /**
     * <p>Gets form associated with this isindex declaration.</p>
     */
    @DOMNameAttribute(name = "form")
    @DOMNullableAttribute
    @ApiMarker
    @PropertyAttribute
    @PublicApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", alias = "", group = "", tag = "", note = "", docId = "P:Aspose.Html.HTMLIsIndexElement.Form")
    public final HTMLFormElement getForm() {
        // Nothing is cached here, so the result is computed again on every call. The getter
        // carries the nullable marker, so callers should handle a null form.
        return getParentOfType(HTMLFormElement.class);
    }

    /**
     * <p>Gets prompt for the form field.</p>
     */
    @DOMNameAttribute(name = "prompt")
    @ApiMarker
    @PropertyAttribute
    @PublicApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", alias = "", group = "", tag = "", note = "", docId = "P:Aspose.Html.HTMLIsIndexElement.Prompt")
    public final String getPrompt() {
        // An absent prompt attribute gives an empty string, so callers get a non-null default
        // instead of having to check for a missing attribute.
        return getAttributeOrDefault("prompt", StringConstants.EMPTY);
    }

    /**
     * <p>Sets prompt for the form field.</p>
     */
    @DOMNameAttribute(name = "prompt")
    @ApiMarker
    @PropertyAttribute
    @PublicApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", alias = "", group = "", tag = "", note = "", docId = "P:Aspose.Html.HTMLIsIndexElement.Prompt")
    public final void setPrompt(String value) {
        // Stored under the same attribute name that getPrompt reads, with no check of the text.
        setAttribute("prompt", value);
    }

    /**
     * Package-private, unlike the public constructors of HTMLIFrameElement and HTMLLIElement, so
     * only code in this package can create the element directly. Both arguments go straight to
     * HTMLElement.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(docId = "M:Aspose.Html.HTMLIsIndexElement.#ctor(DOMName,Document)")
    HTMLIsIndexElement(DOMName name, Document2 doc) {
        super(name, doc);
    }

}
