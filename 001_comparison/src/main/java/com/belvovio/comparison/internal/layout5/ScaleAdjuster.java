/*
 * A frame updater for sessions on its page. It scales a stored bound by deltaX, stores the index
 * of the scaled value under the listTag14 key, then hands off to the base update.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.platform.system.Bound;

class ScaleAdjuster extends AbstractFrameUpdater {
    public ScaleAdjuster(LayoutNode geometry) {
        super(geometry);
    }

    @Override
    protected void applyFrame(ComparisonSession session, double deltaX) {
        if (getPage().contains(session)) {
            // Uses the listTag16 bound only when it equals Bound.DEFAULT_VALUE; otherwise it uses
            // the listTag14 bound. For example, with a listTag14 bound of 10 and deltaX of 1.5, a
            // bound of 15 is added and its index is stored under listTag14.
            Bound fontSize = ((Bound.areEqual(getPage().get(TypeTags.listTag16.getKey()).getBound(), Bound.DEFAULT_VALUE)
                    ? getPage().get(TypeTags.listTag16.getKey()).getBound() : getPage().get(TypeTags.listTag14.getKey()).getBound())).normalize();
            // A deltaX below 1 leaves the page unchanged; the base update still runs.
            if (deltaX >= 1) {
                getPage().set(TypeTags.listTag14.getKey(), getPage().add(Bound.fromDouble(fontSize.toDouble() * deltaX).normalize()).getIndex());
            }
        }

        super.applyFrame(session, deltaX);
    }
}
