/*
 * Cuts paged content down to its first keepCount paragraphs. It takes the source converter's
 * result, shortens pages in order until the running total reaches keepCount, and then removes
 * every later page.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.core.document.render.platform.agileencryption.PagedContent;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ShapeGroup;

class PageRangeTrimmer implements ElementConverter {
    
    private ElementConverter<PagedContent> source;
    
    private int keepCount;
    
    public PagedContent trim() {
        PagedContent input = source.evaluate();
        // With keepCount 5 and pages of 3, 4 and 2 elements, the first page keeps 3, the second is
        // cut to 2 and the third is removed. Elements and nodes are removed together, so they stay
        // index-aligned. If the total never reaches keepCount, all pages are kept.
        for (int indexOfPage = 0, paragraph = 0; indexOfPage < input.getParagraphs().size(); ) {
            if (paragraph != keepCount) {
                ShapeGroup page = (ShapeGroup) input.getParagraphs().get_Item(indexOfPage);
                int indexToCut = keepCount - paragraph;
                
                for (int i = page.getElements().size() - 1; i >= indexToCut; i--) {
                    page.getElements().removeAt(i);
                    page.getNodes().removeAt(i);
                }
                
                paragraph += page.getElements().size();
                ++indexOfPage;
                
                continue;
            }
            
            for (int i = input.getParagraphs().size() - 1; i >= indexOfPage; i--) {
                input.getParagraphs().removeAt(i);
            }
            
            break;
        }
        
        return input;
    }
    
    @Override
    public Object evaluate() {
        return trim();
    }
}
