package com.belvovio.comparison.internal.layout5;

/**
 * Identifier whose matches and equals compare only label. Two identifiers match when they are the
 * same reference or when EmptyValues.areEqual finds their labels equal. equals also requires both
 * to have the same runtime type, as reported by ObjUtil.getType. key and suffix take no part in
 * comparison. hashCode returns the hash of a Guid made for each instance by Guid.newGuid().copy()
 * at construction.
 */
public final class Identifier {

    private final com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.Guid hasher = com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.Guid.newGuid().copy();
    private String key;
    private String label;
    private String suffix;

    /**
     * Null gives false. The same reference gives true before the labels are looked at.
     */
    public final boolean matches(Identifier signature) {
        if (com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.ObjUtil.referenceEquals((Object) null, signature)) {
            return false;
        }
        return com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.ObjUtil.referenceEquals(this, signature)
                || com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.EmptyValues.areEqual(getLabel(), signature.getLabel());
    }

    @Override
    public boolean equals(Object obj) {
        if (com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.ObjUtil.referenceEquals((Object) null, obj)) {
            return false;
        }
        if (com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.ObjUtil.referenceEquals(this, obj)) {
            return true;
        }
        // The type check comes before the cast, so the cast in matches cannot fail for an object
        // of another type.
        return com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.ObjUtil.getType(obj) == com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.ObjUtil.getType(this) && matches((Identifier) obj);
    }

    final void setKey(String value) {
        key = value;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String value) {
        label = value;
    }

    final void setSuffix(String value) {
        suffix = value;
    }

    @Override
    public int hashCode() {
        return hasher.hashCode();
    }
}
