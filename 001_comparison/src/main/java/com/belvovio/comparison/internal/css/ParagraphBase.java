/*
 * Base for a document node that carries its own run properties, a ChangeEvent that must be
 * non-null at construction. Most of the deprecated StyleSource accessors read and write that
 * property set directly by integer key. Inherited values, style lookup and the direct- and
 * tracked-formatting tests are delegated to NodeComparerHelper. A TextStyle view is built lazily,
 * and cloning deep-copies the run properties and drops that view, so a clone never shares either
 * with its source. isEmptyPlaceholderRun combines the node's text, its resolved ASCII font name,
 * the kinds of its parent nodes and a few property keys to recognize placeholder runs.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.core.api.words.internal.CharacterUtils;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

public abstract class ParagraphBase extends DocNode implements StyleSource, StyleHolder
{
    private ChangeEvent runProperties;
    private TextStyle textStyle;

    /**
     * @param doc      The owner document of the node.
     * @param runPr    The run properties; must not be null.
     */
    ParagraphBase(Document3 doc, ChangeEvent runPr) {
        super(doc);

        // The property set is dereferenced by almost every accessor, so a null is rejected here
        // rather than failing later.
        if (runPr == null)
            throw new NullPointerException("Value cannot be null.\r\nParameter name: runPr");

        runProperties = runPr;
    }

    /**
     * Finds the nearest ancestor of node type 8 and casts it, so the result is whatever
     * getAncestor gives for that type.
     */
    public BlockNode2 getParagraphFormat2() {
        return (BlockNode2) this.getAncestor(8);
    }

    public TextStyle getTextStyle() {
        // Created on first use and then reused. cloneCore clears it so a clone builds a view bound
        // to itself.
        if (textStyle == null)
            textStyle = new TextStyle(this, this.getDocument());

        return textStyle;
    }

    public boolean hasDirectFormatting()
    {
        return NodeComparerHelper.hasDirectFormatting(this);
    }

    public boolean hasTrackedFormatting()
    {
        return NodeComparerHelper.hasTrackedFormatting(this);
    }

    final boolean acceptsVisitor(NodeVisitor2 fieldVisitor)
    {
        // A visitor is refused only when this node has tracked formatting and the visitor does not
        // include tracked content. Every other combination is accepted.
        if (this.hasTrackedFormatting() && !fieldVisitor.includesTracked())
            return false;
        else
            return true;
    }

    final boolean hasStyleOrText()
    {
        // True when there is tracked formatting or the text style reports a modification. Calling
        // it may create the text style as a side effect.
        if (this.hasTrackedFormatting() || this.getTextStyle().isModified())
            return true;
        else
            return false;
    }

    final ChangeEvent getRunPropertiesValue() {
        return runProperties;
    }

    final void setRunPropertiesValue(ChangeEvent value) {
        runProperties = value;
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public ChangeEvent getStyleSet() {
        return runProperties;
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public void setStyleSet(ChangeEvent value) {
        runProperties = value;
    }

    /**
     * Creates a duplicate of this node with its own copy of the run properties.
     */
    @Override
    DocNode cloneCore(boolean isCloneChildren, CloneContext cloneContext)
    {
        ParagraphBase paraBase;
        paraBase  = (ParagraphBase)super.cloneCore(isCloneChildren, cloneContext);
        // The deep copy keeps edits to the clone's properties from changing the source node.
        paraBase.runProperties = (ChangeEvent)this.runProperties.deepClone();
        // The copied field would still point at a TextStyle built for the source node, so it is
        // cleared and rebuilt lazily.
        paraBase.textStyle = null;
        return paraBase;
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public BlockNode2 getParagraphFormat() {
        return this.getParagraphFormat2();
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public Document3 getCharFormat() {
        return this.getDocument();
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public ChangeEvent getStyleAt(int value) {
        return NodeComparerHelper.getStyleAt(this, value);
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public Object getDirectAttr(int key) {
        // Uses flags 0; getDirectAttrWithFlags passes the caller's flags instead.
        return this.runProperties.getValue(key, 0);
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public Object getDirectAttrWithFlags(int key, int flags) {
        return this.runProperties.getValue(key, flags);
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public Object getInheritedAttr(int style) {
        return NodeComparerHelper.getInheritedAttr(this, style);
    }

    /**
     * Key 70 is redirected only when an ancestor of type 35 exists. In that case value must be a
     * ToggleValue, because it is cast, and true is stored as 2 and false as 0. With no such
     * ancestor, or for any other key, the value is stored unchanged under its own key.
     */
    @Override
    @RuntimeAnnotation
    @Deprecated
    public void setDirectAttr(int key, Object value) {
        // Key 70 is stored under key 730 as an integer when ancestor 35 exists.
        if (key == 70 && this.getAncestor(35) != null)
            this.runProperties.setValue(730, (Object)Integer.valueOf(((ToggleValue)value).isTrue() ? 2 : 0));
        else
            this.runProperties.setValue(key, value);
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public void removeDirectAttr(int key) {
        this.runProperties.remove(key);
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public void clearDirectAttrs() {
        this.runProperties.clear();
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public ParagraphFormat getLeadingFormat() {
        return this.runProperties.getLeadingFormat();
    }

    /**
     * The leading and trailing format and border setters write keys 14, 12, 13 and 15.
     * clearBorders removes only the two border keys.
     */
    @Override
    @RuntimeAnnotation
    @Deprecated
    public void setLeadingFormat(ParagraphFormat value) {
        ((ChangeEvent)this.runProperties).setValue(14, (Object)value);
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public ParagraphFormat getTrailingFormat() {
        return this.runProperties.getTrailingFormat();
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public void setTrailingFormat(ParagraphFormat value) {
        ((ChangeEvent)this.runProperties).setValue(12, (Object)value);
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public BorderStyle getLeadingBorder() {
        return this.runProperties.getLeadingBorder();
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public void setLeadingBorder(BorderStyle value) {
        ((ChangeEvent)this.runProperties).setValue(13, (Object)value);
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public BorderStyle getTrailingBorder() {
        return this.runProperties.getTrailingBorder();
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public void setTrailingBorder(BorderStyle value) {
        ((ChangeEvent)this.runProperties).setValue(15, (Object)value);
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public void clearBorders() {
        this.runProperties.remove(13);
        this.runProperties.remove(15);
    }

    /**
     * Returns true if the run is an empty placeholder shown in a special font.
     */
    final boolean isEmptyPlaceholderRun() {
        // The ASCII font name feeds every special-font test below, so it is resolved once.
        String chars = this.getText();
        // Settings are read only when the document node has type 1. Otherwise null is passed to
        // theme-font resolution.
        SettingsState docSettings = (this.getDocument().getNodeType() == 1) ? (SettingsState)((Document2)this.getDocument()).getSettingsState() : (SettingsState)null;
        // A theme font is resolved through FontReference with those settings. A direct font uses
        // the stored font name.
        String asciiName = this.runProperties.getAsciiFont().isThemeFont() ? FontReference.resolveName(this.runProperties.getAsciiFont(), docSettings) : this.runProperties.getFontName();
        if (this.getParentNode() != null)
        {
            ListElement remove1;
            // A parent of kind 12 rules the run out before any font test.
            if ((remove1 = TypeCast.safeCast(this.getParentNode(), ListElement.class)) != null && remove1.getKind() == 12)
                return false;
            ListElement node2;
            // A grandparent of kind 13 qualifies the run when its font is special, whatever its
            // text.
            if ((node2 = TypeCast.safeCast(this.getParentNode().getParentNode(), ListElement.class)) != null)
                if (node2.getKind() == 13 && CharacterUtils.isSpecialFont(asciiName))
                    return true;
        }
        // Text starting with a no-break space in a special font also qualifies, even when more
        // characters follow.
        if (chars.length() > 0 && chars.charAt(0) == '\u00a0' && CharacterUtils.isSpecialFont(asciiName))
            return true;
        // Otherwise all of these must hold: text that TextRun3 counts as empty, a special font, no
        // value under key 400, a value under key 240, and an other font equal to the ASCII font.
        // If any fails, the result is false.
        if (!TextRun3.isEmptyText(chars) || !CharacterUtils.isSpecialFont(asciiName) || this.runProperties.hasValue(400) || !this.runProperties.hasValue(240) || !TypeCast.areEqual(this.runProperties.getOtherFont(), this.runProperties.getAsciiFont()))
            return false;
        return true;
    }
}
