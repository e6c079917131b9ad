/*
 * Fills a new N from a comparison result tree. Each visible Page2 becomes a DiagramPage, each
 * visible Shape2 on it a Shape, and each visible TextItem adds a Cp, a text run and a char record
 * to its Shape. convert resets the per-call state (writer, options and page counter), then
 * buildDocument walks the tree through the recursive appendChanges. The owner argument carries the
 * record the current level belongs to. Without a valid or metered license, at most three pages are
 * written. A summary page follows when the option and the license allow it.
 */
package com.belvovio.comparison.diagram2;

import com.belvovio.comparison.common.exceptions.diagramexceptions.CreateDiagramDocumentException;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.binary.records.Cp;
import com.belvovio.comparison.internal.binary.records.N;
import com.belvovio.comparison.internal.binary.records.Shape;
import com.belvovio.comparison.internal.binary.records.DiagramPage;
import com.belvovio.comparison.license.License;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.model.elements.ComparisonItem;
import com.belvovio.comparison.model.elements.Page2;
import com.belvovio.comparison.model.elements.Shape2;
import com.belvovio.comparison.model.elements.TextItem;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.result.ChangeType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DiagramConvertor {
    // Pages written so far, checked against the trial limit
    private int shapeCount;

    private DiagramWriter shapeBuilder;
    private CompareOptions options;

    /**
     * The options field must be set before buildDocument, because isVisible reads the field rather
     * than its parameter.
     */
    public final N convert(List<ComparisonItem> changes, CompareOptions options) {
        try {
            this.options = options;
            this.shapeBuilder = new DiagramWriter();
            shapeCount = 0;
            return buildDocument(changes, options);
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "e3c091fbd012 - Fatal Error in convertor");
            throw new CreateDiagramDocumentException();
        }
    }

    private N buildDocument(List<ComparisonItem> changes, CompareOptions options) {
        N document = new N();
        // Clears ebk() so that only pages from this conversion are counted and indexed.
        document.ebk().clear();
        appendChanges(document, changes, options, null);
        // Runs after appendChanges, so the page count that the summary reads from ebk() includes
        // every page written.
        if (options.getGenerateSummaryPage() && (License.isValidLicense() || License.isMetered())) {
            SummaryPageGenerator.generate(this.options, document, changes);
        }
        return document;
    }

    /**
     * owner is null at the top, a DiagramPage for shapes and a Shape for text runs. An item whose
     * type does not fit its owner is skipped together with its children. parentShape becomes the
     * owner for the recursive call on subItems.
     */
    private void appendChanges(N n, List<ComparisonItem> changes, CompareOptions options,
                               Object owner) {
        Object parentShape = null;
        // Get list of sub items
        List<ComparisonItem> subItems = new ArrayList<>();

        for (int i = 0; i < changes.size(); i++) {
            if (isVisible(changes.get(i))) {
                if (changes.get(i) instanceof Page2) {
                    // Check Trial Limit
                    if (exceedsTrialLimit()) {
                        // Returning ends the whole walk at this level, so no later page is
                        // written. Example: with an unlicensed run, the fourth page sees
                        // shapeCount 3 and stops here.
                        return; // Trial Restrict of License
                    }
                    // Get Movement Information for page
                    attachMovedChanges(changes, i, n, options);

                    DiagramPage diagramPage = shapeBuilder.createPage((Page2) changes.get(i), options);
                    n.ebk().c(diagramPage);
                    parentShape = diagramPage;
                    subItems = new ArrayList<>(((Page2) changes.get(i)).getShapes());

                    shapeCount++;

                } else if (isShapeAt(changes, owner, i)) {
                    DiagramPage page = (DiagramPage) owner;
                    // The shape is tied to the position of its owning page within ebk().
                    int pageIndex = indexOfPage(n, page);
                    Shape diagramShape = shapeBuilder.createShape((Shape2) changes.get(i), options, n, pageIndex);
                    subItems = new ArrayList<>(((Shape2) changes.get(i)).getTextRuns());
                    parentShape = diagramShape;
                } else if (isTextAt(changes, owner, i)) {
                    Shape dShape = (Shape) owner;
                    // i is the run's position in its shape's run list, and the char record below
                    // receives the same index.
                    dShape.getText().ejx().add(new Cp(i));
                    dShape.getText().ejx().add(shapeBuilder.createTextRunInDiagram((TextItem) changes.get(i), options, n));
                    dShape.getChars().add(shapeBuilder.createRunCharInDiagram((TextItem) changes.get(i), options, i, n));
                    subItems = null;
                } else {
                    subItems = null;
                }
                if (subItems != null) {
                    appendChanges(n, subItems, options, parentShape);
                }
            }
        }
    }

    /**
     * Deleted and inserted items depend on their show options, and every other change type passes.
     */
    private boolean isVisible(ComparisonItem item) {
        // An item for which StringHelper.cf returns true against "delete" is never written. Deleted and
        // inserted items also need their show option enabled.
        boolean isDelete = StringHelper.cf(item.getTitle(),
                "delete");
        boolean isDeleted = item.getChangeType() == ChangeType.DELETED;
        boolean isInserted = item.getChangeType() == ChangeType.INSERTED;
        return !isDelete && (!isDeleted || options.isShowDeletedContent())
                && (!isInserted || options.isShowInsertedContent());
    }

    private static boolean isTextAt(List<ComparisonItem> changes, Object owner, int i) {
        return changes.get(i) instanceof TextItem && owner instanceof Shape;
    }

    private static boolean isShapeAt(List<ComparisonItem> changes, Object owner, int i) {
        return changes.get(i) instanceof Shape2 && owner instanceof DiagramPage;
    }

    private boolean exceedsTrialLimit() {
        // shapeCount rises after each page and is checked before the next one, so pages one to
        // three are written and the fourth stops the walk.
        return (shapeCount >= 3 && !License.isValidLicense() && !License.isMetered());
    }

    /**
     * Returns the last index whose page is equal to the given one, or 0 when none is, which is the
     * first page's index.
     */
    private int indexOfPage(N n, DiagramPage page) {
        int pIndex = 0;
        for (int q = 0; q < n.ebk().getCount(); q++) {
            if (((DiagramPage) n.ebk().get(q)).equals(page)) pIndex = q;
        }
        return pIndex;
    }

    /**
     * Acts only on a Page2 whose outline is enabled. It takes the first page in the list whose
     * outline page id equals this page's id and whose title is not exactly "delete". Every item in
     * the list is cast to Page2, so the list must hold pages only.
     */
    private void attachMovedChanges(List<ComparisonItem> changes, int i, N document,
            CompareOptions options) {
        ComparisonItem moveObj = changes.get(i);
        if (!(moveObj instanceof Page2) ||
                !((Page2) moveObj).getContent().getOutline().isEnabled()) {
            return;
        }
        Page2 sourcePage = (Page2) moveObj;
        int targetID = 0;
        boolean isTarget = false;
        for (ComparisonItem item : changes) {
            Page2 page = (Page2) item;
            if (page.getContent().getOutline().getPage() != null &&
                    page.getContent().getOutline().getPage().getId()
                            == sourcePage.getId() && !"delete".equals(page.getTitle())) {
                targetID = page.getId();
                isTarget = true;
                break;
            }
        }
        if (!isTarget) {
            return;
        }
        updateShapes(document, targetID, sourcePage, options);
    }

    /**
     * For each written page with the matching id, builds a new DiagramPage from sourcePage and
     * hands it to page.a. It fills that page with Shape records built with page index -1, each
     * carrying all its text runs. isVisible is not applied here, so hidden items are copied too.
     */
    private void updateShapes(N n, int id, Page2 sourcePage, CompareOptions options) {
        DiagramPage targetPage;
        for (Iterator pageIterator = n.ebk().iterator(); pageIterator.hasNext(); ) {
            DiagramPage page = (DiagramPage) pageIterator.next();
            if (page.getID() != id) {
                continue;
            }
            targetPage = shapeBuilder.createPage(sourcePage, options);
            page.a(targetPage);
            for (ComparisonItem shape : new ArrayList<ComparisonItem>(sourcePage.getShapes())) {
                Shape shape2 = shapeBuilder.createShape((Shape2) shape, options, n, -1);
                List<ComparisonItem> textItems = new ArrayList<>(((Shape2) shape).getTextRuns());
                for (int i1 = 0; i1 < textItems.size(); i1++) {
                    shape2.getText().ejx().add(new Cp(i1));
                    shape2.getText().ejx().add(shapeBuilder.createTextRunInDiagram((TextItem) textItems.get(i1), options, n));
                    shape2.getChars().add(shapeBuilder.createRunCharInDiagram((TextItem) textItems.get(i1), options, i1, n));
                }
                targetPage.getShapes().add(shape2);
            }
        }
    }
}
