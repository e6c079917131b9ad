/*
 * Graphics visitor that moves shapes and positioned elements by a fixed offset and then passes
 * them to the wrapped base transformer. The x and y shifts are read from the m11 and m12
 * components of the TransformElement's transform.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.core.formats.pd.engine.drawing.Point2;
import com.belvovio.comparison.internal.core.formats.pd.engine.graphics.model.PositionedElement;
import com.belvovio.comparison.internal.core.formats.pd.engine.graphics.model.ShapeElement;
import com.belvovio.comparison.internal.core.formats.pd.engine.graphics.model.TransformElement;

class OffsetTransformer extends GraphicsTransformer {

    private final TransformElement offset;

    public OffsetTransformer (GraphicsTransformer aGTransformer, TransformElement vector){
        super(aGTransformer);
        offset = vector;
    }

    @Override
    public void visit(ShapeElement AGrapicsObject) {
        // Points 0 and 1 are always shifted and replaced with new Point2 values; with m11 10 and
        // m12 -5, (100, 200) becomes (110, 195).
        AGrapicsObject.getPoints().set_Item(0, new Point2(AGrapicsObject.getPoints().get_Item(0).getX() + offset.getTransform().m11(), AGrapicsObject.getPoints().get_Item(0).getY() + offset.getTransform().m12()));
        AGrapicsObject.getPoints().set_Item(1, new Point2(AGrapicsObject.getPoints().get_Item(1).getX() + offset.getTransform().m11(), AGrapicsObject.getPoints().get_Item(1).getY() + offset.getTransform().m12()));

        // Points 2 and 3 are shifted only when more than two points exist; points past index 3
        // stay where they are.
        if (AGrapicsObject.getPoints().size() > 2) {
            AGrapicsObject.getPoints().set_Item(2, new Point2(AGrapicsObject.getPoints().get_Item(2).getX() + offset.getTransform().m11(), AGrapicsObject.getPoints().get_Item(2).getY() + offset.getTransform().m12()));
            AGrapicsObject.getPoints().set_Item(3, new Point2(AGrapicsObject.getPoints().get_Item(3).getX() + offset.getTransform().m11(), AGrapicsObject.getPoints().get_Item(3).getY() + offset.getTransform().m12()));
        }
        // Runs after the shift so later transformers see the moved coordinates.
        super.visit(AGrapicsObject);
    }

    @Override
    public void visit(PositionedElement AGrapicsObject) {
        // Moves the position by the same m11 and m12 shift.
        AGrapicsObject.setPosition(new Point2(offset.getTransform().m11() + AGrapicsObject.getPosition().getX(), offset.getTransform().m12() + AGrapicsObject.getPosition().getY()));
        super.visit(AGrapicsObject);
    }
}
