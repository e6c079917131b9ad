/*
 * Maps a font property opcode name to a small integer code for the cached-value base class.
 * computeValue looks the name up in a fixed key table and returns its position plus one, so
 * "(Name" yields 1 and "(Flags" yields 11.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2;

import com.belvovio.comparison.internal.c.a.cd.internal.helpers.KeyIndex;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipCachedValueObject;

@CadSerializable
public class FontPropertyKey extends DwfWhipCachedValueObject {

    private static final KeyIndex fontKeys =
            new KeyIndex("(Name", "(Charset",
                    "(Pitch", "(Family", "(Style",
                    "(Height", "(Rotation",
                    "(Widthscale", "(Spacing",
                    "(Oblique", "(Flags");

    @Override
    public int computeValue() {
        // Any result of indexOf outside 0 to 10, such as for a name missing from the table, falls
        // to the default and yields 0.
        switch (fontKeys.indexOf(getOpcodeName())) {
        case 0:
            return 1;
        case 1:
            return 2;
        case 2:
            return 3;
        case 3:
            return 4;
        case 4:
            return 5;
        case 5:
            return 6;
        case 6:
            return 7;
        case 7:
            return 8;
        case 8:
            return 9;
        case 9:
            return 10;
        case 10:
            return 11;
        default:
            return 0;
        }
    }
}
