package com.belvovio.comparison.internal.c.a.h.dom.mutations;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Struct;
import com.belvovio.comparison.internal.c.a.h.internal.structs.StructCopier;

/**
 * The MutationObserverInit structure.
 *
 */
public class MutationObserverInit extends Struct<MutationObserverInit> {
    /**
     * Until set or copied in, every flag is false and attributeFilter is null.
     */
    private boolean childList;
    private boolean attributes;
    private boolean characterData;
    private boolean subtree;
    private boolean attributeOldValue;
    private boolean characterDataOldValue;
    private IGenericList<String> attributeFilter;

    /**
     * Gets the child list.
     *
     * @return boolean.
     */
    public boolean getChildList() {
        return this.childList;
    }

    /**
     * Gets the attributes.
     *
     * @return boolean.
     */
    public boolean getAttributes() {
        return this.attributes;
    }

    /**
     * Gets the character data.
     *
     * @return boolean.
     */
    public boolean getCharacterData() {
        return this.characterData;
    }

    /**
     * Gets the subtree.
     *
     * @return boolean.
     */
    public boolean getSubtree() {
        return this.subtree;
    }

    /**
     * Gets the attribute old value.
     *
     * @return boolean.
     */
    public boolean getAttributeOldValue() {
        return this.attributeOldValue;
    }

    /**
     * Gets the character data old value.
     *
     * @return boolean.
     */
    public boolean getCharacterDataOldValue() {
        return this.characterDataOldValue;
    }

    /**
     * Gets the attribute filter.
     *
     * @return IGenericList&lt;string&gt;.
     */
    public IGenericList<String> getAttributeFilter() {
        // Returns the stored list itself, so changes made by the caller show up in this instance.
        return this.attributeFilter;
    }

    /**
     * Clones to.
     *
     * @param obj The object.
     */
    public void CloneTo(MutationObserverInit obj) {
        // Clone and clone both rely on this to fill a new instance from this one.
        StructCopier.copy(this, obj);
    }

    /**
     * Clones this instance.
     *
     * @return MutationObserverInit.
     */
    @Override
    public MutationObserverInit Clone() {
        // Starts from a new instance and copies into it, so this instance is left unchanged.
        MutationObserverInit obj = new MutationObserverInit();
        this.CloneTo(obj);
        return obj;
    }

    @Override
    public Object clone() {
        // Delegates to Clone, so both clone methods return the same kind of copy.
        return this.Clone();
    }

    /**
     * Equals the by value.
     *
     * @param another The another.
     * @return boolean.
     */
    private boolean EqualsByValue(MutationObserverInit another) {
        return true;
    }

    /**
     * Determine whether two objects are the same.
     *
     * @param obj You must specify a MutationObserverInit object for obj.
     * @return boolean true if obj is the same object as this instance; otherwise, false.
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        // A null argument is never equal, the same reference always is, and any other type is
        // never equal.
        if (ObjectExtensions.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectExtensions.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof MutationObserverInit)) {
            return false;
        }
        // Reached only for a different MutationObserverInit instance.
        return EqualsByValue((MutationObserverInit) obj);
    }
}
