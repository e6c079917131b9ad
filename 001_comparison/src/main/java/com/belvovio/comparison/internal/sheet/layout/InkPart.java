/*
 * Represents a shape part (shape type 34, kind 201) carrying raw InkML bytes plus the relationship
 * and content type used to store them. buildBytes renders the content through InkRenderer on
 * demand and keeps both the rendered bytes and the ink model. The page count lives in the shape
 * options under key 16644 and works as a one-based index into the sheet's picture store, which
 * addPage and copyFrom rely on.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.model.render.ink.InkRenderer;

/** Container to carry Ink file to the package **/
public class InkPart extends com.belvovio.comparison.internal.sheet.layout.BasePart
{
    /// <summary>
    /// Raw InkML bytes
    /// </summary>
    byte[] content;
    String relationshipType =
            "http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXml";
    String contentType = "application/inkml+xml";
    private com.belvovio.comparison.internal.sheet.layout.model.platform.lang.drawing.InkModel inkModel = new com.belvovio.comparison.internal.sheet.layout.model.platform.lang.drawing.InkModel();
    /**
     * Stays null until buildBytes renders something; getBytes calls buildBytes again on each
     * request while it is null.
     */
    private byte[] cachedBytes = null;

    com.belvovio.comparison.internal.sheet.layout.model.platform.lang.drawing.InkModel getModel() throws Exception
    {
        // The model is rebuilt whenever it is empty, which also regenerates cachedBytes.
        if (this.inkModel.isEmpty())
        {
            buildBytes();
        }
        return this.inkModel;
    }

    byte[] getBytes() throws Exception
    {
        if (this.cachedBytes == null)
        {
            buildBytes();
        }
        return this.cachedBytes;
    }

    InkPart(ShapeCollection2 coll)
    {
        super(coll, 34, coll);
        setShapeKind(201);
    }

    int getPageCount()
    {
        int pageCount = getShapeProperties().getOptions().getInt(16644, 0);
        return pageCount;
    }

    void setPageCount(int value)
    {
        getShapeProperties().getOptions().setValue(16644, 0, Integer.valueOf(value));
    }

    ControlObject addPage()
    {
        // A page count of zero or less gives null. Otherwise a new ControlObject gets the same
        // page index, placement and anchor as this part.
        if (getPageCount() - 1 >= 0)
        {
            ControlObject section = new ControlObject
                    (
                            shapes
                    );
            section.setPage
                    (
                            getPageCount()
                    );
            section.placement = placement;

            section.getShapeProperties().setAnchor
                    (
                            getShapeProperties().getAnchor()
                    );
            return section;
        }

        return null;
    }

    private void buildBytes() throws Exception
    {
        // Nothing is rendered unless this is a type-34 shape with content and the InkML content
        // type, in which case getBytes returns null.
        if (34 != getShapeType() || this.content == null || !"application/inkml+xml".equals(this.contentType))
        {
            return;
        }

        int width = getWidth();
        int height = getHeight();
        // A zero width or height makes both -1 before they reach the renderer.
        if (width == 0 || height == 0)
        {
            width = height = -1;
        }

        // The one-element array lets the renderer hand back a model, which then replaces inkModel.
        com.belvovio.comparison.internal.sheet.layout.model.platform.lang.drawing.InkModel[] inkmlModel = new com.belvovio.comparison.internal.sheet.layout.model.platform.lang.drawing.InkModel[] { inkModel };
        this.cachedBytes = InkRenderer.render(this.content, width, height, inkmlModel);
        this.inkModel = inkmlModel[0];

    }

    /** Copies the ink part from another part **/
    void copyFrom(InkPart b, CopyOptions options) throws Exception
    {
        super.copyFrom(b, options);
        content = b.content;
        relationshipType = b.relationshipType;
        contentType = b.contentType;

        // Add the source picture to this sheet's pictures and point at it
        if (!options.isSameWorkbook() && !options.isPartial())
        {
            int origPageCount = b.getPageCount();
            if (origPageCount-1 >= 0)
            {
                int newSection = this.getParentSheet().getPictureStore()
                        .addPicture
                                (
                                        b.getParentSheet().getPictureStore()
                                                .getPictures()
                                                .pictureAt
                                                        (
                                                                origPageCount-1
                                                        ).getData(), null
                                );
                setPageCount(newSection + 1);
            }
        }
    }

}
