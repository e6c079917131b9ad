/*
 * Stand-in for the spreadsheet engine's load error. "Invalid password." is the message for a
 * missing or wrong password; any other message is a file the engine cannot read.
 */
package com.belvovio.comparison.internal.sheet.layout;

public class at extends Exception {
    public at(String message) {
        super(message);
    }

    public at(String message, Throwable cause) {
        super(message, cause);
    }
}
