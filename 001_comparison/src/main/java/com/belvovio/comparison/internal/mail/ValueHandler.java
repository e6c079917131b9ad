/*
 * A delegate type whose invoke receives a sender and ValueArgs.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.DelegateBase;

public abstract class ValueHandler extends DelegateBase {
    public abstract void invoke(Object sender, ValueArgs args);
}
