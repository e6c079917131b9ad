/*
 * Saveable facade holding a fixed list of bookmark style and action names; its constructor and
 * close only defer to the base class.
 */
package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.internal.names.NameList;

import java.util.logging.Logger;

/**
 * Lets you add, update, and delete PDF document bookmarks.
 **/
public final class PdfBookmarkEditor extends SaveableFacade
{
    private static final Logger logger = Logger.getLogger(PdfBookmarkEditor.class.getName());
    static
    {
        logger.setUseParentHandlers(false);
    }
    /**
     * Both orderings of italic and bold are listed as separate entries.
     */
    private static final NameList bookmarkStyles = new NameList(new String[]{"italic", "bold", "italic bold", "bold italic", "GoTo", "GoToR", "URI", "Launch"});
    
    public PdfBookmarkEditor()
    {
        super();
    }

    @Override
    public void close()
    {
        super.close();
    }
}
