/*
 * Writes the encoded prefix of each accepted entry from a ContainerReader to a RandomAccessSource,
 * using the entry's own encoding. Entries that are null or have a null name are skipped. A name
 * that does not pass the matchesFlag test with mode 5 must be in allowedNames once normalized, or
 * the entry is dropped. A name that passes matchesFlag bypasses the list, but such an entry is
 * written only while the settings report enabled. The allow-list is built once per instance, so
 * every call to write filters against the same names.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.mail.core.io.RandomAccessSource;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

class FilteredPrefixWriter implements SectionWriter {
    /**
     * Read only through getEnabled, and only for entries that survive the name filter.
     */
    private FlaggedSaveOptions settings;
    /**
     * Entries are compared after StringUtils.normalize, so the stored names must be in normalized
     * form to match.
     */
    private EmptyList<String> allowedNames;

    private FilteredPrefixWriter() {
    }

    public FilteredPrefixWriter(final FlaggedSaveOptions options) {
        this.settings = options;
        this.allowedNames = new EmptyList<String>();
        this.allowedNames.addItem(Jf.a(new byte[]{}));
        this.allowedNames.addItem(Jf.a(new byte[]{}));
        this.allowedNames.addItem(Jf.a(new byte[]{}));
        this.allowedNames.addItem(Jf.a(new byte[]{}));
        this.allowedNames.addItem(Jf.a(new byte[]{}));
        this.allowedNames.addItem(Jf.a(new byte[]{}));
        this.allowedNames.addItem(Jf.a(new byte[]{}));
        this.allowedNames.addItem(Jf.a(new byte[]{}));
        this.allowedNames.addItem("");
        this.allowedNames.addItem(Jf.a(new byte[]{}));
        this.allowedNames.addItem(Jf.a(new byte[]{}));
        this.allowedNames.addItem(Jf.a(new byte[]{}));
        this.allowedNames.addItem(Jf.a(new byte[]{}));
        this.allowedNames.addItem(Jf.a(new byte[]{}));
        this.allowedNames.addItem(Jf.a(new byte[]{}));
        this.allowedNames.addItem("");
        this.allowedNames.addItem(Jf.a(new byte[]{}));
        this.allowedNames.addItem(Jf.a(new byte[]{}));
        this.allowedNames.addItem(Jf.a(new byte[]{}));
        this.allowedNames.addItem(Jf.a(new byte[]{}));
        this.allowedNames.addItem(Jf.a(new byte[]{}));
        this.allowedNames.addItem(Jf.a(new byte[]{}));
        this.allowedNames.addItem(Jf.a(new byte[]{}));
        this.allowedNames.addItem(Jf.a(new byte[]{}));
        this.allowedNames.addItem(Jf.a(new byte[]{}));
        this.allowedNames.addItem(Jf.a(new byte[]{}));
        this.allowedNames.addItem(Jf.a(new byte[]{}));
        this.allowedNames.addItem(Jf.a(new byte[]{}));
        this.allowedNames.addItem(Jf.a(new byte[]{}));
        this.allowedNames.addItem(Jf.a(new byte[]{}));
        this.allowedNames.addItem("");
        this.allowedNames.addItem(Jf.a(new byte[]{}));
        this.allowedNames.addItem(Jf.a(new byte[]{}));
        this.allowedNames.addItem(Jf.a(new byte[]{}));
    }

    @Override
    public final void write(final RandomAccessSource output, final ContainerReader entries) {
        for (final Cookie cookie : entries) {
            if (cookie == null) {
                continue;
            }
            if (cookie.getName() == null) {
                continue;
            }
            // Example cases: a name off the list that fails matchesFlag is skipped here. A name on
            // the list goes on to be written regardless of the settings.
            if (!StringUtils.matchesFlag(cookie.getName(), "", (short) 5) && !this.allowedNames.containsItem(StringUtils.normalize(cookie.getName()))) {
                continue;
            }
            // Only the names that pass matchesFlag depend on the enabled setting; list-approved
            // names always satisfy the second operand.
            if (this.settings.getEnabled() || !StringUtils.matchesFlag(cookie.getName(), "", (short) 5)) {
                // The prefix is turned into a string and then encoded with the entry's own
                // encoding, not the encoding of the output.
                final byte[] bytes = cookie.getEncoding().encode(cookie.getPrefix().toString());
                output.write(bytes, 0, bytes.length);
            }
        }
    }
}
