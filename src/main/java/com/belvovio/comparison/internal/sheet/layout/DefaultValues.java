package com.belvovio.comparison.internal.sheet.layout;

/**
 * The fields are static but not final, so any assignment changes them for all callers.
 */
class DefaultValues
{
    /**
     * The default save length
     */
    static int DefaultSaveLength = 28;
    /**
     * The default scale factor
     */
    static float DefaultScaleFactor = (float)0.5;
}
