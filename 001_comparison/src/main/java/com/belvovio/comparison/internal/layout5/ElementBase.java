/*
 * Base for elements that hold a fixed type code and their own attribute object, which is
 * registered with the parent's at construction.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.lang.Guid;

abstract class ElementBase {
    private final int typeCode;

    public final int getTypeCode() {
        return typeCode;
    }

    private final Guid attributes;

    protected ElementBase(int typeCode, Guid parentAttributes) {
        this.attributes = new Guid();
        this.typeCode = typeCode;
        // parentAttributes must not be null.
        parentAttributes.register(this.attributes);
    }
}
