/*
 * Aligns two sequences of presentation components and also lays two lists of cells side by side
 * from a grid of edit codes. alignComponents stores the settings' match pattern in a field, then
 * builds a SequenceAligner with two callbacks: a scoring callback that routes to scoreComponents,
 * which reads that field, and an equality callback that routes to isEquivalent. alignCells walks
 * the grid row by row and fills two GraphicsRenderer lists in step, so item k of one pairs with
 * item k of the other.
 */
package com.belvovio.comparison.slides.alignment;

import com.belvovio.comparison.cells.contracts.nodes.ComparisonColumnBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonRowBase;
import com.belvovio.comparison.common.comparisonsettings.ComparisonSettings;
import com.belvovio.comparison.common.diff.SequenceAligner;
import com.belvovio.comparison.common.diff.TextMatchScorer;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.compat.base.ms.lang.TypeOperators;
import com.belvovio.comparison.internal.compat.base.ms.system.Context;
import com.belvovio.comparison.internal.compat.base.ms.system.ArrayHelper;
import com.belvovio.comparison.internal.compat.base.ms.system.TypeUtils;
import com.belvovio.comparison.internal.compat.base.ms.system.collections.generic.Artifact;
import com.belvovio.comparison.internal.compat.base.ms.system.collections.generic.GraphicsRenderer;
import com.belvovio.comparison.internal.compat.base.ms.system.text.pattern.MatchPattern;
import com.belvovio.comparison.slides.contracts.ComparisonElementLocator;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonCellBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonPresentationComponentBase;

public class SlideAligner {
    /**
     * Overwritten by each alignComponents call and read by scoreComponents, so scoring uses
     * whichever settings were passed in last.
     */
    private MatchPattern scoringOptions;

    /**
     * Scores one pair. Two nulls give 1, and a single null gives -1. Differing runtime type names
     * give -20. Two components of the same type get a text score from TextMatchScorer, and any
     * other pair of the same type gives 0.
     */
    private <T> int scoreComponents(T source, T target) {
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

        // Types are compared by name, so two components of different concrete classes return -20
        // before any text is looked at.
        if (!Context.equals(TypeUtils.getType(source).getName(), TypeUtils.getType(target).getName())) {
            ComparisonLogger.debug("source type not equal to type of target. return MaxGapPenalty.");
            return -20;
        }

        if (TypeOperators.isInstance(source, ComparisonPresentationComponentBase.class)) {
            ComparisonPresentationComponentBase sourceComponent = TypeOperators.cast(source, ComparisonPresentationComponentBase.class);
            ComparisonPresentationComponentBase targetComponent = TypeOperators.cast(target, ComparisonPresentationComponentBase.class);
            ComparisonLogger.debug("scoring components.");

            TextMatchScorer scorer = new TextMatchScorer();
            boolean isRowOrColumn = false;
            // Rows and columns pass true as the scorer's last argument, and every other component
            // kind passes false.
            if (TypeOperators.isInstance(source, ComparisonRowBase.class) || TypeOperators.isInstance(source, ComparisonColumnBase.class)) {
                isRowOrColumn = true;
            }

            // Both texts are trimmed, so leading or trailing whitespace does not change the score.
            int score = scorer.score(Context.trim(sourceComponent.getText()), Context.trim(targetComponent.getText()), scoringOptions, isRowOrColumn);

            ComparisonLogger.debug("components were scored.");
            return score;
        }

        return 0;
    }

    public <T> boolean isEquivalent(T source, T target) {
        return false;
    }

    public <T extends ComparisonPresentationComponentBase> GraphicsRenderer<T>[] alignComponents(Artifact<T> first, Artifact<T> second, ComparisonSettings settings)
    {
        // Must come before align runs, because the scoring callback reads scoringOptions during
        // alignment.
        scoringOptions = settings.getMatchPattern();
        SequenceAligner<T> aligner = new SequenceAligner<T>(new SequenceAligner.ItemScore<T>() {
            public int score(T sourceComponent, T targetComponent) {
                return scoreComponents(sourceComponent, targetComponent);
            }

            @Override
            public int invoke(Object source, Object target) {
                // Both arguments are cast to the component type, so the aligner may hand in only
                // components or null.
                return score((T) (ComparisonPresentationComponentBase) source, (T) (ComparisonPresentationComponentBase) target);
            }
        }, new SequenceAligner.ItemEquality() {
            @Override
            public boolean isEqual(Object source, Object target) {
                return isEquivalent(source, target);
            }
        });

        ComparisonLogger.debug("sequence aligner was created.");
        return aligner.align(first, second);
    }

    public GraphicsRenderer<ComparisonCellBase>[] alignCells(String[][] map, ComparisonCellBase[] sourceCells, ComparisonCellBase[] targetCells, ComparisonElementLocator locator) {
        if (map == null) {
            ComparisonLogger.warn("map is null.");
        }

        // Index 0 collects source-side items and index 1 collects target-side items; each
        // recognised code adds one item to each list, which keeps the two lists the same length.
        GraphicsRenderer<ComparisonCellBase>[] result = new GraphicsRenderer[2];
        result[0] = new GraphicsRenderer<>();
        result[1] = new GraphicsRenderer<>();
        // Cursors into sourceCells and targetCells; each one moves only when a cell from its array
        // is used.
        int sourceIndex = 0; int targetIndex = 0;
        // Cells are used in row-major order, so the non-null, "i" and "d" entries together must
        // not ask for more cells than the arrays hold.
        for (int row = 0; row < ArrayHelper.getArray(map, 2).getLength(0); row++) {
            for (int col = 0; col < ArrayHelper.getArray(map, 2).getLength(1); col++) {
                // A null entry pairs the next source cell with the next target cell. For example,
                // the grid {{null,"i"}} gives source [s0, null] and target [t0, t1].
                if (map[row][col] == null) {
                    result[0].addItem(sourceCells[sourceIndex]); sourceIndex++;
                    result[1].addItem(targetCells[targetIndex]); targetIndex++;
                } else if ("i".equals(map[row][col])) {
                    result[0].addItem(null);
                    result[1].addItem(targetCells[targetIndex]); targetIndex++;
                } else if ("d".equals(map[row][col])) {
                    result[0].addItem(sourceCells[sourceIndex]); sourceIndex++;
                    result[1].addItem(null);
                } else if ("e".equals(map[row][col])){
                    ComparisonLogger.debug("adding new cell.");
                    // An "e" entry uses no input cells; both sides get a fresh cell from the
                    // locator instead.
                    ComparisonCellBase newSource = locator.getCell(4);
                    ComparisonCellBase newTarget = locator.getCell(4);
                    result[0].addItem(newSource);
                    result[1].addItem(newTarget);
                    ComparisonLogger.debug("cell was added.");
                }
            }
        }

        ComparisonLogger.debugFormat("cells was aligned.");
        return result;
    }
}
