/*
 * Runs owner1.invoke(owner, v); here owner is the argument passed on, owner1 is the callback, and
 * owner1 must be non-null.
 */
package com.belvovio.comparison.internal.runtime;

import com.belvovio.comparison.internal.ported.framework.core.helpers.util.threading.DelegateRunner;

class TypeCallback1 extends DelegateRunner {


    Object owner;

    TypeToken v;

    TypeCallback owner1;

    @Override
    public void invokeDelegate() {
        owner1.invoke(owner, v);

    }
}
