/*
 * Merges integer sequences that share items into longer sequences, using a union-find over
 * sequence ids. addSequence records each sequence as its own root and indexes it under every item
 * it contains. mergeClusters then visits each item and, through mergeGroup, joins the current root
 * sequences of all sequences listed under it. Parent links point replaced ids at the merged
 * sequence, findRoot follows and compresses them, and nodes ends up holding the surviving
 * sequences that getNodes exposes.
 */
package com.belvovio.comparison.internal.c.a.cd.f.merge;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

import java.util.Objects;

public class SequenceMerger {
    private Dictionary2<Integer, IdentifiedSequence> nodes = new Dictionary2();
    /**
     * Maps an item value to the sequences containing it, keyed by sequence id, so an item repeated
     * within one sequence registers that sequence once.
     */
    private Dictionary2<Integer, Dictionary2<Integer, IdentifiedSequence>> sequencesByItem = new Dictionary2();
    /**
     * Union-find link from a sequence id to the id that replaced it; a root maps to itself.
     */
    private Dictionary2<Integer, Integer> parents = new Dictionary2();

    public SequenceMerger()
    {
        // Ids come from a static counter in IdentifiedSequence, so each new merger restarts them
        // at 0.
        IdentifiedSequence.resetIds();
    }

    public final Dictionary2.ValueCollection<Integer, IdentifiedSequence> getNodes() {
        return nodes.getValues();
    }

    public final void addSequence(Integer[] items) {
        if (items == null) {
            return;
        }

        // Each call makes a fresh id, so adding the same items twice gives two separate sequences.
        IdentifiedSequence identifiedSequence = new IdentifiedSequence(items);

        if (!nodes.containsKey(identifiedSequence.getId())) {
            nodes.addItem(identifiedSequence.getId(), identifiedSequence);
        }

        parents.set_Item(identifiedSequence.getId(), identifiedSequence.getId());
        for (int item : items) {
            if (!sequencesByItem.containsKey(item)) {
                sequencesByItem.addItem(item, new Dictionary2<Integer, IdentifiedSequence>());
            }

            if (!sequencesByItem.get_Item(item).containsKey(identifiedSequence.getId())) {
                sequencesByItem.get_Item(item).addItem(identifiedSequence.getId(), identifiedSequence);
            }
        }
    }

    public final void mergeClusters() {
        Dictionary2.Enumerator enumerator = sequencesByItem.iterator();
        try {
            while (enumerator.hasNext()) {
                KeyValuePair2 pairedItem = enumerator.nextEntry();
                IdentifiedSequence mergedSequence = mergeGroup((Integer) pairedItem.getKey(), (Dictionary2) pairedItem.getValue());
                if (mergedSequence != null) {
                    // A result already in nodes is an existing sequence that was not merged. A new
                    // id means at least one join happened, so the merged sequence is stored and
                    // this item's group is emptied.
                    if (!nodes.containsKey(mergedSequence.getId())) {
                        nodes.addItem(mergedSequence.getId(), mergedSequence);
                        ((Dictionary2) pairedItem.getValue()).clear();
                    }
                }
            }
        } finally {
            if (TypeUtils.implementsType(enumerator, Disposable.class)) {
                enumerator.dispose();
            }
        }
    }

    // Follows parent links to the root and then points every visited id straight at it.
    private int findRoot(int updatedId) {
        int parent = 0;
        int compressionKey = updatedId;
        Dictionary2 compressionSet = new Dictionary2<>();
        while (true) {
            Integer paramOut[] = {parent};
            boolean isRootFound = parents.tryGetValue(compressionKey, paramOut);
            parent = paramOut[0];
            if (isRootFound) {
                if (parent == compressionKey) {
                    break;
                }

                compressionSet.addItem(compressionKey, parent);
                compressionKey = parent;
            } else {
                // An id with no parent entry gives -1.
                parent = -1;
                return parent;
            }
        }

        // Links are only rewritten when the walk had more than one step. For the chain 1 -> 4 -> 6
        // -> 6, the set holds 1->4 and 4->6, so id 1 is repointed to 6 while 4 already points
        // there.
        if (compressionSet.size() > 1) {
            Dictionary2.Enumerator enumerator = compressionSet.iterator();
            try {
                while (enumerator.hasNext()) {
                    KeyValuePair2 compressedItem = enumerator.nextEntry();
                    if (((Integer) compressedItem.getValue()).intValue() != parent) {
                        ((Dictionary2) parents).set_Item(compressedItem.getKey(), parent);
                    }
                }
            } finally {
                if (TypeUtils.implementsType(enumerator, Disposable.class)) {
                    enumerator.dispose();
                }
            }
        }

        return parent;
    }

    private IdentifiedSequence mergeGroup(int _number, Dictionary2<Integer, IdentifiedSequence> group) {
        IdentifiedSequence root = null;
        Dictionary2.Enumerator enumerator = group.iterator();
        try {
            while (enumerator.hasNext()) {
                KeyValuePair2 seq = enumerator.nextEntry();
                // The sequence may already have been merged away, so its root id is looked up in
                // nodes. If no sequence is stored under that id, including the -1 case, the
                // original sequence is used.
                int r = findRoot(((IdentifiedSequence) seq.getValue()).getId());
                IdentifiedSequence[] paramOut = {null};
                boolean isNotFound = !nodes.tryGetValue(r, paramOut);
                IdentifiedSequence sequence = paramOut[0];
                if (isNotFound)
                {
                    sequence = (IdentifiedSequence) seq.getValue();
                }
                if (root == null) {
                    root = sequence;
                } else {
                    if (root.getId() != sequence.getId()) {
                        Integer[] mergedSequenceItems = joinSequences(root.getItems(), sequence.getItems(), _number);
                        // Sequences that cannot be joined on this item are skipped, and root stays
                        // unchanged.
                        if (mergedSequenceItems == null)
                            continue;
                        IdentifiedSequence mergedSequence = new IdentifiedSequence(mergedSequenceItems);
                        nodes.removeItemByKey(root.getId());
                        nodes.removeItemByKey(sequence.getId());
                        // Both old ids and the new id are linked in parents so later findRoot
                        // calls reach the merged sequence. The new sequence is not put into nodes
                        // here; mergeClusters adds the final root.
                        parents.set_Item(root.getId(), mergedSequence.getId());
                        parents.set_Item(sequence.getId(), mergedSequence.getId());
                        parents.set_Item(mergedSequence.getId(), mergedSequence.getId());
                        root = mergedSequence;
                    }
                }
            }
        } finally {
            if (TypeUtils.implementsType(enumerator, Disposable.class)) {
                enumerator.dispose();
            }
        }

        return root;
    }

    // Splices B into A at the position of the shared item.
    private Integer[] joinSequences(Integer[] A, Integer[] B, final Integer _number) {
        if (A == null || B == null)
            return null;
        // Finds the first position of the shared item in each array; if either array lacks it,
        // null is returned.
        int indexA = ArrayUtils.findIndex(ArrayUtils.toEnumerable(A), new Predicate2<Integer>() { @Override public boolean test(Integer x) { return Objects.equals(x, _number); }});
        int indexB = ArrayUtils.findIndex(ArrayUtils.toEnumerable(B), new Predicate2<Integer>() { @Override public boolean test(Integer x) { return Objects.equals(x, _number); }});
        if (indexA != -1 && indexB != -1) {
            // The result keeps every element of both inputs, so the shared item appears twice. For
            // example, A = [1, 2, 3] and B = [4, 2, 5] joined on 2 give [1, 2, 5, 4, 2, 3]: A up
            // to the item, B after it, B up to it, then the rest of A.
            Integer[] mergedSequenceItems = new Integer[A.length + B.length];
            ArrayUtils.copy(A, 0, mergedSequenceItems, 0, indexA + 1);
            ArrayUtils.copy(B, indexB + 1, mergedSequenceItems, indexA + 1, B.length - (indexB + 1));
            ArrayUtils.copy(B, 0, mergedSequenceItems, indexA + B.length - indexB, indexB + 1);
            ArrayUtils.copy(A, indexA + 1, mergedSequenceItems, indexA + B.length + 1, A.length - (indexA + 1));
            return mergedSequenceItems;
        } else {
            return null;
        }
    }
}
