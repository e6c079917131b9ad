/*
 * Static diagnostic log for the pipeline. Each line gives the runtime type name of the described
 * object, the thread id in parentheses and the message followed by a period. Lines are written and
 * flushed under a shared lock so lines from different threads do not interleave. While no writer
 * is set, logging does nothing.
 */
package com.belvovio.comparison.internal.pipeline2;

import com.belvovio.comparison.internal.core.shared.engine.foundation.files.TextWriter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.concurrency.ManagedThread;
import com.belvovio.comparison.internal.concurrency.ThreadInterruptedError;

public class TraceLog
{
    private static TextWriter writer;
    private static Object writeLock = new Object();

    private TraceLog()
    {
    }

    public static void log(String str, Object des)
    {
        final long id = ManagedThread.current().getId();
        TraceLog.logWithId(str, des, id);
    }

    public static void logWithId(String str, Object des, long id)
    {
        if (TraceLog.writer == null)
            return;
        // An interrupt while waiting for the lock retries the write, so the message is not lost
        // and the interrupt is not passed to the caller.
        while (true)
        {
            try
            {
                synchronized (TraceLog.writeLock)
                {
                    writer.writeLine(StringUtils.format("{0} ({1}): {2}.", new Object[] { ObjectUtils.getType(des).getName(), id, str }));
                    writer.flush();
                }
                return;
            }
            catch (ThreadInterruptedError ex)
            {
            }
        }
    }
}
