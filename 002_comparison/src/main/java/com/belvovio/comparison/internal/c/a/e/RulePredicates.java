/*
 * Holds ten StringCollections, two MailAddressCollections and three int settings. The constructor
 * creates every collection empty and non-null. It sets flags, sizeLimit and importance to -1
 * instead of Java's default of 0.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.core.runtime.dotnet.system.collections.specialized.StringCollection;

/**
 Class RulePredicates.
 
*/
public final class RulePredicates {
    private StringCollection subjects;
    private StringCollection bodies;
    private StringCollection senders;
    private StringCollection recipients;
    private StringCollection ccs;
    private StringCollection bccs;
    private StringCollection keywords;
    private int flags;
    private MailAddressCollection fromAddresses;
    private StringCollection headers;
    private int sizeLimit;
    private StringCollection attachments;
    private StringCollection categories;
    private MailAddressCollection toAddresses;
    private int importance;

    /**
     Initializes a new instance of the RulePredicates class.
     
    */
    public RulePredicates() {
        subjects = new StringCollection();
        bodies = new StringCollection();
        senders = new StringCollection();
        recipients = new StringCollection();
        ccs = new StringCollection();
        bccs = new StringCollection();
        keywords = new StringCollection();
        // -1 has all 32 bits set in two's complement, so it equals neither 0 nor any single power
        // of two.
        flags = -1;
        fromAddresses = new MailAddressCollection();
        headers = new StringCollection();
        // sizeLimit starts at -1, a value that no size or count can take.
        sizeLimit = -1;
        attachments = new StringCollection();
        categories = new StringCollection();
        toAddresses = new MailAddressCollection();
        // importance also starts at -1 rather than 0.
        importance = -1;
    }
}
