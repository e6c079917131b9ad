/*
 * Merges the header and footer groups of several compared documents into one list by folding them
 * pairwise from left to right. compareHeadersFooters first stores the CoordinateCalculator,
 * because mergeModified needs it to build merged groups. Each two-list walk follows the
 * ChangeHelper rules. A group that is MODIFIED on either side is rebuilt from both groups' blocks
 * by ParagraphMerger. Any exception is logged and rethrown as DocumentComparisonException.
 */
package com.belvovio.comparison.postprocess;

import com.belvovio.comparison.common.exceptions.DocumentComparisonException;
import com.belvovio.comparison.model.Block;
import com.belvovio.comparison.model.CoordinateCalculator;
import com.belvovio.comparison.model.Group;
import com.belvovio.comparison.merge.paragraphs.ParagraphMerger;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.result.ChangeType;

import java.util.ArrayList;
import java.util.List;

public class MultiHeaderFooterComparer {
    
    private CoordinateCalculator context;
    
    public final List<Group> compareHeadersFooters(List<List<Group>> headerFooters,
			CoordinateCalculator context) {
        try {
        	this.context = context;

            return mergePairwise(headerFooters);
        }
        catch (Exception ex) {
        	ComparisonLogger.error(ex, "1e73938cf21d - Fatal error in MultiCompareHeadersFooters");
        	throw new DocumentComparisonException("Error occurred in multi comparing PDF documents", ex);
        }

    }
    
    private List<Group> mergePairwise(List<List<Group>> headerFooters) {
        // An empty outer list makes get(0) throw, which reaches the caller wrapped as
        // DocumentComparisonException; a single list is returned unchanged.
        List<Group> result = headerFooters.get(0);
        for (int i = 1; i < headerFooters.size(); i++) {
            result = mergeTwoLists(result, headerFooters.get(i));
        }

        return result;
    }
        
    private List<Group> mergeTwoLists(List<Group> list1, List<Group> list2) {
        	List<Group> mergedList = new ArrayList<Group>();
    		int[] indices = new int[] { 0, 0 };
            while (indices[0] < list1.size() && indices[1] < list2.size()) {
                // Insertions are taken before modifications, so an INSERTED group beside a
                // MODIFIED one is emitted alone and the MODIFIED group waits for the next step.
                if (ChangeHelper.hasChangeType(list1.get(indices[0]), list2.get(indices[1]), ChangeType.INSERTED)) {
                    ChangeHelper.addInsertedPair(list1.get(indices[0]), list2.get(indices[1]), indices, mergedList);
                } else if (ChangeHelper.hasChangeType(list1.get(indices[0]), list2.get(indices[1]), ChangeType.MODIFIED)) {
                	Group mergedModified = mergeModified(list1.get(indices[0]), list2.get(indices[1]));
                	mergedList.add(mergedModified);
                    indices[0]++;
                    indices[1]++;
                } else if (ChangeHelper.hasSameChangeType(list1.get(indices[0]), list2.get(indices[1]))) {
                    mergedList.add(list1.get(indices[0]));
                    indices[0]++;
                    indices[1]++;
                } else {
                    ChangeHelper.addDeletedPair(list1.get(indices[0]), list2.get(indices[1]), indices, mergedList);
                }
            }
            ChangeHelper.appendRemainder(list1, list2, mergedList, indices);
            
        	return mergedList;
    }
    
    private Group mergeModified(Group paragraph1, Group paragraph2) {
        List<List<Block>> blockPieces = new ArrayList<List<Block>>();
        blockPieces.add(paragraph1.getBlocks());
        blockPieces.add(paragraph2.getBlocks());

        List<Block> mergedBlocks = new ParagraphMerger().mergeParagraphs(blockPieces, context);
        return createMergedElement(paragraph1, mergedBlocks);
	}

	private Group createMergedElement(Group paragraph1, List<Block> blocks) {
		// Page index, bounds and kind come from the first group; the change type is derived from
		// the merged blocks.
		Group merged = context.createGroup(blocks);
		merged.setPageIndex(paragraph1.getPageIndex());
		merged.setBounds(paragraph1.getBounds());
		merged.setChangeType(resolveChangeType(blocks));
		merged.setKind(paragraph1.getKind());
		return merged;
	}

	/**
	 * Empty gives NOT_MODIFIED; otherwise the first ChangeType, in declaration order, shared by
	 * every block is used, else MODIFIED. For example, [INSERTED, INSERTED] gives INSERTED and
	 * [INSERTED, DELETED] gives MODIFIED.
	 */
	private static ChangeType resolveChangeType(List<Block> blocks) {
		if (blocks.isEmpty()) {
			return ChangeType.NOT_MODIFIED;
		}

		for (ChangeType type : ChangeType.values()) {
			if (allHaveType(blocks, type)) {
				return type;
			}
		}

		return ChangeType.MODIFIED;
	}

	private static boolean allHaveType(List<Block> blocks, ChangeType changeType) {
		for (Block block : blocks) {
			if (block.getChangeType() != changeType) {
				return false;
			}
		}

		return true;
	}

}
