/*
 * Holds a string collection, four MailAddressCollections and an int limit. The constructor makes
 * every collection non-null and empty, so callers can add to them without null checks.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.core.runtime.dotnet.system.collections.specialized.StringCollection;

/**
 Class RuleActions.
 
*/
public final class RuleActions {
    private StringCollection names;
    private MailAddressCollection toAddresses;
    private MailAddressCollection ccAddresses;
    private int limit;
    private MailAddressCollection bccAddresses;
    private MailAddressCollection replyToAddresses;

    /**
     Initializes a new instance of the RuleActions class.
     
    */
    public RuleActions() {
        names = new StringCollection();
        toAddresses = new MailAddressCollection();
        ccAddresses = new MailAddressCollection();
        // limit starts at -1 rather than Java's default of 0.
        limit = -1;
        bccAddresses = new MailAddressCollection();
        replyToAddresses = new MailAddressCollection();
    }
}
