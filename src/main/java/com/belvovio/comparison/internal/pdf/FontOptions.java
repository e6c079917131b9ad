package com.belvovio.comparison.internal.pdf;

/**
 * Provides font embedding and replacement parameters.
 */
public final class FontOptions extends com.belvovio.comparison.internal.pdf.StyleBase {
	/**
	 * Initializes a new instance of the {@link FontOptions} class.
	 */
    public FontOptions() {
    }

	/**
	 * Initializes a new instance of the {@link FontOptions} class.
	 *
	 * @param value Indicates the approach to font replacing when saving to the
	 *              specified format.
	 */
	public FontOptions(FontSubstitutionMode value) {
        // Each constructor sets a single option. The rest keep their field defaults:
        // UseStandardFont, Default embedding, KeepIntact, reflow off, and a null unused-font
        // policy.
        fontSubstitution = value;
    }

	/**
	 * Initializes a new instance of the {@link FontOptions} class.
	 *
	 * @param value The parameter of the {@link FontOptions} that determines to
	 *              remove unused fonts from the loaded document.
	 */
	public FontOptions(UnusedFontPolicy value) {
        unusedFontPolicy = value;
    }

	/**
	 * Initializes a new instance of the {@link FontOptions} class.
	 *
	 * @param value Indicates the type of embedding a font for page elements.
	 */
	public FontOptions(EmbeddingMode value) {
        embeddingMode = value;
    }

    /**
     * Gets the replacement font.
     *
     * @return the replacement font.
     */
    public final FontInfo getReplacementFont(){
        return replacementFont;
    }
    
    /**
     * Indicates the approach to font replacing when saving to the
     * specified format.
     *
     * @return the font substitution mode enum.
     */
    public FontSubstitutionMode getFontSubstitution() {
        return fontSubstitution;
    }

    public void setFontSubstitution(FontSubstitutionMode value) {
        fontSubstitution = value;
    }

    private FontSubstitutionMode fontSubstitution = FontSubstitutionMode.UseStandardFont;
	/**
	 * The replacement font.
	 */
	private FontInfo replacementFont;

	/**
	 * Specifies whether the loaded document should keep or remove the unused
     * font declarations.
	 */
    public UnusedFontPolicy getUnusedFontPolicy() {
        return unusedFontPolicy;
    }

    /**
     * This stays null unless the UnusedFontPolicy constructor was used.
     */
    private UnusedFontPolicy unusedFontPolicy;

    /**
     * Gets the type of embedding a font for page elements.
     *
     */
    public EmbeddingMode getEmbeddingMode() {
        return embeddingMode;
    }

    private EmbeddingMode embeddingMode  = EmbeddingMode.Default;

    /**
     * Specifies whether the font information is kept as is or expanded when more text is added
     * causing the original characters to become invalid.
     *
     */
    final public ContentHandlingMode getContentHandling() {
        return contentHandling;
    }

    private ContentHandlingMode contentHandling  = ContentHandlingMode.KeepIntact;

    /**
     * Specifies whether the correspondence between text in the document and
     * its eventual extraction is preserved.
     */
    private boolean preserveText = true;

    /**
     * Specifies whether reflow is enabled when text is added.
     *
     */
    public boolean isReflowEnabled() {
        return reflowEnabled;
    }

    public void setReflowEnabled(boolean value) {
        reflowEnabled = value;
    }

    private boolean reflowEnabled = false;

    /**
     * indicate that fonts was already added to document.
     *
     */
    private boolean fontsAdded;

    boolean isFontsAdded() {
        return this.fontsAdded;
    }
    /**
     * The codes are explicit and not contiguous: None is 3 and 2 is unused. Do not infer codes
     * from declaration order.
     */
    public enum EmbeddingMode
    {
        Default(0),
        ExactlyAsISee(1),
        None(3);
        private final int value;

        EmbeddingMode(int value)
        {
            this.value = value;
        }
    }

    /**
     * getValue returns the numeric code: KeepIntact 0, Expand 1, Remove 2.
     */
    public enum ContentHandlingMode
    {
        KeepIntact(0),
        Expand(1),
        Remove(2);

        private final int value;

        public int getValue()
        {
            return value;
        }

        ContentHandlingMode(int value)
        {
            this.value = value;
        }
    }

    enum AutoFontMode {
        None(0),

        Auto(1);
        private final int value;

        AutoFontMode(int value)
        {
            this.value = value;
        }
    }
    /**
	 * Describes the approach to font replacing when saving to the specified
	 * format.
	 */
    public enum FontSubstitutionMode
    {
        /**
         * getValue returns these codes, 0 to 4. Use it instead of ordinal() when a numeric code is
         * needed.
         */
        ThrowException(0),
        UseStandardFont(1),
        ReplaceAnyway(2),
        ReplaceFonts(3),
        UseCustomReplacementFont(4);

        private final int value;

        public int getValue()
        {
            return value;
        }

        FontSubstitutionMode(int value)
        {
            this.value = value;
        }
    }

	/**
	 * Defines a list of enum constants whether to remove unused font
	 * declarations from the loaded document.
	 */
    public enum UnusedFontPolicy
    {
        Default(0),
        RemoveUnusedFonts(1);
        private final int value;

        UnusedFontPolicy(int value)
        {
            this.value = value;
        }
    }
}
