/*
 * Models a frame element whose presentational properties are plain attribute reads and writes,
 * plus a contentDocument property that fetches and parses the page named by src. On first access,
 * getContentDocument resolves src against the owner document's base URI using the network
 * service's URL resolver. It then sends the request through the context's network and, if the
 * response reports success, passes it to the browser context's document loader. The resulting
 * HTMLDocument is cached in the document field. Response and request are disposed in nested
 * finally blocks, in that order, whether loading succeeds or throws.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.ElementCast;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMName;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.net.RequestMessage;
import com.belvovio.comparison.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.comparison.internal.c.a.h.services.INetworkService;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.DOMMember;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;

@DOMNameAttribute(name = "HTMLFrameElement")
@DOMMember
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(documented = true, source = "origin", remarks = "", summary = "", seeAlso = "", seeAlsoText = "", reference = "T:Aspose.Html.HTMLFrameElement")
public class HTMLFrameElement extends HTMLElement {
    /**
     * Cache for the loaded frame document; it stays null until a load succeeds. Nothing in this
     * class resets it, so changing src after a successful load does not cause a reload.
     */
    @FieldAttribute
    @DocReferenceAttribute(reference = "F:Aspose.Html.HTMLFrameElement.document")
    private HTMLDocument document;
    
    @DOMNameAttribute(name = "contentDocument")
    @DOMMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(documented = true, source = "origin", remarks = "", summary = "", seeAlso = "", seeAlsoText = "", reference = "P:Aspose.Html.HTMLFrameElement.ContentDocument")
    public final HTMLDocument getContentDocument() {
        // Loaded on first access from the src URL and cached afterwards.
        if (this.document == null) {
            // An empty or missing src returns null without caching anything. A later setSrc
            // followed by another access will then attempt a load.
            if (StringConstants.isNullOrEmpty(getSrc())) {
                return null;
            }
            // getSrc is read a second time here. Turning a relative src into an absolute Url is
            // left to the resolver, which works from the owner document's base URI.
            Url url = getOwnerDocument().getContext().getService(INetworkService.class).getUrlResolver().resolve(getOwnerDocument().getBaseURI(), getSrc());
            RequestMessage request = new RequestMessage(url);
            
            
            try {
                // If send throws, the exception propagates after the request is disposed and
                // document stays null, so the next access sends the request again.
                ResponseMessage response = getOwnerDocument().
                        getContext().getNetwork().send(request);
                
                
                try {
                    // An unsuccessful response leaves document null and the method returns null.
                    // Every later access therefore repeats the network request.
                    if (response.isSuccess()) {
                        // The owner document's context must be a BrowserContext, or this cast
                        // throws ClassCastException. The loader consumes the response here, before
                        // the finally block below disposes it.
                        this.document = ElementCast.cast(((BrowserContext) getOwnerDocument().
                                getContext()).getDocumentLoader().load(
                                        response), HTMLDocument.class);
                    }
                } finally {
                    // Runs whether or not loading succeeded, releasing the response after the
                    // loader has finished with it.
                    if (response != null) {
                        response.dispose();
                    }
                }
            } finally {
                // The request is disposed last, after the inner finally block has released the
                // response.
                if (request != null) {
                    request.dispose();
                }
            }
        }
        // Returns the cached document, the one just loaded, or null when the load did not succeed.
        return this.document;
    }
    
    @DOMNameAttribute(name = "frameBorder")
    @DOMMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(documented = true, source = "origin", remarks = "", summary = "", seeAlso = "", seeAlsoText = "", reference = "P:Aspose.Html.HTMLFrameElement.FrameBorder")
    public final String getFrameBorder() {
        // The attribute name is all lower case, while the DOM property is frameBorder.
        return getAttributeOrDefault("frameborder", StringConstants.EMPTY);
    }
    
    @DOMNameAttribute(name = "frameBorder")
    @DOMMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(documented = true, source = "origin", remarks = "", summary = "", seeAlso = "", seeAlsoText = "", reference = "P:Aspose.Html.HTMLFrameElement.FrameBorder")
    public final void setFrameBorder(String value) {
        setAttribute("frameborder", value);
    }
    
    @DOMNameAttribute(name = "longDesc")
    @DOMMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(documented = true, source = "origin", remarks = "", summary = "", seeAlso = "", seeAlsoText = "", reference = "P:Aspose.Html.HTMLFrameElement.LongDesc")
    public final String getLongDesc() {
        // Falls back to an empty string when no longdesc attribute is present.
        return getAttributeOrDefault("longdesc", StringConstants.EMPTY);
    }
    
    @DOMNameAttribute(name = "longDesc")
    @DOMMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(documented = true, source = "origin", remarks = "", summary = "", seeAlso = "", seeAlsoText = "", reference = "P:Aspose.Html.HTMLFrameElement.LongDesc")
    public final void setLongDesc(String value) {
        setAttribute("longdesc", value);
    }
    
    @DOMNameAttribute(name = "marginHeight")
    @DOMMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(documented = true, source = "origin", remarks = "", summary = "", seeAlso = "", seeAlsoText = "", reference = "P:Aspose.Html.HTMLFrameElement.MarginHeight")
    public final String getMarginHeight() {
        // The margin is returned as the raw attribute string; it is not parsed as a number.
        return getAttributeOrDefault("marginheight", StringConstants.EMPTY);
    }
    
    @DOMNameAttribute(name = "marginHeight")
    @DOMMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(documented = true, source = "origin", remarks = "", summary = "", seeAlso = "", seeAlsoText = "", reference = "P:Aspose.Html.HTMLFrameElement.MarginHeight")
    public final void setMarginHeight(String value) {
        setAttribute("marginheight", value);
    }
    
    @DOMNameAttribute(name = "marginWidth")
    @DOMMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(documented = true, source = "origin", remarks = "", summary = "", seeAlso = "", seeAlsoText = "", reference = "P:Aspose.Html.HTMLFrameElement.MarginWidth")
    public final String getMarginWidth() {
        // Like marginheight, this value is returned as stored, with an empty fallback.
        return getAttributeOrDefault("marginwidth", StringConstants.EMPTY);
    }
    
    @DOMNameAttribute(name = "marginWidth")
    @DOMMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(documented = true, source = "origin", remarks = "", summary = "", seeAlso = "", seeAlsoText = "", reference = "P:Aspose.Html.HTMLFrameElement.MarginWidth")
    public final void setMarginWidth(String value) {
        setAttribute("marginwidth", value);
    }
    
    @DOMNameAttribute(name = "name")
    @DOMMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(documented = true, source = "origin", remarks = "", summary = "", seeAlso = "", seeAlsoText = "", reference = "P:Aspose.Html.HTMLFrameElement.Name")
    public final String getName() {
        // Falls back to an empty string when the frame has no name attribute.
        return getAttributeOrDefault("name", StringConstants.EMPTY);
    }
    
    @DOMNameAttribute(name = "name")
    @DOMMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(documented = true, source = "origin", remarks = "", summary = "", seeAlso = "", seeAlsoText = "", reference = "P:Aspose.Html.HTMLFrameElement.Name")
    public final void setName(String value) {
        setAttribute("name", value);
    }
    
    @DOMNameAttribute(name = "noResize")
    @DOMMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(documented = true, source = "origin", remarks = "", summary = "", seeAlso = "", seeAlsoText = "", reference = "P:Aspose.Html.HTMLFrameElement.NoResize")
    public final boolean getNoResize() {
        // True whenever the attribute is present, whatever its value, so noresize="false" still
        // reads as true.
        return hasAttribute("noresize");
    }
    
    @DOMNameAttribute(name = "noResize")
    @DOMMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(documented = true, source = "origin", remarks = "", summary = "", seeAlso = "", seeAlsoText = "", reference = "P:Aspose.Html.HTMLFrameElement.NoResize")
    public final void setNoResize(boolean value) {
        // Passing true adds the attribute and false removes it, which keeps getNoResize consistent
        // with the value set here.
        toggleAttribute("noresize", value);
    }
    
    @DOMNameAttribute(name = "scrolling")
    @DOMMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(documented = true, source = "origin", remarks = "", summary = "", seeAlso = "", seeAlsoText = "", reference = "P:Aspose.Html.HTMLFrameElement.Scrolling")
    public final String getScrolling() {
        // The scrolling value is returned as stored, with no check against the allowed keywords.
        return getAttributeOrDefault("scrolling", StringConstants.EMPTY);
    }
    
    @DOMNameAttribute(name = "scrolling")
    @DOMMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(documented = true, source = "origin", remarks = "", summary = "", seeAlso = "", seeAlsoText = "", reference = "P:Aspose.Html.HTMLFrameElement.Scrolling")
    public final void setScrolling(String value) {
        setAttribute("scrolling", value);
    }
    
    @DOMNameAttribute(name = "src")
    @DOMMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(documented = true, source = "origin", remarks = "", summary = "", seeAlso = "", seeAlsoText = "", reference = "P:Aspose.Html.HTMLFrameElement.Src")
    public final String getSrc() {
        // The empty-string fallback is what getContentDocument treats as having no frame content.
        return getAttributeOrDefault("src", StringConstants.EMPTY);
    }
    
    @DOMNameAttribute(name = "src")
    @DOMMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(documented = true, source = "origin", remarks = "", summary = "", seeAlso = "", seeAlsoText = "", reference = "P:Aspose.Html.HTMLFrameElement.Src")
    public final void setSrc(String value) {
        // Setting src does not clear the cached document, so getContentDocument keeps returning
        // whatever was loaded earlier.
        setAttribute("src", value);
    }
    
    @ConstructorAttribute
    @DocReferenceAttribute(reference = "M:Aspose.Html.HTMLFrameElement.#ctor(DOMName,Document)")
    public HTMLFrameElement(DOMName name, Document doc) {
        // All element setup is delegated to HTMLElement. The document cache starts out null.
        super(name, doc);
    }
}
