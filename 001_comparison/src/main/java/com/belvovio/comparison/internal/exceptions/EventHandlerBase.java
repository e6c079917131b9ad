/*
 * Abstract delegate type whose subclasses receive a sender object and an EventArgs through invoke.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.enumsupport.DelegateBase;

abstract public class EventHandlerBase extends DelegateBase
{
	abstract public void invoke(Object sender, EventArgs args);
}
