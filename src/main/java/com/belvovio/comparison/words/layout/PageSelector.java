/*
 * Builds a new document holding only the sections found on a given page range of the source
 * document. The constructor wraps the source in a PageIndex and registers its listener before any
 * selection. selectPages starts from a shallow clone of the source document and appends a clone of
 * each section on those pages, in the order the index returns them.
 */
package com.belvovio.comparison.words.layout;

import com.belvovio.comparison.internal.css.Document2;
import com.belvovio.comparison.internal.css.LevelIndex;
import com.belvovio.comparison.internal.css.Section;
import com.belvovio.comparison.internal.runtime.collections.ByteStreamWrapper;

import java.util.Iterator;

/**
 * Class PageSelector copies selected pages of a source document into a new document.
 *
 */
public class PageSelector 
{
    private final PageIndex index;
    
    public PageSelector(LevelIndex source)
    {
        index = new PageIndex(source);
        index.registerListener();
    }
   
    public final Document2 selectPages(int startPage, int endPage)
    {
        Document2 newDoc = (Document2)getDocument().cloneShallow(false);
        // node type 2: sections
        ByteStreamWrapper nodeList = index.getComponentsOnPages(startPage, endPage, 2);
        Iterator iterator = nodeList.getIterator();
        while (iterator.hasNext())
        {
            Section section = (Section)iterator.next();
            // A section that spans several selected pages is appended once, since the index
            // returns each node only once.
            newDoc.appendChild(newDoc.cloneSection(section, true, 1));
        }
        return newDoc;
    }
    
    private Document2 getDocument()
    {
        return index.getDocument();
    }
}
