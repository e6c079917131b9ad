package com.belvovio.comparison.model;

import com.belvovio.comparison.render.model.style.StyleInfo;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.util.List;

/**
 * Represents a text item
 */

public abstract class ChangeDetail implements Change
{

    /**
     * Gets the text item text.
     *
     * @return Text item text.
     */
    public abstract String getText();

    /**
     * Sets the text item text.
     *
     * @param value Text item text.
     */
    public abstract void setText(String value);

    /**
     * Gets the x-coordinate.
     *
     * @return X-coordinate.
     */
    public abstract double getX();

    /**
     * Sets the x-coordinate.
     *
     * @param value X-coordinate.
     */
    public abstract void setX(double value);

    /**
     * Gets the y-coordinate.
     *
     * @return Y-coordinate
     */
    public abstract double getY();

    /**
     * Sets the y-coordinate.
     *
     * @param value Y-coordinate
     */
    public abstract void setY(double value);

    /**
     * Gets the change type.
     *
     * @return Change type
     */
    @Override
    public abstract ChangeType getChangeType();

    /**
     * Sets change type.
     *
     * @param value Change type
     */
    @Override
    public abstract void setChangeType(ChangeType value);

    /**
     * Gets the bounding box type.
     *
     * @return Bounding box type.
     */
    @Override
    public abstract Bounds getBounds();

    /**
     * Sets the bounding box type.
     *
     * @param value Bounding box type.
     */
    @Override
    public abstract void setBounds(Bounds value);

    /**
     * Gets the integer index of the group in collection of changes.
     *
     * @return Index of the section in collection of changes.
     */
    @Override
    public abstract int getPageIndex();

    /**
     * Sets the integer index of the group in collection of changes.
     *
     * @param value Index of the section in collection of changes.
     */
    @Override
    public abstract void setPageIndex(int value);

    /**
     * Gets list of style changes.
     *
     * @return List of style changes.
     */
    @Override
    public abstract List<StyleChangeInfo> getStyleChanges();

    /**
     * Sets list of style changes.
     *
     * @param value List of style changes.
     */
    @Override
    public abstract void setStyleChanges(List<StyleChangeInfo> value);

    /**
     * Author, labels, formatting, flagged and caption are stored here and made final. The other
     * Change members stay abstract for subclasses.
     */
    private String author;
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

    private StyleInfo formatting;
    /**
     * Gets style information.
     */
    @Override
    public final StyleInfo getFormat()
    {
        return formatting;
    }

    /**
     * Sets style information.
     */
    @Override
    public final void setFormat(StyleInfo value)
    {
         formatting = value;
    }

    /**
     * Defaults to false until setFlagged is called.
     */
    private boolean flagged;
    public final boolean isFlagged()
    {
        return flagged;
    }

    public final void setFlagged(boolean value)
    {
         flagged = value;
    }

    /**
     * Write-only within this class: there is no getter for it here.
     */
    private String caption;

    public final void setCaption(String value)
    {
         caption = value;
    }

    /**
     * Returns Object, so callers must cast the copy back to the concrete type.
     */
    public abstract Object deepClone();
}
