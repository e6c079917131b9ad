/*
 * Copies an object format from source onto target, first the nested paragraph format reached
 * through mpc().mpj() on each side, then nine single values. Each of those values is read from a
 * source getter and passed to a target setter. Every step is a separate BoolUtils.Action given to
 * runSafely and run in the order written. The method keeps no state and changes only target and
 * the nested objects it reaches.
 */
package com.belvovio.comparison.format.copy;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.internal.shapes.na;

/**
 * Provides methods for copying an object format
 */
public class ObjectFormatCopier {

    /**
     * Copies the object format from another object
     *
     * @param target the original object
     * @param source the source object
     */
    public static void copy(final na target, final na source) {
        // The paragraph object that target already reaches through mpc().mpj() is passed to
        // ParagraphCopier as the destination rather than being replaced. A null anywhere in either
        // chain is therefore first met inside this Action.
        BoolUtils.runSafely(new BoolUtils.Action() {
            @Override
            public void invoke() {
                ParagraphCopier.copy(target.mpc().mpj(), source.mpc().mpj());
            }
        });

        // From here on each step is a plain pass-through: no value is converted, checked or
        // defaulted before it reaches target, so whatever the source getter returns is what the
        // target setter receives.
        BoolUtils.runSafely(new BoolUtils.Action() {
            @Override
            public void invoke() {
                target.hH(source.mpd());
            }
        });

        BoolUtils.runSafely(new BoolUtils.Action() {
            @Override
            public void invoke() {
                target.hJ(source.mpf());
            }
        });

        BoolUtils.runSafely(new BoolUtils.Action() {
            @Override
            public void invoke() {
                target.hI(source.mpe());
            }
        });

        BoolUtils.runSafely(new BoolUtils.Action() {
            @Override
            public void invoke() {
                target.lw(source.lSr());
            }
        });


        BoolUtils.runSafely(new BoolUtils.Action() {
            @Override
            public void invoke() {
                target.lq(source.lSo());
            }
        });

        BoolUtils.runSafely(new BoolUtils.Action() {
            @Override
            public void invoke() {
                target.lr(source.lSp());
            }
        });

        BoolUtils.runSafely(new BoolUtils.Action() {
            @Override
            public void invoke() {
                target.ls(source.lSq());
            }
        });

        BoolUtils.runSafely(new BoolUtils.Action() {
            @Override
            public void invoke() {
                target.gX(source.lSs());
            }
        });

        BoolUtils.runSafely(new BoolUtils.Action() {
            @Override
            public void invoke() {
                target.hG(source.mju());
            }
        });
    }
}
