// Stand-in for the note engine's page title (internal.document.render.PageTitle; PageHeader in the product's
// summary page code): the title paragraph (RichText) at the top of a page.
package com.belvovio.comparison.internal.document.render;

public class PageTitle extends ao implements N {

    public PageTitle() {
        super(NodeType.Title);
    }

    /** The title text, or null when the title has none. */
    public RichText kyh() {
        return children.isEmpty() ? null : (RichText) children.get(0);
    }

    /** Replaces the title text. */
    public void e(RichText value) {
        children.clear();
        add(value);
    }

    public RichText getLeftFrame() {
        return kyh();
    }

    public void setLeftFrame(RichText value) {
        e(value);
    }

    @Override
    public float kuv() {
        return 0;
    }

    @Override
    public float kuw() {
        return 0;
    }
}
