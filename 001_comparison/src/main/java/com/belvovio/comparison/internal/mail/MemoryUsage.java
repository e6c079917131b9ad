/*
 * Static helpers that report sizes and counts to the MemoryTracker singleton.
 */
package com.belvovio.comparison.internal.mail;

/**
 Forwards memory usage figures to the memory tracker.
*/
public class MemoryUsage
{    
    static void reportBytes(long count)
    {
        // Bytes become megabytes: 3,145,728 / 1,048,576 gives 3.0.
        MemoryTracker.getInstance().reportMegabytes((double)count / (double)(1024 * 1024), true);
    }

    static void reportLength(com.belvovio.comparison.internal.io.RandomAccessSource stream)
    {
        reportBytes(stream.getLength());
    }

    static void reportOnce()
    {
        MemoryTracker.getInstance().reportCount(1L);
    }
    
}
