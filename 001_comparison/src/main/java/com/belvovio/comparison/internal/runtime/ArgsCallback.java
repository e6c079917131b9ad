/*
 * Abstract delegate whose invoke takes a single IMarker argument.
 */
package com.belvovio.comparison.internal.runtime;

public abstract class ArgsCallback extends DelegateBase {

    public abstract void invoke(IMarker args);
}
