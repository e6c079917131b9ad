/*
 * A SimpleLinkResource that keeps the type-1 rules of its parent and only overrides the key
 * returned by getKey.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

public class ExtendedLinkResource extends SimpleLinkResource
{
    public ExtendedLinkResource() {
        this((DataSource[])null);
    }
    
    public ExtendedLinkResource(final DataSource[] dataSources) {
        super(dataSources);
    }
    
    @Override
    public int getKey() {
        return 1819175731;
    }
}
