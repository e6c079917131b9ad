/*
 * Holds document loading settings: whether history is loaded and an optional password.
 */
package com.belvovio.comparison.internal.c.a.n;

public class LoadOptions {
    private boolean loadHistory;
    private String documentPassword;

    public LoadOptions() {
        // History loading is on by default, and the password stays null until it is set.
        setLoadHistory(true);
    }

    public boolean getLoadHistory() {
        return loadHistory;
    }

    public void setLoadHistory(boolean value) {
        loadHistory = value;
    }

    public String getDocumentPassword() {
        return documentPassword;
    }

    public void setDocumentPassword(String value) {
        documentPassword = value;
    }
}
