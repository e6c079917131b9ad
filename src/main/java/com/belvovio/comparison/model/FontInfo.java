package com.belvovio.comparison.model;

import com.belvovio.comparison.render.model.page.CharacterStyle;
import com.belvovio.comparison.render.model.style.StyleInfo;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.util.List;

/**
 * Represents a watermark
 */

public abstract class FontInfo implements Change
{

    /**
     * Every FontInfo reports itself as "Watermark".
     */
    @Override
    public String getTypeName() {
        return "Watermark";
    }

    private String text;
    /**
     * Gets text contained in the block.
     *
     * @return Text contained in the block.
     */
    public final String getText()
    {
        return text;
    }

    /**
     * Sets text contained in the block.
     *
     * @param value Text contained in the block.
     */
    public final void setText(String value)
    {
         text = value;
    }

    private List<String> fontNames;
    /**
     * Gets the list of font names.
     *
     * @return List of font names.
     */
    public final List<String> getFontNames()
    {
        return fontNames;
    }

    /**
     * Sets the list of font names.
     *
     * @param value List of font names.
     */
    public final void setFontNames(List<String> value)
    {
         fontNames = value;
    }

    /**
     * Starts as NONE rather than null.
     */
    private ChangeType changeType = ChangeType.NONE;
    /**
     * Gets change type.
     *
     * @return Change type
     */
    @Override
    public final ChangeType getChangeType()
    {
        return changeType;
    }

    /**
     * Sets change type.
     *
     * @param value Change type
     */
    @Override
    public final void setChangeType(ChangeType value)
    {
         changeType = value;
    }

    /**
     * Gets the bounding box type.
     *
     * @return Bounding box type.
     */
    private Bounds bounds;
    @Override
    public final Bounds getBounds()
    {
        return bounds;
    }

    /**
     * Sets the bounding box type.
     *
     * @param value Bounding box type.
     */
    @Override
    public final void setBounds(Bounds value)
    {
         bounds = value;
    }

    /**
     * Gets the opacity.
     *
     * @return Opacity.
     */
    private double opacity;
    public final double getOpacity()
    {
        return opacity;
    }

    /**
     * Sets the opacity.
     *
     * @param value Opacity.
     */
    public final void setOpacity(double value)
    {
         opacity = value;
    }

    /**
     * Gets the integer index of the group in collection of changes.
     *
     * @return Index of the section in collection of changes.
     */
    private int index;
    @Override
    public final int getPageIndex()
    {
        return index;
    }

    /**
     * Sets the integer index of the group in collection of changes.
     *
     * @param value Index of the section in collection of changes.
     */
    @Override
    public final void setPageIndex(int value)
    {
         index = value;
    }


    /**
     * Holds the caller's list reference; it is not copied and may be null.
     */
    private List<StyleChangeInfo> styleChanges;
    /**
     * Gets list of style changes.
     *
     * @return List of style changes.
     */
    @Override
    public final List<StyleChangeInfo> getStyleChanges()
    {
        return styleChanges;
    }

    /**
     * Update style changes.
     *
     * @param value List of style changes.
     */
    @Override
    public final void setStyleChanges(List<StyleChangeInfo> value)
    {
         styleChanges = value;
    }

    private String author;

    /**
     * Gets the author
     *
     * @return Author
     */
    @Override
    public final String getAuthor()
    {
        return author;
    }


    @Override
    public final void setAuthor(String value)
    {
         author = value;
    }

    private List<String> labels;

    @Override
    public final List<String> getAuthors()
    {
        return labels;
    }

    @Override
    public final void setAuthors(List<String> value)
    {
         labels = value;
    }

    /**
     * Defaults to 0.0. The value is stored exactly as given, with no normalisation.
     */
    private double rotation;

    /**
     * Gets angle of rotation
     *
     * @return Angle
     */
    public final double getRotation()
    {
        return rotation;
    }


    public final void setRotation(double value)
    {
         rotation = value;
    }

    /**
     * Character style applied to the watermark text. It is null until set.
     */
    private CharacterStyle effect;

    /**
     * Gets the effect
     * */
    public final CharacterStyle getEffect()
    {
        return effect;
    }

    public final void setEffect(CharacterStyle value)
    {
         effect = value;
    }

    /**
     * Starts as null. Read by ChangeList when it re-applies style changes to this element.
     */
    private StyleInfo formatting;
    /**
     * Gets style information.
     *
     * @return Style information.
     */
    @Override
    public final StyleInfo getFormat()
    {
        return formatting;
    }

    /**
     * Sets style information.
     *
     * @param value Style information.
     */
    @Override
    public final void setFormat(StyleInfo value)
    {
         formatting = value;
    }
}
