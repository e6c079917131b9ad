/*
 * Converts a drawing's path elements into a parallel node model and back, so each node holds plain
 * values and integer indices instead of shared objects such as fonts, borders, transforms,
 * matrices, hyperlinks and material settings. The forward direction starts at convertElement,
 * which picks a converter by runtime type and recurses through child groups and container frames.
 * The reverse direction starts at convertBaseNode, which rebuilds elements, may push transforms
 * selected by precision bit flags down to polyline vertices, and can append those vertices to a
 * caller-supplied list. Both directions share the index tables made in the constructor, so nodes
 * can only be resolved by the instance that produced them. dispose releases those tables, and
 * after it the conversion methods reach null fields.
 */
package com.belvovio.comparison.internal.mapping;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.c.a.cd.f.cache.ArrayKeyMap;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadTextLayout;
import com.belvovio.comparison.internal.c.a.cd.f.cache.ElementState;
import com.belvovio.comparison.internal.core.shared.drawing.model.cache.PlotElement;
import com.belvovio.comparison.internal.c.a.cd.f.cache.PlotSettings;
import com.belvovio.comparison.internal.c.a.cd.f.cache.PointTransformer;
import com.belvovio.comparison.internal.core.shared.drawing.model.entities.ItemEntity;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.LayerProperty;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.TextItem;
import com.belvovio.comparison.internal.core.shared.drawing.model.primitives.Border;
import com.belvovio.comparison.internal.core.shared.drawing.model.primitives.Color2;
import com.belvovio.comparison.internal.core.shared.drawing.model.primitives.Font2;
import com.belvovio.comparison.internal.core.shared.drawing.model.primitives.MaterialBinding;
import com.belvovio.comparison.internal.core.shared.drawing.model.primitives.Matrix2;
import com.belvovio.comparison.internal.core.shared.drawing.model.runtime.ElementFactory;
import com.belvovio.comparison.internal.core.shared.drawing.model.runtime.TypeUtils;
import com.belvovio.comparison.internal.cad.textoutline.TextLayoutRenderer;
import com.belvovio.comparison.internal.core.shared.drawing.model.transforms.Transform2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.shared.drawing.model.util.ColorProvider;
import com.belvovio.comparison.internal.core.shared.drawing.model.util.IDisposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.shared.drawing.model.values.SizeValue;
import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * Each instance owns its own set of index tables. Build it, convert in either direction, then call
 * dispose exactly once when finished.
 */
public class ObjectMapper implements IDisposable {
    /**
     * Set by disposeTables so that a second dispose call returns at once instead of disposing
     * tables that are already null.
     */
    private boolean disposed;

    // Registers a factory for specific model types in the global type utilities
    static {
        // These factories let TypeUtils create Vector3 and CharArrayPair instances by type.
        // toCellList, convertTable and writeLayers build arrays of these types through
        // ArrayUtils.createArray and then copyTo into each slot, so those slots must already hold
        // instances.
        TypeUtils.register(Vector3.class, new ElementFactory() {
            public Vector3 newVector3() {
                return new Vector3();
            }

            @Override
            public Object create() {
                return newVector3();
            }
        });

        TypeUtils.register(CharArrayPair.class, new ElementFactory() {
            public CharArrayPair newCharArrayPair() {
                return new CharArrayPair();
            }

            @Override
            public Object create() {
                return newCharArrayPair();
            }
        });
    }

    /**
     * All tables are created here and nowhere else. disposeTables sets most of them to null, so an
     * instance cannot be reused after dispose. findGradient reads gradientCache, which is created
     * empty here.
     */
    public ObjectMapper() {
        this.strokeTable = new StringRegistry();
        this.matrixTable = new ValueTable();
        this.styleTable = new ItemIndex();
        this.imageTable = new ObjectCache<Matrix2>();
        this.colorTable = new ObjectCache<Transform2>();
        this.floatCache = new ObjectCache<Float>();
        this.borderTable = new BorderTable();
        this.transformTable = new TransformTable();

        this.byteCache = new ObjectCache<byte[]>();
        this.itemCache = new ObjectCache<PathElement>();

        this.gradientCache = new ArrayKeyMap<Double, Matrix2>();
    }

    // Releases the tables held by the instance
    @Override
    public final void dispose() {
        // Releases the tables first and then deregisters this instance from ColorProvider. Because
        // disposeTables checks its flag, only the first call releases the tables.
        disposeTables(true);
        ColorProvider.release(this);
    }

    // Converts a PathElement-derived object into its corresponding BaseNode representation
    public final BaseNode convertElement(PathElement element) {
        // The first matching type wins, so the order of these tests matters. An ElementState is
        // passed to fillBounds as a CompositePath, and a PlotElement is passed to fillSection as a
        // TextItem, so each subtype is tested before its base type. Elements that match no branch
        // give null.
        if (TypeUtils.isInstance(element, ElementState.class))
            return toStyledNode((ElementState)element);
        if (TypeUtils.isInstance(element, PlotElement.class))
            return toShapeNode((PlotElement)element);
        if (TypeUtils.isInstance(element, CompositePath.class))
            return convertNode((CompositePath)element);
        if (TypeUtils.isInstance(element, CadSettingsObject.class))
            return convertGroup((CadSettingsObject)element);
        if (TypeUtils.isInstance(element, Subpath.class))
            return convertLine((Subpath)element);
        if (TypeUtils.isInstance(element, PolyLineSegment2.class))
            return convertTable((PolyLineSegment2)element);
        if (TypeUtils.isInstance(element, TextItem.class))
            return convertText((TextItem)element);
        return null;
    }

    // Builds a PathElement from a BaseNode while optionally collecting the produced points
    public PathElement convertBaseNode(BaseNode node, Transform2 outerTransform, Transform2 innerTransform, PlotSettings settings, Transform2 effectiveTransform, MaterialBinding material, Border border, ItemList<Vector3D> collectedPoints) {
        // The same ordering rule applies here. StyledNode is handled as a Bounds and ShapeNode as
        // a Section, so they are tested first. Only the Bounds branch passes a null target path.
        // FlaggedNode and Polygon2 receive no material or border, and Section receives no
        // effective transform.
        if (TypeUtils.isInstance(node, StyledNode.class))
            return buildElementState((StyledNode)node, outerTransform, innerTransform, settings, material, border, collectedPoints);
        if (TypeUtils.isInstance(node, ShapeNode.class))
            return buildShapeElement((ShapeNode)node, outerTransform, innerTransform, settings, collectedPoints);
        if (TypeUtils.isInstance(node, Bounds.class))
            return buildCompositePath((Bounds)node, outerTransform, innerTransform, settings, effectiveTransform, null, material, border, collectedPoints);
        if (TypeUtils.isInstance(node, GroupNode.class))
            return buildGroup((GroupNode)node, outerTransform, innerTransform, settings, effectiveTransform, material, border, collectedPoints);
        if (TypeUtils.isInstance(node, FlaggedNode.class))
            return buildSubpath((FlaggedNode)node, outerTransform, innerTransform, settings, effectiveTransform, collectedPoints);
        if (TypeUtils.isInstance(node, Polygon2.class))
            return buildPolyLine((Polygon2)node, outerTransform, innerTransform, settings, effectiveTransform, collectedPoints);
        if (TypeUtils.isInstance(node, Section.class))
            return buildTextItem((Section)node, outerTransform, innerTransform, settings, collectedPoints);
        return null;
    }

    // Retrieves a cached matrix for the given key if available
    public final Matrix2 findGradient(Double[] key) {
        // A null key, or a null cache after disposal, gives null. Lookup uses the whole Double
        // array as the key, as built in buildShapeElement.
        if (key == null)
            return null;
        if (this.gradientCache != null)
            return this.gradientCache.get(key);
        return null;
    }

    // Stores a color transform and returns an indexed node reference
    public final IndexedNode convertColor(Transform2 transform) {
        if (transform == null)
            return null;
        // The node stores only the index that colorTable returns. toColor resolves that index
        // against the same table, so the node means something only to this instance.
        IndexedNode node = new IndexedNode();
        node.setIndex(this.colorTable.getOrAddIndex(transform));
        return node;
    }

    // Converts an indexed node back to a color transform
    public final Transform2 toColor(IndexedNode node) {
        if (node == null)
            return null;
        return this.colorTable.getItem(node.getIndex());
    }

    // Stores a font and returns a matrix node reference
    public final MatrixNode convertMatrix(Font2 font) {
        if (font == null)
            return null;
        MatrixNode node = new MatrixNode();
        // Stores the Font2 in transformTable and keeps only its index. toMatrix reads the same
        // table to turn the index back into a font.
        node.setIndex(this.transformTable.getOrAddIndex(font));
        return node;
    }

    // Retrieves a font from a matrix node reference
    public final Font2 toMatrix(MatrixNode node) {
        if (node == null)
            return null;
        return this.transformTable.getItem(node.getIndex());
    }

    // Returns the float values stored under the marker's index
    public final float[] toFloatArray(Marker marker) {
        if (marker == null)
            return null;
        // The marker's size value is used as an index into matrixTable, which holds float arrays
        // such as the ambient and diffuse values of material settings.
        return this.matrixTable.getValues(marker.getSize());
    }

    // Converts a 2D list of points to a row list
    public final RowList toRowList(ItemList<ItemList<Vector3D>> rows) {
        if (rows == null)
            return null;
        RowList rowList = new RowList();
        // The array has one slot per row. A null inner row becomes a null CellList, because
        // toCellList returns null for null input.
        rowList.setItems(new CellList[rows.size()]);
        for (int index = 0; index < rows.size(); index++)
            rowList.getItems()[index] = toCellList(rows.get_Item(index));
        return rowList;
    }

    // Converts a row list back to a 2D point list
    public final ItemList<ItemList<Vector3D>> fromRowList(RowList rowList, boolean closed, boolean filled, Transform2 transform, float width, boolean ignoreFlags) {
        if (rowList == null)
            return null;
        ItemList<ItemList<Vector3D>> rows = new ItemList<ItemList<Vector3D>>();
        // Every row is rebuilt with the same closed, filled, transform, width and ignoreFlags
        // arguments. For example, two rows give a list of two point lists.
        for (int index = 0; index < rowList.getItems().length; index++)
            rows.addItem(fromCellList(rowList.getItems()[index], closed, filled, transform, width, ignoreFlags));
        return rows;
    }

    // Converts a list of points to a cell list
    public final CellList toCellList(ItemList<Vector3D> points) {
        if (points == null)
            return null;
        CellList cells = new CellList();
        // The array length equals the point count, so three points give three Vector3 slots, and
        // toWord fills each slot with that point's x, y and z.
        cells.setCells((Vector3[]) ArrayUtils.asArray(ArrayUtils.createArray(
            TypeUtils.typeOf(Vector3.class),
            points.size()
        )));
        for (int index = 0; index < points.size(); index++)
            toWord(points.get_Item(index)).copyTo(cells.getCells()[index]);
        return cells;
    }

    // Converts a cell list back to a list of points
    final ItemList<Vector3D> fromCellList(CellList cells, boolean closed, boolean filled, Transform2 transform, float width, boolean ignoreFlags) {
        if (cells == null)
            return null;
        ItemList<Vector3D> points = new ItemList<Vector3D>();
        for (int index = 0; index < cells.getCells().length; index++) {
            Vector3D point = toRect(cells.getCells()[index].copy());
            // When ignoreFlags is true, each point goes through appendPoint with only the
            // transform and width. Otherwise appendPointOffset also gets the closed and filled
            // flags. Either call may add a different number of points than it receives.
            if (ignoreFlags) {
                // The one-element array acts as an in/out parameter. CadTextLayout may replace the
                // list, so the list is read back from holder[0] after each call before the next
                // point is appended.
                ItemList<Vector3D>[] holder = new ItemList[] { points };
                CadTextLayout.appendPoint(point, transform, width, holder);
                points = holder[0];
            } else {
                ItemList<Vector3D>[] holder = new ItemList[] { points };
                CadTextLayout.appendPointOffset(closed, filled, point, transform, width, holder);
                points = holder[0];
            }
        }
        return points;
    }

    // Converts a cell list to a list of points also applying transform and quality
    public final ItemList<Vector3D> fromCellListTransformed(CellList cells, Transform2 transform, boolean skipQuality, QualityLevel quality) {
        if (cells == null)
            return null;
        ItemList<Vector3D> points = new ItemList<Vector3D>();
        for (int index = 0; index < cells.getCells().length; index++) {
            Vector3D point = toRect(cells.getCells()[index].copy());
            // With a null transform, points are returned as stored. Otherwise each point is
            // transformed as a homogeneous point. When skipQuality is true, its X, Y and Z are
            // taken directly; when it is false, PointTransformer.applyQuality derives the point
            // using the given quality level.
            if (transform != null) {
                HomogeneousPoint homogeneous = new HomogeneousPoint(point);
                if (skipQuality) {
                    homogeneous.transformHomogeneous(transform);
                    point = new Vector3D(homogeneous.getX(), homogeneous.getY(), homogeneous.getZ());
                } else {
                    homogeneous.transformHomogeneous(transform);
                    point = PointTransformer.applyQuality(homogeneous, quality);
                }
            }
            points.addItem(point);
        }
        return points;
    }

    // Disposes the internal tables once
    protected void disposeTables(boolean disposing) {
        // A call after the first one does nothing. With disposing set to false, the method only
        // sets the flag. transformTable is not touched here, and gradientCache is cleared but kept
        // rather than set to null.
        if (this.disposed)
            return;
        if (disposing) {
            this.styleTable.dispose();
            this.styleTable = null;
            this.strokeTable.dispose();
            this.strokeTable = null;
            this.imageTable.dispose();
            this.imageTable = null;
            this.colorTable.dispose();
            this.colorTable = null;
            this.floatCache.dispose();
            this.floatCache = null;
            this.borderTable.dispose();
            this.borderTable = null;
            this.matrixTable.dispose();
            this.matrixTable = null;
            this.byteCache.dispose();
            this.byteCache = null;
            this.itemCache.dispose();
            this.itemCache = null;
            if (this.gradientCache != null)
                this.gradientCache.clear();
        }
        this.disposed = true;
    }

    /**
     * strokeTable holds border and brush values and brush names, all addressed by index.
     * matrixTable holds float arrays, such as the ambient and diffuse values of material settings.
     */
    private StringRegistry strokeTable;
    private ValueTable matrixTable;
    /**
     * styleTable holds hyperlinks, imageTable holds element matrices, and colorTable holds
     * Transform2 values. floatCache, byteCache and itemCache are only created and disposed in this
     * class.
     */
    private ItemIndex styleTable;
    private ObjectCache<Matrix2> imageTable;
    private ObjectCache<Transform2> colorTable;
    private ObjectCache<Float> floatCache;
    private ObjectCache<byte[]> byteCache;
    private ObjectCache<PathElement> itemCache;
    /**
     * borderTable holds PageSetup records made by fromPageSetup. transformTable holds Font2
     * values. gradientCache maps 17-value Double keys to matrices.
     */
    private BorderTable borderTable;
    private TransformTable transformTable;
    private ArrayKeyMap<Double, Matrix2> gradientCache;

    // Extracts layer info from a node and appends it as LayerProperty entries to the PathElement
    private static void readLayers(BaseNode node, PathElement element) {
        if (node == null || element == null)
            return;
        // The pairs come from the NodeArrayHolder stored as the node's transform. Each pair is
        // copied, turned into a name/value LayerProperty, and added to the element's properties in
        // array order.
        for (CharArrayPair pair : node.getTransform().nodes) {
            LayerProperty property = toBorder(pair.copy());
            element.getProperties().add(property.getName(), property.getValue());
        }
    }

    // Writes layer properties from a PathElement into the provided node
    private static void writeLayers(BaseNode node, PathElement element) {
        if (node == null || element == null)
            return;
        // The holder array has one slot per property and is attached to the node before it is
        // filled. The index check stops the copy if the iterator yields more items than size
        // reported. The finally block disposes the iterator whenever it is disposable, even if a
        // copy throws.
        NodeArrayHolder holder = new NodeArrayHolder();
        holder.nodes = (CharArrayPair[]) ArrayUtils.asArray(ArrayUtils.createArray(
            TypeUtils.typeOf(CharArrayPair.class),
            element.getProperties().size()
        ));
        node.setTransform(holder);
        int index = 0;
        Iterator iterator = element.getProperties().iterator();
        try {
            while (iterator.hasNext()) {
                LayerProperty property = (LayerProperty)iterator.next();
                if (index >= element.getProperties().size())
                    break;
                fromBorder(property).copyTo(node.getTransform().nodes[index]);
                index++;
            }
        } finally {
            if (TypeUtils.isAssignable(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }
    }

    // Converts a point to its Vector3 representation
    private static Vector3 toWord(Vector3D point) {
        Vector3 vector = new Vector3();
        vector.x = point.getX();
        vector.y = point.getY();
        vector.z = point.getZ();
        return vector;
    }

    // Converts a char array pair to a LayerProperty
    private static LayerProperty toBorder(CharArrayPair pair) {
        // Each half defaults to StringUtils.title and is replaced by the decoded text only when
        // that half is non-null. A pair with two null halves therefore becomes a property whose
        // name and value are both that default.
        String name = StringUtils.title;
        String value = StringUtils.title;
        if (pair.first != null)
            name = StringUtils.decode(pair.first);
        if (pair.second != null)
            value = StringUtils.decode(pair.second);
        return new LayerProperty(name, value);
    }

    // Converts a LayerProperty to a char array pair
    private static CharArrayPair fromBorder(LayerProperty property) {
        if (property == null)
            return null;
        CharArrayPair pair = new CharArrayPair();
        // A half is encoded only when StringUtils.getTypeName returns false for the text.
        // Otherwise the half stays null, and toBorder later maps it back to StringUtils.title.
        if (!StringUtils.getTypeName(property.getName()))
            pair.first = StringUtils.lastSavedBy(property.getName());
        if (!StringUtils.getTypeName(property.getValue()))
            pair.second = StringUtils.lastSavedBy(property.getValue());
        return pair;
    }

    // Converts a Vector3 to a point
    private static Vector3D toRect(Vector3 vector) {
        return new Vector3D(vector.x, vector.y, vector.z);
    }

    // Copies child nodes and layer info from a complex graphic into a container node
    private void copyContainer(ContainerNode container, ShapeGroup group) {
        if (container == null || group == null)
            return;
        // Children are converted first, and then the group's label and layer properties are
        // written onto the container.
        convertChildren(group, container);
        writeNode(container, group);
    }

    // Creates each child with optional transforms and collects their points
    private void convertChildrenDetailed(ContainerNode container, ShapeGroup group, Transform2 outerTransform, Transform2 innerTransform, PlotSettings settings, Transform2 effectiveTransform, MaterialBinding material, Border border, ItemList<Vector3D> collectedPoints) {
        if (container == null || group == null)
            return;
        // Each child is rebuilt with the same transforms, material, border and point list.
        // Whatever convertBaseNode returns, including null for an unmatched node type, is passed
        // to addChild. The label and layers are restored after all children are built.
        BaseNode[] children = container.getChildren();
        for (BaseNode child : children)
            group.addChild(convertBaseNode(child, outerTransform, innerTransform, settings, effectiveTransform, material, border, collectedPoints));
        readNode(container, group);
    }

    // Copies the matrix, container group and children of an entity into an item node
    private void convertItem(ItemNode node, ItemEntity entity) {
        if (node == null || entity == null)
            return;
        // Stores the entity's matrix as an imageTable index and turns its container group into a
        // Bounds frame through convertNode, which can recurse. The children and labels are then
        // copied through copyContainer.
        node.setImageIndex(this.imageTable.getOrAddIndex(entity.getMatrix()));
        node.setFrame(convertNode(entity.getContainerGroup()));
        copyContainer((ContainerNode)node, (ShapeGroup)entity);
    }

    // Copies the matrix, container group and children of an item node into an entity
    private void convertItemDetailed(ItemNode node, ItemEntity entity, Transform2 outerTransform, Transform2 innerTransform, PlotSettings settings, Transform2 effectiveTransform, MaterialBinding material, Border border, ItemList<Vector3D> collectedPoints) {
        if (node == null || entity == null)
            return;
        // The frame is rebuilt through toCompositePath, which passes no transforms and no point
        // list. The container group is therefore never transformed and adds nothing to
        // collectedPoints; only the children receive the caller's arguments.
        entity.setMatrix(this.imageTable.getItem(node.getImageIndex()));
        entity.setContainerGroup(toCompositePath(node.getFrame()));
        convertChildrenDetailed((ContainerNode)node, (ShapeGroup)entity, outerTransform, innerTransform, settings, effectiveTransform, material, border, collectedPoints);
    }

    // Copies the label and layer properties of a graphic object into a node
    private static void writeNode(BaseNode node, PathElement element) {
        if (node == null || element == null)
            return;
        // The element's label becomes the node name, and its properties become the node's layer
        // pairs. readNode reverses both steps.
        node.setName(element.getLabel());
        writeLayers(node, element);
    }

    // Copies the name and layer properties of a node into a graphic object
    private static void readNode(BaseNode node, PathElement element) {
        if (node == null || element == null)
            return;
        element.setLabel(node.getName());
        readLayers(node, element);
    }

    // Converts a text item into a text-based object with associated indices
    public final Section convertText(TextItem text) {
        return fillSection(text, null);
    }

    // Copies text item properties into an existing text object
    private Section fillSection(TextItem text, Section section) {
        // Passing an existing Section lets toShapeNode fill a ShapeNode that already holds style
        // data. A null section makes a new Section.
        if (text == null)
            return null;
        if (section == null)
            section = new Section();
        // Field mapping that buildTextItem reverses: depth is the matrix index, start the font
        // index, end the border index, count the PageSetup index, column the hyperlink index,
        // visible the mirrored flag and style the clip. Changing one side requires the matching
        // change on the other.
        section.setDepth(this.imageTable.getOrAddIndex(text.getMatrix()));
        section.setFrame(convertNode(text.getContainerGroup()));
        section.setKind(text.getMode());
        section.setStart(this.transformTable.getOrAddIndex(text.getFont()));
        section.setEnd(this.strokeTable.getOrAddIndex(text.getBorder()));
        // fromPageSetup also adds the material's brush name and its ambient and diffuse arrays to
        // their tables before the PageSetup itself is indexed in borderTable.
        section.setCount(this.borderTable.getOrAddIndex(fromPageSetup(text.getFill())));
        section.setScale(text.getStrokeWidth());
        section.setMatrix(toWord(text.getOrigin()).copy());
        section.setText(StringUtils.lastSavedBy(text.getText()));
        section.setBorder(text.getSize().toBorder());
        section.setOpacity(text.getAscent());
        section.setTag(text.getTag());
        section.setVisible(text.isMirrored());
        section.setStyle(text.getClip());
        section.setColumn(this.styleTable.getOrAddIndex(text.getHyperlink()));
        writeNode(section, text);
        return section;
    }

    // Copies style data from a plot object and passes it to a style base
    private void copyToStyle(StyleBase style, PlotSettings settings) {
        if (settings == null || style == null)
            return;
        // The quality is copied directly, and the transform is stored as a colorTable index.
        // copyFromStyle reads these back through getBrush and getShape.
        style.setClosed(settings.isClosed());
        style.setFilled(settings.isFilled());
        style.setPrecision(settings.getPrecision());
        style.setQuality(settings.getQuality());
        style.setTransform(convertColor(settings.getTransform()));
    }

    // Converts a state-based object into a styled representation
    private StyledNode toStyledNode(ElementState state) {
        if (state == null)
            return null;
        StyledNode node = new StyledNode();
        // The style is copied before fillBounds fills the same node. fillBounds returns the node
        // it was given, so the cast back to StyledNode succeeds.
        copyToStyle(node, state);
        return TypeUtils.cast(fillBounds(state, node), StyledNode.class);
    }

    // Converts a plot element into a shape-based representation
    private ShapeNode toShapeNode(PlotElement element) {
        if (element == null)
            return null;
        ShapeNode node = new ShapeNode();
        copyToStyle(node, element);
        // fillSection fills and returns the ShapeNode passed in, so the cast keeps the style
        // fields set just before.
        return TypeUtils.cast(fillSection(element, node), ShapeNode.class);
    }

    // Converts an outline object into a bounding element
    private Bounds convertNode(CompositePath path) {
        return fillBounds(path, null);
    }

    // Copies bounding data from an outline object into an existing bounding element
    private Bounds fillBounds(CompositePath path, Bounds bounds) {
        if (path == null)
            return null;
        if (bounds == null)
            bounds = new Bounds();
        // Bounds mapping: top is the pen's PageSetup index, right the brush index, bottom the fill
        // mode, and left the hyperlink index. buildCompositePath reads them back in the same
        // roles.
        bounds.setTop(this.borderTable.getOrAddIndex(fromPageSetup(path.getPen())));
        bounds.setRight(this.strokeTable.getOrAddIndex(path.getBrush()));
        bounds.setBottom(path.getFillMode());
        bounds.setLeft(this.styleTable.getOrAddIndex(path.getHyperlink()));
        convertItem(bounds, path);
        return bounds;
    }

    // Converts a text-based object into a text item
    private TextItem toTextItem(Section section) {
        // Rebuilds the text with no transforms, settings or point collection, which is how
        // ShapeNode text and stand-alone Section frames are restored.
        return buildTextItem(section, null, null, null, null);
    }

    // Rebuilds a text item from the indices and values stored in a text object
    private TextItem buildTextItem(Section section, Transform2 outerTransform, Transform2 innerTransform, PlotSettings settings, ItemList<Vector3D> collectedPoints) {
        if (section == null)
            return null;
        // Each shared object is looked up by the index that fillSection stored, so the tables must
        // still hold the entries written during the forward conversion.
        Font2 font = this.transformTable.getItem(section.getStart());
        Border border = this.strokeTable.getName(section.getEnd());
        MaterialBinding fill = toPageSetup(this.borderTable.getItem(section.getCount()));
        float scale = section.getScale();
        Vector3D origin = toRect(section.getMatrix().copy());
        String content = StringUtils.decode(section.getText());
        SizeValue size = section.getBorder().toBorder();
        float opacity = section.getOpacity();
        // The constructor takes font, border, fill, scale, origin, text, size and opacity in that
        // order. The mode, tag, mirrored, clip, hyperlink, matrix and frame values are set
        // afterwards.
        TextItem text = new TextItem(font, border, fill, scale, origin, content, size.toBorder(), opacity);
        text.setMode(section.getKind());
        text.setTag(section.getTag());
        text.setMirrored(section.isVisible());
        text.setClip(section.getStyle());
        text.setHyperlink(this.styleTable.getItem(section.getColumn()));
        text.setMatrix(this.imageTable.getItem(section.getDepth()));
        text.setContainerGroup(toCompositePath(section.getFrame()));
        readNode(section, text);
        return text;
    }

    // Converts a bounding element into an outline object
    protected final CompositePath toCompositePath(Bounds bounds) {
        return buildCompositePath(bounds, null, null, null, null, null, null, null, null);
    }

    // Incorporates bounding data into an existing geometry object while handling fills and points
    private CompositePath buildCompositePath(Bounds bounds, Transform2 outerTransform, Transform2 innerTransform, PlotSettings settings, Transform2 effectiveTransform,
                                             CompositePath path, MaterialBinding material, Border border, ItemList<Vector3D> collectedPoints) {
        if (bounds == null)
            return null;
        // buildElementState passes its own ElementState here, so the style fields already copied
        // into it are kept and the bounds data is added on top.
        if (path == null)
            path = new CompositePath();
        path.setPen(toPageSetup(this.borderTable.getItem(bounds.getTop())));
        path.setBrush(this.strokeTable.getName(bounds.getRight()));
        path.setFillMode(bounds.getBottom());
        path.setHyperlink(this.styleTable.getItem(bounds.getLeft()));
        // Only this call forwards the transforms, material, border and point list, so they reach
        // the children but not the frame.
        convertItemDetailed(bounds, path, outerTransform, innerTransform, settings, effectiveTransform, material, border, collectedPoints);
        return path;
    }

    // Constructs a state-based object from a styled node while applying transformations
    private ElementState buildElementState(StyledNode node, Transform2 outerTransform, Transform2 innerTransform, PlotSettings settings, MaterialBinding material, Border border, ItemList<Vector3D> collectedPoints) {
        if (node == null)
            return null;
        ElementState state = new ElementState();
        // The style must be copied first, because the flag tests below read the precision from the
        // new state.
        copyFromStyle(node, state);
        Transform2 effective = null;
        // Bit 4 selects the outer transform and bit 8 the inner one. With both bits set, the
        // result is multiply(outer, inner). For example, precision 12 with both transforms gives
        // their product, precision 8 gives the inner transform alone, and precision 0 leaves the
        // children untransformed.
        if (outerTransform != null && (state.getPrecision() & 4) != 0)
            effective = outerTransform;
        if (innerTransform != null && (state.getPrecision() & 8) != 0)
            if (effective != null)
                effective = Transform2.multiply(effective, innerTransform);
            else
                effective = innerTransform;
        // The new state serves both as the settings the children see and as the target path, so
        // the children use this node's flags rather than the caller's settings.
        ElementState result = TypeUtils.cast(buildCompositePath(node, outerTransform, innerTransform, state, effective, state, material, border, collectedPoints), ElementState.class);
        // Bit 0x80 replaces the pen with the caller's material, and bit 0x100 replaces the brush
        // with the caller's border. For example, precision 0x184 applies the outer transform and
        // both overrides.
        if ((state.getPrecision() & 0x80) != 0 && material != null && result != null)
            result.setPen(material);
        if ((state.getPrecision() & 0x100) != 0 && border != null && result != null)
            result.setBrush(border);
        return result;
    }

    // Constructs a plot-based shape element from a shape node
    private PlotElement buildShapeElement(ShapeNode node, Transform2 outerTransform, Transform2 innerTransform, PlotSettings settings, ItemList<Vector3D> collectedPoints) {
        if (node == null)
            return null;
        // The ShapeNode is read as a Section to rebuild its text. The precision, the transform
        // resolved from the shape index, and the brush value as quality then go to the
        // PlotElement.
        TextItem text = toTextItem(TypeUtils.cast(node, Section.class));
        PlotElement element = new PlotElement(text, node.getPrecision(), this.toColor(node.getShape()), node.getBrush());
        Transform2 effective = null;
        if (outerTransform != null && (element.getPrecision() & 4) != 0)
            effective = outerTransform;
        if (innerTransform != null && (element.getPrecision() & 8) != 0)
            if (effective != null)
                effective = Transform2.multiply(effective, innerTransform);
            else
                effective = innerTransform;
        // Without an effective transform, the element is returned with no matrix set.
        if (effective == null)
            return element;
        // The element's own transform is applied after the inherited one, through
        // multiply(effective, own).
        if (element.getTransform() != null)
            effective = Transform2.multiply(effective, element.getTransform());
        // The transform values followed by the quality ordinal form the cache key
        Double[] key = new Double[17];
        int index = 0;
        for (double[] row : effective.getValues()) {
            int length = row.length;
            for (int column = 0; column < length; column++) {
                double value = row[column];
                key[index] = Double.valueOf(value);
                index++;
            }
        }
        key[16] = Double.valueOf(element.getQuality().ordinal());
        // On a cache miss, the matrix is computed from the effective transform and quality. The
        // computed matrix is not stored in gradientCache here.
        Matrix2 matrix = this.findGradient(key);
        if (matrix == null)
            matrix = CadTextLayout.computeTransform(null, effective, element.getQuality());
        element.setMatrix(matrix);
        return element;
    }

    // Copies style data from a style base into a plot-based object
    private void copyFromStyle(StyleBase style, PlotSettings settings) {
        if (settings == null || style == null)
            return;
        settings.setClosed(style.isClosed());
        settings.setFilled(style.isFilled());
        settings.setPrecision(style.getPrecision());
        // The quality comes from the style's brush value and the transform from its shape index,
        // which mirrors copyToStyle.
        settings.setQuality(style.getBrush());
        settings.setTransform(toColor(style.getShape()));
    }

    // Converts a line segment array into a polygon-based object
    private Polygon2 convertTable(PolyLineSegment2 segment) {
        if (segment == null)
            return null;
        Polygon2 polygon = new Polygon2();
        // Only the color's count is kept. buildPolyLine recreates the color with new
        // Color2(count).
        polygon.setCount(segment.getLineColor().getCount());
        polygon.setCells((Vector3[]) ArrayUtils.asArray(ArrayUtils.createArray(
            TypeUtils.typeOf(Vector3.class),
            segment.getPoints().size()
        )));
        for (int index = 0; index < segment.getPoints().size(); index++)
            toWord((Vector3D)segment.getPoints().get_Item(index)).copyTo(polygon.getCells()[index]);
        writeNode(polygon, segment);
        return polygon;
    }

    // Rebuilds a line segment from a polygon with transformations, collecting the resulting points
    private PolyLineSegment2 buildPolyLine(Polygon2 polygon, Transform2 outerTransform, Transform2 innerTransform, PlotSettings settings, Transform2 effectiveTransform, ItemList<Vector3D> collectedPoints) {
        if (polygon == null)
            return null;
        Vector3D[] vertices = null;
        // Vertices are transformed only when both an effective transform and settings are present.
        // Bits 0x10, 0x20 and 0x40 are checked in that order, and each later match overwrites the
        // earlier result, so precision 0x30 uses the 0x20 path. If none of these bits is set,
        // vertices stays null and the method returns null.
        if (effectiveTransform != null && settings != null) {
            if ((settings.getPrecision() & 0x10) != 0) {
                vertices = new Vector3D[polygon.getCells().length];
                for (int index = 0; index < polygon.getCells().length; index++)
                    vertices[index] = TextLayoutRenderer.transformShape(toRect(polygon.getCells()[index].copy()), effectiveTransform, settings.getQuality());
            }
            if ((settings.getPrecision() & 0x20) != 0) {
                ItemList<Vector3D> list = new ItemList<Vector3D>();
                for (int index = 0; index < polygon.getCells().length; index++) {
                    ItemList<Vector3D>[] holder = new ItemList[] { list };
                    // appendPoint receives the closed and filled flags and may add more or fewer
                    // points than it is given. The holder array carries the possibly replaced list
                    // back out.
                    CadTextLayout.appendPoint(settings.isClosed(), settings.isFilled(), toRect(polygon.getCells()[index].copy()), effectiveTransform, holder);
                    list = holder[0];
                }
                vertices = list.toArray(new Vector3D[0]);
            }
            if ((settings.getPrecision() & 0x40) != 0) {
                ItemList<Vector3D> list = new ItemList<Vector3D>();
                for (int index = 0; index < polygon.getCells().length; index++)
                    list.addItem(toRect(polygon.getCells()[index].copy()));
                // This path transforms the whole vertex list in one call using the quality level,
                // instead of one point at a time.
                vertices = PointTransformer.applyQualityList(list, effectiveTransform, settings.getQuality()).toArray(new Vector3D[0]);
            }
        } else {
            // Without a transform or settings, the stored cells are copied as they are, one vertex
            // per cell.
            vertices = new Vector3D[polygon.getCells().length];
            for (int index = 0; index < polygon.getCells().length; index++)
                vertices[index] = toRect(polygon.getCells()[index].copy());
        }
        if (vertices == null)
            return null;
        // The final vertices are appended in traversal order. When a nested group is rebuilt, the
        // caller's list therefore collects the vertices of every polyline beneath it.
        if (collectedPoints != null)
            collectedPoints.addRange(ArrayUtils.<Vector3D>toItemList(vertices));
        PolyLineSegment2 segment = new PolyLineSegment2(vertices, new Color2(polygon.getCount()));
        readNode(polygon, segment);
        return segment;
    }

    // Converts a subpath with child nodes into a flagged node with copied container data
    private FlaggedNode convertLine(Subpath subpath) {
        if (subpath == null)
            return null;
        FlaggedNode node = new FlaggedNode();
        // The node's enabled flag carries the subpath's closed state, and buildSubpath reads it
        // back.
        node.setEnabled(subpath.isClosed());
        copyContainer((ContainerNode)node, (ShapeGroup)subpath);
        return node;
    }

    // Converts a flagged node with child nodes into a subpath with container data and collected points
    private Subpath buildSubpath(FlaggedNode node, Transform2 outerTransform, Transform2 innerTransform, PlotSettings settings, Transform2 effectiveTransform, ItemList<Vector3D> collectedPoints) {
        if (node == null)
            return null;
        Subpath subpath = new Subpath();
        subpath.setClosed(node.isEnabled());
        // Material and border are passed as null, so styled nodes inside a subpath never get the
        // pen or brush overrides.
        convertChildrenDetailed((ContainerNode)node, (ShapeGroup)subpath, outerTransform, innerTransform, settings, effectiveTransform, null, null, collectedPoints);
        return subpath;
    }

    // Converts a settings object with its children into a group node
    private GroupNode convertGroup(CadSettingsObject settingsObject) {
        if (settingsObject == null)
            return null;
        GroupNode node = new GroupNode();
        // Only the hyperlink is stored, as a styleTable index. The children and layer data follow
        // through copyContainer.
        node.setStyleIndex(this.styleTable.getOrAddIndex(settingsObject.getHyperlink()));
        copyContainer((ContainerNode)node, (ShapeGroup)settingsObject);
        return node;
    }

    // Builds a settings object and its children from a group node
    private CadSettingsObject buildGroup(GroupNode node, Transform2 outerTransform, Transform2 innerTransform, PlotSettings settings, Transform2 effectiveTransform, MaterialBinding material, Border border, ItemList<Vector3D> collectedPoints) {
        if (node == null)
            return null;
        CadSettingsObject settingsObject = new CadSettingsObject();
        settingsObject.setHyperlink(this.styleTable.getItem(node.getStyleIndex()));
        convertChildrenDetailed((ContainerNode)node, (ShapeGroup)settingsObject, outerTransform, innerTransform, settings, effectiveTransform, material, border, collectedPoints);
        return settingsObject;
    }

    // Translates container children into the node's children array
    private void convertChildren(ShapeGroup group, ContainerNode container) {
        if (group == null || container == null)
            return;
        // The array has one slot per child. A child that convertElement cannot match leaves a null
        // entry in its slot.
        container.setChildren(new BaseNode[group.childCount()]);
        for (int index = 0; index < group.childCount(); index++)
            container.getChildren()[index] = convertElement(group.getChild(index));
    }

    // Converts a page setup into a material binding
    private MaterialBinding toPageSetup(PageSetup setup) {
        if (setup == null)
            return null;
        // The brush name is resolved from strokeTable by name index, and the ambient and diffuse
        // arrays from matrixTable. All other fields are copied directly.
        MaterialBinding material = new MaterialBinding(this.strokeTable.getName(setup.getNameIndex()), setup.getWidth(), setup.getHeight());
        material.setOffsetX(setup.getOffsetX());
        material.setOffsetY(setup.getOffsetY());
        material.setScaleX(setup.getScaleX());
        material.setScaleY(setup.getScaleY());
        material.setRotation(setup.getRotation());
        material.setSpacing(setup.getSpacing());
        material.setOpacity(setup.getOpacity());
        material.setShine(setup.getShine());
        material.setAmbient(this.matrixTable.getValues(setup.getAmbientIndex()));
        material.setDiffuse(this.matrixTable.getValues(setup.getDiffuseIndex()));
        return material;
    }

    // Converts a material binding into a page setup
    private PageSetup fromPageSetup(MaterialBinding material) {
        if (material == null)
            return null;
        // The brush name and both float arrays are placed in their tables first, so the returned
        // PageSetup holds only their indices along with the plain values.
        int brushIndex = this.strokeTable.getOrAddIndex(material.getBrushName());
        float width = material.getWidth();
        int height = material.getHeight();
        int offsetX = material.getOffsetX();
        int offsetY = material.getOffsetY();
        int scaleX = material.getScaleX();
        float scaleY = material.getScaleY();
        float spacing = material.getSpacing();
        float opacity = material.getOpacity();
        int shine = material.getShine();
        int rotation = material.getRotation();
        int ambientIndex = this.matrixTable.addValues(material.getAmbient());
        int diffuseIndex = this.matrixTable.addValues(material.getDiffuse());
        // Constructor order matters: shine comes before rotation here, and each field must line up
        // with the getter that toPageSetup uses to read it back.
        return new PageSetup(brushIndex, width, height, offsetX, offsetY, scaleX, scaleY, spacing, opacity, shine, rotation, ambientIndex, diffuseIndex);
    }

}
