package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

/**
 * List of records.
 */
public final class RecordList extends EmptyList<MessageRecord> {
}
