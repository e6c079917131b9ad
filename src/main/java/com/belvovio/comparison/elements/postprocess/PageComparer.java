package com.belvovio.comparison.elements.postprocess;

import com.belvovio.comparison.align.CellListAligner;
import com.belvovio.comparison.align.TableAligner;
import com.belvovio.comparison.elements.CellElement;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.merge.paragraphs.ParagraphComparator;
import com.belvovio.comparison.model.AnnotationItem;
import com.belvovio.comparison.model.Block;
import com.belvovio.comparison.model.Bounds;
import com.belvovio.comparison.model.Change;
import com.belvovio.comparison.model.ChangeGroup;
import com.belvovio.comparison.model.ComplexChange;
import com.belvovio.comparison.model.CoordinateCalculator;
import com.belvovio.comparison.model.DocumentBase;
import com.belvovio.comparison.model.FontInfo;
import com.belvovio.comparison.model.Group;
import com.belvovio.comparison.model.LineItem;
import com.belvovio.comparison.model.TableCell;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.render.model.page.PageSettings;
import com.belvovio.comparison.result.ChangeType;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Compares the pages of a source and a target PDF document. Paragraphs of the whole documents are
 * aligned and diffed, then tables, images, annotations, headers and footers, and watermarks are
 * paired. Every compared item keeps the page and position of the side it comes from: deleted
 * items those of the source, all others those of the target.
 */
public class PageComparer {
    private List<Block> blocks = new ArrayList<Block>();
    private final List<Change> items = new ArrayList<Change>();
    private final List<FontInfo> notes = new ArrayList<FontInfo>();
    private final List<Group> headerFooters = new ArrayList<Group>();
    private final List<Entry> changeRegions = new ArrayList<Entry>();

    /**
     * Side-by-side comparison: only images and annotations are paired here, since the text is
     * compared on the pages themselves. Image pairs also become change regions.
     */
    public final void compareDocuments(DocumentBase source, DocumentBase target, CompareOptions options,
                                       CoordinateCalculator factory) {
        compareImages(collect(source, Kind.IMAGES), collect(target, Kind.IMAGES), true);
        compareAnnotations(collect(source, Kind.ANNOTATIONS), collect(target, Kind.ANNOTATIONS), options, factory, null);
    }

    /**
     * Full comparison of the two documents' pages.
     */
    public final void compareDocuments(DocumentBase source, DocumentBase target, CompareOptions options,
                                       CoordinateCalculator factory, List<PageSettings> pageSettings) {
        ComparisonLogger.trace("Start comparing paragraphs.");
        blocks = new ParagraphComparator().compareParagraphs(this.<Block>collect(source, Kind.PARAGRAPHS),
                this.<Block>collect(target, Kind.PARAGRAPHS), options, factory, pageSettings);
        items.addAll(blocks);
        ComparisonLogger.trace("Start comparing tables, images and annotations.");
        compareTables(this.<ComplexChange>collect(source, Kind.TABLES), this.<ComplexChange>collect(target, Kind.TABLES),
                options, factory, pageSettings);
        compareImages(this.<LineItem>collect(source, Kind.IMAGES), this.<LineItem>collect(target, Kind.IMAGES), false);
        compareAnnotations(this.<AnnotationItem>collect(source, Kind.ANNOTATIONS),
                this.<AnnotationItem>collect(target, Kind.ANNOTATIONS), options, factory, pageSettings);
        compareHeadersFooters(source.getGroups(), target.getGroups(), options, factory, pageSettings);
        compareWatermarks(this.<FontInfo>collect(source, Kind.WATERMARKS), this.<FontInfo>collect(target, Kind.WATERMARKS));
        ComparisonLogger.trace("End comparing pages.");
    }

    /** The compared paragraphs. */
    public final List<Block> getBlocks() {
        return blocks;
    }

    /** The compared paragraphs, which are the text changes of the result. */
    public final List<Block> getChanges() {
        return blocks;
    }

    /** Every compared item: paragraphs, tables, images and annotations. */
    public final List<Change> getItems() {
        return items;
    }

    /** The compared watermarks. */
    public final List<FontInfo> getNotes() {
        return notes;
    }

    public final List<Group> getHeaderFooters() {
        return headerFooters;
    }

    /** Source and target images paired in a side-by-side comparison; one side is null when unmatched. */
    public final List<Entry> getChangeRegions() {
        return changeRegions;
    }

    private enum Kind {
        PARAGRAPHS, TABLES, IMAGES, ANNOTATIONS, WATERMARKS
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> collect(DocumentBase document, Kind kind) {
        List<T> result = new ArrayList<T>();
        for (ChangeGroup page : document.getGroups()) {
            List<?> part;
            switch (kind) {
                case PARAGRAPHS:
                    part = page.getParagraphs();
                    break;
                case TABLES:
                    part = page.getTextBoxes();
                    break;
                case IMAGES:
                    part = page.getRules();
                    break;
                case ANNOTATIONS:
                    part = page.getLines();
                    break;
                default:
                    part = page.getMarkups();
                    break;
            }
            if (part != null) {
                result.addAll((List<T>) part);
            }
        }
        return result;
    }

    private static void mark(Change change, ChangeType type) {
        change.setChangeType(type);
        if (change instanceof Block) {
            for (Change run : ((Block) change).getRuns()) {
                run.setChangeType(type);
            }
        } else if (change instanceof TableCell) {
            for (Block b : ((TableCell) change).getBlocks()) {
                mark(b, type);
            }
        } else if (change instanceof ComplexChange) {
            for (List<TableCell> column : ((ComplexChange) change).getCells()) {
                for (TableCell cell : column) {
                    mark(cell, type);
                }
            }
        } else if (change instanceof Group) {
            for (Block b : ((Group) change).getBlocks()) {
                mark(b, type);
            }
        } else if (change instanceof AnnotationItem) {
            for (Block b : ((AnnotationItem) change).getBlocks()) {
                mark(b, type);
            }
        }
    }

    /**
     * The text of an annotation has no place of its own on the page: its compared blocks and runs
     * take the page and, where they have no size, the bounds of the annotation.
     */
    private static void placeIn(List<Block> compared, Change owner) {
        for (Block block : compared) {
            block.setPageIndex(owner.getPageIndex());
            if (block.getBounds() == null || block.getBounds().getWidth() == 0 && block.getBounds().getHeight() == 0) {
                block.setBounds(owner.getBounds());
            }
            for (Change run : block.getRuns()) {
                run.setPageIndex(owner.getPageIndex());
                if (run.getBounds() == null || run.getBounds().getWidth() == 0 && run.getBounds().getHeight() == 0) {
                    run.setBounds(owner.getBounds());
                }
            }
        }
    }

    /** MODIFIED when any of the compared blocks changed, else NOT_MODIFIED. */
    private static ChangeType typeOf(List<Block> compared) {
        for (Block b : compared) {
            if (b.getChangeType() != ChangeType.NOT_MODIFIED) {
                return ChangeType.MODIFIED;
            }
        }
        return ChangeType.NOT_MODIFIED;
    }

    private void compareTables(List<ComplexChange> sourceTables, List<ComplexChange> targetTables, CompareOptions options,
                               CoordinateCalculator factory, List<PageSettings> pageSettings) {
        List<ComplexChange>[] aligned = new TableAligner().AlignTables(sourceTables, targetTables, options);
        for (int i = 0; i < aligned[0].size(); i++) {
            ComplexChange a = aligned[0].get(i);
            ComplexChange b = aligned[1].get(i);
            if (a == null && b != null) {
                mark(b, ChangeType.INSERTED);
                items.add(b);
            } else if (a != null && b == null) {
                mark(a, ChangeType.DELETED);
                items.add(a);
            } else if (a != null) {
                items.add(compareTable(a, b, options, factory, pageSettings));
            }
        }
    }

    /**
     * Rows are aligned by their text, and cells of aligned rows are compared column by column. The
     * result is a new table of the compared rows, shorter rows padded with empty cells.
     */
    private ComplexChange compareTable(ComplexChange a, ComplexChange b, CompareOptions options, CoordinateCalculator factory,
                                       List<PageSettings> pageSettings) {
        List<List<TableCell>>[] rows = new CellListAligner().AlignCellLists(a.getRows(), b.getRows(), options, null, null);
        List<List<TableCell>> resultRows = new ArrayList<List<TableCell>>();
        boolean changed = false;
        for (int r = 0; r < rows[0].size(); r++) {
            List<TableCell> rowA = rows[0].get(r);
            List<TableCell> rowB = rows[1].get(r);
            List<TableCell> row = new ArrayList<TableCell>();
            if (rowA == null || rowB == null) {
                List<TableCell> only = rowA == null ? rowB : rowA;
                for (TableCell cell : only) {
                    mark(cell, rowA == null ? ChangeType.INSERTED : ChangeType.DELETED);
                    row.add(cell);
                }
                changed = true;
            } else {
                for (int c = 0; c < Math.max(rowA.size(), rowB.size()); c++) {
                    TableCell cellA = c < rowA.size() ? rowA.get(c) : null;
                    TableCell cellB = c < rowB.size() ? rowB.get(c) : null;
                    if (cellA == null || cellB == null) {
                        TableCell only = cellA == null ? cellB : cellA;
                        mark(only, cellA == null ? ChangeType.INSERTED : ChangeType.DELETED);
                        row.add(only);
                        changed = true;
                    } else {
                        List<Block> compared = new ParagraphComparator().compareParagraphs(cellA.getBlocks(), cellB.getBlocks(),
                                options, factory, pageSettings);
                        cellB.setBlocks(compared);
                        cellB.setChangeType(typeOf(compared));
                        changed |= cellB.getChangeType() != ChangeType.NOT_MODIFIED;
                        row.add(cellB);
                    }
                }
            }
            resultRows.add(row);
        }
        int width = 0;
        for (List<TableCell> row : resultRows) {
            width = Math.max(width, row.size());
        }
        List<List<TableCell>> columns = new ArrayList<List<TableCell>>();
        for (int c = 0; c < width; c++) {
            List<TableCell> column = new ArrayList<TableCell>();
            for (List<TableCell> row : resultRows) {
                column.add(c < row.size() ? row.get(c) : new CellElement(row.get(row.size() - 1).getBounds()));
            }
            columns.add(column);
        }
        ComplexChange table = factory.createTable();
        table.setCells(columns);
        table.setBounds(b.getBounds());
        table.setPageIndex(b.getPageIndex());
        table.setChangeType(changed ? ChangeType.MODIFIED : ChangeType.NOT_MODIFIED);
        return table;
    }

    private static boolean sameImage(LineItem a, LineItem b) {
        try (InputStream sa = a.getImageStream(); InputStream sb = b.getImageStream()) {
            return Arrays.equals(sa.readAllBytes(), sb.readAllBytes());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * An image of the target is paired with the first unpaired source image of equal content; a
     * pair that moved or changed size is marked so. Unpaired images are inserted or deleted.
     */
    private void compareImages(List<LineItem> sourceImages, List<LineItem> targetImages, boolean regions) {
        List<LineItem> unpaired = new ArrayList<LineItem>(sourceImages);
        for (LineItem target : targetImages) {
            LineItem match = null;
            for (LineItem source : unpaired) {
                if (sameImage(source, target)) {
                    match = source;
                    break;
                }
            }
            if (match == null) {
                target.setChangeType(ChangeType.INSERTED);
            } else {
                unpaired.remove(match);
                boolean moved = (int) match.getLeft() != (int) target.getLeft() || (int) match.getTop() != (int) target.getTop();
                boolean resized = (int) (match.getRight() - match.getLeft()) != (int) (target.getRight() - target.getLeft())
                        || (int) (match.getTop() - match.getBottom()) != (int) (target.getTop() - target.getBottom());
                target.setChangeType(moved && resized ? ChangeType.MOVED_AND_RESIZED
                        : moved ? ChangeType.MOVED : resized ? ChangeType.RESIZED : ChangeType.NOT_MODIFIED);
            }
            if (regions) {
                changeRegions.add(new Entry(match, target));
            }
            items.add(target);
        }
        for (LineItem source : unpaired) {
            source.setChangeType(ChangeType.DELETED);
            if (regions) {
                changeRegions.add(new Entry(source, null));
            }
            items.add(source);
        }
    }

    /**
     * Annotations of one kind pair up when their text is equal, or else when they stand at the
     * same place, in which case their blocks are compared. Unpaired ones are inserted or deleted.
     */
    private void compareAnnotations(List<AnnotationItem> sourceItems, List<AnnotationItem> targetItems, CompareOptions options,
                                    CoordinateCalculator factory, List<PageSettings> pageSettings) {
        List<AnnotationItem> unpaired = new ArrayList<AnnotationItem>(sourceItems);
        for (AnnotationItem target : targetItems) {
            AnnotationItem match = null;
            for (AnnotationItem source : unpaired) {
                if (source.getKind() == target.getKind() && Objects.equals(source.getText(), target.getText())) {
                    match = source;
                    break;
                }
            }
            if (match != null) {
                target.setChangeType(ChangeType.NOT_MODIFIED);
                unpaired.remove(match);
            } else {
                for (AnnotationItem source : unpaired) {
                    if (source.getKind() == target.getKind() && samePlace(source.getBounds(), target.getBounds())) {
                        match = source;
                        break;
                    }
                }
                if (match == null) {
                    mark(target, ChangeType.INSERTED);
                } else {
                    unpaired.remove(match);
                    List<Block> compared = new ParagraphComparator().compareParagraphs(match.getBlocks(), target.getBlocks(),
                            options, factory, pageSettings);
                    placeIn(compared, target);
                    target.setBlocks(compared);
                    target.setChangeType(typeOf(compared));
                }
            }
            items.add(target);
        }
        for (AnnotationItem source : unpaired) {
            mark(source, ChangeType.DELETED);
            items.add(source);
        }
    }

    private static boolean samePlace(Bounds a, Bounds b) {
        return a != null && b != null && (int) a.getX() == (int) b.getX() && (int) a.getY() == (int) b.getY();
    }

    /** Headers and footers are compared page by page, by their blocks. */
    private void compareHeadersFooters(List<ChangeGroup> sourcePages, List<ChangeGroup> targetPages, CompareOptions options,
                                       CoordinateCalculator factory, List<PageSettings> pageSettings) {
        for (int i = 0; i < Math.max(sourcePages.size(), targetPages.size()); i++) {
            ChangeGroup a = i < sourcePages.size() ? sourcePages.get(i) : null;
            ChangeGroup b = i < targetPages.size() ? targetPages.get(i) : null;
            compareGroup(a == null ? null : a.getHeaderBox(), b == null ? null : b.getHeaderBox(), options, factory, pageSettings);
            compareGroup(a == null ? null : a.getFooterBox(), b == null ? null : b.getFooterBox(), options, factory, pageSettings);
        }
    }

    private void compareGroup(Group a, Group b, CompareOptions options, CoordinateCalculator factory, List<PageSettings> pageSettings) {
        if (a == null && b == null) {
            return;
        }
        if (a == null || b == null) {
            Group only = a == null ? b : a;
            mark(only, a == null ? ChangeType.INSERTED : ChangeType.DELETED);
            headerFooters.add(only);
            return;
        }
        List<Block> compared = new ParagraphComparator().compareParagraphs(a.getBlocks(), b.getBlocks(), options, factory, pageSettings);
        Group merged = factory.createGroup(compared);
        merged.setKind(b.getKind());
        merged.setBounds(b.getBounds());
        merged.setPageIndex(b.getPageIndex());
        merged.setChangeType(typeOf(compared));
        headerFooters.add(merged);
    }

    /** Watermarks pair up by their text; unpaired ones are inserted or deleted. */
    private void compareWatermarks(List<FontInfo> sourceMarks, List<FontInfo> targetMarks) {
        List<FontInfo> unpaired = new ArrayList<FontInfo>(sourceMarks);
        for (FontInfo target : targetMarks) {
            FontInfo match = null;
            for (FontInfo source : unpaired) {
                if (Objects.equals(source.getText(), target.getText())) {
                    match = source;
                    break;
                }
            }
            unpaired.remove(match);
            target.setChangeType(match == null ? ChangeType.INSERTED : ChangeType.NOT_MODIFIED);
            notes.add(target);
        }
        for (FontInfo source : unpaired) {
            source.setChangeType(ChangeType.DELETED);
            notes.add(source);
        }
    }

    /** A source image and the target image it pairs with; one of them is null when unpaired. */
    public static final class Entry {
        private final LineItem sourceLine;
        private final LineItem targetLine;

        public Entry(LineItem sourceLine, LineItem targetLine) {
            this.sourceLine = sourceLine;
            this.targetLine = targetLine;
        }

        public LineItem getSourceLine() {
            return sourceLine;
        }

        public LineItem getTargetLine() {
            return targetLine;
        }
    }
}
