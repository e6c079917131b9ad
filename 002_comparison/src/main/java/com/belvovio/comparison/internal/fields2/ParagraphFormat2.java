package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.BorderShading;
import com.belvovio.comparison.internal.datetime.CharUtil;

/**
 * Provides access to the formatting attributes of a paragraph.
 */
public class ParagraphFormat2 implements IRunFormat, IBorderSource {
    /**
     * Reads go through the owner's inheritance chain; writes always land on the owner's direct
     * attributes.
     */
    private ParagraphAttributes owner;
    /**
     * May be null; getStyleObject then returns null, while the other style accessors dereference
     * it.
     */
    private DocumentStyles styles;
    private BorderFormat borderFormat;

    /**
     * Initializes the paragraph format.
     * - @param ownerParagraph the attribute host
     * - @param styles the styles used to resolve the paragraph style
     */
    ParagraphFormat2(ParagraphAttributes ownerParagraph, DocumentStyles styles) {
        owner = ownerParagraph;
        this.styles = styles;
    }

    // ----------------------------------------------------------------------------------------
    //
    // PARAGRAPH FORMAT ATTRIBUTES
    //
    // ----------------------------------------------------------------------------------------
    //

    public void clearFormatting() { owner.clearParaAttrs(); }


    /**
     * Gets the alignment of the paragraph.
     */
    public int getAlignment() throws Exception {
        // Getters unbox the fetched value, so they rely on the inheritance chain supplying a value
        // for the key.
        return (Integer) owner.fetchParaAttr(1020);
    }

    /**
     * Sets the alignment of the paragraph.
     */
    public void setAlignment(int value) {
        owner.setParaAttr(1020, value);
    }

    public boolean getNoSpaceBetweenParagraphsOfSameStyle() throws Exception {
        return (Boolean) owner.fetchParaAttr(1022);
    }

    /**
     * Gets keep lines together on a page
     */
    public boolean getKeepTogether() throws Exception {
        return (Boolean) owner.fetchParaAttr(1040);
    }

    /**
     * Sets keep lines together on a page
     */
    public void setKeepTogether(boolean value) {
        owner.setParaAttr(1040, value);
    }

    /**
     * Gets whether the paragraph is kept with the next one.
     */
    public boolean getKeepWithNext() throws Exception {
        return (Boolean) owner.fetchParaAttr(1050);
    }

    /**
     * Sets whether the paragraph is kept with the next one.
     */
    public void setKeepWithNext(boolean value) {
        owner.setParaAttr(1050, value);
    }

    /**
     * Gets Start the paragraph with a page break
     */
    public boolean getPageBreakBefore() throws Exception {
        return (Boolean) owner.fetchParaAttr(1060);
    }

    /**
     * Sets Start the paragraph with a page break
     */
    public void setPageBreakBefore(boolean value) {
        owner.setParaAttr(1060, value);
    }

    /**
     * Gets widow control of the paragraph.
     */
    public boolean getWidowControl() throws Exception {
        return (Boolean) owner.fetchParaAttr(1470);
    }

    /**
     * Sets widow control of the paragraph.
     */
    public void setWidowControl(boolean value) {
        owner.setParaAttr(1470, value);
    }

    /**
     * Gets whether this paragraph displays Right-To-Left (RTL)
     */
    public boolean getBidi() throws Exception {
        return (Boolean) owner.fetchParaAttr(1560);
    }

    /**
     * Sets whether this paragraph displays Right-To-Left (RTL)
     */
    public void setBidi(boolean value) {
        owner.setParaAttr(1560, value);
    }

    /**
     * Gets the left indent in points.
     */
    public double getLeftIndent() throws Exception {
        int indent;
        // Stored in twips: 360 gives 18.0 points.
        return (indent = (Integer) owner.fetchParaAttr(1160)) / 20.0;
    }

    /**
     * Sets the left indent in points.
     */
    public void setLeftIndent(double value) {
        // The paired key 1165 is removed whenever the left indent is set directly; each indent and
        // spacing setter below removes its own paired key the same way.
        owner.removeParaAttr(1165);
        // Points become twips: 18.0 becomes 360.
        owner.setParaAttr(1160, CharUtil.toTwips(value));
    }

    /**
     * Gets the right indent in points.
     */
    public double getRightIndent() throws Exception {
        int indent;
        return (indent = (Integer) owner.fetchParaAttr(1150)) / 20.0;
    }

    /**
     * Sets the right indent in points.
     */
    public void setRightIndent(double value) {
        owner.removeParaAttr(1155);
        owner.setParaAttr(1150, CharUtil.toTwips(value));
    }

    /**
     * Gets the first line indent in points.
     */
    public double getFirstLineIndent() throws Exception {
        int indent;
        return (indent = (Integer) owner.fetchParaAttr(1170)) / 20.0;
    }

    /**
     * Sets the first line indent in points.
     */
    public void setFirstLineIndent(double value) {
        owner.removeParaAttr(1175);
        owner.setParaAttr(1170, CharUtil.toTwips(value));
    }

    /**
     * Gets whether the space before the paragraph is set automatically.
     */
    public boolean getSpaceBeforeAuto() throws Exception {
        return (Boolean) owner.fetchParaAttr(1210);
    }

    public boolean getSpaceAfterAuto() throws Exception {
        return (Boolean) owner.fetchParaAttr(1230);
    }

    /**
     * Gets space before the paragraph in points
     */
    public double getSpaceBefore() throws Exception {
        int value;
        return (value = (Integer) owner.fetchParaAttr(1200)) / 20.0;
    }

    /**
     * Sets space before the paragraph in points
     */
    public void setSpaceBefore(double value) {
        owner.removeParaAttr(1205);
        owner.setParaAttr(1200, CharUtil.toTwips(value));
    }

    /**
     * Gets space after the paragraph in points
     */
    public double getSpaceAfter() throws Exception {
        int value;
        return (value = (Integer) owner.fetchParaAttr(1220)) / 20.0;
    }

    /**
     * Sets space after the paragraph in points
     */
    public void setSpaceAfter(double value) {
        owner.removeParaAttr(1225);
        owner.setParaAttr(1220, CharUtil.toTwips(value));
    }

    /**
     * Gets the line spacing rule.
     */
    public int getLineSpacingRule() throws Exception {
        LineSpacingValue lineSpacing = (LineSpacingValue) owner.fetchParaAttr(1650);
        int rule = lineSpacing.getRule();
        return rule;
    }

    /**
     * Sets the line spacing rule.
     */
    public void setLineSpacingRule(int value) throws Exception {
        LineSpacingValue lineSpacingValue;
        // Changes a direct copy of the value, never the shared default.
        lineSpacingValue = (LineSpacingValue) getOrCreateParaAttr(1650);
        lineSpacingValue.setRule(value);
    }

    public double getLineSpacing() throws Exception {
        LineSpacingValue lineSpacing = (LineSpacingValue) owner.fetchParaAttr(1650);
        int value = lineSpacing.getValue();
        // 240 twips gives 12.0 points.
        return value / 20.0;
    }

    public void setLineSpacing(double value) throws Exception {
        LineSpacingValue lineSpacingValue;
        lineSpacingValue = (LineSpacingValue) getOrCreateParaAttr(1650);
        lineSpacingValue.setValue(CharUtil.toTwips(value));
    }

    /**
     * Returns true if paragraph style is heading style.
     */
    public boolean isHeading() {
        return getStyleObject().isHeading();
    }

    /**
     * True if this paragraph has list formatting applied to it.
     */
    public boolean isListItem() throws Exception {
        if (!(getListId() != 0))
            return false;
        return true;
    }

    /**
     * Sets the list level attribute directly.
     */
    final void setListIdRaw(int value) {
        // Writes key 1110, which Paragraph.getListInfo reads as the list level.
        owner.setParaAttr(1110, value);
    }

    /**
     * Returns the actual list id.
     */
    final int getListId() throws Exception {
        return (Integer) owner.fetchParaAttr(1120);
    }

    /**
     * Sets the new list id.
     */
    final void setListId(int value) {
        owner.setParaAttr(1120, value);
    }

    /**
     * Gets outline level for this paragraph.
     */
    public int getOutlineLevel() throws Exception {
        return (Integer) owner.fetchParaAttr(1280);
    }

    /**
     * Sets attribute 1310 to zero; the argument is not used.
     */
    final void setPictureIndent(double value) {
        owner.setParaAttr(1310, CharUtil.toTwips(0.0));
    }

    final int getFrameRule() throws Exception {
        RtfColor rtfColorValue;
        rtfColorValue = (RtfColor) owner.fetchParaAttr(1430);
        return rtfColorValue.getRule();
    }

    /**
     * Sets the value of attribute 1430 to zero; the argument is not used.
     */
    final void setFrameHeight(double value) throws Exception {
        RtfColor rtfColorValue;
        rtfColorValue = (RtfColor) getOrCreateParaAttr(1430);
        rtfColorValue.setValue(CharUtil.toTwips(0.0));
    }

    final int getFrameWrap() throws Exception {
        return (Integer) owner.fetchParaAttr(1480);
    }

    final void setFrameWrap(int value) {
        owner.setParaAttr(1480, value);
    }

    /**
     * Returns shading format associated with this attribute set.
     */
    public Shading getShadingFormat() {
        Shading shd;
        // The getter itself stores a new Shading directly on the paragraph when none exists; later
        // calls return that same instance.
        if ((shd = (Shading) owner.getDirectParaAttr(1460)) == null) {
            shd = new Shading(this, 1460);
            owner.setParaAttr(1460, shd);
        }
        return shd;
    }

    /**
     * Returns border format associated with this format.
     */
    public BorderFormat getBorderFormat() {
        if (borderFormat == null)
            borderFormat = new BorderFormat(this);
        return borderFormat;
    }

    /**
     * Gets Paragraph Style object.
     */
    public Style getStyleObject() {
        return styles != null ? styles.getStyleAt(getStyleId(), 0) : null;
    }

    /**
     * Sets Paragraph Style object.
     */
    public void setStyleObject(Style value) {
        // Checks run in order: null, document match, then paragraph style type 1.
        if (value == null)
            throw new NullPointerException("value");
        if (value.getDocument() != styles.getDocument())
            throw new IllegalArgumentException("This style belongs to a different document.");
        if (value.getType() != 1)
            throw new IllegalArgumentException("This style is not a paragraph style.");

        // Stores the style index under key 1000, which Paragraph reads to resolve its style.
        owner.setParaAttr(1000, value.getStyleIndex());
    }

    /**
     * Style name associated with owning paragraph.
     */
    public String getStyleName() {
        return getStyleObject().getName();
    }

    public int getStyleIdentifier() {
        return getStyleObject().getStyleIdentifier();
    }

    public void setStyleIdentifier(int value) throws Exception {
        setStyleObject(styles.getStyleByIdentifier(value));
    }

    final int getStyleId() {
        Object oval;
        // Only the direct value or the static default is used; inherited values are ignored.
        return (oval = owner.getDirectParaAttr(1000)) != null ? (int) oval : (Integer) CharacterProps.getDefaultValue(1000);
    }

    /**
     * Returns the directly set tab stop list, creating it if needed.
     */
    public TabStopList getBorderAttrs() {
        TabStopList tabStops;
        // Like getShadingFormat, the first call stores an empty list directly on the paragraph.
        if ((tabStops = (TabStopList) owner.getDirectParaAttr(1140)) == null) {
            tabStops = new TabStopList();
            owner.setParaAttr(1140, tabStops);
        }
        return tabStops;
    }

    @Override
    @Deprecated
    public Object getDirectBorderAttr(int key) {
        return owner.getDirectParaAttr(key);
    }

    @Override
    @Deprecated
    public Object fetchInheritedBorderAttr(int key) throws Exception {
        return owner.fetchInheritedParaAttr(key);
    }

    @Override
    @Deprecated
    public void setBorderAttr(int key, Object value) {
        owner.setParaAttr(key, value);
    }

    @Override
    @Deprecated
    public BorderShading getShadingDefault() {
        return CharacterProps.defaultShading;
    }

    @Override
    @Deprecated
    public Object fetchInheritedShadingAttr(int key) throws Exception {
        return owner.fetchInheritedParaAttr(key);
    }

    private Object getOrCreateParaAttr(int key) throws Exception {
        Object existingValue;

        if ((existingValue = owner.getDirectParaAttr(key)) != null)
            return existingValue;
        // Store a copy of the default value so it can be changed in place
        existingValue = CharacterProps.getDefaultValue(key);
        // Only keys whose default is a ShadingAttribute can be passed here, such as 1650 and 1430.
        ShadingAttribute copy = ((ShadingAttribute) existingValue).copyAttribute();
        owner.setParaAttr(key, copy);
        return copy;
    }
}
