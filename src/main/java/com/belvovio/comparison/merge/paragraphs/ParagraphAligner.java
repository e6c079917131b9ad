/*
 * Aligns two paragraph lists by handing them to SequenceAligner with a score callback and an
 * equality callback. The score callback first orders items by class name through ContentComparer.
 * For two Blocks it then compares their normalized text under the options' word pattern and
 * character ranges. The equality callback uses equals. runAlignment stores the options in a field
 * before aligning because compareNodes reads that field on every callback, and any failure is
 * logged and rethrown as AlignmentException.
 */
package com.belvovio.comparison.merge.paragraphs;

import com.belvovio.comparison.common.ContentComparer;
import com.belvovio.comparison.common.SequenceAligner;
import com.belvovio.comparison.common.exceptions.AlignmentException;
import com.belvovio.comparison.model.Block;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;

import java.util.List;

public class ParagraphAligner
{
    /**
     * Set by each runAlignment call and read by compareNodes; it stays null until the first
     * alignment.
     */
    private CompareOptions compareOptions;



    private <T> int compareNodes(T a, T b)
    {
    	ContentComparer comparer = new ContentComparer(compareOptions);
        // A nonzero class-name result decides the score by itself, so content is compared only for
        // items whose class names compare equal.
        int result = comparer.compareByClassName(a, b);
        if (result != 0)
        {
            return result;
        }
        if ((b instanceof Block) && (a instanceof Block))
        {
        	Block source = (Block) a;
        	Block block = (Block) b;
            return comparer.compareContent(StringUtil.normalize(source
                            .getText()),
                    StringUtil.normalize(block.getText()),
                    compareOptions.getWordPattern(), compareOptions
                            .getCharacterRanges(), false, 12, true);
        }
        // Items that pass the class-name check but are not both Blocks score 0.
        return 0;
    }


    public final List<Block>[] alignParagraphs(List<Block> sourceA, List<Block> sourceB,
    				CompareOptions compareOptions) {

        try
        {
            return runAlignment(sourceA, sourceB, compareOptions);
        }

        catch (Exception e)
        {
            String message = "fbba607ebe1a - Fatal error in Aligner";
            ComparisonLogger.error(e, message);
            throw new AlignmentException("Error occurred in align document's paragraphs");
        }
    }


    public final <T> boolean itemsEqual(T a, T b)
    {
        return a.equals(b);
    }


    private List<Block>[] runAlignment(List<Block> paragraphsA, List<Block> paragraphsB, CompareOptions options) {
        this.compareOptions = options;

        List<List<Block>> result = new SequenceAligner<Block>(new SequenceAligner.ScoreFunction() {
            public int compareBlocks(Block item1, Block item2)
            {
                return ParagraphAligner.this.compareNodes(item1, item2);
            }

            @Override
            public int invoke(Object item1, Object item2)
            {
                return compareBlocks((Block) item1, (Block) item2);
            }

        }, new SequenceAligner.EqualityTest() {
            public boolean blocksEqual(Block item1, Block item2)
            {
                return ParagraphAligner.this.itemsEqual(item1, item2);
            }

            @Override
            public boolean invoke(Object item1, Object item2)
            {
                return blocksEqual((Block) item1, (Block) item2);
            }
        }).align(paragraphsA, paragraphsB);
        // ParagraphComparator reads element 0 as the aligned first list and element 1 as the
        // aligned second, with null entries marking gaps.
        return result.toArray(new List[0]);
    }
}
