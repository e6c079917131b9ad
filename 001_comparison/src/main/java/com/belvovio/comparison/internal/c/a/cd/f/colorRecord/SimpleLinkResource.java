/*
 * A link resource fixed to type 1 (liFD): setType(1) succeeds when the resource is empty or its
 * first source is type 1, and each supplied source is then type-checked.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

public class SimpleLinkResource extends LinkResource
{
    public SimpleLinkResource() {
        this((DataSource[])null);
        this.setType(1);
    }
    
    public SimpleLinkResource(final DataSource[] dataSources) {
        super(dataSources);
        this.setType(1);
        this.addDataSources(dataSources);
    }
    
    @Override
    public int getKey() {
        return 1819175730;
    }
}
