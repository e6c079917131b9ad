/*
 * Gives names to the token kind codes that each Token subclass returns from getKind. It does this
 * by registering a definition with EnumBase when the class is initialized. The class holds no
 * state of its own.
 */
package com.belvovio.comparison.internal.c.a.cd.f.token;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class TokenTypeTable extends EnumBase {
    // Registers the named token kinds
    static {
        EnumBase.register(new TypeNames());
    }

    // Prevents accidental instantiation
    private TokenTypeTable() { }

    private static final class TypeNames extends EnumDefinition {

        TypeNames() {
            // The codes run from 0 to 15 with no gaps and must stay equal to the getKind results
            // of the token classes. For example, KeywordToken returns 15 and SemicolonToken
            // returns 0.
            super(TokenTypeTable.class, Integer.class);
            addConstant("Semicolon", 0L);
            addConstant("Omitted", 1L);
            addConstant("Integer", 2L);
            addConstant("Real", 3L);
            addConstant("String", 4L);
            addConstant("ConstantInstance", 5L);
            addConstant("ConstantValue", 6L);
            addConstant("EntityInstance", 7L);
            addConstant("InstanceValue", 8L);
            addConstant("Enumeration", 9L);
            addConstant("LeftParen", 10L);
            addConstant("RightParen", 11L);
            addConstant("Comma", 12L);
            addConstant("Equals", 13L);
            addConstant("Asterisk", 14L);
            addConstant("Keyword", 15L);
        }
    }

}
