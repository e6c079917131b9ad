/*
 * Names the value kind codes 0 to 14 that the value classes return from getKind and that
 * ValueConverter switches on. They are registered with EnumBase when the class is initialized.
 */
package com.belvovio.comparison.internal.c.a.cd.f.value;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class EntityTypeTable extends EnumBase {
    // Registers the named value kinds
    static {
        EnumBase.register(new TypeNames());
    }

    // Prevents accidental instantiation
    private EntityTypeTable() { }

    private static final class TypeNames extends EnumDefinition {

        TypeNames() {
            // These codes are separate from the token codes. Integer is 8 here but 2 in
            // TokenTypeTable, and 10 means List here but LeftParen there.
            super(EntityTypeTable.class, Integer.class);
            addConstant("File", 0L);
            addConstant("HeaderSection", 1L);
            addConstant("DataSection", 2L);
            addConstant("HeaderMacro", 3L);
            addConstant("SimpleItem", 4L);
            addConstant("ComplexItem", 5L);
            addConstant("EntityInstance", 6L);
            addConstant("EntityInstanceReference", 7L);
            addConstant("Integer", 8L);
            addConstant("Real", 9L);
            addConstant("List", 10L);
            addConstant("String", 11L);
            addConstant("Auto", 12L);
            addConstant("Enumeration", 13L);
            addConstant("Omitted", 14L);
        }
    }

}
