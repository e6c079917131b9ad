/*
 * Holds the data of one block and of its closing end-block record: paired scalar properties, the
 * block's entities, a list of long handles, attribute definitions keyed by string, an xdata
 * container, and links to a block table object and two entity objects. Most property accessors
 * carry a CadPropertyAlias naming the method, plus a marker annotation giving a code, a mode and a
 * subclass string. Nullable numeric properties are kept in primitives with a sentinel meaning
 * unset, and their getters turn that sentinel back into null. The constructor creates the
 * collections, the xdata container and the base point.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBooleanAttribute;
import com.belvovio.comparison.internal.c.a.cd.impl.cadmodel.CadEntityStore;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadExtendedMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadFlagMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadNamedMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadOperation;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadRangeMarker;
import com.belvovio.comparison.internal.c.a.cd.impl.visitors.CadVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadPropertyAlias;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.attentities.CadAttDef;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadBlockTableObject;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.EntityCollection;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

/**
 * Extends no other class, so accept below is a plain method with an extra isPrimary flag, not an
 * override of a base accept.
 */
@CadSerializable
public class CadBlockEntity {

    /**
     * emptyValue is the subclass string for markers that name no subclass; entitySubclassName and
     * entitySubclass hold the same text and are used by different markers.
     */
    private static final String emptyValue = "";
    private static final String entitySubclassName = "AcDbEntity";

    private static final String entitySubclass = "AcDbEntity";

	/**
	 * Integer.MIN_VALUE marks the value as unset, so a new object reports null from
	 * getBlockAttribute420.
	 */
	private int zz_BlockAttribute420 = Integer.MIN_VALUE;

	/**
	 * 
	 * @return the zz_BlockAttribute420
	 */
	@CadPropertyAlias(name = "getBlockAttribute420")
	@CadRangeMarker(code = 420, mode = 1, subclass = emptyValue)
	public final Integer getBlockAttribute420() {
		// Example: after setBlockAttribute420(7) this returns 7, and after
		// setBlockAttribute420(null) the field holds Integer.MIN_VALUE and this returns null.
		// Storing Integer.MIN_VALUE itself also reads back as null.
		return Integer.MIN_VALUE == zz_BlockAttribute420 ? null : zz_BlockAttribute420;
	}

	/**
	 * 
	 * @param value the zz_BlockAttribute420 to set
	 */
	@CadPropertyAlias(name = "setBlockAttribute420")
	@CadRangeMarker(code = 420, mode = 1, subclass = emptyValue)
	public final void setBlockAttribute420(Integer value) {
		// Unboxes only a non-null value; null maps to the sentinel instead of throwing
		// NullPointerException.
		zz_BlockAttribute420 = value == null ? Integer.MIN_VALUE : value.intValue();
	}

	/**
	 * The EndBlock fields mirror the Block fields with the same code and marker, kept apart so the
	 * block and its end record each hold their own value.
	 */
	private int zz_EndBlockAttribute420 = Integer.MIN_VALUE;

	/**
	 * 
	 * @return the zz_EndBlockAttribute420
	 */
	@CadPropertyAlias(name = "getEndBlockAttribute420")
	@CadRangeMarker(code = 420, mode = 1, subclass = emptyValue)
	public final Integer getEndBlockAttribute420() {
		return Integer.MIN_VALUE == zz_EndBlockAttribute420 ? null : zz_EndBlockAttribute420;
	}

	/**
	 * 
	 * @param value the zz_EndBlockAttribute420 to set
	 */
	@CadPropertyAlias(name = "setEndBlockAttribute420")
	@CadRangeMarker(code = 420, mode = 1, subclass = emptyValue)
	public final void setEndBlockAttribute420(Integer value) {
		zz_EndBlockAttribute420 = value == null ? Integer.MIN_VALUE : value.intValue();
	}

	/**
	 * Short.MIN_VALUE plays the same unset role for short properties, and the getter returns null
	 * for it.
	 */
	private short zz_EndBlockAttribute370 = Short.MIN_VALUE;

	/**
	 * 
	 * @return the zz_EndBlockAttribute370
	 */
	@CadPropertyAlias(name = "getEndBlockAttribute370")
	@CadFlagMarker(code = 370, mode = 1, subclass = emptyValue)
	public final Short getEndBlockAttribute370() {
		return Short.MIN_VALUE == zz_EndBlockAttribute370 ? null : zz_EndBlockAttribute370;
	}

	/**
	 * 
	 * @param value the zz_EndBlockAttribute370 to set
	 */
	@CadPropertyAlias(name = "setEndBlockAttribute370")
	@CadFlagMarker(code = 370, mode = 1, subclass = emptyValue)
	public final void setEndBlockAttribute370(Short value) {
		zz_EndBlockAttribute370 = value == null ? Short.MIN_VALUE : value.shortValue();
	}

	private short zz_BlockAttribute370 = Short.MIN_VALUE;

	/**
	 * 
	 * @return the zz_BlockAttribute370
	 */
	@CadPropertyAlias(name = "getBlockAttribute370")
	@CadFlagMarker(code = 370, mode = 1, subclass = emptyValue)
	public final Short getBlockAttribute370() {
		return Short.MIN_VALUE == zz_BlockAttribute370 ? null : zz_BlockAttribute370;
	}

	/**
	 * 
	 * @param value the zz_BlockAttribute370 to set
	 */
	@CadPropertyAlias(name = "setBlockAttribute370")
	@CadFlagMarker(code = 370, mode = 1, subclass = emptyValue)
	public final void setBlockAttribute370(Short value) {
		zz_BlockAttribute370 = value == null ? Short.MIN_VALUE : value.shortValue();
	}

	/**
	 * Strings need no sentinel, because null already means unset.
	 */
	private String zz_Description;

	/**
	 * 
	 * @return the zz_Description
	 */
	@CadPropertyAlias(name = "getDescription")
	@CadNamedMarker(code = 4, mode = 1, subclass = entitySubclassName)
	public final String getDescription() {
		return zz_Description;
	}

	/**
	 * 
	 * @param value the zz_Description to set
	 */
	@CadPropertyAlias(name = "setDescription")
	@CadNamedMarker(code = 4, mode = 1, subclass = entitySubclassName)
	public final void setDescription(String value) {
		zz_Description = value;
	}

	/**
	 * Doubles use NaN as the unset marker; NaN never equals itself under ==, so the getter tests
	 * it through NumberUtils.isNaN.
	 */
	private double zz_BlockAttribute48 = Double.NaN;

	/**
	 * 
	 * @return the zz_BlockAttribute48
	 */
	@CadPropertyAlias(name = "getBlockAttribute48")
	@CadOperation(code = 48, mode = 1, subclass = entitySubclassName)
	public final Double getBlockAttribute48() {
		// Example: after setBlockAttribute48(0.5) this returns 0.5, and after
		// setBlockAttribute48(null) the field is NaN and this returns null. Passing Double.NaN
		// directly also reads back as null.
		return NumberUtils.isNaN(zz_BlockAttribute48) ? null : zz_BlockAttribute48;
	}

	/**
	 * 
	 * @param value the zz_BlockAttribute48 to set
	 */
	@CadPropertyAlias(name = "setBlockAttribute48")
	@CadOperation(code = 48, mode = 1, subclass = entitySubclassName)
	public final void setBlockAttribute48(Double value) {
		zz_BlockAttribute48 = value == null ? Double.NaN : value.doubleValue();
	}

	private double zz_EndBlockAttribute48 = Double.NaN;

	/**
	 * 
	 * @return the zz_EndBlockAttribute48
	 */
	@CadPropertyAlias(name = "getEndBlockAttribute48")
	@CadOperation(code = 48, mode = 1, subclass = entitySubclassName)
	public final Double getEndBlockAttribute48() {
		return NumberUtils.isNaN(zz_EndBlockAttribute48) ? null : zz_EndBlockAttribute48;
	}

	/**
	 * 
	 * @param value the zz_EndBlockAttribute48 to set
	 */
	@CadPropertyAlias(name = "setEndBlockAttribute48")
	@CadOperation(code = 48, mode = 1, subclass = entitySubclassName)
	public final void setEndBlockAttribute48(Double value) {
		zz_EndBlockAttribute48 = value == null ? Double.NaN : value.doubleValue();
	}

	private short zz_BlockAttribute62 = Short.MIN_VALUE;

	/**
	 * 
	 * @return the zz_BlockAttribute62
	 */
	@CadPropertyAlias(name = "getBlockAttribute62")
	@CadFlagMarker(code = 62, mode = 1, subclass = emptyValue)
	public final Short getBlockAttribute62() {
		return Short.MIN_VALUE == zz_BlockAttribute62 ? null : zz_BlockAttribute62;
	}

	/**
	 * 
	 * @param value the zz_BlockAttribute62 to set
	 */
	@CadPropertyAlias(name = "setBlockAttribute62")
	@CadFlagMarker(code = 62, mode = 1, subclass = emptyValue)
	public final void setBlockAttribute62(Short value) {
		zz_BlockAttribute62 = value == null ? Short.MIN_VALUE : value.shortValue();
	}

	private short zz_EndBlockAttribute62 = Short.MIN_VALUE;

	/**
	 * 
	 * @return the zz_EndBlockAttribute62
	 */
	@CadPropertyAlias(name = "getEndBlockAttribute62")
	@CadFlagMarker(code = 62, mode = 1, subclass = emptyValue)
	public final Short getEndBlockAttribute62() {
		return Short.MIN_VALUE == zz_EndBlockAttribute62 ? null : zz_EndBlockAttribute62;
	}

	/**
	 * 
	 * @param value the zz_EndBlockAttribute62 to set
	 */
	@CadPropertyAlias(name = "setEndBlockAttribute62")
	@CadFlagMarker(code = 62, mode = 1, subclass = emptyValue)
	public final void setEndBlockAttribute62(Short value) {
		zz_EndBlockAttribute62 = value == null ? Short.MIN_VALUE : value.shortValue();
	}

	private short zz_Attribute71 = Short.MIN_VALUE;

	/**
	 * 
	 * @return the zz_Attribute71
	 */
	@CadPropertyAlias(name = "getAttribute71")
	@CadFlagMarker(code = 71, mode = 1, subclass = emptyValue)
	public final Short getAttribute71() {
		return Short.MIN_VALUE == zz_Attribute71 ? null : zz_Attribute71;
	}

	/**
	 * 
	 * @param value the zz_Attribute71 to set
	 */
	@CadPropertyAlias(name = "setAttribute71")
	@CadFlagMarker(code = 71, mode = 1, subclass = emptyValue)
	public final void setAttribute71(Short value) {
		// Passes the same sentinel, Short.MIN_VALUE, as the fallback to NullCoalescer.coalesce
		// before unboxing, matching what getAttribute71 maps back to null.
		zz_Attribute71 = NullCoalescer.coalesce(value, Short.MIN_VALUE).shortValue();
	}

	/**
	 * Set to a new Cad3DPoint by the constructor; one marker gives three codes, one per
	 * coordinate.
	 */
	private Cad3DPoint zz_BasePoint;

	/**
	 * 
	 * @return the zz_BasePoint
	 */
	@CadPropertyAlias(name = "getBasePoint")
	@CadExtendedMarker(xCode = 10, yCode = 20, zCode = 30, mode = 0, subclass = entitySubclass)
	public final Cad3DPoint getBasePoint() {
		return zz_BasePoint;
	}

	/**
	 * 
	 * @param value the zz_BasePoint to set
	 */
	@CadPropertyAlias(name = "setBasePoint")
	@CadExtendedMarker(xCode = 10, yCode = 20, zCode = 30, mode = 0, subclass = entitySubclass)
	public final void setBasePoint(Cad3DPoint value) {
		zz_BasePoint = value;
	}

	/**
	 * A primitive with no sentinel, so an unset value reads as 0 and cannot be told apart from an
	 * explicit 0.
	 */
	private short zz_Flags;

	/**
	 * 
	 * @return the zz_Flags
	 */
	@CadPropertyAlias(name = "getFlags")
	@CadFlagMarker(code = 70, mode = 0, subclass = emptyValue)
	public final short getFlags() {
		return zz_Flags;
	}

	/**
	 * 
	 * @param value the zz_Flags to set
	 */
	@CadPropertyAlias(name = "setFlags")
	@CadFlagMarker(code = 70, mode = 0, subclass = emptyValue)
	public final void setFlags(short value) {
		zz_Flags = value;
	}

	/**
	 * Kept as the String it was given; the long values added through addHandle are stored
	 * separately in zz_Handles.
	 */
	private String zz_BlockHandle;

	/**
	 * 
	 * @return the zz_BlockHandle
	 */
	@CadPropertyAlias(name = "getBlockHandle")
	@CadNamedMarker(code = 5, mode = 0, subclass = emptyValue)
	public final String getBlockHandle() {
		return zz_BlockHandle;
	}

	/**
	 * 
	 * @param value the zz_BlockHandle to set
	 */
	@CadPropertyAlias(name = "setBlockHandle")
	@CadNamedMarker(code = 5, mode = 0, subclass = emptyValue)
	public final void setBlockHandle(String value) {
		zz_BlockHandle = value;
	}

	/**
	 * A primitive boolean, so it defaults to false with no unset state, and it is independent of
	 * zz_BlockModelSegregated.
	 */
	private boolean zz_EndBlockModelSegregated;

	/**
	 * 
	 * @return the zz_EndBlockModelSegregated
	 */
	@CadPropertyAlias(name = "getEndBlockModelSegregated")
	@CadBooleanAttribute(code = 67, mode = 0, subclass = emptyValue)
	public final boolean getEndBlockModelSegregated() {
		return zz_EndBlockModelSegregated;
	}

	/**
	 * 
	 * @param value the zz_EndBlockModelSegregated to set
	 */
	@CadPropertyAlias(name = "setEndBlockModelSegregated")
	@CadBooleanAttribute(code = 67, mode = 0, subclass = emptyValue)
	public final void setEndBlockModelSegregated(boolean value) {
		zz_EndBlockModelSegregated = value;
	}

	private boolean zz_BlockModelSegregated;

	/**
	 * 
	 * @return the zz_BlockModelSegregated
	 */
	@CadPropertyAlias(name = "getBlockModelSegregated")
	@CadBooleanAttribute(code = 67, mode = 0, subclass = emptyValue)
	public final boolean getBlockModelSegregated() {
		return zz_BlockModelSegregated;
	}

	/**
	 * 
	 * @param value the zz_BlockModelSegregated to set
	 */
	@CadPropertyAlias(name = "setBlockModelSegregated")
	@CadBooleanAttribute(code = 67, mode = 0, subclass = emptyValue)
	public final void setBlockModelSegregated(boolean value) {
		zz_BlockModelSegregated = value;
	}

	private String zz_EndBlockHandle;

	/**
	 * 
	 * @return the zz_EndBlockHandle
	 */
	@CadPropertyAlias(name = "getEndBlockHandle")
	@CadNamedMarker(code = 5, mode = 0, subclass = emptyValue)
	public final String getEndBlockHandle() {
		return zz_EndBlockHandle;
	}

	/**
	 * 
	 * @param value the zz_EndBlockHandle to set
	 */
	@CadPropertyAlias(name = "setEndBlockHandle")
	@CadNamedMarker(code = 5, mode = 0, subclass = emptyValue)
	public final void setEndBlockHandle(String value) {
		zz_EndBlockHandle = value;
	}

	/**
	 * setName does not change zz_originalBlockName; the two are set independently.
	 */
	private String zz_Name;

	/**
	 * 
	 * @return the zz_Name
	 */
	@CadPropertyAlias(name = "getName")
	@CadNamedMarker(code = 2, mode = 0, subclass = entitySubclassName)
	public final String getName() {
		return zz_Name;
	}

	/**
	 * 
	 * @param value the zz_Name to set
	 */
	@CadPropertyAlias(name = "setName")
	@CadNamedMarker(code = 2, mode = 0, subclass = entitySubclassName)
	public final void setName(String value) {
		zz_Name = value;
	}

	private String zz_XRefPathName;

	/**
	 * 
	 * @return the zz_XRefPathName
	 */
	@CadPropertyAlias(name = "getXRefPathName")
	@CadNamedMarker(code = 1, mode = 0, subclass = entitySubclassName)
	public final String getXRefPathName() {
		return zz_XRefPathName;
	}

	/**
	 * 
	 * @param value the zz_XRefPathName to set
	 */
	@CadPropertyAlias(name = "setXRefPathName")
	@CadNamedMarker(code = 1, mode = 0, subclass = entitySubclassName)
	public final void setXRefPathName(String value) {
		zz_XRefPathName = value;
	}

	private String zz_SoftOwner;

	/**
	 * 
	 * @return the zz_SoftOwner
	 */
	@CadPropertyAlias(name = "getSoftOwner")
	@CadNamedMarker(code = 330, mode = 1, subclass = emptyValue)
	public final String getSoftOwner() {
		return zz_SoftOwner;
	}

	/**
	 * 
	 * @param value the zz_SoftOwner to set
	 */
	@CadPropertyAlias(name = "setSoftOwner")
	@CadNamedMarker(code = 330, mode = 1, subclass = emptyValue)
	public final void setSoftOwner(String value) {
		zz_SoftOwner = value;
	}

	private String zz_LayerName;

	/**
	 * 
	 * @return the zz_LayerName
	 */
	@CadPropertyAlias(name = "getLayerName")
	@CadNamedMarker(code = 8, mode = 0, subclass = entitySubclassName)
	public final String getLayerName() {
		return zz_LayerName;
	}

	/**
	 * 
	 * @param value the zz_LayerName to set
	 */
	@CadPropertyAlias(name = "setLayerName")
	@CadNamedMarker(code = 8, mode = 0, subclass = entitySubclassName)
	public final void setLayerName(String value) {
		zz_LayerName = value;
	}

	/**
	 * End-block counterpart of zz_LayerName, with the same code 8 marker but its own storage.
	 */
	private String zz_EndBlockLayerName;

	/**
	 * 
	 * @return the zz_EndBlockLayerName
	 */
	@CadPropertyAlias(name = "getEndBlockLayerName")
	@CadNamedMarker(code = 8, mode = 0, subclass = entitySubclassName)
	public final String getEndBlockLayerName() {
		return zz_EndBlockLayerName;
	}

	/**
	 * 
	 * @param value the zz_EndBlockLayerName to set
	 */
	@CadPropertyAlias(name = "setEndBlockLayerName")
	@CadNamedMarker(code = 8, mode = 0, subclass = entitySubclassName)
	public final void setEndBlockLayerName(String value) {
		zz_EndBlockLayerName = value;
	}

	private String zz_Attribute6;

	/**
	 * 
	 * @return the zz_Attribute6
	 */
	@CadPropertyAlias(name = "getAttribute6")
	@CadNamedMarker(code = 6, mode = 1, subclass = emptyValue)
	public final String getAttribute6() {
		return zz_Attribute6;
	}

	/**
	 * 
	 * @param value the zz_Attribute6 to set
	 */
	@CadPropertyAlias(name = "setAttribute6")
	@CadNamedMarker(code = 6, mode = 1, subclass = emptyValue)
	public final void setAttribute6(String value) {
		zz_Attribute6 = value;
	}

	private String zz_EndBlockAttribute6;

	/**
	 * 
	 * @return the zz_EndBlockAttribute6
	 */
	@CadPropertyAlias(name = "getEndBlockAttribute6")
	@CadNamedMarker(code = 6, mode = 1, subclass = emptyValue)
	public final String getEndBlockAttribute6() {
		return zz_EndBlockAttribute6;
	}

	/**
	 * 
	 * @param value the zz_EndBlockAttribute6 to set
	 */
	@CadPropertyAlias(name = "setEndBlockAttribute6")
	@CadNamedMarker(code = 6, mode = 1, subclass = emptyValue)
	public final void setEndBlockAttribute6(String value) {
		zz_EndBlockAttribute6 = value;
	}

	/**
	 * Xdata, the block table object, the two entity links and the collections below carry no
	 * marker annotations, unlike the properties above.
	 */
	private CadXdataContainer zz_XdataContainer;

	/**
	 * 
	 * @return the zz_XdataContainer
	 */
	public final CadXdataContainer getXdataContainer() {
		return zz_XdataContainer;
	}

	/**
	 * 
	 * @param value the zz_XdataContainer to set
	 */
	public final void setXdataContainer(CadXdataContainer value) {
		zz_XdataContainer = value;
	}

	private CadBlockTableObject zz_cadBlockTableObject;

	/**
	 * 
	 * @return the zz_cadBlockTableObject
	 */
	public final CadBlockTableObject getCadBlockTableObject() {
		return zz_cadBlockTableObject;
	}

	/**
	 * 
	 * @param value the zz_cadBlockTableObject to set
	 */
	public final void setCadBlockTableObject(CadBlockTableObject value) {
		zz_cadBlockTableObject = value;
	}

	/**
	 * Declared as CadEntityBase, so any entity subtype can be stored here.
	 */
	private CadEntityBase zz_cadBlockNameEntity;

	/**
	 * 
	 * @return the zz_cadBlockNameEntity
	 */
	public final CadEntityBase getCadBlockNameEntity() {
		return zz_cadBlockNameEntity;
	}

	/**
	 * 
	 * @param value the zz_cadBlockNameEntity to set
	 */
	public final void setCadBlockNameEntity(CadEntityBase value) {
		zz_cadBlockNameEntity = value;
	}

	private CadEntityBase zz_cadEndBlockNameEntity;

	/**
	 * 
	 * @return the zz_cadEndBlockNameEntity
	 */
	public final CadEntityBase getCadEndBlockNameEntity() {
		return zz_cadEndBlockNameEntity;
	}

	/**
	 * 
	 * @param value the zz_cadEndBlockNameEntity to set
	 */
	public final void setCadEndBlockNameEntity(CadEntityBase value) {
		zz_cadEndBlockNameEntity = value;
	}

	/**
	 * Created once in the constructor and given no setter, so the same dictionary stays with the
	 * object and entries are changed through the reference getAttDefs returns.
	 */
	private Dictionary2<String, CadAttDef> zz_attDefs;

	/**
	 * 
	 * @return the zz_attDefs
	 */
	public final Dictionary2<String, CadAttDef> getAttDefs() {
		return zz_attDefs;
	}

	/**
	 * Not derived from zz_Name; only setOriginalBlockName changes it.
	 */
	private String zz_originalBlockName;

	/**
	 * 
	 * @return the zz_originalBlockName
	 */
	public final String getOriginalBlockName() {
		return zz_originalBlockName;
	}

	/**
	 * 
	 * @param value the zz_originalBlockName to set
	 */
	public final void setOriginalBlockName(String value) {
		zz_originalBlockName = value;
	}

	/**
	 * Public, so outside code can also replace the store; entityList, addEntity and removeEntity
	 * each read this field at the time they are called.
	 */
	public CadEntityStore zz_EntityStore;

	/**
	 * 
	 * @return the zz_EntityStore
	 */
	public final EntityCollection<CadEntityBase> entityList() {
		// Returns the store itself, typed as EntityCollection, not a copy made here.
		return zz_EntityStore;
	}

	/**
	 * Holds the Long values appended by addHandle; the constructor starts it as an empty ItemList.
	 */
	private EntityCollection<Long> zz_Handles;

	/**
	 * 
	 * @return the zz_Handles
	 */
	public final EntityCollection<Long> getHandles() {
		return zz_Handles;
	}

	/**
	 * 
	 * @param value the zz_Handles to set
	 */
	public final void setHandles(EntityCollection<Long> value) {
		zz_Handles = value;
	}

	/**
	 * Returns all entities in the block.
	 */
	public final List<CadEntityBase> getEntities() {
		// Builds a new ItemList from entityList() on each call and returns it as a java.util.List.
		return new ItemList<CadEntityBase>(entityList());
	}
	
	public final void setEntities(List<CadEntityBase> value) {
		// Converts value through ItemList.fromJava and then goes through setEntityList, which
		// replaces the store.
		setEntityList(ItemList.fromJava(value));
	}

	public final void setEntityList(EntityCollection<CadEntityBase> value) {
		// A fresh store is made first, so entities added before this call are dropped from the
		// block rather than merged with value.
		zz_EntityStore = new CadEntityStore();
		// Fills the new store from value; an empty value leaves the block with no entities.
		zz_EntityStore.addRange(value);
	}

	/**
	 * The attribute dictionary, entity store, xdata container, base point and handle list are all
	 * made here, so addEntity, addHandle and getAttDefs work on a new object without further
	 * setup.
	 */
	public CadBlockEntity() {
		zz_attDefs = new Dictionary2<String, CadAttDef>();
		zz_EntityStore = new CadEntityStore();
		setXdataContainer(new CadXdataContainer());
		setBasePoint(new Cad3DPoint());
		setHandles(new ItemList<Long>());
	}

	public final void addEntity(CadEntityBase entity) {
		zz_EntityStore.addItem(entity);
	}

	public final void addHandle(long handle) {
		// Boxes handle to Long and appends it. getHandles() must be non-null, so after
		// setHandles(null) this throws NullPointerException.
		getHandles().addItem(handle);
	}

	/**
	 * Accepts entity visitor.
	 *
	 * @param visitor Entity visitor.
	 */
	public void accept(CadVisitor visitor, boolean isPrimary) {
		// Hands this block and the isPrimary flag to the visitor; how the flag is used is up to
		// the visitor.
		visitor.visit(this, isPrimary);
	}

	/**
	 * Removes an entity from the block.
	 *
	 * @param entity Entity to remove.
	 */
	public final void removeEntity(CadEntityBase entity) {
		// Removes from the current store only; the handle list and attribute definitions are left
		// unchanged.
		zz_EntityStore.removeItem(entity);
	}
}
