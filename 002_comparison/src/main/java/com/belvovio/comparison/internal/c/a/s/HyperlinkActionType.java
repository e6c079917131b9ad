/*
 * Registers the hyperlink action codes as named integer constants with ConstantEnumBase in a
 * static initializer, and the private constructor prevents instances. The codes run from -1
 * (Unknown) to 14 (StartProgram) and are the values Hyperlink stores in actionType, derives in
 * computeActionType and maps to action strings in resolveUrl.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class HyperlinkActionType extends ConstantEnumBase {
    static {
        register(new ConstantEnumBase.ConstantEnumDescriptor(HyperlinkActionType.class, Integer.class) {
            {
                this.addConstant("Unknown", -1L);
                this.addConstant("NoAction", 0L);
                this.addConstant("Hyperlink", 1L);
                this.addConstant("JumpFirstSlide", 2L);
                this.addConstant("JumpPreviousSlide", 3L);
                this.addConstant("JumpNextSlide", 4L);
                this.addConstant("JumpLastSlide", 5L);
                this.addConstant("JumpEndShow", 6L);
                this.addConstant("JumpLastViewedSlide", 7L);
                this.addConstant("JumpSpecificSlide", 8L);
                this.addConstant("StartCustomSlideShow", 9L);
                this.addConstant("OpenFile", 10L);
                this.addConstant("OpenPresentation", 11L);
                this.addConstant("StartStopMedia", 12L);
                this.addConstant("StartMacro", 13L);
                this.addConstant("StartProgram", 14L);
            }
        });
    }

    private HyperlinkActionType() {
    }
}
