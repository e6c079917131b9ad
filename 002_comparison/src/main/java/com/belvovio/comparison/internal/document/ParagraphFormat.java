package com.belvovio.comparison.internal.document;

/**
 * Represents paragraph format.
 */
public class ParagraphFormat {

    private TextStyle textStyle = new TextStyle();

    /**
     * @return the Text Style
     */
    public TextStyle getTextStyle() {
        return textStyle;
    }

    /**
     * @param value the Text Style to set
     */
    public void setTextStyle(TextStyle value) {
        textStyle = value;
    }

    /**
     * Spaces between the lines and margins.
     */
    private Margins spacing = new Margins();

    /**
     * Left margin.
     */
    private float leftMargin = 0.0f;

    /**
     * @return the Left Margin
     */
    public float getLeftMargin() {
        return leftMargin;
    }

    /**
     * @param leftMargin the value to set leftMargin
     */
    public void setLeftMargin(float leftMargin) {
        this.leftMargin = leftMargin;
    }

    /**
     * There is no setter. Callers change spacing through the returned Margins, which belongs to
     * this format.
     */
    public Margins getSpacing() {
        return spacing;
    }

    /**
     * Type of tab leaders.
     */
    private int tabLeaderType = 2;

    /**
     * @return the tab Leader Type
     */
    public int getTabLeaderType() {
        return tabLeaderType;
    }

    /**
     * @param value the tab Leader Type to set
     */
    public void setTabLeaderType(int value) {
        this.tabLeaderType = value;
    }

    /**
     * Indentation for second and subsequent lines of paragraph.
     */
    private int subsequentLinesIndent = 6;

    /**
     * @return the subsequent Lines Indent
     */
    public int getSubsequentLinesIndent() {
        return subsequentLinesIndent;
    }

    /**
     * @param value the subsequent Lines Indent to set
     */
    public void setSubsequentLinesIndent(int value) {
        // TableOfContentsBuilder.wrapText reads this to build the indent of continuation lines.
        // The default is 6.
        this.subsequentLinesIndent = value;
    }

    /**
     * Default text style is 12 pt Times New Roman, Unicode, host encoding and not embedded, with
     * no decorations and no extra character, word or line spacing.
     */
    public ParagraphFormat() {
        textStyle.setFontName("Times New Roman");
        textStyle.isUnicode(true);
        textStyle.setFontEncoding("host");
        textStyle.isFontEmbedded(false);
        textStyle.setFontSize(12.0f);
        textStyle.setAlignment(0);
        textStyle.setCharSpace(0.0f);
        textStyle.isOverline(false);
        textStyle.setRenderingMode(0);
        textStyle.isStrikeOut(false);
        textStyle.isUnderline(false);
        textStyle.setWordSpace(0.0f);
        textStyle.setLineSpacing(0.0f);

        // Each format gets its own new Color2 instance.
        getTextStyle().setColor(new Color2(com.belvovio.comparison.internal.c.a.pd.e.hw.I.cnr().cpF()));
    }

    /**
     * @return a copy with the same left margin and a cloned text style
     */
    public final ParagraphFormat copy() {
        // Only the left margin and text style carry over. Spacing, tab leader type and
        // subsequent-line indent revert to the new instance's defaults.
        ParagraphFormat pFormat = new ParagraphFormat();
        pFormat.setLeftMargin(getLeftMargin());

        // Deep clone, so style edits on the copy do not reach this format.
        TextStyle tStyle = (TextStyle) (getTextStyle().deepClone());
        pFormat.setTextStyle(tStyle);
        return pFormat;
    }
}
