package com.belvovio.comparison.elements2.compare;

import com.belvovio.comparison.elements2.model.nodes.ChangeGroup;
import com.belvovio.comparison.result.ChangeType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Joins the results of comparing one source with several targets into one result. The first
 * result is the base; the other results add, node by node at the same places, the inserted and
 * deleted nodes the base does not have yet.
 */
public class PresentationComparer {
    public final List<ChangeGroup> compareResults(List<List<ChangeGroup>> results) {
        List<ChangeGroup> merged = new ArrayList<ChangeGroup>(results.get(0));
        for (List<ChangeGroup> result : results.subList(1, results.size())) {
            for (int i = 0; i < result.size(); i++) {
                if (i < merged.size()) {
                    mergeReplies(merged.get(i), result.get(i));
                } else {
                    merged.add(result.get(i));
                }
            }
        }
        return merged;
    }

    private static void mergeReplies(ChangeGroup into, ChangeGroup from) {
        for (ChangeGroup reply : from.getReplies()) {
            boolean changed = reply.getChangeType() == ChangeType.INSERTED || reply.getChangeType() == ChangeType.DELETED;
            if (changed && !contains(into.getReplies(), reply)) {
                into.getReplies().add(reply);
                if (into.getChangeType() == ChangeType.NOT_MODIFIED) {
                    into.setChangeType(ChangeType.MODIFIED);
                }
            }
        }
    }

    private static boolean contains(List<ChangeGroup> replies, ChangeGroup node) {
        for (ChangeGroup reply : replies) {
            if (reply.getChangeType() == node.getChangeType() && reply.getClass() == node.getClass()
                    && Objects.equals(reply.getDisplayName(), node.getDisplayName())) {
                return true;
            }
        }
        return false;
    }
}
