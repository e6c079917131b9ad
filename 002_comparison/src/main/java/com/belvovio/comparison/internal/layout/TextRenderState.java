/*
 * Mutable holder of rendering values made of public fields, with getters for many of them and
 * setters only for width, depth and label. Depth is the only private field, so it is reached only
 * through getDepth and setDepth, while every other field can also be assigned directly. The
 * constructor creates pageResources, textStyle and layout and sets both margins to -1. References
 * such as contentRoot, secondaryStyle, parent and both stacks stay null until assigned.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.Element2;
import com.belvovio.comparison.internal.document.Rectangle2;
import com.belvovio.comparison.internal.document.TextStyle;
import com.belvovio.comparison.internal.pdf.annotation.Destination;

public final class TextRenderState
{
    public int ordinal;
    public int width;
    public int height;
    /**
     * Private, unlike every other field, so only setDepth changes it.
     */
    private int depth;
    /**
     * Both margins start at -1 from the constructor, not at the default 0.
     */
    public float leftMargin;
    public float topMargin;
    public int[] matrixValues;
    public Element2 contentRoot;
    public Rectangle2 textStyle;
    public Rectangle2 secondaryStyle;
    public com.belvovio.comparison.internal.c.a.pd.e.hp.a_2 graphicsStack;
    public int opacity;
    public float spacing;
    public float padding;
    public float lineHeight;
    public float baseline;
    public float tracking;
    public float kerning;
    public TextStyle pageResources;
    public String label;
    public com.belvovio.comparison.internal.c.a.pd.e.hC.t tag;
    public boolean visible;
    public Destination layout;
    public boolean locked;
    public String title;
    public String author;
    public String keywords;
    /**
     * Null unless assigned; getParent returns it as is.
     */
    public TextRenderState parent;
    public int level;
    /**
     * Has no getter, so it is reached only through the public field.
     */
    public com.belvovio.comparison.internal.c.a.pd.e.hp.a_2 fallbackStack;
    
    public TextRenderState() {
        this.pageResources = new TextStyle();
        com.belvovio.comparison.internal.c.a.pd.e.d.a.aj.bai().bam();
        this.textStyle = new Rectangle2();
        this.tag = null;
        this.layout = new Destination();
        this.leftMargin = -1.0f;
        this.topMargin = -1.0f;
    }
    
    public final int getOrdinal() {
        return this.ordinal;
    }
    
    public final TextStyle getPageResources() {
        return this.pageResources;
    }
    
    public final Element2 getContentRoot() {
        return this.contentRoot;
    }
    
    /**
     * Returns the Rectangle2 created in the constructor, which stays non-null unless the public
     * field is reassigned.
     */
    public final Rectangle2 getTextStyle() {
        return this.textStyle;
    }
    
    /**
     * The constructor does not set secondaryStyle, so this returns null until the field is
     * assigned.
     */
    public final Rectangle2 getSecondaryStyle() {
        return this.secondaryStyle;
    }
    
    public final int getWidth() {
        return this.width;
    }
    
    public final void setWidth(final int width) {
        this.width = width;
    }
    
    /**
     * Has no setter; height changes only through the public field.
     */
    public final int getHeight() {
        return this.height;
    }
    
    public final int getDepth() {
        return this.depth;
    }
    
    public final void setDepth(final int depth) {
        this.depth = depth;
    }
    
    public final TextRenderState getParent() {
        return this.parent;
    }
    
    public final int getLevel() {
        return this.level;
    }
    
    public final String getLabel() {
        return this.label;
    }
    
    public final void setLabel(final String label) {
        this.label = label;
    }
    
    /**
     * The constructor sets tag to null explicitly, so this returns null until the field is
     * assigned.
     */
    public final com.belvovio.comparison.internal.c.a.pd.e.hC.t getTag() {
        return this.tag;
    }
    
    public final String getTitle() {
        return this.title;
    }
    
    public final String getAuthor() {
        return this.author;
    }
    
    public final String getKeywords() {
        return this.keywords;
    }
    
    public final boolean isVisible() {
        return this.visible;
    }
    
    public final Destination getLayout() {
        return this.layout;
    }
    
    public final float getLeftMargin() {
        return this.leftMargin;
    }
    
    public final float getTopMargin() {
        return this.topMargin;
    }
    
    /**
     * The constructor never creates graphicsStack, so this returns null until the field is
     * assigned.
     */
    public final com.belvovio.comparison.internal.c.a.pd.e.hp.a_2 getGraphicsStack() {
        return this.graphicsStack;
    }
    
    public final boolean isLocked() {
        return this.locked;
    }
}
