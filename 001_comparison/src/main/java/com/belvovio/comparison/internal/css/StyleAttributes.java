/*
 * Holds a table style's attribute sets: primary, secondary and shape collections, plus a
 * collection of typed overrides that is created on first use. Values are resolved through the
 * chain of base styles returned by getBaseStyle. The collect and apply methods recurse to the root
 * base style first and then copy each level's own values, so the most derived style is copied
 * last. The apply methods then copy the overrides that isOverrideApplicable accepts for the cell
 * in the RenderContext, visited in reverseOrder. Point lookups through resolveAttr search the
 * other way: overrides in forwardOrder, then the style's own collection, then the base style,
 * stopping at the first non-null value.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteArrays;
import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.crypto.internal.MultiValueMap;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

/**
 * Defines attributes and styles for the table element
 */
public class StyleAttributes extends ParentLink implements ISecondaryAttrSource, IPrimaryAttrSource, IStyleCollection, IShapeAttrSource {
    private AttrCollection primaryAttrs;
    private AttrCollection secondaryAttrs;

    private ShapeAttrCollection shapeAttrs;

    /**
     * Created on first use by getOverrides; hasOverrides and resetOverrides read the field
     * directly, so they never create it.
     */
    private OverrideCollection overrides;

    /**
     * The order in which style properties shall be extracted.
     */
    private static int[] forwardOrder = {12, 11, 10, 9, 3, 1, 4, 2, 5, 7, 6, 8};

    /**
     * The order in which style overrides shall be merged.
     */
    private static int[] reverseOrder = {8, 6, 7, 5, 2, 4, 1, 3, 9, 10, 11, 12};

    StyleAttributes() {
        super(3);
        primaryAttrs = new AttrCollection();
        secondaryAttrs = new AttrCollection();
        shapeAttrs = new ShapeAttrCollection();
    }

    /**
     * ParentLink.copy produces the clone, and copyAttributes then gives it this instance's
     * attribute collections and overrides.
     */
    @Override
    final ParentLink copy() {
        StyleAttributes clone = (StyleAttributes) super.copy();
        copyAttributes(this, clone);
        return clone;
    }

    /**
     * Each non-null collection of source is set on target from its deepClone result; a null
     * collection in source leaves target's field as it was. Overrides are rebuilt in a new
     * OverrideCollection constructed with target and filled with cloneOverride of each source
     * item.
     */
    static void copyAttributes(StyleAttributes source, StyleAttributes target) {
        if (source.primaryAttrs != null)
            target.primaryAttrs = (AttrCollection) source.primaryAttrs.deepClone();

        if (source.secondaryAttrs != null)
            target.secondaryAttrs = (AttrCollection) source.secondaryAttrs.deepClone();

        if (source.shapeAttrs != null)
            target.shapeAttrs = (ShapeAttrCollection) source.shapeAttrs.deepClone();

        if (source.overrides != null) {
            target.overrides = new OverrideCollection(target);

            for (StyleOverride item : source.overrides.getValues())
                target.getOverrides().add(item.cloneOverride());
        }
    }

    /**
     * Keeps only the first override of each type: if one of o's type is already present, o is
     * dropped instead of replacing it.
     */
    final void addOverride(StyleOverride o) {
        if (!getOverrides().contains(o.getType())) {
            getOverrides().add(o);
        }
    }

    final void resetOverrides() {
        if (this.overrides != null) {
            this.overrides.clear();
        }
    }

    /**
     * Builds the merged primary attributes of the whole base chain in a fresh collection, so no
     * style's own collection is written to.
     */
    final AttrCollection buildPrimary() {
        AttrCollection result = new AttrCollection();
        collectPrimary(result);
        return result;
    }

    /**
     * Recursing to the base style first copies the root's paragraph attributes into attrs before
     * this style's own and before its overrides. Each base level also applies its own applicable
     * overrides as it unwinds.
     */
    final void applyFormat(RenderContext x, StyleSink attrs) {
        StyleAttributes parent_style;
        if ((parent_style = (StyleAttributes) getBaseStyle()) != null)
            parent_style.applyFormat(x, attrs);

        getParaAttrs().copyTo(attrs);

        // Overrides are walked in reverseOrder; one without paragraph attributes, or not
        // applicable to the cell in x, is skipped.
        StyleOverride next = nextOverride(null);
        while (next != null) {
            if (next.getParaAttrs() != null) {
                if (isOverrideApplicable(x, next))
                    next.getParaAttrs().copyTo(attrs);
            }
            next = nextOverride(next);
        }
    }

    /**
     * Uses the same layering as applyFormat, but for run attributes: base chain, then own run
     * attributes, then applicable overrides in reverseOrder.
     */
    final void applyRunFormat(RenderContext x, ChangeEvent attrs) {
        StyleAttributes parent_style;
        if ((parent_style = (StyleAttributes) getBaseStyle()) != null)
            parent_style.applyRunFormat(x, attrs);

        getRunAttrs().copyTo(attrs);

        StyleOverride next = nextOverride(null);
        while (next != null) {
            if (next.getRunAttrs() != null) {
                if (isOverrideApplicable(x, next))
                    next.getRunAttrs().copyTo(attrs);
            }
            next = nextOverride(next);
        }
    }

    /**
     * Returns the first present override whose type comes after prev's type in reverseOrder, or
     * the first present one when prev is null. Example: with overrides of types 6 and 2, a null
     * prev scans 8 and then finds 6. Passing that 6 resumes after its position, skips 7 and 5, and
     * returns 2. Passing 2 finds nothing further and returns null.
     */
    private StyleOverride nextOverride(StyleOverride prev) {
        int startIndex = prev == null ? 0 : ByteArrays.indexOf(reverseOrder, prev.getType(), 0, reverseOrder.length) + 1;
        for (int i = startIndex; i < reverseOrder.length; i++) {
            if (getOverrides().contains(reverseOrder[i]))
                return getOverrides().get(reverseOrder[i]);
        }
        return null;
    }

    /**
     * The recursion reaches the root base style before anything is copied, so a derived style's
     * copies come after those of its ancestors.
     */
    private void collectPrimary(AttrCollection attrs) {
        StyleAttributes parentStyle;
        if ((parentStyle = (StyleAttributes) getBaseStyle()) != null)
            parentStyle.collectPrimary(attrs);

        if (primaryAttrs != null)
            primaryAttrs.copyTo(attrs);
    }

    final AttrCollection buildSecondary() {
        AttrCollection result = new AttrCollection();
        collectSecondary(result);
        return result;
    }

    private void collectSecondary(AttrCollection attrs) {
        StyleAttributes parentStyle;
        if ((parentStyle = (StyleAttributes) getBaseStyle()) != null)
            parentStyle.collectSecondary(attrs);

        if (secondaryAttrs != null)
            secondaryAttrs.copyTo(attrs);
    }

    /**
     * Builds a fresh shape collection from the base chain through collectShape; overrides are not
     * read here.
     */
    final ShapeAttrCollection buildShape() {
        ShapeAttrCollection result = new ShapeAttrCollection();
        collectShape(result);
        return result;
    }

    /**
     * Builds the override of the given type as seen from this style. The root of the base chain
     * starts from a new empty StyleOverride, and each level down copies its own override's run,
     * shape, paragraph, row and cell attributes onto that result, deepest style last. A level with
     * no override of this type passes the result on unchanged.
     */
    final StyleOverride mergeOverride(int type) {
        // Collect all ancestor overrides.
        StyleAttributes parentStyle;
        StyleOverride result = (parentStyle = (StyleAttributes) getBaseStyle()) != null ? parentStyle.mergeOverride(type) : null;

        if (result == null)
            result = new StyleOverride(type);

        if (getOverrides().contains(type)) {
            StyleOverride o = getOverrides().get(type);
            if (o.hasRunAttrs()) {
                o.getRunAttrs().copyTo(result.getRunAttrs());
                o.getRunAttrs().mergeInto(result.getRunAttrs());
            }
            if (o.hasShapeAttrs())
                o.getShapeAttrs().copyTo(result.getShapeAttrs());
            if (o.hasParaAttrs())
                o.getParaAttrs().copyTo(result.getParaAttrs());
            if (o.hasRowAttrs())
                o.getRowAttrs().copyTo(result.getRowAttrs());
            if (o.hasCellAttrs())
                o.getCellAttrs().copyTo(result.getCellAttrs());
        }

        return result;
    }

    /**
     * Shape attributes are collected across the whole base chain, but only this style's own
     * overrides are then applied, in reverseOrder; the base styles' overrides are not visited.
     */
    final void applyShapeFormat(RenderContext x, ShapeAttrCollection attrs) {
        collectShape(attrs);

        StyleOverride next = nextOverride(null);
        while (next != null) {
            if (next.getShapeAttrs() != null) {
                if (isOverrideApplicable(x, next))
                    next.getShapeAttrs().copyTo(attrs);
            }
            next = nextOverride(next);
        }
    }

    private void collectShape(ShapeAttrCollection attrs) {
        StyleAttributes parentStyle;
        if ((parentStyle = (StyleAttributes) getBaseStyle()) != null)
            parentStyle.collectShape(attrs);

        if (shapeAttrs != null)
            shapeAttrs.copyTo(attrs);
    }
    @Override
    @RuntimeAnnotation
    @Deprecated
    public Object getLocalShapeAttr(int id) {
        return ShapeAttrCollection.ATTR_TYPE_MAP.containsKey(id) ? null : shapeAttrs.get(id);
    }
    @Override
    @RuntimeAnnotation
    @Deprecated
    public Object getShapeAttrOrInherited(int id) {
        // This style's own shape value wins; a null falls back to the base chain and finally to
        // the shape default for id.
        Object result;
        if ((result = shapeAttrs.get(id)) != null)
            return result;

        return getInheritedShapeAttr(id);
    }
    @Override
    @RuntimeAnnotation
    @Deprecated
    public Object getInheritedShapeAttr(int id) {
        IShapeAttrSource parentShape;
        if ((parentShape = (StyleAttributes) TypeCast.safeCast(getBaseStyle(), StyleAttributes.class)) != null)
            return parentShape.getShapeAttrOrInherited(id);

        return ShapeAttrCollection.getDefaultValue(id);
    }
    @Override
    @RuntimeAnnotation
    @Deprecated
    public void setShapeAttr(int id, Object val) {
        shapeAttrs.put(id, val);
    }
    @Override
    @RuntimeAnnotation
    @Deprecated
    public void clearShapeAttrs() {
        shapeAttrs.clear();
    }
    @Override
    @RuntimeAnnotation
    @Deprecated
    public Object getSecondaryAttr(int id) {
        // A secondary value takes precedence; the primary collection is read only when the
        // secondary one yields null.
        Object result;
        if ((result = secondaryAttrs.get(id)) != null)
            return result;

        return primaryAttrs.get(id);
    }
    @Override
    @RuntimeAnnotation
    @Deprecated
    public Object getAttrOrInherited(int id) {
        // Checks this style's secondary and then primary value, and only after both are null
        // climbs the base chain down to the AttrCollection default.
        Object result;
        if ((result = getSecondaryAttr(id)) != null)
            return result;

        return getInheritedAttr(id);
    }
    @Override
    @RuntimeAnnotation
    @Deprecated
    public Object getInheritedAttr(int id) {
        ISecondaryAttrSource parent;
        if ((parent = (StyleAttributes) TypeCast.safeCast(getBaseStyle(), StyleAttributes.class)) != null)
            return parent.getAttrOrInherited(id);

        return AttrCollection.getDefaultValue(id);
    }
    @Override
    @RuntimeAnnotation
    @Deprecated
    public void setPrimaryAttr(int id, Object val) {
        primaryAttrs.set(id, val);
    }
    @Override
    @RuntimeAnnotation
    @Deprecated
    public void clearAllAttrs() {
        secondaryAttrs.clear();
        primaryAttrs.clear();
    }
    @Override
    @RuntimeAnnotation
    @Deprecated
    public void resetAttrs() {
        secondaryAttrs.clear();
        primaryAttrs.clear();
    }
    @Override
    @RuntimeAnnotation
    @Deprecated
    public Object getPrimaryAttr(int id) {
        return primaryAttrs.get(id);
    }
    @Override
    @RuntimeAnnotation
    @Deprecated
    public Object getInheritedPrimaryAttr(int id) {
        // Climbs the base chain reading only primary collections: the first non-null primary value
        // of an ancestor wins, and the default is returned at the root. The starting style's own
        // primary value is never read here.
        IPrimaryAttrSource parent;
        if ((parent = (StyleAttributes) TypeCast.safeCast(getBaseStyle(), StyleAttributes.class)) != null) {
            Object result;
            if ((result = parent.getPrimaryAttr(id)) != null)
                return result;

            return parent.getInheritedPrimaryAttr(id);
        }

        return AttrCollection.getDefaultValue(id);
    }
    @Override
    @RuntimeAnnotation
    @Deprecated
    public void putPrimaryAttr(int id, Object val) {
        primaryAttrs.put(id, val);
    }
    @Override
    @RuntimeAnnotation
    @Deprecated
    public MultiValueMap<Integer, Integer> getAttrTypeMap() {
        return AttrCollection.ATTR_TYPE_MAP;
    }

    // Properties of the parent style
    @Override
    @RuntimeAnnotation
    @Deprecated
    public Object getParentShapeAttr(int id) {
        // Reads each ancestor's shapeAttrs field directly, skipping this style's own values. It
        // returns the first non-null value found, or the shape default when the chain ends.
        StyleAttributes parentStyle;
        if ((parentStyle = TypeCast.safeCast(getBaseStyle(), StyleAttributes.class)) != null) {
            Object result;
            if ((result = parentStyle.shapeAttrs.get(id)) != null)
                return result;

            return parentStyle.getParentShapeAttr(id);
        }

        return ShapeAttrCollection.getDefaultValue(id);
    }

    /**
     * Creates the collection on first use, so any call through here, including the scans in
     * nextOverride, leaves the field non-null.
     */
    public OverrideCollection getOverrides() {
        if (overrides == null)
            overrides = new OverrideCollection(this);

        return overrides;
    }

    final AttrCollection getPrimaryAttrs() {
        return primaryAttrs;
    }

    final void setPrimaryAttrs(AttrCollection value) {
        primaryAttrs = value;
    }

    final AttrCollection getSecondaryAttrs() {
        return secondaryAttrs;
    }

    final void setSecondaryAttrs(AttrCollection value) {
        secondaryAttrs = value;
    }

    final ShapeAttrCollection getShapeAttrs() {
        return shapeAttrs;
    }

    final void setShapeAttrs(ShapeAttrCollection value) {
        this.shapeAttrs = value;
    }

    /**
     * Picks a collection from the stored override of overrideType: 0 gives run, 1 paragraph and 2
     * shape attributes; any other value throws.
     */
    final AttrStore getOverrideAttrs(int overrideType, int attrCollType) {
        StyleOverride o = getOverrides().get(overrideType);
        switch (attrCollType) {
            case 0:
                return o.getRunAttrs();
            case 1:
                return o.getParaAttrs();
            case 2:
                return o.getShapeAttrs();
            default:
                throw new IllegalStateException("Unknown AttrCollectionType value.");
        }
    }

    /**
     * Reports content when ParentLink has any, when any of the three attribute collections is
     * non-empty, or when some override has content. A collection holding only empty overrides does
     * not count.
     */
    @Override
    final boolean hasContent() {
        if (super.hasContent())
            return true;

        if (primaryAttrs.getCount() > 0)
            return true;

        if (secondaryAttrs.getCount() > 0)
            return true;

        if (shapeAttrs.getCount() > 0)
            return true;

        if (hasOverrides())
            return true;

        return false;
    }

    /**
     * Shape, primary and secondary lookups all go through resolveAttr with collection types 2, 0
     * and 1, which getAttrCollection maps to shape, run and paragraph attributes.
     */
    final Object getShapeValue(int id, RenderContext x) {
        return resolveAttr(id, x, 2);
    }

    final Object getPrimaryValue(int id, RenderContext x) {
        return resolveAttr(id, x, 0);
    }

    final Object getSecondaryValue(int id, RenderContext x) {
        return resolveAttr(id, x, 1);
    }

    /**
     * Searches applicable overrides in forwardOrder and returns the first non-null value, reading
     * each with the id from adjustAttrId. It then reads this style's own collection with the
     * unadjusted id, then recurses into the base style. Returns null when nothing in the chain has
     * a value; no default is applied here.
     */
    private Object resolveAttr(int id, RenderContext x, int attrCollType) {
        StyleAttributes parent;
        Object result = null;

        if (hasOverrides()) {
            StyleOverride next = nextAltOverride(null);
            while (next != null) {
                AttrStore attrCollection;
                if ((attrCollection = next.getAttrs(attrCollType)) != null) {
                    if (isOverrideApplicable(x, next)) {
                        int adjustedId = adjustAttrId(next.getType(), x, id);
                        if ((result = attrCollection.get(adjustedId)) != null)
                            return result;
                    }
                }

                next = nextAltOverride(next);
            }
        }

        AttrStore attrColl;
        if ((attrColl = getAttrCollection(attrCollType)) != null)
            result = attrColl.get(id);

        if (result != null)
            return result;

        if ((parent = TypeCast.safeCast(getBaseStyle(), StyleAttributes.class)) != null)
            return parent.resolveAttr(id, x, attrCollType);

        return null;
    }

    /**
     * Steps the same way as nextOverride but over forwardOrder, which lists types 12 down to 9
     * first, so these are found before the types 1 to 8.
     */
    private StyleOverride nextAltOverride(StyleOverride prev) {
        int startIndex = prev == null ? 0 : ByteArrays.indexOf(forwardOrder, prev.getType(), 0, forwardOrder.length) + 1;
        for (int i = startIndex; i < forwardOrder.length; i++) {
            if (getOverrides().contains(forwardOrder[i]))
                return getOverrides().get(forwardOrder[i]);
        }
        return null;
    }

    /**
     * Decides whether override o applies to the cell in x from its row position, its column
     * position and bits of the table look flags. With no row info or no table look, nothing
     * applies.
     */
    final boolean isOverrideApplicable(RenderContext x, StyleOverride o) {
        RowInfo row = x.getRowInfo();
        if (row == null || row.getTableLook() == null)
            return false;

        boolean lastRowsOverride = row.isFirstRow()
                || row.isHeaderRow();
        boolean lastColsOverride = row.isLastRow();
        boolean bandedRows = x.isFirstColumn();
        boolean bandedCols = x.isLastColumn();
        boolean hasStripingOverride = row.getTable().getFirstRow().isHeaderRow();

        int overrides = row.getTableLook().getLookFlags();
        boolean oddRowOverride = ((overrides & 0x20) != 0);
        boolean oddColOverride = ((overrides & 0x40) != 0);
        boolean firstRowOverride = ((overrides & 0x80) != 0);
        boolean lastRowOverride = ((overrides & 0x100) != 0);
        boolean firstColOverride = ((overrides & 0x200) != 0);
        boolean lastColOverride = ((overrides & 0x400) != 0);

        // Calculate group type of odd/even row/col shapes.
        int rowSize = primaryAttrs.getRowBandSize() > 0 ? primaryAttrs.getRowBandSize() : 1;
        // A band size of zero or less is treated as 1, which also keeps the divisions below from
        // dividing by zero.
        int colSize = primaryAttrs.getColumnBandSize() > 0 ? primaryAttrs.getColumnBandSize() : 1;

        boolean first_row_override = (oddRowOverride || hasStripingOverride)
                && getOverrides().contains(1);
        boolean last_row_override = firstRowOverride
                && getOverrides().contains(2);

        boolean isOddRowShape = false;
        boolean isOddColShape = false;
        int type = o.getType();
        switch (type) {
            case 5:
            case 7:
                // Example: with a band size of 1 and first_row_override false, row index 0 gives 1
                // / 1 = 1 and row index 1 gives 2. With a band size of 2, row indexes 0 to 3 give
                // 1, 2, 3, 4 and quotients 0, 1, 1, 2, so row 0 forms a band alone and rows 1 and
                // 2 share the next. Each quotient is passed to DoubleUtils.isEven.
                int shapeRowIndex = row.getRowIndex() + (first_row_override ? 0 : 1);
                isOddRowShape = DoubleUtils.isEven(shapeRowIndex / rowSize);
                break;
            case 6:
            case 8:
                int shapeColIndex = x.getColumnIndex() + (last_row_override ? 0 : 1);
                isOddColShape = DoubleUtils.isEven(shapeColIndex / colSize);
                break;
            default:
                break;
        }

        boolean result = false;
        // Types 5 and 7 differ only in the negated band test, as do 6 and 8, so for a given cell
        // at most one of each pair passes. Types 9 to 12 each need two flags and two position
        // tests together, and any type outside 1 to 12 throws.
        switch (type) {
            case 1:
                result = oddRowOverride && lastRowsOverride;
                break;
            case 2:
                result = firstRowOverride && bandedRows;
                break;
            case 3:
                result = oddColOverride && lastColsOverride;
                break;
            case 4:
                result = lastRowOverride && bandedCols;
                break;
            case 5:
                result = firstColOverride && isOddRowShape && (!lastColsOverride || !oddColOverride);
                break;
            case 6:
                result = lastColOverride && isOddColShape;
                break;
            case 7:
                result = firstColOverride && !isOddRowShape && (!lastColsOverride || !oddColOverride);
                break;
            case 8:
                result = lastColOverride && !isOddColShape;
                break;
            case 9:
                result = oddRowOverride && firstRowOverride && lastRowsOverride && bandedRows;
                break;
            case 10:
                result = oddRowOverride && lastRowOverride && lastRowsOverride && bandedCols;
                break;
            case 11:
                result = oddColOverride && firstRowOverride && lastColsOverride && bandedRows;
                break;
            case 12:
                result = oddColOverride && lastRowOverride && lastColsOverride && bandedCols;
                break;
            default:
                throw new IllegalStateException("Unexpected TableStyleOverrideType value.");
        }

        return result;
    }

    final boolean hasOverrides() {
        if (overrides != null)
            for (StyleOverride o : overrides.getValues())
                if (o.hasContent())
                    return true;

        return false;
    }

    /**
     * Adjust the specified attribute ID depending on the options set in the render context.
     */
    private static int adjustAttrId(int overrideType, RenderContext x, int attrId) {
        int result = attrId;

        // For override types 1, 3, 5 and 7, id 3140 becomes 3210 unless x.isLastColumn() holds,
        // and 3120 becomes 3210 unless x.isFirstColumn() holds. For types 2, 4, 6 and 8, 3130
        // becomes 3200 unless the row is the last, and 3110 becomes 3200 unless it is the first.
        // Types 9 to 12 keep the id.
        switch (overrideType) {
            case 1:
            case 3:
            case 5:
            case 7:
                if (attrId == 3140 && !x.isLastColumn()) {
                    result = 3210;
                } else if (attrId == 3120 && !x.isFirstColumn()) {
                    result = 3210;
                }
                break;

            case 2:
            case 4:
            case 6:
            case 8:
                if (attrId == 3130 && !x.getRowInfo().isLastRow()) {
                    result = 3200;
                } else if (attrId == 3110 && !x.getRowInfo().isFirstRow()) {
                    result = 3200;
                }
                break;

            default:
                break;
        }

        return result;
    }

    /**
     * Returns this style's own run, paragraph or shape collection for types 0, 1 and 2; any other
     * value throws.
     */
    private AttrStore getAttrCollection(int attrCollType) {
        switch (attrCollType) {
            case 0:
                return this.getRunAttrs();
            case 1:
                return this.getParaAttrs();
            case 2:
                return this.shapeAttrs;
            default:
                throw new IllegalStateException("Unexpected AttrCollectionType value.");
        }
    }
}
