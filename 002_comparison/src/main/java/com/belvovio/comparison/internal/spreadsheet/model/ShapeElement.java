package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.spreadsheet.base.system.xml.XmlReader;

/**
 * Adds nothing to ChartAxisBase except an empty child registration.
 */
public class ShapeElement extends ChartAxisBase
{
    /**
     * Initializes a new instance of the ShapeElement class.
     *
     * @param reader The XML reader positioned at the element's start tag.
     */
    public ShapeElement(XmlReader reader)
    {
        // Reading is done entirely by the base class constructor.
        super(reader);
    }

    /**
     * Creates a new instance of the ShapeElement class.
     */
    public ShapeElement()
    {
    }

    @Override
    protected void initChildren()
    {
    }
}
