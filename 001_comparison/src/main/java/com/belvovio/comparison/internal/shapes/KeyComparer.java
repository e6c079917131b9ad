/*
 * Equality comparer for TitledRenderable keys, plugged into TextCodec through getHash and
 * areEqual. Both cast their arguments and delegate to keyHash and keysEqual, and a shared INSTANCE
 * is exposed for reuse.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

class KeyComparer extends TextCodec {

    public static final KeyComparer INSTANCE = new KeyComparer();


    /**
     * Shapes must be the same reference, titles equal by StringUtil.stringEquals, and settings
     * lists equal element by element in order.
     */
    protected boolean keysEqual(
            TitledRenderable a, TitledRenderable b) {
        return ShapeTypeUtils.referenceEquals(a.getShape(), b.getShape())
                && StringUtil.stringEquals(a.getTitle(), b.getTitle())
                && listsEqual(a.getSettings(), b.getSettings());
    }


    /**
     * Chains the three parts with a fixed seed and multiplier in int arithmetic, which wraps on
     * overflow instead of failing.
     */
    protected int keyHash(TitledRenderable p1) {
        return ((-324743029 + hashOf(p1.getShape()))
                * 486187739 + hashOf(p1.getTitle()))
                * 486187739 + listHash(p1.getSettings());
    }


    /**
     * Two nulls are equal and one null is not; lists of different size fail before any element is
     * compared.
     */
    private boolean listsEqual(ShapeFactory aList, ShapeFactory bList) {
        if (aList == null && bList == null) {
            return true;
        }
        if (aList == null || bList == null) {
            return false;
        }
        if (aList.size() != bList.size()) {
            return false;
        }
        for (int i = 0; i < aList.size(); i++) {
            if (!com.belvovio.comparison.internal.c.a.s.c.media.Compare.areEqual(
                    aList.get(i),
                    bList.get(i))) {
                return false;
            }
        }
        return true;
    }


    /**
     * Null gives 0 while an empty list gives the seed 17, so the two hash differently; each
     * element must be non-null because hashCode is called on it.
     */
    private int listHash(ShapeFactory list) {
        if (list == null) {
            return 0;
        }
        int h = 17;
        for (int i = 0; i < list.size(); i++) {
            h = h * 486187739 + list.get(i).hashCode();
        }
        return h;
    }


    /**
     * Any key that is not a TitledRenderable fails here with a ClassCastException.
     */
    @Override
    protected int getHash(Object key) {
        return keyHash((TitledRenderable) key);
    }


    @Override
    protected boolean areEqual(Object x, Object y) {
        return keysEqual((TitledRenderable) x, (TitledRenderable) y);
    }
}
