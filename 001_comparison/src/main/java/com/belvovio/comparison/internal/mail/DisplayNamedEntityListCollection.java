/*
 * Binds GenericBase to DisplayNamedEntityList and adds no members of its own.
 */
package com.belvovio.comparison.internal.mail;

class DisplayNamedEntityListCollection extends GenericBase<DisplayNamedEntityList>
{
}
