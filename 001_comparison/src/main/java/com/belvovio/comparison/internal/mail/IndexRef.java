/*
 * Pairs an int index with a ReferenceTarget as a value object whose equality and hash cover both
 * fields. A static block registers a factory with BitMask, so an instance can be created from
 * IndexRef.class alone. Copies are shallow: the reference object is shared, not duplicated.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.GenericDelegate;
import com.belvovio.comparison.internal.mail.system.lang.ObjectUtils;
import com.belvovio.comparison.internal.mail.system.reflection.BitMask;
import com.belvovio.comparison.internal.mail.system.reflection.InstanceFactory;

class IndexRef extends GenericDelegate {

    private int index;
    private ReferenceTarget reference;

    static {
        BitMask.registerFactory(IndexRef.class, new InstanceFactory() {

            @Override
            public Object create() {
                {
                    IndexRef instance = new IndexRef();
                    return instance;
                }
            }
        });
    }

    public IndexRef()

    {
    }

    IndexRef(int index, ReferenceTarget reference)

    {
        this.index = index;
        this.reference = reference;
    }

    final int getIndex() {
        return index;
    }

    final ReferenceTarget getReference() {
        return reference;
    }

    /**
     * Only the reference is copied, so source and target point at the same ReferenceTarget.
     */
    public void copyTo(IndexRef target) {
        target.index = index;
        target.reference = reference;
    }

    public IndexRef copy() {
        IndexRef result = new IndexRef();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean equalsValue(IndexRef param) {
        return param.index == index && ObjectUtils.areEqual(param.reference, reference);
    }

    @Override
    public int hashCode() {
        int prime = 31;
        int result = 1;
        // A null reference counts as 0, so index 2 with no reference gives 31 * 31 + 2 = 963.
        result = prime * result + (reference == null ? 0 : reference.hashCode());
        result = prime * result + index;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        assert obj != null;
        if (ObjectUtils.isSameReference(null, obj)) {
            return false;
        }
        if (ObjectUtils.isSameReference(this, obj)) {
            return true;
        }
        if (!(obj instanceof IndexRef)) {
            return false;
        }
        return IndexRef.this.equalsValue((IndexRef) obj);
    }


    @Override
    public Object Clone() {
        return copy();
    }

    /**
     * A target that is not an IndexRef fails the cast with ClassCastException.
     */
    @Override
    public void CloneTo(Object target) {
        copyTo((IndexRef) target);
    }
}
