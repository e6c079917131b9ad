/*
 * Wraps a paragraph provider and shortens any paragraph longer than maxLength. Runs are collapsed,
 * the format is reset, and one run is added holding the first maxLength characters plus the
 * suffix. For example, maxLength 5, suffix "..." and text "report.one" give "repor...".
 */
package com.belvovio.comparison.internal.document.render;

class FileNameTruncator implements Provider {
    private final Provider<TextParagraph> source;
    private final String suffix;
    private final int maxLength;

    public FileNameTruncator(Provider<TextParagraph> source, String suffix, int maxLength) {
        this.source = source;
        this.suffix = suffix;
        this.maxLength = maxLength;
    }

    public TextParagraph nextTruncated() {
        TextParagraph p = source.provide();
        if (p.getTextLength() > maxLength) {
            // The text is read before the runs are collapsed, because the new run is built from
            // it.
            String text = p.getText();
            p.collapseRuns();
            p.setFormat(ElementFactory.createDefaultFormat());
            p.addRun(text.substring(0, maxLength) + suffix,
                FontSettings.fromOptions(p.getFormat()));
        }

        return p;
    }

    @Override
    public Object provide() {
        return nextTruncated();
    }
}
