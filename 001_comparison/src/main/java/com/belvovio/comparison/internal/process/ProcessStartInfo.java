package com.belvovio.comparison.internal.process;

import com.belvovio.comparison.internal.runtime.Int64Value;

/**
 * Represents a set of values used to start a process.
 */
public class ProcessStartInfo {

    private String arguments = "";
    private Int64Value windowHandle = Int64Value.Zero;
    /**
     * Defaults to an empty string rather than null, like arguments, verb and workingDirectory.
     */
    private String fileName = "";
    private String verb = "";
    private String workingDirectory = "";

    private boolean createNoWindow = false;

    private boolean redirectStandardInput = false;

    private boolean redirectStandardOutput = false;

    private boolean redirectStandardError = false;

    private boolean useShellExecute = false;
    /**
     * Unlike the other flags, errorDialog defaults to true; windowStyle defaults to Normal.
     */
    private boolean errorDialog = true;
    private WindowState windowStyle = WindowState.Normal;
    private boolean loadUserProfile = false;
    private static final String[] noArguments = new String[0];

    
    /**
     * Gets the name of the application, document, or URL to start.
     * 
     * @return fileName
     */
    public String getFileName() {
        return fileName;
    }

}
