/*
 * A shape that hands two property sets, one typed IFormatNode and one IFrameFormat, to the Shape
 * base, creating empty ones when a constructor omits them. Every constructor then installs a fresh
 * ChangeArgs transform and a GraphicalObjectLock. The props getters narrow the base getters back
 * to those two types.
 */
package com.belvovio.comparison.internal.c.a.s;

public class GraphicalObject extends Shape implements IGraphicalObject {


    GraphicalObject(ParentElement parentImmediate) {
        super(parentImmediate, new IFormatNode(), new IFrameFormat());
        onSketchFormatChanged();
    }

    GraphicalObject(ParentElement parentImmediate, IFormatNode pptxUnsupportedProps) {
        super(parentImmediate, pptxUnsupportedProps, new IFrameFormat());
        onSketchFormatChanged();
    }

    GraphicalObject(ParentElement parentImmediate, IFormatNode pptxUnsupportedProps, IFrameFormat pptUnsupportedProps) {
        super(parentImmediate, pptxUnsupportedProps, pptUnsupportedProps);
        onSketchFormatChanged();
    }

    /**
     * Runs last in each constructor. If the lock were replaced by one that does not implement
     * IGraphicalObjectLock, the cast in getGraphicalObjectLock would fail.
     */
    private void onSketchFormatChanged() {
        setTransformProps(new ChangeArgs());
        super.setShapeLock(new GraphicalObjectLock());
    }


    @Override
    boolean hasVisibleContent() {
        return true;
    }

    IFormatNode getPptxProps() {
        // This calls super rather than this, so the getShapeProps override below does not recurse
        // into itself.
        return (IFormatNode) super.getShapeProps();
    }

    IFrameFormat getPptProps() {
        return (IFrameFormat) super.getProps();
    }

    @Override
    public final IGraphicalObjectLock getGraphicalObjectLock() {
        return (IGraphicalObjectLock) super.getShapeLock();
    }

    @Override
    ITextFormatHolder getProps() {
        return getPptProps();
    }

    @Override
    DataHolder getShapeProps() {
        return getPptxProps();
    }
}
