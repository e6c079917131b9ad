/*
 * Deprecated collection of ParseState items that adds nothing to CollectionBase.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.engine.formats.mail.system.collections.lists.CollectionBase;

@Deprecated
public class ItemList extends CollectionBase<ParseState>
{
}
