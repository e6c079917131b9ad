/*
 * Converts a source shape tree into output nodes, recursing through groups. The static build entry
 * sends each node either to ShapeConverter or, when its type is -1, to a fresh ShapeGroupBuilder
 * that copies the group's attributes, transform, offsets and scales. It then rebuilds every child
 * through the same entry and places the child's bounds. Empty nested groups at z-index 0 take a
 * placeholder path instead: a background node, a fill and holder taken from a non-group parent or
 * from fixed colours, and children scaled into the background's extent. Each builder also serves
 * as the ShapeContext for the group it converts.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ClockSource;
import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.core.model.words.internal.ValueMap;

final class ShapeGroupBuilder implements ShapeContext {

    /**
     * Shared static map from extension key to XML text, filled once in the static initializer and
     * read only when a nested group gets its Note values.
     */
    private static ValueMap<String> extensionXml;
    private GroupShape source;
    /**
     * Returned by isIncludeAlt; set from the top-level caller, while children are always built
     * with false.
     */
    private boolean legacy;
    /**
     * Returned by isAnchored; set from the excluded flag passed down by the parent group.
     */
    private boolean nested;
    private SectionLayout layout;

    private ShapeGroupBuilder(GroupShape source, boolean legacy, boolean nested, SectionLayout layout) {
        this.source = source;
        this.legacy = legacy;
        this.nested = nested;
        this.layout = layout;
    }

    /**
     * Top-level entry, so the excluded flag starts as false and is only set for children of an
     * empty non-nested group.
     */
    static BookmarkNode build(BookmarkNode source, boolean legacy, SectionLayout layout) throws Exception {
        return buildElement(source, legacy, false, layout);
    }

    private static BookmarkNode buildElement(BookmarkNode source, boolean legacy, boolean excluded, SectionLayout layout) throws Exception {
        if (source != null) {
            source.init();
        }

        BookmarkNode element;
        // Type -1 marks a group and is the only case cast to GroupShape; every other type is cast
        // to Shape2 and handed to ShapeConverter.
        if (source.getType() == -1) {
            ShapeGroupBuilder builder = new ShapeGroupBuilder((GroupShape)source, legacy, excluded, layout);
            element = builder.buildGroup();
        } else {
            element = ShapeConverter.convert((Shape2)source, legacy, excluded, layout);
        }
        return element;
    }

    @Override
    public final boolean isFallback() {
        return false;
    }

    @Override
    public final boolean isIncludeAlt() {
        return legacy;
    }

    @Override
    public final BookmarkNode getSource() {
        return source;
    }

    @Override
    public final boolean isAnchored() {
        return nested;
    }

    private GroupShape buildGroup() throws Exception {
        // A group with a count of zero is treated as excluded, which decides both the placeholder
        // path and the flag passed to its children.
        boolean excluded = source.getCount() == 0;
        GroupShape group;
        (group = new GroupShape(source.getId(),(byte) 0)).setAttributes((AttributeBuffer) source.getAttributes().copy());
        group.setStyleEvent((ChangeEvent) source.getStyleEvent().copy());
        boolean orphaned = source.isGroupLike() && ((BookmarkNode)source.getParent()).isPlaceholder();
        // The placeholder path needs all four conditions: excluded, nested, no placeholder parent
        // reached through a group-like source, and z-index 0.
        boolean placeholder = excluded && (source.isNested()) && !orphaned && source.getZIndex() == 0;
        if (placeholder) {
            return buildPlaceholderGroup(group);
        }
        int shapeType = source.isNested() ? 9 : 3;
        GroupShape parentGroup = TypeCast.<GroupShape>cast(source.getParentNode(), GroupShape.class);
        if (parentGroup != null) {
            // A parent group with a count of zero forces type 9 even for a non-nested source.
            shapeType = parentGroup.getCount() == 0 ? 9 : shapeType;
        }
        ShapeElement element = new ShapeElement(shapeType);
        String displayName = ShapeConverter.getDisplayName(source);
        group.addElement(element);
        element.setName(displayName);
        group.getTransform().setWidth(source.getWidth(),false);
        group.getTransform().setHeight(source.getHeight(),false);
        element.setZIndex(source.getZIndex());
        element.setRotation(ShapeConverter.getRotationAngle(source));
        Integer presetId = (Integer) source.getThirdValue(772);
        element.setPresetId(presetId);
        element.setOptions(new ShapeOptions());
        element.getExtensions().add(new Note());
        element.getExtensions().add(new ShapeMetadata());
        ShapeConverter.applyStyleFlags(source, element.getExtensions().getNoteHolder().getStyleFlags());
        if (source.isNested()) {
            Note note = (Note)element.getExtensions().getNoteHolder();
            // The values map is created only when the note has none, so existing entries are kept
            // and the extension key is added or replaced.
            note.setValues(note.hasValues() ? note.getValues() : new ValueMap<>());
            String key = "{F59B8463-F414-42e2-B3A4-FFEF48DC7170}";
            note.getValues().put(key, new DiagramHandle(key, extensionXml.get(key)));
        }
        if (!source.isNested()) {
            element.getExtensions().getLinkStore().setLinkName(displayName);
        }

        ShapeProperties groupProperties;
        (groupProperties = (ShapeProperties)element.getProps()).setOffsetX(source.getOffsetX());
        groupProperties.setOffsetY(source.getOffsetY());
        groupProperties.setScaleX(source.getScaleX());
        groupProperties.setScaleY(source.getScaleY());

        // Children go through buildElement recursively with legacy false; the excluded flag
        // reaches a child only when this group is excluded, the child is a group item and this
        // group is not nested.
        for (BookmarkNode child : source.getChildren(0, false)) {
            BookmarkNode node = buildElement(child, false, (excluded && (child.isGroupItem()) && !source.isNested()), layout);
            ConnectorShape connector = TypeCast.<ConnectorShape>cast(node.getShapeContext(), ConnectorShape.class);
            // A connector whose line fill type is 3 loses its holder.
            if (connector != null && connector.getLineFormat().getFillStyle().getType() == 3) {
                connector.setHolder((NodeHolder) null);
            }
            // Excluded group-item connectors with fill type 0 get their binary content filled from
            // the source child.
            if (connector != null && excluded && (child.isGroupItem()) && connector.getFill().getType() == 0) {
                NodeComparerHelper.applyContent((BinaryContent)connector.getFill(), child);
            }
            // Passing true keeps the child's left, top, width and height unchanged, with no offset
            // subtracted and no scaling.
            applyBounds(node, child, element, true);
            group.addItem(node);
        }
        // Runs after every child is added.
        LayoutFinalizer.finish(group);
        return group;
    }

    private GroupShape buildPlaceholderGroup(GroupShape group) throws Exception {
        ShapeGroupNode background = new ShapeGroupNode(10);
        group.addElement(background);
        background.setRotation(0.0);
        background.setName(ShapeConverter.getDisplayName(source));
        background.setZIndex(0);
        group.getTransform().setWidth(source.getWidth(), false);
        group.getTransform().setHeight(source.getHeight(), false);
        BookmarkNode parent = (BookmarkNode)source.getParent();
        // Only a non-group parent can lend its context; a null parent or one of type -1 takes the
        // fixed-colour branch below.
        boolean hasParent = parent != null && parent.getType() != -1;
        if (hasParent) {
            ShapeContext parentContext = ShapeConverter.wrap((Shape2)parent, layout);
            NodeHolder holder = NodeComparerHelper.createHolder(parentContext, group);
            NodeComparerHelper.attachHolder(holder, group, this);
            AbstractMsoFillStyle fillStyle = (AbstractMsoFillStyle)group.getShapeContext();
            fillStyle.setEffect(NodeComparerHelper.buildEffect(parentContext, group));
            if (fillStyle.getFill().getType() == 0) {
                NodeComparerHelper.applyContent((BinaryContent)fillStyle.getFill(), parent);
            }
            if (background.getLineFormat().getFillStyle().getType() == 3) {
                background.setHolder((NodeHolder) null);
            }
        } else {
            // With no usable parent, the background gets a fill built from (255, 255, 255), the
            // fill is attached to the group, and a separate holder with a (0, 0, 0) fill is
            // attached.
            background.attach(new FillWrapper(Style.ofColor(new ClockSource(255, 255, 255))));
            background.getFill().attach(group);
            NodeHolder fallbackHolder = new NodeHolder();
            fallbackHolder.setFill(new FillWrapper(Style.ofColor(new ClockSource(0, 0, 0))));
            NodeComparerHelper.attachHolder(fallbackHolder, group);
        }
        for (BookmarkNode child : source.getChildren(0, false)) {
            // With a usable parent, group items that NodeComparerHelper reports as not renderable
            // are skipped.
            if ((child.isGroupItem()) && hasParent && !NodeComparerHelper.isRenderable(child)) {
                continue;
            }
            BookmarkNode childElement = buildElement(child, false, false, layout);
            // Passing false subtracts the group offset and scales by the background's resolved
            // extent over the group scale.
            applyBounds(childElement, child, background, false);
            group.addItem(childElement);
        }
        LayoutFinalizer.finish(group);
        return group;
    }

    private void applyBounds(BookmarkNode target, BookmarkNode source, BoundsProvider parent, boolean legacy) {
        ShapeBounds bounds;
        bounds = target.getShapeContext().getProps();
        // Example with legacy false: left 150, group offset X 50, group scale X 200 and parent
        // resolved X 400 give (150 - 50) * 400 / 200 = 200; a width of 100 gives 100 * 400 / 200 =
        // 200.
        bounds.setX(scaleCoordinate(source.getLeft() - (legacy ? 0 : this.source.getOffsetX()), this.source.getScaleX(), parent.getProps().getResolvedX(), legacy));
        bounds.setY(scaleCoordinate(source.getTop() - (legacy ? 0 : this.source.getOffsetY()), this.source.getScaleY(), parent.getProps().getResolvedY(), legacy));
        bounds.setWidth(scaleCoordinate(source.getWidth(), this.source.getScaleX(), parent.getProps().getResolvedX(), legacy));
        bounds.setHeight(scaleCoordinate(source.getHeight(), this.source.getScaleY(), parent.getProps().getResolvedY(), legacy));
        // Properties 4131 and 4132 receive the resolved X and Y read back from the bounds after
        // the four setters have run.
        target.setProperty(4131, bounds.getResolvedX());
        target.setProperty(4132, bounds.getResolvedY());
    }

    // Rescales a value from the group's coordinate space into the target extent; zero scale or value yields 0.
    private static double scaleCoordinate(final double value, final double sourceScale, final double targetExtent, final boolean unscaled) {
        // When unscaled is true the value comes back untouched, even if the scale is zero.
        return unscaled? value : ((!DoubleUtils.isEqual(sourceScale, 0.0) && !DoubleUtils.isEqual(value, 0.0)) ? (value * targetExtent / sourceScale) : 0.0);
    }

    static {
        ShapeGroupBuilder.extensionXml = new ValueMap<String>(); ShapeGroupBuilder.extensionXml.set("{F59B8463-F414-42e2-B3A4-FFEF48DC7170}", "<a:ext uri=\"{F59B8463-F414-42e2-B3A4-FFEF48DC7170}\" xmlns:a=\"http://purl.oclc.org/ooxml/drawingml/main\"> <a15:nonVisualGroupProps isLegacyGroup=\"0\" xmlns:a15=\"http://schemas.microsoft.com/office/drawing/2012/main\" /> </a:ext>");
    }

}
