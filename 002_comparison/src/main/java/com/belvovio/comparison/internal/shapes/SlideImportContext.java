/*
 * Holds per-slide state while a slide record is read into a DOM slide. The constructor resolves
 * the record's extended data, drawing owner, layout list, master context and master shape tree. It
 * throws when the first two are missing, copies the position and first layout id onto the DOM
 * slide, and registers itself with the presentation context under the slide position.
 * processShapes later turns the slide's level-style records into ParagraphLevelEntry objects with
 * transitions and links each entry to a parent entry. Static helpers pull shape trees and group
 * shapes out of container records, and the remaining members expose maps and flags that import
 * code fills.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.core.office.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.office.shapes.collections.generic.LookupMap;
import com.belvovio.comparison.internal.core.office.shapes.records.BaseRecord;
import com.belvovio.comparison.internal.core.office.shapes.records.Brush;
import com.belvovio.comparison.internal.core.office.shapes.records.ContainerRecord;
import com.belvovio.comparison.internal.ppt.records.DeviceContext;
import com.belvovio.comparison.internal.ppt.records.DrawingContainer;
import com.belvovio.comparison.internal.core.office.shapes.records.Environment;
import com.belvovio.comparison.internal.core.office.shapes.records.ExtendedData;
import com.belvovio.comparison.internal.ppt.records.FirstPart;
import com.belvovio.comparison.internal.ppt.records.GroupShape;
import com.belvovio.comparison.internal.ppt.records.LevelStyle;
import com.belvovio.comparison.internal.ppt.records.RecordState;
import com.belvovio.comparison.internal.ppt.records.ShapeContext;
import com.belvovio.comparison.internal.core.office.shapes.records.ShapeTree;
import com.belvovio.comparison.internal.ppt.records.SlideBase;
import com.belvovio.comparison.internal.ppt.records.SlideContainer;
import com.belvovio.comparison.internal.core.office.shapes.system.core.Disposable;
import com.belvovio.comparison.internal.core.office.shapes.system.core.Optional;
import com.belvovio.comparison.internal.core.office.shapes.system.runtime.BitOps;

import java.util.Iterator;

/**
 * Per-slide state kept while reading a slide record.
 */
final class SlideImportContext implements SlideContext {
    private final ImportState pathContext;
    private final PresentationImportContext presentationContext;
    private final SlideBase presentationSource;
    private final SlideOwner domSlide;
    private SlideContext masterContext;
    private ExtendedData slideMaster;
    private DrawingContainer slideLayout;
    private ShapeTree masterShapes;
    private GroupShape notesShape;
    private Dictionary<ShapeContext, ShapeMeta> shapeMap = new Dictionary<ShapeContext, ShapeMeta>();
    /**
     * Nine slots, indexed by an entry's kind when processShapes links parents.
     */
    private ParagraphLevelEntry[] styles = new ParagraphLevelEntry[9];
    private ItemList<RecordState> slideLayouts;
    private FirstPart currentSlide;
    private final LookupMap<Long, IShape> referenceMap = new Dictionary<Long, IShape>();
    private final LookupMap<Short, Byte> constantMap = new Dictionary<Short, Byte>();
    /**
     * Both Optionals start empty and only receive values through setStartTime and setEndTime.
     */
    private Optional<Long> listenerState = new Optional<Long>();
    private Optional<Long> listenerBackup = new Optional<Long>();
    private boolean constFlag = false;
    private boolean finalFlag = false;

    SlideImportContext(SlideOwner slideTarget, SlideBase recordSource, PresentationImportContext documentContext) {
        this.presentationContext = documentContext;
        this.presentationSource = recordSource;
        // The import state starts without a source part; setImportSource can supply one later.
        this.pathContext = new ImportState(this.presentationContext.getSettings(), null);

        // Must run before the DOM slide is touched: it throws on a broken container and fills
        // slideLayouts, whose first entry supplies the layout id below.
        this.initSlideData();
        this.domSlide = slideTarget;
        this.domSlide.getSerializationInfo().setSlidePosition(this.presentationSource.getSlidePosition());
        // Assumes the layout index returned at least one entry for this record's id.
        this.domSlide.getSerializationInfo().setLayoutId(slideLayouts.get_Item(0).getLayoutAtom().getId());
        documentContext.setActiveShape(this.presentationSource.getSlidePosition(), this);
    }

    /**
     * Returns the first ShapeTree among the record's direct children, or null. The out array's
     * slot receives every direct GroupShape child in order, or null when there is none. Example:
     * children [GroupShape, ShapeTree, GroupShape, ShapeTree] return the first ShapeTree and a
     * two-item list.
     */
    static ShapeTree findShapeGroup(ContainerRecord slideRecord, ItemList<GroupShape>[] messageIndex) {
        messageIndex[0] = null;
        ItemList localChildren = slideRecord.getChildren();
        ShapeTree rootGroup = null;
        for (int i = 0; i < localChildren.size(); ++i) {
            if (rootGroup == null) {
                rootGroup = BitOps.castTo(localChildren.get_Item(i), ShapeTree.class);
            }
            GroupShape messageElement = BitOps.castTo(localChildren.get_Item(i), GroupShape.class);
            if (messageElement != null) {
                if (messageIndex[0] == null) {
                    messageIndex[0] = new ItemList<GroupShape>();
                }
                messageIndex[0].addItem(messageElement);
            }
        }
        return rootGroup;
    }

    /**
     * Returns the group shapes found anywhere under the first shape tree, walking nested trees
     * depth-first. Direct GroupShape children still land in the out array, as with findShapeGroup.
     */
    static ItemList<BaseRecord> collectChildren(ContainerRecord recordContainer, ItemList<GroupShape>[] messageIndex) {
        ItemList<BaseRecord> recordCollector = new ItemList<BaseRecord>();
        ShapeTree messageTree = findShapeGroup(recordContainer, messageIndex);
        if (messageTree != null) {
            collectRecords(recordCollector, messageTree);
        }
        return recordCollector;
    }

    final void processShapes() {
        // Only works when the record is a SlideContainer and the DOM slide a SlideItem; otherwise
        // the casts throw ClassCastException.
        SlideContainer messageSource = (SlideContainer) this.presentationSource;
        SlideItem messageEntry = (SlideItem) getRenderer();
        LevelStyle[] messageStore = messageSource.getPictures();
        for (int i = 0; i < messageStore.length; ++i) {
            ParagraphLevelEntry messageElement = new ParagraphLevelEntry(messageStore[i], this);
            // Index 3, and any value not listed, falls to default and gets a new
            // DefaultTransition. Placing default before case 4 does not change which case is
            // picked.
            switch (messageElement.getIndex()) {
                case 0:
                    messageElement.setLayout(messageEntry.fadeTransition);
                    break;
                case 1:
                    messageElement.setLayout(messageEntry.pushTransition);
                    break;
                case 2:
                    messageElement.setLayout(messageEntry.wipeTransition);
                    break;
                default:
                    messageElement.setLayout(new DefaultTransition(messageEntry));
                    break;
                case 4:
                    messageElement.setLayout(messageEntry.randomTransition);
                    break;
                case 5:
                    messageElement.setLayout(messageEntry.zoomTransition);
                    break;
                case 6:
                    messageElement.setLayout(messageEntry.splitTransition);
            }
        }
        // Second pass: a filled slot whose kind points at another filled slot gets that slot as
        // its parent, with the parent's index resolved first. For example, an entry of kind 2 is
        // linked to styles[2]. A negative kind means no parent.
        for (ParagraphLevelEntry element : this.styles) {
            if (element == null) {
                continue;
            }
            int elementLevel = element.getKind();
            if (elementLevel >= 0 && this.styles[elementLevel] != null) {
                ParagraphLevelEntry messageBuilder = this.styles[elementLevel];
                messageBuilder.resolveIndex();
                element.setParent(messageBuilder);
            }
            element.resolveIndex();
            element.finish();
        }
    }

    private void initSlideData() {
        this.slideMaster = this.presentationSource.getExtendedData();
        this.slideLayout = this.presentationSource.getBrushOwner();
        this.slideLayouts = this.presentationContext.getLayoutIndex().lookup(presentationSource.getId());
        if (this.slideMaster == null || this.slideLayout == null) {
            throw new CompareException("Can't open presentation. MasterOrSlideContainer is broken.");
        }
        this.masterContext = null;
        // The master context is found only if a context for the master's id was registered
        // earlier; otherwise getParent returns null.
        if (this.presentationContext.getSlideContexts().containsKey(this.slideMaster.getId())) {
            this.masterContext = (SlideContext) this.presentationContext.getSlideContexts().get_Item(this.slideMaster.getId());
        }
        ItemList[] messageIndex = new ItemList[1];
        // Only the master's shape tree is kept; the group list it fills in the out array is not
        // stored.
        this.masterShapes = findShapeGroup(this.slideLayout.getDrawingContainer(), messageIndex);
        ItemList<GroupShape> messageGroup = messageIndex[0];
    }

    private static void collectRecords(ItemList<BaseRecord> recordList, ShapeTree messageTree) {
        // A null tree adds nothing, which lets the recursion stop on missing subtrees.
        if (messageTree == null) {
            return;
        }
        for (int i = 0; i < messageTree.getChildren().size(); ++i) {
            if (BitOps.isInstanceOf(messageTree.getChildren().get_Item(i), GroupShape.class)) {
                recordList.addItem(messageTree.getChildren().get_Item(i));
                continue;
            }
            if (!BitOps.isInstanceOf(messageTree.getChildren().get_Item(i), ShapeTree.class)) continue;
            SlideImportContext.collectRecords(recordList, BitOps.castTo(messageTree.getChildren().get_Item(i), ShapeTree.class));
        }
    }

    @Override
    public final PresentationImportContext getSlideSource() {
        return this.presentationContext;
    }

    @Override
    public final SlideContext getParent() {
        return this.masterContext;
    }

    @Override
    public final FirstPart getShapeTree() {
        return this.currentSlide;
    }

    public final void setCurrentSlide(FirstPart value) {
        this.currentSlide = value;
    }

    @Override
    public final DeviceContext getGroupShape() {
        return this.presentationSource;
    }

    final ImportState getPathContext() {
        return this.pathContext;
    }

    @Override
    public final SlideOwner getRenderer() {
        return this.domSlide;
    }

    final ExtendedData getSlideMaster() {
        return this.slideMaster;
    }

    final DrawingContainer getSlideLayout() {
        return this.slideLayout;
    }

    @Override
    public final Environment getLayout() {
        return this.presentationSource.getEnvironment();
    }

    final ShapeTree getMasterShapes() {
        return this.masterShapes;
    }

    @Override
    public final GroupShape getTextBody() {
        // The result is found lazily and cached: the first shape container in the layout's drawing
        // whose payload exists and reports itself valid. If none qualifies, the field stays null
        // and the scan runs again on the next call.
        if (this.notesShape == null) {
            Iterator iterator = this.getSlideLayout().getDrawingContainer().getChildren().getEnumerator();
            try {
                while (iterator.hasNext()) {
                    BaseRecord messageEntry = (BaseRecord) iterator.next();
                    // 0xF004: shape container record
                    if ((messageEntry.getRecordType() & 65535) != 61444) continue;
                    this.notesShape = (GroupShape) messageEntry;
                    if (this.notesShape.getPayload() != null && this.notesShape.getPayload().isValidPayload()) break;
                    this.notesShape = null;
                }
            }
            finally {
                // The iterator is disposed even when the scan throws, provided it is Disposable.
                if (BitOps.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        return this.notesShape;
    }

    @Override
    public final Dictionary<ShapeContext, ShapeMeta> getShapeMap() {
        return this.shapeMap;
    }

    @Override
    public final ParagraphLevelEntry[] getStyles() {
        return this.styles;
    }

    @Override
    public final LookupMap<Short, Byte> getKeyMap() {
        return this.constantMap;
    }

    final Brush getSlideProperties() {
        return this.presentationSource.getBrush();
    }

    final ItemList<RecordState> getSlideLayouts() {
        return this.slideLayouts;
    }

    final LookupMap<Long, IShape> getReferenceMap() {
        return this.referenceMap;
    }

    @Override
    public final boolean isHidden() {
        return this.constFlag;
    }

    @Override
    public final void setLocked(boolean value) {
        this.constFlag = value;
    }

    @Override
    public final void setHidden(boolean value) {
        this.finalFlag = value;
    }

    public final Optional<Long> getListenerState() {
        return this.listenerState;
    }

    @Override
    public final void setStartTime(Optional<Long> value) {
        // The field keeps its own Optional instance; the caller's object is never stored.
        value.copyTo(this.listenerState);
    }

    @Override
    public final void setEndTime(Optional<Long> value) {
        value.copyTo(this.listenerBackup);
    }

    @Override
    public final boolean isLocked() {
        // Reports the presentation context's read-only flag rather than any per-slide state.
        return this.presentationContext.isReadOnly();
    }
}
