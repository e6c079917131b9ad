/*
 * Text run that owns exactly one MathContainer and exposes it as its text range. A paragraph can
 * start with a new empty container marked fixed, adopt an unowned container, or rebuild another
 * paragraph's format, level, fixed flag and items. When the container changes, refreshLayout walks
 * up through the enclosing text container to a paragraph list and invalidates that list's layout.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public final class MathParagraph extends TextRun2 implements TextRangeHolder {
    private final MathContainer mathBlock;

    @Override
    public final TextRange getTextRange() {
        return this.mathBlock;
    }

    public MathParagraph() {
        this.mathBlock = new MathContainer(this);
        this.mathBlock.setFixed(true);
    }

    MathParagraph(MathContainer __mathBlock) {
        // Rejects a container that already has a parent, and throws NullPointerException if it is
        // null. After adoption, the container's changes refresh this paragraph's layout.
        if (__mathBlock.getParent() != null) {
            throw new ProcessingException("Can't set already used math paragraph");
        }
        __mathBlock.setParent(this);
        this.mathBlock = __mathBlock;
    }

    /**
     * Each template item is rebuilt as a new RowNode. The item's elements are copied into an array
     * by reference, then each element is detached from its old owner and added to the new block.
     */
    MathParagraph(MathParagraph __template) {
        ((RunFormat) getRunFormat()).copyFrom((FormatData) __template.getElementFormat());
        MathContainer mathBlock = new MathContainer(this);
        mathBlock.setFixed(__template.mathBlock.isFixed());
        mathBlock.setLevel(__template.mathBlock.getLevel());
        Iterator iterator = __template.mathBlock.getItemIterator();
        try {
            while (iterator.hasNext()) {
                IMathItem item = (IMathItem) iterator.next();
                Node2[] elements = new Node2[item.getCount()];
                item.copyTo(elements, 0);
                RowNode block = new RowNode();
                for (Node2 element : elements) {
                    ((ElementNode) element).detach();
                    block.addNode(element);
                }
                mathBlock.add(block);
            }
        } finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        this.mathBlock = mathBlock;
    }

    /**
     * Any missing link leaves the layout untouched: no TextContainer parent, no inner container,
     * no ParagraphList above it, or no layout.
     */
    final void refreshLayout() {
        TextContainer container = TypeChecks.asType(getParent(), TextContainer.class);
        if (container != null && container.getContainer() != null) {
            ParagraphList paragraphList = TypeChecks.asType(container.getContainer().getParent(), ParagraphList.class);
            if (paragraphList != null && paragraphList.getLayout() != null) {
                paragraphList.getLayout().invalidate(true);
            }
        }
    }
}
