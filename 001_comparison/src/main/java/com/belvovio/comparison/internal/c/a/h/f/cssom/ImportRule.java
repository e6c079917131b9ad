/*
 * Represents an import at-rule: it records the imported href, a media list and the imported style
 * sheet. The href and style sheet stay null until their setters run. The media list exists from
 * construction.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssom;

import com.belvovio.comparison.internal.c.a.h.c.events.CssImportRule;
import com.belvovio.comparison.internal.shaded.vendor.html.dom.css.CssMediaList;
import com.belvovio.comparison.internal.shaded.vendor.html.dom.css.CssRule;
import com.belvovio.comparison.internal.shaded.vendor.html.dom.css.CssStyleSheet;
import com.belvovio.comparison.internal.css.serialize.CssSerializer;
import com.belvovio.comparison.internal.shaded.vendor.html.engine.system.lang.NotSupportedException;

public class ImportRule extends RuleBase implements CssImportRule {
    /**
     * The media list is final and built in the constructor, so getMediaList and getMedia always
     * return the same non-null object.
     */
    private final MediaList mediaList;
    private String href;
    private CssStyleSheet styleSheet;

    public ImportRule(StyleSheet owner, CssRule parent) {
        // Type code 3 is the code RuleFactory maps to this class.
        super(owner, parent, (short) 3);
        mediaList = new MediaList();
    }

    @Override
    public String getCSSText() {
        return CssSerializer.serializeRule(this);
    }

    @Override
    public void setCSSText(String value) {
        throw new NotSupportedException();
    }

    @Override
    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public MediaList getMediaList() {
        return mediaList;
    }

    @Override
    public CssStyleSheet getStyleSheet() {
        return styleSheet;
    }

    public void setStyleSheet(CssStyleSheet styleSheet) {
        this.styleSheet = styleSheet;
    }

    @Override
    public CssMediaList getMedia() {
        // Exposes the concrete MediaList through the interface type.
        return getMediaList();
    }
}
