/*
 * Holds backup settings read under one per-instance lock: a recursion flag, a repeat count and a
 * delay between attempts. These default to true, 3 and 1000.
 */
package com.belvovio.comparison.internal.c.a.e;

public class BackupSettings
{
    private final Object lock = new Object();
    private boolean executeRecursively = true;
    private boolean flag = true;
    private int numberOfAttemptsToRepeat = 3;
    private int timeoutBetweenAttempts = 1000;

    public BackupSettings()
    {
    }

    /**
     * Only bit 1 matters: 3 or 1 set executeRecursively, while 0 or 2 clear it. The other settings
     * keep their defaults.
     */
    public BackupSettings(int backupOptions)
    {
        this.executeRecursively = (backupOptions & 1) == 1;
    }

    public static BackupSettings to_BackupSettings(int backupOptions)
    {
        return new BackupSettings(backupOptions);
    }

    public final boolean getExecuteRecursively()
    {
        synchronized (this.lock)
        {
            return executeRecursively;
        }
    }

    public final int getNumberOfAttemptsToRrepeat()
    {
        synchronized (this.lock)
        {
            // A negative stored value reads as 0, the same clamp getTimeoutBetweenAttempts
            // applies.
            return this.numberOfAttemptsToRepeat < 0 ? 0 : numberOfAttemptsToRepeat;
        }
    }

    public final int getTimeoutBetweenAttempts()
    {
        synchronized (this.lock)
        {
            return this.timeoutBetweenAttempts < 0 ? 0 : timeoutBetweenAttempts;
        }
    }
}
