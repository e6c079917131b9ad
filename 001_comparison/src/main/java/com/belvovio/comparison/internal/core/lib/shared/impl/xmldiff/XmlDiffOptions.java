package com.belvovio.comparison.internal.core.lib.shared.impl.xmldiff;

import com.belvovio.comparison.internal.core.lib.shared.impl.text.TextBuffer;

/**
 * Holds two option flags, both true by default, and a TextBuffer created for each instance.
 */
public class XmlDiffOptions {
    private boolean ignoreComments = true;

    private boolean ignoreWhitespace = true;

    private TextBuffer buffer = new TextBuffer();

    public XmlDiffOptions() {
    }
}
