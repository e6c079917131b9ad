/*
 * Registers a fixed table of named integer flag values through EnumType; some entries are masks
 * over groups of the others, and several names share a value.
 */
package com.belvovio.comparison.internal.reflection.metadata;

import com.belvovio.comparison.internal.compat.platform.base.runtime.EnumType;
import com.belvovio.comparison.internal.compat.platform.base.runtime.EnumMarker;

@EnumMarker
public final class TypeAttributes extends EnumType {
    /**
     * Private, so values exist only as registered entries.
     */
    private TypeAttributes() {
    }

    static {
        register(new Definition(TypeAttributes.class, Integer.class) {
            {
                // NotPublic, AutoLayout, Class and AnsiClass all share 0, and NestedFamORAssem
                // equals VisibilityMask at 7.
                add("VisibilityMask", 7L);
                add("NotPublic", 0L);
                add("Public", 1L);
                add("NestedPublic", 2L);
                add("NestedPrivate", 3L);
                add("NestedFamily", 4L);
                add("NestedAssembly", 5L);
                add("NestedFamANDAssem", 6L);
                add("NestedFamORAssem", 7L);
                // Example: a value of 9 gives 9 & 7 = 1, Public, and 9 & 24 = 8, SequentialLayout.
                add("LayoutMask", 24L);
                add("AutoLayout", 0L);
                add("SequentialLayout", 8L);
                add("ExplicitLayout", 16L);
                add("ClassSemanticsMask", 32L);
                add("Class", 0L);
                add("Interface", 32L);
                add("Abstract", 128L);
                add("Sealed", 256L);
                add("SpecialName", 1024L);
                add("Import", 4096L);
                add("Serializable", 8192L);
                add("StringFormatMask", 196608L);
                add("AnsiClass", 0L);
                add("UnicodeClass", 65536L);
                add("AutoClass", 131072L);
                add("BeforeFieldInit", 1048576L);
                // ReservedMask 264192 is HasSecurity 262144 plus RTSpecialName 2048.
                add("ReservedMask", 264192L);
                add("RTSpecialName", 2048L);
                add("HasSecurity", 262144L);
                add("CustomFormatClass", 196608L);
                add("CustomFormatMask", 12582912L);
            }
        });
    }
}
