/*
 * Single-method test that decides whether a given record matches some condition.
 */
package com.belvovio.comparison.internal.core.render.shared.metafile.records;

public interface RecordPredicate {
   boolean test(RecordBase record);
}
