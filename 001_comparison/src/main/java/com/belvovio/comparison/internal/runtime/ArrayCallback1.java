/*
 * DelegateRunner whose invokeDelegate passes the stored array to owner; owner must be set before
 * it runs.
 */
package com.belvovio.comparison.internal.runtime;

import com.belvovio.comparison.internal.ported.framework.core.helpers.util.threading.DelegateRunner;

class ArrayCallback1 extends DelegateRunner {


    String[] args;

    ArrayCallback owner;

    @Override
    public void invokeDelegate() {
        owner.invoke(args);

    }
}
