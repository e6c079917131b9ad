/*
 * Routes fill attribute writes to one target, either a graphic-properties element or a
 * drawing-page-properties element, chosen by the constructor used. Each setter first checks that
 * exactly one target is held, then passes the value on unchanged to whichever field is non-null.
 * The picture writer sets the fill name through this object, and the master page exporter wraps a
 * page style's drawing-page-properties in one before handing it to the fill parameter writer. This
 * lets one fill-writing path serve both shapes and page backgrounds.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.DrawingPageProperties;
import com.belvovio.comparison.internal.spreadsheet.model.GraphicProperties;
import com.belvovio.comparison.internal.system.LicenseException;
import com.belvovio.comparison.internal.system.NullArgumentException;

class FillFormatContext
{
    /**
     * Exactly one of these two fields is non-null; each constructor rejects a null argument and
     * sets the other field to null, and both are final, so the choice never changes after
     * construction.
     */
    private final GraphicProperties graphicProperties;
    private final DrawingPageProperties drawingPageProperties;

    /**
     * Throws NullArgumentException on null, so a context can never be built with no target.
     */
    public FillFormatContext(GraphicProperties graphicProperties)
    {
        if (graphicProperties == null)
        {
            throw new NullArgumentException("graphicProperties");
        }

        this.graphicProperties = graphicProperties;
        this.drawingPageProperties = null;
    }

    /**
     * Mirror of the graphic-properties constructor; the page-properties target is used for master
     * page backgrounds.
     */
    public FillFormatContext(DrawingPageProperties drawingPageProperties)
    {
        if (drawingPageProperties == null)
        {
            throw new NullArgumentException("drawingPageProperties");
        }

        this.graphicProperties = null;
        this.drawingPageProperties = drawingPageProperties;
    }

    /**
     * Both null checks below are needed because only one field is set; without them the absent
     * target would throw a NullPointerException.
     */
    public void setName(String value)
    {
        checkSingleOwner();

        if (this.graphicProperties != null)
        {
            this.graphicProperties.setFillName(value);
        }

        if (this.drawingPageProperties != null)
        {
            this.drawingPageProperties.setFillName(value);
        }
    }

    public void setTransparency(int value)
    {
        checkSingleOwner();

        if (this.graphicProperties != null)
        {
            this.graphicProperties.setTransparency(value);
        }

        if (this.drawingPageProperties != null)
        {
            this.drawingPageProperties.setTransparency(value);
        }
    }

    public void setStartColor(String value)
    {
        checkSingleOwner();

        if (this.graphicProperties != null)
        {
            this.graphicProperties.setStartColor(value);
        }

        if (this.drawingPageProperties != null)
        {
            this.drawingPageProperties.setStartColor(value);
        }
    }

    public void setEndColor(String value)
    {
        checkSingleOwner();

        if (this.graphicProperties != null)
        {
            this.graphicProperties.setEndColor(value);
        }

        if (this.drawingPageProperties != null)
        {
            this.drawingPageProperties.setEndColor(value);
        }
    }

    public void setGradientStyle(String value)
    {
        checkSingleOwner();

        if (this.graphicProperties != null)
        {
            this.graphicProperties.setGradientStyle(value);
        }

        if (this.drawingPageProperties != null)
        {
            this.drawingPageProperties.setGradientStyle(value);
        }
    }

    public void setImageName(String value)
    {
        checkSingleOwner();

        if (this.graphicProperties != null)
        {
            this.graphicProperties.setImageName(value);
        }

        if (this.drawingPageProperties != null)
        {
            this.drawingPageProperties.setImageName(value);
        }
    }

    /**
     * The int value goes straight to the target's setter with no range check here.
     */
    public void setAlignment(int value)
    {
        checkSingleOwner();

        if (this.graphicProperties != null)
        {
            this.graphicProperties.setAlignment(value);
        }

        if (this.drawingPageProperties != null)
        {
            this.drawingPageProperties.setAlignment(value);
        }
    }

    public void setOpacity(int value)
    {
        checkSingleOwner();

        if (this.graphicProperties != null)
        {
            this.graphicProperties.setOpacity(value);
        }

        if (this.drawingPageProperties != null)
        {
            this.drawingPageProperties.setOpacity(value);
        }
    }

    public void setTileMode(String value)
    {
        checkSingleOwner();

        if (this.graphicProperties != null)
        {
            this.graphicProperties.setTileMode(value);
        }

        if (this.drawingPageProperties != null)
        {
            this.drawingPageProperties.setTileMode(value);
        }
    }

    public void setRelationId(String value)
    {
        checkSingleOwner();

        if (this.graphicProperties != null)
        {
            this.graphicProperties.setRelationId(value);
        }

        if (this.drawingPageProperties != null)
        {
            this.drawingPageProperties.setRelationId(value);
        }
    }

    public void setTarget(String value)
    {
        checkSingleOwner();

        if (this.graphicProperties != null)
        {
            this.graphicProperties.setTarget(value);
        }

        if (this.drawingPageProperties != null)
        {
            this.drawingPageProperties.setTarget(value);
        }
    }

    /**
     * Counts the non-null targets and throws a LicenseException unless the count is exactly one;
     * every public setter calls this before writing anything.
     */
    private void checkSingleOwner()
    {
        int ownerCount = 0;

        if (this.graphicProperties != null)
        {
            ownerCount++;
        }

        if (this.drawingPageProperties != null)
        {
            ownerCount++;
        }

        // A count of zero or two is rejected the same way, so no setter ever writes to both
        // targets or to neither.
        if (ownerCount != 1)
        {
            throw new LicenseException("Only single owner of OdpPictureFillFormatSerializationContext allowed");
        }
    }
}
