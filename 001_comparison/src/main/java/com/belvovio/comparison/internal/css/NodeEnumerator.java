package com.belvovio.comparison.internal.css;

/**
 * getCurrentItem returns null when there is no current item or the enumeration has ended.
 */
abstract class NodeEnumerator {
    protected RenderFormat owner;

    protected EnumItem currentItem;

    protected NodeEnumerator(RenderFormat owner) {
        this.owner = owner;
    }

    abstract boolean moveNext();

    final EnumItem getCurrentItem() {
        if (hasCurrent() && !isEnded()) {
            return currentItem;
        }
        return null;
    }

    protected abstract boolean hasCurrent();

    protected abstract boolean isEnded();

    /**
     * Creates an inline enumerator when the formatting of the owner's nested
     * span is a placeholder, otherwise a run enumerator.
     *
     * @param owner The owner of the required enumerator.
     * @return NodeEnumerator enumerator.
     */
    static NodeEnumerator create(BlockNode owner) {
        // The owner's first child and that child's first child must exist. Only the first span
        // decides which enumerator is created.
        RunHolder holder = (RunHolder) owner.getFirstChildItem();
        TextSpan span;
        if ((span = (TextSpan) holder.getFirstChildItem()).getFormatting().isPlaceholder()) {
            return new InlineEnumerator(owner);
        }
        return new RunEnumerator(owner);
    }
}
