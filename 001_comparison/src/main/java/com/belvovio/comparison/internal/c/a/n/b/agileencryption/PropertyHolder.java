package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.revision.records.IRevisionDictionaries;

/**
 * Keeps a private StateStore, typed as IRevisionDictionaries, created with each instance.
 */
class PropertyHolder
{
    private final IRevisionDictionaries propertyStore = new StateStore();
}
