/*
 * Extends RegistryHolder with a private list of RecordEntry items and two int counters, limit and
 * position, both starting at zero.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

public class RecordContainer extends RegistryHolder
{
    //#region privateFields
    private final EmptyList<RecordEntry> items = new EmptyList<RecordEntry>();
    private int limit = 0;
    private int position = 0;
    //#endregion
}
