package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.DelegateBase;

/**
 * Delegate invoked with a sender and a {@link LabeledResult}.
 */
public abstract class ResponseHandler extends DelegateBase
{
    public abstract void handle( Object sender, LabeledResult response);
}
