package com.belvovio.comparison.internal.c.a.cd.f.dwfwriter;

import com.belvovio.comparison.internal.c.a.cd.core.dwfwhip.WriterContext;

/**
 ePlot document representation class. 
*/
public class DwfPlotWriter extends DwfAbstractWriter {
    /**
     Creates instance of ePlot Writer.
     
     @param writerContext Context for Writer.
    */
    public DwfPlotWriter(WriterContext writerContext) {
        // The root element is named Page under the ePlot prefix and namespace. Reading a part
        // replaces these with the loaded root's names.
        super("Page", "ePlot", "DWF-ePlot:1.2", writerContext);
    }
}
