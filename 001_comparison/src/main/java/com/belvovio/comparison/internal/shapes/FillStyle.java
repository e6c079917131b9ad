/*
 * Holds the style code, alpha and blur radius that a run's fill resolves to, plus a lazily built
 * StyleChain for color and format. inheritFrom starts from the parent FillStyle's values and lets
 * the run override each one it sets, then has the chain inherit as well. isSameAs compares all
 * four pieces, and describe prints them.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.common.drawing.ColorRef;
import com.belvovio.comparison.internal.shapes.system.array.DoubleUtil;
import com.belvovio.comparison.internal.shapes.system.array.EnumUtil;
import com.belvovio.comparison.internal.shapes.system.array.FloatUtil;
import com.belvovio.comparison.internal.shapes.system.array.ObjectUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;

final class FillStyle extends StyleNode<Run, FillStyle> implements Styled {
    StyleChain chain;
    private int sideCount = 0;
    /**
     * NaN marks an unset value; createDefault replaces it with 0.
     */
    private double weight = Double.NaN;
    private float scale = Float.NaN;
    /**
     * Static instance holding zeros and a copy of the empty color in place of the NaN field
     * defaults.
     */
    static final FillStyle defaultValue = createDefault();
    @Override
    public final float getBlurRadius() {
        return scale;
    }
    @Override
    public final double getAlpha() {
        return weight;
    }
    ColorRef getStyleSpec() {
        return getChain().getColor();
    }
    @Override
    public final int getStyle() {
        return sideCount;
    }

    static FillStyle createDefault() {
        final FillStyle result = new FillStyle(null);
        ColorRef styleSpec = ColorRef.getEmpty();
        result.getChain().setColor(styleSpec.copy());
        result.sideCount = 0;
        result.weight = 0.0;
        result.scale = 0.0f;
        return result;
    }

    FillStyle(final Run parent) {
        super(parent, Run.class, FillStyle.class);
    }

    @Override
    void inheritFrom(final StyleBase parentStyle, final Run run) {
        // Run values override the parent only when set: the style when nonzero, alpha and blur
        // radius unless ObjectUtil.areEqual finds them equal to NaN; e.g. parent alpha 0.5 with
        // run alpha NaN keeps 0.5.
        final FillStyle parentNode = (FillStyle) parentStyle;
        this.sideCount = parentNode.sideCount;
        this.weight = parentNode.weight;
        this.scale = parentNode.scale;
        if (run.getStyle() != 0) {
            this.sideCount = run.getStyle();
        }
        if (!ObjectUtil.areEqual(run.getAlpha(), Double.NaN)) {
            this.weight = run.getAlpha();
        }
        if (!ObjectUtil.areEqual(run.getBlurRadius(), Float.NaN)) {
            this.scale = run.getBlurRadius();
        }
        this.getChain().inherit(parentNode.getChain(), (BorderFormat) run.getFillFormat());
    }
    @Override
    public void apply(final RenderContext2 context, final StylePair pair) {
        // Reads the chain field directly instead of calling getChain, so no chain is created here.
        this.chain.apply(context, pair);
    }

    @Override
    boolean isSameAs(final FillStyle anotherStyle) {
        if (anotherStyle == null) {
            return false;
        }
        if (ObjectUtil.referenceEquals(this, anotherStyle)) {
            return true;
        }
        // Uses ==, so two distinct styles whose alpha or blur radius is NaN never match; only the
        // reference check above matches such a style with itself.
        return this.getStyle() == anotherStyle.getStyle() && this.getAlpha() == anotherStyle.getAlpha() && this.getBlurRadius() == anotherStyle.getBlurRadius() && this.getChain().isEqualTo(anotherStyle.getChain());
    }

    final StyleChain getChain() {
        // The chain is created on first access, so describe prints an empty chain part until then.
        if (chain == null) {
            chain = new StyleChain();
        }
        return chain;
    }

    @Override
    public StyleUnit convert(StyleUnit styleUnit) {
        return styleUnit;
    }

    @Override
    public String describe() {
        return StringUtil.concat(super.describe(), ' ', EnumUtil.getName(StyleKind.class, this.sideCount), ' ', DoubleUtil.format(this.weight), ' ', FloatUtil.format(this.scale), ' ', (this.chain != null) ? this.chain.toString() : "");
    }
}
