/*
 * Creates a Placeholder, reads no bytes and reports success. Its attach neither stores the shape
 * nor calls the base attach, so endRecord is never called for these records.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Placeholder;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;

public class NullRecordParser extends RecordParser{
    
    @Override
    public Shape2 createObject() {
        return new Placeholder();
    }
    
    @Override
    public boolean read(HoopsParser parser, Shape2 shape) {
        return true;
    }
    
    @Override
    public boolean attach(HoopsParser parser, Shape2 shape) {
        return true;
    }
}
