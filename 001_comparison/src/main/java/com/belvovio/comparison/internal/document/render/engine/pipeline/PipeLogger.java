/*
 * Writes pipeline trace lines as "SimpleName (threadId): message." to a shared logger and flushes
 * each one.
 */
package com.belvovio.comparison.internal.document.render.engine.pipeline;

import com.belvovio.comparison.internal.document.render.engine.lang.StringHelper;
import com.belvovio.comparison.internal.document.render.engine.io.Logger2;

public class PipeLogger
{	
	private static Logger2 logger;
	
    private static Object logLock = new Object();
    
    private PipeLogger()
    {
    }
    
    public static void log(String message, Object object)
    {
        logWithThread(message, object, Thread.currentThread().getId());
    }
    
    public static void logWithThread(String message, Object object, long threadId)
    {
    	// nothing is logged while no logger is set
    	if(logger == null)
		{
			return;
		}
        // The write and the flush run as one step, so lines from concurrent threads do not mix; a
        // null object fails here.
        synchronized(logLock)
        {
            logger.write(StringHelper.format("{0} ({1}): {2}.", new Object[]{object.getClass().getSimpleName(), threadId, message}));
            logger.flush();
        }
    }
}
