/*
 * A collection of MailMessage items that reports a private object, created with each instance, as
 * its sync root.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.core.runtime.dotnet.system.collections.objectmodel.Collection;

/**
 * Represents a collection of mail messages.
 */
public class MailMessageCollection extends Collection<MailMessage> {
    private final Object syncRoot = new Object();

    @Override
    public Object getSyncRoot() {
        return this.syncRoot;
    }


}
