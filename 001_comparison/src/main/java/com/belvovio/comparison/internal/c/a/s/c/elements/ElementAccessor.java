/*
 * Abstract base that gives callers one typed view over text and shape formatting parts, many of
 * them in pairs of a plain getter and a "B" getter. Subclasses must supply the abstract getters
 * and the line-spacing accessor pair. Every other getter returns null here until a subclass
 * overrides it, so callers must treat null from those as "not present".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public abstract class ElementAccessor extends OdfElementBase {
    /**
     * Both "TextFont" getters share the ValueElement11 type, and the bold and italic getters share
     * BooleanValue5. The getter name, not the type, is what tells these parts apart.
     */
    public abstract ValueElement11 getTextFontB();

    public abstract Scaling getParagraphStyle();

    public abstract BooleanValue5 getBoldValue();

    public abstract BooleanValue5 getItalicValue();

    public abstract ValueElement9 getColorValue();

    public abstract ShapePropertiesContainer getFillA();

    public abstract ShapePropertiesContainer getFillB();

    public abstract ShapePropertiesContainer getLineA();

    public abstract ShapePropertiesContainer getLineB();

    public abstract ChartTitle3 getEffectList();

    public abstract ChartTitle3 getEffectListB();

    public abstract NumberFormat getTextSpacing();

    public abstract NumberFormat getTextSpacingB();

    public abstract CrossingType getUnderlineValue();

    public abstract CrossingType getUnderlineValueB();

    public abstract CrossingType getStrikeValue();

    public abstract CrossingType getStrikeValueB();

    public abstract LabelPosition2 getHighlight();

    public abstract LabelPosition2 getHighlightB();

    public abstract ShapeProperties5 getCapValue();

    public abstract ShapeProperties5 getCapValueB();

    public abstract TextProperties2 getShadow();

    public abstract TextProperties2 getShadowB();

    public abstract ValueElement11 getTextFont();

    public abstract NamedObject getSymbolFont();

    /**
     * Unlike the other getters, this one takes a string key, and the subclass decides how it is
     * used.
     */
    public abstract NamedObject getFontByName(String addNamespace);

    /**
     * This default, and the null-returning getters after it, let a subclass that carries none of
     * these parts compile without overriding them.
     */
    public BooleanValue5 getBoldFlag() {
        return null;
    }

    public OutlineElement getOutline() {
        return null;
    }

    public OutlineElement getOutlineB() {
        return null;
    }

    public ScalePercent getHyperlink() {
        return null;
    }

    public ScalePercent getHyperlinkB() {
        return null;
    }

    public IntValue3 getTabStops() {
        return null;
    }

    public IntValue3 getTabStopsB() {
        return null;
    }

    public BooleanValue5 getStrikeFlag() {
        return null;
    }

    public BooleanValue5 getUnderlineFlag() {
        return null;
    }

    /**
     * Line spacing is the only part here with a setter, and both halves are abstract, so every
     * concrete subclass must provide storage for it.
     */
    public abstract ChildContainerElement getLineSpacing();

    public abstract void setLineSpacing(ChildContainerElement value);

    public DayInterval getBullet() {
        return null;
    }

    public DayInterval getBulletB() {
        return null;
    }

    public NumericValue getBulletSize() {
        return null;
    }

    public NumericValue getBulletSizeB() {
        return null;
    }

    public DayInterval getBulletFont() {
        return null;
    }

    public DayInterval getBulletFontB() {
        return null;
    }

    public NumericValue getBulletColor() {
        return null;
    }

    public NumericValue getBulletColorB() {
        return null;
    }

    public DayInterval getBulletChar() {
        return null;
    }

    public DayInterval getBulletCharB() {
        return null;
    }

    public IntegerValue2 getIndent() {
        return null;
    }

    public IntegerValue2 getIndentB() {
        return null;
    }

    public ChartDisplayUnits getTabs() {
        return null;
    }

    public ChartDisplayUnits getTabsB() {
        return null;
    }
}
