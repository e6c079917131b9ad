package com.belvovio.comparison.internal.core.engine.pdf.html.elements;

import com.belvovio.comparison.internal.core.engine.pdf.html.api.FrameElement;
import com.belvovio.comparison.internal.c.a.pd.e.html.DocumentImpl;
import com.belvovio.comparison.internal.core.engine.pdf.html.dom.ElementOwner;
import com.belvovio.comparison.internal.core.engine.pdf.html.loading.LoadOptions;
import com.belvovio.comparison.internal.core.engine.pdf.html.net.ResourceResponse;
import com.belvovio.comparison.internal.core.engine.pdf.html.util.CssUtils;
import com.belvovio.comparison.internal.c.a.pd.e.tableborders.ElementVisitor;

/**
 * Frame element
 */
public class HtmlFrameElement extends HtmlElement implements FrameElement {
    /**
     * Initializes a new instance of the HtmlFrameElement class
     */
    public HtmlFrameElement(ElementOwner owner, DocumentImpl ownerDoc) {
        super(owner, ownerDoc);
    }

    /**
     * Gets the frameborder property
     */
    public String getFrameborder() {
        return getAttribute("frameborder", com.belvovio.comparison.internal.core.engine.pdf.html.system.primitives.StringUtils.EMPTY);
    }

    /**
     * Sets the frameborder property
     */
    public void setFrameborder(String value) {
        setAttribute("frameborder", value);
    }

    /**
     * Gets the long desc property
     */
    public String getLongdesc() {
        return getAttribute("longdesc", com.belvovio.comparison.internal.core.engine.pdf.html.system.primitives.StringUtils.EMPTY);
    }

    /**
     * Sets the long desc property
     */
    public void setLongdesc(String value) {
        setAttribute("longdesc", value);
    }

    /**
     * Gets the margin height
     */
    public String getMarginHeight() {
        return getAttribute("marginheight", com.belvovio.comparison.internal.core.engine.pdf.html.system.primitives.StringUtils.EMPTY);
    }

    /**
     * Sets the margin height
     */
    public void setMarginHeight(String value) {
        setAttribute("marginheight", value);
    }

    /**
     * Gets the margin width
     */
    public String getMarginWidth() {
        return getAttribute("marginwidth", com.belvovio.comparison.internal.core.engine.pdf.html.system.primitives.StringUtils.EMPTY);
    }

    /**
     * Sets the margin width
     */
    public void setMarginWidth(String value) {
        setAttribute("marginwidth", value);
    }

    /**
     * Gets the name propert
     */
    public String getName() {
        return getAttribute("name", com.belvovio.comparison.internal.core.engine.pdf.html.system.primitives.StringUtils.EMPTY);
    }

    /**
     * Sets the name propert
     */
    public void setName(String value) {
        setAttribute("name", value);
    }

    /**
     * Gets the no resize frame property
     */
    public boolean isNoresize() {
        // Presence alone means true, so noresize="false" still reads as true.
        return hasAttribute("noresize");
    }

    /**
     * Sets the no resize frame property
     */
    public void setNoresize(boolean value) {
        setAttributeFlag("noresize", value);
    }

    /**
     * Gets whether it has scrolling
     */
    public String getScrolling() {
        return getAttribute("scrolling", com.belvovio.comparison.internal.core.engine.pdf.html.system.primitives.StringUtils.EMPTY);
    }

    /**
     * Sets the scrolling property
     */
    public void setScrolling(String value) {
        setAttribute("scrolling", value);
    }

    /**
     * Gets the source
     */
    public String getSrc() {
        return getAttribute("src", com.belvovio.comparison.internal.core.engine.pdf.html.system.primitives.StringUtils.EMPTY);
    }

    /**
     * Sets the source
     */
    public void setSrc(String value) {
        setAttribute("src", value);
    }

    /**
     * Cached only after a successful load. An empty src, a failed load or a non-Artifact result
     * leaves it null, so the next call tries again.
     */
    private Artifact contentDocument;

    /**
     * Gets the content document
     */
    public Artifact getContentDocument() {
        if (contentDocument == null) {
            // Prevent a null URI
            if (com.belvovio.comparison.internal.core.engine.pdf.html.system.primitives.StringUtils.isNullOrEmpty(getSrc())) {
                return null;
            }

            // src is resolved against the settings' base URI. The loader is expected to return a
            // response object; failure is reported through getError.
            ResourceResponse result =
                    getOwnerDocument().getContext().getSettings().getResourceLoader()
                            .load(getOwnerDocument().getContext().getSettings().getBaseUri(),
                                    getSrc(), new LoadOptions());

            // Give up when loading failed or returned no content
            if (result.getError() != null || result.getContent() == null) {
                return null;
            }

            // The raw content is decoded to text with the context's decoder before it is parsed as
            // a frame document.
            String content = getOwnerDocument().getContext().getTextDecoder()
                    .decode(result.getContent());

            // tryCast gives null when the loaded document is not an Artifact, and that null is
            // cached as "not loaded".
            contentDocument =
                    CssUtils.tryCast(getOwnerDocument().getContext().createFrameDocument(this).loadContent(content), Artifact.class);
        }

        return contentDocument;
    }

    /**
     * A frame is a leaf for visitors: there is no end callback, and neither children nor the
     * loaded content document are traversed.
     */
    @Override
    public void acceptVisitor(ElementVisitor visitor) {
        visitor.visit(this);
    }
}
