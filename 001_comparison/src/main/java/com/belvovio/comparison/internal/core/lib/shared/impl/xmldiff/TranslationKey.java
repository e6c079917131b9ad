/*
 * An equality key whose equals and hashCode both depend only on the value field, so equal keys
 * share a hash code.
 */
package com.belvovio.comparison.internal.core.lib.shared.impl.xmldiff;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.lib.shared.system.array.ObjectBase;
import java.util.Objects;

public class TranslationKey {

    private Object value;

    @Override
    public boolean equals(Object obj) {
        // castOrNull yields null for a null argument or a different type, and equals then returns
        // false.
        TranslationKey tmp = TypeChecks.castOrNull(obj, TranslationKey.class);
        if (tmp != null) {
            // value may be null; two null values compare equal.
            return Objects.equals(this.value, tmp.value);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null value, which stays consistent with equals treating
        // two nulls as equal.
        return Objects.hashCode(this.value);
    }

    static abstract class TranslationKeyBase extends ObjectBase {
    }
}
