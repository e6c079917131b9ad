/*
 * Registers integer-backed character attribute flags, each a single power of two, in a class that
 * cannot be instantiated.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.enums;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class CharacterFlags extends EnumBase {

    static {
        register(new EnumBase.EnumDefinition(CharacterFlags.class, Integer.class) {
            {
                this.addConstant("CharacterName", 1L);
                this.addConstant("CharacterSize", 2L);
                this.addConstant("CharacterVerticalOffset", 4L);
                this.addConstant("CharacterOmitted", 8L);
                this.addConstant("CharacterInvisible", 16L);
                this.addConstant("CharacterSlant", 32L);
                this.addConstant("CharacterWidthScale", 64L);
                this.addConstant("CharacterRotation", 128L);
                this.addConstant("CharacterRotationFixed", 256L);
                // 32768 is bit 15, leaving bits 9 through 14 without a constant in this set.
                this.addConstant("CharacterExtended", 32768L);
            }
        });
    }

    private CharacterFlags() {
    }
}
