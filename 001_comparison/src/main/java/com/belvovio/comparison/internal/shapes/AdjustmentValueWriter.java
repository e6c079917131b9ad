/*
 * Fills in a shape node's geometry element from the shape's parent property record. It makes sure
 * a geometry element exists, sets the preset shape type from the record's geometry code, and
 * applies text, flip and effect settings. It then rewrites each geometry adjustment slot from the
 * record's extension property table, one property per slot, rescaling each value as it goes.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.IntegerUtils;
import com.belvovio.comparison.internal.system.array.StringUtils;

class AdjustmentValueWriter extends TextWriter {

    static void applyAdjustments(ShapeReference shape) {
        ShapeNode3 shapeNode = shape.getNode();
        com.belvovio.comparison.internal.c.a.s.c.records2.ParentRecord parent = TypeChecks.castTo(shape.getProperties(), com.belvovio.comparison.internal.c.a.s.c.records2.ParentRecord.class);
        GeometryElement geometry = TypeChecks.castTo(shapeNode.getChildElement(), GeometryElement.class);

        // A node without a geometry element gets a new one attached, so every later step works on
        // a present element.
        if (geometry == null) {
            geometry = shape.getFactory().createElement();
            shapeNode.attach(geometry);
        }

        applyDefaults(shape);
        int typeCode = ShapeTypeConverter.toCode(parent.getGeometry().getTypeCode());
        geometry.getGeometry().setPreset(typeCode);
        TextHelper.applyText(geometry.getTextBody(), shapeNode);
        PositionedShape position = geometry.getPosition();

        // True when exactly one of the two position values is 1; both being 1, or neither, gives
        // false.
        boolean flipH = (position.getAlpha() == 1) ^ (position.getBeta() == 1);
        ShapeFlipHelper.apply(geometry.getTransform(), (byte) 2, flipH, shapeNode);
        ShapeEffectHelper.apply(geometry.getEffects(), shapeNode);

        if (geometry.getGeometry().getAdjustments() != null) {
            // When the parent record has no extension, no property is found for any slot, so only
            // empty slots change.
            for (int i = 0; i < geometry.getGeometry().getAdjustments().length; i++) {
                // Adjustment properties start at id 0x0147
                com.belvovio.comparison.internal.c.a.s.c.records2.ShapeProperty adjustProp = parent.getExtension() != null
                    ? TypeChecks.castTo(parent.getExtension().getPropertyTable().getPropertyAt(0x0147 + i), com.belvovio.comparison.internal.c.a.s.c.records2.ShapeProperty.class)
                    : null;

                GeometryAdjustment existing = geometry.getGeometry().getAdjustments()[i];

                // A found property replaces the slot, keeping the old name or naming it adj plus
                // the index, so slot 2 becomes adj2. The value is truncated to int before scaling,
                // so 10800 gives 10800 / 21600 * 100000 = 50000.
                if (adjustProp != null) {
                    geometry.getGeometry().getAdjustments()[i] = new GeometryAdjustment(
                        existing != null
                            ? existing.getName()
                            : StringUtils.concat("adj", IntegerUtils.toText(i)),
                        TypeChecks.convert(Double.valueOf((int) adjustProp.getAdjustValue() / 21600.0 * 100000.0), 14));
                } else if (existing == null) {
                    // With no property and an empty slot, a zero-valued adjustment is created; a
                    // filled slot without a property keeps its value.
                    geometry.getGeometry().getAdjustments()[i] = new GeometryAdjustment(
                        StringUtils.concat("adj", IntegerUtils.toText(i)),
                        0L);
                }
            }
        }
    }
}
