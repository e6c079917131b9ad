/*
 * Registers thirteen constants backed by Byte, numbered one after another from 1 to 13, with
 * EnumBase when the class loads. The private constructor means no other instances exist. The
 * numbers run in sequence, so each stands for one kind and they are not meant to be OR-combined.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dom;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class DomNodeType extends EnumBase {
    private DomNodeType() {
    }

    static {
        // With Byte as the backing type, every value from 1 to 13 fits well inside its range of
        // -128 to 127.
        register(new EnumBase.EnumDefinition(DomNodeType.class, Byte.class) {
            {
                this.addConstant("Element", 1L);
                this.addConstant("Attribute", 2L);
                this.addConstant("Text", 3L);
                this.addConstant("CData", 4L);
                this.addConstant("EntityReference", 5L);
                this.addConstant("Entity", 6L);
                this.addConstant("ProcessingInstruction", 7L);
                this.addConstant("Comment", 8L);
                this.addConstant("Document", 9L);
                this.addConstant("DocumentType", 10L);
                this.addConstant("DocumentFragment", 11L);
                this.addConstant("Notation", 12L);
                this.addConstant("Declaration", 13L);
            }
        });
    }
}
