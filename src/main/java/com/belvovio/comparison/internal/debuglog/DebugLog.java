/*
 * Sends debug messages to log4j, which is found by reflection when the class loads, so the library
 * is optional at runtime. A static initializer reads an on/off switch and then looks up the logger
 * and its two debug methods; both debug calls do nothing unless all of that succeeded.
 */
package com.belvovio.comparison.internal.debuglog;

import java.lang.reflect.Method;

public final class DebugLog
{
	public static abstract class Marker
	{
	}

	// Reflective proxy for log4j, resolved only when debug logging is enabled
	private static Object logger;
	private static Method getLoggerMethod;
	private static Method debugMethod;
	private static Method debugThrowableMethod;
	private static boolean enabled;

	static
	{
	    try
	    {
	        String val = System.getProperty("com.belvovio.comparison.internal.a.debug");
	        // The system property wins; the environment variable is read only when the property is
	        // unset.
	        if (val == null)
	            val = System.getenv("com.belvovio.comparison.internal.a.debug");
	        
	        // Only "enabled", in any letter case, turns logging on; null or any other text leaves
	        // it off.
	        enabled = "enabled".equalsIgnoreCase(val);
	    }
	    catch(java.lang.Exception err) 
	    {
	    }
	    
	    if (enabled)
	    {
	        try
	        {
                Class loggerClass = Class.forName("org.apache.log4j.Logger");
                getLoggerMethod = loggerClass.getMethod("getLogger", String.class);
                debugMethod = loggerClass.getMethod("debug", Object.class);
                debugThrowableMethod = loggerClass.getMethod("debug", Object.class, Throwable.class);                
                logger = getLoggerMethod.invoke(null, "Aspose");
	        } 
	        catch(java.lang.Exception err) 
	        { 
	        }
	    }
	    
	    // If any lookup failed, logger stays null and this turns logging off again, so the debug
	    // methods never invoke through unresolved methods.
	    enabled &= logger != null;
	}	
	public static boolean isEnabled() { return enabled; }
    
	public static void debug(String msg)
	{
	    if (isEnabled())
	    {
	        try
	        {
	            // Exceptions from the reflective call are swallowed, so logging never disturbs the
	            // caller.
	            debugMethod.invoke(logger, msg);
	        }
	        catch (java.lang.Exception e)
	        {}	        
	    }
	}
	
	public static void debugWithThrowable(String msg, java.lang.Throwable e)
	{
	    if (isEnabled())
	    {
	        try
	        {
	            debugThrowableMethod.invoke(logger, msg, e);
	        }
            catch (java.lang.Exception e2)
            {}          
	    }
	}   
	// end proxy
}
