/*
 * Common base of the math elements. It holds the optional parent-block link with set-once and
 * reset rules, defaults isContainer to false and getPortionFormat to null, and declares the three
 * visitor hooks that each subclass implements. It also keeps one shared "-1" text constant.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.s.internal.layout.NamedObject;

public abstract class MathElementBase implements IMathElement, ParentElement {
    /**
     * A single static instance shared by every user of the class.
     */
    static final MathematicalText minusOne = new MathematicalText("-1");
    /**
     * Null until setParentBlock runs; getParent_Immediate returns it.
     */
    private MathBlock parentBlock;

    abstract NamedObject acceptLayoutVisitor(LayoutVisitor layoutVisitor);

    abstract MathLayoutBox acceptRenderVisitor(MathLayoutVisitor mathLayoutVisitor);

    abstract String acceptTextVisitor(MathTextVisitor mathTextVisitor);

    protected MathElementBase() {
    }

    boolean isContainer() {
        return false;
    }

    @Override
    public ParentElement getParent_Immediate() {
        return this.parentBlock;
    }

    IPortionFormat getPortionFormat() {
        return null;
    }

    /**
     * Set-once rule: throws PptxEditException if a parent is already set and ArgumentNullException
     * for null; call resetParentBlock first to move an element. MathBlock relies on this so an
     * element is never in two blocks.
     */
    final void setParentBlock(MathBlock input) {
        if (this.parentBlock != null) {
            throw new PptxEditException("It is not possible to set a new math element parent without removing the old one.");
        } else if (input == null) {
            throw new ArgumentNullException("parentImmediate", "To set the value to null you need to call the method ResetParent");
        } else {
            this.parentBlock = input;
        }
    }

    final void resetParentBlock() {
        this.parentBlock = null;
    }
}
