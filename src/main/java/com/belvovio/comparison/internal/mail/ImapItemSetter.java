/*
 * The contract for storing a value at an integer index in an indexed container.
 */
package com.belvovio.comparison.internal.mail;

interface ImapItemSetter
{
    void setItem(int index, Object value);
}
