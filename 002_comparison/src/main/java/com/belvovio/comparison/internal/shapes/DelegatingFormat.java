package com.belvovio.comparison.internal.shapes;

/**
 * DelegatingFormat class implements format state delegation.
 *
 */
public abstract class DelegatingFormat extends ChangeNotifier implements TextFormat {
    /**
     * primary format.
     */
    private NodeListener primaryFormat;

    /**
     * secondary format.
     */
    private NodeListener secondaryFormat;

    /**
     * primary fill.
     */
    private ElementListener primaryFill;

    /**
     * secondary fill.
     */
    private ElementListener secondaryFill;

    /**
     * paragraph format.
     */
    private ShapeEffects paragraphFormat;

    /**
     * effect format.
     */
    private ColorFormat effectFormat;

    /**
     * text format.
     */
    private ObservableLongValue textFormat;

    /**
     * DelegatingFormat new instance of class DelegatingFormat.
     *
     * @param parent the parent node.
     */
    DelegatingFormat(ParentNode parent) {
        super(parent);
    }

    /**
     * initFormats initializes format objects.
     */
    @Override
    void initFormats() {
        // Each sub-format gets this object as its owner. They are created once here, and every
        // getter below returns these same instances.
        primaryFormat = new NodeListener(this);
        secondaryFormat = new NodeListener(this);
        primaryFill = new ElementListener(this);
        secondaryFill = new ElementListener(this);
        paragraphFormat = new ShapeEffects(this);
        effectFormat = new ColorFormat(this);
        textFormat = new ObservableLongValue(this);
    }

    /**
     * getDelegate returns the text format held by the state.
     *
     * @return the text format.
     */
    TextFormatBase getDelegate() {
        // The state's result is cast, so a state that yields anything other than a TextFormatBase
        // fails here with ClassCastException.
        return (TextFormatBase) getState().createState();
    }

    /**
     * getPrimaryFill gets the primary fill format.
     *
     * @return the primary fill format.
     */
    @Override
    public LineFormat3 getPrimaryFill() {
        // The public getters touch the state before handing out a sub-format that callers may
        // change. The matching Impl getters return the same object without touching the state.
        getState().touch();
        return primaryFill;
    }

    /**
     * getPrimaryFillImpl gets the client object of primary fill format.
     *
     * @return the primary fill client object.
     */
    ElementListener getPrimaryFillImpl() {
        // Same instance as getPrimaryFill, but the state is not touched.
        return primaryFill;
    }

    /**
     * getPrimaryFormat gets the primary format.
     *
     * @return the primary format.
     */
    @Override
    public IFill getPrimaryFormat() {
        getState().touch();

        return primaryFormat;
    }

    /**
     * getPrimaryFormatImpl gets the client object of primary format.
     *
     * @return the primary format client object.
     */
    NodeListener getPrimaryFormatImpl() {
        return this.primaryFormat;
    }

    /**
     * getParagraphFormat gets the paragraph format.
     *
     * @return the paragraph format.
     */
    @Override
    public EffectProperties getParagraphFormat() {
        getState().touch();
        return paragraphFormat;
    }

    /**
     * getParagraphFormatImpl gets the client object of paragraph format.
     *
     * @return the paragraph format client object.
     */
    ShapeEffects getParagraphFormatImpl() {
        return paragraphFormat;
    }

    /**
     * getEffectFormat gets the effect format.
     *
     * @return the effect format.
     */
    @Override
    public ColorTransform getEffectFormat() {
        getState().touch();
        return effectFormat;
    }

    /**
     * getEffectFormatImpl gets the client object of effect format.
     *
     * @return the effect format client object.
     */
    ColorFormat getEffectFormatImpl() {
        return effectFormat;
    }

    /**
     * getSecondaryFill gets the secondary fill format.
     *
     * @return the secondary fill format.
     */
    @Override
    public LineFormat3 getSecondaryFill() {
        getState().touch();
        return secondaryFill;
    }

    /**
     * getSecondaryFillImpl gets the client object of secondary fill format.
     *
     * @return the secondary fill client object.
     */
    ElementListener getSecondaryFillImpl() {
        return secondaryFill;
    }

    /**
     * getSecondaryFormat gets the secondary format.
     *
     * @return the secondary format.
     */
    @Override
    public IFill getSecondaryFormat() {
        getState().touch();
        return secondaryFormat;
    }

    /**
     * getSecondaryFormatImpl gets the client object of secondary format.
     *
     * @return the secondary format client object.
     */
    NodeListener getSecondaryFormatImpl() {
        return secondaryFormat;
    }

    /**
     * getFontBold gets the bold value of the text.
     *
     * @return the bold value.
     */
    @Override
    public byte getFontBold() {
        // Getter pattern used by every property below: the delegate is read only when the state
        // holds an own value. Otherwise the CharacterStyle.DEFAULT value is returned and
        // getDelegate is not called.
        if (getState().hasOwnValue()) {

            return this.getDelegate().getFontBold();
        }
        return CharacterStyle.DEFAULT.getFontBold();

    }

    /**
     * setFontBold sets the bold value of the text.
     *
     * @param value the bold value.
     */
    @Override
    public void setFontBold(byte value) {
        // Setter pattern used by every property below: the state first receives the default and
        // the new value, and only then is hasOwnValue checked. The delegate is written only if the
        // state reports an own value after that update, so swapping the two steps would test the
        // state before it has seen the new value.
        getState().updateValue(CharacterStyle.DEFAULT.getFontBold(), value);
        if (getState().hasOwnValue()) {

            getDelegate().setFontBold(value);
        }
    }

    /**
     * getFontItalic gets the italic value of the text.
     *
     * @return the italic value.
     */
    @Override
    public byte getFontItalic() {
        if (getState().hasOwnValue()) {
            return this.getDelegate().getFontItalic();
        }
        return CharacterStyle.DEFAULT.getFontItalic();
    }

    /**
     * setFontItalic sets the italic value of the text.
     *
     * @param value the italic value.
     */
    @Override
    public void setFontItalic(byte value) {
        getState().updateValue(CharacterStyle.DEFAULT.getFontItalic(), value);
        if (getState().hasOwnValue()) {
            getDelegate().setFontItalic(value);
        }
    }

    /**
     * getKumimoji gets the kumimoji value of the text.
     *
     * @return the kumimoji value.
     */
    @Override
    public byte getKumimoji() {
        if (getState().hasOwnValue()) {
            return this.getDelegate().getKumimoji();
        }
        return CharacterStyle.DEFAULT.getKumimoji();
    }

    /**
     * setKumimoji sets the kumimoji value of the text.
     *
     * @param value the kumimoji value.
     */
    @Override
    public void setKumimoji(byte value) {
        getState().updateValue(CharacterStyle.DEFAULT.getKumimoji(), value);
        if (getState().hasOwnValue()) {
            getDelegate().setKumimoji(value);
        }
    }

    /**
     * getNormaliseHeight gets the normalise height value of the text.
     *
     * @return the normalise height value.
     */
    @Override
    public byte getNormaliseHeight() {
        if (getState().hasOwnValue()) {
            return this.getDelegate().getNormaliseHeight();
        }
        return CharacterStyle.DEFAULT.getNormaliseHeight();
    }

    /**
     * setNormaliseHeight sets the normalise height value of the text.
     *
     * @param value the normalise height value.
     */
    @Override
    public void setNormaliseHeight(byte value) {
        getState().updateValue(CharacterStyle.DEFAULT.getNormaliseHeight(), value);
        if (getState().hasOwnValue()) {
            getDelegate().setNormaliseHeight(value);
        }
    }

    /**
     * getProofDisabled gets a value indicating whether proofing is disabled.
     *
     * @return the proof disabled value.
     */
    @Override
    public byte getProofDisabled() {
        if (getState().hasOwnValue()) {

            return this.getDelegate().getProofDisabled();
        }
        return CharacterStyle.DEFAULT.getProofDisabled();
    }

    /**
     * setProofDisabled sets a value indicating whether proofing is disabled.
     *
     * @param value the proof disabled value.
     */
    @Override
    public void setProofDisabled(byte value) {
        getState().updateValue(CharacterStyle.DEFAULT.getProofDisabled(), value);
        if (getState().hasOwnValue()) {

            getDelegate().setProofDisabled(value);
        }
    }

    /**
     * getFontUnderline gets a value that specifies the type of underline.
     *
     * @return the font underline.
     */
    @Override
    public byte getFontUnderline() {
        if (getState().hasOwnValue()) {

            return this.getDelegate().getFontUnderline();
        }
        return CharacterStyle.DEFAULT.getFontUnderline();
    }

    /**
     * setFontUnderline sets a value that specifies the type of underline.
     *
     * @param value the font underline.
     */
    @Override
    public void setFontUnderline(byte value) {
        getState().updateValue(CharacterStyle.DEFAULT.getFontUnderline(), value);
        if (getState().hasOwnValue()) {
            getDelegate().setFontUnderline(value);
        }
    }

    /**
     * getTextCapType gets a value that specifies the capitalization type of
     * text.
     *
     * @return the text capitalization type.
     */
    @Override
    public byte getTextCapType() {
        if (getState().hasOwnValue()) {
            return this.getDelegate().getTextCapType();
        }
        return CharacterStyle.DEFAULT.getTextCapType();
    }

    /**
     * setTextCapType sets a value that specifies the capitalization type of
     * text.
     *
     * @param value the text capitalization type.
     */
    @Override
    public void setTextCapType(byte value) {
        getState().updateValue(CharacterStyle.DEFAULT.getTextCapType(), value);
        if (getState().hasOwnValue()) {
            getDelegate().setTextCapType(value);
        }
    }

    /**
     * getStrikethroughType gets a value that specifies the type of
     * strikethrough.
     *
     * @return the font strike through.
     */
    @Override
    public byte getStrikethroughType() {
        if (getState().hasOwnValue()) {
            return this.getDelegate().getStrikethroughType();
        }
        return CharacterStyle.DEFAULT.getStrikethroughType();
    }

    /**
     * setStrikethroughType sets a value that specifies the type of strike
     * through.
     *
     * @param value the font strike through.
     */
    @Override
    public void setStrikethroughType(byte value) {
        getState().updateValue(CharacterStyle.DEFAULT.getStrikethroughType(), value);
        if (getState().hasOwnValue()) {
            getDelegate().setStrikethroughType(value);
        }
    }

    /**
     * isHardUnderlineLine gets the hard underline line value.
     *
     * @return the hard underline line value.
     */
    @Override
    public byte isHardUnderlineLine() {
        if (getState().hasOwnValue()) {
            return this.getDelegate().isHardUnderlineLine();
        }
        return CharacterStyle.DEFAULT.isHardUnderlineLine();
    }

    /**
     * setHardUnderlineLine sets the hard underline line value.
     *
     * @param value the hard underline line value.
     */
    @Override
    public void setHardUnderlineLine(byte value) {
        getState().updateValue(CharacterStyle.DEFAULT.isHardUnderlineLine(), value);
        if (getState().hasOwnValue()) {
            getDelegate().setHardUnderlineLine(value);
        }
    }

    /**
     * isHardUnderlineFill gets the hard underline fill value.
     *
     * @return the hard underline fill value.
     */
    @Override
    public byte isHardUnderlineFill() {
        if (getState().hasOwnValue()) {
            return this.getDelegate().isHardUnderlineFill();
        }
        return CharacterStyle.DEFAULT.isHardUnderlineFill();
    }

    /**
     * setHardUnderlineFill sets the hard underline fill value.
     *
     * @param value the hard underline fill value.
     */
    @Override
    public void setHardUnderlineFill(byte value) {
        getState().updateValue(CharacterStyle.DEFAULT.isHardUnderlineFill(), value);
        if (getState().hasOwnValue()) {
            getDelegate().setHardUnderlineFill(value);
        }
    }

    /**
     * getFontHeight gets the height of text.
     *
     * @return the font height.
     */
    @Override
    public float getFontHeight() {
        if (getState().hasOwnValue()) {
            return this.getDelegate().getFontHeight();
        }
        return CharacterStyle.DEFAULT.getFontHeight();
    }

    /**
     * setFontHeight sets the height of text.
     *
     * @param value the font height.
     */
    @Override
    public void setFontHeight(float value) {
        getState().updateValue(CharacterStyle.DEFAULT.getFontHeight(), value);
        if (getState().hasOwnValue()) {
            getDelegate().setFontHeight(value);
        }
    }

    /**
     * getFillColor gets the fill color value.
     *
     * @return the fill color value.
     */
    @Override
    public FontDescriptor getFillColor() {
        if (getState().hasOwnValue()) {

            return this.getDelegate().getFillColor();
        }
        return CharacterStyle.DEFAULT.getFillColor();
    }

    /**
     * setFillColor sets the fill color value.
     *
     * @param value the fill color value.
     */
    @Override
    public void setFillColor(FontDescriptor value) {
        getState().updateValue(CharacterStyle.DEFAULT.getFillColor(), value);
        if (getState().hasOwnValue()) {

            getDelegate().setLatinFont(value);
        }
    }

    /**
     * getLineColor gets the line color value.
     *
     * @return the line color value.
     */
    @Override
    public FontDescriptor getLineColor() {
        if (getState().hasOwnValue()) {

            return this.getDelegate().getLineColor();
        }
        return CharacterStyle.DEFAULT.getLineColor();
    }

    /**
     * setLineColor sets the line color value.
     *
     * @param value the line color value.
     */
    @Override
    public void setLineColor(FontDescriptor value) {
        getState().updateValue(CharacterStyle.DEFAULT.getLineColor(), value);
        if (getState().hasOwnValue()) {
            getDelegate().setEastAsianFont(value);
        }
    }

    /**
     * getShadowColor gets the shadow color value.
     *
     * @return the shadow color value.
     */
    @Override
    public FontDescriptor getShadowColor() {
        if (getState().hasOwnValue()) {

            return this.getDelegate().getShadowColor();
        }
        return CharacterStyle.DEFAULT.getShadowColor();
    }

    /**
     * setShadowColor sets the shadow color value.
     *
     * @param value the shadow color value.
     */
    @Override
    public void setShadowColor(FontDescriptor value) {
        getState().updateValue(CharacterStyle.DEFAULT.getShadowColor(), value);
        if (getState().hasOwnValue()) {

            getDelegate().setComplexFont(value);
        }
    }

    /**
     * getGlowColor gets the glow color value.
     *
     * @return the glow color value.
     */
    @Override
    public FontDescriptor getGlowColor() {
        if (getState().hasOwnValue()) {

            return this.getDelegate().getGlowColor();
        }
        return CharacterStyle.DEFAULT.getGlowColor();

    }

    /**
     * setGlowColor sets the glow color value.
     *
     * @param value the glow color value.
     */
    @Override
    public void setGlowColor(FontDescriptor value) {
        getState().updateValue(CharacterStyle.DEFAULT.getGlowColor(), value);
        if (getState().hasOwnValue()) {

            getDelegate().setHighlight(value);
        }
    }

    /**
     * getEscapement gets the escapement of the text.
     *
     * @return the escapement.
     */
    @Override
    public float getEscapement() {
        if (getState().hasOwnValue()) {
            return this.getDelegate().getEscapement();
        }
        return CharacterStyle.DEFAULT.getEscapement();

    }

    /**
     * setEscapement sets the escapement of the text.
     *
     * @param value the escapement.
     */
    @Override
    public void setEscapement(float value) {
        getState().updateValue(CharacterStyle.DEFAULT.getEscapement(), value);
        if (getState().hasOwnValue()) {

            getDelegate().setEscapement(value);
        }
    }

    /**
     * getKerningMinimalSize gets the minimal size for kerning.
     *
     * @return the font kerning size.
     */
    @Override
    public float getKerningMinimalSize() {
        if (getState().hasOwnValue()) {

            return this.getDelegate().getKerningMinimalSize();
        }
        return CharacterStyle.DEFAULT.getKerningMinimalSize();
    }

    /**
     * setKerningMinimalSize sets the minimal size for kerning.
     *
     * @param value the font kerning size.
     */
    @Override
    public void setKerningMinimalSize(float value) {
        getState().updateValue(CharacterStyle.DEFAULT.getKerningMinimalSize(), value);
        if (getState().hasOwnValue()) {
            getDelegate().setKerningMinimalSize(value);
        }
    }

    /**
     * getLanguageId gets the language identifier of the text.
     *
     * @return the language ID.
     */
    @Override
    public String getLanguageId() {
        if (getState().hasOwnValue()) {

            return this.getDelegate().getLanguageId();
        }
        return CharacterStyle.DEFAULT.getLanguageId();
    }

    /**
     * setLanguageId sets the language identifier of the text.
     *
     * @param value the language ID.
     */
    @Override
    public void setLanguageId(String value) {
        getState().updateValue(CharacterStyle.DEFAULT.getLanguageId(), value);
        if (getState().hasOwnValue()) {

            getDelegate().setLanguageId(value);
        }
    }

    /**
     * getAlternativeLanguageId gets the alternative language identifier of the
     * text.
     *
     * @return the alternative language Identifier.
     */
    @Override
    public String getAlternativeLanguageId() {
        if (getState().hasOwnValue()) {

            return this.getDelegate().getAlternativeLanguageId();
        }
        return CharacterStyle.DEFAULT.getAlternativeLanguageId();
    }

    /**
     * setAlternativeLanguageId sets the alternative language identifier of the
     * text.
     *
     * @param value the alternative language Identifier.
     */
    @Override
    public void setAlternativeLanguageId(String value) {
        getState().updateValue(CharacterStyle.DEFAULT.getAlternativeLanguageId(), value);
        if (getState().hasOwnValue()) {
            getDelegate().setAlternativeLanguageId(value);
        }
    }

    /**
     * getSpacing gets the letter spacing of the text.
     *
     * @return the text letter spacing.
     */
    @Override
    public float getSpacing() {
        if (getState().hasOwnValue()) {

            return this.getDelegate().getSpacing();
        }
        return CharacterStyle.DEFAULT.getSpacing();

    }

    /**
     * setSpacing sets the letter spacing of the text.
     *
     * @param value the text letter spacing.
     */
    @Override
    public void setSpacing(float value) {
        getState().updateValue(CharacterStyle.DEFAULT.getSpacing(), value);
        if (getState().hasOwnValue()) {
            getDelegate().setSpacing(value);
        }
    }

    /**
     * getEffectiveFlags gets the effective flags.
     *
     * @return the effective flags, or 524288 when no own value is held.
     */
    int getEffectiveFlags() {
        // With no own value, this returns the constant 524288 rather than a value read from
        // CharacterStyle.DEFAULT, unlike the other getters.
        if (getState().hasOwnValue()) {

            return this.getDelegate().getFlags();
        }
        return 524288;
    }

    /**
     * isDefined gets the defined flag.
     *
     * @return the defined flag.
     */
    final boolean isDefined() {
        // The defined flag maps onto the delegate's changed flag. With no own value it reports
        // CharacterStyle.DEFAULT.isChanged().
        if (getState().hasOwnValue()) {

            return this.getDelegate().isChanged();
        }
        return CharacterStyle.DEFAULT.isChanged();
    }

    /**
     * setDefined sets the defined flag.
     *
     * @param value the defined flag.
     */
    final void setDefined(boolean value) {
        // Follows the setter pattern, with the default changed flag as the reference value.
        getState().updateValue(CharacterStyle.DEFAULT.isChanged(), value);
        if (getState().hasOwnValue()) {

            getDelegate().setChanged(value);
        }
    }

    /**
     * getTextFormatImpl gets the client object of text format.
     *
     * @return the client object of text format
     */
    ObservableLongValue getTextFormatImpl() {
        // Unlike the other Impl getters, this one touches the state before returning the text
        // format.
        getState().touch();
        return this.textFormat;
    }

    /**
     * copyFrom copies characteristics from a specified source object to the
     * current object.
     *
     * @param value the source object to copy data from.
     */
    void copyFrom(TextFormat value) {
        // Work is done only if this object or the source holds an own value. When both sit at
        // defaults, nothing is copied and nothing is marked dirty. The source must be a
        // ChangeNotifier, or the cast throws ClassCastException; a null source throws
        // NullPointerException. The state is marked dirty before the delegate is fetched and
        // written.
        if (getState().hasOwnValue() || ((ChangeNotifier) value).getState().hasOwnValue()) {
            getState().markDirty();
            getDelegate().copyFrom(value);
        }
    }

    /**
     * mergeFrom merges characteristic values of specified source object with
     * current object.
     *
     * @param value the source object to copy data from.
     */
    void mergeFrom(TextFormat value) {
        // Same guard and order as copyFrom: no work when both sides have no own value, and the
        // source must be a ChangeNotifier.
        if (getState().hasOwnValue() || ((ChangeNotifier) value).getState().hasOwnValue()) {

            getState().markDirty();
            getDelegate().mergeFrom(value);
        }
    }

    /**
     * appendFrom appends characteristic values of specified source object to
     * current object.
     *
     * @param value source object to append data from
     */
    void appendFrom(TextFormat value) {
        // Same guard as copyFrom, but the delegate's inheritFrom is called, not a copy or merge.
        if (getState().hasOwnValue() || ((ChangeNotifier) value).getState().hasOwnValue()) {

            getState().markDirty();
            getDelegate().inheritFrom(value);
        }
    }

    /**
     * copyRange copies the range specified.
     *
     * @param source the source.
     * @param value the value.
     */
    void copyRange(TextFormat source, TextFormat value) {
        // Unlike copyFrom, mergeFrom and appendFrom there is no own-value guard. The state is
        // always marked dirty and the delegate always written.
        getState().markDirty();
        getDelegate().copyRange(source, value);
    }
}
