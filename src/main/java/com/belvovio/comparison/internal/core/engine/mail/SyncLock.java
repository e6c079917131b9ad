/*
 * Holds one private static object named lock and declares nothing else.
 */
package com.belvovio.comparison.internal.core.engine.mail;

// CHECKSTYLE:OFF
class SyncLock {
    
    private static final Object lock = new Object();
    
}
// CHECKSTYLE:ON
