/*
 * Walks a tree of par elements depth first. Each element whose kind is neither 0 nor 1 becomes an
 * animation effect, added to the slide frame's effect list in visiting order.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.platform.runtime.NullArgumentException;
import com.belvovio.comparison.internal.spreadsheet.model.ChildElement;
import com.belvovio.comparison.internal.spreadsheet.model.ParElement;

class ParNodeBuilder {

    public static void addParNodes(ShapeCollection3 slideFrame, ParElement parElement, StylesHolder info) {
        if (slideFrame == null) {
            throw new NullArgumentException("sequence");
        }
        if (parElement == null) {
            throw new NullArgumentException("parElement");
        }
        // Kinds 0 and 1 add no effect of their own, but their children are still visited below.
        if (parElement.getKind() != 0 && parElement.getKind() != 1) {
            AnimationEffect effect = AnimationEffectFactory.create(slideFrame, parElement, info);
            slideFrame.getShapeStore().getEffects().addItem(effect);
        }

        // Descend into nested "par" nodes.
        for (ChildElement child : parElement.getChildren()) {
            // Only children named "par" are descended into, and their element is cast to
            // ParElement.
            if ("par".equals(child.getName())) {
                addParNodes(slideFrame, (ParElement) child.getElement(), info);
            }
        }
    }
}
