/*
 * Wraps a node's children in generated content. After enterPseudoElement it visits a fresh
 * GeneratedContent carrying the before text, then the children, then one carrying the after text,
 * and finally calls exitPseudoElement.
 */
package com.belvovio.comparison.internal.layout;

/**
 * Represents a pseudo element.
 */
public final class PseudoElement extends AbstractNode
{
    public PseudoElement(Document owner)
    {
        super(owner);
    }

    @Override
    public final void accept(ElementVisitor visitor, int refId)
    {
        visitor.enterPseudoElement(this);
        // The pseudo style fetched with 4 gates the before content and becomes the generated
        // node's style; that node's single CellDef holds getBeforeContent as a string.
        if (this.computedStyle.getPseudoStyle(4) != null)
        {
            final GeneratedContent content = new GeneratedContent(this.owner);
            content.computedStyle = this.computedStyle.getPseudoStyle(4);
            content.children.addItem(new CellDef(this.computedStyle.getBeforeContent().getValue().toString()));
            content.accept(visitor, refId);
        }
        for (final Object child : children)
        {
            ((ChildNode) child).accept(visitor, refId);
        }
        
        // Generate content using generated content model.
        if (this.computedStyle.getPseudoStyle(3) != null)
        {
            // Same shape as the before block, using the style fetched with 3 and getAfterContent.
            final GeneratedContent content = new GeneratedContent(this.owner);
            content.computedStyle = this.computedStyle.getPseudoStyle(3);
            content.children.addItem(new CellDef(this.computedStyle.getAfterContent().getValue().toString()));
            content.accept(visitor, refId);
        }
        
        visitor.exitPseudoElement(this);
    }
}
