/*
 * Builds the comparison model of one diagram page from a DiagramPage record. The constructor walks
 * the page's shapes recursively: shapes of type 0 become ShapeNode entries in a tree with computed
 * positions, and every other shape becomes a ComparisonShape in a flat leaf list. It then calls
 * ShapeNode.resetNextId, moves leaf shapes named "Dynamic connector" to the end, wraps each
 * connection record in ConnectorData, and fills a DiagramSettings object with visibility, names,
 * frame and outline values. Width and height are copied last.
 */
package com.belvovio.comparison.changes;

import com.belvovio.comparison.common.ComparisonUtils;
import com.belvovio.comparison.common.SerializedData;
import com.belvovio.comparison.connector.ConnectorData;
import com.belvovio.comparison.model.elements.CellLink;
import com.belvovio.comparison.model.elements.ComparisonItem;
import com.belvovio.comparison.model.elements.Content2;
import com.belvovio.comparison.model.elements.Page2;
import com.belvovio.comparison.model.elements.Shape2;
import com.belvovio.comparison.model.elements.ShapeOutline;
import com.belvovio.comparison.model.elements.TreeNode2;
import com.belvovio.comparison.model.elements.values.ComparisonBool;
import com.belvovio.comparison.shape.ShapeNode;
import com.belvovio.comparison.internal.runtime.MathHelper;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.binary.records.Connect;
import com.belvovio.comparison.internal.binary.records.Shape;
import com.belvovio.comparison.internal.binary.records.DiagramPage;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SerializedData(data = {67, 111, 109, 112, 97, 114, 105, 115, 111, 110, 80, 97, 103, 101})
public class PageItem implements Page2 {
    //region --- private fields ---
    private final DiagramPage sourcePage;
    private int index;


    // Set by setParent and read by getOwnerItem; getParent reads original instead.
    private ComparisonItem revised;
    private float width;
    private float height;
    // Holds top-level tree nodes only; nested type-0 shapes are reached through each node's
    // children.
    private List<TreeNode2> shapes;
    private ComparisonItem original;
    private List<CellLink> connectors;
    // Flat list of every non-type-0 shape found at any depth, in visiting order, except that
    // dynamic connectors end up last.
    private List<Shape2> leafShapes;
    private Content2 properties;
    private String tag;
    private ChangeType changeType = ChangeType.NONE;
    private List<StyleChangeInfo> styleChanges;
    //endregion
    //region --- c'tor ---
public PageItem(DiagramPage page, ComparisonItem parent) {
        this.sourcePage = page;

        setLeafShapes(new ArrayList<>());
        setShapes(new ArrayList<>());
        setOriginal(parent);

        // Top-level shapes have no parent node and are not children, so no parent offset is
        // applied to the X and Y of leaf shapes at this level.
        Iterator<?> iterator = sourcePage.getShapes().iterator();
        while (iterator.hasNext()) {
            addShape((Shape) iterator.next(), null, false);
        }

        // Runs after all of this page's shape nodes exist; moveDynamicConnectorsToEnd must follow
        // the full walk because it reorders the finished leaf list.
        initialize();
        moveDynamicConnectorsToEnd();
        loadConnectors();
        // loadProperties can build another PageItem for sourcePage.efH(), which repeats this whole
        // sequence for that record.
        loadProperties();
        setStyleChanges(new ArrayList<>());
        setTitle("");

        // Width comes from egr and height from egs, the same values loadProperties writes to the
        // frame and DiagramDocument scales into PageInfo.
        setWidth((float) page.efe().egH().egr().getValue());
        setHeight((float) page.efe().egH().egs().getValue());
    }
    //endregion

    @Override
    public String getLabel() {
        return "Page";
    }

    //region --- public fields ---
    @Override
    public final int getIndex() {
        return index;
    }

    @Override
    public final void setIndex(int value) {
        index = value;
    }

    @Override
    public final ComparisonItem getOwnerItem() {
        return revised;
    }

    @Override
    public final void setParent(ComparisonItem value) {
        revised = value;
    }

    @Override
    public final float getWidth() {
        return width;
    }

    public final void setWidth(float value) {
        width = value;
    }

    @Override
    public final float getHeight() {
        return height;
    }

    public final void setHeight(float value) {
        height = value;
    }

    @Override
    public final List<TreeNode2> getTree() {
        return shapes;
    }

    public final void setShapes(List<TreeNode2> value) {
        shapes = value;
    }

    @Override
    public final ComparisonItem getParent() {
        return original;
    }

    public final void setOriginal(ComparisonItem value) {
        original = value;
    }

    @Override
    public final List<CellLink> getConnectors() {
        return connectors;
    }

    public final void setConnectors(List<CellLink> value) {
        connectors = value;
    }
    //endregion

    //region --- private methods ---
    private static void applyTransform(Shape source, TreeNode2 shapeEx, TreeNode2 parent) {
        // A grouped shape needs a non-null parent, otherwise this throws NullPointerException. Its
        // local pin is offset from the parent's pin minus half the parent's size. For example,
        // parent pin 10 with width 4 plus local 1 gives 9. The offset from the parent's pin is
        // then combined through MathHelper.hJ and MathHelper.hI of the parent's angle.
        if (source.isInGroup()) {
            double centerX = parent.getGeometry().getLeft() - parent.getGeometry().getWidth() / 2.0 + source.getXForm().ekR().getValue();
            double centerY = parent.getGeometry().getTop() - parent.getGeometry().getHeight() / 2.0 + source.getXForm().ekS().getValue();

            // Subtracting the parent's pin here and adding it back below makes the rotation turn
            // about the parent's pin rather than the origin.
            double relativeX = centerX - parent.getGeometry().getLeft();
            double relativeY = centerY - parent.getGeometry().getTop();

            double rotatedX = relativeX * MathHelper.hJ(parent.getGeometry().getAngle()) - relativeY * MathHelper.hI(parent.getGeometry().getAngle());
            double rotatedY = relativeY * MathHelper.hJ(parent.getGeometry().getAngle()) + relativeX * MathHelper.hI(parent.getGeometry().getAngle());

            double actualX = rotatedX + parent.getGeometry().getLeft();
            double actualY = rotatedY + parent.getGeometry().getTop();

            // set rotated position
            shapeEx.getGeometry().setLeft(actualX);
            shapeEx.getGeometry().setTop(actualY);
            // The angle is the shape's own value and is not combined with the parent's angle.
            shapeEx.getGeometry().setAngle(source.getXForm().ekX().getValue());
        } else {
            // This branch never reads parent, so it works with the null parent passed by the
            // top-level walk.
            shapeEx.getGeometry().setLeft(source.getXForm().ekR().getValue());
            shapeEx.getGeometry().setTop(source.getXForm().ekS().getValue());
            shapeEx.getGeometry().setAngle(source.getXForm().ekX().getValue());
        }

        // Size, right, bottom, the del flag and z-order are copied as they are in both branches.
        shapeEx.getGeometry().setHeight(source.getXForm().ekU().getValue());
        shapeEx.getGeometry().setWidth(source.getXForm().ekT().getValue());
        shapeEx.getGeometry().setRight(source.getXForm().ekV().getValue());
        shapeEx.getGeometry().setBottom(source.getXForm().ekW().getValue());
        shapeEx.getGeometry().setDel(source.getXForm().getDel());
        shapeEx.getGeometry().setZOrder(source.getXForm().ela().getValue());
    }

    private void addShape(Shape shape, TreeNode2 parentNode, boolean isChild) {
        // Type 0 shapes become tree nodes and their sub-shapes are visited recursively; any other
        // type becomes a leaf whose own sub-shapes are not visited.
        if (shape.getType() == 0) {
            TreeNode2 currentNode = new ShapeNode(shape, this);
            // Runs before the node is linked; a grouped shape reads its parent's geometry, which
            // is already set because each parent is transformed before its children are visited.
            applyTransform(shape, currentNode, parentNode);

            if (parentNode != null) {
                // Nested nodes are linked both ways; only top-level nodes go into the tree list
                // that getItems reads.
                parentNode.getChildren().add(currentNode);
                currentNode.setParent(parentNode);
            } else {
                getTree().add(currentNode);
            }

            Iterator<?> iterator = shape.getShapes().iterator();
            while (iterator.hasNext()) {
                addShape((Shape) iterator.next(), currentNode, true);
            }
        } else {
            // Leaves receive the enclosing node, which is null at top level, but are always added
            // to the flat leaf list and never to the node's children.
            Shape2 shapeEx = new ComparisonShape(shape, this, parentNode);

            if (isChild) {
                // isChild is true only in recursive calls, so parentNode is non-null here. X is
                // the local pin plus the parent shape's X minus the parent's right: for example, 1
                // + 5 - 2 gives 4.
                shapeEx.setX((float) (shape.getXForm().ekR().getValue() + parentNode.getShape().getX() - parentNode.getGeometry().getRight()));
                shapeEx.setY((float) (shape.getXForm().ekS().getValue() + parentNode.getShape().getY() - parentNode.getGeometry().getBottom()));

                if (parentNode.getParent() != null) {
                    // When a grandparent node exists, its left minus right is added as well, so a
                    // left of 6 and a right of 2 moves the example above from 4 to 8. Only this
                    // one extra level is applied.
                    shapeEx.setX(shapeEx.getX() + (float) (parentNode.getParent().getGeometry().getLeft() - parentNode.getParent().getGeometry().getRight()));
                    shapeEx.setY(shapeEx.getY() + (float) (parentNode.getParent().getGeometry().getTop() - parentNode.getParent().getGeometry().getBottom()));
                }
            }

            getShapes().add(shapeEx);
        }
    }

    private static void initialize() {
        ShapeNode.resetNextId();
    }

    private void loadConnectors() {
        // Preallocates from the record count and adds one ConnectorData per Connect, in the
        // record's iteration order.
        setConnectors(new ArrayList<>(sourcePage.efc().getCount()));

        for (Connect connector : sourcePage.efc()) {
            ConnectorData connDataEx = new ConnectorData(connector);
            getConnectors().add(connDataEx);
        }
    }

    // Leaf shapes whose resolved name matches "Dynamic connector" by StringHelper.cf move to the end of the
    // list. Both groups keep their relative order.
    private void moveDynamicConnectorsToEnd() {
        // Matches are collected first and removed afterwards, because removing from the list
        // inside the for-each loop over it would throw ConcurrentModificationException.
        List<Shape2> items = new ArrayList<>();

        for (Shape2 item : getShapes()) {
            String name = ComparisonUtils.resolveName(item.getProperties().getNameHolder().getNameU(), item.getData(), item.getTypeName());

            if (StringHelper.cf(name, "Dynamic connector")) {
                items.add(item);
            }
        }

        for (Shape2 item : items) {
            // List.remove drops the first element equal to item, so each match removes one
            // occurrence before all matches are appended again.
            getShapes().remove(item);
        }

        getShapes().addAll(items);
    }

    private void loadProperties() {
        // The new DiagramSettings already holds ShapeBox, ShapeStyle and ShapeLabel objects, so
        // getFrame, getOutline and getNameHolder below return non-null values.
        setProperties(new DiagramSettings());

        ShapeOutline settings = getContent().getOutline();

        // Visible is true only when efG converts to ComparisonBool.TRUE; every other value gives
        // false.
        settings.setVisible((ComparisonBool.fromInt(sourcePage.efG()) == ComparisonBool.TRUE));
        getContent().getNameHolder().setName(sourcePage.getName());
        getContent().getNameHolder().setNameU(sourcePage.getNameU());
        getContent().setContentType(sourcePage.gx());

        // When efH is present, it is wrapped in a new PageItem whose parent is this page, and the
        // outline is marked enabled; otherwise the outline is marked disabled.
        if (sourcePage.efH() != null) {
            settings.setPage(new PageItem(sourcePage.efH(), this));
            settings.setEnabled(true);
        } else {
            settings.setEnabled(false);
        }


        // Frame height and width use the same egs and egr values as the page's own size, while the
        // bounds below come from the XForm record.
        getContent().getFrame().setHeight(sourcePage.efe().egH().egs().getValue());
        getContent().getFrame().setWidth(sourcePage.efe().egH().egr().getValue());

        getContent().getFrame().getBounds().setHeight(sourcePage.efe().getXForm().ekU().getValue());
        getContent().getFrame().getBounds().setWidth(sourcePage.efe().getXForm().ekT().getValue());
        getContent().getFrame().getBounds().setAngle(sourcePage.efe().getXForm().ekX().getValue());
        getContent().getFrame().getBounds().setDel(sourcePage.efe().getXForm().getDel());
        getContent().getFrame().getBounds().setFlipH(sourcePage.efe().getXForm().ekY().getValue());
        getContent().getFrame().getBounds().setFlipV(sourcePage.efe().getXForm().ekZ().getValue());
        getContent().getFrame().getBounds().setRight(sourcePage.efe().getXForm().ekV().getValue());
        getContent().getFrame().getBounds().setBottom(sourcePage.efe().getXForm().ekW().getValue());
        getContent().getFrame().getBounds().setLeft(sourcePage.efe().getXForm().ekR().getValue());
        getContent().getFrame().getBounds().setTop(sourcePage.efe().getXForm().ekS().getValue());
        getContent().getFrame().getBounds().setZOrder(sourcePage.efe().getXForm().ela().getValue());

        getContent().getFrame().setRotation(sourcePage.efe().egI().eht().getValue());
        settings.setLineType(sourcePage.efe().egH().egE().getValue());
        settings.setCapType(sourcePage.efe().egH().egy().getValue());
        settings.setScaleX(sourcePage.efe().egH().egw().getValue());
        settings.setScaleY(sourcePage.efe().egH().egv().getValue());
        settings.setWeight(sourcePage.efe().egH().egC().getValue());
        settings.setOffsetX(sourcePage.efe().egH().egt().getValue());
        settings.setOffsetY(sourcePage.efe().egH().egu().getValue());
        settings.setMiterLimit(sourcePage.efe().egH().egD().getValue());

        settings.setDashType(sourcePage.efe().egH().egB().getValue());
        settings.setAlignment(sourcePage.efe().egH().egA().getValue());
    }
    //endregion

    //region --- ITreeViewItem implementation ---
    @Override
    public final List<ComparisonItem> getItems() {
        // Returns only the shape of each top-level tree node; leaf shapes and nested nodes are not
        // included.
        List<ComparisonItem> items = new ArrayList<>(getTree().size());

        for (TreeNode2 item : getTree()) {
            items.add(item.getShape());
        }

        return items;
    }
    //endregion

    //region --- IPage implementation ---
    @Override
    public final List<Shape2> getShapes() {
        return leafShapes;
    }

    public final void setLeafShapes(List<Shape2> value) {
        leafShapes = value;
    }

    @Override
    public final Content2 getContent() {
        return properties;
    }

    public final void setProperties(Content2 value) {
        properties = value;
    }
    //endregion

    //region --- IComparable implementation ---
    @Override
    public final int getId() {
        // The id comes straight from the source record, so a copy made by getRoot reports the same
        // id.
        return sourcePage.getID();
    }
    //endregion

    @Override
    public final String getTitle() {
        return tag;
    }

    @Override
    public final void setTitle(String value) {
        tag = value;
    }

    //region --- BasicItem overrides ---
    @Override
    public final ChangeType getChangeType() {
        return changeType;
    }

    @Override
    public final void setChangeType(ChangeType changeType) {
        this.changeType = changeType;
    }

    @Override
    public final List<StyleChangeInfo> getStyleChanges() {
        return styleChanges;
    }

    @Override
    public final void setStyleChanges(List<StyleChangeInfo> styleChanges) {
        this.styleChanges = styleChanges;
    }

    @Override
    public final ComparisonItem getRoot() {
        // Rebuilds a fresh page from the same record and parent, recomputing all shapes and
        // properties; index, title, owner and change state are not carried over.
        return new PageItem(this.sourcePage, getParent());
    }
    //endregion
}
