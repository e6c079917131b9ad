/*
 * Adds nothing to ChartAxisBase: parsing goes entirely to the base constructor, and initChildren
 * registers no children.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.api.shapes.base.system.xml.XmlReader;

public class EmptyElement2 extends ChartAxisBase
{
    public EmptyElement2(XmlReader reader)
    {
        super(reader);
    }

    public EmptyElement2()
    {
    }

    @Override
    protected void initChildren()
    {
    }
}
