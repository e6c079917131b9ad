/*
 * Generic delegate base whose subclasses consume a single value of type T through accept.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.DelegateBase;

abstract class AbstractHandler<T> extends DelegateBase
{
    public abstract void accept(final T value);

}
