/*
 * Holds two package-visible string sets and a private count that the constructor sets to zero.
 */
package com.belvovio.comparison.internal.pdf;

import java.util.HashSet;

public class PdfNameRegistry
{
    HashSet<String> names = new HashSet<String>();
    HashSet<String> usedNames = new HashSet<String>();
    private int count;
    
    private void setCount(int value)
    {
        this.count = value;
    }
    
    public PdfNameRegistry()
    {
        setCount(0);
    }
}
