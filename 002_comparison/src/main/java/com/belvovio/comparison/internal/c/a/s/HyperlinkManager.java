/*
 * Attaches and detaches click and mouse-over hyperlinks on the container given to its constructor.
 * Each set method builds a new external link of action type 1 from the URL, hands it to the
 * container and returns it so the caller can adjust it further. Each remove method passes null to
 * the container's matching setter.
 */
package com.belvovio.comparison.internal.c.a.s;

public final class HyperlinkManager implements IHyperlinkManager, IShapeParent {
    private IHyperlinkContainer container;

    @Override
    public final IHyperlink setExternalHyperlinkClick(String url) {
        Hyperlink link = new Hyperlink(url);
        this.getContainer().setHyperlinkClick(link);
        return link;
    }

    @Override
    public final void removeHyperlinkClick() {
        this.getContainer().setHyperlinkClick(null);
    }

    @Override
    public final IHyperlink setExternalHyperlinkMouseOver(String url) {
        Hyperlink link = new Hyperlink(url);
        this.getContainer().setHyperlinkMouseOver(link);
        return link;
    }

    @Override
    public final void removeHyperlinkMouseOver() {
        this.getContainer().setHyperlinkMouseOver(null);
    }

    HyperlinkManager(IHyperlinkContainer container) {
        this.container = container;
    }

    @Override
    public final IShapeParent getParent_Immediate() {
        return (IShapeParent) this.container;
    }

    final IHyperlinkContainer getContainer() {
        return this.container;
    }
}
