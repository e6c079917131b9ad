/*
 * Pairs a fill with an EmptyRecord path as a ResourceLoader; the constructor sets both
 * package-visible fields.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.util.EmptyRecord;

class FillTarget implements ResourceLoader
{
    IFill target;
    EmptyRecord path;
    
    public FillTarget(final IFill target, final EmptyRecord path) {
        this.target = target;
        this.path = path;
    }
}
