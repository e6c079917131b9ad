/*
 * Smooths out space-only differences where two neighbouring changed blocks meet. It then hands
 * each pair of neighbours with a change to a TopologyRasterizer built on the shared
 * CoordinateCalculator. normalizeSpacing walks adjacent block pairs. adjustSpaceChanges collects
 * the inserted or deleted runs, plus single-space runs, at the end of the earlier block and the
 * start of the later one, splits both with Tokenizer.splitChars, and matchSpaceWords compares the
 * tokens. When they match, the trim methods remove the matching runs from one block and mark the
 * facing runs of the other NOT_MODIFIED. They may also remove an emptied block from the list.
 */
package com.belvovio.comparison.postprocess;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.Tokenizer;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.model.Block;
import com.belvovio.comparison.model.ChangeDetail;
import com.belvovio.comparison.model.CoordinateCalculator;
import com.belvovio.comparison.result.ChangeType;

import java.util.ArrayList;
import java.util.List;

public class SpaceChangeNormalizer {
    
    private final CoordinateCalculator context;

    public SpaceChangeNormalizer(CoordinateCalculator context) {
    	this.context = context;
    }
    
    public final void normalizeSpacing(final List<Block> blocks)
    {
    	TopologyRasterizer wordExtractor = new TopologyRasterizer(context);
    	
        // A single block has no neighbour, so it goes through processBlock alone; the pair loop
        // below then does nothing.
        if (blocks.size() == 1)
        {
            wordExtractor.processBlock(blocks.get(0));
        }

        for (int i = 1; i < blocks.size(); i++)
        {
            Block block = blocks.get(i);
            Block previousBlock = blocks.get(i - 1);

            // Space adjustment needs a MODIFIED block on one side and a changed block on the
            // other. Previous MODIFIED with current INSERTED qualifies, but two INSERTED blocks do
            // not.
            if (BoolUtils.allTrue(block.getChangeType() != ChangeType.NOT_MODIFIED, previousBlock.getChangeType() == ChangeType.MODIFIED)
                    || BoolUtils.allTrue(block.getChangeType() == ChangeType.MODIFIED, previousBlock.getChangeType() != ChangeType.NOT_MODIFIED))
            {
                adjustSpaceChanges(previousBlock, block, blocks, i);
            }

            // Runs after the space step, so the rasterizer sees runs as trimmed or re-marked
            // there; a pair is skipped only when both blocks are NOT_MODIFIED.
            if (BoolUtils.anyTrue(block.getChangeType() != ChangeType.NOT_MODIFIED, previousBlock.getChangeType() != ChangeType.NOT_MODIFIED))
            {
            	wordExtractor.processBlockPair(previousBlock, block, blocks, i);
            }
        }
    }

    private void adjustSpaceChanges(Block block1, Block block2, List<Block> blocks, int currentIndex) {
        Tokenizer tokenizer = new Tokenizer();
        String context1 = null;
        String context2 = null;
        List<String> words1 = new ArrayList<String>();
        List<String> words2 = new ArrayList<String>();

        if (BoolUtils.allTrue(!block1.getRuns().isEmpty(), !block2.getRuns().isEmpty()))
        {
            // Only a trailing INSERTED or DELETED run starts collection; otherwise words1 stays
            // empty and matchSpaceWords cannot trim.
            if (BoolUtils.anyTrue(block1.getRuns().get(block1.getRuns().size() - 1).getChangeType() == ChangeType.INSERTED,
                    block1.getRuns().get(block1.getRuns().size() - 1).getChangeType() == ChangeType.DELETED))
            {
                int newNumber = 1;
                // Walks backwards from the last run while runs share its change type or are a
                // single space, joining their text with StringHelper.ae; the index check stops at
                // the first run.
                while (BoolUtils.anyTrue(block1.getRuns().get(block1.getRuns().size() - newNumber).getChangeType() == block1.getRuns().get(block1.getRuns().size() - 1)
                        .getChangeType(),
                        " ".equals(block1.getRuns().get(block1.getRuns().size() - newNumber).getText())))
                {
                    context1 = StringHelper.ae(block1.getRuns().get(block1.getRuns().size() - newNumber).getText(), context1);

                    if (block1.getRuns().size() - newNumber <= 0)
                    {
                        break;
                    }

                    newNumber++;
                }

                words1 = tokenizer.splitChars(context1);
                if (StringHelper.cf(words1.get(0), " "))
                {
                    words1.remove(0);
                }
            }

            int newNumber2 = 0;
            // Mirrors the walk above from the first run forward, joining text with StringHelper.cG
            // and stopping at the last run; no space token is dropped here.
            if (BoolUtils.anyTrue(block2.getRuns().get(0).getChangeType() == ChangeType.INSERTED,
                    block2.getRuns().get(0).getChangeType() == ChangeType.DELETED))
            {
                while (BoolUtils.anyTrue(block2.getRuns().get(newNumber2).getChangeType() == block2.getRuns().get(0).getChangeType(),
                        " ".equals(block2.getRuns().get(newNumber2).getText())))
                {
                    context2 = StringHelper.cG(context2, (block2.getRuns().get(newNumber2).getText()));

                    if (newNumber2 >= block2.getRuns().size() - 1)
                    {
                        break;
                    }

                    newNumber2++;
                }

                words2 = tokenizer.splitChars(context2);
            }

            matchSpaceWords(block1, block2, words1, words2, blocks, currentIndex);
        }
    }

    /**
     * Trimming happens only when both lists have the same non-zero length and every token pair
     * passes StringHelper.cf. Two empty lists leave the flag false.
     */
    private void matchSpaceWords(Block block1, Block block2, List<String> words1, List<String> words2, List<Block> blocks, int currentIndex) {
        boolean allSpaceWordsTheSame = false;
        if (words1.size() == words2.size())
        {
            for (int j = 0; j < words1.size(); j++)
            {
                if (!StringHelper.cf(words1.get(j), words2.get(j)))
                {
                    allSpaceWordsTheSame = false;
                    break;
                }
                allSpaceWordsTheSame = true;
            }
        }

        if (allSpaceWordsTheSame)
        {
            // The shared token count bounds how many runs the trim methods remove.
            dispatchSpaceTrim(block1, block2, words1.size(), blocks, currentIndex);
        }
    }

    private static void dispatchSpaceTrim(Block block1, Block block2, int wordLength, List<Block> blocks, int currentIndex) {
        // Reaching here means words1 was filled, so block1 ends with an INSERTED or DELETED run;
        // anything but DELETED is the inserted case.
        if (block1.getRuns().get(block1.getRuns().size() - 1).getChangeType() == ChangeType.DELETED)
        {
            trimDeletedSpaces(block1, block2, blocks, wordLength, currentIndex);
        }
        else
        {
            trimInsertedSpaces(block1, block2, blocks, wordLength, currentIndex);
        }
    }

    private static void trimInsertedSpaces(Block block1, Block block2, List<Block> blocks, int wordLength, int currentIndex) {
        int i = 0;
        // Removes up to wordLength leading runs of the later block that are DELETED or a single
        // space; i ends as the count removed, since the loop breaks before incrementing.
        for (; i < wordLength; i++)
        {
            if (block2.getRuns().isEmpty())
            {
                break;
            }

            ChangeDetail change = block2.getRuns().get(0);
            if (change != null && (change.getChangeType() == ChangeType.DELETED || " ".equals(change.getText())))
            {
                block2.getRuns().remove(0);
            }
            else
            {
                break;
            }
        }

        // An emptied later block is removed from the list at currentIndex, and the earlier block
        // is left as it was.
        if (block2.getRuns().isEmpty())
        {
            if (currentIndex >= 0 && currentIndex < blocks.size())
            {
                blocks.remove(currentIndex);
            }

            return;
        }
        else
        {
            // Otherwise up to i trailing runs of the earlier block that are INSERTED or a space
            // become NOT_MODIFIED, stopping at the first other run; two removed runs re-mark at
            // most the last two.
            for (int j = 1; j <= i; j++)
            {
                if (block1.getRuns().size() - j < 0)
                {
                    break;
                }

                ChangeDetail change = block1.getRuns().get(block1.getRuns().size() - j);
                if (change != null && (change.getChangeType() == ChangeType.INSERTED || " ".equals(change.getText())))
                {
                    change.setChangeType(ChangeType.NOT_MODIFIED);
                }
                else
                {
                    break;
                }
            }
        }
    }

    private static void trimDeletedSpaces(Block block1, Block block2, List<Block> blocks, int wordLength, int currentIndex) {
        int trimmedNumber = 0;
        // Removes up to wordLength trailing runs of the earlier block that are DELETED or a single
        // space, counting them in trimmedNumber.
        while (trimmedNumber < wordLength)
        {
            if (block1.getRuns().isEmpty())
            {
                break;
            }

            ChangeDetail change = block1.getRuns().get(block1.getRuns().size() - 1);
            if (change != null && (change.getChangeType() == ChangeType.DELETED || " ".equals(change.getText())))
            {
                block1.getRuns().remove(block1.getRuns().size() - 1);
                trimmedNumber++;
            }
            else
            {
                break;
            }
        }

        // An emptied earlier block is removed at currentIndex - 1; unlike the inserted case, the
        // later block's leading runs are still re-marked below.
        if (block1.getRuns().isEmpty())
        {
            if (currentIndex - 1 >= 0 && currentIndex - 1 < blocks.size())
            {
                blocks.remove(currentIndex - 1);
            }
        }

        // Re-marks at most trimmedNumber leading runs, bounded by the later block's size, stopping
        // at the first run that is neither INSERTED nor a space.
        for (int j = 0; j < Math.min(trimmedNumber, block2.getRuns().size()); j++)
        {
            ChangeDetail change = block2.getRuns().get(j);
            if (change != null && (change.getChangeType() == ChangeType.INSERTED || " ".equals(change.getText())))
            {
                change.setChangeType(ChangeType.NOT_MODIFIED);
            }
            else
            {
                break;
            }
        }
    }
}
