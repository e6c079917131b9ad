/*
 * Abstract delegate whose invoke takes an owner object and a UriPathSegment.
 */
package com.belvovio.comparison.internal.runtime;

public abstract class ObjectCallback extends DelegateBase {

    public abstract void invoke(Object owner, UriPathSegment v);
}
