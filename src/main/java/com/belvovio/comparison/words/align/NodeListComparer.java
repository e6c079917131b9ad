package com.belvovio.comparison.words.align;

import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.words.api.NodeFactory;
import com.belvovio.comparison.words.api.nodes.AbstractChangeNode;
import com.belvovio.comparison.words.api.nodes.Cell;
import com.belvovio.comparison.words.api.nodes.ChangeNode;
import com.belvovio.comparison.words.api.nodes.CompositeNode;
import com.belvovio.comparison.words.api.nodes.ListItem;
import com.belvovio.comparison.words.api.nodes.MutableParagraph;
import com.belvovio.comparison.words.api.nodes.Paragraph;
import com.belvovio.comparison.words.api.nodes.Table;
import com.belvovio.comparison.words.api.nodes.TableRow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Compares two lists of sibling nodes. The lists are aligned first; a source node without
 * counterpart is DELETED and a target node without counterpart INSERTED. A matched pair keeps the
 * target node, which gets the pair's style changes and, when anything inside differs, the compared
 * children and MODIFIED; otherwise it is NOT_MODIFIED and keeps no children, so it is copied whole
 * into the result.
 */
public class NodeListComparer {

    public final List<ChangeNode> compare(List<ChangeNode> sourceNodes, List<ChangeNode> targetNodes, CompareOptions options,
                                          NodeFactory factory) {
        List<List<ChangeNode>> aligned = new Aligner().align(sourceNodes, targetNodes, options, null, null);
        List<ChangeNode> result = new ArrayList<>();
        boolean hasParagraphs = false;
        for (int i = 0; i < aligned.get(0).size(); i++) {
            ChangeNode source = aligned.get(0).get(i);
            ChangeNode target = aligned.get(1).get(i);
            if (source == null) {
                mark(target, ChangeType.INSERTED);
                result.add(target);
            } else if (target == null) {
                mark(source, ChangeType.DELETED);
                result.add(source);
            } else {
                result.add(comparePair((AbstractChangeNode) source, (AbstractChangeNode) target, options, factory));
            }
            hasParagraphs |= result.get(result.size() - 1) instanceof MutableParagraph;
        }
        if (hasParagraphs) {
            new IntermediateParagraphInserter(options).addIntermediateParagraphs(result, factory);
        }
        return result;
    }

    /**
     * A list item stands for its content only, so its children are marked with it.
     */
    private static void mark(ChangeNode node, ChangeType changeType) {
        node.setChangeType(changeType);
        if (node instanceof ListItem) {
            for (ChangeNode child : ((AbstractChangeNode) node).getChildren()) {
                mark(child, changeType);
            }
        }
    }

    private ChangeNode comparePair(AbstractChangeNode source, AbstractChangeNode target, CompareOptions options, NodeFactory factory) {
        target.setStyleChanges(NodeLinker.link(source, target));
        List<ChangeNode> children;
        if (target instanceof ListItem && source instanceof ListItem) {
            // The list item's content always stays with it; compareParagraphs sets its type.
            target.setChildren(new ParagraphComparer().compareParagraphs((ListItem) source, (ListItem) target, options));
            return target;
        } else if (target instanceof Table && source instanceof Table) {
            return compareTables((Table) source, (Table) target, options, factory);
        } else if (target instanceof Paragraph && source instanceof Paragraph) {
            children = new DocumentDiff().compare((Paragraph) source, (Paragraph) target, options, factory);
        } else if (target instanceof CompositeNode && source instanceof CompositeNode) {
            children = compare(((CompositeNode) source).listChildren(false), ((CompositeNode) target).listChildren(false), options, factory);
        } else {
            children = new ArrayList<>();
        }
        setResult(target, children);
        return target;
    }

    /**
     * A node whose children all stayed the same and carry no style change is NOT_MODIFIED and
     * drops them; otherwise it is MODIFIED with them.
     */
    private static void setResult(AbstractChangeNode node, List<ChangeNode> children) {
        boolean changed = false;
        for (ChangeNode child : children) {
            changed |= child.getChangeType() != ChangeType.NOT_MODIFIED || child.getStyleChanges().length > 0;
        }
        if (changed) {
            node.setChildren(children);
            node.setChangeType(ChangeType.MODIFIED);
        } else {
            node.setChildren(new ArrayList<>());
            node.setChangeType(ChangeType.NOT_MODIFIED);
        }
    }

    /**
     * Rows are aligned, then the cells of each row pair are compared by position. The result
     * table lists its cells row by row, every row with the same number of cells (missing ones are
     * NONE placeholders), and keeps the row of each aligned pair as a property, so the converter
     * can rebuild the grid.
     */
    private ChangeNode compareTables(Table source, Table target, CompareOptions options, NodeFactory factory) {
        List<List<TableRow>> rows = new Aligner().align(Arrays.asList(source.getRows()), Arrays.asList(target.getRows()), options, null, null);
        int columns = 0;
        for (int i = 0; i < rows.get(0).size(); i++) {
            columns = Math.max(columns, cellsOf(rows.get(0).get(i)).length);
            columns = Math.max(columns, cellsOf(rows.get(1).get(i)).length);
        }
        List<ChangeNode> cells = new ArrayList<>();
        List<Object> rowNodes = new ArrayList<>();
        for (int i = 0; i < rows.get(0).size(); i++) {
            TableRow sourceRow = rows.get(0).get(i);
            TableRow targetRow = rows.get(1).get(i);
            rowNodes.add(((AbstractChangeNode) (targetRow != null ? targetRow : sourceRow)).getTag());
            Cell[] sourceCells = cellsOf(sourceRow);
            Cell[] targetCells = cellsOf(targetRow);
            for (int j = 0; j < columns; j++) {
                Cell sourceCell = j < sourceCells.length ? sourceCells[j] : null;
                Cell targetCell = j < targetCells.length ? targetCells[j] : null;
                if (sourceCell != null && targetCell != null) {
                    AbstractChangeNode cell = (AbstractChangeNode) targetCell;
                    cell.setStyleChanges(NodeLinker.link((AbstractChangeNode) sourceCell, cell));
                    setResult(cell, compare(sourceCell.listChildren(false), targetCell.listChildren(false), options, factory));
                    cells.add(cell);
                } else if (targetCell != null) {
                    targetCell.setChangeType(ChangeType.INSERTED);
                    cells.add(targetCell);
                } else if (sourceCell != null) {
                    sourceCell.setChangeType(ChangeType.DELETED);
                    cells.add(sourceCell);
                } else {
                    cells.add(factory.createCell(ChangeType.NONE));
                }
            }
        }
        target.setRowIndex(columns);
        target.setRowCount(rowNodes.size());
        target.setColumnCount(columns);
        target.setProperties(rowNodes);
        setResult((AbstractChangeNode) target, cells);
        return target;
    }

    private static Cell[] cellsOf(TableRow row) {
        return row == null ? new Cell[0] : row.getCells();
    }
}
