/*
 * Base for deferred assignments between two records. tryApply runs the subclass's apply only when
 * the first record is registered and the second is resolved. Each fixup also holds next and
 * previous links to other fixups.
 */
package com.belvovio.comparison.internal.c.a.b.a.j.serialization;

import com.belvovio.comparison.internal.runtime.StringUtil;

abstract class Fixup {

    protected EncodingHelper first;
    protected EncodingHelper second;
    public Fixup next;
    public Fixup previous;

    public Fixup(EncodingHelper record1, EncodingHelper record2) {
        first = record1;
        second = record2;
    }

    /**
     * When the fixup is not ready it returns false unless throwOnError is set. With throwOnError,
     * an unregistered record throws with its ID, while a registered but unresolved second record
     * still returns false.
     */
    public boolean tryApply(DocumentStyles styles, boolean throwOnError) {
        if (first.isRegistered() && second.isResolved()) {
            apply(styles);
            return true;
        } else if (throwOnError) {
            if (!first.isRegistered()) {
                throw new SerializationException(StringUtil.concatWithValue("An object with ID ", Long.valueOf(first.objectId), " was included in a fixup, but it has not been registered"));
            } else if (!second.isRegistered()) {
                throw new SerializationException(StringUtil.concatWithValue("An object with ID ", Long.valueOf(second.objectId), " was included in a fixup, but it has not been registered"));
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    protected abstract void apply(DocumentStyles styles);
}
