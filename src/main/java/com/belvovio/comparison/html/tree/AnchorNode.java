/*
 * Adapts an anchor element for the comparison tree. Href, Hreflang, Rel, Rev, Target, Title, Id
 * and ClassName are read from and written to the wrapped HtmlAnchorElement, while Align is kept
 * only in a field of this wrapper. Each getter carries a ComparisonAttribute name, and its
 * matching setter reuses that name with enabled set to false. Title has a getter only.
 * NodeWrapper.createSectionNode builds this class for nodes named "A", and the NodeWrapper
 * constructor fills in children, attributes and the parent link.
 */
package com.belvovio.comparison.html.tree;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.html.model.nodes.LinkElement;
import com.belvovio.comparison.html.model.nodes.StyledElement;
import com.belvovio.comparison.internal.html.HtmlAnchorElement;

/**
 * The anchor node.
 */
public class AnchorNode extends NodeWrapper implements StyledElement, LinkElement
{
    /**
     * Not backed by the wrapped element. It starts null and holds only what setAlign stores, so
     * editing the element's align attribute never changes it.
     */
    private String align;
    
    /**
     * getWrappedNode returns the node passed here, which is why the HtmlAnchorElement downcast in
     * every accessor below succeeds.
     */
    public AnchorNode(HtmlAnchorElement post)
    {
        super(post);
    }

    @Override
    @ComparisonAttribute(value = "Href")
    public final String getHref()
    {
        // Reads the element on every call with no caching, so a change made through setHref or
        // directly on the element shows up on the next read.
        return ((HtmlAnchorElement)this.getWrappedNode()).getHref();
    }

    @ComparisonAttribute(value = "Href", enabled = false)
    public final void setHref(String value)
    {
        ((HtmlAnchorElement)this.getWrappedNode()).setHref(value);
    }

    @Override
    @ComparisonAttribute(value = "Hreflang")
    public final String getHreflang()
    {
        return ((HtmlAnchorElement)this.getWrappedNode()).getHreflang();
    }

    @ComparisonAttribute(value = "Hreflang", enabled = false)
    public final void setHreflang(String value)
    {
        ((HtmlAnchorElement)this.getWrappedNode()).setHreflang(value);
    }

    @Override
    @ComparisonAttribute(value = "Rel")
    public final String getRel()
    {
        return ((HtmlAnchorElement)this.getWrappedNode()).getRel();
    }

    @ComparisonAttribute(value = "Rel", enabled = false)
    public final void setRel(String value)
    {
        ((HtmlAnchorElement)this.getWrappedNode()).setRel(value);
    }

    @Override
    @ComparisonAttribute(value = "Rev")
    public final String getRev()
    {
        return ((HtmlAnchorElement)this.getWrappedNode()).getRev();
    }

    @ComparisonAttribute(value = "Rev", enabled = false)
    public final void setRev(String value)
    {
        ((HtmlAnchorElement)this.getWrappedNode()).setRev(value);
    }

    @ComparisonAttribute(value = "Target")
    public final String getTarget()
    {
        return ((HtmlAnchorElement)this.getWrappedNode()).getTarget();
    }

    @ComparisonAttribute(value = "Target", enabled = false)
    public final void setTarget(String value)
    {
        ((HtmlAnchorElement)this.getWrappedNode()).setTarget(value);
    }

    /**
     * Title is read-only here because there is no setter, so it can change only through the
     * wrapped element.
     */
    @Override
    @ComparisonAttribute(value = "Title")
    public final String getTitle()
    {
        return ((HtmlAnchorElement)this.getWrappedNode()).getTitle();
    }

    @Override
    @ComparisonAttribute(value = "Id")
    public final String getId()
    {
        return ((HtmlAnchorElement)this.getWrappedNode()).getId();
    }

    @ComparisonAttribute(value = "Id", enabled = false)
    public final void setId(String value)
    {
        ((HtmlAnchorElement)this.getWrappedNode()).setId(value);
    }

    @Override
    @ComparisonAttribute(value = "ClassName")
    public final String getClassName()
    {
        return ((HtmlAnchorElement)this.getWrappedNode()).getClassName();
    }

    @ComparisonAttribute(value = "ClassName", enabled = false)
    public final void setClassName(String value)
    {
        ((HtmlAnchorElement)this.getWrappedNode()).setClassName(value);
    }

    /**
     * Align comes from the private field rather than the element. Two anchors with identical
     * markup therefore both report null unless setAlign was called on one of them.
     */
    @Override
    @ComparisonAttribute(value = "Align")
    public final String getAlign()
    {
      return this.align;
    }
    @ComparisonAttribute(value = "Align", enabled = false)
    public final void setAlign(String value)
    {
      this.align = value;
    }
}
