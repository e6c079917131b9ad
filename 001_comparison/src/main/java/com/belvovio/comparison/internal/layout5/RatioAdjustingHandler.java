/*
 * Before the base frame update, recomputes the scale for a session that the page contains. It
 * stores the new scale on the session under SCALE and passes it on in place of the caller's value.
 * A session the page does not contain keeps the given scale.
 */
package com.belvovio.comparison.internal.layout5;

class RatioAdjustingHandler extends AbstractFrameUpdater {
    public RatioAdjustingHandler(ComparisonElement element) {
        super(element);
    }

    @Override
    protected void applyFrame(ComparisonSession canvas, double scale) {
        if (getPage().contains(canvas)) {
            // The primary tag's magnitude is chosen when isSameBound reports that it matches
            // Bound.UNSET, and the base tag's magnitude otherwise. The ratio is then taken against
            // the base tag, so 150 over 100 gives a scale of 1.5.
            com.belvovio.comparison.internal.core.engine.layout.base.defaults.Bound cmp =
                    com.belvovio.comparison.internal.core.engine.layout.base.defaults.Bound
                        .isSameBound(getPage().get(TypeTags.primaryTag.getKey()).getMagnitude(),
                                com.belvovio.comparison.internal.core.engine.layout.base.defaults.Bound.UNSET)
                            ? getPage().get(TypeTags.primaryTag.getKey()).getMagnitude()
                            : getPage().get(TypeTags.baseTag.getKey()).getMagnitude();
            scale = cmp.toMeasure().toDouble() / getPage().get(TypeTags.baseTag.getKey()).getMagnitude().toDouble();
            canvas.setValue(AccessorAnnotation.SCALE.getKey(), scale);
        }
        super.applyFrame(canvas, scale);
    }
}
