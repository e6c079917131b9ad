/*
 * Builds an Animator that drives a shape's position, size or rotation from one animated property.
 * build takes items with exactly one attribute whose value maps to indexes 0 to 8 of
 * PROPERTY_NAMES. It then walks the keyframes in neighbouring pairs and makes one animator per
 * pair, keyed by that pair's time gap. A single segment is returned as it is, and several are
 * chained in an AnimatorSequence. Each value an animator produces goes through FloatCallback to a
 * new PropertyApplier, which scales it to the slide and applies it.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.vendor.office.shapes.common.geometry.SizeF;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.vendor.office.shapes.runtime.system.DelegateBase;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;
import com.belvovio.comparison.internal.vendor.office.shapes.util.collections.DictionaryEntry;
import com.belvovio.comparison.internal.vendor.office.shapes.util.collections.ItemList;

import java.util.Iterator;

class AnimationBuilder {
    /**
     * apply treats indexes 0–1, 2–3, 4–5 and 6–7 as pairs and 8 alone, and build accepts only 0
     * through 8, so both switches depend on how NameIndex numbers these nine names.
     */
    private static final NameIndex PROPERTY_NAMES = new NameIndex(
            "ppt_x", "#ppt_x",
            "ppt_y", "#ppt_y",
            "ppt_w", "#ppt_w",
            "ppt_h", "#ppt_h",
            "style.rotation");

    /**
     * Returns null when there is not exactly one attribute, when the name's index is outside 0 to
     * 8, when there are fewer than two keyframes, or when no keyframe pair yields an animator.
     */
    public static Animator build(final ShapeLayout shape, final PageInfo2 pageInfo, final AnimationValue item) {
        if (item.getAttributes().size() != 1) {
            return null;
        }
        final Item formatItem = item.getAttributes().get_Item(0);
        Object targetToSet = null;
        switch (PROPERTY_NAMES.indexOf(formatItem.getValue())) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8: {
                // A fresh PropertyApplier is made for every value, so pageInfo is cast to
                // GenericShape only when a value arrives, not while building.
                final FloatCallback callback = new FloatCallback() {
                    @Override
                    public void onValue(float value) {
                        new PropertyApplier(shape, (GenericShape) pageInfo, formatItem.getValue()).apply(value);
                    }
                };

                final KeyframeList kfItems = item.getKeyframes();
                if (kfItems.getCount() <= 1) {
                    return null;
                }

                final ItemList<DictionaryEntry<Float, Object>> pixelsKfList = new ItemList<>();
                boolean hasEllipseMarkup = false;

                final ChartLabelBuilder converter = new ChartLabelBuilder(pageInfo);
                // For n keyframes there are at most n-1 segments, each spanning entries kfIt-1 to
                // kfIt; times 0, 0.25 and 1 give gaps of 0.25 and 0.75.
                for (int kfIt = 1; kfIt < kfItems.getCount(); ++kfIt) {
                    final Keyframe kf0 = kfItems.getEntry(kfIt - 1);
                    final Keyframe kf1 = kfItems.getEntry(kfIt);

                    final float dt = kf1.getTime() - kf0.getTime();
                    Object targetValue = null;

                    // A start without a formula interpolates toward the end keyframe's formula or
                    // value. A start with a formula ignores the end keyframe and uses that formula
                    // alone. Parsing any formula sets hasEllipseMarkup, even if the parse yields
                    // null.
                    if (StringUtil.isNullOrEmpty(kf0.getFormula())) {
                        final ValueExpression v0 = toValue(kf0.getValue());
                        ValueExpression v1;
                        if (!StringUtil.isNullOrEmpty(kf1.getFormula())) {
                            v1 = MarkupBuilder.parse(kf1.getFormula());
                            hasEllipseMarkup = true;
                        } else {
                            v1 = toValue(kf1.getValue());
                        }

                        if (v0 != null && v1 != null) {
                            targetValue = new InterpolatingAnimator(converter, callback, v0, v1);
                        }
                    } else {
                        final ValueExpression v = MarkupBuilder.parse(kf0.getFormula());
                        if (v != null) {
                            targetValue = new FormulaAnimator(converter, v, callback);
                            hasEllipseMarkup = true;
                        }
                    }

                    // A pair whose values could not become expressions is dropped, so the list can
                    // be shorter than the number of pairs.
                    if (targetValue != null) {
                        pixelsKfList.addItem(new DictionaryEntry<>(dt, targetValue));
                    }
                }

                // An empty list reaches the break and returns null.
                if (pixelsKfList.size() == 1) {
                    return (Animator) pixelsKfList.get_Item(0).getValue();
                } else if (pixelsKfList.size() > 1) {
                    // calc total dt.

                    float total = 0.0f;
                    // Gaps of 0.25 and 0.75 give a total of 1.0 and mark the deltas as unequal.
                    final float firstDt = (float) pixelsKfList.get_Item(0).getKey();
                    boolean allDeltasAreEqual = true;
                    Iterator iterator = pixelsKfList.getIterator();
                    try {
                        while (iterator.hasNext()) {
                            final DictionaryEntry<Float, Object> entry = (DictionaryEntry<Float, Object>) iterator.next();
                            total += (float) entry.getKey();
                            if ((float) entry.getKey() != firstDt) {
                                allDeltasAreEqual = false;
                            }
                        }
                    } finally {
                        if (TypeChecks.canCast(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }
                    }

                    final AnimatorSequence plKeyframe = new AnimatorSequence();
                    // Weighting needs both unequal gaps and at least one formula. Each weight is
                    // its gap divided by the total, so gaps of 0.25 and 0.75 get weights 0.25 and
                    // 0.75.
                    if (!allDeltasAreEqual && hasEllipseMarkup) {
                        Iterator weightedIterator = pixelsKfList.getIterator();
                        try {
                            while (weightedIterator.hasNext()) {
                                final DictionaryEntry<Float, Object> entry = (DictionaryEntry<Float, Object>) weightedIterator.next();
                                final float norm = (float) entry.getKey() / total;
                                plKeyframe.addWeighted(new WeightedAnimator((Animator) entry.getValue(), norm));
                            }
                        } finally {
                            if (TypeChecks.canCast(weightedIterator, Disposable.class)) {
                                ((Disposable) weightedIterator).dispose();
                            }
                        }
                    } else {
                        Iterator plainIterator = pixelsKfList.getIterator();
                        try {
                            while (plainIterator.hasNext()) {
                                plKeyframe.add((Animator) ((DictionaryEntry<Float, Object>) plainIterator.next()).getValue());
                            }
                        } finally {
                            if (TypeChecks.canCast(plainIterator, Disposable.class)) {
                                ((Disposable) plainIterator).dispose();
                            }
                        }
                    }
                    return plKeyframe;
                }

                break;
            }
        }
        return null;
    }

    /**
     * A String is parsed as markup and a Float becomes a constant. Any other type gives null, and
     * the pair that uses it is then skipped.
     */
    private static ValueExpression toValue(final Object value) {
        if (TypeChecks.isType(value, String.class)) {
            return MarkupBuilder.parse((String) value);
        } else if (TypeChecks.isType(value, Float.class)) {
            return new ConstantExpression(TypeChecks.unboxAs(value, float.class));
        }
        return null;
    }

    private static class PropertyApplier {
        private final ShapeLayout shape;
        private final String propertyName;
        private final GenericShape element;

        public PropertyApplier(final ShapeLayout shape, final GenericShape element, final String propertyName) {
            this.shape = shape;
            this.element = element;
            this.propertyName = propertyName;
        }

        /**
         * Indexes 0–1 move the element horizontally and 2–3 vertically, 4–5 resize it horizontally
         * and 6–7 vertically, and 8 sets the rotation to the raw value.
         */
        public final void apply(final float value) {
            switch (PROPERTY_NAMES.indexOf(propertyName)) {
                case 0:
                case 1:
                    shape.moveTo((PageInfo2) element, true, computeOffset(value, true));
                    break;

                case 2:
                case 3:
                    shape.moveTo((PageInfo2) element, false, computeOffset(value, false));
                    break;

                case 4:
                case 5:
                    shape.resizeTo(element, true, computeScale(value, true));
                    break;

                case 6:
                case 7:
                    shape.resizeTo(element, false, computeScale(value, false));
                    break;

                case 8:
                    element.setRotation(value);
                    break;
            }
        }

        /**
         * Reads value as a fraction of the slide size and centres the frame there: 0.5 on a slide
         * 720 wide with a frame 100 wide gives 360 - 50 = 310.
         */
        private float computeOffset(final float value, final boolean horizontal) {
            final SizeF size = ((SlideSize2) element.getParentSlide().getPresentation())
                    .getPointSize().toSizeF();
            final PositionedShape positioned = element.getFrame();

            return horizontal
                    ? value * size.getWidth() - positioned.getWidth() / 2.0f
                    : value * size.getHeight() - positioned.getHeight() / 2.0f;
        }

        /**
         * Scales the slide dimension only, ignoring the frame: 0.25 of a height of 540 gives 135.
         */
        private float computeScale(final float value, final boolean horizontal) {
            final SizeF size = ((SlideSize2) element.getParentSlide().getPresentation())
                    .getPointSize().toSizeF();
            return horizontal ? value * size.getWidth() : value * size.getHeight();
        }
    }

    /**
     * Receives each computed value. build's instance passes it to PropertyApplier, and
     * FloatCallbackTask can deliver it later as a work item.
     */
    public abstract static class FloatCallback extends DelegateBase {
        public abstract void onValue(float value);
    }
}
