/*
 * Registers AnimationTrigger's named constants with EnumBase over an Integer underlying type:
 * Mixed takes -1, and Auto, OnClick, AllSlides and InClickSequence run from 0 to 3.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.common.office.shapes.system.lang.EnumBase;

public final class AnimationTrigger extends EnumBase {
    static {
        register(new Definition(AnimationTrigger.class, Integer.class) {{           


            define("Mixed", -1l);
            define("Auto", 0l);
            define("OnClick", 1l);
            define("AllSlides", 2l);
            define("InClickSequence", 3l);
        }});
    }

    private AnimationTrigger() {
    }
}
