/*
 * Wraps a raw lookup flag word and answers whether the mark filtering set field follows in the
 * lookup header; the nested registry names each flag bit.
 */
package com.belvovio.comparison.internal.c.a.cd.f.opentype;

import com.belvovio.comparison.internal.rendering.core.text.fonts.common.Flags;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public class LookupFlags {

    private int flags;

    // Constructors
    public LookupFlags(int flags) {
        this.flags = flags;
    }

    /**
     * The method indicates whether the MarkFilteringSet field is read.
     */
    public final boolean hasMarkFilteringSet() {
        // Only bit 0x10 of the low 16 bits counts, e.g. 0x0018 gives true and 0x0008 gives false.
        return (flags & 0xFFFF & 0x10) != 0; // means UseMarkFilteringSet
    }

    @Flags
    static final class LookupFlagsRegistry extends EnumBase {

        static {
            register(new LookupFlagConstants());
        }

        private LookupFlagsRegistry() {
        }

        /**
         * Each constant is a distinct single bit, so several can be combined in one flag word.
         */
        private static final class LookupFlagConstants extends FlagsDefinition {
            LookupFlagConstants() {
                super(LookupFlagsRegistry.class, Byte.class);
                addConstant("RightToLeft", 0x01L);
                addConstant("IgnoreBaseGlyphs", 0x02L);
                addConstant("IgnoreLigatures", 0x04L);
                addConstant("IgnoreMarks", 0x08L);
                addConstant("UseMarkFilteringSet", 0x10L);
            }
        }
    }
}
