/*
 * Binds GenericBase to EntryList4 and adds no members of its own.
 */
package com.belvovio.comparison.internal.mail;

class EntryList4Collection extends GenericBase<EntryList4>
{
}
