/*
 * Binds GenericBase to DisplayNamedEntityList and adds no members of its own.
 */
package com.belvovio.comparison.internal.mail;

class DIListStore extends GenericBase<DisplayNamedEntityList>
{
}
