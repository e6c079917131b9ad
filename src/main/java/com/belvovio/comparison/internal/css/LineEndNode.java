package com.belvovio.comparison.internal.css;

/** 
 Represents a line end node.
*/
public class LineEndNode extends DocNode implements NodeVisitable, Depthed
{
    private int index;
    /**
     * A new node starts at depth 2; setDepth and setDepthRaw assign this field unchecked.
     */
    private int depth = 2;

    public LineEndNode(Document3 doc, int index)
    {
        super(doc);
        this.index = index;
    }

    /** 
     Index of the node.

     @return Index of the node.
    */
    public final int getIndex()
    {
        return this.index;
    }

    public final void setIndex(int value)
    {
        this.index = value;
    }

    /**
     * Same assignment as setDepth, but without the deprecation mark.
     */
    final void setDepthRaw(int value)
    {
        this.depth = value;
    }

    /** 
     Default value is 2.

     @return Node depth.

     @see #setDepth(int)
    */
    @Override
    @RuntimeAnnotation
    @Deprecated
    public final int getDepth()
    {
        return depth;
    }

    /** 
     Sets the node depth.

     @param value New depth.

     @see #getDepth()
    */
    @Override
    @RuntimeAnnotation
    @Deprecated
    public final void setDepth(int value)
    {
        this.depth = value;
    }

    /** 
     @return Index of node.

     @see #setPosition(int)
    */
    @Override
    @RuntimeAnnotation
    @Deprecated
    public final int getPosition()
    {
        return getIndex();
    }

    /** 
     @param value Index of node.

     @see #getPosition()
    */
    @Override
    @RuntimeAnnotation
    @Deprecated
    public final void setPosition(int value)
    {
        // Writes the field directly with no change notification, the same as setIndex.
        this.index = value;
    }

    /** 
     Always returns -1.

     @return -1.

     @see #setStateCompat(int)
    */
    @Override
    @RuntimeAnnotation
    @Deprecated
    public final int getStateCompat()
    {
        // A line end has no state: the getter is fixed at -1 and the setter ignores its value.
        return -1;
    }

    /** 
     Does nothing.

     @param value Ignored.

     @see #getStateCompat()
    */
    @Override
    @RuntimeAnnotation
    @Deprecated
    public final void setStateCompat(int value)
    {
    }

    @Override
    public final int getNodeType()
    {
        // Code 33 marks a line end, paired with 34 for a line start.
        return 33;
    }

    @Override
    public final boolean accept(NodeVisitor2 visitor) throws Exception
    {
        // continueVisit turns the visitor's result into the decision to keep traversing.
        return continueVisit(visitor.visitLineEnd(this));
    }
}
