/*
 * Limits the corner radii of a RoundedRect in place, so no corner's horizontal radius exceeds half
 * the rect's width and no vertical radius exceeds half its height. The one static method handles
 * the four corners in turn with the same steps: it skips an empty corner, copies its two radii,
 * shrinks each copy that is too large, and writes a new corner back only if a value changed. Each
 * axis is checked on its own, so an oversized x never alters y.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.rendering;

import com.belvovio.comparison.internal.c.a.pd.internal.rendering2.CornerRadiuses;
import com.belvovio.comparison.internal.c.a.pd.internal.rendering2.Radius;
import com.belvovio.comparison.internal.c.a.pd.internal.rendering2.RoundedRect;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocumentationMapping;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Extension;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Marker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PublicApiMarker;

/**
 * Holds only static helpers; the method returns nothing and does its work by mutating the rect it
 * is given.
 */
@Marker
@DocumentationMapping(value = "T:Aspose.Web.Sandbox.Rendering.src.Extensions.RoundedRectExtensions")
@Extension
public class RoundedRectExtensions {
    // Clamps each non-empty corner radius to half of the rect's width (x) and height (y).
    @PublicApiMarker
    @Marker
    @DocumentationMapping(value = "M:Aspose.Web.Sandbox.Rendering.src.Extensions.RoundedRectExtensions.NormalizeRadiuses(RoundedRect)")
    public static void normalizeRadiuses(RoundedRect roundedRect) {
        // A corner that reports isEmpty is left as it is, with no comparison and no setter call.
        if (!roundedRect.getTopLeft().isEmpty()) {
            // Edits go to local copies, so the corner's stored x and y stay available for the
            // change check further down.
            Radius xTopLeftCorner = roundedRect.getTopLeft().getX().copy();
            Radius yTopLeftCorner = roundedRect.getTopLeft().getY().copy();


            // The test x > width - x is the same as 2x > width; for width 100, x 60 gives 60 > 40
            // and is cut to 50, while x 50 gives 50 > 50, which is false, so it stays.
            if (Radius.isGreaterThan(xTopLeftCorner, Radius.subtract(roundedRect.getWidth(), xTopLeftCorner))) {
                Radius.divide(roundedRect.getWidth(), Radius.of(2)).setTo(xTopLeftCorner);
            }

            // Same rule on the vertical axis: height 30 with y 20 gives 20 > 10, so y becomes 15.
            if (Radius.isGreaterThan(yTopLeftCorner, Radius.subtract(roundedRect.getHeight(), yTopLeftCorner))) {
                Radius.divide(roundedRect.getHeight(), Radius.of(2))
                        .setTo(yTopLeftCorner);
            }

            // The setter runs only when at least one axis was clamped, so a corner already within
            // bounds keeps its CornerRadiuses object.
            if (Radius.notEqual(xTopLeftCorner, roundedRect.getTopLeft().getX())
                    || Radius.notEqual(yTopLeftCorner, roundedRect.getTopLeft().getY())) {
                // Copies are passed so the new corner does not share the local Radius objects.
                roundedRect.setTopLeft(
                        new CornerRadiuses(xTopLeftCorner.copy(), yTopLeftCorner.copy()));
            }
        }

        // Top right follows the top left steps, checking x against width and y against height.
        if (!roundedRect.getTopRight().isEmpty()) {
            Radius xTopRightCorner = roundedRect.getTopRight().getX().copy();
            Radius yTopRightCorner = roundedRect.getTopRight().getY().copy();

            if (Radius.isGreaterThan(xTopRightCorner, Radius.subtract(roundedRect.getWidth(), xTopRightCorner))) {
                Radius.divide(roundedRect.getWidth(), Radius.of(2))
                        .setTo(xTopRightCorner);
            }

            if (Radius.isGreaterThan(yTopRightCorner, Radius.subtract(roundedRect.getHeight(), yTopRightCorner))) {
                Radius.divide(roundedRect.getHeight(), Radius.of(2))
                        .setTo(yTopRightCorner);
            }

            if (Radius.notEqual(xTopRightCorner, roundedRect.getTopRight().getX())
                    || Radius.notEqual(yTopRightCorner, roundedRect.getTopRight().getY())) {
                roundedRect.setTopRight(
                        new CornerRadiuses(xTopRightCorner.copy(), yTopRightCorner.copy()));
            }
        }

        // Bottom left repeats the same clamp and conditional write.
        if (!roundedRect.getBottomLeft().isEmpty()) {
            Radius xBottomLeftCorner = roundedRect.getBottomLeft().getX().copy();
            Radius yBottomLeftCorner = roundedRect.getBottomLeft().getY().copy();

            if (Radius.isGreaterThan(xBottomLeftCorner, Radius.subtract(roundedRect.getWidth(), xBottomLeftCorner))) {
                Radius.divide(roundedRect.getWidth(), Radius.of(2)).setTo(xBottomLeftCorner);
            }

            if (Radius.isGreaterThan(yBottomLeftCorner, Radius.subtract(roundedRect.getHeight(), yBottomLeftCorner))) {
                Radius.divide(roundedRect.getHeight(), Radius.of(2)).setTo(yBottomLeftCorner);
            }

            if (Radius.notEqual(xBottomLeftCorner, roundedRect.getBottomLeft().getX())
                    || Radius.notEqual(yBottomLeftCorner, roundedRect.getBottomLeft().getY())) {
                roundedRect.setBottomLeft(
                        new CornerRadiuses(xBottomLeftCorner.copy(), yBottomLeftCorner.copy()));
            }
        }

        // Bottom right is the last corner, after which every non-empty corner is bounded by half
        // the rect's size.
        if (!roundedRect.getBottomRight().isEmpty()) {
            Radius xBottomRightCorner = roundedRect.getBottomRight().getX().copy();
            Radius yBottomRightCorner = roundedRect.getBottomRight().getY().copy();

            if (Radius.isGreaterThan(xBottomRightCorner, Radius.subtract(roundedRect.getWidth(), xBottomRightCorner))) {
                Radius.divide(roundedRect.getWidth(), Radius.of(2))
                        .setTo(xBottomRightCorner);
            }

            if (Radius.isGreaterThan(yBottomRightCorner, Radius.subtract(roundedRect.getHeight(), yBottomRightCorner))) {
                Radius.divide(roundedRect.getHeight(), Radius.of(2))
                        .setTo(yBottomRightCorner);
            }

            if (Radius.notEqual(xBottomRightCorner, roundedRect.getBottomRight().getX())
                    || Radius.notEqual(yBottomRightCorner, roundedRect.getBottomRight().getY())) {
                roundedRect.setBottomRight(
                        new CornerRadiuses(xBottomRightCorner.copy(), yBottomRightCorner.copy()));
            }
        }
    }

}
