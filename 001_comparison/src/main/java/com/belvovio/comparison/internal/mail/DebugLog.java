/*
 * Forwards to ErrorLogger only while the static enabled flag is true; the flag starts false, so
 * nothing is logged until package code sets it.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.system.diagnostics.ErrorLogger;

class DebugLog {
    static boolean enabled = false;
    
    public static void log(boolean withConsole) { 
        if (enabled) { 
        	ErrorLogger.log(withConsole); 
        } 
    } 

    public static void logMessage(boolean withConsole, String message) {
        if (enabled) {
        	ErrorLogger.log(withConsole, message);
        }
    } 
}
