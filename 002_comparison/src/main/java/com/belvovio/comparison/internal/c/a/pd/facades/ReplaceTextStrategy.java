/*
 * Holds text-replacement settings with read-only getters, an event, and two nested classes that
 * register names for the setting values. The event's aggregator is created while the event field
 * is initialized. When called, it passes the sender and l4n argument to each handler found in
 * lf_3, in iteration order. The private fields start at regularExpressionUsed false,
 * noCharacterBehavior 1 and replaceScope 0, and no member of the class assigns them afterwards.
 */
package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l4k;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l4n;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l4v;

import java.util.Iterator;

public final class ReplaceTextStrategy
{
    private l4k eventAggregator;

    final com.belvovio.comparison.internal.c.a.pd.internal.l90y.lf<l4k> event = new com.belvovio.comparison.internal.c.a.pd.internal.l90y.lf<l4k>()
    {{
        // eventAggregator has no initializer, so this assignment made during event's construction
        // is kept; an exception from one handler skips the handlers after it.
        ReplaceTextStrategy.this.eventAggregator = new l4k()
        {
            @Override
			public void lI(Object sender, l4n eventArgs) {
                for (Iterator iterator = lf_3.iterator(); iterator.hasNext();)
                {
                    l4k eventHandler = (l4k) iterator.next();
					eventHandler.lI(sender, eventArgs);
                }
            }
        };
    }};

    private boolean regularExpressionUsed = false;

    public boolean isRegularExpressionUsed()
    {
        return regularExpressionUsed;
    }

    /**
     * Starts at 1, the value NoCharacterAction registers as UseStandardFont.
     */
    private int noCharacterBehavior = 1;

    public int getNoCharacterBehavior()
    {
        return noCharacterBehavior;
    }

    /**
     * Starts at 0, the value Scope registers as ReplaceFirst.
     */
    private int replaceScope = 0;

    public int getReplaceScope()
    {
        return replaceScope;
    }

    public static final class Scope extends l4v
    {
        private Scope()
        {
        }

        static
        {
            l4v.register(new l4v.lb(Scope.class, Integer.class)
            {
                {
                    lI("ReplaceFirst", 0L);
                    lI("ReplaceAll", 1L);
                }
            });
        }
    }

    public static final class NoCharacterAction extends l4v
    {
        private NoCharacterAction()
        {
        }

        static
        {
            l4v.register(new l4v.lb(NoCharacterAction.class, Integer.class)
            {
                {
                    lI("ThrowException", 0L);
                    lI("UseStandardFont", 1L);
                    lI("ReplaceAnyway", 2L);
                }
            });
        }
    }
}
