/*
 * Holds only a private static logger for this class, obtained from Log.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;

import java.util.logging.Logger;

public final class LoggerHolder {
    private static final Logger logger = Log.getLogger(LoggerHolder.class.getName());
}
