/*
 * Builds eleven field objects when constructed, each from its own name string and the shared
 * ContactEntityModel. There are three NamedComparisonField instances, three ContactField2
 * instances and five NamedComparisonField2 instances, all held in final fields.
 */
package com.belvovio.comparison.internal.mail;

public final class WriterHolder {
    /**
     * Set only in the constructor, before any field object is built.
     */
    private ContactEntityModel context;
    private final NamedComparisonField wordWriter;
    private final NamedComparisonField lineWriter;
    private final NamedComparisonField paragraphWriter;
    private final ContactField2 numberWriter;
    private final ContactField2 tableWriter;
    private final ContactField2 listWriter;
    private final NamedComparisonField2 titleWriter;
    private final NamedComparisonField2 summaryWriter;
    private final NamedComparisonField2 locationWriter;
    private final NamedComparisonField2 authorWriter;
    private final NamedComparisonField2 dateWriter;

    /**
     * context must be assigned first, because every field constructor below reads this.context;
     * creating any of them earlier would pass null. The constructor is package-private, so only
     * code in this package can build a holder.
     */
    WriterHolder(ContactEntityModel context) {
        this.context = context;
        this.wordWriter = new NamedComparisonField(Jf.a(new byte[]{}), this.context);
        this.lineWriter = new NamedComparisonField(Jf.a(new byte[]{}), this.context);
        this.paragraphWriter = new NamedComparisonField(Jf.a(new byte[]{}), this.context);
        this.numberWriter = new ContactField2(Jf.a(new byte[]{}), this.context);
        this.tableWriter = new ContactField2(Jf.a(new byte[]{}), this.context);
        this.listWriter = new ContactField2(Jf.a(new byte[]{}), this.context);
        this.titleWriter = new NamedComparisonField2(Jf.a(new byte[]{}), this.context);
        this.summaryWriter = new NamedComparisonField2(Jf.a(new byte[]{}), this.context);
        this.locationWriter = new NamedComparisonField2(Jf.a(new byte[]{}), this.context);
        this.authorWriter = new NamedComparisonField2(Jf.a(new byte[]{}), this.context);
        this.dateWriter = new NamedComparisonField2(Jf.a(new byte[]{}), this.context);
    }
}
