/*
 * Holds the style nodes and shared state that a document options object works from: a context and
 * an options resource set by initialize, a layout map registered with that context, a writer and
 * an enabled flag. Subclasses call initialize first, then set the accent and tick style nodes,
 * then call initStyles, which fills twelve more style fields by looking up named children of those
 * two nodes. The setters for those twelve derived fields are private, so they change only through
 * initStyles.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.engine.common.layout.runtime.io.DtdResource;

abstract class DocumentOptionsBase {
    /**
     * Keys that name child style nodes. The private keys are read in this class only inside
     * initStyles; several of the protected keys are not read in this class at all.
     */
    protected static final String FOOTER_KEY = StringDecoder2.decode(new byte[]{});
    private static final String TITLE_KEY = StringDecoder2.decode(new byte[]{});
    protected static final String BODY_KEY = StringDecoder2.decode(new byte[]{});
    protected static final String LEGEND_KEY = StringDecoder2.decode(new byte[]{});
    protected static final String SERIES_KEY = StringDecoder2.decode(new byte[]{});
    protected static final String VALUE_KEY = StringDecoder2.decode(new byte[]{});
    protected static final String OPTIONS_KEY = StringDecoder2.decode(new byte[]{});
    private static final String NOTE_KEY = StringDecoder2.decode(new byte[]{});
    protected static final String MARGIN_KEY = StringDecoder2.decode(new byte[]{});
    protected static final String FILL_KEY = StringDecoder2.decode(new byte[]{});
    private static final String SHADOW_KEY = StringDecoder2.decode(new byte[]{});
    protected static final String HEADER_KEY = StringDecoder2.decode(new byte[]{});
    private static final String BORDER_KEY = StringDecoder2.decode(new byte[]{});
    private static final String AXIS_KEY = StringDecoder2.decode(new byte[]{});
    private static final String GRID_KEY = StringDecoder2.decode(new byte[]{});
    protected static final String LABEL_KEY = StringDecoder2.decode(new byte[]{});
    protected static final String ACCENT_KEY = StringDecoder2.decode(new byte[]{});
    protected static final String TICK_KEY = StringDecoder2.decode(new byte[]{});
    protected static final String CAPTION_KEY = StringDecoder2.decode(new byte[]{});
    /**
     * The accent and tick nodes are the only style fields a subclass can set; the other style
     * fields are derived from them in initStyles.
     */
    private StyleNode accentStyle;
    private StyleNode tickStyle;
    private StyleNode headerStyle;
    private StyleNode footerStyle;
    private StyleNode titleStyle;
    private StyleNode bodyStyle;
    private StyleNode noteStyle;
    private StyleNode marginStyle;
    private StyleNode axisStyle;
    private StyleNode captionStyle;
    private StyleNode shadowStyle;
    private VersionedMap layout;
    private IndentedWriter fill;
    private DocumentContext context;
    private DtdResource options;
    /**
     * Stays false until a subclass calls setEnabled.
     */
    private boolean enabled;
    private StyleNode gridStyle;
    private StyleNode borderStyle;
    private StyleNode labelStyle;

    protected final StyleNode getHeaderStyle() {
        return this.headerStyle;
    }

    private void setHeaderStyle(StyleNode value) {
        this.headerStyle = value;
    }

    final StyleNode getFooterStyle() {
        return this.footerStyle;
    }

    private void setFooterStyle(StyleNode value) {
        this.footerStyle = value;
    }

    final StyleNode getTitleStyle() {
        return this.titleStyle;
    }

    private void setTitleStyle(StyleNode value) {
        this.titleStyle = value;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    protected final void setEnabled(boolean value) {
        this.enabled = value;
    }

    protected final StyleNode getBodyStyle() {
        return this.bodyStyle;
    }

    private void setBodyStyle(StyleNode value) {
        this.bodyStyle = value;
    }

    protected final VersionedMap getLayout() {
        return this.layout;
    }

    protected final void setLayout(VersionedMap value) {
        this.layout = value;
        // Registering goes through the context, so initialize must run first, or this dereferences
        // a null context. Each call registers again, even when value is null or is the map already
        // held.
        this.getContext().register(value);
    }

    protected final StyleNode getNoteStyle() {
        return this.noteStyle;
    }

    private void setNoteStyle(StyleNode value) {
        this.noteStyle = value;
    }

    protected final StyleNode getCaptionStyle() {
        return this.captionStyle;
    }

    private void setCaptionStyle(StyleNode value) {
        this.captionStyle = value;
    }

    protected final IndentedWriter getFill() {
        return this.fill;
    }

    protected final void setFill(IndentedWriter value) {
        this.fill = value;
    }

    protected final StyleNode getMarginStyle() {
        return this.marginStyle;
    }

    private void setMarginStyle(StyleNode value) {
        this.marginStyle = value;
    }

    protected final DocumentContext getContext() {
        return this.context;
    }

    private void setContext(DocumentContext value) {
        this.context = value;
    }

    protected final StyleNode getAccentStyle() {
        return this.accentStyle;
    }

    protected final void setAccentStyle(StyleNode value) {
        this.accentStyle = value;
    }

    /**
     * Reads through the context's theme on every call and caches nothing, so it also needs
     * initialize to have run.
     */
    final StyleNode resolveDefaultStyle() {
        return this.getContext().getTheme().getDefaultStyle();
    }

    final StyleNode getShadowStyle() {
        return this.shadowStyle;
    }

    private void setShadowStyle(StyleNode value) {
        this.shadowStyle = value;
    }

    protected final StyleNode getTickStyle() {
        return this.tickStyle;
    }

    protected final void setTickStyle(StyleNode value) {
        this.tickStyle = value;
    }

    private void setOptions(DtdResource value) {
        this.options = value;
    }

    final StyleNode getBorderStyle() {
        return this.borderStyle;
    }

    private void setBorderStyle(StyleNode value) {
        this.borderStyle = value;
    }

    final StyleNode getGridStyle() {
        return this.gridStyle;
    }

    private void setGridStyle(StyleNode value) {
        this.gridStyle = value;
    }

    private void setLabelStyle(StyleNode value) {
        this.labelStyle = value;
    }

    final StyleNode getAxisStyle() {
        return this.axisStyle;
    }

    private void setAxisStyle(StyleNode value) {
        this.axisStyle = value;
    }

    /**
     * Precondition: both the accent and the tick style must already be set, or the first findChild
     * call throws a NullPointerException. Each child is cast to StyleNode, so a child of another
     * type throws a ClassCastException. Running this again overwrites all twelve derived fields
     * from the current parent nodes.
     */
    protected void initStyles() {
        this.setGridStyle((StyleNode) this.getAccentStyle().findChild(AXIS_KEY));
        this.setCaptionStyle((StyleNode) this.getAccentStyle().findChild(GRID_KEY));
        this.setShadowStyle((StyleNode) this.getAccentStyle().findChild(SHADOW_KEY));
        this.setFooterStyle((StyleNode) this.getAccentStyle().findChild(FOOTER_KEY));
        this.setMarginStyle((StyleNode) this.getAccentStyle().findChild(MARGIN_KEY));
        this.setTitleStyle((StyleNode) this.getAccentStyle().findChild(TITLE_KEY));
        // From here on the children are taken from the tick style node instead of the accent node.
        this.setAxisStyle((StyleNode) this.getTickStyle().findChild(CAPTION_KEY));
        this.setBorderStyle((StyleNode) this.getTickStyle().findChild(BORDER_KEY));
        this.setBodyStyle((StyleNode) this.getTickStyle().findChild(BODY_KEY));
        this.setNoteStyle((StyleNode) this.getTickStyle().findChild(NOTE_KEY));
        this.setHeaderStyle((StyleNode) this.getTickStyle().findChild(HEADER_KEY));
        this.setLabelStyle((StyleNode) this.getTickStyle().findChild(LABEL_KEY));
    }

    /**
     * The context is checked before the options, so when both are null the context error is
     * thrown. Both fields are set only after both checks pass, so a failed call leaves the earlier
     * values in place. A later call replaces both values.
     */
    protected final void initialize(DocumentContext context, DtdResource options) {
        if (context == null) {
            throw new ArgumentNullException2(StringDecoder2.decode(new byte[]{}));
        } else if (options == null) {
            throw new ArgumentNullException2(StringDecoder2.decode(new byte[]{}));
        } else {
            this.setContext(context);
            this.setOptions(options);
        }
    }
}
