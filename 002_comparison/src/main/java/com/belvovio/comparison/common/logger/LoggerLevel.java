package com.belvovio.comparison.common.logger;

import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

/**
 * This class sets level for logger
 */
@Public
public final class LoggerLevel extends com.belvovio.comparison.internal.c.a.m.System.Enum {
    /// <summary>
/// All messages log level.
/// 
/// </summary>
public static final int Debug = 0;
    /// <summary>
/// Info log level.
/// 
/// </summary>
public static final int Info = 1;
    /// <summary>
/// Warning log level.
/// 
/// </summary>
public static final int Warn = 2;
    /// <summary>
/// Error log level.
/// 
/// </summary>
public static final int Error = 3;
    /// <summary>
/// Fatal log level.
/// 
/// </summary>
public static final int Fatal = 4;

    /**
     * The private constructor means the class is never instantiated and only carries the level
     * codes.
     */
    private LoggerLevel() {
}

    static
    {
        // Levels rise from Debug 0 to Fatal 4. The registered names and values must stay equal to
        // the constants.
        com.belvovio.comparison.internal.c.a.m.System.Enum.register(new SimpleEnum(LoggerLevel.class, Integer.class) {
            {
                addConstant("Debug", 0L);
                addConstant("Info", 1L);
                addConstant("Warn", 2L);
                addConstant("Error", 3L);
                addConstant("Fatal", 4L);
            }
        });
    }
}
