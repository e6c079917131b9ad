package com.belvovio.comparison.internal.drawing.quantization;

import com.belvovio.comparison.internal.runtime.TypeUtils;

    /// <summary>
    /// Useful methods
    /// </summary>
    public class Alignment
    {
    	
        /// <summary>
        /// Rounds the value up to the next multiple of four.
        /// </summary>
        public static long alignToFourBytes(long x)
        {
            long y = x;
            // reminder is 4 minus x mod 4, so it equals 4 exactly when x is already aligned, and
            // then x is returned as is. Example: 13 becomes 16 and 16 stays 16.
            long reminder = 4 - TypeUtils.convert(TypeUtils.convert(x, 10) % 4, 10);

            if (TypeUtils.convertBoxed(Long.valueOf(reminder), 10) != 4L)
                y = TypeUtils.convert((TypeUtils.convert(y, 10)) + (TypeUtils.convert(reminder, 10)), 10);

            return y;
        }
    }
