package com.belvovio.comparison.words.align;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.utils.common.CollectionUtils;
import com.belvovio.comparison.words.api.NodeFactory;
import com.belvovio.comparison.words.api.nodes.AbstractChangeNode;
import com.belvovio.comparison.words.api.nodes.ChangeNode;
import com.belvovio.comparison.words.api.nodes.MutableParagraph;

import java.util.List;

public class IntermediateParagraphInserter {
    private final CompareOptions options;

    public IntermediateParagraphInserter(CompareOptions options) {
        this.options = options;
    }

    /**
     * Any failure is logged and replaced by ComparisonFailedException, so the original exception
     * appears only in the log.
     */
    public final void addIntermediateParagraphs(List<ChangeNode> newNodes, NodeFactory factory) {
        try {
            insertIntermediateParagraphs(newNodes, factory);
        } catch (Exception exceptionF) {
            ComparisonLogger.error(exceptionF, "2d2f76b10be8 - Fatal error in AddIntermediateParagraphs: {}", exceptionF.getMessage());
            throw new com.belvovio.comparison.common.exceptions.AlignmentException();
        }
    }

// Walks over pairs of neighbouring paragraphs. Where the old paragraph ends with inserted (or deleted)
// runs and the new one starts with deleted (or inserted) runs, those parts are compared and a merged
// paragraph marked as modified is inserted between them.
    public final void insertIntermediateParagraphs(List<ChangeNode> children, NodeFactory factory)
    {
        WordDivision division = new WordDivision(factory);

        // The loop starts at 1 because each node is paired with its predecessor. The size is
        // re-read on every pass because merging inserts into the list.
        for (int i = 1; i < children.size(); i++)
        {
            AbstractChangeNode newParagraph = (AbstractChangeNode) (children.get(i));
            AbstractChangeNode oldParagraph = (AbstractChangeNode) (children.get(i - 1));

            if ((newParagraph != null) && 
                BoolUtils.anyTrue(newParagraph.getChangeType() != ChangeType.NOT_MODIFIED, 
                                  oldParagraph.getChangeType() != ChangeType.NOT_MODIFIED))
            {
                // Division runs whenever either paragraph of the pair is marked as changed, and
                // before the merge checks.
                division.divide(oldParagraph, newParagraph);
            }

            if ((newParagraph != null) && BoolUtils.allTrue(newParagraph instanceof MutableParagraph, 
                    oldParagraph instanceof MutableParagraph, !newParagraph.getChildren().isEmpty(), 
                    oldParagraph.getChildren().size() > 0))
            {
                // When the old paragraph ends INSERTED and the new one starts DELETED, the merge
                // uses insert=false. The reverse pairing uses insert=true.
                if (BoolUtils.allTrue(
                        newParagraph.getChildren().get(0)
                        .getChangeType() == ChangeType.DELETED, 
                        oldParagraph.getChildren().get(oldParagraph.getChildren().size() - 1).getChangeType() 
                        == ChangeType.INSERTED))
                {
                    // A single-element array so the merge can advance the loop index past an
                    // inserted paragraph.
                    int[] idx = {i};
                    mergeChangedParagraphs(oldParagraph, newParagraph, children, idx, false, factory);
                    i = idx[0];
                }
                else if (BoolUtils.allTrue(
                        newParagraph.getChildren().get(0).getChangeType() 
                        == ChangeType.INSERTED, 
                        oldParagraph.getChildren().get(oldParagraph.getChildren().size() - 1).getChangeType() 
                        == ChangeType.DELETED))
                {
                    int[] idx = {i};
                    mergeChangedParagraphs(oldParagraph, newParagraph, children, idx, true, factory);
                    i = idx[0];
                }
            }
        }
    }

    // Compares the changed tail of the old paragraph with the changed head of the new paragraph.
    // If they are similar enough, the copied parts are removed from both paragraphs and a merged
    // paragraph is inserted at i[0], which is then advanced.
    private void mergeChangedParagraphs(
            AbstractChangeNode oldParagraph,
            AbstractChangeNode newParagraph,
            List<ChangeNode> children,
            int[] i,
            boolean insert,
            NodeFactory factory)
    {
        // Marks where the changed tail of the old paragraph begins and where the changed head of
        // the new one ends.
        int lastIndexOfOldChild = findLastIndexNotOf(
            insert ? ChangeType.DELETED : ChangeType.INSERTED, oldParagraph);
        int firstIndexOfNewChild = findFirstIndexNotOf(
            insert ? ChangeType.INSERTED : ChangeType.DELETED, newParagraph);

        // The old tail's copy gets the opposite side flag to the new head's copy.
        MutableParagraph oldCopy = copyParagraphPart(oldParagraph, !insert, lastIndexOfOldChild + 1, 
                                                     oldParagraph.getChildren().size());
        MutableParagraph newCopy = copyParagraphPart(newParagraph, insert, 0, firstIndexOfNewChild);
        List<ChangeNode> result = new DocumentDiff().compare(oldCopy, newCopy, options, factory);

        // Get the total length of the child nodes and length of the changed parts to see how similar they are. 
        // If 80% or more of the total content changed then do not add it.
        int totalLength = 0;
        int changedLength = 0;
        for (ChangeNode node : result)
        {
            if (node.getChangeType() == ChangeType.DELETED ||
                node.getChangeType() == ChangeType.INSERTED ||
                node.getChangeType() == ChangeType.ADDED)
            {
                changedLength += StringUtil.normalize(node.getText()).length();
            }

            totalLength += StringUtil.normalize(node.getText()).length();
        }

        // For example, with totalLength 100, a changedLength of 79 merges and 80 does not. A
        // result with no text never merges.
        double threshold = 0.80;

        if ((changedLength < totalLength * threshold) && (totalLength != 0))
        {
            AbstractChangeNode insertedParagraph = selectParagraphOfSide(insert, oldCopy, newCopy);

            if (insertedParagraph != null)
            {
                insertedParagraph.setChildren(result);
                insertedParagraph.setChangeType(ChangeType.MODIFIED);

                // Remove the copied trailing nodes from the old paragraph.
                CollectionUtils.removeElements(oldParagraph.getChildren(), lastIndexOfOldChild + 1, 
                                               oldParagraph.getChildren().size() - lastIndexOfOldChild - 1);

                // Remove the copied leading nodes from the new paragraph.
                CollectionUtils.removeElements(newParagraph.getChildren(), 0, firstIndexOfNewChild);

                // Insert the merged paragraph before the new paragraph.
                children.add(i[0], insertedParagraph);
            }

            // The index advances whenever the parts are similar enough, even if no paragraph was
            // selected.
            i[0]++;
        }
    }

    private AbstractChangeNode selectParagraphOfSide(boolean insert, MutableParagraph oldCopy, 
                                                     MutableParagraph newCopy)
    {
        AbstractChangeNode node;
        if (insert)
            node = (newCopy instanceof AbstractChangeNode) ? (AbstractChangeNode)newCopy : null;
        else
            node = (oldCopy instanceof AbstractChangeNode) ? (AbstractChangeNode)oldCopy : null;

        return node;
    }

    // Returns a copy of the paragraph holding its children from startFrom to endAt,
    // with "\r" set before or after them.
    private static MutableParagraph copyParagraphPart(
            AbstractChangeNode node,
            boolean isInserted,
            int startFrom,
            int endAt)
    {
        // The copy is the paragraph returned by getNextParagraph, reset and refilled, so node must
        // be a MutableParagraph. "\r" is set before the nodes when isInserted is true, and after
        // them otherwise.
        MutableParagraph paragraph = (MutableParagraph) ((MutableParagraph) node).getNextParagraph();
        paragraph.reset();

        if (isInserted)
        {
            paragraph.setStyleName("\r");
        }

        for (int i = startFrom; i < endAt; i++)
        {
            paragraph.insertNode(node.getChildren().get(i), true);
        }

        if (!isInserted)
        {
            paragraph.setStyleName("\r");
        }

        // Mark all nodes of the copy as not modified.
        for (ChangeNode node1 : paragraph)
        {
            node1.setChangeType(ChangeType.NOT_MODIFIED);
        }

        return paragraph;
    }

    /**
     * Returns -1 when every child has the given type or there are no children.
     */
    private static int findLastIndexNotOf(ChangeType changeType, AbstractChangeNode node)
    {
        for (int i = node.getChildren().size() - 1; i >= 0; i--)
        {
            if (node.getChildren().get(i).getChangeType() != changeType)
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the child count when every child has the given type, so the leading range takes
     * them all.
     */
    private static int findFirstIndexNotOf(ChangeType changeType, AbstractChangeNode node)
    {
        for (int i = 0; i < node.getChildren().size(); i++)
        {
            if (node.getChildren().get(i).getChangeType() != changeType)
            {
                return i;
            }
        }
        return node.getChildren().size();
    }
}
