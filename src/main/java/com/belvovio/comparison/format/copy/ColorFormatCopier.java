/*
 * Copies nine colour-format values from source onto target: colour, colour type, hue, saturation
 * and five further values. Each value is read from a source getter and passed straight to the
 * matching target setter, with no conversion or check in between. Every read-then-write pair is a
 * separate BoolUtils.Action run through runSafely, in the order written. The method keeps no state
 * and changes only target.
 */
package com.belvovio.comparison.format.copy;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.internal.shapes.fS;

/**
 * Provides methods for copying a color format
 */
public class ColorFormatCopier {
    /**
     * Copies the color format from another object
     *
     * @param target the original object
     * @param source the source object
     */
    public static void copy(final fS target, final fS source) {
        // target and source are final so the anonymous Action classes can capture them. Both are
        // dereferenced only inside invoke, so a null argument first fails within the Action handed
        // to runSafely, not before it.
        BoolUtils.runSafely(new BoolUtils.Action() {
            @Override
            public void invoke() {
                target.setColor(source.getColor());
            }
        });

        BoolUtils.runSafely(new BoolUtils.Action() {
            @Override
            public void invoke() {
                target.setColorType(source.getColorType());
            }
        });

        BoolUtils.runSafely(new BoolUtils.Action() {
            @Override
            public void invoke() {
                target.kn(source.lZP());
            }
        });

        BoolUtils.runSafely(new BoolUtils.Action() {
            @Override
            public void invoke() {
                target.km(source.lZO());
            }
        });

        BoolUtils.runSafely(new BoolUtils.Action() {
            @Override
            public void invoke() {
                target.kl(source.lZN());
            }
        });

        BoolUtils.runSafely(new BoolUtils.Action() {
            @Override
            public void invoke() {
                // Hue and saturation are not adjacent: two other values (kq, baf) are copied
                // between them. Nothing here couples those steps, so their relative order is only
                // the written one.
                target.ko(source.getHue());
            }
        });

        BoolUtils.runSafely(new BoolUtils.Action() {
            @Override
            public void invoke() {
                target.kq(source.lZQ());
            }
        });

        BoolUtils.runSafely(new BoolUtils.Action() {
            @Override
            public void invoke() {
                target.baf(source.lZK());
            }
        });

        BoolUtils.runSafely(new BoolUtils.Action() {
            @Override
            public void invoke() {
                target.kp(source.getSaturation());
            }
        });
    }
}
