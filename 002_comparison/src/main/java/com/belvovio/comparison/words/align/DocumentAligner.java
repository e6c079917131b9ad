/*
 * Aligns the child nodes of a source and a target document into two parallel lists, where a null
 * on one side marks a node left unpaired. alignNodes runs a SequenceAligner with computeNodeScore
 * as scorer and haveSameText as equality test. Then, if the source holds a paragraph,
 * fixUnmatchedParagraphs folds unpaired paragraphs into a neighbouring pair. alignLinks aligns
 * NodeSequence lists by computeLinkScore, and alignCells pairs table cells from a ready map of
 * operations. Scoring callbacks read the match pattern and the selected cell indexes from instance
 * fields. The three wrapper methods turn an exception into two empty lists and an increment of
 * ChildIndex[0].
 */
package com.belvovio.comparison.words.align;

import com.belvovio.comparison.common.changes.StyleChangeInfo;
import com.belvovio.comparison.common.comparisonsettings.ComparisonSettings;
import com.belvovio.comparison.common.diff.EditDistance;
import com.belvovio.comparison.common.diff.SequenceAligner;
import com.belvovio.comparison.common.diff.TextMatchScorer;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.ms.a.J;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.a.aa;
import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.internal.c.a.ms.a.f_2;
import com.belvovio.comparison.internal.c.a.ms.a.y;
import com.belvovio.comparison.words.contracts.CellLookup;
import com.belvovio.comparison.words.contracts.enums.ComparisonShapeType;
import com.belvovio.comparison.words.contracts.nodes.ComparisonNodeBase;
import com.belvovio.comparison.words.contracts.nodes.IComparisonBody;
import com.belvovio.comparison.words.contracts.nodes.IComparisonCell;
import com.belvovio.comparison.words.contracts.nodes.IComparisonColumn;
import com.belvovio.comparison.words.contracts.nodes.IComparisonDocument;
import com.belvovio.comparison.words.contracts.nodes.IComparisonField;
import com.belvovio.comparison.words.contracts.nodes.IComparisonHeaderFooter;
import com.belvovio.comparison.words.contracts.nodes.IComparisonNode;
import com.belvovio.comparison.words.contracts.nodes.IComparisonParagraph;
import com.belvovio.comparison.words.contracts.nodes.IComparisonRow;
import com.belvovio.comparison.words.contracts.nodes.IComparisonRun;
import com.belvovio.comparison.words.contracts.nodes.IComparisonSection;
import com.belvovio.comparison.words.contracts.nodes.IComparisonShape;
import com.belvovio.comparison.words.contracts.nodes.IComparisonSpecialNode;
import com.belvovio.comparison.words.contracts.nodes.IComparisonTable;

import java.util.Iterator;

/**
 * Keeps state across calls: the match pattern, set on the first alignNodes call, and the selected
 * cell indexes, which only alignNodesWithSelection sets and nothing clears. Later alignments on
 * the same instance therefore still score rows and columns by those indexes.
 */
public class DocumentAligner {

    ///#region Private fields

    private com.belvovio.comparison.internal.c.a.ms.a.i.a.a_2 scoreCalculator;
    /**
     * Indexes of the cells whose text stands for a source row or column during scoring; when
     * either index array is non-null, computeNodeScore scores rows and columns only by the
     * selected cells.
     */
    private int[] sourceCellIndexes;
    /**
     * Counterpart of sourceCellIndexes for target rows and columns; it may be null while the
     * source array is set, and it is then still passed to getTextFromSelectedCells.
     */
    private int[] targetCellIndexes;

    ///#endregion Private fields

    ///#region Public

    /**
     * Scores how well two nodes match.
     *
     * @param <T> some node type
     * @param source node from the source document
     * @param target node from the target document
     * @return alignment score of the pair
     */
    private <T> int computeNodeScore(T source, T target) {

        // A fresh scorer is made on each call, and every text comparison below goes through its
        // score method with the shared scoreCalculator.
        TextMatchScorer matchScorer = new TextMatchScorer();

        ///#region MatchScore / source = null / target = null
        {
            // Two missing nodes count as a match of 1, while one missing node scores -1, a far
            // milder penalty than the -20 given to nodes of different kinds.
            if (source == null && target == null) {
                ComparisonLogger.debug("source = null and target = null. return MatchScore.");
                return 1;
            }
            if (source == null) {
                ComparisonLogger.debug("source = null. return MismatchScore.");
                return -1;
            }
            if (target == null) {
                ComparisonLogger.debug("target = null. return MismatchScore.");
                return -1;
            }
        }
        ///#endregion MatchScore / source = null / target = null

        ///#region MaxGapPenalty / component is different nodes
        {
            // Nodes whose aa.aR names differ score -20 at once. Past this check, the branches
            // below test only the source's kind and convert the target with the same interface.
            if (!am.equals(aa.aR(source).getName(), aa.aR(target)
                    .getName())) {
                ComparisonLogger.debug("source type not equal to type of target. return MaxGapPenalty.");
                return -20;
            }
        }
        ///#endregion MaxGapPenalty / component is different nodes

        ///#region table, row, column, cell and section

        if ((com.belvovio.comparison.internal.c.a.ms.c.b.j(source, IComparisonTable.class) == true)
                || (com.belvovio.comparison.internal.c.a.ms.c.b.j(source, IComparisonRow.class) == true)
                || (com.belvovio.comparison.internal.c.a.ms.c.b.j(source, IComparisonColumn.class) == true)
                || (com.belvovio.comparison.internal.c.a.ms.c.b.j(source, IComparisonCell.class) == true)
                || (com.belvovio.comparison.internal.c.a.ms.c.b.j(source, IComparisonSection.class) == true)) {
            ComparisonLogger.debug("component is paragraph.");

            // If either conversion to ComparisonNodeBase yields null, this branch returns nothing
            // and control falls through to the checks below.
            ComparisonNodeBase sourceBlock = com.belvovio.comparison.internal.c.a.ms.c.b.g(source, ComparisonNodeBase.class);
            ComparisonNodeBase targetBlock = com.belvovio.comparison.internal.c.a.ms.c.b.g(target, ComparisonNodeBase.class);

            if ((sourceBlock != null) && (targetBlock != null)) {
                // While a cell selection is in place, rows and columns are scored only by the
                // selected cells' text, with forTable set to true. Tables, cells and sections
                // ignore the selection and go on to the whole-text score.
                if ((sourceCellIndexes != null) || (targetCellIndexes != null)) {

                    if (com.belvovio.comparison.internal.c.a.ms.c.b.j(sourceBlock, IComparisonRow.class) == true) {

                        return matchScorer.score
                                (
                                        am.trim((com.belvovio.comparison.internal.c.a.ms.c.b.g(sourceBlock, IComparisonRow.class)
                                                .getTextFromSelectedCells(sourceCellIndexes))),
                                        am.trim((com.belvovio.comparison.internal.c.a.ms.c.b.g(targetBlock, IComparisonRow.class)
                                                .getTextFromSelectedCells(targetCellIndexes))),
                                        scoreCalculator,
                                        true
                                );

                    } else if ((com.belvovio.comparison.internal.c.a.ms.c.b.j(sourceBlock, IComparisonColumn.class) == true)) {

                        return matchScorer.score
                                (
                                        am.trim((com.belvovio.comparison.internal.c.a.ms.c.b.g(sourceBlock, IComparisonColumn.class)
                                                .getTextFromSelectedCells(sourceCellIndexes))),
                                        am.trim((com.belvovio.comparison.internal.c.a.ms.c.b.g(targetBlock, IComparisonColumn.class)
                                                .getTextFromSelectedCells(targetCellIndexes))),
                                        scoreCalculator,
                                        true
                                );
                    }
                }

                // Rows and columns reach this point only when no cell selection is set. They still
                // get forTable true, while tables, cells and sections are scored with false.
                boolean forTable = false;
                if ((com.belvovio.comparison.internal.c.a.ms.c.b.j(source, IComparisonRow.class) == true)
                        || (com.belvovio.comparison.internal.c.a.ms.c.b.j(source, IComparisonColumn.class) == true)) {
                    forTable = true;
                }
                int val = matchScorer.score
                        (
                                am.trim((sourceBlock.getText())),
                                am.trim((targetBlock.getText())),
                                scoreCalculator,
                                forTable
                        );

                // Sections and tables get a bonus on top of the text score. If the scorer returns
                // 7, a section scores 12 and a table 17, while rows, columns and cells keep 7.
                if ((com.belvovio.comparison.internal.c.a.ms.c.b.j(source, IComparisonSection.class) == true)) {
                    return val + 5;
                }
                if ((com.belvovio.comparison.internal.c.a.ms.c.b.j(source, IComparisonTable.class) == true)) {
                    return val + 10;
                }
                return val;
            }
        }
        ///#endregion table, row, column, cell and section

        ///#region paragraph <-> paragraph
        if (com.belvovio.comparison.internal.c.a.ms.c.b.j(source, IComparisonParagraph.class) == true) {
            ComparisonLogger.debug("component is paragraph.");

            // Paragraph pairs are scored here only when both convert to ComparisonNodeBase;
            // otherwise control goes on to the shape check and the checks after it.
            ComparisonNodeBase sourceBlock = com.belvovio.comparison.internal.c.a.ms.c.b.g(source, ComparisonNodeBase.class);
            ComparisonNodeBase targetBlock = com.belvovio.comparison.internal.c.a.ms.c.b.g(target, ComparisonNodeBase.class);
            if ((sourceBlock != null) && (targetBlock != null)) {

                // getChildNodes(22, true) picks the children tested below; their arrays are read
                // by length, so both calls must return arrays rather than null.
                IComparisonNode[] sourceFields = (com.belvovio.comparison.internal.c.a.ms.c.b.g(source, IComparisonParagraph.class)).getChildNodes(22, true);
                IComparisonNode[] targetFields = (com.belvovio.comparison.internal.c.a.ms.c.b.g(target, IComparisonParagraph.class)).getChildNodes(22, true);

                // The pair scores 20 at once, skipping the text comparison, only when each
                // paragraph has exactly one such child and both are fields of type 33. Two
                // children on either side, or any other field type, lead to the text score below.
                if ((sourceFields.length == 1) && (targetFields.length == 1)) {
                    if (com.belvovio.comparison.internal.c.a.ms.c.b.g(sourceFields[0], IComparisonField.class)
                            .getFieldType() == 33) {
                        if (com.belvovio.comparison.internal.c.a.ms.c.b.g(targetFields[0], IComparisonField.class)
                                .getFieldType() == 33) {
                            return 20;
                        }
                    }
                }

                // Each compared string starts from the paragraph's getText result passed through
                // am.trim; the loops below then extend it with shape names.
                String sourceStr = am.trim(sourceBlock.getText());
                String targetStr = am.trim(targetBlock.getText());

                // shapes contribute their type name to the compared text
                Iterator<IComparisonNode> sourceChildren = (com.belvovio.comparison.internal.c.a.ms.c.b.g(source, IComparisonParagraph.class)).iterator();
                // Only direct children from the paragraph's iterator are visited. Each shape among
                // them adds the ComparisonShapeType name of its getShapeType value, so a paragraph
                // holding two shapes adds two names in child order.
                while (sourceChildren.hasNext()) {
                    IComparisonNode sourceChild = sourceChildren.next();
                    if (com.belvovio.comparison.internal.c.a.ms.c.b.j(sourceChild, IComparisonShape.class)) {
                        sourceStr = am.al(sourceStr, am.S(" ", (y.getName(ComparisonShapeType.class,
                                (com.belvovio.comparison.internal.c.a.ms.c.b.g(sourceChild, IComparisonShape.class)).getShapeType()))));
                    }
                }

                // The target paragraph is handled exactly like the source, so both strings are
                // built the same way before scoring.
                Iterator<IComparisonNode> targetChildren = (com.belvovio.comparison.internal.c.a.ms.c.b.g(target, IComparisonParagraph.class)).iterator();
                while (targetChildren.hasNext()) {
                    IComparisonNode targetChild = targetChildren.next();
                    if (com.belvovio.comparison.internal.c.a.ms.c.b.j(targetChild, IComparisonShape.class)) {
                        targetStr = am.al(targetStr, am.S(" ", (y.getName(ComparisonShapeType.class, (com.belvovio.comparison.internal.c.a.ms.c.b.g(targetChild, IComparisonShape.class)).getShapeType()))));
                    }
                }

                // This branch scores with forTable false, unlike the row and column cases.
                return matchScorer.score(sourceStr, targetStr, scoreCalculator, false);
            }
        }
        /// #endregion paragraph <-> paragraph

        ///#region shape
        if (com.belvovio.comparison.internal.c.a.ms.c.b.j(source, IComparisonShape.class) == true) {
            ComparisonLogger.debug("component is shape.");
            // The target is cast to IComparisonShape without a check of its own; only the source
            // was tested.
            IComparisonShape sourceShape = ((IComparisonShape) com.belvovio.comparison.internal.c.a.ms.c.b.bb(source));
            IComparisonShape targetShape = ((IComparisonShape) com.belvovio.comparison.internal.c.a.ms.c.b.bb(target));

            // Shapes with different getShapeType values score -20 whatever their text. Equal types
            // are scored on their text, with forTable false.
            if (sourceShape.getShapeType() == targetShape.getShapeType()) {
                return matchScorer.score(am.trim(sourceShape.getText()), am.trim(targetShape.getText()), scoreCalculator, false);
            } else {
                return -20;
            }
        }
        ///#endregion shape

        ///#region headers|footers
        if (com.belvovio.comparison.internal.c.a.ms.c.b.j(source, IComparisonHeaderFooter.class) == true) {
            // Header and footer nodes are not compared by content: the same isHeader value scores
            // 20, a different one -20.
            boolean sourceIsHeader = com.belvovio.comparison.internal.c.a.ms.c.b.g(source, IComparisonHeaderFooter.class).isHeader();
            boolean targetIsHeader = com.belvovio.comparison.internal.c.a.ms.c.b.g(target, IComparisonHeaderFooter.class).isHeader();
            if (sourceIsHeader == targetIsHeader) {
                return 20;
            } else {
                return -20;
            }
        }
        ///#endregion headers|footers

        ///#region Body
        if (com.belvovio.comparison.internal.c.a.ms.c.b.j(source, IComparisonBody.class) == true) {
            // A body pair gets the fixed 20 used elsewhere for a certain match, with no look at
            // content.
            return 20;
        }
        ///#endregion Body

        ///#region Document
        if (com.belvovio.comparison.internal.c.a.ms.c.b.j(source, IComparisonDocument.class) == true) {
            // Documents likewise score 20 regardless of content.
            return 20;
        }
        ///#endregion Document

        ///#region undefined component
        {
            // Reached by kinds not handled above, including nodes whose branch was skipped because
            // a ComparisonNodeBase conversion gave null. Here 0 sits between the match and
            // mismatch scores.
            ComparisonLogger.debug("component is undefined. return 0.");
            return 0;
        }
        ///#endregion undefined component
    }

    /**
     * Aligns two node lists, scoring rows and columns by the selected cells only.
     *
     * @param sourceList nodes of the source
     * @param targetList nodes of the target
     * @param settings ComparisonSettings object
     * @param ChildIndex error counter, incremented when alignment fails
     * @param sourceCellIndexes indexes of the selected source cells
     * @param targetCellIndexes indexes of the selected target cells
     * @return two aligned lists, source first
     */
    public <T extends IComparisonNode> GenericList<T> []alignNodesWithSelection(
            com.belvovio.comparison.internal.c.a.ms.a.a.a.h<T> sourceList,
            com.belvovio.comparison.internal.c.a.ms.a.a.a.h<T> targetList,
            ComparisonSettings settings,
            int[] ChildIndex,
            int[] sourceCellIndexes,
            int[] targetCellIndexes)
    {
        // The indexes are stored on the instance because the scoring callback built in alignNodes
        // receives only the two nodes. They stay set after this call returns.
        this.sourceCellIndexes = sourceCellIndexes;
        this.targetCellIndexes = targetCellIndexes;

        // Any exception from the alignment or from the paragraph merge that follows it ends up in
        // the catch below.
        try
        {
            return alignNodes
                    (
                            sourceList,
                            targetList,
                            settings,
                            ChildIndex
                    );
        }
        catch (Exception ex)
        {
            // The log line carries only the exception message.
            ComparisonLogger.fatal(am.S("Fatal error in Aligner", ex.getMessage()));

            // On failure the caller gets two empty lists, which look the same as the result of
            // aligning two empty inputs; ChildIndex[0] is the only sign of the error.
            GenericList<T>[] result = new GenericList[2];
            result[0] = new GenericList<T>();
            result[1] = new GenericList<T>();

            // ChildIndex acts as a one-element counter shared with the caller, so it needs at
            // least one slot; each failed alignment adds 1 to it.
            ChildIndex[0]++;
            return result;
        }
    }

    /**
     * Checks if source and target are paragraphs, if they are, their text is compared and true or false is returned.
     * @param <T> some node type
     * @param source element of some array
     * @param target element of some second array
     * @return true if both are paragraphs with equal text
     */
    public  <T> boolean haveSameText(T source, T target)
    {
        // The method returns true only when both sides pass the paragraph check; any other pair of
        // kinds falls to false.
        if (com.belvovio.comparison.internal.c.a.ms.c.b.j(source, IComparisonParagraph.class) == true &&
                com.belvovio.comparison.internal.c.a.ms.c.b.j(target, IComparisonParagraph.class) == true)
        {
            // The raw getText strings are compared as they are, with no am.trim step as in
            // computeNodeScore.
            if (am.equals((com.belvovio.comparison.internal.c.a.ms.c.b.g(source, IComparisonParagraph.class).getText()),
                    (com.belvovio.comparison.internal.c.a.ms.c.b.g(target, IComparisonParagraph.class).getText())))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Creates initial sequence aligner, computes alignment and returns result
     * @param <T> some node type
     * @param source nodes of the source
     * @param target nodes of the target
     * @param settings ComparisonSettings object
     * @param ChildIndex error counter passed on to style comparison
     * @return two aligned lists, source first
     */
    public  <T extends IComparisonNode> GenericList<T> []alignNodes
    (
            com.belvovio.comparison.internal.c.a.ms.a.a.a.h<T> source,
            com.belvovio.comparison.internal.c.a.ms.a.a.a.h<T> target,
            ComparisonSettings settings,
            int[] ChildIndex
    )
    {
        ///#region initialize match pattern
        if (scoreCalculator == null)
        {
            // The pattern is taken from settings only when none is held yet. Later calls on the
            // same instance keep it even if they pass other settings.
            scoreCalculator = settings.getMatchPattern();
        }
        ///#endregion initialize match pattern

        SequenceAligner<T> sequenceAligner = new SequenceAligner<T>
                (
                      new SequenceAligner.ItemScore()
                      {//to compute score for items
                          // The aligner passes items as Object, so the callbacks cast them back to
                          // T unchecked.
                          @Override
                          public int invoke(Object arg0, Object arg1)
                          {
                              // Every pair the aligner scores goes through computeNodeScore, so
                              // the cell index fields set before this call shape the row and
                              // column scores.
                              return  DocumentAligner.this.computeNodeScore((T) arg0, (T) arg1);
                          }
                      },
                      new SequenceAligner.ItemEquality()
                      {//to compare the equality of items
                          @Override
                          public boolean isEqual(Object arg0, Object arg1)
                          {
                              // Equality here means two paragraphs with identical text; for every
                              // other pair, haveSameText returns false.
                              return  DocumentAligner.this.haveSameText((T) arg0, (T) arg1);
                          }
                      }
                );

        ComparisonLogger.debug("sequence aligner was created.");

        // result[0] holds source items and result[1] target items. fixUnmatchedParagraphs reads
        // them index by index as pairs, with null marking a gap.
        GenericList<T> []result = sequenceAligner.align(source, target);

        // Only the source list is scanned, so a target that alone holds paragraphs skips the merge
        // step; the scan stops at the first paragraph found.
        boolean paragraphsExist = false;

        Iterator<T> it = source.iterator();
        while (it.hasNext())
        {
            T item = it.next();
            if (com.belvovio.comparison.internal.c.a.ms.c.b.j(item, IComparisonParagraph.class) == true)
            {
                paragraphsExist = true;
                break;
            }
        }
        if (paragraphsExist == true)
        {
            // The merge works in place on result, removing rows and moving the child nodes of
            // paragraphs, so the returned lists can be shorter than the aligner's output.
            fixUnmatchedParagraphs
                (
                    result,
                    ChildIndex

                );
        }

        return result;
    }

    ///#endregion Public

    ///#region Private

    private <T extends IComparisonNode>void mergeParagraphsForward(int index, int offset, GenericList<T>[] pairs, int listNumber, int[] ChildIndex)
    {
        // Merges rows index to index+offset of list listNumber into the paragraph one row above,
        // so index must be at least 1. With index 5 and offset 1, rows 5 and 6 are appended to the
        // paragraph at row 4, then rows 6 and 5 are removed.
        StyleComparer styleComparer = new StyleComparer();
        IComparisonParagraph sourceParagraph = (com.belvovio.comparison.internal.c.a.ms.c.b.g(pairs[listNumber].get_Item(index - 1), IComparisonParagraph.class));
        // The bound is inclusive, so offset 0 merges row index alone.
        for (int i = index; i <= index + offset; i++)
        {
            if (sourceParagraph != null)
            {
                IComparisonParagraph par = (com.belvovio.comparison.internal.c.a.ms.c.b.g(pairs[listNumber].get_Item(i), IComparisonParagraph.class));
                if (par != null)
                {
                    // Style differences between the moved paragraph and the receiver are collected
                    // before any nodes move, so they compare the two paragraphs as they were.
                    StyleChangeInfo []styles = styleComparer.compareStylesSafe(par, sourceParagraph, ChildIndex);

                    // Only a non-empty comparison result is recorded on the receiver.
                    if (styles.length > 0)
                    {
                        ComparisonNodeBase paragraphBlock = sourceParagraph instanceof ComparisonNodeBase ? (ComparisonNodeBase)sourceParagraph : null;
                        paragraphBlock.setStyleChanged(styles);
                    }

                    // A run holding "\r" goes into the receiver before each moved paragraph's
                    // children; it is the same string fixUnmatchedParagraphs passes between the
                    // texts it scores.
                    sourceParagraph.addRun("\r");

                    // Children are taken in the moved paragraph's own order and appended at the
                    // end, so the rows keep their top-to-bottom order in the receiver.
                    Iterator<IComparisonNode> it = par.iterator();
                    while (it.hasNext())
                    {
                        sourceParagraph.appendChild(it.next());
                    }
                }
            }
        }

        // Rows are removed from the highest index down, so each removal leaves the lower indexes
        // valid. Both lists lose the row, which keeps them paired.
        for (int i = index + offset; i >= index; i--)
        {

            pairs[0].removeAt(i);
            pairs[1].removeAt(i);
        }
    }

    /**
     * Mirror of mergeParagraphsForward: the receiver is the paragraph one row below index, and
     * rows index down to index-offset are moved in front of its first child and removed. With
     * index 5 and offset 1, rows 5 and 4 go into the receiver at row 6, which ends up at row 4.
     */
    private <T extends IComparisonNode> void mergeParagraphsBackward(int index, int offset, GenericList<T>[] pairs, int listNumber, int[] ChildIndex)
    {
        StyleComparer styleComparer = new StyleComparer();
        // get_Item(index + 1) needs a row below index; the callers come here only when i is below
        // the last row.
        IComparisonParagraph sourceParagraph = (com.belvovio.comparison.internal.c.a.ms.c.b.g(pairs[listNumber].get_Item(index + 1), IComparisonParagraph.class));
        for (int i = index; i >= index - offset; i--)
        {
            if (sourceParagraph != null)
            {
                IComparisonParagraph par = (com.belvovio.comparison.internal.c.a.ms.c.b.g(pairs[listNumber].get_Item(i), IComparisonParagraph.class));
                if (par != null)
                {
                    StyleChangeInfo []styles = styleComparer.compareStylesSafe(par, sourceParagraph, ChildIndex);

                    if (styles.length > 0)
                    {
                        ComparisonNodeBase paragraphBlock = sourceParagraph instanceof ComparisonNodeBase ? (ComparisonNodeBase)sourceParagraph : null;
                        paragraphBlock.setStyleChanged(styles);
                    }

                    // The separator run is added to the end of the moved paragraph before its
                    // children move, so it lands between that text and the receiver's old first
                    // child.
                    par.addRun("\r");
                    // Insertion needs an anchor node, so children are moved only when the receiver
                    // has at least one child.
                    if (sourceParagraph.getChildNodes(0,false).length > 0)
                    {
                        IComparisonNode refNode = sourceParagraph.getChildNodes(0,false)[0];// first child
                        Iterator<IComparisonNode> it = par.iterator();
                        while (it.hasNext())
                        {
                            sourceParagraph.insertBefore(it.next(), refNode);
                        }
                    }
                }
            }

            // Removal happens inside the loop. Because i only decreases, the receiver stays above
            // i, and after the loop it sits at index-offset.
            pairs[0].removeAt(i);
            pairs[1].removeAt(i);
        }
    }

    /**
     * Merges unpaired paragraphs into a neighbouring matched paragraph if this improves its similarity
     *
     * @param initialAlignedPairs two aligned lists, source first
     * @param ChildIndex error counter passed on to style comparison
     */
    public <T extends IComparisonNode> void fixUnmatchedParagraphs 
    (
        GenericList<T> []initialAlignedPairs,
        int[] ChildIndex)
    {
        // Scratch values shared by the four merge attempts below; each attempt resets them before
        // use.
        GenericList<Double> scores = null;
        GenericList<Integer> offsets = null;
        String previousLeftList = null;
        String rightList = null;
        int candidate;
        double prevScore = 0;

        ///#region merging unpaired target paragraphs
        int i = 0;
        {
            // First pass: a row whose source is null holds a target node with no partner, and the
            // pass tries to join it to a neighbouring paired row. The size is read on every turn
            // because merges shrink the lists.
            while (i < initialAlignedPairs[0].size())
            {
                ///#region skip paired items

                if (initialAlignedPairs[0].get_Item(i) == null)
                {

                    ///#region try merging to up

                    if (i > 0)
                    {
                        // Merging up needs the row above to be paired on both sides with two
                        // paragraphs; the unpaired target text would join the target paragraph
                        // there.
                        if ((initialAlignedPairs[0].get_Item(i - 1) != null) && (initialAlignedPairs[1].get_Item(i - 1) != null))
                        {
                            if (com.belvovio.comparison.internal.c.a.ms.c.b.j(initialAlignedPairs[0].get_Item(i - 1), IComparisonParagraph.class) == true)
                            {
                                if (com.belvovio.comparison.internal.c.a.ms.c.b.j(initialAlignedPairs[1].get_Item(i - 1), IComparisonParagraph.class) == true)
                                {
                                    previousLeftList = (com.belvovio.comparison.internal.c.a.ms.c.b.g(initialAlignedPairs[0].get_Item(i - 1), IComparisonParagraph.class)).getText();
                                    rightList = (com.belvovio.comparison.internal.c.a.ms.c.b.g(initialAlignedPairs[1].get_Item(i - 1), IComparisonParagraph.class)).getText();
                                    // prevScore is the similarity of the neighbouring pair as it
                                    // stands, and a merge must beat it. Equal texts give 100.0
                                    // through the shortcut in textSimilarity.
                                    prevScore = textSimilarity(previousLeftList, rightList);

                                    scores = new GenericList<Double>();
                                    offsets = new GenericList<Integer>();

                                    // The scan walks down from i through consecutive rows with a
                                    // null source. It stops at the first row that has a source
                                    // node, or at the list end.
                                    candidate = i;
                                    while (initialAlignedPairs[0].get_Item(candidate) == null)
                                    {
                                        // Each target paragraph in the run is combined into
                                        // rightList with "\r" through am.S and scored against the
                                        // fixed source text. So scores[k] rates merging up to the
                                        // k+1-th target paragraph, and non-paragraph rows add no
                                        // entry.
                                        if (com.belvovio.comparison.internal.c.a.ms.c.b.j(initialAlignedPairs[1].get_Item(candidate), IComparisonParagraph.class) == true)
                                        {
                                            rightList = am.S(rightList, "\r", (com.belvovio.comparison.internal.c.a.ms.c.b.g(initialAlignedPairs[1].get_Item(candidate), IComparisonParagraph.class)).getText());
                                            scores.addItem(textSimilarity(previousLeftList, rightList));
                                            // offsets records how many rows past i the merge would
                                            // reach: 0 for row i alone, 2 for rows i to i+2.
                                            offsets.addItem(candidate - i);
                                        }
                                        candidate++;
                                        if (candidate >= initialAlignedPairs[0].size())
                                        {
                                            break;
                                        }
                                    }

                                    // -1 means the run held no target paragraph, so no upward
                                    // merge is tried.
                                    int maxAt = indexOfMax(scores);
                                    if (maxAt != -1)
                                    {

                                        // A pair scoring 60 with candidate scores 55 and 80 merges
                                        // at the second entry. If every candidate is at most 60,
                                        // the downward attempt runs next.
                                        if (scores.get_Item(maxAt).doubleValue() > prevScore)
                                        {
                                            // offsets holds the extra rows after i for each score.
                                            // With offset 1 in the example, rows i and i+1 go into
                                            // A' and both rows are removed.
                                            mergeParagraphsForward(i, offsets.get_Item(maxAt), initialAlignedPairs, 1, ChildIndex);
                                            // continue skips i++, so index i is examined again and
                                            // now holds the row that followed the merged range.
                                            continue;
                                        }
                                    }
                                }
                            }
                        }
                    }


                    ///#endregion try merging to up

                    ///#region try merging to down

                    if (i < initialAlignedPairs[0].size() - 1)
                    {
                        // Merging down mirrors the upward case, with the paired row below as
                        // receiver. It runs only when merging up was not possible or did not raise
                        // the score.
                        if ((initialAlignedPairs[0].get_Item(i + 1) != null) && (initialAlignedPairs[1].get_Item(i + 1) != null))
                        {
                            if (com.belvovio.comparison.internal.c.a.ms.c.b.j(initialAlignedPairs[0].get_Item(i + 1), IComparisonParagraph.class) == true)
                            {
                                if (com.belvovio.comparison.internal.c.a.ms.c.b.j(initialAlignedPairs[1].get_Item(i + 1), IComparisonParagraph.class) == true)
                                {
                                    previousLeftList = (com.belvovio.comparison.internal.c.a.ms.c.b.g(initialAlignedPairs[0].get_Item(i + 1), IComparisonParagraph.class)).getText();
                                    rightList = (com.belvovio.comparison.internal.c.a.ms.c.b.g(initialAlignedPairs[1].get_Item(i + 1), IComparisonParagraph.class)).getText();
                                    // prevScore is recomputed for the pair below, replacing the
                                    // value from the upward attempt.
                                    prevScore = textSimilarity(previousLeftList, rightList);

                                    scores = new GenericList<Double>();
                                    offsets = new GenericList<Integer>();

                                    // This scan walks up from i through rows with a null source,
                                    // stopping at a row that has a source node or after row 0.
                                    candidate = i;
                                    while (initialAlignedPairs[0].get_Item(candidate) == null)
                                    {
                                        if (com.belvovio.comparison.internal.c.a.ms.c.b.j(initialAlignedPairs[1].get_Item(candidate), IComparisonParagraph.class) == true)
                                        {
                                            // The earlier target paragraph's text is passed first
                                            // and rightList last, the reverse of the upward scan,
                                            // so text from higher rows leads.
                                            rightList = am.S((com.belvovio.comparison.internal.c.a.ms.c.b.g(initialAlignedPairs[1].get_Item(candidate), IComparisonParagraph.class)).getText(), "\r", rightList);
                                            scores.addItem(textSimilarity(previousLeftList, rightList));
                                            // Offsets count rows above i: 0 for row i alone, 1 for
                                            // rows i-1 and i.
                                            offsets.addItem(i - candidate);
                                        }
                                        candidate--;
                                        if (candidate < 0)
                                        {
                                            break;
                                        }
                                    }

                                    // An empty list, meaning no target paragraph in the run,
                                    // leaves the row as it is, and i advances.
                                    int maxAt = indexOfMax(scores);
                                    if (maxAt != -1)
                                    {

                                        if (scores.get_Item(maxAt).doubleValue() > prevScore)
                                        {
                                            // mergeParagraphsBackward removes rows i down to
                                            // i-offset. The row now at i is the one that followed
                                            // the receiver.
                                            mergeParagraphsBackward(i, offsets.get_Item(maxAt), initialAlignedPairs, 1, ChildIndex);
                                            continue;
                                        }
                                    }

                                }
                            }
                        }
                    }

                    ///#endregion try merging to down
                }

                ///#endregion skip paired items

                i++;
            }
        }
        ///#endregion merging unpaired target paragraphs

        ///#region merging unpaired source paragraphs
        i = 0;
        {
            // Second pass, run after the first has finished changing the lists. Rows whose target
            // is null hold an unpaired source node and are handled like the first pass with the
            // roles swapped.
            while (i < initialAlignedPairs[0].size())
            {
                ///#region skip paired items
                if (initialAlignedPairs[1].get_Item(i) == null)
                {
                    ///#region try merging to up
                    if (i > 0)
                    {
                        if ((initialAlignedPairs[0].get_Item(i - 1) != null) && (initialAlignedPairs[1].get_Item(i - 1) != null))
                        {
                            if (com.belvovio.comparison.internal.c.a.ms.c.b.j(initialAlignedPairs[0].get_Item(i - 1), IComparisonParagraph.class) == true)
                            {
                                if (com.belvovio.comparison.internal.c.a.ms.c.b.j(initialAlignedPairs[1].get_Item(i - 1), IComparisonParagraph.class) == true)
                                {
                                    // Here the neighbour's target text stays fixed, while
                                    // previousLeftList grows with the unpaired source paragraphs.
                                    rightList = (com.belvovio.comparison.internal.c.a.ms.c.b.g(initialAlignedPairs[1].get_Item(i - 1), IComparisonParagraph.class)).getText();
                                    previousLeftList = (com.belvovio.comparison.internal.c.a.ms.c.b.g(initialAlignedPairs[0].get_Item(i - 1), IComparisonParagraph.class)).getText();
                                    prevScore = textSimilarity(previousLeftList, rightList);
                                    scores = new GenericList<Double>();
                                    offsets = new GenericList<Integer>();

                                    candidate = i;
                                    // The scan stops at the first row with a target node, or when
                                    // candidate reaches the list size.
                                    while (initialAlignedPairs[1].get_Item(candidate) == null)
                                    {
                                        if (com.belvovio.comparison.internal.c.a.ms.c.b.j(initialAlignedPairs[0].get_Item(candidate), IComparisonParagraph.class) == true)
                                        {
                                            previousLeftList = am.S(previousLeftList, "\r", (com.belvovio.comparison.internal.c.a.ms.c.b.g(initialAlignedPairs[0].get_Item(candidate), IComparisonParagraph.class)).getText());
                                            scores.addItem(textSimilarity(previousLeftList, rightList));
                                            offsets.addItem(candidate - i);
                                        }
                                        candidate++;
                                        if (candidate >= initialAlignedPairs[1].size())
                                        {
                                            break;
                                        }
                                    }

                                    int maxAt = indexOfMax(scores);
                                    if (maxAt != -1)
                                    {

                                        if (scores.get_Item(maxAt).doubleValue() > prevScore)
                                        {
                                            // listNumber 0 makes the source paragraph of row i-1
                                            // the receiver. The removed rows have a null target
                                            // side, so both lists stay aligned.
                                            mergeParagraphsForward(i, offsets.get_Item(maxAt), initialAlignedPairs, 0, ChildIndex);
                                            continue;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    ///#endregion try merging to up

                    ///#region try merging to down
                    if (i < initialAlignedPairs[0].size() - 1)
                    {
                        // Downward merge for unpaired source rows, with the paired row below as
                        // receiver.
                        if ((initialAlignedPairs[0].get_Item(i + 1) != null) && (initialAlignedPairs[1].get_Item(i + 1) != null))
                        {
                            if (com.belvovio.comparison.internal.c.a.ms.c.b.j(initialAlignedPairs[0].get_Item(i + 1), IComparisonParagraph.class) == true)
                            {
                                if (com.belvovio.comparison.internal.c.a.ms.c.b.j(initialAlignedPairs[1].get_Item(i + 1), IComparisonParagraph.class) == true)
                                {
                                    rightList = (com.belvovio.comparison.internal.c.a.ms.c.b.g(initialAlignedPairs[1].get_Item(i + 1), IComparisonParagraph.class)).getText();
                                    previousLeftList = (com.belvovio.comparison.internal.c.a.ms.c.b.g(initialAlignedPairs[0].get_Item(i + 1), IComparisonParagraph.class)).getText();
                                    prevScore = textSimilarity(previousLeftList, rightList);

                                    scores = new GenericList<Double>();
                                    offsets = new GenericList<Integer>();

                                    candidate = i;
                                    while (initialAlignedPairs[1].get_Item(candidate) == null)
                                    {
                                        if (com.belvovio.comparison.internal.c.a.ms.c.b.j(initialAlignedPairs[0].get_Item(candidate), IComparisonParagraph.class) == true)
                                        {
                                            // The earlier source paragraph's text is passed first
                                            // and previousLeftList last, so text from higher rows
                                            // comes first.
                                            previousLeftList = am.S((com.belvovio.comparison.internal.c.a.ms.c.b.g(initialAlignedPairs[0].get_Item(candidate), IComparisonParagraph.class)).getText(), "\r", previousLeftList);
                                            scores.addItem(textSimilarity(previousLeftList, rightList));
                                            offsets.addItem(i - candidate);
                                        }
                                        candidate--;
                                        if (candidate < 0)
                                        {
                                            break;
                                        }
                                    }

                                    int maxAt = indexOfMax(scores);
                                    if (maxAt != -1)
                                    {

                                        if (scores.get_Item(maxAt).doubleValue() > prevScore)
                                        {
                                            // Source rows i down to i-offset are moved into the
                                            // source paragraph below and removed from both lists.
                                            mergeParagraphsBackward(i, offsets.get_Item(maxAt), initialAlignedPairs, 0, ChildIndex);
                                            continue;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    ///#endregion try merging to down
                }

                ///#endregion skip paired items

                i++;
            }
        }
        ///#endregion merging unpaired source paragraphs

    }


    /**
     * Returns the position of the largest score, or -1 for an empty list. The strict > keeps the
     * first of equal maxima, so [40.0, 70.0, 70.0] gives 1, the shortest of the tied merges.
     */
    private int indexOfMax(GenericList<Double> list)
    {
        if (list.size() > 0)
        {
            double max = list.get_Item(0).doubleValue();
            int at = 0;

            for (int i = 0; i < list.size(); i++)
            {
                if (list.get_Item(i).doubleValue() > max)
                {
                    max = list.get_Item(i).doubleValue();
                    at = i;
                }
            }
            return at;
        }
        return -1;
    }


    /**
     * Computes similarity of two texts
     *
     * @param left : String
     * @param right : String
     * @return Returns rate of texts similarity
     */
    private  double textSimilarity(String left, String right)
    {
        // Equal texts short-circuit to 100.0 without running EditDistance.
        if (am.equals(left, right))
        {
            return 100.0;
        }
        else
        {
            // Otherwise the value of EditDistance.distance with the shared match pattern is
            // returned; fixUnmatchedParagraphs treats a larger value as a better match.
            EditDistance editDistanceCalculator = new EditDistance();
            return editDistanceCalculator.distance(left, right, scoreCalculator);
        }
    }

    /**
     * Scores two link node sequences by the run text outside and inside their fields.
     *
     * @param source : NodeSequence
     * @param target : NodeSequence
     * @return alignment score of the pair
     */
    private  int computeLinkScore(NodeSequence source, NodeSequence target)
    {
        ///#region get source and target hyperlinks

        ///#region get source hyperlink

        String sourceHL = "";
        // Runs outside any field collect into sourceHL and runs inside a field into sourceBHC; the
        // target is split the same way below.
        String sourceBHC = "";

        // nesting depth of fields; deliberately not reset before reading the target
        int fieldDepth = 0;

        // The source sequence is walked once, in order, through its aDg_2 iterator.
        Iterator items = (source.nodes).aDg_2();
        try
        {

            while (items.hasNext())
            {

                IComparisonNode item = (IComparisonNode) items.next();

                // At depth 0 a run counts as visible text and a field opens nesting; a special
                // node at depth 0 changes nothing.
                if (fieldDepth == 0)
                {
                    if (com.belvovio.comparison.internal.c.a.ms.c.b.j(item, IComparisonRun.class) == true)
                    {
                        sourceHL = am.al(sourceHL, (com.belvovio.comparison.internal.c.a.ms.c.b.g(item, IComparisonRun.class)).getText());
                    }
                    else if (com.belvovio.comparison.internal.c.a.ms.c.b.j(item, IComparisonField.class) == true)
                    {
                        fieldDepth++;
                    }
                }
                else
                {
                    // Inside a field, each run adds to the field text, a nested field raises the
                    // depth and a special node lowers it. The sequence field, run "X", special
                    // node, run "Y" puts "X" in sourceBHC and "Y" in sourceHL.
                    if (com.belvovio.comparison.internal.c.a.ms.c.b.j(item, IComparisonRun.class) == true)
                    {
                        sourceBHC = am.al(sourceBHC, (com.belvovio.comparison.internal.c.a.ms.c.b.g(item, IComparisonRun.class)).getText());
                    }
                    if (com.belvovio.comparison.internal.c.a.ms.c.b.j(item, IComparisonField.class) == true)
                    {
                        fieldDepth++;
                    }
                    if (com.belvovio.comparison.internal.c.a.ms.c.b.j(item, IComparisonSpecialNode.class) == true)
                    {
                        fieldDepth--;
                    }
                }
            }
        }
        finally
        {
            // The iterator is disposed only when it passes the J check; the finally block does
            // this even if reading a node throws.
            if (com.belvovio.comparison.internal.c.a.ms.c.b.j(items, J.class) == true) ((J)items).dispose();
        }


        ///#endregion get source hyperlink

        ///#region get target hyperlink

        String targetHL = "";
        String targetBHC = "";

        // fieldDepth carries its final source value into this walk. If the source ended at depth
        // 1, the target's outer runs start out counted as field text.
        items = (target.nodes).aDg_2();
        try
        {
            while (items.hasNext())
            {
                IComparisonNode item = (IComparisonNode) items.next();

                if (fieldDepth == 0)
                {
                    if (com.belvovio.comparison.internal.c.a.ms.c.b.j(item, IComparisonRun.class) == true)
                    {
                        targetHL = (am.al(targetHL, (com.belvovio.comparison.internal.c.a.ms.c.b.g(item, IComparisonRun.class)).getText()));
                    }
                    else if (com.belvovio.comparison.internal.c.a.ms.c.b.j(item, IComparisonField.class) == true)
                    {
                        fieldDepth++;
                    }
                }
                else
                {
                    if (com.belvovio.comparison.internal.c.a.ms.c.b.j(item, IComparisonRun.class) == true)
                    {
                        targetBHC = (am.al(targetBHC, (com.belvovio.comparison.internal.c.a.ms.c.b.g(item, IComparisonRun.class)).getText()));
                    }
                    if (com.belvovio.comparison.internal.c.a.ms.c.b.j(item, IComparisonField.class) == true)
                    {
                        fieldDepth++;
                    }
                    if (com.belvovio.comparison.internal.c.a.ms.c.b.j(item, IComparisonSpecialNode.class) == true)
                    {
                        fieldDepth--;
                    }
                }
            }

        }
        finally
        {
            if (com.belvovio.comparison.internal.c.a.ms.c.b.j(items, J.class) == true) ((J)items).dispose();
        }
        ///#endregion get target hyperlink

        ///#endregion get source and target hyperlinks

        ///#region compare HLs

        if (am.equals(sourceHL, targetHL) == true)
        {
            // Matching visible text and matching field text are a certain match, scored 20.
            if (am.equals(sourceBHC, targetBHC) == true)
            {
                ComparisonLogger.debugFormat("texts of source and target hyper links are equal.", sourceHL);
                return 20;
            }
            else
            {
                // With equal visible text but different field text, the pair is scored on the
                // visible text only when a_2.aq holds for both field texts with "PAGEREF".
                // Otherwise it scores -20.
                if (com.belvovio.comparison.internal.c.a.ms.a.i.a.a_2.aq(sourceBHC, "PAGEREF") && com.belvovio.comparison.internal.c.a.ms.a.i.a.a_2.aq(targetBHC, "PAGEREF"))
                {

                    TextMatchScorer scorer = new TextMatchScorer();
                    int score = scorer.score(sourceHL, targetHL, scoreCalculator, false);
                    return score;

                }
                else
                {
                    ComparisonLogger.debugFormat("texts of source and target hyper links are not equal.", sourceHL);
                    return -20;
                }
            }
        }
        else
        {
            // With different visible text, the field text decides. Equal field text leads to a
            // text score of the visible strings, while different field text needs the same
            // "PAGEREF" test to avoid -20.
            if (am.equals(sourceBHC, targetBHC) == false)
            {
                if (com.belvovio.comparison.internal.c.a.ms.a.i.a.a_2.aq(sourceBHC, "PAGEREF") && com.belvovio.comparison.internal.c.a.ms.a.i.a.a_2.aq(targetBHC, "PAGEREF"))
                {

                    TextMatchScorer scorer = new TextMatchScorer();
                    int score = scorer.score(sourceHL, targetHL, scoreCalculator, false);
                    return score;

                }
                else
                {
                    ComparisonLogger.debugFormat("texts of source and target hyper links are not equal.", sourceHL);
                    return -20;
                }
            }
            else
            {
                TextMatchScorer scorer3 = new TextMatchScorer();
                // Visible texts "Intro" and "Introduction" with equal field text are scored by
                // TextMatchScorer rather than rejected.
                int score3 = scorer3.score(sourceHL, targetHL, scoreCalculator, false);
                return score3;
            }
        }
        ///#endregion compare HLs
    }

    /**
     * Aligns two lists of link node sequences.
     *
     * @param left : h`1
     * @param right : h`1
     * @param ChildIndex error counter, incremented when alignment fails
     * @return two aligned lists, left first
     */
    public GenericList<NodeSequence> []alignLinks
    (
            com.belvovio.comparison.internal.c.a.ms.a.a.a.h<NodeSequence> left,
            com.belvovio.comparison.internal.c.a.ms.a.a.a.h<NodeSequence> right,
            int[] ChildIndex)
    {
        // A failure anywhere in link alignment ends up in the catch below.
        try
        {
            return computeLinkAlignment
                    (
                            left,
                            right
                    );
        }
        catch (Exception ex)
        {
            // Unlike alignNodesWithSelection, this log line leaves out the exception message.
            ComparisonLogger.fatal("Fatal error in Links Aligner");

            // Same fallback as for nodes: two empty lists, and one more counted in ChildIndex[0].
            GenericList<NodeSequence>[] result = new GenericList[2];
            result[0] = new GenericList<NodeSequence>();
            result[1] = new GenericList<NodeSequence>();

            ChildIndex[0]++;

            return result;
        }
    }

    /**
     * Creates a sequence aligner for link node sequences and aligns the two lists.
     *
     * @param left : h`1
     * @param right : h`1
     * @return two aligned lists, left first
     */
    public GenericList<NodeSequence> []computeLinkAlignment 
    (
            com.belvovio.comparison.internal.c.a.ms.a.a.a.h<NodeSequence> left,
            com.belvovio.comparison.internal.c.a.ms.a.a.a.h<NodeSequence> right
    )
    {
        // No paragraph merge follows here, so the aligner's output is returned as it stands.
        SequenceAligner<NodeSequence> sequenceAligner = new SequenceAligner<NodeSequence>
                (
                        new SequenceAligner.ItemScore()
                        {//to compute score for items
                            // scoreLinks only forwards to computeLinkScore, and invoke casts the
                            // Object arguments to NodeSequence.
                            public int scoreLinks(NodeSequence table1, NodeSequence table2)
                            {
                                return DocumentAligner.this.computeLinkScore(table1, table2);
                            }

                            @Override
	        		    public int invoke(Object arg0, Object arg1)
		        	    {
			        		    return  scoreLinks((NodeSequence) arg0, (NodeSequence) arg1);
				        	}
                        },
                        new SequenceAligner.ItemEquality()
                        {//to compare the equality of items
                            @Override
	            		    public boolean isEqual(Object arg0, Object arg1)
		                    {
			            		    // Equality goes through haveSameText, the same test used for
			            		    // nodes, with NodeSequence as the type.
			            		    return  DocumentAligner.this.haveSameText((NodeSequence) arg0, (NodeSequence) arg1);
				                }
                        }
                );

        ComparisonLogger.debug("sequence aligner was created.");

        return sequenceAligner.align(left, right);
    }

    /**
     * Aligns the cells of two tables by the given map.
     *
     * @param Coordinates map of cell operations
     * @param sourceCells cells of the source table
     * @param targetCells cells of the target table
     * @param CellLookup creates blank cells
     * @param ChildIndex error counter, incremented when alignment fails
     * @return two aligned cell lists, source first
     */
    public GenericList<IComparisonCell> []alignCells
    (
            String[][] Coordinates,
            IComparisonCell[] sourceCells,
            IComparisonCell[] targetCells,
            CellLookup CellLookup,
            int[] ChildIndex)
    {
        // Exceptions from buildCellAlignment are caught below, including an index running past the
        // end of a cell array when the map asks for more cells than were given.
        try
        {
            return buildCellAlignment
                    (
                            Coordinates,
                            sourceCells,
                            targetCells,
                            CellLookup
                    );
        }
        catch (Exception ex)
        {
            // The fallback again returns two empty lists and increments ChildIndex[0].
            ComparisonLogger.fatal("Fatal error in Cells Aligner");

            GenericList<IComparisonCell>[] result = new GenericList[2];
            result[0] = new GenericList<IComparisonCell>();
            result[1] = new GenericList<IComparisonCell>();

            ChildIndex[0]++;

            return result;
        }
    }

    /**
     * Walks the map column by column and pairs the cells: null pairs both, "i" inserts,
     * "d" deletes and "e" adds two blank cells.
     *
     * @param field map of cell operations
     * @param list1 cells of the source table
     * @param list2 cells of the target table
     * @param rows2 creates blank cells
     * @return two aligned cell lists, source first
     */
    public GenericList<IComparisonCell> []buildCellAlignment 
    (
            String[][] field,
            IComparisonCell[] list1,
            IComparisonCell[] list2,
            CellLookup rows2)
    throws Exception
    {
        // A null map is only logged; execution goes on into the loops.
        if (field == null)
        {
            ComparisonLogger.warn("map is null.");
        }

        GenericList<IComparisonCell>[] newPairs = new GenericList[2];
        newPairs[0] = new GenericList<IComparisonCell>();
        newPairs[1] = new GenericList<IComparisonCell>();
        // i and j count the source and target cells used so far. A null entry advances both, "i"
        // only j, "d" only i, and "e" neither.
        int i = 0;
        int j = 0;
        // Columns form the outer loop, so cells are taken column by column, top to bottom within
        // each, and both arrays must be ordered that way. One column [null, "i", "d"] yields the
        // pairs (s0,t0), (null,t1) and (s1,null).
        for (int col = 0; col < f_2.o(field,2).getLength(1); col++)
        {
            // Any entry other than null, "i", "d" or "e" adds nothing to either list, so that map
            // cell is skipped.
            for (int row = 0; row < f_2.o(field,2).getLength(0); row++)
            {
                // A null entry means the cells correspond, so the next source and target cells are
                // paired.
                if (field[row][col] == null)
                {
                    newPairs[0].addItem(list1[i]);
                    i++;
                    newPairs[1].addItem(list2[j]);
                    j++;
                }
                else if ("i".equals(field[row][col]))
                {
                    // An inserted cell exists only in the target, so the source side gets null.
                    newPairs[0].addItem(null);
                    newPairs[1].addItem(list2[j]);
                    j++;
                }
                else if ("d".equals(field[row][col]))
                {
                    // A deleted cell exists only in the source, so the target side gets null.
                    newPairs[0].addItem(list1[i]);
                    i++;
                    newPairs[1].addItem(null);
                }
                else if ("e".equals(field[row][col]))
                {//if "e" (empty/blank) cell detected: ADD

                    ComparisonLogger.debug("adding new cell.");

                    // getCell is called once per side, so each list gets the cell from its own
                    // call, and neither input array is used.
                    IComparisonCell emptyCell1 = rows2.getCell(4);
                    IComparisonCell emptyCell2 = rows2.getCell(4);
                    newPairs[0].addItem(emptyCell1);
                    newPairs[1].addItem(emptyCell2);

                    ComparisonLogger.debug("cell was added.");
                }
            }
        }
        ComparisonLogger.debugFormat("cells was aligned.");
        // Every handled entry adds exactly one item to each list, so the two lists returned here
        // have equal length.
        return newPairs;
    }

    ///#endregion Private

}
