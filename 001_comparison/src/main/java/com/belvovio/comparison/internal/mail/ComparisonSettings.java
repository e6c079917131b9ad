/*
 * Settings object built on MailMessage3 with a chosen default encoding. Each instance creates
 * three handlers bound to itself while its fields are initialised.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.core.formats.mail.system.text.ByteEncodings;

public final class ComparisonSettings extends MailMessage3 {
    ComparisonSettings(ByteEncodings defaultEncoding) {
        super(defaultEncoding);
    }

    /**
     * Passes null as the default encoding to the base constructor.
     */
    public ComparisonSettings() {
        this((ByteEncodings) null);
    }

    /**
     * Field initialisers run after the super call, so these handlers receive a this whose base
     * part is already built.
     */
    private final IdentityComparisonField primaryHandler = new IdentityComparisonField(StringDecoder.decode(new byte[]{}), this);

    private final HeaderValueList secondaryHandler = new HeaderValueList(StringDecoder.decode(new byte[]{}), this);

    private final DurationPart tertiaryHandler = new DurationPart(this);
}
