/*
 * Copies a shape format between two SlideTable objects in fifteen steps. Thirteen of them pass a
 * value from a source getter straight to a target setter, the name among them. The other two hand
 * nested objects to CustomPropertiesCopier and TextFormatCopier. Each step is its own
 * BoolUtils.Action run through runSafely, in the order written, and only target and the objects it
 * reaches are changed.
 */
package com.belvovio.comparison.format.copy;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.internal.shapes.SlideTable;

/**
 * Provides methods for copying a shape format
 */
public class ShapeFormatCopier {
    /**
     * Copies the shape format from another object
     *
     * @param target the original object
     * @param source the source object
     */
    public static void copy(final SlideTable target, final SlideTable source) {
        // The captured parameters are read only inside invoke, so even a null target or source is
        // first dereferenced within an Action passed to runSafely rather than at the top of copy.
        BoolUtils.runSafely(new BoolUtils.Action() {
            @Override
            public void invoke() {
                target.aA(source.eBw());
            }
        });

        BoolUtils.runSafely(new BoolUtils.Action() {
            @Override
            public void invoke() {
                target.Hk(source.moV());
            }
        });

        BoolUtils.runSafely(new BoolUtils.Action() {
            @Override
            public void invoke() {
                target.b(source.mjN());
            }
        });

        BoolUtils.runSafely(new BoolUtils.Action() {
            @Override
            public void invoke() {
                target.c(source.mjO());
            }
        });

        BoolUtils.runSafely(new BoolUtils.Action() {
            @Override
            public void invoke() {
                // The name is treated like any other value: if getName returns null, that null is
                // passed to setName unchanged.
                target.setName(source.getName());
            }
        });

        BoolUtils.runSafely(new BoolUtils.Action() {
            @Override
            public void invoke() {
                target.Hf(source.moQ());
            }
        });

        BoolUtils.runSafely(new BoolUtils.Action() {
            @Override
            public void invoke() {
                target.Hl(source.moW());
            }
        });

        BoolUtils.runSafely(new BoolUtils.Action() {
            @Override
            public void invoke() {
                target.bbT(source.moP());
            }
        });

        BoolUtils.runSafely(new BoolUtils.Action() {
            @Override
            public void invoke() {
                target.hb(source.HK());
            }
        });

        // Target's existing nested objects from lPs() here and lPr() in the next step are passed
        // to the copiers as destinations rather than being replaced by the source's. Each copier
        // receives the object that the same getter returns on source.
        BoolUtils.runSafely(new BoolUtils.Action() {
            @Override
            public void invoke() {
                CustomPropertiesCopier.copy(target.lPs(), source.lPs());
            }
        });

        // Text format is copied after custom properties and before the last four pass-through
        // steps (Hh, Hg, Hj, Hi).
        BoolUtils.runSafely(new BoolUtils.Action() {
            @Override
            public void invoke() {
                TextFormatCopier.copy(target.lPr(), source.lPr());
            }
        });

        BoolUtils.runSafely(new BoolUtils.Action() {
            @Override
            public void invoke() {
                target.Hh(source.moS());
            }
        });

        BoolUtils.runSafely(new BoolUtils.Action() {
            @Override
            public void invoke() {
                target.Hg(source.moR());
            }
        });

        BoolUtils.runSafely(new BoolUtils.Action() {
            @Override
            public void invoke() {
                target.Hj(source.moU());
            }
        });

        BoolUtils.runSafely(new BoolUtils.Action() {
            @Override
            public void invoke() {
                target.Hi(source.moT());
            }
        });
    }
}
