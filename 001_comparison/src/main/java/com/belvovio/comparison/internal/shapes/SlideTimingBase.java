/*
 * Timing node with an index and a hidden flag. sameAs treats two SlideTimingBase nodes as the same
 * when their depth, index and hidden flag all match.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;

public class SlideTimingBase extends TimingNode implements ThroughBlackEffect {

    private int index;
    private boolean hidden;

    SlideTimingBase(int depth) {
        super(depth);
    }

    @Override
    public final int getIndex() {
        return index;
    }

    @Override
    public final void setIndex(int value) {
        index = value;
    }

    @Override
    public final boolean isHidden() {
        return hidden;
    }

    @Override
    public final void setHidden(boolean value) {
        hidden = value;
    }

    @Override
    boolean sameAs(ElementSet obj) {
        // Any object that is not a SlideTimingBase is never the same.
        if (TypeChecks.isOfType(obj, SlideTimingBase.class)) {
            return sameAs((ThroughBlackEffect) obj);
        }
        return false;
    }

    final boolean sameAs(ThroughBlackEffect obj) {
        if (obj == null) {
            return false;
        }

        SlideTimingBase x = (SlideTimingBase) obj;
        return (this.depth == x.depth) && (this.index == x.index) && (this.hidden == x.hidden);
    }
}
