/*
 * Wraps another Converter and returns its result unchanged. When the section layout has a parent
 * tree, it reads that tree's usage before and after the delegate runs and passes both readings to
 * an ElapsedTracker for logging.
 */
package com.belvovio.comparison.internal.css;

final class DelegatingProcessor implements Converter
{
    private Converter delegate;
    
    DelegatingProcessor(final Converter delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public final LayoutResult convert(final SectionLayout sectionLayout) throws Exception {
        ElapsedTracker tracker = null;
        if (sectionLayout.parentTree != null) {
            tracker = new ElapsedTracker(sectionLayout.parentTree.getUsage());
        }
        final LayoutResult result = this.delegate.convert(sectionLayout);
        if (tracker != null) {
            tracker.logElapsedMb(sectionLayout.parentTree.getUsage());
        }
        return result;
    }
}
