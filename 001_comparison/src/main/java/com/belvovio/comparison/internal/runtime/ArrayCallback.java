/*
 * Abstract delegate whose invoke takes a String array.
 */
package com.belvovio.comparison.internal.runtime;

public abstract class ArrayCallback extends DelegateBase {

    public abstract void invoke(String[] args);
}
