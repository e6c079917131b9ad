package com.belvovio.comparison.model;

import com.belvovio.comparison.render.model.page.PageSettings;
import com.belvovio.comparison.render.model.style.StyleInfo;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.util.List;

/**
 * Represents a group of changes
 */

public abstract class ChangeGroup implements Change
{
    /**
     * Starts as NONE rather than null. Every other field stays null or zero until it is set.
     */
    private ChangeType changeType = ChangeType.NONE;
    private Bounds bounds;
    private int index;
    private List<StyleChangeInfo> styleChanges;
    private StyleInfo formatting;
    private String author;
    private List<String> labels;

    /**
     * Every ChangeGroup reports itself as "Page", whatever the subclass.
     */
    @Override
    public String getTypeName() {
        return "Page";
    }

    /**
     * Not part of the Change interface; set separately by whoever builds the page.
     */
    private PageSettings owner;

    /**
     * Gets pictures changes.
     *
     * @return Pictures changes.
     */
    public abstract List<LineItem> getRules();

    /**
     * Gets table changes.
     *
     * @return Table changes.
     */
    public abstract List<ComplexChange> getTextBoxes();

    /**
     * Gets blocks of changes.
     *
     * @return Blocks of changes.
     */
    public abstract List<Block> getParagraphs();

    /**
     * Gets header image group of changes.
     *
     * @return Header image group of changes.
     */
    public abstract Group getHeaderBox();

    /**
     * Gets footer image group of changes.
     *
     * @return Footer image group of changes.
     */
    public abstract Group getFooterBox();

    /**
     * Gets list of annotation items.

     * @return Annotation items.
     */
    public abstract List<AnnotationItem> getLines();
    /**
     * Gets list of boxes.
     *
     * @return List of boxes.
     */
    public abstract List<Bounds> getShapes();

    /**
     * Gets list of watermarks.
     *
     * @return List of watermarks.
     */
    public abstract List<FontInfo> getMarkups();

    /**
     * Gets the owner.
     */
    public final PageSettings getLayout() {
        return this.owner;
    }

    /**
     * Sets the owner.
     */
    public final void setLayout(PageSettings value) {
        this.owner = value;
    }

    /**
     * Gets the change type.
     *
     * @return Change type
     */
    @Override
    public final ChangeType getChangeType()
    {
        // The accessors are final, so the capture and restore in ChangeList always read and write
        // these fields directly.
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
     * Gets the integer index of the group in collection of changes.
     *
     * @return Index of the section in collection of changes.
     */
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
     * Gets list of style changes.
     *
     * @return List of style changes.
     */
    @Override
    public final List<StyleChangeInfo> getStyleChanges()
    {
        // Returns the stored list itself, so changes made by a caller show up here. May be null.
        return styleChanges;
    }

    /**
     * Sets list of style changes.
     *
     * @param value List of style changes.
     */
    @Override
    public final void setStyleChanges(List<StyleChangeInfo> value)
    {
         styleChanges = value;
    }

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
}
