/*
 * Loads the objects of a drawing. Each record from the object factory that passes the handle
 * filter becomes an ObjectReaderBase, is read, and goes into a CadObjectCollection. load then runs
 * that collection through a fixed series of passes: rename repeated dimension block names, resolve
 * references, drop dimension and association-dependency readers whose block names pass a "*D"
 * check, collect the rest into the CadDocumentContext, flush its entity store, and bind dimensions
 * to blocks and xdata to application names. Protected hooks let subclasses change reading,
 * wrapping, sorting and versioning while load keeps the order of the passes.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDimensionBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdata;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.ICadObjectContainer;
import com.belvovio.comparison.internal.core.drawing.cad.impl.context.EntityFilter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.core.drawing.cad.impl.context.ReaderContext;
import com.belvovio.comparison.internal.core.drawing.cad.impl.functional.delegates.Converter;
import com.belvovio.comparison.internal.core.drawing.cad.impl.lang.TypeUtils;
import com.belvovio.comparison.internal.core.drawing.cad.impl.progress.ProgressListener;
import com.belvovio.comparison.internal.imaging.enumerables.EntityQuery;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.cad.dwg.reader.ObjectFactory;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadObject;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadObjectFactory;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CadEntityLoader {
	private CadObjectFactory recordSource;
	private CadDocumentContext database;
	private EntityFilter filter;
	/**
	 * Private with only a setter, so subclasses cannot read it; the base applyVersion and
	 * createFactory are what use it.
	 */
	private ObjectContext version;

	/**
	 * The object factory and entity filter come from the reader context; the database and object
	 * context are stored as given.
	 */
	public CadEntityLoader(ReaderContext c, CadDocumentContext database, ObjectContext version) {
		this.database = database;
		recordSource = c.getObjectFactory();
		filter = c.getEntityFilter();
		this.version = version;
	}

	public CadEntityLoader(CadObjectFactory recordSource, EntityFilter filter, CadDocumentContext database,
			ObjectContext version) {
		this.database = database;
		this.recordSource = recordSource;
		this.filter = filter;
		this.version = version;
	}

	/**
	 * Leaves every field null, so a subclass must set the record source, filter, database and
	 * version before calling load, because the default passes use all four.
	 */
	protected CadEntityLoader() {

	}

	protected final CadObjectFactory getRecordSource() {
		return recordSource;
	}

	protected final void setRecordSource(CadObjectFactory value) {
		recordSource = value;
	}

	protected final CadDocumentContext getDatabase() {
		return database;
	}

	protected final void setDatabase(CadDocumentContext value) {
		database = value;
	}

	protected final EntityFilter getFilter() {
		return filter;
	}

	protected final void setFilter(EntityFilter value) {
		filter = value;
	}

	protected final void setVersion(ObjectContext value) {
		version = value;
	}

	/**
	 * Order matters: the table is sorted before references are resolved, dimension objects are
	 * removed before collection so they never reach the database, and resolveEntities runs after
	 * collection and the flush.
	 */
	public final void load(ProgressListener progressListener) {
		CadObjectCollection table = new CadObjectCollection();
		readEntities(table, progressListener);
		prepareTable(table);
		resolveBlocks(table);
		linkEntities(table);
		removeDimensionBlocks(table);
		attachDatabase(table);
		getDatabase().getEntityStore().flush();
		resolveEntities(table);
	}

	/**
	 * Overridable hook; the default only renames repeated dimension block names.
	 */
	protected void resolveBlocks(CadObjectCollection objTable) {
		renameDuplicateBlocks(objTable);

	}

	// Dimension blocks ("*D" followed by a number) whose names repeat get new numbered names.
	private void renameDuplicateBlocks(CadObjectCollection objTable) {
		// Keeps block records whose block entity name is non-empty and starts with "*D"; every
		// later step here works only on this list.
		ItemList<CadBlockRecord> blocks;
		blocks = new EntityQuery<ObjectReaderBase>(ObjectReaderBase.class, objTable).ofType(CadBlockRecord.class)
				.where(new Converter<CadBlockRecord, Boolean>() {
					@Override
					public Boolean convert(CadBlockRecord rec) {
						return !StringUtils.isNullOrEmpty(rec.getBlockEntity().getName())
								&& StringUtils.startsWith(rec.getBlockEntity().getName(), "*D");
					}
				}).toList();

		// Groups the selected records by exact name so that repeated names can be found.
		Map<String, ItemList<CadBlockRecord>> duplicateBlocks = new HashMap<String, ItemList<CadBlockRecord>>();
		for (CadBlockRecord block : blocks) {
			String name = block.getBlockEntity().getName();
			if (null == duplicateBlocks.get(name)) {
				duplicateBlocks.put(name, new ItemList<CadBlockRecord>());
			}
			duplicateBlocks.get(name).add(block);
		}
		ItemList<CadBlockRecord> oldDimensionBlocks = new ItemList<CadBlockRecord>();
		// From each group with more than one record, only the record with the lowest handle is
		// taken for renaming; the others keep the shared name.
		for (Map.Entry<String, ItemList<CadBlockRecord>> keyValuePair : duplicateBlocks.entrySet()) {
			if (keyValuePair.getValue().size() > 1) {
				oldDimensionBlocks.addAll(
						new EntityQuery<CadBlockRecord>(CadBlockRecord.class, keyValuePair.getValue()).orderBy(
								new Comparator() {
									public int compareById(CadBlockRecord val, CadBlockRecord next) {
										return Long.compare(val.getHandle(), next.getHandle());
									}

									@Override
									public int compare(Object val, Object next) {
										return compareById((CadBlockRecord) val, (CadBlockRecord) next);
									}
								}).take(1).toList());
			}
		}

		// Sorting by handle makes the renaming order independent of the HashMap's iteration order.
		Collections.sort(oldDimensionBlocks, new Comparator() {
			public int compareById(CadBlockRecord val, CadBlockRecord next) {
				return Long.compare(val.getHandle(), next.getHandle());
			}

			@Override
			public int compare(Object val, Object next) {
				return compareById((CadBlockRecord) val, (CadBlockRecord) next);
			}
		});

		// Suffix of every selected name, duplicates included, found by removing "*D" and parsing
		// the rest. A name whose remainder is not an integer, such as "*DX", counts as suffix 0.
		ItemList<Integer> indices = new EntityQuery<CadBlockRecord>(CadBlockRecord.class, blocks)
				.select(new Converter<CadBlockRecord, String>() {
					public String nameOf(CadBlockRecord rec) {
						return rec.getBlockEntity().getName();
					}

					@Override
					public String convert(CadBlockRecord val) {
						return nameOf(val);
					}
				}).select(new Converter<String, Integer>() {
					public Integer parseSuffix(String name) {
						String suffix = name.replace("*D", "");
						try {
							return Integer.parseInt(suffix);
						} catch (NumberFormatException ignored) {
							return 0;
						}
					}

					@Override
					public Integer convert(String val) {
						return parseSuffix(val);
					}

				}).toList();

		// Distinct suffixes in first-seen order, then sorted ascending, so first() below returns
		// the smallest.
		ItemList<Integer> unique = new ItemList<Integer>();
		{
			Set<Integer> seen = new HashSet<Integer>();
			for (int i : indices) {
				if (seen.contains(i)) {
					continue;
				}
				seen.add(i);
				unique.add(i);
			}
		}
		Collections.sort(unique);
		// Renaming counts up from the smallest suffix, skipping suffixes in use, in handle order. Example: *D1, *D3 and *D3
		// with handles 0x20 and 0x30 give suffixes {1, 3}, so the 0x20 record becomes *D2.
		if (unique.size() > 0) {
			int index = new EntityQuery<Integer>(Integer.class, unique).first();
			Iterator<CadBlockRecord> iterator = oldDimensionBlocks.iterator();
			try {
				while (iterator.hasNext()) {
					CadBlockRecord dimensionBlock = iterator.next();
					// The counter is advanced before each check, so every new suffix is above the
					// smallest existing one. New names are not added to unique, but the counter
					// only grows, so no two renamed records share a suffix.
					do {
						++index;
					} while (unique.contains(index));
					dimensionBlock.getBlockEntity().setName(String.format("*D%d", index));
				}
			} finally {
				// The iterator is disposed only when it implements Disposable; the same pattern
				// closes every loop below.
				if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
					((Disposable) iterator).dispose();
				}
			}
		}
	}

	/**
	 * A null or empty block name leaves the dimension's block unchanged. Otherwise the block is
	 * looked up by name in the database's block table as it stands when resolveEntities runs.
	 */
	private void resolveDimensionBlock(CadDimensionBase dimension) {
		if (!StringUtils.isNullOrEmpty(dimension.getBlockName())) {
			dimension.setBlock(database.getBlockTable().get_Item(dimension.getBlockName()));
		}

	}

	private void resolveEntity(CadEntity entReader) {
		// type codes 20 to 26 are the dimension entities
		switch (entReader.getTypeCode()) {
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
			// Every reader with one of these codes must be a DimensionBaseHandler whose dimension
			// base is a CadDimensionBase. The casts throw otherwise, and resolveEntities does not
			// catch that.
			resolveDimensionBlock((CadDimensionBase) ((DimensionBaseHandler) entReader).getDimensionBase());
			break;
		default:
			break;
		}
	}

	/**
	 * Names each xdata entry after the application id its appHandle points to, when that handle
	 * resolves in the table to an AppIdEntryReader. Entries that are null, have no data or have no
	 * app handle are left unchanged.
	 */
	private void resolveXdata(CadObjectCollection objTable, ObjectReaderBase entity) {
		ICadObjectContainer container = entity.getContainer();
		if (container != null && container.getXdataContainer() != null
				&& container.getXdataContainer().getItems() != null) {
			Iterator<CadXdata> iterator = container.getXdataContainer().getItems().iterator();
			try {
				while (iterator.hasNext()) {
					CadXdata xdata = iterator.next();
					if (xdata == null || xdata.getData() == null || xdata.getData().size() <= 0) {
						continue;
					}
					// A runtime failure on one entry is dropped, so the remaining entries are
					// still named.
					try {
						CadHandleInfo handle = xdata.appHandle;
						if (handle != null) {
							ObjectReaderBase reader = objTable.findByHandle(handle.getValue());

							if (TypeUtils.isType(reader, AppIdEntryReader.class)) {
								xdata.setName(((AppIdEntryReader) reader).getLabel());
							}
						}
					} catch (RuntimeException e) {
					}
				}
			} finally {
				if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
					((Disposable) iterator).dispose();
				}
			}
		}

	}

	/**
	 * Dimension readers get their blocks bound, and every reader, dimension or not, gets its xdata
	 * names resolved.
	 */
	private void resolveEntities(CadObjectCollection objTable) {
		Iterator<ObjectReaderBase> iterator = objTable.iterator();
		try {
			while (iterator.hasNext()) {
				ObjectReaderBase entity = iterator.next();
				if (TypeUtils.isType(entity, CadEntity.class)) {
					resolveEntity((CadEntity) entity);
				}

				resolveXdata(objTable, entity);
			}
		} finally {
			if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

	}

	/**
	 * Progress is reported once per record before filtering, so skipped records still count. A
	 * failure while creating or reading one record drops only that record. Readers are gathered
	 * first and then added to the table in ascending sort-key order.
	 */
	protected void readEntities(CadObjectCollection table, ProgressListener progressListener) {
		ObjectFactory factory = createFactory();
		ItemList<ObjectReaderBase> entities = new ItemList<ObjectReaderBase>();
		for (CadObject record : getRecordSource()) {
			if (progressListener != null) {
				progressListener.onProgress();
			}
			try {
				if (!passesFilter(record.getHandle())) {
					continue;
				}

				ObjectReaderBase entity = factory.createObject(record.getObjectType(), version);
				// The factory returns null for object types it does not handle; those records are
				// skipped.
				if (entity == null) {
					continue;
				}

				applyVersion(entity);

				entity.setBitArray(record.getOwner());
				entity.setOffset(record.getOwnerHandle());
				entity.setHandle(record.getHandle());
				entity.setOwnerHandle(record.getLastHandle());
				entity.setSortKey(record.getFlags());
				entity.setName2(record.getName());
				ObjectReaderBase wrappedEntity = wrapEntity(entity);
				wrappedEntity.read();
				entities.add(wrappedEntity);
			} catch (RuntimeException e) {
			}
		}

		entities.sort(new Comparator() {
			public int compareSortKeys(ObjectReaderBase lhs, ObjectReaderBase rhs) {
				return Long.compare(lhs.getSortKey(), rhs.getSortKey());
			}

			@Override
			public int compare(Object lhs, Object rhs) {
				return compareSortKeys((ObjectReaderBase) lhs, (ObjectReaderBase) rhs);
			}
		});
		for (ObjectReaderBase entity : entities) {
			table.addOrReplace(entity);
		}
	}

	/**
	 * An inactive filter accepts every handle.
	 */
	protected boolean passesFilter(long handle) {
		return filter.isActive() ? filter.accepts(handle) : true;
	}

	protected ObjectReaderBase wrapEntity(ObjectReaderBase entity) {
		return entity;
	}

	protected void applyVersion(ObjectReaderBase entity) {
		entity.setVersion(version);
	}

	protected void prepareTable(CadObjectCollection table) {
		table.sortByHandle();
	}

	protected ObjectFactory createFactory() {
		return ObjectFactory.forVersion(version);
	}

	/**
	 * The handle index is built before any reader is given the table to resolve against. A reader
	 * that throws is skipped, and the rest still resolve.
	 */
	private void linkEntities(CadObjectCollection table) {
		table.initHandleIndex();
		Iterator<ObjectReaderBase> iterator = table.iterator();
		try {
			while (iterator.hasNext()) {
				ObjectReaderBase entity = iterator.next();
				try {
					entity.resolveReferences(table);
				} catch (RuntimeException e) {
				}
			}
		} finally {
			if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
	}

	/**
	 * Handles are gathered during iteration and removed afterward, so the table is not changed
	 * while its iterator is live. Dimension readers are tested on their CadDimensionBase block
	 * name (null when the base is not one), and AssocDependencyReader instances on their block
	 * table object's block name, both with StringUtils.containsAt(name, "*D", 5).
	 */
	protected void removeDimensionBlocks(CadObjectCollection table) {
		ItemList<Long> toRemove = new ItemList<Long>();
		Iterator<ObjectReaderBase> iterator = table.iterator();
		try {
			while (iterator.hasNext()) {
				ObjectReaderBase entity = iterator.next();
				try {
					if (TypeUtils.isType(entity, DimensionBaseHandler.class) && StringUtils
							.containsAt(
									(TypeUtils.tryCast(((DimensionBaseHandler) entity).getDimensionBase(),
											CadDimensionBase.class) != null)
													? TypeUtils
															.tryCast(((DimensionBaseHandler) entity).getDimensionBase(),
																	CadDimensionBase.class)
															.getBlockName()
													: null,
									"*D", (short) 5)) {
						toRemove.addItem(entity.getHandle());
					} else if (TypeUtils.isType(entity, AssocDependencyReader.class) && StringUtils.containsAt(
							((AssocDependencyReader) entity).getBlockTableObject().getBlockName(), "*D", (short) 5)) {
						toRemove.addItem(entity.getHandle());
					}
				} catch (RuntimeException e) {
				}
			}
		} finally {
			if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		Iterator<Long> handleIterator = toRemove.iterator();
		try {
			while (handleIterator.hasNext()) {
				table.removeByHandle(TypeUtils.cast(handleIterator.next(), long.class).longValue());
			}
		} finally {
			if (TypeUtils.isInstanceOf(handleIterator, Disposable.class)) {
				((Disposable) handleIterator).dispose();
			}
		}
	}

	/**
	 * Each reader adds its object to the database; a reader that throws is skipped and the rest
	 * still run.
	 */
	private void attachDatabase(CadObjectCollection table) {
		Iterator<ObjectReaderBase> iterator = table.iterator();
		try {
			while (iterator.hasNext()) {
				ObjectReaderBase entity = iterator.next();
				try {
					entity.collectInto(database);
				} catch (RuntimeException e) {
				}
			}
		} finally {
			if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
	}
}
