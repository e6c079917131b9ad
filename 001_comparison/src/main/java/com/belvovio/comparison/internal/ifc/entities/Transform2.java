/*
 * Abstract Delegate subclass parameterised by TIn and TOut, declaring no members.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.shaded.lib.cad.runtime.Delegate;

public abstract class Transform2<TIn, TOut> extends Delegate {

}
