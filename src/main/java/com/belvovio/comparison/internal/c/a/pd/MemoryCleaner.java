/*
 * Holds only a static logger, which is detached from parent handlers when the class loads.
 */
package com.belvovio.comparison.internal.c.a.pd;

import java.util.logging.Logger;

/**
 * Internal MemoryCleaner
 */
public class MemoryCleaner {

    private static final Logger logger = Logger.getLogger(MemoryCleaner.class.getName());

    static {
        logger.setUseParentHandlers(false);
    }

}
