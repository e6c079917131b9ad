/*
 * Keeps a warp description as a tree of keyed resource items: four edge scalars inside a bounds
 * composite, style and rotation choices, numeric value and perspective items, integer u and v
 * orders, and, in custom style, an envelope holding horizontal and vertical mesh point lists. The
 * tree is either built fresh by buildItems, which keeps typed references to every item it creates,
 * or taken from an existing array by setItems. In that second case registerHandlers and applyItems
 * index each item by key and route it to its field, and validateBounds does the same one level
 * down for the edges. The typed getters and setters read and write through those references, so
 * one of the two paths must run before them. Switching the custom style flag adds or removes the
 * envelope so that the item array and key map stay in step with it.
 */
package com.belvovio.comparison.internal.c.a.i.internal.pattern;

import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.exceptions.core.InvalidOperationException;
import com.belvovio.comparison.internal.imaging2.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.imaging2.internal.Exceptions.Collections.Generic.KeyNotFoundException;
import com.belvovio.comparison.internal.imaging2.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.imaging2.internal.resources.LayerResource;
import com.belvovio.comparison.internal.imaging2.internal.runtime.TypeCaster;
import com.belvovio.comparison.internal.imaging2.internal.structures.ChoiceResource;
import com.belvovio.comparison.internal.imaging2.internal.structures.CompositeResource;
import com.belvovio.comparison.internal.imaging2.internal.structures.IntegerResource;
import com.belvovio.comparison.internal.imaging2.internal.structures.ListResource;
import com.belvovio.comparison.internal.imaging2.internal.structures.NumericResource;
import com.belvovio.comparison.internal.imaging2.internal.structures.PointsResource;
import com.belvovio.comparison.internal.imaging2.internal.structures.PropertyTypes;
import com.belvovio.comparison.internal.imaging2.internal.structures.ScalarResource;
import com.belvovio.comparison.internal.imaging2.internal.system.ActionCallback;
import com.belvovio.comparison.internal.imaging2.internal.system.FilterSettings;
import com.belvovio.comparison.internal.imaging2.internal.system.Math;
import com.belvovio.comparison.internal.imaging2.internal.system.ObjectComparer;
import com.belvovio.comparison.internal.imaging2.internal.system.StringFormatter;
import com.belvovio.comparison.internal.imaging2.platform.EnumFormatter;
import com.belvovio.comparison.internal.imaging2.platform.collections.generic.ItemDictionary;
import com.belvovio.comparison.internal.imaging2.platform.collections.generic.ObjectList;

/**
 * Subclasses supply initialize. All other state lives here: a settings buffer, plain grid and mesh
 * numbers stored directly, and item references that the item-backed accessors go through.
 */
public abstract class WarpResource extends LayerResource implements WarpData {
    public static final int MAX_ORDER = 8;
    public static final int DEFAULT_ORDER = 4;
    static final int DEFAULT_SIZE = 12;
    public static final int ORDER_LIMIT = 8;
    public static final int DEFAULT_ENVELOPE_KIND = 3;
    public static final int MESH_ARRAY_LENGTH = 8;
    static final int POINT_BUFFER_SIZE = 16;
    static final String WARP_KEY = "warp";
    static final String WARP_TYPE = "warp";
    static final String EMPTY_TEXT = "\0";
    public static final int DEFAULT_MESH_SIZE = 16;
    public static final int DEFAULT_INDEX = 0;
    static final String STYLE_KEY = "warpStyle";
    static final String VALUE_KEY = "warpValue";
    static final String PERSPECTIVE_KEY = "warpPerspective";
    static final String PERSPECTIVE_OTHER_KEY = "warpPerspectiveOther";
    static final String ROTATE_KEY = "warpRotate";
    static final String U_ORDER_KEY = "uOrder";
    static final String V_ORDER_KEY = "vOrder";
    static final String ORIENTATION_KEY = "Ornt";
    static final String HORIZONTAL_KEY = "Hrzn";
    static final String VERTICAL_KEY = "Vrtc";
    static final String NONE_KEY = "warpNone";
    static final String CUSTOM_KEY = "warpCustom";
    static final String CUSTOM_ENVELOPE_KEY = "customEnvelopeWarp";
    static final char NULL_CHAR = '\0';
    static final String MESH_POINTS_KEY = "meshPoints";
    static final String RATIONAL_POINT_KEY = "rationalPoint";
    private static final String RECTANGLE_KEY = "Rctn";
    private static final String BOUNDS_KEY = "bounds";
    private static final String TOP_KEY = "Top ";
    private static final String LEFT_KEY = "Left";
    private static final String BOTTOM_KEY = "Btom";
    private static final String RIGHT_KEY = "Rght";
    private static final String UNSUPPORTED_CONVERSION_MESSAGE = "{0} property has `{1}` type. Conversion to the default `{2}` type is not supported.";
    private static final String ASSIGNED_ITEMS_MESSAGE = "Assigned {0} items miss the expected keys: {1}";
    private static final String SUBSTRUCTURE_MESSAGE = "The substructure type with key `{0}` of the smart object resource structure with key `{1}` is unexpected.";
    /**
     * The four edge items. buildItems creates them as ScalarResource, but validateBounds can
     * assign any RectangleKind found under the edge keys. For that reason getNumericValue and
     * setNumericValue accept either a NumericResource or a ScalarResource.
     */
    RectangleKind topItem;
    RectangleKind leftItem;
    RectangleKind bottomItem;
    RectangleKind rightItem;
    /**
     * Final and never replaced. The constructor and copyTo copy settings into this instance
     * instead of storing the caller's object.
     */
    private final FilterSettings buffer = new FilterSettings();
    /**
     * Top-level item array. buildItems returns a new array without storing it, so this field is
     * set only by setItems or setItemArray. updateCustomEnvelope reads its length, so it must be
     * non-null before the style is toggled.
     */
    private RectangleKind[] items;
    /**
     * Non-null exactly while an envelope is treated as present. updateCustomEnvelope relies on
     * this instead of searching items.
     */
    private CompositeResource customEnvelope;
    private double[] quadCoordinates;
    /**
     * Type code that every scalar edge must share. It starts at a fixed default, is replaced by
     * the top edge's type in validateBounds, and is stamped onto new scalars, meshes and every
     * scalar written by setNumericValue.
     */
    private int propertyType;
    private int resourceType;
    private boolean customStyle;
    private int columnCount;
    private int rowCount;
    private int subdivisions;
    private int resolution;
    private int meshCount;
    private int shift;
    private String textValue;
    private ResourceName resourceName;
    /**
     * Key-to-item lookup filled by applyItems. Bounds validation also runs applyItems, so the map
     * holds both top-level keys and edge keys.
     */
    private ItemDictionary<String, RectangleKind> itemsByKey;
    private ChoiceResource styleItem;
    private ChoiceResource rotateItem;
    private NumericResource valueItem;
    private NumericResource perspectiveItem;
    private NumericResource perspectiveOtherItem;
    private IntegerResource uOrderItem;
    private IntegerResource vOrderItem;
    private PointsResource horizontalMesh;
    private PointsResource verticalMesh;

    /**
     * The no-arg constructor runs first, so the defaults and an empty key map already exist. The
     * given settings are then copied in, and the grid starts at one column by one row with sixteen
     * subdivisions.
     */
    WarpResource(FilterSettings buffer, boolean customStyle) {
        this();
        buffer.copyTo(this.buffer);
        this.customStyle = customStyle;
        this.columnCount = 1;
        this.rowCount = 1;
        this.subdivisions = POINT_BUFFER_SIZE;
    }

    /**
     * No items are built here. Value, perspective, order, edge and mesh accessors dereference
     * fields that stay null until buildItems or setItems runs.
     */
    WarpResource() {
        propertyType = 592476268;
        meshCount = POINT_BUFFER_SIZE;
        resourceType = DEFAULT_ENVELOPE_KIND;
        textValue = EMPTY_TEXT;
        resourceName = new ResourceName(WARP_KEY);
        quadCoordinates = new double[MESH_ARRAY_LENGTH];
        resetItemMap();
    }

    @Override
    public final int getResourceType() {
        return resourceType;
    }

    public final void setResourceType(int value) {
        resourceType = value;
    }

    @Override
    public FilterSettings getBuffer() {
        return buffer;
    }

    @Override
    public void copyTo(FilterSettings buffer) {
        // Copies from the argument into this object's buffer, the same direction as the
        // constructor. The argument is left unchanged.
        buffer.copyTo(this.buffer);
    }

    @Override
    public final boolean isCustomStyle() {
        return customStyle;
    }

    @Override
    public final void setCustomStyle(boolean value) {
        // The flag must be stored before updateCustomEnvelope runs, because that method compares
        // the new flag with whether an envelope is present and returns without changes when they
        // already agree.
        customStyle = value;
        updateCustomEnvelope();
    }

    @Override
    public int getColumnCount() {
        return this.columnCount;
    }

    @Override
    public void setColumnCount(int value) {
        this.columnCount = value;
    }

    @Override
    public int getRowCount() {
        return this.rowCount;
    }

    @Override
    public void setRowCount(int value) {
        this.rowCount = value;
    }

    @Override
    public int getSubdivisions() {
        return this.subdivisions;
    }

    @Override
    public void setSubdivisions(int value) {
        this.subdivisions = value;
    }

    @Override
    public int getResolution() {
        return this.resolution;
    }

    @Override
    public void setResolution(int value) {
        this.resolution = value;
    }

    @Override
    public final double getLeft() {
        // The key is used only to name the edge in the NotSupportedException message if the edge's
        // scalar type differs from propertyType.
        return getNumericValue(leftItem, LEFT_KEY);
    }

    @Override
    public final void setLeft(double value) {
        setNumericValue(leftItem, value);
    }

    @Override
    public final double getTop() {
        return getNumericValue(topItem, "Top");
    }

    @Override
    public final void setTop(double value) {
        setNumericValue(topItem, value);
    }

    @Override
    public final double getRight() {
        return getNumericValue(rightItem, "Right");
    }

    @Override
    public final void setRight(double value) {
        setNumericValue(rightItem, value);
    }

    @Override
    public final double getBottom() {
        return getNumericValue(bottomItem, "Bottom");
    }

    @Override
    public final void setBottom(double value) {
        setNumericValue(bottomItem, value);
    }

    @Override
    public final Rectangle2 getBounds() {
        // Each edge is read through getNumericValue, so a type mismatch on any edge throws before
        // a rectangle is built. The double values are rounded and then cast to int.
        return Rectangle2.fromLeftTopRightBottom(TypeCaster.castToInt(Math.round(getNumericValue(leftItem, LEFT_KEY))),
                TypeCaster.castToInt(Math.round(getNumericValue(topItem, "Top"))),
                TypeCaster.castToInt(Math.round(getNumericValue(rightItem, "Right"))),
                TypeCaster.castToInt(Math.round(getNumericValue(bottomItem, "Bottom"))));
    }

    @Override
    public final void setBounds(Rectangle2 value) {
        // For a scalar edge, setNumericValue also overwrites its type with propertyType, so
        // writing bounds makes a mismatched edge readable again.
        setNumericValue(leftItem, value.getLeft());
        setNumericValue(topItem, value.getTop());
        setNumericValue(rightItem, value.getRight());
        setNumericValue(bottomItem, value.getBottom());
    }

    @Override
    public double[] getQuadCoordinates() {
        // Returns the live array, so changes made by the caller show up here. The setter likewise
        // keeps the caller's array, with no length check against the eight-slot default.
        return quadCoordinates;
    }

    @Override
    public void setQuadCoordinates(double[] value) {
        this.quadCoordinates = value;
    }

    @Override
    public final double[] getHorizontalMeshPoints() {
        // horizontalMesh is set only by createCustomEnvelope or readCustomEnvelope, and both of
        // those depend on custom style. The style check therefore guards access to a mesh that may
        // not exist.
        if (customStyle) {
            return horizontalMesh.getPoints();
        } else {
            throw new InvalidOperationException("HorizontalMeshPoints can not be got because resource style is not custom");
        }
    }

    @Override
    public final void setHorizontalMeshPoints(double[] value) {
        // Null is rejected before the style check, so a null argument raises ArgumentNullException
        // even when the style is not custom.
        if (value == null) {
            throw new ArgumentNullException("value", "HorizontalMeshPoints can not be set to null");
        }

        if (customStyle) {
            horizontalMesh.setPoints(value);
        } else {
            throw new InvalidOperationException("HorizontalMeshPoints can not be set because resource style is not custom");
        }
    }

    @Override
    public final double[] getVerticalMeshPoints() {
        if (customStyle) {
            return verticalMesh.getPoints();
        } else {
            throw new InvalidOperationException("VerticalMeshPoints can not be got because resource style is not custom");
        }
    }

    @Override
    public final void setVerticalMeshPoints(double[] value) {
        if (value == null) {
            throw new ArgumentNullException("value", "VerticalMeshPointsItem can not be set to null");
        }

        if (customStyle) {
            verticalMesh.setPoints(value);
        } else {
            throw new InvalidOperationException("VerticalMeshPoints can not be set because resource style is not custom");
        }
    }

    @Override
    public final int getHorizontalMeshCount() {
        // Unlike the point accessors, the count accessors do not check the style. They require
        // horizontalMesh or verticalMesh to have been assigned already.
        return horizontalMesh.getCount();
    }

    @Override
    public final void setHorizontalMeshCount(int value) {
        horizontalMesh.setCount(value);
    }

    @Override
    public final int getVerticalMeshCount() {
        return verticalMesh.getCount();
    }

    @Override
    public final void setVerticalMeshCount(int value) {
        verticalMesh.setCount(value);
    }

    @Override
    public int getTypeId() {
        // A fixed identifier returned for every instance of this class.
        return 943868237;
    }

    @Override
    public final double getValue() {
        // Goes through valueItem, which buildItems creates with 0 and the VALUE_KEY handler in
        // registerHandlers replaces with the incoming item.
        return valueItem.getValue();
    }

    @Override
    public final void setValue(double value) {
        valueItem.setValue(value);
    }

    @Override
    public final double getPerspective() {
        return perspectiveItem.getValue();
    }

    @Override
    public final void setPerspective(double value) {
        perspectiveItem.setValue(value);
    }

    @Override
    public final double getPerspectiveOther() {
        return perspectiveOtherItem.getValue();
    }

    @Override
    public final void setPerspectiveOther(double value) {
        perspectiveOtherItem.setValue(value);
    }

    @Override
    public final int getUOrder() {
        return uOrderItem.getValue();
    }

    @Override
    public final void setUOrder(int value) {
        uOrderItem.setValue(value);
    }

    @Override
    public final int getVOrder() {
        return vOrderItem.getValue();
    }

    @Override
    public final void setVOrder(int value) {
        vOrderItem.setValue(value);
    }

    @Override
    public RectangleKind[] getItems() {
        return items;
    }

    @Override
    public void setItems(RectangleKind[] value) {
        // The map is reset first, so keys from an earlier array do not survive. registerHandlers
        // then fills the map again, reassigns every typed field and validates that all required
        // keys are present.
        items = value;
        resetItemMap();
        registerHandlers();
    }

    final boolean isHorizontal() {
        // Compares the rotation choice's name with HORIZONTAL_KEY. Any other value, including the
        // vertical key, gives false.
        return HORIZONTAL_KEY.equals(rotateItem.getValue().getValue());
    }

    final void setHorizontal(boolean value) {
        // The setter always writes one of exactly two names, so isHorizontal and this method
        // round-trip.
        rotateItem.setValue(value ? new ResourceName(HORIZONTAL_KEY) : new ResourceName(VERTICAL_KEY));
    }

    final String getText() {
        return textValue;
    }

    public final void setText(String value) {
        textValue = value;
    }

    final ResourceName getResourceName() {
        return resourceName;
    }

    public final void setResourceName(ResourceName value) {
        // The resource name must never be null. The constructor starts it at WARP_KEY.
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        resourceName = value;
    }

    public final int getShift() {
        return shift;
    }

    public final void setShift(int value) {
        shift = value;
    }

    public final int getMeshCount() {
        return meshCount;
    }

    public final void setMeshCount(int value) {
        meshCount = value;
    }

    final int getPropertyType() {
        return propertyType;
    }

    final void setPropertyType(int value) {
        propertyType = value;
    }

    RectangleKind[] getItemArray() {
        return items;
    }

    void setItemArray(RectangleKind[] value) {
        items = value;
    }

    /**
     * True when topItem is a ScalarResource according to TypeCaster.isType. It is false for a
     * NumericResource top edge or a null top edge.
     */
    final boolean hasNumericTop() {
        return TypeCaster.isType(this.topItem,
                ScalarResource.class);
    }

    final RectangleKind getItem(String key) {
        // Returns null for an unknown key instead of letting the dictionary lookup throw.
        return itemsByKey.containsKey(key) ? itemsByKey.get_Item(key) : null;
    }

    /**
     * Uses ObjectComparer.areEqual, so null handling follows that comparer. On inequality it
     * throws InvalidOperationException with the given message.
     */
    public static void assertEquals(Object expected, Object actual, String errorMessage) {
        if (!ObjectComparer.areEqual(expected, actual)) {
            throw new InvalidOperationException(errorMessage);
        }
    }

    abstract void initialize();

    final void resetItemMap() {
        // Replaces the dictionary instead of clearing it, so the old map object is left untouched.
        itemsByKey = new ItemDictionary<String, RectangleKind>();
    }

    /**
     * Builds a new default tree and points every typed field at the new items. The list order is
     * style, rotate, value, bounds, perspective, perspectiveOther, uOrder, vOrder, then the
     * envelope only in custom style. That gives 8 or 9 items, which matches the initial capacity.
     * Neither this.items nor itemsByKey is updated here.
     */
    final RectangleKind[] buildItems() {
        ObjectList<RectangleKind> items = new ObjectList<RectangleKind>(8 + 1);
        //top
        topItem = ScalarResource.create(new ResourceName(TOP_KEY), propertyType,
                0d);
        //left
        leftItem = ScalarResource.create(new ResourceName(LEFT_KEY), propertyType,
                0.0d);
        //bottom
        bottomItem = ScalarResource.create(new ResourceName(BOTTOM_KEY), propertyType,
                0.0d);
        //rightItem
        rightItem = ScalarResource.create(new ResourceName(RIGHT_KEY), propertyType,
                0.0d);

        // style item
        styleItem = new ChoiceResource(new ResourceName(STYLE_KEY), new ResourceName(STYLE_KEY),
                new ResourceName(customStyle ? CUSTOM_KEY : NONE_KEY));
        items.add(styleItem);
        rotateItem = new ChoiceResource(new ResourceName(ROTATE_KEY), new ResourceName(ORIENTATION_KEY),
                new ResourceName(HORIZONTAL_KEY));
        items.add(rotateItem);

        valueItem = new NumericResource(new ResourceName(VALUE_KEY));
        valueItem.setValue(0.0d);
        items.addItem(valueItem);
        // The edges go only inside this composite, in the order top, left, bottom, right. They are
        // not added to the top-level list.
        items.addItem(new CompositeResource(new ResourceName(BOUNDS_KEY), new ResourceName(RECTANGLE_KEY), EMPTY_TEXT,
                new RectangleKind[] {topItem, leftItem, bottomItem, rightItem}));

        perspectiveItem = new NumericResource(new ResourceName(PERSPECTIVE_KEY));
        perspectiveItem.setValue(0.0d);
        items.addItem(perspectiveItem);
        perspectiveOtherItem = new NumericResource(new ResourceName(PERSPECTIVE_OTHER_KEY));
        perspectiveOtherItem.setValue(0.0d);
        items.addItem(perspectiveOtherItem);
        uOrderItem = new IntegerResource(new ResourceName(U_ORDER_KEY));
        uOrderItem.setValue(DEFAULT_ORDER);
        items.addItem(uOrderItem);
        vOrderItem = new IntegerResource(new ResourceName(V_ORDER_KEY));
        vOrderItem.setValue(DEFAULT_ORDER);
        items.addItem(vOrderItem);
        // Putting the envelope last matches updateCustomEnvelope, which also appends it after all
        // other items.
        if (customStyle) {
            items.addItem(createCustomEnvelope());
        }

        return (RectangleKind[]) items.toArray(new RectangleKind[0]);
    }

    final void applyItems(String typeName,
            final RectangleKind[] source,
            final ItemDictionary<String, ActionCallback<RectangleKind>> handlers) {
        applyItems(typeName, source, handlers, null);
    }

    /**
     * Routes each item to its handler by key. Every item is first recorded in itemsByKey, where a
     * later duplicate key overwrites an earlier one, and its key is removed from the list of
     * expected keys. A key with no handler reaches the KeyNotFoundException branch and is only
     * recorded. A wrong item type surfaces as a ClassCastException from a handler's cast and is
     * wrapped with the key and pathStart.
     */
    final void applyItems(String pathStart,
            final RectangleKind[] items,
            final ItemDictionary<String, ActionCallback<RectangleKind>> handlers,
            String[] skippedTypes) {
        // A copy of the handler keys. Any key still left after the loop and the skip list means
        // the source lacked that item.
        ObjectList<String> expectedTypes = new ObjectList<String>(handlers.getKeys());
        for (RectangleKind item : items) {
            String itemKey = item.getKey().getValue();
            // The map is written before the handler runs, so items with no handler, or whose
            // handler throws, are still recorded.
            this.itemsByKey.set_Item(itemKey, item);
            expectedTypes.removeItem(itemKey);
            try {
                handlers.get_Item(itemKey).invoke(item);
            } catch (KeyNotFoundException ex) {
                continue;
            } catch (ClassCastException ex) {
                throw new InvalidOperationException(StringFormatter.format(SUBSTRUCTURE_MESSAGE, itemKey, pathStart),
                        ex);
            }
        }
        // Skipped keys may be absent without error, but when they are present their handlers still
        // run in the loop above.
        if (skippedTypes != null) {
            for (String skip : skippedTypes) {
                expectedTypes.removeItem(skip);
            }
        }
        // Example: if the source has every key except uOrder, the list holds only "uOrder" and the
        // message reports the path with its null characters trimmed, followed by that key.
        if (!expectedTypes.isEmpty()) {
            throw new InvalidOperationException(StringFormatter.format(ASSIGNED_ITEMS_MESSAGE,
                    StringFormatter.trim(pathStart, new char[] {NULL_CHAR}),
                    StringFormatter.join(",", (String[]) expectedTypes.toArray(new String[0]))));
        }
    }

    /**
     * Nine handlers, one per known top-level key. Most of them just store the item in its typed
     * field. The bounds handler validates the nested edges, and the envelope handler reads the
     * meshes. The envelope is passed as skipped, so a non-custom array without it passes the
     * check.
     */
    final void registerHandlers() {
        ItemDictionary<String, ActionCallback<RectangleKind>> providers =
                new ItemDictionary<String, ActionCallback<RectangleKind>>();
        providers.addItem(BOUNDS_KEY, new ActionCallback<RectangleKind>() {
            @Override
            public void invoke(RectangleKind resource) {
                validateBounds((CompositeResource) resource);
            }
        });
        providers.addItem(STYLE_KEY, new ActionCallback<RectangleKind>() {
            @Override
            public void invoke(RectangleKind p) {
                WarpResource.this.styleItem = (ChoiceResource) p;
            }
        });
        providers.addItem(ROTATE_KEY, new ActionCallback<RectangleKind>() {
            @Override
            public void invoke(RectangleKind p) {
                WarpResource.this.rotateItem = (ChoiceResource) p;
            }
        });
        providers.addItem(VALUE_KEY, new ActionCallback<RectangleKind>() {
            @Override
            public void invoke(RectangleKind p) {
                WarpResource.this.valueItem = (NumericResource) p;
            }
        });
        providers.addItem(PERSPECTIVE_KEY, new ActionCallback<RectangleKind>() {
            @Override
            public void invoke(RectangleKind p) {
                WarpResource.this.perspectiveItem = (NumericResource) p;
            }
        });
        providers.addItem(PERSPECTIVE_OTHER_KEY, new ActionCallback<RectangleKind>() {
            @Override
            public void invoke(RectangleKind p) {
                WarpResource.this.perspectiveOtherItem = (NumericResource) p;
            }
        });
        providers.addItem(U_ORDER_KEY, new ActionCallback<RectangleKind>() {
            @Override
            public void invoke(RectangleKind p) {
                WarpResource.this.uOrderItem = (IntegerResource) p;
            }
        });
        providers.addItem(V_ORDER_KEY, new ActionCallback<RectangleKind>() {
            @Override
            public void invoke(RectangleKind resource) {
                vOrderItem = (IntegerResource) resource;
            }
        });
        // readCustomEnvelope reads styleItem, so the style item must come before the envelope in
        // the array, as buildItems places it. Otherwise the style of the previous tree would be
        // used.
        providers.addItem(CUSTOM_ENVELOPE_KEY, new ActionCallback<RectangleKind>() {
            @Override
            public void invoke(RectangleKind resource) {
                readCustomEnvelope((CompositeResource) (resource));
            }
        });
        applyItems(WARP_KEY, items, providers, new String[] {CUSTOM_ENVELOPE_KEY});
    }

    /**
     * A NumericResource is read directly. Any other item is cast to ScalarResource, which throws
     * ClassCastException if it is neither type, and its value is returned only when its type
     * equals propertyType. Otherwise NotSupportedException names the edge and both type names.
     */
    private double getNumericValue(RectangleKind resource, String key) {
        NumericResource numeric =
                TypeCaster.asType(resource, NumericResource.class);
        if (numeric != null) {
            return numeric.getValue();
        }
        ScalarResource scalar = (ScalarResource) resource;
        if (scalar.getPropertyType() == propertyType) {
            return scalar.getValue();
        }
        throw new NotSupportedException(StringFormatter.format(UNSUPPORTED_CONVERSION_MESSAGE, key,
                EnumFormatter.toString(PropertyTypes.class, scalar.getPropertyType()),
                EnumFormatter.toString(PropertyTypes.class, propertyType)));
    }

    /**
     * In the scalar branch the type is overwritten with propertyType, which guarantees that a
     * later getNumericValue on the same item passes the type check.
     */
    private void setNumericValue(RectangleKind resource, double value) {
        NumericResource obj = TypeCaster.asType(resource, NumericResource.class);
        if (obj != null) {
            obj.setValue(value);
        } else {
            ScalarResource scalar = (ScalarResource) resource;
            scalar.setValue(value);
            scalar.setPropertyType(propertyType);
        }
    }

    /**
     * Builds the nesting envelope, then a meshPoints list, then [horizontal, vertical]. Each mesh
     * starts as a zeroed 16-value array typed with the current propertyType. readCustomEnvelope
     * expects the same shape, with the list at index 0 of the composite.
     */
    private CompositeResource createCustomEnvelope() {
        horizontalMesh = new PointsResource(new ResourceName(HORIZONTAL_KEY), propertyType,
                new double[POINT_BUFFER_SIZE]);
        verticalMesh = new PointsResource(new ResourceName(VERTICAL_KEY), propertyType,
                new double[POINT_BUFFER_SIZE]);
        RectangleKind[] resources = {horizontalMesh, verticalMesh};
        ListResource mesh = new ListResource(MESH_POINTS_KEY, RATIONAL_POINT_KEY, resources);
        customEnvelope = new CompositeResource(new ResourceName((CUSTOM_ENVELOPE_KEY)), (new ResourceName(CUSTOM_ENVELOPE_KEY)), EMPTY_TEXT,
                new RectangleKind[] {mesh});
        return customEnvelope;
    }

    // Adds or removes the custom envelope item so that the item array follows the custom style flag.
    private void updateCustomEnvelope() {
        // Presence is judged by the customEnvelope field, not by scanning items. That field is set
        // by createCustomEnvelope or readCustomEnvelope and cleared only in the removal branch below.
        boolean isPresented = (this.customEnvelope != null);
        // The length is captured before any change. In the copy loop it separates slots that come
        // from the old array from the extra slot for an added envelope.
        int itemsLength = this.items.length;
        int remainingLength = itemsLength;

        boolean skip = false;

        if (this.customStyle && !isPresented) {
            this.styleItem.setValue(new ResourceName((CUSTOM_KEY)));
            // Only the map and the new array gain the envelope. Nothing else in the tree refers to
            // it.
            this.itemsByKey.addItem(CUSTOM_ENVELOPE_KEY, createCustomEnvelope());
            remainingLength += 1;
        } else if (!this.customStyle && isPresented) {
            this.styleItem.setValue(new ResourceName(NONE_KEY));
            this.itemsByKey.removeItemByKey(CUSTOM_ENVELOPE_KEY);
            this.customEnvelope = null;
            remainingLength -= 1;
            skip = true;
        } else {
            // Nothing to do when the flag already matches the envelope's presence, for example
            // when custom style is set twice in a row.
            return;
        }

        // When adding, the new envelope fills the one extra slot at the end, e.g. 9 items become
        // 10 with the envelope at index 9. When removing, the envelope is skipped wherever it sits
        // and the other length-1 items are copied in order.
        RectangleKind[] resourceItems = new RectangleKind[remainingLength];
        RectangleKind[] originalItems = this.items;

        // Removal trace: nine items with the envelope at index 3 give dst 0..2 from source 0..2.
        // At dst 3 the source is the envelope, so sourceIndex moves to 4 and dst 3..7 take source
        // 4..8. Add trace: with nine items, dst 9 reaches itemsLength and takes customEnvelope.
        for (int sourceIndex = 0, dstIndex = 0; dstIndex < resourceItems.length; dstIndex++) {
            if (skip && (CUSTOM_ENVELOPE_KEY.equals(originalItems[sourceIndex].getKey().getValue()))) {
                sourceIndex++;
            }

            resourceItems[dstIndex] = dstIndex >= itemsLength
                    ? customEnvelope : originalItems[sourceIndex++];
        }

        this.items = resourceItems;
    }

    /**
     * Custom style is recomputed from the style item's current name instead of being kept from
     * before. When that name is not CUSTOM_KEY, the composite is ignored and customEnvelope and
     * both meshes keep their earlier values.
     */
    private void readCustomEnvelope(CompositeResource composite) {
        customStyle = CUSTOM_KEY.equals(styleItem.getValue().getValue());
        if (!customStyle) {
            return;
        }
        customEnvelope = composite;
        ListResource meshPoints = (ListResource) composite.getItems()[0];
        // Meshes are matched by key, not position. Keys other than the two orientation keys are
        // ignored, and a missing one leaves its field unchanged.
        for (RectangleKind point : meshPoints.getItems()) {
            if (HORIZONTAL_KEY.equals(point.getKey().getValue())) {
                horizontalMesh = (PointsResource) point;
            } else if (VERTICAL_KEY.equals(point.getKey().getValue())) {
                verticalMesh = (PointsResource) point;
            }
        }
    }

    /**
     * All four edge keys are required, since no skip list is passed. The edges are stored in the
     * same itemsByKey as the top-level items.
     */
    private void validateBounds(CompositeResource bounds) {
        ItemDictionary<String, ActionCallback<RectangleKind>> providers
                = new ItemDictionary<String, ActionCallback<RectangleKind>>();
        providers.addItem(TOP_KEY,
                new ActionCallback<RectangleKind>() {
                    @Override
                    public void invoke(RectangleKind resource) {
                        topItem = resource;
                    }
                });
        providers.addItem(LEFT_KEY,
                new ActionCallback<RectangleKind>() {
                    @Override
                    public void invoke(RectangleKind resource) {
                        leftItem = resource;
                    }
                });
        providers.addItem(BOTTOM_KEY,
                new ActionCallback<RectangleKind>() {
                    @Override
                    public void invoke(RectangleKind resource) {
                        bottomItem = resource;
                    }
                });
        providers.addItem(RIGHT_KEY,
                new ActionCallback<RectangleKind>() {
                    @Override
                    public void invoke(RectangleKind resource) {
                        rightItem = resource;
                    }
                });

        applyItems(BOUNDS_KEY, bounds.getItems(), providers);
        ScalarResource scalar = TypeCaster.asType((RectangleKind) topItem,
                ScalarResource.class);
        // The top edge sets the type the other edges must match. When it is not a ScalarResource,
        // the default code is restored. This also changes the type later used for new meshes and
        // for writes by setNumericValue.
        propertyType = scalar == null ? 592476268 : scalar.getPropertyType();
        scalar = TypeCaster.asType((RectangleKind) rightItem,
                ScalarResource.class);
        // Only scalar edges are checked, so a NumericResource edge passes. Example: a scalar top
        // of one type and a scalar right of another type throws, naming "Right".
        if ((scalar != null) && (scalar.getPropertyType() != propertyType)) {
            throw new NotSupportedException(StringFormatter.format(UNSUPPORTED_CONVERSION_MESSAGE,
                    "Right", EnumFormatter.toString(PropertyTypes.class, scalar.getPropertyType()),
                    EnumFormatter.toString(PropertyTypes.class, propertyType)));
        }

        scalar = TypeCaster.asType((RectangleKind) bottomItem,
                ScalarResource.class);
        if ((scalar != null) && (scalar.getPropertyType() != propertyType)) {
            throw new NotSupportedException(StringFormatter.format(UNSUPPORTED_CONVERSION_MESSAGE,
                    "Bottom", EnumFormatter.toString(PropertyTypes.class, scalar.getPropertyType()),
                    EnumFormatter.toString(PropertyTypes.class, propertyType)));
        }

        scalar = TypeCaster.asType((RectangleKind) leftItem,
                ScalarResource.class);
        if ((scalar != null) && (scalar.getPropertyType() != propertyType)) {
            throw new NotSupportedException(StringFormatter.format(UNSUPPORTED_CONVERSION_MESSAGE,
                    LEFT_KEY, EnumFormatter.toString(PropertyTypes.class, scalar.getPropertyType()),
                    EnumFormatter.toString(PropertyTypes.class, propertyType)));
        }
    }

    /**
     * Runs the same right, bottom and left checks as the end of validateBounds, but against the
     * current propertyType and without taking a new type from the top edge.
     */
    private void validateBoundsType() {
        ScalarResource scalar = TypeCaster.asType((RectangleKind) rightItem, ScalarResource.class);
        if ((scalar != null) && (scalar.getPropertyType() != this.propertyType)) {
            throw new NotSupportedException(
                    StringFormatter.format(UNSUPPORTED_CONVERSION_MESSAGE, "Right", EnumFormatter.toString(PropertyTypes.class, scalar.getPropertyType()), EnumFormatter.toString(PropertyTypes.class, propertyType)));
        }

        scalar = TypeCaster.asType((RectangleKind) bottomItem, ScalarResource.class);
        if ((scalar != null) && (scalar.getPropertyType() != this.propertyType)) {
            throw new NotSupportedException(
                    StringFormatter.format(UNSUPPORTED_CONVERSION_MESSAGE, "Bottom", EnumFormatter.toString(PropertyTypes.class, scalar.getPropertyType()), EnumFormatter.toString(PropertyTypes.class, propertyType)));
        }

        scalar = TypeCaster.asType((RectangleKind) leftItem, ScalarResource.class);
        if ((scalar != null) && (scalar.getPropertyType() != this.propertyType)) {
            throw new NotSupportedException(
                    StringFormatter.format(UNSUPPORTED_CONVERSION_MESSAGE, "Left", EnumFormatter.toString(PropertyTypes.class, scalar.getPropertyType()), EnumFormatter.toString(PropertyTypes.class, propertyType)));
        }
    }
}
