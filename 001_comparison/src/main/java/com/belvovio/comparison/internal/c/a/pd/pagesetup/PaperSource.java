/*
 * Wraps a BinDescriptor built from a bin name and id, and toString delegates to it. There is no
 * equals override, so instances compare by identity.
 */
package com.belvovio.comparison.internal.c.a.pd.pagesetup;

import com.belvovio.comparison.internal.c.a.pd.internal.printing.BinDescriptor;

public class PaperSource
{
	BinDescriptor source;

	public PaperSource() {
	    source = new BinDescriptor();
    }

    public PaperSource(String name, int id) {
	    source = new BinDescriptor(name, id);
    }
    
    @Override
    public String toString() {
    	return source.toString();
    }   
}
