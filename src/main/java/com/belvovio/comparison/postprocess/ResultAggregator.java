/*
 * Combines the per-document comparison results held by PageComparer objects into single result
 * lists. runAll merges the block lists with ParagraphMerger and merges the ComplexChange, LineItem
 * and AnnotationItem items with their own mergers. It then merges the header and footer groups
 * with MultiHeaderFooterComparer; the mergers that take a CoordinateCalculator all get the same
 * one. Merged blocks and merged items are appended to items in that order: main changes first,
 * then structure, text and format changes.
 */
package com.belvovio.comparison.postprocess;

import com.belvovio.comparison.model.AnnotationItem;
import com.belvovio.comparison.model.Block;
import com.belvovio.comparison.model.Change;
import com.belvovio.comparison.model.ComplexChange;
import com.belvovio.comparison.model.CoordinateCalculator;
import com.belvovio.comparison.model.FontInfo;
import com.belvovio.comparison.model.Group;
import com.belvovio.comparison.model.LineItem;
import com.belvovio.comparison.pdf.postprocess.annotations.AnnotationChangeMerger;
import com.belvovio.comparison.pdf.postprocess.complex.ComplexChangeMerger;
import com.belvovio.comparison.pdf.postprocess.lines.LineChangeMerger;
import com.belvovio.comparison.elements.postprocess.PageComparer;
import com.belvovio.comparison.merge.paragraphs.ParagraphMerger;
import com.belvovio.comparison.options.CompareOptions;

import java.util.ArrayList;
import java.util.List;

public class ResultAggregator {
    private final List<PageComparer> sourceResults;
    private final CoordinateCalculator comparison;
    private List<Block> changes;
    /**
     * Filled only through appendItems, in the order runAll sets.
     */
    private List<Change> items;
    private List<FontInfo> notes;
    private List<Group> headerFooters;

    /**
     * Starts every result list empty, so the getters return lists even before runAll is called.
     */
    public ResultAggregator(List<PageComparer> contentInfos, CoordinateCalculator contentComparisonResult,
                            CompareOptions options) {
        sourceResults = contentInfos;
        comparison = contentComparisonResult;
        setChanges(new ArrayList<Block>());
        setItems(new ArrayList<Change>());
        setNotes(new ArrayList<FontInfo>());
        setHeaderFooters(new ArrayList<Group>());
    }

    public final List<Block> getChanges() {
        return changes;
    }

    public final void setChanges(List<Block> value) {
        changes = value;
    }

    public final List<Change> getItems() {
        return items;
    }

    public final void setItems(List<Change> value) {
        items = value;
    }

    public final List<FontInfo> getNotes() {
        return notes;
    }

    public final void setNotes(List<FontInfo> value) {
        notes = value;
    }

    public final List<Group> getHeaderFooters() {
        return headerFooters;
    }

    public final void setHeaderFooters(List<Group> value) {
        headerFooters = value;
    }

    /**
     * The call order fixes the order of entries in items; computeMainChanges also replaces
     * changes, while the other steps only append.
     */
    public final void runAll() {
        computeMainChanges();
        computeStructureChanges();
        computeTextChanges();
        computeFormatChanges();
        computeHeaderFooters();
    }

    private void computeMainChanges() {
        List<List<Block>> contents = new ArrayList<List<Block>>();
        for (PageComparer item : sourceResults) {
            contents.add(item.getBlocks());
        }

        // The merged block list both replaces changes and is appended to items.
        setChanges(new ParagraphMerger().mergeParagraphs(contents, comparison));
        appendItems(getChanges());
    }

    private void computeStructureChanges() {
        List<List<ComplexChange>> changes = collectByType(ComplexChange.class);
        appendItems(new ComplexChangeMerger().merge(changes, comparison));
    }

    private void computeTextChanges() {
        List<List<LineItem>> changes = collectByType(LineItem.class);
        appendItems(new LineChangeMerger().merge(changes));
    }

    private void computeFormatChanges() {
        List<List<AnnotationItem>> changes = collectByType(AnnotationItem.class);
        appendItems(new AnnotationChangeMerger().merge(changes, comparison));
    }

    private void computeHeaderFooters() {
        List<List<Group>> headerFooters = new ArrayList<List<Group>>();
        for (PageComparer item : sourceResults) {
            headerFooters.add(item.getHeaderFooters());
        }

        setHeaderFooters(new MultiHeaderFooterComparer().compareHeadersFooters(headerFooters, comparison));
    }

    /**
     * Returns one list per source in sourceResults order, possibly empty, so the mergers see the
     * documents in step; membership is decided by k, and the cast relies on it.
     */
    private <T> List<List<T>> collectByType(Class<T> type) {
        List<List<T>> result = new ArrayList<List<T>>();
        for (PageComparer item : sourceResults) {
            List<T> collection = new ArrayList<T>();
            for (Change c : item.getItems()) {
                if (com.belvovio.comparison.internal.c.a.b.d.e.k(c, type)) {
                    collection.add((T) c);
                }
            }

            result.add(collection);
        }

        return result;
    }

    /**
     * Adds to whatever list getItems returns, so a list given through setItems receives the items.
     */
    private <TChange extends Change> void appendItems(List<TChange> changes) {
        for (Change item : changes) {
            getItems().add(item);
        }
    }
}
