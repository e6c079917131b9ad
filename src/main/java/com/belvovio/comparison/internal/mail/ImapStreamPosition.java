/*
 * The contract for a stream position with a size, a position that can be moved, and a way to copy
 * itself.
 */
package com.belvovio.comparison.internal.mail;

interface ImapStreamPosition
{
    int getSize();

    long getPosition();

    void setPosition(long value);

    ImapStreamPosition copy();
}
