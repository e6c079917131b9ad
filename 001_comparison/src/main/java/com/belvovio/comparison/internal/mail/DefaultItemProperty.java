/*
 * Declares no members; it pairs AbstractItemProperty with CloseableHandle.
 */
package com.belvovio.comparison.internal.mail;

class DefaultItemProperty extends AbstractItemProperty implements CloseableHandle
{
}
