package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

/**
 * List of declarations.
 */
public final class DeclarationList extends EmptyList<Declaration>
{
}
