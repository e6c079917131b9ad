/*
 * A ChartAxisBase with no fields of its own; reading is left to the base constructor, and no
 * children are set up.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.api.shapes.base.system.xml.XmlReader;

public class PlaceholderElement extends ChartAxisBase
{
    public PlaceholderElement(XmlReader reader)
    {
        super(reader);
    }

    public PlaceholderElement()
    {
    }

    @Override
    protected void initChildren()
    {

    }
}
