/*
 * Abstract check on a T input; fail() throws SelfTestExecutor.TestFailedException carrying the
 * message.
 */
package com.belvovio.comparison.internal.crypto.digest.base;

abstract class Verifier<T> {
    void fail(String errorMessage) {
        throw new SelfTestExecutor.TestFailedException(errorMessage);
    }

    abstract void verify(T input) throws Exception;
}
