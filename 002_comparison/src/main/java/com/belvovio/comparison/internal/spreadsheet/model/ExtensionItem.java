/*
 * An extension entry whose reading and writing all come from Effect; it only overrides
 * initChildren with an empty body.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.core.shapes.system.lang.xml.XmlReader;

public class ExtensionItem extends Effect {
    public ExtensionItem(XmlReader xmlReader)
    {
        super(xmlReader);
    }

    public ExtensionItem()
    {
        super();
    }

    @Override
    protected void initChildren()
    {

    }
}
