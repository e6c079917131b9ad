/*
 * Mutable holder for a size and a name set only through setters, plus a ContextFactory created per
 * object and returned by getCache.
 */
package com.belvovio.comparison.internal.http3;

class RequestConfig2
{
    private long size;
    private String name;
    private ContextFactory cache = new ContextFactory();

    public RequestConfig2(){
        // Do nothing
    }

    public void setSize(long size){
        this.size = size;
    }

    public void setName(String name){
        this.name = name;
    }

    public ContextFactory getCache() {
        return this.cache;
    }
}
