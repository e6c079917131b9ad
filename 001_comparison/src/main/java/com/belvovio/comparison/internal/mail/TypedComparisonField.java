/*
 * A ComparisonField that also keeps a TypeInfo, passing the name string and the owning
 * MailMessage3 to the base constructor.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.common.lang.TypeInfo;

public final class TypedComparisonField extends ComparisonField
{
    private final TypeInfo type;
    
    TypedComparisonField(final TypeInfo type, final String s, final MailMessage3 mailMessage3) {
        super(s, mailMessage3);
        this.type = type;
    }
}
