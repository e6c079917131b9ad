/*
 * Visits a tree of shape nodes and gives only the outermost shape its own element context. That
 * context is stored in the element map and written to the writer when the node ends, while deeper
 * nodes get nothing of their own.
 */
package com.belvovio.comparison.internal.fields2;

final class RtfNestedShapeHandler extends ShapeNodeVisitor
{
    /**
     * Counts the shape nodes started but not yet ended; 1 means the node being handled is the
     * outermost.
     */
    private int nestingDepth;
    
    RtfNestedShapeHandler(Document2 document)
    {
        super(document, 30);
    }
    
    @Override
    final int visitStart(ShapeNode key, PdfContentWriter writer) throws Exception
    {
        nestingDepth++;
        return super.visitStart(key, writer);
    }
    
    @Override
    final int visitEnd(ShapeNode key, PdfContentWriter writer) throws Exception
    {
        // Checked before the decrement so the outermost node still sees 1. It relies on handleNode
        // having put an element under the same key.
        if (nestingDepth == 1)
        {
            final ElementContext2 context = (ElementContext2) getElementMap().get(key);
            context.writeTo(writer);
        }
        
        nestingDepth--;
        
        return super.visitEnd(key, writer);
    }
    
    @Override
    protected final void processShape(ShapeNode key, ElementContext2 context)
    {
    }

    @Override
    protected final boolean handleNode(ShapeNode key, PdfContentWriter writer) throws Exception
    {
        // Only nodes at the top nesting level get an element of their own.
        if (nestingDepth == 1)
        {            
            final ElementContext2 element = createElement(key);
            getElementMap().put(key, element);
            element.setShapeAttr(780, "");
        }
        
        return false;
    }
}
