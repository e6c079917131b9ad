package com.belvovio.comparison.internal.c.a.cd.f.dwfwriter;

import com.belvovio.comparison.internal.c.a.cd.core.dwfwhip.WriterContext;

/**
 Emodel document representation class. 
*/
public class DwfSpaceWriter extends DwfAbstractWriter {
    /**
     Creates instance of eModel Writer.
     
     @param writerContext Context for Writer.
    */
    public DwfSpaceWriter(WriterContext writerContext) {
        // The root element is named Space under the eModel prefix and namespace. Reading a part
        // replaces these with the loaded root's names.
        super("Space", "eModel", "DWF-eModel:1.0", writerContext);
    }
}
