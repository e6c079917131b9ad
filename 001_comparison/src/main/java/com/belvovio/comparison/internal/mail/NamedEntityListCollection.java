/*
 * Binds GenericBase to NamedEntityList and adds no members of its own.
 */
package com.belvovio.comparison.internal.mail;

class NamedEntityListCollection extends GenericBase<NamedEntityList>
{
}
