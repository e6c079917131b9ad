/*
 * Parses a "*c#S" command into an action code and, on execute, runs the matching symbol-set call
 * on the context's font store. Code 0 deletes all sets, 1 calls deleteSymbolSets(false), 2 deletes
 * the current set, 4 calls setSymbolSetPermanent(false) and 5 calls setSymbolSetPermanent(true).
 * The nested ActionConstants registers names for the same codes through EnumBase, but execute
 * switches on the raw integers.
 */
package com.belvovio.comparison.internal.rtf.control;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public class SymbolSetAction extends Value
{
    /**
     * Names the action codes as constants; the static block registers the ActionTable definition
     * with EnumBase when this class is initialised.
     */
    static final class ActionConstants extends EnumBase
    {

        private ActionConstants()
        {
        }

        static 
        {
            EnumBase.register(new ActionTable());
        }

        /**
         * Maps each constant name to its code with Integer as the value type; code 3 and codes
         * above 5 have no name.
         */
        private static final class ActionTable extends EnumBase.EnumDefinition
        {

            ActionTable()
            {
                super(SymbolSetAction.ActionConstants.class, Integer.class);
                addConstant("DeleteAllSymbolSets", 0L);
                addConstant("DeleteAllTemporarySymbolSets", 1L);
                addConstant("DeleteCurrentSymbolSet", 2L);
                addConstant("MakeSymbolSetTemporary", 4L);
                addConstant("MakeSymbolSetPermanent", 5L);
            }
        }
    }


    /**
     * Stays -1 until isValid runs; -1 matches no case, so execute does nothing.
     */
    private int action;

    public SymbolSetAction()
    {
        action = -1;
    }

    public String getCommand()
    {
        return "*cS";
    }

    public int isValid(String snippet)
    {
        String data = StringUtils.substring(snippet, 2, (snippet.length() - 1) - 2);
        // An empty numeric part is read as 0, so a bare "*cS" deletes all symbol sets on execute.
        if (data.length() == 0)
            action = 0;
        else
            action = NumberParser.parse(data);
        return 0;
    }

    public void execute(Context ctx)
    {
        switch (action)
        {
            case 0:
                ctx.getFontStore().deleteAllSymbolSets();
                break;
            case 1:
                ctx.getFontStore().deleteSymbolSets(false);
                break;
            case 2:
                ctx.getFontStore().deleteCurrentSymbolSet();
                break;
            case 4:
                ctx.getFontStore().setSymbolSetPermanent(false);
                break;
            case 5:
                ctx.getFontStore().setSymbolSetPermanent(true);
                break;
            // Unknown codes, 3 included, are ignored.
            default:
                break;
        }
    }

    public String toString()
    {
        return StringUtils.concatAll(new String[] {
            Value.empty, StringUtils.replace("*c#S", "#", NumberParser.format(action))
        });
    }
}
