/*
 * Registers three named integer constants with EnumBase, numbered 1 to 3 rather than from 0; the
 * private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class DocMDPAccessPermissions extends EnumBase {

    private DocMDPAccessPermissions() {
    }

    static {
        EnumBase.register(new EnumBuilder(DocMDPAccessPermissions.class, Integer.class) {
            {
                addValue("NoChanges", 1L);
                addValue("FillingInForms", 2L);
                addValue("AnnotationModification", 3L);
            }
        });
    }
}
