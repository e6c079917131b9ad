/*
 * A delegate type whose invoke receives a sender and ItemArgs.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.DelegateBase;

public abstract class ItemHandler extends DelegateBase {
    public abstract void invoke(Object sender, ItemArgs args);
}
