/*
 * Holds the result of a slides comparison: a store of comparison components and a presentation
 * document built from them with PresentationBuilder. Callers read the changes with getChanges and
 * send back Accept or Reject decisions to updateChanges, which changes component types, splices
 * child components into the store and rebuilds the document. getTopLevelComponents nests the store
 * into a tree by a kind rank and returns the entries of the first entry's type. The save methods
 * write the document as it is, while the image methods reload a saved copy, move shapes with
 * negative coordinates back into view, grow the slide size to fit, and frame slides whose comments
 * say they were deleted or inserted.
 */
package com.belvovio.comparison.slides;

import com.belvovio.comparison.common.changes.ChangeInfo;
import com.belvovio.comparison.common.changes.Page;
import com.belvovio.comparison.common.changes.Rectangle;
import com.belvovio.comparison.common.changes.SlidesChangeInfo;
import com.belvovio.comparison.common.changes.StyleChangeInfo;
import com.belvovio.comparison.common.comparisonsettings.SlidesComparisonSettings;
import com.belvovio.comparison.common.comparisonsettings.StyleSettings;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.m.System.IDisposable;
import com.belvovio.comparison.internal.c.a.m.System.Int32Extensions;
import com.belvovio.comparison.internal.c.a.m.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.m.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.m.System.Type;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.a.m.System.f.q;
import com.belvovio.comparison.internal.c.a.m.b.b;
import com.belvovio.comparison.internal.c.a.s.is;
import com.belvovio.comparison.internal.c.a.s.pc;
import com.belvovio.comparison.internal.c.a.s.py;
import com.belvovio.comparison.internal.c.a.s.qg;
import com.belvovio.comparison.internal.c.a.s.vy;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.slides.builder.PresentationBuilder;
import com.belvovio.comparison.slides.contracts.ISlidesCompareResult;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonAutoShapeBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonCellBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonColumnBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonParagraphBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonPortionBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonPresentationBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonPresentationComponentBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonRowBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonShapeBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonSlideBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonTableBase;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The component store feeds every rebuild: the constructor, getPresentation and updateChanges each
 * run PresentationBuilder over it, and the node positions that getChanges reports are indexes into
 * it.
 */
public class SlidesCompareResult implements ISlidesCompareResult {

    /**
     * Passed to each PresentationBuilder.build call, and the source of the deleted and inserted
     * marker styles in applyChangeMarkers.
     */
    private final SlidesComparisonSettings comparisonSettings;
    /**
     * Set once from the constructor's saveFormat argument and used by saveDocument and
     * saveToMemoryStream; setSaveFormat does not change it.
     */
    private final int format;
    /**
     * Built in the constructor and replaced at the end of updateChanges; saveDocument, saveImages,
     * getImages, saveToMemoryStream and getChanges all read it.
     */
    private pc resultDocument;
    /**
     * The code relies on the store being in document order, with each parent before its children:
     * findInsertIndex searches backwards for a parent, and getChanges counts pages forwards from
     * slide entries.
     */
    private n<ComparisonPresentationComponentBase> componentStore = new n<ComparisonPresentationComponentBase>();
    /**
     * Only read and written through getSaveFormat and setSaveFormat; saving uses format instead.
     */
    private int saveFormat;
    private int countOfErrors;

    /**
     * The first document is built here, so an exception from PresentationBuilder.build means no
     * result object is created; the store and the document both come from the same components
     * list.
     */
    @Public
    public SlidesCompareResult(SlidesComparisonSettings settings, List<ComparisonPresentationComponentBase> components, int countOfErrors,
                               int saveFormat) throws Exception {

        setCountOfErrors(countOfErrors);

        this.format = saveFormat;
        this.saveFormat = saveFormat;
        ComparisonLogger.info("creating compareResult structure.");
        // Set all components to current result instance
        setComponentStore(n.p(components));

        comparisonSettings = settings;
        PresentationBuilder pBuilder = new PresentationBuilder();
        // Set new aspose object instance
        this.resultDocument = (pc) pBuilder.build(n.p(components), comparisonSettings);
        ComparisonLogger.info("compareResult structure was created.");
    }

    @Public
    public ComparisonPresentationBase getPresentation() throws Exception {
        // Passes false, so the returned presentation gets no slide frames and no coordinate
        // shifts.
        return getPresentation(false);
    }

    @Public
    @Override
    public ComparisonPresentationBase getPresentation(boolean cloneSharesprops) throws Exception {
        ComparisonLogger.info("getting presentation.");
        PresentationBuilder pBuilder = new PresentationBuilder();
        ComparisonPresentationBase presentation;

        presentation = new ComparisonPresentation(pBuilder.build(getComponentStore(), comparisonSettings),
                comparisonSettings);

        if (cloneSharesprops) {
            highlightSlideChanges((pc) presentation.getAsposeObject(), getTopLevelComponents());
        }
        ComparisonLogger.info("presentation was got.");
        return presentation;

    }

    /**
     * Starts from 0, so an empty input returns 0 and the result is never negative; for example,
     * {-5, 12.5, 8} gives 12.5 and {-5, -2} gives 0. The iterator is disposed in finally when it
     * is IDisposable, even if a conversion throws.
     */
    private float findMaxValue(n<Float> list) {
        float max = 0;
        Iterator iterator = list.bqE_2();
        try {
            while (iterator.hasNext()) {
                float i = b.k(iterator.next(), float.class).floatValue();
                if (i > max) {
                    max = i;
                }
            }
        } finally {
            if (b.j(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return max;
    }

    @Public
    public void prepareForSavingToImages(vy presentation, List<ComparisonPresentationComponentBase> pComponents) throws Exception {

        highlightSlideChanges(presentation, n.p(pComponents));

    }

    /**
     * For each slide, moves negative-coordinate shapes into view, enlarges the shared slide size
     * to fit all shapes, and frames slides whose comments record a deletion (red) or an insertion
     * (blue). The slide numbers are gathered once, before the loop.
     */
    void highlightSlideChanges(pc asposePresentation, n<ComparisonPresentationComponentBase> pComponents) throws Exception {
        asposePresentation.dXV().setType(6);
        n<Integer> inserted = new n<Integer>();
        n<Integer> deleted = new n<Integer>();
        collectSlideChanges(asposePresentation, inserted, deleted);
        for (qg slide : (Iterable<qg>) asposePresentation.dXU()) {
            // The size is read again on each pass, after the previous slide's setSize call, so it
            // carries over between slides: it can only stay the same or grow, never shrink.
            com.belvovio.comparison.internal.c.a.s.ms.core.System.a.c.f slideSize = (com.belvovio.comparison.internal.c.a.s.ms.core.System.a.c.f) asposePresentation
                    .dXV().getSize().clone();
            float initW = (float) slideSize.getWidth();
            float initH = (float) slideSize.getHeight();

            // This must run before the edge scan so the measured right and bottom edges are the
            // shifted ones.
            shiftNegativeCoordinates(slide, pComponents);

            // Each shape adds its bottom edge (y + height) and its right edge (x + width); the
            // largest of each decides whether the slide must grow.
            n<Float> yValues = new n<Float>();
            n<Float> xValues = new n<Float>();
            for (py shape : (Iterable<py>) slide.dOq()) {
                yValues.add(shape.getY() + shape.getHeight());
                xValues.add(shape.getX() + shape.getWidth());
            }
            float maxY = findMaxValue(yValues);
            float maxX = findMaxValue(xValues);
            com.belvovio.comparison.internal.c.a.m.System.d.f slideNewSize = new com.belvovio.comparison.internal.c.a.m.System.d.f();
            // The old size is kept only when it is strictly larger than the furthest edge;
            // otherwise the edge plus a 20-unit margin is used. For example, width 720 with a
            // right edge of 750 gives 770, and a right edge of exactly 720 gives 740.
            slideNewSize.setX(initW > maxX ? initW : maxX + 20);
            slideNewSize.setY(initH > maxY ? initH : maxY + 20);
            // The float size is truncated to int for the Dimension, so 770.6 becomes 770.
            asposePresentation.dXV().setSize(new Dimension((int) slideNewSize.getX(), (int) slideNewSize.getY()));
            // Deleted frames are added before inserted ones; both use the size just computed, so
            // each frame spans the enlarged slide.
            markDeletedSlides(slide, deleted, slideNewSize.bsc());
            markInsertedSlides(slide, inserted, slideNewSize.bsc());
        }
    }

    /**
     * Adds one blue frame for each entry in inserted that equals this slide's number, so a number
     * listed twice gives two frames. Slides not listed are left unchanged.
     */
    private void markInsertedSlides(qg slide, n<Integer> inserted, com.belvovio.comparison.internal.c.a.m.System.d.f slideSize) {
        Iterator iterator = inserted.bqE_2();
        try {
            while (iterator.hasNext()) {
                int i = b.k(iterator.next(), int.class).intValue();

                if (slide.getSlideNumber() == i) {

                    // The rectangle starts 3 units in from the top-left corner and is 6 units
                    // smaller in each dimension, so it ends 3 units in from the right and bottom.
                    // For a 770 by 540 size, the shape spans x 3 to 767 and y 3 to 537.
                    py autoShape = slide.dOq().c(5, 3.0F, 3.0F, slideSize.getX() - 6.0F, slideSize.getY() - 6.0F);
                    // Only the line is styled: line width 6, line fill type 1, a blue colour. The
                    // body fill type is set to 0.
                    autoShape.dNK().setFillType((byte) 0);
                    autoShape.dNX().setStyle((byte) 0);
                    autoShape.dNX().setWidth(6.0);
                    autoShape.dNX().dXh().setFillType((byte) 1);
                    autoShape.dNX().dXh().dVd().setColor(Color.BLUE);
                }
            }
        } finally {
            if (b.j(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Works the same way as markInsertedSlides, but reads the deleted numbers and uses red; one
     * frame is added per matching entry.
     */
    private void markDeletedSlides(qg slide, n<Integer> deleted, com.belvovio.comparison.internal.c.a.m.System.d.f slideSize) {
        Iterator iterator = deleted.bqE_2();
        try {
            while (iterator.hasNext()) {
                int i = b.k(iterator.next(), int.class).intValue();
                if (slide.getSlideNumber() == i) {
                    py autoShape = slide.dOq().c(5, 3.0F, 3.0F, slideSize.getX() - 6.0F, slideSize.getY() - 6.0F);
                    autoShape.dNK().setFillType((byte) 0);
                    autoShape.dNX().setStyle((byte) 0);
                    autoShape.dNX().setWidth(6.0);
                    autoShape.dNX().dXh().setFillType((byte) 1);
                    autoShape.dNX().dXh().dVd().setColor(Color.RED);
                }
            }
        } finally {
            if (b.j(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Reads the comments of the first entry returned by dYd().HA(0) and sorts the slide numbers by
     * exact text. Text that differs in case or wording is ignored, and one slide can appear in
     * both outputs if it has both comments.
     */
    private void collectSlideChanges(pc asposePresentation, n<Integer> inserted, n<Integer> deleted) {
        for (is change : (Iterable<is>) asposePresentation.dYd().HA(0).dTc()) {
            if ("Slide was deleted".equals(change.getText())) {
                deleted.add(change.dSY().getSlideNumber());
            }
            if ("Slide was inserted".equals(change.getText())) {
                inserted.add(change.dSY().getSlideNumber());

            }
        }
    }

    @Public
    @Override
    public List<ComparisonPresentationComponentBase> getComponents() {
        // Returns the store passed through n.e; setComponents is the way to replace it.
        return n.e(getComponentStore());
    }

    public n<ComparisonPresentationComponentBase> getComponentStore() {
        return this.componentStore;
    }

    @Public
    @Override
    public void setComponents(List<ComparisonPresentationComponentBase> value) {
        setComponentStore(n.p(value));
    }

    /**
     * Replaces the store without rebuilding resultDocument; saveDocument keeps writing the old
     * document until updateChanges or the constructor builds a new one.
     */
    public void setComponentStore(n<ComparisonPresentationComponentBase> value) {
        this.componentStore = value;
    }

    @Public
    @Override
    public List<ComparisonPresentationComponentBase> getStructure() throws Exception {
        return n.e(getTopLevelComponents());
    }

    /**
     * Turns the store into a tree and returns its top-level entries. Each call adds child
     * components to store entries again, since nothing here clears earlier children.
     */
    public n<ComparisonPresentationComponentBase> getTopLevelComponents() throws Exception {

        ComparisonLogger.info("getting structure.");
        // The top-level Type is taken from entry 0, so the store must not be empty and its first
        // entry must be of the top-level kind; entries of other runtime types are all treated as
        // children.
        Type highLevelType = ObjectExtensions.bA(getComponentStore().get_Item(0));
        ComparisonLogger.debug("type of highest level component was identified.");
        // Add subcomponents to modified and not modified components
        for (int i = 0; i < getComponentStore().size(); i++) {
            // Each non-top-level entry is attached under the nearest earlier entry of a higher
            // kind. For the store [slide, autoshape, paragraph, portion], the autoshape goes under
            // the slide, the paragraph under the autoshape and the portion under the paragraph.
            if (ObjectExtensions.bA(getComponentStore().get_Item(i)) != highLevelType) {

                // If no earlier entry ranks higher, findInsertIndex returns i itself, and the
                // entry is added as a child of itself.
                int index = findInsertIndex(getComponentStore().get_Item(i), i);
                getComponentStore().get_Item(index).addChildComponent(getComponentStore().get_Item(i));
            }
        }
        ComparisonLogger.debug("subcomponents were added to modified and not modified components.");
        // Add subcomponents to Deleted and Inserted components
        for (int i = 0; i < getComponentStore().size(); i++) {
            if (getComponentStore().get_Item(i).getType() == 3) {
                propagateType(getComponentStore().get_Item(i), 3);
            }

            if (getComponentStore().get_Item(i).getType() == 2) {
                propagateType(getComponentStore().get_Item(i), 2);
            }
        }
        ComparisonLogger.debug("subcomponents were added to deleted and inserted components.");

        n<ComparisonPresentationComponentBase> highLevelComponents = new n<ComparisonPresentationComponentBase>();
        // Filtered with the same Type as in the first loop, so the returned entries keep store
        // order.
        for (ComparisonPresentationComponentBase c : getComponentStore()) {
            if (ObjectExtensions.bA(c) == highLevelType) {
                highLevelComponents.addItem(c);
            }
        }

        ComparisonLogger.info("structure was got.");
        return highLevelComponents;
    }

    @Public
    @Override
    public int getSaveFormat() {
        return saveFormat;
    }

    @Public
    @Override
    public void setSaveFormat(int value) {
        saveFormat = value;
    }

    /**
     * Depth-first: each child cell takes the type and is added to the component before its own
     * cells are handled. A null from collectChildCells ends that branch; an empty result adds
     * nothing.
     */
    private void propagateType(ComparisonPresentationComponentBase component, int type) {

        n<ComparisonPresentationComponentBase> collectChildCells = component.collectChildCells();
        if (collectChildCells != null) {
            for (int i = 0; i < collectChildCells.size(); i++) {
                collectChildCells.get_Item(i).setType(type);
                component.addChildComponent(collectChildCells.get_Item(i));
                if (collectChildCells.get_Item(i).collectChildCells() != null) {
                    propagateType(collectChildCells.get_Item(i), type);
                }
            }
        }
    }

    /**
     * Scans backwards from leftIndex - 1 and stops at the first entry whose kind rank is strictly
     * higher. Equal ranks are skipped, so a paragraph never becomes the parent of another
     * paragraph. If nothing is found, leftIndex is returned.
     */
    private int findInsertIndex(ComparisonPresentationComponentBase component, int leftIndex) {
        int rezIndex = leftIndex;
        int index = leftIndex - 1;
        while (index >= 0) {
            if (getComponentKind(getComponentStore().get_Item(index)) > getComponentKind(component)) {
                rezIndex = index;
                break;
            }

            index--;
        }

        return rezIndex;
    }

    /**
     * Ranks from slide 5 down to portion 0; the checks are made in this order and the first match
     * wins. A component matching none of them also gets 0, the same rank as a portion.
     */
    private int getComponentKind(ComparisonPresentationComponentBase component) {
        int re = 0;
        if (b.j(component, ComparisonSlideBase.class)) {
            re = 5;
        } else if (b.j(component, ComparisonAutoShapeBase.class) || b.j(component, ComparisonTableBase.class)
                || b.j(component, ComparisonShapeBase.class)) {
            re = 4;
        } else if (b.j(component, ComparisonRowBase.class) || b.j(component, ComparisonColumnBase.class))
        {
            re = 3;
        } else if (b.j(component, ComparisonCellBase.class)) {
            re = 2;
        }

        else if (b.j(component, ComparisonParagraphBase.class)) {
            re = 1; // as paragraph is above portion
        } else if (b.j(component, ComparisonPortionBase.class)) {
            re = 0;
        }
        return re;
    }

    /**
     * Matches the user's changes to a new getChanges list and applies them in store order.
     * Accepting an insertion or rejecting a deletion sets the type to 0 and splices the
     * component's flattened children in after it; the other two outcomes set the type to 5. The
     * document is then rebuilt from the edited store.
     */
    @Public
    @Override
    public void updateChanges(ChangeInfo[] changes) throws Exception {
        // apply changes which were conducted by user
        // and get result presentation;

        int offset = 0; // to track position change in list of components during process
        // change list of components
        for (ChangeInfo item : matchChangeActions(changes)) {
            // b.g is applied without a prior check, so each matched change must be a
            // SlidesChangeInfo, as getChanges produces.
            SlidesChangeInfo change = b.g(item, SlidesChangeInfo.class);
            // Node positions come from getChanges and are ascending, so adding offset maps them
            // past every earlier splice. For example, if accepting position 4 inserts 6 children,
            // a later change recorded at 10 is applied at 16.
            int pos = change.getNodePosition() + offset;
            // update changes component with change
            if (getComponentStore().get_Item(pos).getType() == 2) // "Inserted")
            {
                // apply
                if ("Accept".equals(item.getActionStr())) {
                    // The type is cleared first, then the children are collected;
                    // collectChildComponents sets each collected child's type to 0 as well.
                    getComponentStore().get_Item(pos).setType(0);
                    // add all components which are children of inserted;
                    n<ComparisonPresentationComponentBase> flattedList = collectChildComponents(
                            getComponentStore().get_Item(pos));
                    // Inserted directly after pos, keeping document order, so findInsertIndex
                    // later attaches them under this component.
                    getComponentStore().a(pos + 1, flattedList);
                    offset += flattedList.size();
                }
                // reject
                else if ("Reject".equals(item.getActionStr())) {
                    // Nothing is spliced in this case, so offset stays the same.
                    getComponentStore().get_Item(pos).setType(5);
                }
            } else if (getComponentStore().get_Item(pos).getType() == 3) {
                // apply
                if ("Accept".equals(item.getActionStr())) {
                    // As with a rejected insertion, the type becomes 5 and no children are added.
                    getComponentStore().get_Item(pos).setType(5);
                }
                // reject
                else if ("Reject".equals(item.getActionStr())) {
                    // Mirrors accepting an insertion: type 0, then the flattened children inserted
                    // after pos and counted into offset.
                    getComponentStore().get_Item(pos).setType(0);
                    // add all components which are children of deleted;
                    n<ComparisonPresentationComponentBase> flattedList = collectChildComponents(
                            getComponentStore().get_Item(pos));
                    getComponentStore().a(pos + 1, flattedList);
                    offset += flattedList.size();
                }
            }

        }
        // set aspose object a new
        this.resultDocument = (pc) new PresentationBuilder().build(getComponentStore(), comparisonSettings);
    }

    @Public
    @Override
    public int getCountOfErrors() {
        return this.countOfErrors;
    }

    private void setCountOfErrors(int value) {
        this.countOfErrors = value;
    }

    @Public
    @Override
    public void saveDocument(String savePath) {

        // Writes the current resultDocument using format from the constructor, not the value from
        // setSaveFormat, and does not add the slide markers.
        resultDocument.save(savePath, format);

    }

    @Public
    @Override
    public void saveImages(String savePath) throws IOException {
        resultDocument.dXV().setType(6);
        // w and h are captured once, before the loop, and passed to each applyChangeMarkers call,
        // so each slide's size starts again from the original size and does not carry over as in
        // highlightSlideChanges.
        float w = (float) resultDocument.dXV().getSize().getWidth();
        float h = (float) resultDocument.dXV().getSize().getHeight();
        n<Integer> deleted = new n<Integer>();
        n<Integer> inserted = new n<Integer>();
        com.belvovio.comparison.internal.c.a.m.System.f.n stream = new com.belvovio.comparison.internal.c.a.m.System.f.n();
        try {
            resultDocument.save(stream.toOutputStream(), 3);
            // The stream is set back to position 0 so the reload in the next line reads from the
            // first saved byte.
            stream.setPosition(0L);
            pc lPres = new vy(stream.toInputStream());
            // Same exact-text matching as collectSlideChanges, but read from the reloaded copy.
            for (is change : (Iterable<is>) lPres.dYd().HA(0).dTc()) {
                if ("Slide was deleted".equals(change.getText())) {
                    deleted.add(change.dSY().getSlideNumber());
                }
                if ("Slide was inserted".equals(change.getText())) {
                    inserted.add(change.dSY().getSlideNumber());

                }
            }
            for (qg slide : (Iterable<qg>) lPres.dXU()) {
                // This sets the copy's slide size for this slide, so each thumbnail is rendered at
                // the size just computed for it.
                applyChangeMarkers(slide, w, h, deleted, inserted, lPres);

                com.belvovio.comparison.internal.c.a.m.System.d.i size = new com.belvovio.comparison.internal.c.a.m.System.d.i(
                        (int) lPres.dXV().getSize().getWidth(),
                        (int) lPres.dXV().getSize().getHeight());
                BufferedImage im = slide.getThumbnail(new Dimension(size.getWidth(), size.getHeight()));
                // The name ends with the slide number and .jpg, for example slide 3 gives a name
                // ending in 3.jpg; an existing file with that name is overwritten by
                // ImageIO.write.
                String eachSlideImage = StringExtensions.X(savePath, "/") + slide.getSlideNumber() + ".jpg";
                ImageIO.write(im, "jpeg", new File(eachSlideImage));
            }
        } finally {
            // stream is assigned before try, so it is set here; the check only guards the dispose
            // call.
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    @Public
    @Override
    public InputStream getStream() {
        // Returns the stream from saveToMemoryStream as passed through q.c; the bytes use format
        // and include no slide markers.
        return q.c(saveToMemoryStream());
    }

    public q saveToMemoryStream() {
        q imageStream = new com.belvovio.comparison.internal.c.a.m.System.f.n();
        // Saves using format, as saveDocument does, then calls seek(0L, 0) so the caller reads
        // from the start.
        resultDocument.save(imageStream.toOutputStream(), format);

        imageStream.seek(0L, 0);
        return imageStream;
    }

    @Public
    @Override
    public n getImages() throws IOException {

        n resultImages = new n();
        resultDocument.dXV().setType(6);
        float w = (float) resultDocument.dXV().getSize().getWidth();
        float h = (float) resultDocument.dXV().getSize().getHeight();
        n<Integer> deleted = new n<Integer>();
        n<Integer> inserted = new n<Integer>();
        com.belvovio.comparison.internal.c.a.m.System.f.n stream = new com.belvovio.comparison.internal.c.a.m.System.f.n();
        try {
            resultDocument.save(stream.toOutputStream(), 3);
            stream.setPosition(0L);
            pc lPres = new vy(stream.toInputStream());
            for (is change : (Iterable<is>) lPres.dYd().HA(0).dTc()) {
                if ("Slide was deleted".equals(change.getText())) {
                    deleted.add(change.dSY().getSlideNumber());
                }

                if ("Slide was inserted".equals(change.getText())) {
                    inserted.add(change.dSY().getSlideNumber());
                }
            }

            for (qg slide : (Iterable<qg>) lPres.dXU()) {
                applyChangeMarkers(slide, w, h, deleted, inserted, lPres);

                com.belvovio.comparison.internal.c.a.m.System.d.i size = new com.belvovio.comparison.internal.c.a.m.System.d.i(
                        (int) lPres.dXV().getSize().getWidth(),
                        (int) lPres.dXV().getSize().getHeight());
                BufferedImage im = slide.getThumbnail(new Dimension(size.getWidth(), size.getHeight()));

                // A new stream is made for each slide; the caller receives it in resultImages,
                // while the shared save stream is disposed in finally.
                q imageStream = new com.belvovio.comparison.internal.c.a.m.System.f.n();
                ImageIO.write(im, "jpeg", imageStream.toOutputStream());
                imageStream.seek(0L, 0);

                resultImages.addItem(imageStream);

            }
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
        return resultImages;
    }

    /**
     * For one slide of the reloaded copy, shifts shapes with negative coordinates, sizes the slide
     * to fit from the given w and h, and frames it in the configured deleted or inserted style
     * when its number is listed. Unlike shiftNegativeCoordinates, it changes no comparison
     * components.
     */
    void applyChangeMarkers(qg slide, float w, float h, n<Integer> deleted,
                            n<Integer> inserted, pc lPres) {
        // check if some shape have negative coordinates

        for (py shape : (Iterable<py>) slide.dOq()) {
            if (shape.getY() < 0) {

                float yDispl = shape.getY();
                for (py shapeCor : (Iterable<py>) slide.dOq()) {
                    // Every shape moves so the offending shape lands at 20. For example, y = -30
                    // moves all shapes by +50, and a shape at 100 goes to 150. Later shapes in the
                    // outer loop are checked at their new positions.
                    shapeCor.setY(shapeCor.getY() - yDispl + 20);
                }
            }

            if (shape.getX() < 0) {

                float xDispl = shape.getX();
                for (py shapeCor : (Iterable<py>) slide.dOq()) {
                    shapeCor.setX(shapeCor.getX() - xDispl + 20);
                }
            }
        }

        n<Float> yValues = new n<Float>();
        n<Float> xValues = new n<Float>();
        for (py shape : (Iterable<py>) slide.dOq()) {
            yValues.add(shape.getY() + shape.getHeight());
            xValues.add(shape.getX() + shape.getWidth());
        }
        float maxY = findMaxValue(yValues);
        float maxX = findMaxValue(xValues);
        com.belvovio.comparison.internal.c.a.m.System.d.f slideSize = new com.belvovio.comparison.internal.c.a.m.System.d.f();
        // The same 20-unit rule as in highlightSlideChanges, applied against the passed w and h
        // and not against the copy's current size.
        slideSize.setX(w > maxX ? w : maxX + 20);
        slideSize.setY(h > maxY ? h : maxY + 20);

        lPres.dXV().setSize(new Dimension((int) slideSize.getX(), (int) slideSize.getY()));

        // check if deleted slides
        Iterator iterator = deleted.bqE_2();
        try {
            while (iterator.hasNext()) {
                int i = b.k(iterator.next(), int.class).intValue();
                // Every listed number is compared with this slide, so markSlideWithStyle draws
                // only on matches; deleted frames are drawn before inserted ones.
                markSlideWithStyle(slide, slideSize.bsc(), i, comparisonSettings.getDeletedItemsStyle());
            }
        } finally {
            if (b.j(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // check if inserted slides
        Iterator iterator2 = inserted.bqE_2();
        try {
            while (iterator2.hasNext()) {
                int i = b.k(iterator2.next(), int.class).intValue();
                markSlideWithStyle(slide, slideSize.bsc(), i, comparisonSettings.getInsertedItemsStyle());
            }
        } finally {
            if (b.j(iterator2, IDisposable.class)) {
                ((IDisposable) iterator2).dispose();
            }
        }
    }

    private void markSlideWithStyle(qg slide, com.belvovio.comparison.internal.c.a.m.System.d.f slideSize, int slideNumber,
                                    StyleSettings style) {
        // Draws the same 3-unit-inset frame with a 6-wide line as markInsertedSlides, but the line
        // colour comes from the style's internal colour. Slides with other numbers are left
        // unchanged.
        if (slide.getSlideNumber() == slideNumber) {

            py autoShape = slide.dOq().c(5, 3.0F, 3.0F, slideSize.getX() - 6.0F,
                    slideSize.getY() - 6.0F);
            autoShape.dNK().setFillType((byte) 0);
            autoShape.dNX().setStyle((byte) 0);
            autoShape.dNX().setWidth(6.0);
            autoShape.dNX().dXh().setFillType((byte) 1);
            autoShape.dNX().dXh().dVd().setColor(style.getInternalColor().brq());
        }
    }

    @Public
    @Override
    public ChangeInfo[] getChanges() {
        float slideWidth = (float) resultDocument.dXV().getSize().getWidth();
        float slideHeight = (float) resultDocument.dXV().getSize().getHeight();
        int changeId = 0;
        int page = 0; // initial
        n<SlidesChangeInfo> infoList = new n<SlidesChangeInfo>();

        for (int i = 0; i < getComponentStore().size(); i++) {
            ComparisonPresentationComponentBase component = getComponentStore().get_Item(i);
            // used for page number
            if (b.j(component, ComparisonSlideBase.class)) {
                // The page counter goes up at each slide entry, so entries take the number of the
                // nearest earlier slide; entries before the first slide get page 0.
                page++;
            }
            if (component.getType() == 3 || component.getType() == 2) {
                // create info
                SlidesChangeInfo changeInfo = new SlidesChangeInfo();
                // set change ID
                changeInfo.setId(changeId);
                // Ids count only reported changes, so they are not store indexes;
                // setNodePosition(i) holds the index that updateChanges uses.
                changeId += 1;
                // set component type
                changeInfo.setType(component.getType());
                // set action type
                changeInfo.setAction(0);
                // set page number
                changeInfo.setPage(new Page(page, slideWidth, slideHeight));
                // style changes
                changeInfo.setStyleChanges(new StyleChangeInfo[0]);
                // set component position
                changeInfo.setNodePosition(i);
                // if portion
                if (b.j(component, ComparisonPortionBase.class)) {
                    // Portions get a box of the full slide width and height, placed at y =
                    // slideHeight.
                    Rectangle rect = new Rectangle(0, slideHeight, slideWidth, slideHeight);
                    changeInfo.setText(b.g(component, ComparisonPortionBase.class).getText());
                    changeInfo.setBox(rect);
                }
                // if autoshape
                if (b.j(component, ComparisonAutoShapeBase.class)) {
                    ComparisonAutoShapeBase shape = b.g(component, ComparisonAutoShapeBase.class);
                    changeInfo.setText(shape.getTextFrame().getText());
                    // The box's y is measured from the bottom: slideHeight - y. For example, with
                    // a height of 540 and a shape at y = 100, the box's y is 440.
                    Rectangle rect = new Rectangle(shape.getX(), slideHeight - shape.getY(), shape.getWidth(),
                            shape.getHeight());
                    changeInfo.setBox(rect);
                } else {
                    // One-element arrays let the helpers write back through them; in the shown
                    // helpers only changeInfo[0]'s text and box change, so the width and height
                    // are copied back unchanged. A portion also passes through here, and keeps its
                    // text and box unless a later check matches it.
                    float[] slideHeightArr = {slideHeight};
                    float[] slideWidthArr = {slideWidth};
                    SlidesChangeInfo[] changeInfoArr = {changeInfo};
                    boolean isContinue = setTextInfoForContainers(component, slideHeightArr, slideWidthArr, changeInfoArr);
                    slideHeight = slideHeightArr[0];
                    slideWidth = slideWidthArr[0];
                    changeInfo = changeInfoArr[0];
                    if (isContinue) {
                        slideHeightArr[0] = slideHeight;
                        slideWidthArr[0] = slideWidth;
                        changeInfoArr[0] = changeInfo;
                        setNestedTextInfo(component, slideHeightArr, slideWidthArr, changeInfoArr);
                        slideHeight = slideHeightArr[0];
                        slideWidth = slideWidthArr[0];
                        changeInfo = changeInfoArr[0];
                    }
                }

                // add to list
                infoList.addItem(changeInfo);
            }
        }
        // return array
        return (ChangeInfo[]) infoList.toArray(new SlidesChangeInfo[infoList.size()]);
    }

    /**
     * Sets the text and box for paragraphs, tables and rows. It returns false for a table or a row
     * to skip setNestedTextInfo, and true otherwise, including after a paragraph.
     */
    private boolean setTextInfoForContainers(ComparisonPresentationComponentBase component,
                                             float[] slideHeight, float[] slideWidth, SlidesChangeInfo[] changeInfo) {
        if (b.j(component, ComparisonParagraphBase.class)) {
            ComparisonParagraphBase paragraph = (ComparisonParagraphBase) component;
            changeInfo[0].setText(paragraph.getText());
            changeInfo[0].setBox(new Rectangle(0, slideHeight[0], slideWidth[0], slideHeight[0]));
        }
        if (b.j(component, ComparisonTableBase.class)) {
            ComparisonTableBase table = (ComparisonTableBase) component;
            StringBuilder sb = new StringBuilder();
            // Cell texts are joined row by row, each followed by a space; a 2 by 2 table with
            // cells A, B, C, D gives "A B C D ".
            for (int i = 0; i < table.getRows().size(); i++) {
                for (int j = 0; j < ((ComparisonRowBase) table.getRows().get(i)).size(); j++) {
                    sb.append(((ComparisonRowBase) table.getRows().get(i)).getItem(j).getTextFrame().getText());
                    sb.append(" ");
                }
            }
            changeInfo[0].setText(sb.toString());
            // Tables use the bottom-measured y, like autoshapes; rows, paragraphs and cells get
            // the full-slide box instead.
            Rectangle rect = new Rectangle(table.getX(), slideHeight[0] - table.getY(),
                    table.getWidth(), table.getHeight());
            changeInfo[0].setBox(rect);
            return false;
        }

        if (b.j(component, ComparisonRowBase.class)) {
            ComparisonRowBase row = (ComparisonRowBase) component;
            StringBuilder sb = new StringBuilder();
            for (ComparisonCellBase cell : row) {
                sb.append(cell.getTextFrame().getText());
                sb.append(" ");
            }

            changeInfo[0].setText(sb.toString());

            changeInfo[0].setBox(new Rectangle(0, slideHeight[0], slideWidth[0], slideHeight[0]));
            return false;
        }
        return true;
    }

    /**
     * Handles columns, cells, slides and shapes in that order; the first match wins, and any other
     * component keeps what getChanges set before.
     */
    private void setNestedTextInfo(ComparisonPresentationComponentBase component,
                                   float[] slideHeight, float[] slideWidth, SlidesChangeInfo[] changeInfo) {
        // if column
        if (b.j(component, ComparisonColumnBase.class)) {
            ComparisonColumnBase column = (ComparisonColumnBase) component;
            StringBuilder sb = new StringBuilder();
            for (ComparisonCellBase cell : column) {
                sb.append(cell.getTextFrame().getText());
                sb.append(" ");
            }
            changeInfo[0].setText(sb.toString());
            changeInfo[0].setBox(new Rectangle(0, slideHeight[0], slideWidth[0], slideHeight[0]));
        }
        // if cell
        else if (b.j(component, ComparisonCellBase.class)) {
            ComparisonCellBase cell = (ComparisonCellBase) component;
            changeInfo[0].setText(cell.getTextFrame().getText());
            changeInfo[0].setBox(new Rectangle(0, slideHeight[0], slideWidth[0], slideHeight[0]));
        }
        // if slide
        else if (b.j(component, ComparisonSlideBase.class)) {
            ComparisonSlideBase slide = (ComparisonSlideBase) component;
            // The text is built from "Slide" and the number with no separator between them, for
            // example slide 3 yields text starting "Slide" and ending "3".
            changeInfo[0].setText(StringExtensions.X("Slide", Int32Extensions.toString(slide.getSlideNumber())));
            changeInfo[0].setBox(new Rectangle(0, slideHeight[0], slideWidth[0], slideHeight[0]));
        }
        // if shape
        else if (b.j(component, ComparisonShapeBase.class)) {
            ComparisonShapeBase shape = (ComparisonShapeBase) component;
            changeInfo[0].setText("Shape");

            // Shapes that reach here are not autoshapes, which getChanges handled earlier, so they
            // get the fixed text "Shape" and the bottom-measured box.
            changeInfo[0].setBox(new Rectangle(shape.getX(), slideHeight[0] - shape.getY(),
                    shape.getWidth(), shape.getHeight()));
        }
    }

    // to match user actions and change information
    private ChangeInfo[] matchChangeActions(ChangeInfo[] userChanges) {
        // For each newly computed change, the first user change whose id matches through
        // Int32Extensions.dz sets its action, and the break ignores any later duplicates. Computed
        // changes without a user entry are left out, and the result keeps the store order that
        // updateChanges depends on.
        n<ChangeInfo> infoList = new n<ChangeInfo>();
        for (ChangeInfo changeInfo : getChanges()) {
            for (ChangeInfo action : userChanges) {
                if (Int32Extensions.dz(action.getId(), changeInfo.getId())) {
// user action
                    changeInfo.setAction(action.getAction());
// change info with action
                    infoList.addItem(changeInfo);
                    break;
                }
            }
        }
        return (ChangeInfo[]) infoList.toArray(new ChangeInfo[infoList.size()]);
    }

    /**
     * Flattens a cell's text into paragraph, its portions, next paragraph and so on, setting each
     * type to 0. For example, paragraphs P1 (a, b) and P2 (c) give P1, a, b, P2, c. The cell
     * itself is not included.
     */
    private n<ComparisonPresentationComponentBase> collectCellContents(ComparisonPresentationComponentBase comparisonComponent) {

        n<ComparisonPresentationComponentBase> childComponents = new n<ComparisonPresentationComponentBase>();
        ComparisonCellBase cell = b.g(comparisonComponent, ComparisonCellBase.class);
        for (ComparisonParagraphBase paragraph : cell.getTextFrame().getParagraphs()) {
            paragraph.setType(0);
            childComponents.addItem(paragraph);

            for (ComparisonPortionBase portion : paragraph.getPortions()) {
                portion.setType(0);
                childComponents.addItem(portion);
            }
        }
        return childComponents;
    }

    /**
     * Before flattening, stores each row's height as a top margin and each column's width as a
     * left margin on the table. Each cell from loadCells is then added with type 0, followed by
     * its paragraphs and portions.
     */
    private n<ComparisonPresentationComponentBase> collectTableContents(ComparisonPresentationComponentBase comparisonComponent) {
        ComparisonTableBase tableComponent = b.g(comparisonComponent, ComparisonTableBase.class);
        n<Float> top_margins = new n<Float>();
        n<Float> left_margins = new n<Float>();

        Iterator iterator = tableComponent.getRows().iterator();
        while (iterator.hasNext()) {
            ComparisonRowBase row = (ComparisonRowBase) iterator.next();
            top_margins.addItem(row.getHeight());
        }

        Iterator iterator2 = tableComponent.getColumns().iterator();
        while (iterator2.hasNext()) {
            left_margins.addItem(((ComparisonColumnBase) iterator2.next()).getWidth());
        }

        tableComponent.setLeftMargins(left_margins);
        tableComponent.setTopMargins(top_margins);

        n<ComparisonPresentationComponentBase> childComponents = new n<ComparisonPresentationComponentBase>();
        Iterator iterator3 = tableComponent.loadCells().iterator();
        while (iterator3.hasNext()) {
            ComparisonCellBase cell = (ComparisonCellBase) iterator3.next();
            // The contents are collected before the cell's own type is reset, but the order does
            // not matter, since both only set types to 0.
            n<ComparisonPresentationComponentBase> paragraphs = collectCellContents(cell);
            cell.setType(0);
            childComponents.addItem(cell);
            childComponents.c(paragraphs);
        }
        return childComponents;
    }

    /**
     * The same paragraph-then-portions flattening as collectCellContents, read from an autoshape's
     * text frame.
     */
    private n<ComparisonPresentationComponentBase> collectShapeParagraphs(ComparisonPresentationComponentBase comparisonComponent) {

        n<ComparisonPresentationComponentBase> childComponents = new n<ComparisonPresentationComponentBase>();
        ComparisonAutoShapeBase shapeComponent = b.g(comparisonComponent, ComparisonAutoShapeBase.class);
        for (ComparisonParagraphBase paragraph : shapeComponent.getTextFrame().getParagraphs()) {
            paragraph.setType(0);
            childComponents.addItem(paragraph);

            for (ComparisonPortionBase portion : paragraph.getPortions()) {
                portion.setType(0);
                childComponents.addItem(portion);
            }
        }
        return childComponents;
    }

    /**
     * Lists each table or autoshape on the slide, followed by its flattened contents. Every
     * shape's type is set to 0, but shapes of other kinds are not added to the output.
     */
    private n<ComparisonPresentationComponentBase> collectSlideContents(ComparisonPresentationComponentBase comparisonComponent) {
        ComparisonSlideBase slideComponent = b.g(comparisonComponent, ComparisonSlideBase.class);
        // collect shapes
        n<ComparisonPresentationComponentBase> childComponents = new n<ComparisonPresentationComponentBase>();
        for (ComparisonShapeBase shape : slideComponent.getShapes()) {

            shape.setType(0);
            // Tables are checked before autoshapes, so a component matching both is flattened as a
            // table.
            if (b.j(shape, ComparisonTableBase.class)) {
                ComparisonTableBase tableComponent = b.g(shape, ComparisonTableBase.class);
                childComponents.addItem(tableComponent);
                n<ComparisonPresentationComponentBase> cells = collectTableContents(tableComponent);
                childComponents.c(cells);
            } else if (b.j(shape, ComparisonAutoShapeBase.class)) {
                ComparisonAutoShapeBase shapeComponent = b.g(shape, ComparisonAutoShapeBase.class);
                childComponents.addItem(shapeComponent);
                n<ComparisonPresentationComponentBase> paragraphs = collectShapeParagraphs(shapeComponent);
                childComponents.c(paragraphs);
            }
        }
        return childComponents;
    }

    /**
     * Only the direct portions, each reset to type 0; the paragraph itself is not included.
     */
    private n<ComparisonPresentationComponentBase> collectParagraphPortions(ComparisonPresentationComponentBase comparisonComponent) {

        n<ComparisonPresentationComponentBase> portions = new n<ComparisonPresentationComponentBase>();
        ComparisonParagraphBase paragraph = b.g(comparisonComponent, ComparisonParagraphBase.class);
        Iterator iterator = paragraph.getPortionList().bqE_2();
        try {
            while (iterator.hasNext()) {
                ComparisonPortionBase portion = (ComparisonPortionBase) iterator.next();
                portion.setType(0);
                portions.addItem(portion);
            }
        } finally {
            if (b.j(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return portions;
    }

    /**
     * Chooses the flattening by kind, in this order: paragraph, cell, table, autoshape, slide. Any
     * other component, such as a portion, row, column or plain shape, gives an empty result, so
     * updateChanges inserts nothing for it.
     */
    private n<ComparisonPresentationComponentBase> collectChildComponents(
            ComparisonPresentationComponentBase component) {
        // Collect all child components as a flat list;
        n<ComparisonPresentationComponentBase> rezList = new n<ComparisonPresentationComponentBase>();
        if (b.j(component, ComparisonParagraphBase.class)) {

            rezList = collectParagraphPortions(component);
        } else if (b.j(component, ComparisonCellBase.class)) {

            rezList = collectCellContents(component);
        } else if (b.j(component, ComparisonTableBase.class)) {
            rezList = collectTableContents(component);
        } else if (b.j(component, ComparisonAutoShapeBase.class)) {

            rezList = collectShapeParagraphs(component);
        } else if (b.j(component, ComparisonSlideBase.class)) {

            rezList = collectSlideContents(component);
        }
        return rezList;
    }

    /**
     * Like the shift in applyChangeMarkers, but it also moves the stored comparison shapes so they
     * match the document. The slide-to-component mapping is by slide number minus one, and each
     * child of that component must be a ComparisonShapeBase for the cast to succeed.
     */
    private void shiftNegativeCoordinates(qg slide, n<ComparisonPresentationComponentBase> pComponents) throws Exception {

        for (py shape : (Iterable<py>) slide.dOq()) {
            // check Y
            if (shape.getY() < 0) {

                float yDispl = shape.getY();
                for (py shapeCor : (Iterable<py>) slide.dOq()) {

                    shapeCor.setY(shapeCor.getY() - yDispl + 20);
                }
                // The child component shapes get the same displacement as the document shapes,
                // yDispl negated plus 20, which keeps both coordinate sets in step for later
                // builds.
                n<ComparisonPresentationComponentBase> chListShapes = pComponents
                        .get_Item(slide.getSlideNumber() - 1).getChildComponents();
                for (ComparisonPresentationComponentBase comp : chListShapes) {
                    ComparisonShapeBase comparisonShape = (ComparisonShapeBase) comp;
                    comparisonShape.setY(comparisonShape.getY() - yDispl + 20);
                }
            }
            // check X
            if (shape.getX() < 0) {

                float xDispl = shape.getX();
                for (py shapeCor : (Iterable<py>) slide.dOq()) {

                    shapeCor.setX(shapeCor.getX() - xDispl + 20);
                }
                // Same lookup and cast as for Y; if a slide has both negative x and y, this runs
                // once for each axis.
                n<ComparisonPresentationComponentBase> chListShapes = pComponents
                        .get_Item(slide.getSlideNumber() - 1).getChildComponents();
                for (ComparisonPresentationComponentBase comp : chListShapes) {
                    ComparisonShapeBase comparisonShape = (ComparisonShapeBase) comp;
                    comparisonShape.setX(comparisonShape.getX() - xDispl + 20);
                }
            }
        }
    }
}
