/*
 * Holds an outline start, defaulting to 0 and unchecked, and a level, defaulting to 1, whose
 * setter accepts only 1 through 31 and throws AccessorAnnotation for anything else.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.errors.AccessorAnnotation;

public class OutlineLevel extends BaseSettings2 {
    private int start;
    private int level;

    public OutlineLevel() {
        setStart(0);
        setLevel(1);
    }

    public final void setLevel(int value) {
        if (value >= 1 && value <= 31)
            this.level = value;
        else
            throw new AccessorAnnotation(StringDecoder.decode(new byte[] {}),
                    StringDecoder.decode(new byte[] {}));
    }

    public final void setStart(int value) { this.start = value; }
}
