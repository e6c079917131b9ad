package com.belvovio.comparison.text.comparing;

import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.text.model.Node2;
import com.belvovio.comparison.text.model.NodeFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Merges the line comparisons of one source with several targets, each made by Comparer with
 * changed lines off, so that every source line stands in each of them once, kept or deleted.
 */
public class MultiComparer {

    /**
     * Before each source line come the lines each target inserted there, target by target. The
     * source line itself is a new node, DELETED when any target deleted it, else NOT_MODIFIED.
     */
    public final List<Node2> compareAll(List<List<Node2>> comparisons, NodeFactory factory) {
        List<Node2> merged = new ArrayList<>();
        int[] positions = new int[comparisons.size()];
        while (true) {
            for (int k = 0; k < comparisons.size(); k++) {
                List<Node2> nodes = comparisons.get(k);
                while (positions[k] < nodes.size() && nodes.get(positions[k]).getChangeType() == ChangeType.INSERTED) {
                    merged.add(nodes.get(positions[k]++));
                }
            }
            if (positions[0] >= comparisons.get(0).size()) {
                return merged;
            }
            Node2 line = factory.createNode();
            line.setText(comparisons.get(0).get(positions[0]).getText());
            line.setChangeType(ChangeType.NOT_MODIFIED);
            for (int k = 0; k < comparisons.size(); k++) {
                if (comparisons.get(k).get(positions[k]++).getChangeType() == ChangeType.DELETED) {
                    line.setChangeType(ChangeType.DELETED);
                }
            }
            merged.add(line);
        }
    }
}
