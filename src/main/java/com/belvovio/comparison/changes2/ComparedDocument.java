package com.belvovio.comparison.changes2;

import com.belvovio.comparison.Document;
import com.belvovio.comparison.changes2.nodes.AccessorAnnotation;
import com.belvovio.comparison.changes2.nodes.BlockNode;
import com.belvovio.comparison.changes2.nodes.Cell;
import com.belvovio.comparison.changes2.nodes.ChangeNodeBase;
import com.belvovio.comparison.common.ContentComparer;
import com.belvovio.comparison.common.SequenceAligner;
import com.belvovio.comparison.diff.RunDiff;
import com.belvovio.comparison.diff.StyleComparer;
import com.belvovio.comparison.interfaces.ComparisonResult;
import com.belvovio.comparison.interfaces.IDocumentInfo;
import com.belvovio.comparison.internal.document.render.Image;
import com.belvovio.comparison.internal.document.render.Page;
import com.belvovio.comparison.internal.document.render.n;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.save.SaveOptions;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.FileType;
import com.belvovio.comparison.result.PageInfo;

import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A note document taking part in a comparison. Compared with another, it becomes the root of the
 * change tree: its children are the aligned pages, and below them titles, outlines, paragraphs,
 * tables and images, down to the runs of text. It also gives the document information of a note.
 */
public class ComparedDocument extends ChangeItemBase implements AccessorAnnotation, IDocumentInfo {

    private final n document;
    private FileType fileType;
    private int pageCount;
    private long size;
    private List<PageInfo> pagesInfo;

    public ComparedDocument(Document source) {
        this(NodeUtils.loadDocument(source), source.getContentLength());
    }

    private ComparedDocument(n document, long size) {
        super(document);
        this.document = document;
        setFileType(FileType.ONE);
        setSize(size);

        List<PageInfo> pages = new ArrayList<>();
        for (Page page : document.aP(Page.class)) {
            Dimension2D pageSize = page.kwG();
            pages.add(new PageInfo(pages.size() + 1, pageSize.getWidth(), pageSize.getHeight()));
        }
        setPagesInfo(pages);
        setPageCount(pages.size());
    }

    /**
     * Compares this document, the source, with the target. The target becomes the root of the
     * change tree: pages, outlines and paragraphs are aligned by their text, matched paragraphs are
     * compared run by run, and what stands on one side only is marked deleted or inserted.
     */
    public final ComparisonResult compare(ComparedDocument target, CompareOptions options, SaveOptions saveOptions) {
        return compareAll(Collections.singletonList(target), options, saveOptions);
    }

    /**
     * Compares this document, the source, with each target in turn, and merges the change trees
     * into the first target's, which becomes the root of the result.
     */
    public final ComparisonResult compareAll(List<ComparedDocument> targets, CompareOptions options, SaveOptions saveOptions) {
        ComparisonLogger.trace("Start comparing notes.");
        for (ComparedDocument target : targets) {
            compareNodes(this, target, options);
            for (BlockNode page : target.getChildren()) {
                Dimension2D size = ((Page) page.getSource()).kwG();
                setPageSize((ChangeNodeBase) page, new Point2D.Float((float) size.getWidth(), (float) size.getHeight()));
            }
        }
        ComparedDocument result = targets.get(0);
        for (int i = 1; i < targets.size(); i++) {
            result.setChildren(mergeLists(result.getChildren(), targets.get(i).getChildren(), options));
        }
        ComparisonLogger.trace("End comparing notes.");
        return new ChangeProcessor(options, Collections.singletonList(result));
    }

    /**
     * Merges the children of two change trees of the same source. The lists are aligned as in a
     * comparison; a node only one tree has is kept, a node without changes gives way to its
     * partner, two matched or modified nodes keep the first with their children merged in turn,
     * one change that both trees hold is kept once, and two different changes are both kept.
     */
    private static List<BlockNode> mergeLists(List<BlockNode> first, List<BlockNode> second, CompareOptions options) {
        List<ChangeNodeBase> firstNodes = new ArrayList<>();
        List<ChangeNodeBase> secondNodes = new ArrayList<>();
        addAll(firstNodes, first);
        addAll(secondNodes, second);
        List<List<ChangeNodeBase>> aligned = aligner(options).align(firstNodes, secondNodes);

        List<BlockNode> result = new ArrayList<>();
        for (int i = 0; i < aligned.get(0).size(); i++) {
            ChangeNodeBase a = aligned.get(0).get(i);
            ChangeNodeBase b = aligned.get(1).get(i);
            if (a == null || b == null || !hasChanges(b)) {
                result.add(a != null ? a : b);
            } else if (!hasChanges(a)) {
                result.add(b);
            } else if (a.getChangeType() == b.getChangeType()
                    && (a.getChangeType() == ChangeType.NOT_MODIFIED || a.getChangeType() == ChangeType.MODIFIED)) {
                a.setChildren(mergeLists(a.getChildren(), b.getChildren(), options));
                result.add(a);
            } else {
                result.add(a);
                if (a.getChangeType() != b.getChangeType() || !a.getText().equals(b.getText())) {
                    result.add(b);
                }
            }
        }
        return result;
    }

    private static boolean hasChanges(ChangeNodeBase node) {
        boolean changed = node.getChangeType() != ChangeType.NOT_MODIFIED || !node.getStyleChanges().isEmpty();
        for (BlockNode child : node.getChildren()) {
            changed |= hasChanges((ChangeNodeBase) child);
        }
        return changed;
    }

    /**
     * The target node, with the compared content of both nodes as its children.
     */
    private static ChangeNodeBase compareNodes(ChangeNodeBase source, ChangeNodeBase target, CompareOptions options) {
        if (target instanceof TextRun) {
            List<BlockNode> runs = new RunDiff().diffRuns((TextRun) source, (TextRun) target, options);
            target.setChildren(runs);
            boolean changed = false;
            for (BlockNode run : runs) {
                changed |= run.getChangeType() == ChangeType.INSERTED || run.getChangeType() == ChangeType.DELETED;
            }
            target.setChangeType(changed ? ChangeType.MODIFIED : ChangeType.NOT_MODIFIED);
        } else if (target instanceof TableRow) {
            // Cells are paired by their index in the row; the cells past the end of the shorter row
            // stand on one side only.
            List<Cell> sourceCells = ((TableRow) source).getCells();
            List<Cell> targetCells = ((TableRow) target).getCells();
            List<BlockNode> cells = new ArrayList<>();
            for (int i = 0; i < Math.max(sourceCells.size(), targetCells.size()); i++) {
                if (i >= targetCells.size()) {
                    cells.add(mark((ChangeNodeBase) sourceCells.get(i), ChangeType.DELETED));
                } else if (i >= sourceCells.size()) {
                    cells.add(mark((ChangeNodeBase) targetCells.get(i), ChangeType.INSERTED));
                } else {
                    cells.add(compareNodes((ChangeNodeBase) sourceCells.get(i), (ChangeNodeBase) targetCells.get(i), options));
                }
            }
            target.setChildren(cells);
        } else {
            target.setChildren(compareLists(contentOf(source), contentOf(target), options));
        }

        if (target instanceof Table) {
            ((Table) target).setColumnCount(Math.max(((Table) source).getColumns().size(), ((Table) target).getColumns().size()));
        }
        if (options.isDetectStyleChanges() && target.getRelatedStyle() != null) {
            target.setStyleChanges(StyleComparer.compareStyles(source, target));
        }
        return target;
    }

    /**
     * Aligns two lists of sibling nodes. Aligned pairs are compared, and a node without a partner is
     * deleted when it is the source's and inserted when it is the target's.
     */
    private static List<BlockNode> compareLists(List<ChangeNodeBase> source, List<ChangeNodeBase> target, CompareOptions options) {
        List<List<ChangeNodeBase>> aligned = aligner(options).align(source, target);

        List<BlockNode> result = new ArrayList<>();
        for (int i = 0; i < aligned.get(0).size(); i++) {
            ChangeNodeBase sourceNode = aligned.get(0).get(i);
            ChangeNodeBase targetNode = aligned.get(1).get(i);
            if (targetNode == null) {
                result.add(mark(sourceNode, ChangeType.DELETED));
            } else if (sourceNode == null) {
                result.add(mark(targetNode, ChangeType.INSERTED));
            } else {
                result.add(compareNodes(sourceNode, targetNode, options));
            }
        }
        return result;
    }

    private static SequenceAligner<ChangeNodeBase> aligner(CompareOptions options) {
        ContentComparer comparer = new ContentComparer(options);
        return new SequenceAligner<>(
                (a, b) -> score(comparer, options, a, b),
                (a, b) -> score(comparer, options, a, b) == 20);
    }

    /**
     * Nodes of different kinds never match; images match only when their bytes are equal, and the
     * other nodes score by their text, 20 when it is equal.
     */
    private static int score(ContentComparer comparer, CompareOptions options, ChangeNodeBase a, ChangeNodeBase b) {
        if (comparer.compareByClassName(a, b) != 0) {
            return -20;
        }
        if (a instanceof BinaryItem) {
            return Arrays.equals(((Image) a.getSource()).getBytes(), ((Image) b.getSource()).getBytes()) ? 20 : -20;
        }
        return comparer.compareContent(a.getText(), b.getText(), options.getWordPattern(), options.getCharacterRanges(), true, 12, true);
    }

    /**
     * Marks a node that stands on one side only. Its content is kept below it, unchanged.
     */
    private static ChangeNodeBase mark(ChangeNodeBase node, ChangeType changeType) {
        node.setChangeType(changeType);
        List<BlockNode> children = new ArrayList<>();
        for (ChangeNodeBase child : contentOf(node)) {
            children.add(mark(child, ChangeType.NOT_MODIFIED));
        }
        node.setChildren(children);
        return node;
    }

    /**
     * The content below a node of a note document, in document order.
     */
    private static List<ChangeNodeBase> contentOf(ChangeNodeBase node) {
        List<ChangeNodeBase> content = new ArrayList<>();
        if (node instanceof ComparedDocument) {
            for (Page page : ((ComparedDocument) node).document.aP(Page.class)) {
                content.add(new Section(page));
            }
        } else if (node instanceof Section) {
            content.add((ChangeNodeBase) ((Section) node).getTitleContainer());
            addAll(content, ((Section) node).getParagraphs());
        } else if (node instanceof Container) {
            content.add((ChangeNodeBase) ((Container) node).getTextNode());
        } else if (node instanceof Paragraph) {
            addAll(content, ((Paragraph) node).getContents());
        } else if (node instanceof Table) {
            addAll(content, ((Table) node).getRows());
        } else if (node instanceof TableRow) {
            addAll(content, ((TableRow) node).getCells());
        } else if (node instanceof ChangeSequence) {
            addAll(content, node.getItems());
        } else if (node instanceof TextRun) {
            addAll(content, ((TextRun) node).getRuns());
        }
        return content;
    }

    private static void addAll(List<ChangeNodeBase> content, List<?> nodes) {
        for (Object node : nodes) {
            content.add((ChangeNodeBase) node);
        }
    }

    private static void setPageSize(ChangeNodeBase node, Point2D.Float pageSize) {
        node.setPageSize(pageSize);
        for (BlockNode child : node.getChildren()) {
            setPageSize((ChangeNodeBase) child, pageSize);
        }
    }

    @Override
    public FileType getFileType() {
        return fileType;
    }

    @Override
    public void setFileType(FileType value) {
        fileType = value;
    }

    @Override
    public int getPageCount() {
        return pageCount;
    }

    @Override
    public void setPageCount(int value) {
        pageCount = value;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public void setSize(long value) {
        size = value;
    }

    @Override
    public List<PageInfo> getPagesInfo() {
        return pagesInfo;
    }

    @Override
    public void setPagesInfo(List<PageInfo> value) {
        pagesInfo = value;
    }

    /**
     * The notebook is held in memory only, so there is nothing to release.
     */
    @Override
    public void close() {
    }
}
