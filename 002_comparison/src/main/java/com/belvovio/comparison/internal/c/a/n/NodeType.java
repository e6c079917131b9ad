/*
 * Registers the node kinds of the document tree as named integer constants in the EnumBase
 * registry, so each kind can be looked up by name or by number.
 */
package com.belvovio.comparison.internal.c.a.n;

import com.belvovio.comparison.internal.engine.onenote.model.internal.core.EnumBase;

/**
 * Specifies the type of a node.
 */
public final class NodeType extends EnumBase {
    /**
     * Static constructor.
     */
    static {
        Class<NodeType> enumClass = NodeType.class;
        Class<Integer> caseClass = Integer.class;

        // Registration runs once, in the static initializer, when the class is first initialized.
        // The private constructor keeps callers from creating instances.
        register(new SimpleEnum(enumClass, caseClass) {
            {
                // Values run from 0 to 13 without gaps, and 0 is Document.
                addConstant("Document", (long) 0);
                addConstant("Section", (long) 1);
                addConstant("Page", (long) 2);
                addConstant("PageSeries", (long) 3);
                addConstant("Title", (long) 4);
                addConstant("Outline", (long) 5);
                addConstant("OutlineElement", (long) 6);
                addConstant("Image", (long) 7);
                addConstant("RichText", (long) 8);
                addConstant("OutlineGroup", (long) 9);
                addConstant("AttachedFile", (long) 10);
                addConstant("Table", (long) 11);
                addConstant("TableRow", (long) 12);
                addConstant("TableCell", (long) 13);
            }
        });
    }

    /**
     * Hidden.
     */
    private NodeType() {
    }
}
