/*
 * Defines strike-through kinds as int constants in a final class with a private constructor, and
 * registers the same name and number pairs through a SimpleEnum in the static block.
 */
package com.belvovio.comparison.cells.contracts;

import com.belvovio.comparison.internal.core.lib.runtime.System.Enum;
import com.belvovio.comparison.internal.core.shared.foundation.utils.common.Public;

@Deprecated
@Public
public final class ComparisonTextStrikeType extends Enum {
    
    public static final int Single = 0;
    public static final int Double = 1;
    public static final int None = 2;
    
    private ComparisonTextStrikeType() {
    }
    
    static {
        // The numbers here must match the int fields above.
        register(new SimpleEnum(ComparisonTextStrikeType.class, Integer.class) {
            
            {
                this.addConstant("Single", 0L);
                this.addConstant("Double", 1L);
                this.addConstant("None", 2L);
            }
        });
    }
}
