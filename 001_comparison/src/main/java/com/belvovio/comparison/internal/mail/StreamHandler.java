/*
 * A delegate type whose invoke receives a sender and StreamArgs.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.DelegateBase;

public abstract class StreamHandler extends DelegateBase {
    public abstract void invoke(Object sender, StreamArgs args);
}
