/*
 * Carries no state of its own: construction from a reader goes straight to ChartAxisBase, and
 * initFactories is left empty.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.documents.shapes.runtime.system.xml.XmlReader;

public class TopBevel extends ChartAxisBase
{
    public TopBevel(final XmlReader reader) {
        super(reader);
    }
    
    @Override
    protected void initFactories() {
    }

    public TopBevel() {
    }
}
