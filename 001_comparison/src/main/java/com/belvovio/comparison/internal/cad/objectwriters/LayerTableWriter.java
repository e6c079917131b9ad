package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.engine.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.engine.types.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.cad.cadtables.CadLayerTable;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

/// <summary>
/// Layers table writer
/// </summary>
public class LayerTableWriter extends DrawableEntity {

    /**
     * Layer table whose xdata and hard owner are read during write and resolveReferences.
     */
    private CadLayerTable layerTable;

    /**
     * Handles in the order writeHandles emits them; only resolveReferences fills it.
     */
    private ItemList<CadHandleInfo> entries;

    /// <summary>
    /// Initializes a new instance of the <see cref="LayerTableWriter" /> class.
    /// </summary>
    /// <param name="b">Bit stream to write.</param>
    /// <param name="layerTable">The entity to write.</param>
    /// <param name="context">Context of the object to define limits of the writing data.</param>
    public LayerTableWriter(CadBitStream b, CadLayerTable layerTable,
	    ObjectContext context) {
	super(50, context);
	useBuffer(b);
	// Entries start empty. If write runs before resolveReferences, no handles are written and the
	// entry count is 0.
	setEntries(new ItemList<>());
	this.layerTable = layerTable;
    }

    /// <inheritdoc />
    @Override
    public void write() {
	// The order fixes the layout: xdata, defaults hook, a zero int, extra-entries hook, trailer
	// hook, code-2 count, handles. Subclasses fill the hooks, so reordering changes every variant.
	writeXdata(layerTable.getXdataContainer());

	writeDefaults();
	writeInt(0);

	writeExtraEntries();

	writeTrailer();

	// Layer entries count.
	writeInt(countLayerEntries());

	writeHandles();
    }

    /// <inheritdoc />
    @Override
    public void resolveReferences(EntityList entities) {
	// Keeps a code-4 zero handle (count 0, value 0) at index 0 so it is written first. A repeat
	// call finds it and inserts none.
	if (getEntries().find(new Predicate2<CadHandleInfo>() {
	    @Override
	    public boolean matches(CadHandleInfo e) {
		return e.getCode() == 4 && e.getCount() == 0 && e.getValue() == 0;
	    }
	}) == null) {
	    CadHandleInfo item = new CadHandleInfo();
	    item.setCode(4);
	    item.setCount(0);
	    item.setValue((long) 0);
	    getEntries().insertItem(0, item);
	}

	// The hard owner is a hex string. Its code-3 handle is added only when the owner resolves to
	// an entity and is not already listed.
	if (!StringUtils.isNullOrEmpty(layerTable.getHardOwner())) {
	    // Held in an array so the anonymous predicate below can read it.
	    final long[] handle2 = { HandleParser.parseLong(layerTable.getHardOwner(), 16) };
	    DrawableEntity parent = entities.getEntity(handle2[0]);
	    CadHandleInfo item = getEntries().find(new Predicate2<CadHandleInfo>() {
		@Override
		public boolean matches(CadHandleInfo e) {
		    return e.getCode() == 3 && e.getValue() == handle2[0];
		}
	    });

	    if (parent != null && item == null) {
		CadHandleInfo h = new CadHandleInfo();
		h.setCode(3);
		h.setCount(significantByteCount(handle2[0]));
		h.setValue(handle2[0]);
		getEntries().addItem(h);
	    }
	}

	// Adds a code-2 handle for each LayerRecordWriter whose position is not yet listed as code 2,
	// in ascending position. The position serves as the handle value. Example: unlisted records at
	// 0x2A and 0x10 add 0x10, then 0x2A. A repeat call adds nothing.
	List<CadHandleInfo> tmp = (new ItemList<>(entities)).stream()
		.filter(e -> TypeUtils.isInstanceOf(e, LayerRecordWriter.class) && !getEntries().stream()
			.anyMatch(f -> f.getValue() == e.getPosition() && f.getCode() == 2))
		.sorted(Comparator.comparingLong(DrawableEntity::getPosition)).map((k) -> {
		    CadHandleInfo cadHandleInfo = new CadHandleInfo();

		    cadHandleInfo.setCode(2);
		    cadHandleInfo.setCount(significantByteCount(k.getPosition()));
		    cadHandleInfo.setValue(k.getPosition());

		    return cadHandleInfo;
		}).collect(Collectors.toList());
	getEntries().addRange(ItemList.fromJava(tmp));
    }

    /// <summary>
    /// Gets the item list of the table entries.
    /// </summary>
    /// <value>The entries.</value>
    protected final ItemList<CadHandleInfo> getEntries() {
	return entries;
    }

    protected final void setEntries(ItemList<CadHandleInfo> value) {
	entries = value;
    }

    /// <summary>
    /// Overridden in derived classes to write default values. The default implementation does nothing.
    /// </summary>
    protected void writeDefaults() {
    }

    /// <summary>
    /// Overridden in derived classes to write extra entry data. The default implementation does nothing.
    /// </summary>
    protected void writeExtraEntries() {
    }

    /// <summary>
    /// Layer table trailing data is written in a derived class. The default implementation does nothing.
    /// </summary>
    protected void writeTrailer() {
    }

    /// <summary>
    /// Calculates layer table entries count.
    /// </summary>
    /// <returns>The calculated count.</returns>
    protected int countLayerEntries() {
	// Only code-2 entries count; the code-4 and code-3 handles are written but not counted.
	// Example: codes [4, 3, 2, 2] give 2.
	return getEntries().findAll(new Predicate2<CadHandleInfo>() {
	    @Override
	    public boolean matches(CadHandleInfo e) {
		return e.getCode() == 2;
	    }
	}).size();
    }

    // Writes the handle of every table entry.
    @Override
    protected void writeHandles() {
	// Writes in list order. After resolveReferences on a fresh list: the code-4 head, an optional
	// code-3 owner, then the code-2 record handles.
	Iterator<CadHandleInfo> enumerator = getEntries().iterator();
	try {
	    while (enumerator.hasNext()) {
		CadHandleInfo entry = enumerator.next();
		writeHandle(entry);
	    }
	} finally {
	    // The dispose runs in finally, so the iterator is released even when writeHandle throws.
	    if (TypeUtils.isOfType(enumerator, Disposable.class)) {
		Disposable disposable = (Disposable) enumerator;
		disposable.dispose();
	    }
	}
    }
}
