/*
 * Abstract strategy that picks one MethodBase from candidate methods, given flags, argument types
 * and AssociatedPerson entries.
 */
package com.belvovio.comparison.internal.reflection.metadata;

import com.belvovio.comparison.internal.core.platform.base.runtime.RuntimeType;

public abstract class MemberBinder {
    protected MemberBinder() {
    }

    public abstract MethodBase bind(int flags, MethodBase[] candidates, RuntimeType[] types, AssociatedPerson[] associated);
}
