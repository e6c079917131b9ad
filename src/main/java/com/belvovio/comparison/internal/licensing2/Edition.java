package com.belvovio.comparison.internal.licensing2;

/**
 * Represents library edition type.
 *
 */
enum Edition
{
    /**
     * Professional library edition.
     */
    Professional,

    /**
     * Enterprise library edition.
     */
    Enterprise,
    ;

        /**
         * Callers get their own array, so changing it cannot affect the enum.
         */
        public static Edition[] copyValues()
        {
            return Edition.values().clone();
        }
}
