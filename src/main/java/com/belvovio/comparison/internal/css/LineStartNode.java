package com.belvovio.comparison.internal.css;

/** 
 Represents a line start node.
*/
public class LineStartNode extends DocNode implements NodeVisitable, Depthed
{
    private int index;
    /**
     * A new node starts at depth 2; setDepth and setDepthRaw both assign this field with no range
     * check.
     */
    private int depth = 2;

    /** 
     Initialize a new <c>LineStartNode</c> using specified document.

     @param doc Current document.
     @param index New index.
    */
    public LineStartNode(Document3 doc, int index)
    {
        super(doc);
        this.index = index;
    }

    /** 
     Index of the node.

     @return Node index.

     @see #setIndex(int)
    */
    public final int getIndex()
    {
        return this.index;
    }

    /** 
     Index of the node.

     @param value New index.

     @see #getIndex()
    */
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
        // Writes the field directly, so no document change notification is raised, unlike
        // Comment.setPosition.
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
        // A line start has no state of its own: this getter is fixed at -1 and the matching setter
        // discards its value.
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
        // Code 34 marks a line start and 33 a line end; matchers test node types against these
        // codes.
        return 34;
    }

    @Override
    public final boolean accept(NodeVisitor2 visitor) throws Exception
    {
        // The visitor's result goes through continueVisit, which decides whether traversal goes on
        // past this node.
        return continueVisit(visitor.visitLineStart(this));
    }
}
