package com.belvovio.comparison.words.comparing;

import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.words.align.Aligner;
import com.belvovio.comparison.words.api.nodes.AbstractChangeNode;
import com.belvovio.comparison.words.api.nodes.ChangeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Merges the results of comparing one source with several targets into one result. The node
 * lists of two results are aligned; a node only one result has is kept, and of a matched pair the
 * changed node is kept, with the children of two modified nodes merged in turn. The authors each
 * pairwise comparison set on its nodes stay on them.
 */
public class MultiDocumentComparer {

    public final List<ChangeNode> merge(List<ChangeNode>[] results) {
        List<ChangeNode> merged = results[0];
        for (int i = 1; i < results.length; i++) {
            merged = mergeLists(merged, results[i]);
        }
        return merged;
    }

    private List<ChangeNode> mergeLists(List<ChangeNode> first, List<ChangeNode> second) {
        List<List<ChangeNode>> aligned = new Aligner().align(first, second, new CompareOptions(), null, null);
        List<ChangeNode> result = new ArrayList<>();
        for (int i = 0; i < aligned.get(0).size(); i++) {
            ChangeNode a = aligned.get(0).get(i);
            ChangeNode b = aligned.get(1).get(i);
            if (a == null || b == null) {
                result.add(a != null ? a : b);
            } else if (a.getChangeType() == ChangeType.MODIFIED && b.getChangeType() == ChangeType.MODIFIED) {
                ((AbstractChangeNode) a).setChildren(mergeLists(((AbstractChangeNode) a).getChildren(), ((AbstractChangeNode) b).getChildren()));
                result.add(a);
            } else if (a.getChangeType() == ChangeType.NOT_MODIFIED && (a.getStyleChanges() == null || a.getStyleChanges().length == 0)) {
                result.add(b);
            } else {
                result.add(a);
            }
        }
        return result;
    }
}
