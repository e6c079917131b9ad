/*
 * Registers image fill modes with EnumBase over an Integer type: NotDefined is -1, and Stack,
 * StackScale and Stretch take 0 to 2.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.common.office.shapes.system.lang.EnumBase;

public final class ImageFillMode extends EnumBase {
    static {
        register(new Definition(ImageFillMode.class, Integer.class) {{           


            define("NotDefined", -1l);
            define("Stack", 0l);
            define("StackScale", 1l);
            define("Stretch", 2l);
        }});
    }

    private ImageFillMode() {
    }
}
