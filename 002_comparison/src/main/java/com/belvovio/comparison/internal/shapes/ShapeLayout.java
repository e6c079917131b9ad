/*
 * Builds a tree of layout nodes from a diagram data model's points and connections, then uses a
 * view renderer to lay out and draw the diagram's shapes. The constructor creates the format
 * handlers, and setup must run before render, finishLayout or applyLayout, because only setup
 * assigns layoutTree and viewRenderer. During setup, initLayout builds the tree from the current
 * model. createRenderer then swaps in a fresh empty model, element index and connection list.
 * commitLayout sets laidOut and lastStamp, and uses lastStamp to decide whether the next layout
 * can reuse the existing drawing shapes or must rebuild them.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.engine.document.shapes.collections.generic.GenericList;
import com.belvovio.comparison.internal.spreadsheet.model.Background2;
import com.belvovio.comparison.internal.spreadsheet.model.DiagramDataModel;
import com.belvovio.comparison.internal.spreadsheet.model.LayoutVariables;
import com.belvovio.comparison.internal.engine.document.shapes.system.core.BoundsChecker;
import com.belvovio.comparison.internal.engine.document.shapes.system.core.Disposable;
import com.belvovio.comparison.internal.engine.document.shapes.system.core.StringUtil;
import com.belvovio.comparison.internal.drawing.geometry.Path2;
import com.belvovio.comparison.internal.engine.document.shapes.system.runtime.BitOps;

import java.util.Iterator;

public class ShapeLayout extends ChartBase implements ILayoutNode {
    /**
     * Root of the layout tree; its primary point is the item looked up with kind 3, and
     * collectItems adds its descendants.
     */
    private LayoutNode4 layoutTree;
    private ViewRenderer viewRenderer;
    /**
     * After setup this holds the fresh model's list built in createRenderer, not the list the tree
     * was built from.
     */
    private ItemList connections;
    /**
     * Also replaced by createRenderer, so findElement and applyLayout use the inner index.
     */
    private ElementLookup elementIndex;
    /**
     * Set by commitLayout and never cleared here, so finishLayout commits at most once after any
     * successful layout.
     */
    private boolean laidOut;
    /**
     * Modification stamp recorded after each commit; isSynchronized compares it with the current
     * stamp.
     */
    private long lastStamp;

    @Override
    public IFragmentList getFragments() {
        // A new collection is built and rebuilt on every call, so each caller walks a current
        // snapshot of the tree.
        LayoutNodeCollection nodes = new LayoutNodeCollection(layoutTree);
        nodes.rebuild();
        return nodes;
    }

    ShapeLayout(final Nestable parent) {
        // The DiagramParts passed as owner is what getContext casts back, so the owner must stay
        // of that type.
        super(parent, new DiagramParts());
        this.initHandlers();
    }

    private void initHandlers() {
        // The handlers created here are the ones render draws with and applyLayout exports.
        this.getContext().setGroupShape(new GroupShape(this));
        this.lineFormat = new ElementListener(this);
        this.fillFormat = new NodeListener(this);
        this.threeDFormat = new Shape3DFormat(this);
        this.effectFormat = new ShapeEffects(this);
    }

    @Override
    void render(final Graphics graphics, final LayoutContext layoutContext) {
        // Hidden shapes return before any group is opened, so no endGroup is needed.
        if (this.getHidden()) {
            return;
        }
        if (this.getParentTransform() != null) {
            graphics.beginGroup(this.getParentTransform());
        }
        final ShapeBounds bounds = this.getBounds();
        // If any bound is invalid, the group opened above is closed before returning, which keeps
        // begin and end calls paired; nothing is drawn or laid out.
        if (BoundsChecker.isInvalid(bounds.getX()) || BoundsChecker.isInvalid(bounds.getY()) || BoundsChecker.isInvalid(bounds.getWidth()) || BoundsChecker.isInvalid(bounds.getHeight())) {
            if (this.getParentTransform() != null) {
                graphics.endGroup();
            }
            return;
        }
        graphics.beginShape(this.getBoundsTransform(bounds));
        final Path2 path = new Path2();
        path.addPath(bounds.getGeometry().toPath());
        final ShapeContext4 shapeContext = new ShapeContext4(bounds, graphics.getCurrentTransform(), path, this.getShapeStyle(), layoutContext);
        // Drawing order is fill, layout commit, child views, then outline, so the outline is
        // painted after the content.
        graphics.drawPath(path, null, new ShapeFillHandler(shapeContext, this.fillFormat));
        this.commitLayout(bounds);
        this.viewRenderer.getRootView().render(graphics, layoutContext);
        graphics.drawPath(path, new OutlineStyle(shapeContext, this.lineFormat), null);
        graphics.endShape();
        if (this.getParentTransform() != null) {
            graphics.endGroup();
        }
    }

    String getLabel() {
        return this.getLayoutContext().getName();
    }

    DiagramParts getContext() {
        return (DiagramParts) super.getOwner();
    }

    /**
     * Order matters: initLayout reads the current data model, and createRenderer then replaces it
     * with an empty one.
     */
    void setup(final ChartFormatSettings chartFormatSettings) {
        this.initLayout(chartFormatSettings);
        this.createRenderer(chartFormatSettings);
    }

    void applyLayout(final PresentationExportContext presentationExportContext) {
        // Missing background and line style entries are created first, so the reads below do not
        // see null.
        if (this.getContext().getDataModel().getBackground() == null) {
            this.getContext().getDataModel().getBackgroundFactory().create();
        }
        final Background2 background = this.getContext().getDataModel().getBackground();
        // Fill and effect data are written only when the background has no format of its own, so
        // existing formats are kept.
        if (background.getFillFormat() == null) {
            FillXmlConverter.writeFill(this.fillFormat, background.getFillData(), presentationExportContext);
        }
        if (background.getEffectFormat() == null) {
            EffectListReader.readEffectListFromPart(this.effectFormat, background.getEffectData(), presentationExportContext);
        }
        if (this.getContext().getDataModel().getLineStyle() == null) {
            this.getContext().getDataModel().getLineStyleFactory().create();
        }
        if (this.getContext().getDataModel().getLineStyle().getLineFormat() == null) {
            FillSerializer.apply(this.lineFormat, this.getContext().getDataModel().getLineStyle().getLineData());
        }
        // Runs after the style checks and before refreshLines and the per-item apply loop.
        this.layoutTree.getPrimaryPoint().getShapeFormat().assignFormat(this.threeDFormat);
        this.refreshLines();
        final Iterator iterator = this.elementIndex.itemIterator();
        try {
            while (iterator.hasNext()) {
                ((LayoutItem) iterator.next()).apply(presentationExportContext);
            }
        } finally {
            // The iterator is disposed in finally, so it is released even when an item's apply
            // throws.
            if (BitOps.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    LayoutItem findElement(final String first, final String second) {
        // After setup this searches the inner index created by createRenderer.
        return this.elementIndex.find(first, second);
    }

    void finishLayout() {
        // Returns at once if render or an earlier call already committed a layout.
        if (this.laidOut) {
            return;
        }
        final ShapeBounds bounds = this.getBounds();
        if (BoundsChecker.isInvalid(bounds.getX()) || BoundsChecker.isInvalid(bounds.getY()) || BoundsChecker.isInvalid(bounds.getWidth()) || BoundsChecker.isInvalid(bounds.getHeight())) {
            // Invalid bounds leave laidOut false, so a later call can try again.
            return;
        }
        this.commitLayout(bounds);
    }

    final boolean isLaidOut() {
        return this.laidOut;
    }

    private void refreshLines() {
        // Expects every shape in every fragment to be a SmartArtShape; each one is re-registered
        // with its data node.
        final Iterator iterator = ((LayoutNodeCollection) this.getFragments()).iterator();
        while (iterator.hasNext()) {
            final Iterator<Shape> iterator2 = ((ILayoutGroup) iterator.next()).getShapes().iterator();
            while (iterator2.hasNext()) {
                ((SmartArtShape) iterator2.next()).registerWithDataNode();
            }
        }
    }

    private void initLayout(final ChartFormatSettings chartFormatSettings) {
        final DiagramDataModel model = this.getContext().getDataModel();
        this.elementIndex = new ElementLookup(model.getPointList(), this, chartFormatSettings);
        this.connections = new ItemList(model.getConnectionList());
        this.layoutTree = new LayoutNode4(null, this);
        // The root's primary point is found with a null id and kind 3, and its shape format seeds
        // the 3D format.
        this.layoutTree.setPrimaryPoint(this.elementIndex.lookup(null, 3));
        this.threeDFormat.applyFrom(this.layoutTree.getPrimaryPoint().getShapeFormat());
        this.getContext().setRootNode(LayoutItem.createReference(this.layoutTree.getPrimaryPoint()));
        this.collectItems(this.layoutTree, this.layoutTree.getPrimaryPoint());
    }

    private void collectItems(final LayoutNode4 layoutNode, final LayoutItem layoutItem) {
        // Gathers connections of type 1 whose source id equals this item's model id, that is, the
        // item's direct children.
        final GenericList list = new GenericList<>();
        final Iterator iterator = this.connections.itemIterator();
        try {
            while (iterator.hasNext()) {
                final ItemEntry itemEntry = (ItemEntry) iterator.next();
                if (StringUtil.areEqual(itemEntry.getSourceId(), layoutItem.getModelId()) && itemEntry.getType() == 1) {
                    list.addItem(itemEntry);
                }
            }
        } finally {
            if (BitOps.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Children are added in the order the sort gives, not in the order of the connection list.
        list.sort();
        final Iterator iterator2 = list.itemIterator();
        try {
            while (iterator2.hasNext()) {
                final ItemEntry itemEntry2 = (ItemEntry) iterator2.next();
                // Destination items are looked up with kind 1 first and kind 2 as a fallback; the
                // two link items use kinds 5 and 6.
                LayoutItem layoutItem2 = this.elementIndex.lookup(itemEntry2.getDestinationId(), 1);
                if (layoutItem2 == null) {
                    layoutItem2 = this.elementIndex.lookup(itemEntry2.getDestinationId(), 2);
                }
                final LayoutItem firstLink = this.elementIndex.lookup(itemEntry2.getFirstLinkId(), 5);
                final LayoutItem secondLink = this.elementIndex.lookup(itemEntry2.getSecondLinkId(), 6);
                // Each new child node recurses with its own item, so the whole reachable subtree
                // is built depth first.
                this.collectItems(((LayoutNodeCollection) layoutNode.getChildren()).addNode(layoutItem2, firstLink, secondLink), layoutItem2);
            }
        } finally {
            if (BitOps.isInstanceOf(iterator2, Disposable.class)) {
                ((Disposable) iterator2).dispose();
            }
        }
    }

    private void createRenderer(final ChartFormatSettings chartFormatSettings) {
        // The fresh model gets only a connection list here; its point list feeds the new index,
        // which starts from whatever that model holds.
        final DiagramDataModel model = new DiagramDataModel();
        model.getConnectionListFactory().create();
        final ElementLookup innerElementIndex = new ElementLookup(model.getPointList(), this, chartFormatSettings);
        final ItemList list = new ItemList(model.getConnectionList());
        // The root layout element has no parent and is bound to the tree built by initLayout.
        final LayoutElement layoutElement = new LayoutElement(null, this.layoutTree);
        layoutElement.setElementIndex(innerElementIndex);
        layoutElement.setConnections(list);
        this.viewRenderer = new ViewRenderer(this, this.getContext().getDefinitionPart().getLayoutDefinition(), layoutElement, chartFormatSettings);
        this.viewRenderer.setElementIndex(innerElementIndex);
        this.viewRenderer.setConnections(list);
        this.viewRenderer.setLayoutTree(this.layoutTree);
        // From here the context's data model is the new one, while layoutTree still refers to
        // items from the earlier index.
        this.getContext().setDataModel(model);
        this.connections = list;
        this.elementIndex = innerElementIndex;
    }

    private LayoutVariables getLayoutContext() {
        return this.getContext().getLayoutPart().getVariables();
    }

    private void commitLayout(final ShapeBounds shapeGeometry) {
        // laidOut is set before layout runs, so it stays true even if performLayout throws.
        this.laidOut = true;
        this.viewRenderer.getRootView().setBounds((IShapeBounds) shapeGeometry);
        // The root view's transform covers the bounds' width and height from the origin, so
        // children are laid out in local coordinates.
        this.viewRenderer.getRootView().getTransform().setRectangle(0.0, 0.0, shapeGeometry.getWidth(), shapeGeometry.getHeight());
        if (this.isSynchronized()) {
            this.viewRenderer.performLayout();
        } else {
            // When out of sync, the existing drawing shapes are cleared, the layout is redone and
            // updateShapes rebuilds them.
            this.getContext().getDrawing().getShapeList().clear();
            this.viewRenderer.performLayout();
            this.viewRenderer.updateShapes();
        }
        this.lastStamp = this.getModificationStamp();
    }

    // True when the existing drawing shapes still match the laid-out text and nothing has changed since the last layout.
    private boolean isSynchronized() {
        // The fast path needs a drawing part, a non-empty shape list, and stamps that compare
        // equal after the same BitOps.convert(…, 0xA) step.
        if ((this.getContext().getDrawingPart() != null) && (this.getContext().getDrawing().getShapeList().size() != 0) && BitOps.convert(this.getModificationStamp(), 0xA) == BitOps.convert(this.lastStamp, 0xA)) {
            for (final IShape shape : this.getContext().getDrawing().getShapeList()) {
                final AutoFitShape autoFitShape = BitOps.castAs(shape, AutoFitShape.class);
                // Shapes that are not AutoFitShape, or that have no renderer node for their text
                // container id, are skipped.
                final LayoutNode2 node = autoFitShape == null ? null : this.viewRenderer.findNode(autoFitShape.getTextContainer().getId());
                if (node != null && autoFitShape != null) {
                    // Metrics are updated before the text check, even for shapes without a text
                    // frame.
                    node.getMetrics().update(autoFitShape);
                    if (autoFitShape.getTextFrame() == null) {
                        continue;
                    }
                    // Line breaks are removed on both sides; a frame text of "A\r\nB" and node
                    // values "A" and "B\n" both become "AB" and match.
                    final String expectedText = StringUtil.replace(StringUtil.replace(autoFitShape.getTextFrame().getText(), "\r", ""), "\n", "");
                    String actualText = StringUtil.EMPTY;
                    final Iterator iterator2 = node.getValues().itemIterator();
                    try {
                        while (iterator2.hasNext()) {
                            actualText = StringUtil.concat(actualText, StringUtil.replace(StringUtil.replace(((LayoutElement) iterator2.next()).getText(), "\r", ""), "\n", ""));
                        }
                    } finally {
                        if (BitOps.isInstanceOf(iterator2, Disposable.class)) {
                            ((Disposable) iterator2).dispose();
                        }
                    }
                    if (!StringUtil.areEqual(actualText, expectedText)) {
                        return false;
                    }
                }
            }
            // syncShapes runs once every text matches, even if a changed primary point below then
            // returns false.
            this.viewRenderer.syncShapes();
            final Iterator iterator3 = this.getFragments().iterator();
            while (iterator3.hasNext()) {
                // Any fragment whose primary point is marked changed forces a full rebuild.
                if (((LayoutNode4) iterator3.next()).getPrimaryPoint().isChanged()) {
                    return false;
                }
            }
            return true;
        }
        // No drawing part, no shapes, or a stamp mismatch means the shapes must be rebuilt.
        return false;
    }

    @Override
    IOwner getOwner() {
        return this.getContext();
    }

    @Override
    ShapeTransferState getHost() {
        return this.getContext();
    }
}
