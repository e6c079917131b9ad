/*
 * Saveable facade that keeps text search, edit and replace options in step with a
 * ReplaceTextStrategy. The constructor creates the three option objects with defaults, then
 * registers a handler on the strategy's stateChanged event. Each time that event fires, the
 * regular-expression flag, the no-character behavior and the replace scope are copied from the
 * strategy into the options. The options must exist before the handler is registered, because
 * applyReplaceSettings dereferences editOptions and replaceOptions without null checks.
 */
package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.IDocument;
import com.belvovio.comparison.internal.c.a.pd.TextEditOptions;
import com.belvovio.comparison.internal.c.a.pd.TextReplaceOptions;
import com.belvovio.comparison.internal.c.a.pd.TextSearchOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.collections.DestinationList;
import com.belvovio.comparison.internal.c.a.pd.internal.names.NameList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EventArgs2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EventHandler2;

import java.util.logging.Logger;

/**
 * Lets you edit document content, set up permissions, and insert images and page numbers.
 * 
 * 
 * 
 * 
 * This class implements basic capabilities of PdfContentEditor class
 * 
 **/
public final class PdfContentEditor extends SaveableFacade
{
    private static final Logger logger = Logger.getLogger(PdfContentEditor.class.getName());
    static
    {
        logger.setUseParentHandlers(false);
    }
    private static final NameList keywords = new NameList(new String[]{"GoToR", "Launch", "GoTo", "URI", "DO", "WC", "WS", "DS", "WP", "DP"});
    private TextSearchOptions searchOptions;
    private TextEditOptions editOptions;
    private TextReplaceOptions replaceOptions;
    private DestinationList<Integer, Placeholder[]> placeholdersByPage;
    private ReplaceTextStrategy replaceStrategy;
    private EventHandler2 callback;
    
    private static class Placeholder
    {
    }
    
    private void onStateChanged(Object sender, EventArgs2 e)
    {
        applyReplaceSettings();
    }
    
    /**
     * A value outside the listed cases matches no branch and leaves that option unchanged; for
     * example, a no-character behavior of 3 keeps whatever setting was there before.
     */
    private void applyReplaceSettings()
    {
        // The constructor already sets searchOptions, so it is rebuilt here only if it is null.
        if (searchOptions == null)
        {
            searchOptions = new TextSearchOptions(replaceStrategy.isRegularExpressionUsed());
        }
        searchOptions.setRegularExpressionUsed(replaceStrategy.isRegularExpressionUsed());
        switch (replaceStrategy.getNoCharacterBehavior())
        {
        case 0:
            editOptions.setNoCharacterBehavior(0);
            break;
        case 1:
            editOptions.setNoCharacterBehavior(1);
            break;
        case 2:
            editOptions.setNoCharacterBehavior(2);
            break;
        }
        switch (replaceStrategy.getReplaceScope())
        {
        case 0:
            replaceOptions.setReplaceScope(0);
            break;
        case 1:
            replaceOptions.setReplaceScope(1);
            break;
        }
    }
    
    public PdfContentEditor()
    {
        this(null);
    }

    public PdfContentEditor(IDocument document)
    {
        super(document);
        searchOptions = new TextSearchOptions(false);
        // Defaults are no regular expressions, no-character behavior 1 and replace scope 0, and
        // they hold until the strategy raises stateChanged.
        editOptions = new TextEditOptions(1);
        replaceOptions = new TextReplaceOptions(0);
        placeholdersByPage = new DestinationList<Integer, Placeholder[]>();
        replaceStrategy = new ReplaceTextStrategy();
        callback = new EventHandler2()
        {
            @Override
            public void invoke(Object sender, EventArgs2 e)
            {
                onStateChanged(sender, e);
            }
        };
        // Registering last means a state change never reaches applyReplaceSettings before all
        // three option objects exist.
        replaceStrategy.stateChanged.addHandler(callback);
    }

    @Override
    public void close()
    {
        super.close();
    }
}
