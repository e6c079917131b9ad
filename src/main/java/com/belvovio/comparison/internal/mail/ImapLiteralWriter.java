/*
 * The contract for a sink that takes status codes and character ranges and reports when it is
 * done.
 */
package com.belvovio.comparison.internal.mail;

interface ImapLiteralWriter
{
    void onStatus(int status);

    void write(char[] bin, int offset, int count);

    boolean isDone();
}
