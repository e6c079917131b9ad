/*
 * Implements Holders.Listener and adds no members of its own.
 */
package com.belvovio.comparison.internal.mail;

class MimePartListCollectionListener implements Holders.Listener
{
}
