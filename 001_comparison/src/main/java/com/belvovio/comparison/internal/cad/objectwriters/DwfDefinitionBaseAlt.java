/*
 * Underlay definition writer that frames the inherited output with writeHeader before and
 * flushContext after, and calls advancePosition just before the handle entries. It also encodes
 * strings with writeString2, and because the parent's write routes the path and name through
 * writeString, both take that encoding here.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.underlaydefinition.CadUnderlayDefinition;
import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;

public class DwfDefinitionBaseAlt extends CadUnderlayDefinition2
{
    public DwfDefinitionBaseAlt(final CadBitStream buffer, final CadUnderlayDefinition underlayDefinition, final int segType, final ObjectContext context) {
        super(buffer, underlayDefinition, segType, context);
    }
    
    @Override
    public void write() {
        this.writeHeader();
        super.write();
        this.flushContext();
    }
    
    @Override
    public void writeString(final String value) {
        this.writeString2(value);
    }
    
    @Override
    protected void writeEntries() {
        this.advancePosition();
        super.writeEntries();
    }
}
