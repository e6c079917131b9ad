/*
 * Models an iframe element whose frame properties are each read from and written to a lowercase
 * markup attribute, returning an empty string when the attribute is absent. It can also fetch the
 * frame's contents as a separate document. The fetch resolves src against the owner document's
 * base URI through the context's network service, sends one request and checks the response's
 * media type. It then hands the response to the browser context's document loader. The loaded
 * document is kept in a private field so that later reads skip the network, and the nested helper
 * class only forwards to that same getter.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PublicApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMName;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document2;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.mime.MimeTypes;
import com.belvovio.comparison.internal.c.a.pd.internal.html.net.RequestMessage;
import com.belvovio.comparison.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.comparison.internal.c.a.h.services.INetworkService;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;
import com.belvovio.comparison.internal.c.a.pd.internal.util.ElementCast;

/**
 * <p>Represents &lt;iframe&gt; HTML element.</p>
 */
@DOMNameAttribute(name = "HTMLIFrameElement")
@ApiMarker
@DOMObjectAttribute
@PublicApiMarker
@DocReferenceAttribute(enabled = true, kind = "origin", alias = "", group = "", tag = "", note = "", docId = "T:Aspose.Html.HTMLIFrameElement")
public class HTMLIFrameElement extends HTMLElement {
    /**
     * Cache for the loaded frame document. Only getContentDocument writes it, and it stays null
     * until a load produces a document, so every call before then tries the fetch again. Nothing
     * in this class clears it, so changing src after a successful load keeps returning the earlier
     * document.
     */
    @FieldAttribute
    @DocReferenceAttribute(docId = "F:Aspose.Html.HTMLIFrameElement.document")
    private HTMLDocument document;

    /**
     * <p>Gets alignment of the frame with respect to its surrounding text.</p>
     */
    @DOMNameAttribute(name = "align")
    @ApiMarker
    @PropertyAttribute
    @PublicApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", alias = "", group = "", tag = "", note = "", docId = "P:Aspose.Html.HTMLIFrameElement.Align")
    public final String getAlign() {
        // An absent align attribute yields an empty string rather than null. Every string getter
        // in this class follows the same pattern with its own attribute name.
        return getAttributeOrDefault("align", StringConstants.EMPTY);
    }

    /**
     * <p>Sets alignment of the frame with respect to its surrounding text.</p>
     */
    @DOMNameAttribute(name = "align")
    @ApiMarker
    @PropertyAttribute
    @PublicApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", alias = "", group = "", tag = "", note = "", docId = "P:Aspose.Html.HTMLIFrameElement.Align")
    public final void setAlign(String value) {
        // Stores the value under the same lowercase name that getAlign reads, with no check of the
        // value here.
        setAttribute("align", value);
    }

    /**
     * <p>Gets document with the frame’s contents.</p>
     */
    @DOMNameAttribute(name = "contentDocument")
    @PropertyAttribute
    @ConstructorAttribute
    @DocReferenceAttribute(docId = "P:Aspose.Html.HTMLIFrameElement.ContentDocument")
    public final HTMLDocument getContentDocument() {
        // The whole fetch is skipped once a document is cached, so at most one load that yields a
        // document happens per element. An empty src returns null without touching the network or
        // the cache.
        if (this.document == null) {
            // If src is not set, return null.
            if (StringConstants.isNullOrEmpty(getSrc())) return null;

            // Resolve url.
            Url url_ = getOwnerDocument().getContext().getService(INetworkService.class).getUrlResolver()
                    .resolve(getOwnerDocument().getBaseURI(), getSrc());

            // Create request message from resolved url.
            RequestMessage request = new RequestMessage(url_);

            // The request is released in this finally block on every exit after it is created,
            // including when send or the loader throws.
            try {
                // Send request.
                ResponseMessage response = getOwnerDocument().getContext().getNetwork().send(request);

                // The inner try disposes the response on every exit after send returns, including
                // the early null returns for a failed status or a rejected media type.
                try {
                    // If response was not successful, return null.
                    if (!response.isSuccess()) return null;

                    // Gets iframe media type.
                    MimeType mediaType = (response.getHeaders().getContentType().getMediaType());

                    // Only document media types are loaded.
                    if (MimeType.op_Inequality(mediaType, MimeTypes.TEXT_HTML) &&
                            !StringConstants.endsWith(mediaType.getSubType(), "+xml") &&
                            MimeType.op_Inequality(mediaType, MimeTypes.TEXT_XML) &&
                            MimeType.op_Inequality(mediaType, MimeTypes.APPLICATION_XML) &&
                            MimeType.op_Inequality(mediaType, MimeTypes.TEXT_PLAIN) &&
                            MimeType.op_Inequality(mediaType, MimeTypes.MULTIPART_RELATED)) {
                        // A rejected type returns null without caching, so the next call fetches
                        // again. For example, image/png fails all six tests and ends here, while
                        // image/svg+xml is let through by the '+xml' subtype test. text/plain and
                        // multipart/related also go on to the loader.
                        return null;
                    }
                    // The owner document's context must be a BrowserContext for this cast to
                    // succeed. The loader reads the response before the finally block disposes it,
                    // so the load has to stay inside this try.
                    this.document = ElementCast.cast(((BrowserContext) getOwnerDocument().getContext()).getDocumentLoader().load(response), HTMLDocument.class);
                } finally {
                    if (response != null) {
                        response.dispose();
                    }
                }
            } finally {
                if (request != null) {
                    request.dispose();
                }
            }
        }
        // Returns the cached field, which is still null when no load has produced a document yet.
        return this.document;
    }

    /**
     * <p>Gets request frame borders.</p>
     */
    @DOMNameAttribute(name = "frameBorder")
    @ApiMarker
    @PropertyAttribute
    @PublicApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", alias = "", group = "", tag = "", note = "", docId = "P:Aspose.Html.HTMLIFrameElement.FrameBorder")
    public final String getFrameBorder() {
        // The DOM name is frameBorder but the stored attribute is lowercase frameborder. The same
        // lowercase mapping holds for longDesc, marginHeight and marginWidth.
        return getAttributeOrDefault("frameborder", StringConstants.EMPTY);
    }

    /**
     * <p>Sets request frame borders.</p>
     */
    @DOMNameAttribute(name = "frameBorder")
    @ApiMarker
    @PropertyAttribute
    @PublicApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", alias = "", group = "", tag = "", note = "", docId = "P:Aspose.Html.HTMLIFrameElement.FrameBorder")
    public final void setFrameBorder(String value) {
        setAttribute("frameborder", value);
    }

    /**
     * <p>Gets frame height.</p>
     */
    @DOMNameAttribute(name = "height")
    @ApiMarker
    @PropertyAttribute
    @PublicApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", alias = "", group = "", tag = "", note = "", docId = "P:Aspose.Html.HTMLIFrameElement.Height")
    public final String getHeight() {
        // Height comes back as the attribute's text rather than a number, so both '100' and '50%'
        // fit the return type.
        return getAttributeOrDefault("height", StringConstants.EMPTY);
    }

    /**
     * <p>Sets frame height.</p>
     */
    @DOMNameAttribute(name = "height")
    @ApiMarker
    @PropertyAttribute
    @PublicApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", alias = "", group = "", tag = "", note = "", docId = "P:Aspose.Html.HTMLIFrameElement.Height")
    public final void setHeight(String value) {
        // No parsing or range check is done here, so any string, including an empty one, is
        // written as the attribute.
        setAttribute("height", value);
    }

    /**
     * <p>Gets URI designating a long description of the object.</p>
     */
    @DOMNameAttribute(name = "longDesc")
    @ApiMarker
    @PropertyAttribute
    @PublicApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", alias = "", group = "", tag = "", note = "", docId = "P:Aspose.Html.HTMLIFrameElement.LongDesc")
    public final String getLongDesc() {
        return getAttributeOrDefault("longdesc", StringConstants.EMPTY);
    }

    /**
     * <p>Sets URI designating a long description of the object.</p>
     */
    @DOMNameAttribute(name = "longDesc")
    @ApiMarker
    @PropertyAttribute
    @PublicApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", alias = "", group = "", tag = "", note = "", docId = "P:Aspose.Html.HTMLIFrameElement.LongDesc")
    public final void setLongDesc(String value) {
        setAttribute("longdesc", value);
    }

    /**
     * <p>Gets frame margin height.</p>
     */
    @DOMNameAttribute(name = "marginHeight")
    @ApiMarker
    @PropertyAttribute
    @PublicApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", alias = "", group = "", tag = "", note = "", docId = "P:Aspose.Html.HTMLIFrameElement.MarginHeight")
    public final String getMarginHeight() {
        // Like the other margin and size getters, this returns the raw attribute text and an empty
        // string when the attribute is absent.
        return getAttributeOrDefault("marginheight", StringConstants.EMPTY);
    }

    /**
     * <p>Sets frame margin height.</p>
     */
    @DOMNameAttribute(name = "marginHeight")
    @ApiMarker
    @PropertyAttribute
    @PublicApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", alias = "", group = "", tag = "", note = "", docId = "P:Aspose.Html.HTMLIFrameElement.MarginHeight")
    public final void setMarginHeight(String value) {
        setAttribute("marginheight", value);
    }

    /**
     * <p>Gets frame margin width.</p>
     */
    @DOMNameAttribute(name = "marginWidth")
    @ApiMarker
    @PropertyAttribute
    @PublicApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", alias = "", group = "", tag = "", note = "", docId = "P:Aspose.Html.HTMLIFrameElement.MarginWidth")
    public final String getMarginWidth() {
        return getAttributeOrDefault("marginwidth", StringConstants.EMPTY);
    }

    /**
     * <p>Sets frame margin width.</p>
     */
    @DOMNameAttribute(name = "marginWidth")
    @ApiMarker
    @PropertyAttribute
    @PublicApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", alias = "", group = "", tag = "", note = "", docId = "P:Aspose.Html.HTMLIFrameElement.MarginWidth")
    public final void setMarginWidth(String value) {
        setAttribute("marginwidth", value);
    }

    /**
     * <p>Gets frame name.</p>
     */
    @DOMNameAttribute(name = "name")
    @ApiMarker
    @PropertyAttribute
    @PublicApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", alias = "", group = "", tag = "", note = "", docId = "P:Aspose.Html.HTMLIFrameElement.Name")
    public final String getName() {
        // The frame name is the plain name attribute, read with an empty-string default like the
        // others.
        return getAttributeOrDefault("name", StringConstants.EMPTY);
    }

    /**
     * <p>Sets frame name.</p>
     */
    @DOMNameAttribute(name = "name")
    @ApiMarker
    @PropertyAttribute
    @PublicApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", alias = "", group = "", tag = "", note = "", docId = "P:Aspose.Html.HTMLIFrameElement.Name")
    public final void setName(String value) {
        setAttribute("name", value);
    }

    /**
     * <p>Gets request frame scrollbars.</p>
     */
    @DOMNameAttribute(name = "scrolling")
    @ApiMarker
    @PropertyAttribute
    @PublicApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", alias = "", group = "", tag = "", note = "", docId = "P:Aspose.Html.HTMLIFrameElement.Scrolling")
    public final String getScrolling() {
        // Returned as stored, with no mapping of the value to a fixed set of choices here.
        return getAttributeOrDefault("scrolling", StringConstants.EMPTY);
    }

    /**
     * <p>Sets request frame scrollbars.</p>
     */
    @DOMNameAttribute(name = "scrolling")
    @ApiMarker
    @PropertyAttribute
    @PublicApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", alias = "", group = "", tag = "", note = "", docId = "P:Aspose.Html.HTMLIFrameElement.Scrolling")
    public final void setScrolling(String value) {
        setAttribute("scrolling", value);
    }

    /**
     * <p>Gets a frame source.</p>
     */
    @DOMNameAttribute(name = "src")
    @ApiMarker
    @PropertyAttribute
    @PublicApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", alias = "", group = "", tag = "", note = "", docId = "P:Aspose.Html.HTMLIFrameElement.Src")
    public final String getSrc() {
        // getContentDocument depends on this value. An absent or empty src makes that method
        // return null before any URL is resolved.
        return getAttributeOrDefault("src", StringConstants.EMPTY);
    }

    /**
     * <p>Sets a frame source.</p>
     */
    @DOMNameAttribute(name = "src")
    @ApiMarker
    @PropertyAttribute
    @PublicApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", alias = "", group = "", tag = "", note = "", docId = "P:Aspose.Html.HTMLIFrameElement.Src")
    public final void setSrc(String value) {
        // Setting src does not touch the cached content document. A new src therefore only affects
        // the result on an element whose document has not been loaded yet.
        setAttribute("src", value);
    }

    /**
     * <p>Gets frame width.</p>
     */
    @DOMNameAttribute(name = "width")
    @ApiMarker
    @PropertyAttribute
    @PublicApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", alias = "", group = "", tag = "", note = "", docId = "P:Aspose.Html.HTMLIFrameElement.Width")
    public final String getWidth() {
        // Width follows the same string handling as height.
        return getAttributeOrDefault("width", StringConstants.EMPTY);
    }

    /**
     * <p>Sets frame width.</p>
     */
    @DOMNameAttribute(name = "width")
    @ApiMarker
    @PropertyAttribute
    @PublicApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", alias = "", group = "", tag = "", note = "", docId = "P:Aspose.Html.HTMLIFrameElement.Width")
    public final void setWidth(String value) {
        setAttribute("width", value);
    }

    /**
     * Public constructor that passes the element's DOM name and owning document unchanged to
     * HTMLElement.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(docId = "M:Aspose.Html.HTMLIFrameElement.#ctor(DOMName,Document)")
    public HTMLIFrameElement(DOMName name, Document2 doc) {
        super(name, doc);
    }

    /**
     * <p>Helper functions for {@link HTMLIFrameElement}.</p>
     */
    @PublicApiMarker
    @HelperMarker
    @DocReferenceAttribute(docId = "T:Aspose.Html.HTMLIFrameElement.HTMLIFrameElementHelper")
    public static class HTMLIFrameElementHelper {
        /**
         * <p>Gets document with the frame’s contents.</p>
         */
        @PublicApiMarker
        @HelperMarker
        @DocReferenceAttribute(docId = "M:Aspose.Html.HTMLIFrameElement.HTMLIFrameElementHelper.GetContentDocument(HTMLIFrameElement)")
        public static HTMLDocument getContentDocument2(HTMLIFrameElement object) {
            // Forwards to the instance getter, so it shares that method's caching and network
            // behavior. A null argument throws NullPointerException.
            return object.getContentDocument();
        }
    }

}
