/*
 * Keeps text animations in an insertion-ordered list. add() creates a new TextAnimation, appends
 * it and returns it for configuration. Counting, iteration and copyTo all delegate to that same
 * list.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;

/**
 * Represents the TextAnimationCollection object.
 */
public class TextAnimationCollection implements ITextAnimationCollection {
    /**
     * Stored as ITextAnimation, but the only ways in shown here add TextAnimation instances.
     */
    private final List<ITextAnimation> animations = new List<ITextAnimation>();

    final List<ITextAnimation> getAnimations() {
        return this.animations;
    }

    /**
     * Return total animation number.
     */
    @Override
    public final int size() {
        return animations.size();
    }

    /**
     * Package-private, so code in this package can append an animation it has already built;
     * duplicates are not checked.
     */
    final void addAnimation(TextAnimation animation) {
        animations.addItem(animation);
    }

    /**
     * Add TextAnimation instance.
     */
    public final TextAnimation add() {
        // The new animation has build type 0 and no sequence, so buildShape does nothing until
        // those are set.
        TextAnimation animation = new TextAnimation();
        addAnimation(animation);
        return animation;
    }

    @Override
    public final IGenericEnumerator<ITextAnimation> iterator() {
        return animations.iterator();
    }

    @Override
    public final void copyTo(ArrayTarget array, int index) {
        animations.copyTo(array, index);
    }

    /**
     * Not synchronized, so callers that share the collection across threads must lock
     * getSyncRoot(), which is this instance.
     */
    @Override
    public final boolean isSynchronized() {
        return false;
    }

    @Override
    public final Object getSyncRoot() {
        return this;
    }
}
