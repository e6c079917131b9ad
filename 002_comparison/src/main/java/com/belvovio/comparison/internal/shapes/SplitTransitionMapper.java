/*
 * Converts both ways between a split transition's content flag, inverted flag and direction, and a
 * transition node's type 27 to 30 plus its SplitEffect direction.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.DirectionAttrs;
import com.belvovio.comparison.internal.core.office.shapes.system.lang.ChartIllegalArgumentException;

class SplitTransitionMapper {
    
    /**
     * A null transition leaves the node unchanged. Each of the four flag combinations selects one
     * type; for example, content true with inverted false gives 29. The direction is then copied
     * to the effect, which must be a SplitEffect.
     */
    public static void applyTransition(TransitionNode subject, DirectionAttrs transition) {
        if (transition == null) {
            return;
        }

        if (!transition.isContent() && !transition.isInverted()) {
            subject.setType(27);
        } else if (!transition.isContent() && transition.isInverted()) {
            subject.setType(28);
        } else if (transition.isContent() && !transition.isInverted()) {
            subject.setType(29);
        } else if (transition.isContent() && transition.isInverted()) {
            subject.setType(30);
        }

        ((SplitEffect) subject.getEffect()).setDirection(transition.getDirection());
    }

    
    public static void extractTransition(TransitionNode subject, DirectionAttrs transition) {
        // Types 27 to 30 restore the flags that applyTransition encoded. Any other type throws
        // before the direction is touched.
        switch (subject.getType()) {
            case 27:
                transition.setContent(false);
                transition.setInverted(false);
                break;
            case 28:
                transition.setContent(false);
                transition.setInverted(true);
                break;
            case 29:
                transition.setContent(true);
                transition.setInverted(false);
                break;
            case 30:
                transition.setContent(true);
                transition.setInverted(true);
                break;
            default:
                throw new ChartIllegalArgumentException();
        }

        transition.setDirection(((SplitEffect) subject.getEffect()).getDirection());
    }
}
