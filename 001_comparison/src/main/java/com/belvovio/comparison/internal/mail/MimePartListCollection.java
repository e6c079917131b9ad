/*
 * Binds GenericBase to an EmptyList of MimePart2 and adds no members.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

class MimePartListCollection extends GenericBase<EmptyList<MimePart2>>
{
}
