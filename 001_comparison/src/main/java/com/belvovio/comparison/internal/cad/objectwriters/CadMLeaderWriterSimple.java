/*
 * Multileader writer that keeps the base field layout and hooks unchanged, overriding only string
 * output, which goes through writeEncodedString as in the base class.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMLeader;

public class CadMLeaderWriterSimple extends CadMLeaderWriter
{
    public CadMLeaderWriterSimple(CadBitStream bitWriterStream, CadMLeader leader, ObjectContext objectContext) {
        super(bitWriterStream, leader, objectContext);
    }

    /**
     * The strings are encoded the same way as in the base class, unlike the basic variant's
     * writeString2.
     */
    @Override
    public void writeString(String s)
    {
        writeEncodedString(s);
    }
}
