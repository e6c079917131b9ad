/*
 * Registers sixteen placeholder kinds with EnumBase over a Byte type, numbered without gaps from
 * Title at 0 to Picture at 15.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.common.office.shapes.system.lang.EnumBase;

public final class PlaceholderType extends EnumBase{
    static {
        register(new Definition(PlaceholderType.class, Byte.class) {{           


            define("Title", 0l);
            define("Body", 1l);
            define("CenteredTitle", 2l);
            define("Subtitle", 3l);
            define("DateAndTime", 4l);
            define("SlideNumber", 5l);
            define("Footer", 6l);
            define("Header", 7l);
            define("Object", 8l);
            define("Chart", 9l);
            define("Table", 10l);
            define("ClipArt", 11l);
            define("Diagram", 12l);
            define("Media", 13l);
            define("SlideImage", 14l);
            define("Picture", 15l);
        }});
    }

    /**
     * The private constructor stops the class from being instantiated outside itself, leaving only
     * the constants registered in the static block.
     */
    private PlaceholderType() {
    }


}
