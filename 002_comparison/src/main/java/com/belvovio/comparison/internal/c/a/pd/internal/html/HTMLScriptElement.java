/*
 * Models an HTML script element whose scripting properties are thin wrappers over its own
 * attributes and text content: each getter and setter goes through the inherited attribute or text
 * API, and no property keeps a separate field. At construction the element asks the owning
 * document's context for a ModuleLinkingService. It takes from that service a
 * ScriptElementContainer built for this element and the flags to set on the node, and keeps the
 * container. The nested helper is the only member here that hands the container to other code.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMName;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document2;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Node;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.html.services.ModuleLinkingService;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.Cached;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.l57p.ScriptElementContainer;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;

@DOMNameAttribute(name = "HTMLScriptElement")
@com.belvovio.comparison.internal.c.a.pd.internal.le.PublicApiMarker
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(enabled = true, source = "origin", name = "", type = "", target = "", note = "", memberId = "T:Aspose.Html.HTMLScriptElement")
public class HTMLScriptElement extends HTMLElement {
    /**
     * Created once per element in the constructor from the element itself; being final, it is
     * never replaced afterwards.
     */
    @FieldAttribute
    @Cached
    @DocReferenceAttribute(memberId = "F:Aspose.Html.HTMLScriptElement.container")
    private final ScriptElementContainer container;

    @DOMNameAttribute(name = "charset")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.PublicApiMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, source = "origin", name = "", type = "", target = "", note = "", memberId = "P:Aspose.Html.HTMLScriptElement.Charset")
    public final String getCharset() {
        // When no charset attribute is present, StringConstants.EMPTY is returned instead, so an
        // empty result cannot tell an absent attribute from charset="".
        return getAttributeOrDefault("charset", StringConstants.EMPTY);
    }

    @DOMNameAttribute(name = "charset")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.PublicApiMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, source = "origin", name = "", type = "", target = "", note = "", memberId = "P:Aspose.Html.HTMLScriptElement.Charset")
    public final void setCharset(String value) {
        setAttribute("charset", value);
    }

    @DOMNameAttribute(name = "defer")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.PublicApiMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, source = "origin", name = "", type = "", target = "", note = "", memberId = "P:Aspose.Html.HTMLScriptElement.Defer")
    public final boolean getDefer() {
        // defer is a boolean attribute: only its presence is tested, so even defer="false" reads
        // as true.
        return hasAttribute("defer");
    }

    @DOMNameAttribute(name = "defer")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.PublicApiMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, source = "origin", name = "", type = "", target = "", note = "", memberId = "P:Aspose.Html.HTMLScriptElement.Defer")
    public final void setDefer(boolean value) {
        // With a force argument, DOM toggleAttribute adds the attribute for true and removes it
        // for false, which keeps getDefer in step with the value last set.
        toggleAttribute("defer", value);
    }

    @DOMNameAttribute(name = "event")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.PublicApiMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, source = "origin", name = "", type = "", target = "", note = "", memberId = "P:Aspose.Html.HTMLScriptElement.Event")
    public final String getEvent() {
        // Like charset, an absent event attribute falls back to StringConstants.EMPTY.
        return getAttributeOrDefault("event", StringConstants.EMPTY);
    }

    @DOMNameAttribute(name = "event")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.PublicApiMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, source = "origin", name = "", type = "", target = "", note = "", memberId = "P:Aspose.Html.HTMLScriptElement.Event")
    public final void setEvent(String value) {
        setAttribute("event", value);
    }

    @DOMNameAttribute(name = "src")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.PublicApiMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, source = "origin", name = "", type = "", target = "", note = "", memberId = "P:Aspose.Html.HTMLScriptElement.Src")
    public final String getSrc() {
        // An absent src also yields StringConstants.EMPTY, so callers cannot use the result alone
        // to tell an inline script from one with src="".
        return getAttributeOrDefault("src", StringConstants.EMPTY);
    }

    @DOMNameAttribute(name = "src")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.PublicApiMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, source = "origin", name = "", type = "", target = "", note = "", memberId = "P:Aspose.Html.HTMLScriptElement.Src")
    public final void setSrc(String value) {
        setAttribute("src", value);
    }

    /**
     * <para>Represents the content of a script element.</para>
     * <para><strong>DOM</strong>: HTMLScriptElement.text</para>
     */
    @DOMNameAttribute(name = "text")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.PublicApiMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, source = "origin", name = "", type = "", target = "", note = "", memberId = "P:Aspose.Html.HTMLScriptElement.Text")
    public final String getText() {
        // The script body is the node's text content, not an attribute, so it reflects the
        // element's child text.
        return getTextContent();
    }

    @DOMNameAttribute(name = "text")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.PublicApiMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, source = "origin", name = "", type = "", target = "", note = "", memberId = "P:Aspose.Html.HTMLScriptElement.Text")
    public final void setText(String value) {
        // Goes through setTextContent, so the text is stored as the element's content rather than
        // as an attribute.
        setTextContent(value);
    }

    /**
     * <para>Presents the kind of Script in the current element.</para>
     * <para><strong>DOM</strong>: HTMLScriptElement.type</para>
     */
    @DOMNameAttribute(name = "type")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.PublicApiMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, source = "origin", name = "", type = "", target = "", note = "", memberId = "P:Aspose.Html.HTMLScriptElement.Type")
    public final String getType() {
        // Unlike the other string getters, an absent type falls back to "text/javascript". For
        // example, a script element with no type attribute reports "text/javascript", while
        // type="module" is returned as written.
        return getAttributeOrDefault("type", "text/javascript");
    }

    @DOMNameAttribute(name = "type")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.PublicApiMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, source = "origin", name = "", type = "", target = "", note = "", memberId = "P:Aspose.Html.HTMLScriptElement.Type")
    public final void setType(String value) {
        // Once the attribute is set, getType returns the stored value instead of the default.
        setAttribute("type", value);
    }

    @ConstructorAttribute
    @DocReferenceAttribute(memberId = "M:Aspose.Html.HTMLScriptElement.#ctor(DOMName,Document)")
    public HTMLScriptElement(DOMName name, Document2 doc) {
        // The superclass constructor runs first with the name and document. The lookup below then
        // dereferences doc and its context, so doc must not be null and its context must supply a
        // ModuleLinkingService.
        super(name, doc);
        ModuleLinkingService service = doc.getContext().getService(ModuleLinkingService.class);
        // The element is passed to the service while its constructor is still running. At this
        // point the node flags from the next line have not yet been applied.
        this.container = service.createScriptElementContainer(this);
        // The flags come from the same service instance as the container, so both come from one
        // provider for this document.
        Node.NodeHelper.setFlags(this, service.createScriptFlags());
    }

    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(memberId = "T:Aspose.Html.HTMLScriptElement.HTMLScriptElementHelper")
    public static class HTMLScriptElementHelper {
        @ApiMarker
        @HelperMarker
        @DocReferenceAttribute(memberId = "M:Aspose.Html.HTMLScriptElement.HTMLScriptElementHelper.GetScriptElementContainer(HTMLScriptElement)")
        public static ScriptElementContainer getScriptElementContainer(HTMLScriptElement element) {
            // The field is final, so repeated calls for one element return the same container
            // object.
            return element.container;
        }
    }
}
