/*
 * After relayout, adds one ConnectorSegment per non-blank point. Its x is the point position, and
 * its y is adjust value 0 times that position plus adjust value 1.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;

class SeriesPointLayout extends ConnectorShapeBase {
    SeriesPointLayout(ShapeModel shapeModel, LayoutContext layoutContext) {
        super(shapeModel, layoutContext);
        relayout();

        for (int i = 0; i < getLayoutContext().points.size(); ++i) {
            if (!getLayoutContext().points.get_Item(i).getDataPoint().isBlank()) {
                ConnectorSegment segment = new ConnectorSegment();
                initSegment(segment);
                segments.addItem(segment);
                segment.setY(getAdjustValues()[0] * getLayoutContext().points.get_Item(i).getPosition() + getAdjustValues()[1]);
                segment.setX(getLayoutContext().points.get_Item(i).getPosition());
                // The 0.5 shift applies only when the series settings enable the offset and the
                // series shape is not a TextPlaceholder. y was already set from the unshifted
                // position, so position 3 with adjust values 2 and 1 gives y 7 and x 3.5.
                if (getLayoutContext().getSeries().shape.getSettings().isOffsetEnabled() && !TypeChecks.isOfType(getLayoutContext().getSeries().shape,
                        TextPlaceholder.class)) {
                    segment.setX(segment.getX() + 0.5D);
                }
            }
        }

    }
}
