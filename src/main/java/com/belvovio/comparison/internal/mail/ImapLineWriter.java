/*
 * Extends the literal writer contract with writing a whole line of text.
 */
package com.belvovio.comparison.internal.mail;

interface ImapLineWriter extends ImapLiteralWriter
{
    void writeLine(String bin);
}
