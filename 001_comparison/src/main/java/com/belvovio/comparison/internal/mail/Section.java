/*
 * Groups field descriptors under a key and a title. The entry list starts empty, and the
 * three-argument constructor fills it once from the given sequence.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.core.formats.mail.enumsupport.collections.dictionary.ISequence;

public class Section {

    private final EmptyList<FieldDescriptor> entries = new EmptyList<FieldDescriptor>();

    private final String key;

    private final String title;

    public final String getTitle() {
        return title;
    }

    Section(String key, String title) {
        this.title = title;
        this.key = key;
    }

    Section(String key, String title, ISequence<FieldDescriptor> entries) {
        this.title = title;
        this.key = key;

        // The entries are appended to this section's own list, and the sequence object itself is
        // not kept.
        this.entries.addRange(entries);
    }
}
