/*
 * Abstract callback type on DelegateBase; subclasses supply invoke, which receives an object and
 * an EmptyToken.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.DelegateBase;
import com.belvovio.comparison.internal.enumsupport.EmptyToken;

public abstract class EventCallback extends DelegateBase
{
    public abstract void invoke(Object obj, EmptyToken e);
}
