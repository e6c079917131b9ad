/*
 * Builds a FilteredList whose filter accepts a layout node only when the objectTag4 pair's left
 * flag is false and the objectTag110 pair's left flag is true.
 */
package com.belvovio.comparison.internal.layout5;

class ExcludeFilterSource extends FilteredList
{
    private static class ExcludeFilter implements Filter
    {
        public final boolean matchesFilter(LayoutNode item)
        {
            return ((BooleanPair)item.getTyped(BooleanPair.class, TypeTags.objectTag4.copy())).getLeft() == false && ((BooleanPair)item.getTyped(BooleanPair.class, TypeTags.objectTag110.copy())).getLeft() == true;
        }

        @Override
        public boolean accept(Object obj) {
            return matchesFilter((LayoutNode) obj);

        }
    }

    public ExcludeFilterSource()
    {
        super(new ExcludeFilter());
    }
}
