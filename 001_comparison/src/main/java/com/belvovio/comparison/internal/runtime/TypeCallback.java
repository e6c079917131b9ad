/*
 * Abstract delegate whose invoke takes an owner object and a TypeToken.
 */
package com.belvovio.comparison.internal.runtime;

public abstract class TypeCallback extends DelegateBase {

    public abstract void invoke(Object owner, TypeToken v);
}
