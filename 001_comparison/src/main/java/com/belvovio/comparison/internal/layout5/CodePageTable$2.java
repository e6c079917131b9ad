/*
 * A predicate that matches revisions whose level equals the first entry of levels, which must be
 * set before use.
 */
package com.belvovio.comparison.internal.layout5;

class CodePageTable$2 extends Predicate2<Revision2> {
    int[] levels;
    
    @Override
    public boolean matches(final Revision2 revision) {
        return revision.getLevel() == this.levels[0];
    }
}
