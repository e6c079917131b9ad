/*
 * Keeps an ordered list of child math elements and acts as their single owner. The constructor,
 * add and clear set or reset each child's parent-block link, so one element cannot sit in two
 * blocks at once. add and clear then call notifyParagraph so the owning MathParagraph hears of the
 * change. The block itself is linked to at most one paragraph through setParentParagraph and
 * resetParentParagraph. isSimpleContent walks the children recursively to decide whether
 * everything reduces to plain MathematicalText leaves, and the layout, render and text visitors
 * dispatch to visitBlock.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.s.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.s.exceptions.NotSupportedException;
import com.belvovio.comparison.internal.c.a.s.internal.layout.NamedObject;
import com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils;
import com.belvovio.comparison.internal.runtime.IDisposable;

import java.util.Iterator;

public final class MathBlock extends MathElementBase implements IMathBlock, ParentElement {
    /**
     * Children of this block, each holding this block as its parent block; empty after the
     * no-argument constructor, or built from the given sequence after all links succeed.
     */
    private MathElementList elements;
    /**
     * Null until setParentParagraph runs; it must be reset before a different paragraph can be
     * set.
     */
    private MathParagraph parentParagraph;

    @Override
    IPortionFormat getPortionFormat() {
        // A new ElementListFormat is built over the child list on every call; nothing is cached
        // here, unlike MathFraction.
        return new ElementListFormat(this.elements);
    }

    /**
     * An empty block returns true because the loop never runs; the scan stops at the first child
     * that is not simple.
     */
    final boolean isSimpleContent() {
        Iterator<IMathElement> it = this.elements.iterator();
        try {
            while (it.hasNext()) {
                if (!isSimpleElement(it.next())) {
                    return false;
                }
            }
        } finally {
            // The iterator is disposed in the finally block, so it is released on an early false
            // return and also when isSimpleElement throws NotSupportedException.
            if (ObjectUtils.isAssignableTo(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
        return true;
    }

    @Override
    public final ParentElement getParent_Immediate() {
        // Overrides the base version, which returns the parent block, so a block's parent is its
        // paragraph rather than another block.
        return this.parentParagraph;
    }

    // An element is simple when it is plain text, or its parts are plain text.
    private static boolean isSimpleElement(IMathElement element) {
        // Cases are tried in order: containers recurse into their children, MathematicalText is
        // simple, a fraction checks its numerator and denominator, and a script checks its base
        // and then its sub- and superscripts.
        if (((MathElementBase) element).isContainer()) {
            // A container is iterated through IGenericEnumerable; for a MathBlock this is its own
            // iterator(). An empty container counts as simple.
            Iterator<IMathElement> it = ((IGenericEnumerable) element).iterator();
            try {
                while (it.hasNext()) {
                    if (!isSimpleElement(it.next())) {
                        return false;
                    }
                }
            } finally {
                if (ObjectUtils.isAssignableTo(it, IDisposable.class)) {
                    ((IDisposable) it).dispose();
                }
            }
            return true;
        } else if (ObjectUtils.isInstanceOf(element, MathematicalText.class)) {
            return true;
        } else {
            MathFraction fraction = ObjectUtils.asType(element, MathFraction.class);
            if (fraction == null) {
                // Reached only when the element is neither a container, plain text nor a fraction.
                BaseScript script = ObjectUtils.asType(element, BaseScript.class);
                if (script != null) {
                    // For every script kind the base must be null or plain text; a null base
                    // passes.
                    if (script.getBase() != null && !ObjectUtils.isInstanceOf(script.getBase(), MathematicalText.class)) {
                        return false;
                    }
                    // Both the superscript and the subscript must be null or plain text. Example:
                    // base "x", superscript "2", no subscript gives true; a fraction as
                    // superscript gives false.
                    MathLeftSubSuperscriptElement lss = ObjectUtils.asType(element, MathLeftSubSuperscriptElement.class);
                    if (lss != null) {
                        if (lss.getSuperscript() != null && !ObjectUtils.isInstanceOf(lss.getSuperscript(), MathematicalText.class)) {
                            return false;
                        }
                        if (lss.getSubscript() == null || ObjectUtils.isInstanceOf(lss.getSubscript(), MathematicalText.class)) {
                            return true;
                        }
                        return false;
                    }
                    // Same rule as the left form: superscript and subscript must each be null or
                    // plain text.
                    MathRightSubSuperscriptElement rss = ObjectUtils.asType(element, MathRightSubSuperscriptElement.class);
                    if (rss != null) {
                        if (rss.getSuperscript() != null && !ObjectUtils.isInstanceOf(rss.getSuperscript(), MathematicalText.class)) {
                            return false;
                        }
                        if (rss.getSubscript() == null || ObjectUtils.isInstanceOf(rss.getSubscript(), MathematicalText.class)) {
                            return true;
                        }
                        return false;
                    }
                    // Only the subscript is checked here, beyond the base test above.
                    MathSubscriptElement subs = ObjectUtils.asType(element, MathSubscriptElement.class);
                    if (subs != null) {
                        if (subs.getSubscript() == null || ObjectUtils.isInstanceOf(subs.getSubscript(), MathematicalText.class)) {
                            return true;
                        }
                        return false;
                    }
                    // Only the superscript is checked here, beyond the base test above.
                    MathSuperscriptElement supers = ObjectUtils.asType(element, MathSuperscriptElement.class);
                    if (supers != null) {
                        if (supers.getSuperscript() == null || ObjectUtils.isInstanceOf(supers.getSuperscript(), MathematicalText.class)) {
                            return true;
                        }
                        return false;
                    }
                    // A BaseScript subtype that matches none of the four checks throws instead of
                    // returning false, so a new script class needs its own branch here or
                    // isSimpleContent will throw.
                    throw new NotSupportedException("Not supported script element.");
                }
                // Any other element type, such as MathBox, MathDelimiter, MathFunction or
                // MathBorderBox, is not simple.
                return false;
            }
            // Numerator and denominator must each be null or plain text. Example: 1/x is simple,
            // but (a/b)/c is not because its numerator is a fraction.
            if (fraction.getNumerator() != null && !ObjectUtils.isInstanceOf(fraction.getNumerator(), MathematicalText.class)) {
                return false;
            }
            if (fraction.getDenominator() == null || ObjectUtils.isInstanceOf(fraction.getDenominator(), MathematicalText.class)) {
                return true;
            }
            return false;
        }
    }

    /**
     * Starts with no children and no parent paragraph.
     */
    public MathBlock() {
        this.elements = new MathElementList();
    }

    public MathBlock(IGenericEnumerable<IMathElement> mathElements) {
        // Rejects a null sequence with ArgumentNullException naming the parameter.
        if (mathElements == null) {
            throw new ArgumentNullException("mathElements");
        }
        // Each element is claimed by this block before the list is built; an element that already
        // has a parent block makes setParentBlock throw PptxEditException.
        Iterator<IMathElement> it = mathElements.iterator();
        try {
            while (it.hasNext()) {
                ((MathElementBase) it.next()).setParentBlock(this);
            }
        } finally {
            if (ObjectUtils.isAssignableTo(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
        this.elements = new MathElementList(mathElements);
    }

    @Override
    public final void add(IMathElement item) {
        // Containers such as another MathBlock are rejected with InvalidOperationException before
        // any state changes.
        if (((MathElementBase) item).isContainer()) {
            throw new InvalidOperationException("Only simple elements that are not containers are allowed as child elements");
        }
        ((MathElementBase) item).setParentBlock(this);
        // The parent link is set before the append, so an element already owned by another block
        // throws and the list stays unchanged.
        this.elements.add(item);
        // Runs after the mutation so the paragraph sees the new content.
        notifyParagraph();
    }

    /**
     * Releases ownership of every child before emptying the list, so those elements can later join
     * another block; otherwise setParentBlock would throw.
     */
    public final void clear() {
        Iterator<IMathElement> it = this.elements.iterator();
        try {
            while (it.hasNext()) {
                ((MathElementBase) it.next()).resetParentBlock();
            }
        } finally {
            if (ObjectUtils.isAssignableTo(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
        this.elements.clear();
        // The paragraph is notified only after the list is empty.
        notifyParagraph();
    }

    @Override
    public final IGenericEnumerator<IMathElement> iterator() {
        // Hands out the child list's own enumerator; isSimpleElement also reaches the children
        // through this method when a block is treated as a container.
        return this.elements.iterator();
    }

    @Override
    boolean isContainer() {
        // Being a container is what makes add refuse a block as a child and what makes
        // isSimpleElement recurse into it.
        return true;
    }

    /**
     * Set-once rule: throws PptxEditException if a paragraph is already set, and
     * ArgumentNullException for null; clearing goes through resetParentParagraph.
     */
    final void setParentParagraph(MathParagraph input) {
        if (this.parentParagraph != null) {
            throw new PptxEditException("It is not possible to set a new math block parent without removing the old one.");
        } else if (input == null) {
            throw new ArgumentNullException("parentImmediate", "To set the value to null you need to call the method ResetParent");
        } else {
            this.parentParagraph = input;
        }
    }

    final void resetParentParagraph() {
        // Clears the link so that a later setParentParagraph call can succeed.
        this.parentParagraph = null;
    }

    final void notifyParagraph() {
        // The parent is null until a paragraph is set; in that case the notification is skipped
        // without error.
        MathParagraph paragraph = ObjectUtils.asType(getParent_Immediate(), MathParagraph.class);
        if (paragraph != null) {
            paragraph.notifyParentPortion();
        }
    }

    @Override
    NamedObject acceptLayoutVisitor(LayoutVisitor visitor) {
        // Each accept method forwards to the visitor's block overload; the three visitors return a
        // layout object, a layout box and a string respectively.
        return visitor.visitBlock(this);
    }

    @Override
    MathLayoutBox acceptRenderVisitor(MathLayoutVisitor visitor) {
        return visitor.visitBlock(this);
    }

    @Override
    String acceptTextVisitor(MathTextVisitor visitor) {
        return visitor.visitBlock(this);
    }
}
