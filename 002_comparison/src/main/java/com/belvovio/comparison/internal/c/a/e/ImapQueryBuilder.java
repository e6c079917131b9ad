/*
 * MailQueryBuilder subclass that adds three field helpers, each bound to this builder. The
 * no-argument constructor passes a null LoadSettings to the package constructor. The helpers are
 * created in field initializers, which run after super returns.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.lib.email.internal.text.LoadSettings;

///
/// Builder for generating {@link MailQuery} for IMAP mail provider.
///
public final class ImapQueryBuilder extends MailQueryBuilder {
    ImapQueryBuilder(LoadSettings defaultEncoding) {
        super(defaultEncoding);
    }

    public ImapQueryBuilder() {
        this((LoadSettings) null);
    }

    private final IntComparisonField intComparisonField = new IntComparisonField(StringDecoder.decode(new byte[] {}), this);

    private final SequenceSetField sequenceSetField = new SequenceSetField(StringDecoder.decode(new byte[] {}), this);

    private final ModificationSequenceField modificationSequenceField = new ModificationSequenceField(this);
}
