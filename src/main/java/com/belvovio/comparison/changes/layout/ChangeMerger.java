/*
 * Reorders runs of adjacent deleted/inserted change pairs so that all deleted changes of a run
 * come before all inserted ones. mergeChangePairs walks the list and asks collectGroup for the run
 * starting at each position. collectGroup reports the index after the run through a one-element
 * array. Each ChangeGroup holds one pair plus an optional single-space unchanged change that
 * followed it, and changes outside runs are copied in place.
 */
package com.belvovio.comparison.changes.layout;

import com.belvovio.comparison.model.ChangeDetail;
import com.belvovio.comparison.result.ChangeType;

import java.util.ArrayList;
import java.util.List;

final class ChangeMerger {
  private ChangeMerger() { }

  /**
   * Returns the same list object when nothing was regrouped, including for null and for lists
   * under two entries. Example: INS a, DEL b, space, INS c, DEL d becomes DEL b, space, DEL d, INS
   * a, space, INS c.
   */
  static List<ChangeDetail> mergeChangePairs(List<ChangeDetail> changes) {
    if (changes == null || changes.size() < 2)
      return changes;
    List<ChangeDetail> out = new ArrayList<>(changes.size());
    boolean changed = false;
    for (int i = 0; i < changes.size(); ) {
      int[] next = new int[] { i };
      List<ChangeGroup> group = collectGroup(changes, i, next);
      // With no run, the scan advances one index rather than to next[0], so the second half of a
      // skipped pair can still open a run: DEL a, INS b, DEL c yields DEL a, DEL c, INS b.
      if (group == null) {
        out.add(changes.get(i));
        i++;
        continue;
      }
      changed = true;
      for (int g = 0; g < group.size(); g++) {
        out.add(group.get(g).chooseDeleted());
        if (g < group.size() - 1 && group.get(g).separator != null)
          out.add(group.get(g).separator);
      }
      for (int g = 0; g < group.size(); g++) {
        out.add(group.get(g).chooseInserted());
        if (g < group.size() - 1 && group.get(g).separator != null)
          out.add(group.get(g).separator);
      }
      // The last pair's separator is emitted once, after both halves.
      ChangeDetail trailing = group.get(group.size() - 1).separator;
      if (trailing != null)
        out.add(trailing);
      i = next[0];
    }
    return changed ? out : changes;
  }

  private static List<ChangeGroup> collectGroup(List<ChangeDetail> changes, int start, int[] next) {
    List<ChangeGroup> group = new ArrayList<>();
    int i = start;
    while (i + 1 < changes.size() && isDeleteInsertPair(changes.get(i), changes.get(i + 1))) {
      ChangeDetail first = changes.get(i);
      ChangeDetail second = changes.get(i + 1);
      ChangeDetail separator = null;
      int j = i + 2;
      // Only one single-space unchanged change counts as a separator; a second one ends the run.
      if (j < changes.size() && isSpace(changes.get(j))) {
        separator = changes.get(j);
        j++;
      }
      group.add(new ChangeGroup(first, second, separator));
      i = j;
    }
    next[0] = i;
    // A run of one pair that already starts with DELETED is in order, so null is returned.
    if (group.isEmpty() || (group.size() == 1 && group.get(0).first.getChangeType() == ChangeType.DELETED)) {
      return null;
    }
    return group;
  }

  private static boolean isDeleteInsertPair(ChangeDetail first, ChangeDetail second) {
    if (first == null || second == null)
      return false;
    return (first.getChangeType() == ChangeType.DELETED && second.getChangeType() == ChangeType.INSERTED)
        || (first.getChangeType() == ChangeType.INSERTED && second.getChangeType() == ChangeType.DELETED);
  }

  private static boolean isSpace(ChangeDetail change) {
    return change != null && change.getChangeType() == ChangeType.NOT_MODIFIED && " ".equals(change.getText());
  }

  private static final class ChangeGroup {
    private final ChangeDetail first;
    private final ChangeDetail second;
    private final ChangeDetail separator;

    private ChangeGroup(ChangeDetail first, ChangeDetail second, ChangeDetail separator) {
      this.first = first;
      this.second = second;
      this.separator = separator;
    }

    /**
     * The pair check guarantees exactly one of the two is DELETED and the other INSERTED.
     */
    private ChangeDetail chooseDeleted() {
      return first.getChangeType() == ChangeType.DELETED ? first : second;
    }

    private ChangeDetail chooseInserted() {
      return first.getChangeType() == ChangeType.INSERTED ? first : second;
    }
  }
}
