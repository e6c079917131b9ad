/*
 * Declares a shape visitor that moves shapes vertically by offset: freeform positions, text range
 * locations and path points get offset added to Y, and X is kept. Groups, freeforms and group
 * properties visit their children after the base visit, so nested shapes are shifted too. Null
 * child lists are skipped.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.geometry.PointF;
import com.belvovio.comparison.internal.layout5.base.shapes.FreeformShape;
import com.belvovio.comparison.internal.layout5.base.shapes.GroupShapeProperties;
import com.belvovio.comparison.internal.layout5.base.shapes.PointPath;
import com.belvovio.comparison.internal.layout5.base.shapes.ShapeGroup;
import com.belvovio.comparison.internal.layout5.base.shapes.ShapeVisitor;
import com.belvovio.comparison.internal.layout5.base.shapes.TextRangeShape;

class ShapeOffsetProcessor extends RunFormatterBase {

    private static class OffsetVisitor extends ShapeVisitor {
        /**
         * Added to every Y coordinate the visitor updates.
         */
        private float offset;

        @Override
        public void visitGroup(ShapeGroup group) {
            super.visitGroup(group);
            if (group.getChildren() != null) {
                for (int i = 0; i < group.getChildren().getCount(); i++) {
                    group.getChildren().get(i).accept(this);
                }
            }
        }

        @Override
        public void visitFreeform(FreeformShape freeform) {
            super.visitFreeform(freeform);
            // The freeform is shifted before its children, and each child is then shifted by its
            // own visit.
            freeform.setPosition(new PointF(freeform.getPosition().getX(), freeform.getPosition().getY() + offset));
            if (freeform.getChildren() != null) {
                for (int i = 0; i < freeform.getChildren().getCount(); i++) {
                    freeform.getChildren().get(i).accept(this);
                }
            }
        }

        @Override
        public void visitTextRange(TextRangeShape fromToTextRange) {
            super.visitTextRange(fromToTextRange);
            fromToTextRange.setLocation(new PointF(fromToTextRange.getLocation().getX(), fromToTextRange.getLocation().getY() + offset));
        }

        @Override
        public void visitGroupProperties(GroupShapeProperties cNvGroup) {
            super.visitGroupProperties(cNvGroup);
            if (cNvGroup.getChildren() != null) {
                for (int i = 0; i < cNvGroup.getChildren().getCount(); i++) {
                    cNvGroup.getChildren().get(i).accept(this);
                }
            }
        }

        @Override
        public void visitPointPath(PointPath cNvFree) {
            super.visitPointPath(cNvFree);
            // rotate through the points, re-adding each one shifted vertically
            for (PointF point : (PointF[]) cNvFree.getPoints().toArray(new PointF[0])) {
                cNvFree.getPoints().remove(0);
                cNvFree.getPoints().add(new PointF(point.getX(), point.getY() + offset));
            }
        }
    }
}
