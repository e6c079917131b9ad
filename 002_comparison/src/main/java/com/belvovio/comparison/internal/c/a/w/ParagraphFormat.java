package com.belvovio.comparison.internal.c.a.w;

import com.belvovio.comparison.internal.c.a.w.internal.BorderKeySet;
import com.belvovio.comparison.internal.c.a.w.internal.FontMatcher;

/**
 * Formatting attributes of a paragraph.
 */
public class ParagraphFormat implements BorderAttributeSource, ClearableFormat {
    private ParagraphAttributes paraAttrs;
    private StyleCollection styles;
    private BorderCollection borders;

    /**
     * Gets the paragraph alignment.
     */
    public int getAlignment() {
        return (Integer) paraAttrs.fetchParaAttr(1020);
    }

    /**
     * Sets the paragraph alignment.
     */
    public void setAlignment(int value) {
        paraAttrs.setParaAttr(1020, value);
    }

    /**
     * Determines whether extra space is not to be added between paragraphs of the same style.
     */
    public boolean getNoSpaceBetweenParagraphsOfSameStyle() {
        return (Boolean) paraAttrs.fetchParaAttr(1022);
    }

    /**
     * Gets a value indicating whether all the lines in the paragraph are to be kept on the same page when printing.
     */
    public boolean getKeepTogether() {
        return (Boolean) paraAttrs.fetchParaAttr(1040);
    }

    /**
     * Sets a value indicating whether all the lines in the paragraph are to be kept on the same page when printing.
     */
    public void setKeepTogether(boolean value) {
        paraAttrs.setParaAttr(1040, value);
    }

    /**
     * Gets a value indicating whether the current paragraph is be kept whenever possible with the following one on the same page or column when printing.
     */
    public boolean getKeepWithNext() {
        return (Boolean) paraAttrs.fetchParaAttr(1050);
    }

    /**
     * Sets a value indicating whether the current paragraph is be kept whenever possible with the following one on the same page or column when printing.
     */
    public void setKeepWithNext(boolean value) {
        paraAttrs.setParaAttr(1050, value);
    }

    /**
     * Gets a value indicating whether a page break occurs before the paragraph when printing.
     */
    public boolean getPageBreakBefore() {
        return (Boolean) paraAttrs.fetchParaAttr(1060);
    }

    /**
     * Sets a value indicating whether a page break occurs before the paragraph when printing.
     */
    public void setPageBreakBefore(boolean value) {
        paraAttrs.setParaAttr(1060, value);
    }

    /**
     * Gets a value indicating whether orphans and widows are to be prevented when printing the document.
     */
    public boolean getWidowControl() {
        return (Boolean) paraAttrs.fetchParaAttr(1470);
    }

    /**
     * Sets a value indicating whether orphans and widows are to be prevented when printing the document.
     */
    public void setWidowControl(boolean value) {
        paraAttrs.setParaAttr(1470, value);
    }

    /**
     * Gets a value indicating whether the text in this paragraph is oriented from right-to-left (RTL) or left-to-right (LTR).
     */
    public boolean getBidi() {
        return (Boolean) paraAttrs.fetchParaAttr(1560);
    }

    /**
     * Sets a value indicating whether the text in this paragraph is oriented from right-to-left (RTL) or left-to-right (LTR).
     */
    public void setBidi(boolean value) {
        paraAttrs.setParaAttr(1560, value);
    }

    /**
     * Gets the indentation from the left margin.
     */
    public double getLeftIndent() {
        // Stored in twips, 20 per point; for example, 720 twips read back as 36.0 points.
        int twips = (Integer) paraAttrs.fetchParaAttr(1160);
        return twips / 20.0;
    }

    /**
     * Sets the indentation from the left margin.
     */
    public void setLeftIndent(double value) {
        // Key 1165 is removed first, so after this call only the twip value under 1160 is stored
        // directly.
        paraAttrs.removeParaAttr(1165);

        // Input is in points and is converted to twips, so 36.0 points is stored as 720.
        paraAttrs.setParaAttr(1160, FontMatcher.toTwips(value));
    }

    /**
     * Gets the indentation from the right margin.
     */
    public double getRightIndent() {
        int twips = (Integer) paraAttrs.fetchParaAttr(1150);
        return twips / 20.0;
    }

    /**
     * Sets the indentation from the right margin.
     */
    public void setRightIndent(double value) {
        paraAttrs.removeParaAttr(1155);

        paraAttrs.setParaAttr(1150, FontMatcher.toTwips(value));
    }

    /**
     * Gets the indentation for the first line of the paragraph.
     */
    public double getFirstLineIndent() {
        int twips = (Integer) paraAttrs.fetchParaAttr(1170);
        return twips / 20.0;
    }

    /**
     * Sets the indentation for the first line of the paragraph.
     */
    public void setFirstLineIndent(double value) {
        paraAttrs.removeParaAttr(1175);

        paraAttrs.setParaAttr(1170, FontMatcher.toTwips(value));
    }

    /**
     * Gets a value indicating whether the spacing before the paragraph is determined by the document default settings.
     */
    public boolean getSpaceBeforeAuto() {
        return (Boolean) paraAttrs.fetchParaAttr(1210);
    }

    /**
     * Sets a value indicating whether the spacing before the paragraph is determined by the document default settings.
     */
    public void setSpaceBeforeAuto(boolean value) {
        paraAttrs.setParaAttr(1210, value);
    }

    /**
     * Gets a value indicating whether the spacing after the paragraph is determined by the document default settings.
     */
    public boolean getSpaceAfterAuto() {
        return (Boolean) paraAttrs.fetchParaAttr(1230);
    }

    /**
     * Sets a value indicating whether the spacing after the paragraph is determined by the document default settings.
     */
    public void setSpaceAfterAuto(boolean value) {
        paraAttrs.setParaAttr(1230, value);
    }

    /**
     * Gets the amount of spacing before the paragraph, in points.
     */
    public double getSpaceBefore() {
        int twips = (Integer) paraAttrs.fetchParaAttr(1200);
        return twips / 20.0;
    }

    /**
     * Sets the amount of spacing before the paragraph, in points.
     * <p>The value must in the range: 0 - 1584.</p>
     */
    public void setSpaceBefore(double value) {
        // The range is checked in points before any attribute changes, so a throw leaves both keys
        // untouched; 1584 points is 31680 twips.
        FontMatcher.checkRange(value, 0.0, 0.0, 1584.0, 1584.0, true, "SpaceBefore");

        paraAttrs.removeParaAttr(1205);

        paraAttrs.setParaAttr(1200, FontMatcher.toTwips(value));
    }

    /**
     * Gets the amount of spacing after the paragraph, in points.
     */
    public double getSpaceAfter() {
        int twips = (Integer) paraAttrs.fetchParaAttr(1220);
        return twips / 20.0;
    }

    /**
     * Sets the amount of spacing after the paragraph, in points.
     * <p>The value must in the range: 0 - 1584.</p>
     */
    public void setSpaceAfter(double value) {
        FontMatcher.checkRange(value, 0.0, 0.0, 1584.0, 1584.0, true, "SpaceAfter");

        paraAttrs.removeParaAttr(1225);

        paraAttrs.setParaAttr(1220, FontMatcher.toTwips(value));
    }

    /**
     * Gets the line spacing rule for the paragraph.
     */
    public int getLineSpacingRule() {
        LineSpacingAttr lsp = (LineSpacingAttr) paraAttrs.fetchParaAttr(1650);
        return lsp.getRule();
    }

    /**
     * Sets the line spacing rule for the paragraph.
     */
    public void setLineSpacingRule(int value) {
        // getOrCreateParaAttr is used instead of fetchParaAttr so that setting the rule mutates
        // this paragraph's own copy, never the shared default.
        LineSpacingAttr lsp = (LineSpacingAttr) getOrCreateParaAttr(1650);
        lsp.setRule(value);
    }

    /**
     * Gets the line spacing for the paragraph.
     */
    public double getLineSpacing() {
        LineSpacingAttr lsp = (LineSpacingAttr) paraAttrs.fetchParaAttr(1650);
        // The line spacing value is kept in twips as well; 240 reads back as 12.0.
        return lsp.getValue() / 20.0;
    }

    /**
     * Sets the line spacing for the paragraph.
     */
    public void setLineSpacing(double value) {
        LineSpacingAttr lsp = (LineSpacingAttr) getOrCreateParaAttr(1650);
        lsp.setValue(FontMatcher.toTwips(value));
    }

    /**
     * Returns true if the paragraph is any level of "Heading" style.
     */
    public boolean isHeading() {
        return getStyle().isHeading();
    }

    /**
     * Returns true if the paragraph is a list item.
     */
    public boolean isListItem() {
        // A list id of 0 means the paragraph belongs to no list.
        return getListId() != 0;
    }

    /**
     * Sets the list level of the paragraph.
     */
    final void setListLevel(int value) {
        paraAttrs.setParaAttr(1110, value);
    }

    final int getListId() {
        return (Integer) paraAttrs.fetchParaAttr(1120);
    }

    final void setListId(int value) {
        paraAttrs.setParaAttr(1120, value);
    }

    /**
     * Gets the outline level of the paragraph (the level in a document outline).
     *
     * @return The value is a number from 0 to 9.
     */
    public int getOutlineLevel() {
        return (Integer) paraAttrs.fetchParaAttr(1280);
    }

    /**
     * Sets the outline level of the paragraph (the level in a document outline).
     *
     * @param value The value contains a number from 0 to 9.
     */
    public void setOutlineLevel(int value) {
        // Bounds are inclusive, so both 0 and 9 are accepted; anything else throws before anything
        // is stored.
        if (value <= 9 && value >= 0) {
            paraAttrs.setParaAttr(1280, value);
        } else {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        }
    }

    /**
     * Gets the character indent, in points.
     */
    final double getCharIndent() {
        int nVal = (Integer) paraAttrs.fetchParaAttr(1310);
        return nVal / 20.0;
    }

    /**
     * Sets the character indent to zero; the given value is not used.
     */
    final void setCharIndent(double value) {
        paraAttrs.setParaAttr(1310, FontMatcher.toTwips(0.0));
    }

    final int getHangingLineRule() {
        HangingIndentAttr hanging = (HangingIndentAttr) paraAttrs.fetchParaAttr(1430);
        return hanging.getRule();
    }

    final double getHangingLine() {
        HangingIndentAttr hanging = (HangingIndentAttr) paraAttrs.fetchParaAttr(1430);
        return hanging.getValue() / 20.0;
    }

    /**
     * Sets the hanging line value to zero; the given value is not used.
     */
    final void setHangingLine(double value) {
        HangingIndentAttr hanging = (HangingIndentAttr) getOrCreateParaAttr(1430);
        hanging.setValue(FontMatcher.toTwips(0.0));
    }

    final int getTightWrap() {
        return (Integer) paraAttrs.fetchParaAttr(1480);
    }

    final void setTightWrap(int value) {
        paraAttrs.setParaAttr(1480, value);
    }

    /**
     * Provides access to the paragraph shading properties.
     */
    public com.belvovio.comparison.internal.c.a.w.Shading getShading() {
        // Only a direct value is reused; an inherited shading is never handed out, so edits
        // through the returned object affect only this paragraph. The new object is stored at once
        // so later calls return the same instance.
        com.belvovio.comparison.internal.c.a.w.Shading shading = (com.belvovio.comparison.internal.c.a.w.Shading) paraAttrs.getDirectParaAttr(1460);

        if (shading == null) {
            shading = new com.belvovio.comparison.internal.c.a.w.Shading(this, 1460);
            paraAttrs.setParaAttr(1460, shading);
        }

        return shading;
    }

    /**
     * Gets a collection of borders for the paragraph.
     */
    public BorderCollection getBorders() {
        // Created once and cached; it reads and writes through the BorderAttributeSource methods
        // of this format.
        if (borders == null) {
            borders = new BorderCollection(this);
        }

        return borders;
    }

    /**
     * Returns or sets style for the paragraph.
     */
    public Style getStyle() {
        // Null when the format has no style collection; otherwise the style is looked up by the id
        // from getStyleId.
        return styles != null ? styles.fetchStyle(getStyleId(), 0) : null;
    }

    public void setStyle(Style value) {
        if (value == null) {
            throw new NullPointerException("value");
        }

        // Documents are compared by reference, so only a style from this exact document instance
        // passes.
        if (value.getDocument() != this.styles.getDocument()) {
            throw new IllegalArgumentException("This style belongs to a different document.");
        }

        // Type 1 is the only accepted type; the messages show it is the paragraph style type.
        if (value.getType() != 1) {
            throw new IllegalArgumentException("This style is not a paragraph style.");
        }

        setStyleId(value.getStyleId());
    }

    /**
     * Returns or sets name of the style for the paragraph.
     */
    public String getStyleName() {
        return getStyle().getName();
    }

    /**
     * Obtains or sets identifier of the style for the paragraph.
     */
    public int getStyleIdentifier() {
        return getStyle().getStyleIdentifier();
    }

    public void setStyleIdentifier(int value) {
        // Goes through setStyle, so an identifier lookup gets the same null, document and type
        // checks.
        setStyle(styles.getByStyleIdentifier(value));
    }

    /**
     * Obtains or sets id of the style for the paragraph.
     */
    final int getStyleId() {
        // Reads only the direct value and falls back to the ParagraphData default, not to
        // inherited values.
        Object styleId = paraAttrs.getDirectParaAttr(1000);
        return (styleId != null) ? (Integer) styleId : (Integer) ParagraphData.getDefaultAttr(1000);
    }

    private void setStyleId(int value) {
        paraAttrs.setParaAttr(1000, value);
    }

    /**
     * Provides access to the collection of custom tab stops.
     */
    public TabStopCollection getTabStops() {
        // Same lazy pattern as getShading: a direct collection is created and stored on first
        // access, so later calls return the same instance.
        TabStopCollection tabStops = (TabStopCollection) paraAttrs.getDirectParaAttr(1140);
        if (tabStops == null) {
            tabStops = new TabStopCollection();
            paraAttrs.setParaAttr(1140, tabStops);
        }

        return tabStops;
    }

    /**
     * Resets all direct paragraph formatting for this paragraph.
     */
    public void clearFormatting() {
        paraAttrs.clearParaAttrs();
    }

    /**
     * @ReservedForInternalUse
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public Object getDirectBorderAttr(int key) {
        // Border and shading keys share the one paragraph attribute map with all other paragraph
        // keys.
        return paraAttrs.getDirectParaAttr(key);
    }

    /**
     * @ReservedForInternalUse
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public Object fetchInheritedBorderAttr(int key) {
        return paraAttrs.fetchInheritedParaAttr(key);
    }

    /**
     * @ReservedForInternalUse
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setBorderAttr(int key, Object value) {
        paraAttrs.setParaAttr(key, value);
    }

    /**
     * @ReservedForInternalUse
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public BorderKeySet<Integer, Integer> getPossibleBorderKeys() {
        return ParagraphData.possibleBorderKeys;
    }

    /**
     * @ReservedForInternalUse
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public Object fetchInheritedShadingAttr(int key) {
        return paraAttrs.fetchInheritedParaAttr(key);
    }


    /**
     * Returns the direct attribute, or stores and returns a deep clone of the default one.
     *
     * @param key Paragraph attribute key.
     * @return The paragraph attribute value, which is guaranteed to be a complex attribute.
     */
    private Object getOrCreateParaAttr(int key) {
        Object val = paraAttrs.getDirectParaAttr(key);
        if (val != null) {
            return val;
        }

        // The default is shared, so it is deep-cloned before storing. The cast requires the key's
        // default to be a ComplexAttr, as with keys 1650 and 1430 used here.
        val = ((ComplexAttr) ParagraphData.getDefaultAttr(key)).deepCloneComplexAttr();
        paraAttrs.setParaAttr(key, val);
        return val;
    }

    ParagraphFormat(ParagraphAttributes paraAttrs, StyleCollection styles) {
        this.paraAttrs = paraAttrs;
        this.styles = styles;
    }

}
