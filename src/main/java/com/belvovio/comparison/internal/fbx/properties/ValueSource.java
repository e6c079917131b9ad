/*
 * Sequential cursor over a fixed number of values, released through Disposable when done.
 */
package com.belvovio.comparison.internal.fbx.properties;

import com.belvovio.comparison.internal.enumsupport.Disposable;

public abstract interface ValueSource<T> extends Disposable
{
  public abstract int getPosition();

  public abstract int getLength();

  public abstract T next();
}
