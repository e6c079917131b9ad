/*
 * Finds the largest or smallest element of a NodeSequence in a single pass with a caller-supplied
 * comparator, returning the type's default value for an empty sequence and disposing the
 * enumerator in a finally block.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.ItemEnumerator;
import com.belvovio.comparison.internal.layout5.system.collections.NodeSequence;
import com.belvovio.comparison.internal.layout5.system.runtime.Iterables;

import java.util.Comparator;

class ItemExtremes
{
  public static <T> T max(Class<T> type, NodeSequence<T> items, Comparator<T> cmp)
  {
    ItemEnumerator enumerator = items.getEnumerator();
    try {
      if (!enumerator.hasNext()) {
        // An empty sequence gives Iterables.defaultOf(type) rather than an exception, so the
        // result cannot tell an empty sequence from one whose extreme equals that default.
        return (T) Iterables.defaultOf(type); }
      T best = (T) enumerator.next();
      while (enumerator.hasNext()) {
        T current = (T) enumerator.next();
        // The strict comparison keeps the first of several equal maxima; min below likewise keeps
        // the first of equal minima.
        if (cmp.compare(current, best) > 0) {
          best = current;
        }
      }
      return best;
    } finally {
      if (enumerator != null)
        enumerator.dispose();
    }
  }

  public static <T> T min(Class<T> type, NodeSequence<T> items, Comparator<T> cmp)
  {
    ItemEnumerator enumerator = items.getEnumerator();
    try {
      if (!enumerator.hasNext()) {
        return (T) Iterables.defaultOf(type); }
      T best = (T) enumerator.next();
      while (enumerator.hasNext()) {
        T current = (T) enumerator.next();
        if (cmp.compare(current, best) < 0) {
          best = current;
        }
      }
      return best;
    } finally {
      if (enumerator != null)
        enumerator.dispose();
    }
  }
}
