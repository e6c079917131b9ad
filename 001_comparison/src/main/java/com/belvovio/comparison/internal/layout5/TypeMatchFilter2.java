/*
 * Matches an element when its type code equals typeCode.
 */
package com.belvovio.comparison.internal.layout5;

class TypeMatchFilter2 implements Filter {
    private int typeCode;
    
    public final boolean matchesType(Element2 enty) {
        return enty.getTypeCode() == typeCode;
    }

    @Override
    public boolean matches(Object obj) {
        return matchesType((Element2) obj);
    }
}
