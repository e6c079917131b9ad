/*
 * Turns a hatch pattern name, angle and two colours into a fill. A name with a matching brush
 * gives a PatternFill, and every other case falls back to a solid ColorFill. createHatchFill
 * instead builds a gradient over the hatch's first two corners when the hatch has pattern colours,
 * otherwise a solid fill of the given colour.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cache;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatch;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.PatternLineBuilder;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.shaded.lib.cad.core.fills.Border;
import com.belvovio.comparison.internal.shaded.lib.cad.core.fills.Color2;
import com.belvovio.comparison.internal.shaded.lib.cad.core.fills.ColorFill;
import com.belvovio.comparison.internal.shaded.lib.cad.core.fills.GradientFill;
import com.belvovio.comparison.internal.shaded.lib.cad.core.fills.PatternFill;
import com.belvovio.comparison.internal.shaded.lib.cad.core.lang.KeyIndex;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Converts hatch pattern names (SOLID, ANSI31, ANSI37, ZIGZAG, BRICK, NET, DOTS) and HATCH entities
 * into fill descriptors.
 */
public class HatchFills {

    /**
     * The switch below relies on this order: the index of each name selects its case, so inserting
     * or reordering names changes which brush a pattern gets.
     */
    private static final KeyIndex PATTERN_NAMES = new KeyIndex("SOLID", "ANSI31", "ANSI37", "ZIGZAG", "BRICK", "NET", "DOTS");

    public static Border createPatternFill(String name, double angle, Color2 foreground, Color2 background) {
        return createPatternFillAlt(name, angle, foreground, background, false);
    }

    public static Border createPatternFillAlt(String name, double angle, Color2 foreground, Color2 background, boolean invertedGradientFill) {
        Color2 color2 = Color2.DEFAULT;
        int brush = -1;
        boolean iColor = false;
        // Any index outside 0 to 6 hits no case and keeps brush at -1. ANSI31 and BRICK set a
        // brush only for the listed angles, within a small tolerance. For example, ANSI31 at 45
        // gives brush 1, while ANSI31 at 30 leaves brush at -1.
        switch (PATTERN_NAMES.indexOf(name)) {
            case 0:
                color2 = foreground;
                break;
            case 1:
                if (MathUtils.abs(angle) < 1.0000000116860974e-07) {
                    brush = 3;
                }

                if (MathUtils.abs(angle - 45) < 1.0000000116860974e-07) {
                    brush = 1;
                }

                if (MathUtils.abs(angle - 90) < 1.0000000116860974e-07) {
                    brush = 2;
                }

                break;
            case 2:
                brush = 5;
                break;
            case 3:
                brush = 36;
                break;
            case 4:
                if (MathUtils.abs(angle) < 1.0000000116860974e-07) {
                    brush = 39;
                }

                if (MathUtils.abs(angle - 45) < 1.0000000116860974e-07) {
                    brush = 38;
                }

                break;
            case 5:
                brush = 4;
                break;
            case 6:
                brush = 17;
                iColor = true;
                break;
        }
        // Without a brush, the result is a solid fill. It uses color2 normally, which is the
        // foreground for SOLID and the default colour otherwise, or the foreground when
        // invertedGradientFill is set. So SOLID gives the foreground either way.
        if (brush < 0) {
            if (!invertedGradientFill) {
                return new ColorFill(color2);
            } else {
                return new ColorFill(foreground);
            }
        }

        // Only DOTS swaps the roles of the two colours.
        return new PatternFill(brush, !iColor ? foreground : background, !iColor ? background : foreground);
    }

    public static Border createHatchFill(CadHatch hatch, double scale, ItemList<Vector3D> corners, Color2 solid) {
        Color2[] gradient = PatternLineBuilder.getPatternColors(hatch);
        if (gradient != null) {
            // The box starts at the first corner and spans to the second, with all values scaled.
            // For example, corners (10,20) and (30,50) at scale 2 give Box(20, 40, 40, 60). The
            // first two pattern colours are used.
            return new GradientFill(new Box((float) (scale * corners.get_Item(0).getX()), (float) (scale * corners.get_Item(0).getY()), (float) (scale * (corners.get_Item(1).getX() - corners.get_Item(0).getX())), (float) (scale * (corners.get_Item(1).getY() - corners.get_Item(0).getY()))), gradient[0], gradient[1]);
        }

        return new ColorFill(solid);
    }
}
