/*
 * Emits HTML anchor elements for hyperlinks as the HyperlinkTracker base class drives it. canLink
 * decides whether a link is written, openHyperlink starts the a element and closeHyperlink ends
 * it, and each of these is paired with a LinkStateListener notification. resolveUrl hands URL
 * mapping to the export context.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.common.TextChecks;

final class HyperlinkWriter extends HyperlinkTracker
{
    private ExportContext context;
    private DocumentBase document;
    private LinkStateListener linkListener;
    private boolean resolveAnchors;
    
    HyperlinkWriter(final DocumentBase document, final boolean resolveAnchors, final ExportContext context, final LinkStateListener linkListener) {
        this.document = document;
        this.resolveAnchors = resolveAnchors;
        this.context = context;
        this.linkListener = linkListener;
    }
    
    @Override
    protected final void openHyperlink(final String s, final String target, final boolean b) {
        TextChecks.isNotEmpty(s);
        // The listener hears of the link before the a tag opens; in closeHyperlink it hears only
        // after the tag is closed.
        this.linkListener.onLinkStart();
        this.context.getWriter().startElement("a", 0);
        this.context.getWriter().writeAttribute("href", s);
        if (TextChecks.isNotEmpty(target)) {
            this.context.getWriter().writeAttribute("target", target);
        }
        final CssStyleBuilder cssStyleBuilder = new CssStyleBuilder();
        cssStyleBuilder.setTextDecoration("none");
        // When the flag is set, the link also gets -aw-ignore alongside the removed text
        // decoration.
        if (b) {
            cssStyleBuilder.setProperty("-aw-ignore", "true");
        }
        this.context.getStyleWriter().writeStyle(cssStyleBuilder);
    }
    
    @Override
    protected final void closeHyperlink() throws Exception {
        this.context.getWriter().endElement("a");
        this.linkListener.onLinkEnd();
    }
    
    @Override
    protected final boolean canLink(final String s, final boolean b) throws Exception {
        // Only internal references are checked. With the flag clear and resolution on, "#intro"
        // looks up bookmark "intro", and the link is dropped if no such bookmark exists.
        if (!b && this.resolveAnchors && s.startsWith("#") && BookmarkFinder.find(this.document, s.substring(1)) == null) {
            return false;
        }
        return true;
    }
    
    @Override
    protected final String resolveUrl(final String s) {
        return this.context.resolveUrl(s);
    }
}
