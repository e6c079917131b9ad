/*
 * Builds a transition from an element's typed properties. It starts from transition type 2 and
 * direction 2, then takes the delay, transition type and direction from properties with codes 1,
 * 21 and 54.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.common.model.PropertyListElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.TypeValueElement;
import com.belvovio.comparison.internal.system.array.MathUtil;

/**
 * Transition delay, type and direction read from an element's properties.
 */
class TimedTransition extends TransitionBase {
    private double delay = 0; //Transition delay.

    public final double getDelay() {
        return delay;
    }

    public TimedTransition(PropertyListElement element) {
        setTransitionType(2);
        setDirection(2);
        // Properties are read in order, so a later entry with the same code replaces an earlier
        // one, and other codes are ignored.
        for (TypeValueElement prop : element.getProperties()) {
            if (prop.getType() == 1) {
                delay = MathUtil.normalize(parseDouble(prop.getVal(), 0.0));
            } else if (prop.getType() == 21) {
                int type = parseTransitionType(prop.getVal());
                setTransitionType(type);
            } else if (prop.getType() == 54) {
                int direction = parseDirection(prop.getVal());
                setDirection(direction);
            }
        }
    }
}
