/*
 * Duotone effect with two ColorFormat children and a useAlpha flag. applyTo resolves both colors
 * against a style sheet and record, then recolors matching pixels in place in the coordinates' int
 * array. create snapshots the current colors and flag as a DuotoneSnapshot. getVersion folds the
 * versions of both colors into this effect's own, and setUseAlpha bumps that version.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.base.lang.BitOps;
import com.belvovio.comparison.internal.core.api.shapes.base.util.StringUtil;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.core.api.shapes.graphics.EmptyRecord;

public class Duotone extends VersionedShape implements IDuotone, VersionedSource<DuotoneSnapshot>, RendererFactory {

    private ColorFormat firstColor;
    private ColorFormat secondColor;
    private boolean useAlpha = true;

    /**
     * Both colors start as fresh ColorFormat children parented to this effect.
     */
    Duotone(ParentNode o) {
        super(o);
        firstColor = new ColorFormat(this);
        secondColor = new ColorFormat(this);
    }

    @Override
    public final ColorTransform getFirstColor() {
        return firstColor;
    }

    @Override
    public final ColorTransform getSecondColor() {
        return secondColor;
    }

    @Override
    public final BaseEffect create() {
        return createSnapshot();
    }

    private DuotoneSnapshot createSnapshot() {
        return new DuotoneSnapshot(firstColor, secondColor, useAlpha);
    }

    final boolean getUseAlpha() {
        return useAlpha;
    }

    final void setUseAlpha(boolean value) {
        // Bumps the version that getVersion combines with the colors' versions.
        useAlpha = value;
        incrementVersion();
    }

    /**
     * Both colors are set from RGB through assignRgb.
     */
    Duotone(StrokeFactory firstRgb, StrokeFactory secondRgb, boolean useAlpha, ParentNode o) {
        super(o);
        firstColor = new ColorFormat(this);
        secondColor = new ColorFormat(this);
        firstColor.assignRgb(firstRgb.toStroke());
        secondColor.assignRgb(secondRgb.toStroke());
        this.useAlpha = useAlpha;
    }

    /**
     * The second color is set as a scheme color instead of RGB.
     */
    Duotone(StrokeFactory firstRgb, int schemeColor, boolean useAlpha, ParentNode o) {
        super(o);
        firstColor = new ColorFormat(this);
        secondColor = new ColorFormat(this);
        firstColor.assignRgb(firstRgb.toStroke());
        secondColor.setSchemeColor(schemeColor);
        this.useAlpha = useAlpha;
    }

    // Pixels close to the first color (within 17 per channel) are replaced by the second color.
    @Override
    Coordinates applyTo(Coordinates coordinates, IStyleSheet p, EmptyRecord b1) {
        // Both colors are resolved on every call against p and b1, so a scheme color takes its RGB
        // from them.
        StrokeFactory r1 = firstColor.resolveRgb(p, b1).toStroke();
        StrokeFactory r2 = secondColor.resolveRgb(p, b1).toStroke();

        // The bounds are exclusive. Example: a scaled first red of 100 gives minR1 83 and maxR1
        // 117, so pixel reds 84 to 116 match.
        int minR1 = BitOps.scale(r1.red(), 6) - 17;
        int maxR1 = BitOps.scale(r1.red(), 6) + 17;
        int minG1 = BitOps.scale(r1.green(), 6) - 17;
        int maxG1 = BitOps.scale(r1.green(), 6) + 17;
        int minB1 = BitOps.scale(r1.blue(), 6) - 17;
        int maxB1 = BitOps.scale(r1.blue(), 6) + 17;

        // The second color is packed as 0xRRGGBB from its scaled channels, without alpha.
        int color2 = (BitOps.scale(r2.red(), 6) << 16) + (BitOps.scale(r2.green(), 6) << 8)
                + BitOps.scale(r2.blue(), 6);

        // With useAlpha, the alpha must also fall inside the range, and the replacement carries
        // the second color's scaled alpha in the top byte.
        if (useAlpha) {
            int color = color2 + (BitOps.scale(r2.alpha(), 6) << 24);
            int minA = BitOps.scale(r1.alpha(), 6) - 17;
            int maxA = BitOps.scale(r1.alpha(), 6) + 17;

            for (int index = 0; index < coordinates.values().length; index++) {
                int pixel = coordinates.values()[index];

                // Each pixel is read as 0xAARRGGBB.
                int a = (pixel >> 24) & 0xff;
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;

                if (((minA < a) && (a < maxA)) && ((minR1 < r) && (r < maxR1)) && ((minG1 < g) && (g < maxG1))
                        && ((minB1 < b) && (b < maxB1))) {
                    coordinates.values()[index] = color;
                }
            }
        } else {
            // Without useAlpha, alpha is ignored in the test and a matched pixel keeps its own
            // alpha.
            for (int index = 0; index < coordinates.values().length; index++) {
                int pixel = coordinates.values()[index];

                int a = (pixel >> 24) & 0xff;
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;

                if (((minR1 < r) && (r < maxR1)) && ((minG1 < g) && (g < maxG1))
                        && ((minB1 < b) && (b < maxB1))) {
                    coordinates.values()[index] = (a << 24) | color2;
                }
            }
        }

        // The same object is returned after its values are changed in place.
        return coordinates;
    }

    @Override
    String describe(IStyleSheet p, EmptyRecord b1) {
        return StringUtil.join(super.describe(p, b1), firstColor.resolveRgb(p, b1), " ",
                secondColor.resolveRgb(p, b1), ' ', useAlpha);
    }

    @Override
    public long getVersion() {
        return BitOps.scaleDown(
                (BitOps.scaleDown(BitOps.scaleDown(super.getVersion(), 10) + BitOps.scaleDown(firstColor.getVersion(), 10),
                        10) + BitOps.scaleDown(secondColor.getVersion(), 10)),
                10);
    }

}
