/*
 * Base for entries that carry an optional source font, a label and a path, and that subclasses
 * load into a byte stream through load. hasSource reports whether a font was supplied.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.SourceFont;
import com.belvovio.comparison.internal.crypto.internal.ByteStream;

abstract class SourcedEntry {
    private SourceFont source;
    private String label;
    private String path;

    protected SourcedEntry(SourceFont font, String entryLabel, String entryPath) {
        this.source = font;
        this.label = entryLabel;
        this.path = entryPath;
    }

    abstract ByteStream load() throws Exception;

    final boolean hasSource() {
        return this.source != null;
    }

    final SourceFont getSource() {
        return this.source;
    }

    final String getLabel() {
        return this.label;
    }

    final String getPath() {
        return this.path;
    }
}
