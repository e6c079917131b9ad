/*
 * A BaseRenderer that treats every element as not ignored and hands child rendering to
 * PageRenderer. It also builds a span, appends it to the given page node and returns it, and gets
 * field comments from FieldFactory.
 */
package com.belvovio.comparison.internal.css;

final class BaseRendererAdapter extends BaseRenderer
{
    BaseRendererAdapter(final RenderPaint paint, final RenderState renderState, final ResourceSet resourceSet, final ViewSettings ViewSettings, final RenderLogger RenderLogger, final RenderCanvas RenderCanvas, final RenderContext2 RenderContext2) {
        super(paint, renderState, resourceSet, ViewSettings, RenderLogger, RenderCanvas, RenderContext2);
    }
    
    @Override
    protected final boolean isIgnored(final String name, final PageNode pageNode, final ChangeEvent changeEvent) {
        // Returns false whatever the name, node or event is, so no element is skipped.
        return false;
    }
    
    @Override
    protected final void renderChildren(final PageNode pageNode) throws Exception {
        PageRenderer.render(pageNode);
    }
    
    @Override
    protected final SpanNode2 createSpan(final PageNode pageNode, final int start, final int end, final ChangeEvent changeEvent) throws Exception {
        final SpanNode2 spanNode2 = new SpanNode2(pageNode.getOwnerDocument(), end, true, null, changeEvent);
        final XmlElementHandler handler = DefaultSettings.getElementHandler();
        final SpanNode2 spanNode3 = spanNode2;
        final PageNode pageNode2 = pageNode;
        final XmlElementHandler xmlElementHandler = handler;
        // The span is attached to the page node before it is returned, so the caller gets a node
        // already in the tree.
        pageNode2.appendSpan(spanNode3);
        return spanNode2;
    }
    
    @Override
    protected final Comment createField(final PageNode pageNode, final ChangeEvent changeEvent) throws Exception {
        return FieldFactory.create(changeEvent, pageNode);
    }
}
