/*
 * ScaleObjectReader variant that reads text from a string table. read loads the table before the
 * inherited read, so readText, which the parent uses for the attribute 300 field, comes from that
 * table. The trailer starts at the owner handle.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.cad.objects.ScaleObject;
import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;

public class OdfXmlException extends ScaleObjectReader
{
    public OdfXmlException(ScaleObject scaleObject, int index, ObjectContext context)
    {
        super(scaleObject, index, context);
    }
    @Override
    public void read()
    {
        this.readStringTable();
        super.read();
    }
    
    @Override
    public String readText()
    {
        return this.readStringFromTable();
    }
    @Override
    protected void readTrailer()
    {
        this.seekToOwnerHandle();
        super.readTrailer();
    }
}
