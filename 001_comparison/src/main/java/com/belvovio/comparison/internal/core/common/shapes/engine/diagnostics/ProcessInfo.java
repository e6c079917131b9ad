/*
 * Holds process launch settings with these defaults: empty strings, false flags except useShell,
 * an Unset timeout and the Normal window style. Only fileName can be read, through getFileName,
 * and ProcessWrapper.getProcessName uses it to derive a process name.
 */
package com.belvovio.comparison.internal.core.common.shapes.engine.diagnostics;

import com.belvovio.comparison.internal.system.array.ArrayView;

public class ProcessInfo
{
    private String arguments = "";
    private ArrayView timeout = ArrayView.Unset;

    private String fileName = "";

    public String getFileName()
    {
        return this.fileName;
    }

    private String workingDirectory = "";
    private String verb = "";
    private boolean useShellExecute = false;
    private boolean redirectStdin = false;
    private boolean redirectStdout = false;
    private boolean redirectStderr = false;
    private boolean createNoWindow = false;
    private boolean useShell = true;

    private WindowStyle windowStyle = WindowStyle.Normal;
    private boolean loadUserProfile = false;
    private static final String[] EMPTY_STRINGS = new String[0];
}
