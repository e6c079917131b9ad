/*
 * Element subtype that adds only two package-private constructors. They pass either an engine
 * dictionary or an engine object to the base class. Its logger is detached from parent handlers.
 */
package com.belvovio.comparison.internal.c.a.pd;

import java.util.logging.Logger;

public class FigureElement extends Element
{
    private static final Logger logger = Logger.getLogger(FigureElement.class.getName());

    static
    {
        logger.setUseParentHandlers(false);
    }

    FigureElement(com.belvovio.comparison.internal.c.a.pd.internal.l5n.lh engineDict)
    {
        super(engineDict);
    }

    FigureElement(com.belvovio.comparison.internal.c.a.pd.internal.l5n.l0if obj)
    {
        super(obj);
    }
}
