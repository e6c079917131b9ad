/*
 * A link resource fixed to type 2 (liFE), which checks every supplied source against that type.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

public class TypedLinkResource extends LinkResource
{
    public TypedLinkResource() {
        this((DataSource[])null);
        this.setType(2);
    }
    
    public TypedLinkResource(final DataSource[] dataSources) {
        super(dataSources);
        this.setType(2);
        this.addDataSources(dataSources);
    }
    
    @Override
    public int getKey() {
        return 1819175749;
    }
    
    @Override
    int getTypeCode(final int writingBlockSize) {
        // When writingBlockSize exceeds 1 it writes its own type code in the header; otherwise it
        // writes the signature shared with the other link resources.
        return (writingBlockSize > 1) ? 943863348 : this.getSignature();
    }
}
