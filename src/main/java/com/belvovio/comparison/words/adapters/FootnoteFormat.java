/*
 * Exposes a Footnote's type, auto flag and reference mark as FormatOptions properties, and passes
 * every read and write straight to the wrapped Footnote with no caching or checks. Each
 * getter/setter pair shares one ComparisonAttribute name, and the setter's annotation is marked
 * enabled = false.
 */
package com.belvovio.comparison.words.adapters;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.internal.css.Footnote;
import com.belvovio.comparison.words.api.styles.FormatOptions;

public class FootnoteFormat implements FormatOptions {
    private final Footnote source;

    /**
     * The Footnote is kept by reference, so the setters change it directly and later reads see
     * changes made elsewhere.
     */
    public FootnoteFormat(Footnote source) {
        this.source = source;
    }

    @ComparisonAttribute("FootnoteType")
    public int getFootnoteType() {
        return this.source.vHE();
    }

    @ComparisonAttribute("Auto")
    public boolean isAuto() {
        return this.source.ev();
    }

    @ComparisonAttribute(value = "Auto", enabled = false)
    public void setAuto(boolean auto) {
        this.source.afF(auto);
    }

    @ComparisonAttribute("ReferenceMark")
    public String getReferenceMark() {
        return this.source.vHF();
    }

    @ComparisonAttribute(value = "ReferenceMark", enabled = false)
    public void setReferenceMark(String referenceMark) {
        this.source.brQ(referenceMark);
    }
}
