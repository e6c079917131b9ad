/*
 * Holds four unchecked int settings on top of the inherited parser settings; instances come from
 * the constructor or from createDefault, and the two differ only in the features value.
 */
package com.belvovio.comparison.internal.engine.core.html.options;

public class MarkdownOptions extends BaseOptions
{
    private int formatter;
    private int extendedSupportedFeatures;
    private int codeBlocksStyles;
    private int blockquoteStyle;

    /**
     * Starting values: code block style 0, blockquote style 1, formatter 1; the features value is
     * left at 0.
     */
    public MarkdownOptions()
    {
        this.setCodeBlocksStyles(0);
        this.setBlockquoteStyle(1);
        this.setFormatter(1);
    }

    public static MarkdownOptions createDefault()
    {
        MarkdownOptions options = new MarkdownOptions();
        // The only difference from the plain constructor; the value is stored as given.
        options.setExtendedSupportedFeatures(0x20FFF);
        return options;
    }

    public int getFormatter()
    {
        return this.formatter;
    }

    /**
     * Like every other setter here, this stores any int without checks.
     */
    public void setFormatter(int value)
    {
        this.formatter = value;
    }

    public int getExtendedSupportedFeatures()
    {
        return this.extendedSupportedFeatures;
    }

    public void setExtendedSupportedFeatures(int value)
    {
        this.extendedSupportedFeatures = value;
    }

    public int getCodeBlocksStyles()
    {
        return this.codeBlocksStyles;
    }

    public void setCodeBlocksStyles(int value)
    {
        this.codeBlocksStyles = value;
    }

    public int getBlockquoteStyle()
    {
        return this.blockquoteStyle;
    }

    public void setBlockquoteStyle(int value)
    {
        this.blockquoteStyle = value;
    }
}
