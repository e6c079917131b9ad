/*
 * A graphical object whose diagram content lives in DiagramData and is drawn through a lazily
 * created GroupShape. That group is kept in line with this shape's transform. convertToSmartArt
 * adds a SmartArt in the parent group at this shape's frame, with the layout chosen from the
 * diagram's layout id. It then copies the group's shapes into the SmartArt.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.InvalidOperationException;

public class LegacyDiagram extends GraphicalObject implements ILegacyDiagram {
    private GroupShape group;

    public final ISmartArt convertToSmartArt() {
        // Conversion needs a parent group, because the new SmartArt is added to that group's
        // shapes.
        if (getParentGroupShape() == null) {
            throw new InvalidOperationException("ParentGroup can not be null.");
        } else {
            final ShapeCollection shapes = (ShapeCollection) getParentGroupShape().getShapes();
            final ShapeFrame frame = getShapeFrame();
            // The position and size of the new SmartArt are taken from this shape's frame.
            final ISmartArt smartArt = shapes.addSmartArt(frame.getX(), frame.getY(), frame.getWidth(), frame.getHeight(), SmartArtHelper.getSmartArtLayout(getDiagramData().getLayoutId()));
            SmartArtHelper.copyDiagramContent(smartArt, getDiagramData().getLayoutId(), getDiagramGroup().getShapes());
            return smartArt;
        }
    }

    @Override
    void renderTo(Graphics2 graphics, RenderContext renderContext, InterruptionToken interruptionToken) {
        getDiagramGroup().renderTo(graphics, renderContext, interruptionToken);
    }

    LegacyDiagram(IShapeParent parent) {
        super(parent, new DiagramData());
    }

    final DiagramData getDiagramData() {
        return (DiagramData) super.getPptxProps();
    }

    final GroupShape getDiagramGroup() {
        // The group is created once, but its transform is copied again on every call. Later moves,
        // resizes, flips or rotations of this shape are therefore reflected before rendering or
        // conversion.
        if (group == null) {
            group = new GroupShape(this);
        }

        final ChangeArgs geometryWidth = getShapeTransform();
        group.getTransform().setValues(geometryWidth.getLeft(), geometryWidth.getTop(),
                geometryWidth.getWidth(), geometryWidth.getHeight(),
                geometryWidth.getFlipH(), geometryWidth.getFlipV(),
                geometryWidth.getRotation());
        return group;
    }

    @Override
    IFormatNode getPptxProps() {
        // Both property accessors return the DiagramData passed to the superclass constructor.
        return getDiagramData();
    }

    @Override
    DataHolder getShapeProps() {
        return getDiagramData();
    }
}
