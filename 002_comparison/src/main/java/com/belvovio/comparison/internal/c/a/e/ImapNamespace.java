/*
 * Describes one IMAP namespace by type, prefix and hierarchy delimiter. The text form is formatted
 * once in the constructor, from a decoded pattern with the type boxed, and toString returns that
 * cached text. All fields are final, so the text cannot drift from the values.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.lib.email.internal.lang.ObjectCasts;
import com.belvovio.comparison.internal.shaded.lib.email.internal.util.StringHelper;

///
/// This class represents IMAP namespaces.
///
public class ImapNamespace {
    ImapNamespace(final int namespaceType, String prefix, String hierarchyDelimiter) {
        this.namespaceType = namespaceType;
        this.prefix = prefix;
        this.hierarchyDelimiter = hierarchyDelimiter;
        description = StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] { ObjectCasts.box(namespaceType), prefix, hierarchyDelimiter });
    }

    final private int namespaceType;
    final private String prefix;
    final private String hierarchyDelimiter;

    final private String description;

    @Override
    public String toString() {
        return description;
    }
}
