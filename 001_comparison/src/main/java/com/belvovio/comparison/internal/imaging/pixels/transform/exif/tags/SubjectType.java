/*
 * Registers one named constant, DirectlyPhotographed with value 1 and Integer as value type, with
 * the EnumBase registry at class initialization.
 */
package com.belvovio.comparison.internal.imaging.pixels.transform.exif.tags;

import com.belvovio.comparison.internal.runtime.EnumBase;

public final class SubjectType extends EnumBase {
    static {
        EnumBase.register(new EnumBase.Definition(com.belvovio.comparison.internal.imaging.pixels.transform.exif.tags.SubjectType.class, Integer.class) {
            {
                addConstant("DirectlyPhotographed", 1L);
            }
        });
    }

    private SubjectType() {
    }
}
