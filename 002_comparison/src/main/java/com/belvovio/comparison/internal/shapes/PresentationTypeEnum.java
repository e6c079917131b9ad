/*
 * Registers a name table for PresentationTypeEnum that maps six names to the integer values 0
 * through 5, with a plain form and a Macro form for Presentation, Slideshow and Template.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.runtime.system.TypeNames;

final class PresentationTypeEnum extends TypeNames {
    private PresentationTypeEnum() {
    }

    static {
        register(new EnumType(PresentationTypeEnum.class, Integer.class) {
            {
                this.addConstant("Presentation", 0L);
                this.addConstant("PresentationMacro", 1L);
                this.addConstant("Slideshow", 2L);
                this.addConstant("SlideshowMacro", 3L);
                this.addConstant("Template", 4L);
                this.addConstant("TemplateMacro", 5L);
            }
        });
    }
}
