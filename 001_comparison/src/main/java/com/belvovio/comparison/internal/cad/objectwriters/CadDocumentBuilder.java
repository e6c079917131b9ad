/*
 * Turns the contents of a CadImage into records written through a RecordWriter. For each symbol
 * table header, block, owned object and block entity it asks a version-specific ObjectFactory for
 * a CadObjectWriter, gives it the parsed object handle, and collects it in one shared
 * LayerAndLineTypeTable. buildObjects then runs fixed passes over that table: reference
 * resolution, sorting, post-processing and finally writing. In the writing pass each writer writes
 * itself, is turned into an object by the reader context's object factory, and is handed to the
 * RecordWriter. The image's top-level entities and page markers never enter the table; they are
 * converted and written one at a time during that pass, using the table only to resolve
 * references. Most loops swallow a RuntimeException per item, so one bad object does not stop the
 * rest.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.context.ReaderContext;
import com.belvovio.comparison.internal.libs.drawing.cad.impl.documents.CadDocument;
import com.belvovio.comparison.internal.external.drawing.cad.core.exporting.ObjectFactory;
import com.belvovio.comparison.internal.external.libs.cad.engine.geometry.CadEntityImporter;
import com.belvovio.comparison.internal.c.a.cd.f.lookup.LookupTable;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadObjectFactory;
import com.belvovio.comparison.internal.cad.writer.handles.RecordWriter;
import com.belvovio.comparison.internal.c.a.cd.f.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBlockEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBlockNameEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadObjectBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadOwnedObjectBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.dictionary.CadDictionary;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadAppIdTableObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadBlockTableObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadDimensionStyleTable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadLayerTable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadLineTypeTableObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadStyleTableObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadUcsTableObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadViewTableObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadVportTableObject;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Arrays;
import java.util.Iterator;

public class CadDocumentBuilder {

	/**
	 * Taken from the reader context; converts each written CadObjectWriter into the object passed
	 * to RecordWriter.writeEntity.
	 */
	private CadObjectFactory ownerResolver;
	private CadImage cadImage;
	private ObjectContext loadOptions;
	/**
	 * Created lazily by getFactory from the load options' version and then reused for every
	 * writer.
	 */
	private ObjectFactory factory;
	/**
	 * Receives the header, every entity and the final sort; created once in the public
	 * constructor.
	 */
	private RecordWriter writer;

	public CadDocumentBuilder(CadImage cadImage, CadBitStream toStream, ReaderContext context, LookupTable handleMap, ObjectContext loadOptions) {
		this.cadImage = cadImage;
		ownerResolver = context.getObjectFactory();
		this.loadOptions = loadOptions;
		// Must come after loadOptions is assigned, because getFactory reads
		// loadOptions.getVersion() on its first call.
		writer = getFactory().createRecordWriter(loadOptions, toStream, context.getObjectFactory(), context.getHandleMap(), handleMap);
	}

	/**
	 * Leaves every field null, so any method that reads cadImage, loadOptions or writer fails
	 * unless they are set some other way.
	 */
	protected CadDocumentBuilder() {

	}

	/**
	 * Order matters: references are resolved before the table is sorted, post-processing runs over
	 * the sorted table, and writing comes last, once every writer has been linked.
	 */
	public final void buildObjects() {
		// One table instance is shared by all five passes; only writers added during addObjects
		// are resolved, linked and written from it.
		LayerAndLineTypeTable layerAndLineTypeTable = new LayerAndLineTypeTable();
		addObjects(layerAndLineTypeTable);
		applyEntities(layerAndLineTypeTable);
		finalizeList(layerAndLineTypeTable);
		linkEntities(layerAndLineTypeTable);
		renderEntities(layerAndLineTypeTable);
	}

	/**
	 * Fills the table in four groups: symbol table headers, block headers with their end markers,
	 * owned objects, and finally the entities inside ordinary blocks.
	 */
	protected void addObjects(LayerAndLineTypeTable layerAndLineTypeTable) {
		ObjectFactory of = this.getFactory();

		this.addTables(layerAndLineTypeTable, of);

		this.addBlockEntities(layerAndLineTypeTable, of);

		Iterator<CadOwnedObjectBase> objIter = this.collectOwnedObjects().iterator();
		try {
			while (objIter.hasNext()) {
				CadOwnedObjectBase obj = objIter.next();
				// Each object is guarded on its own, so a failure leaves that object without a
				// writer in the table while the loop goes on.
				try {
					// Each writer gets a fresh empty CadBitStream; a null result means the factory
					// has no writer for this type name, and the object is skipped.
					CadObjectWriter reader = of.createWriter(obj.getTypeName(), obj, new CadBitStream(), this.loadOptions);
					if (reader == null) {
						continue;
					}
					reader.setHandle(HandleParser.parse(obj.getObjectHandle(), 16));
					layerAndLineTypeTable.addEntity(reader);
				} catch (RuntimeException error) {
				}
			}
		} finally {
			// Runs even if the loop throws; the iterator is disposed only when it implements
			// Disposable.
			if (TypeUtils.isInstance(objIter, Disposable.class)) {
				((Disposable) objIter).dispose();
			}
		}

		this.addBlockContents(layerAndLineTypeTable, of);
	}

	/**
	 * Adds a writer for each non-null block header and, when present, its end-block marker, each
	 * under its own handle. There is no per-item catch here, so an exception leaves addObjects and
	 * buildObjects.
	 */
	private void addBlockEntities(LayerAndLineTypeTable layerAndLineTypeTable, ObjectFactory of) {
		Iterator<CadBlockEntity> blocksIter = this.cadImage.getBlockDictionaryRaw().getValues().iterator();
		while (blocksIter.hasNext()) {
			CadBlockEntity block = blocksIter.next();
			if (block == null) {
				continue;
			}
			CadObjectWriter blockReader = of.createEntityWriter(new CadBitStream(), block, this.loadOptions);
			blockReader.setHandle(HandleParser.parse(block.getBlockHandle(), 16));
			layerAndLineTypeTable.addEntity(blockReader);

			// A block without an end marker gets only its header writer.
			if (block.getCadEndBlockNameEntity() == null) {
				continue;
			}

			CadObjectWriter blockEndReader = of.createEntityWriter(new CadBitStream(),
					(CadBlockNameEntity) block.getCadEndBlockNameEntity(), this.loadOptions);
			blockEndReader.setHandle(HandleParser.parse(block.getCadEndBlockNameEntity().getObjectHandle(), 16));
			layerAndLineTypeTable.addEntity(blockEndReader);
		}
	}

	/**
	 * Adds writers for the entities stored inside each block, plus their direct children, skipping
	 * the two space blocks.
	 */
	private void addBlockContents(LayerAndLineTypeTable layerAndLineTypeTable, ObjectFactory of) {
		Iterator<CadBlockEntity> blocksIter = this.cadImage.getBlockDictionaryRaw().getValues().iterator();
		try {
			while (blocksIter.hasNext()) {
				CadBlockEntity block = blocksIter.next();
				if (block == null) {
					continue;
				}

				final String PAPER_SPACE = "paper_space";
				final String MODEL_SPACE = "model_space";

				// The name is normalized before comparison; paper_space is matched with isNamed
				// and model_space with isNamedIgnoreCase, and a matching block contributes no
				// entities here.
				String blockName = StringUtils.normalize(block.getName());
				if (StringUtils.isNamed(blockName, PAPER_SPACE) || StringUtils.isNamedIgnoreCase(blockName, MODEL_SPACE)) {
					continue;
				}

				for (CadEntityBase entity : block.getEntities()) {
					try {
						CadObjectWriter entityReader = of.createWriter(entity.getTypeName(), entity,
								new CadBitStream(), this.loadOptions);
						if (entityReader == null) {
							continue;
						}

						entityReader.setHandle(HandleParser.parse(entity.getObjectHandle(), 16));
						layerAndLineTypeTable.addEntity(entityReader);
						// addChildEntities has no catch of its own, so a failing child stops the
						// remaining children of this entity and is swallowed by the catch below;
						// writers already added stay in the table.
						this.addChildEntities(entity, layerAndLineTypeTable, of);
					} catch (RuntimeException ex) {
					}
				}
			}
		} finally {
			if (TypeUtils.isInstance(blocksIter, Disposable.class)) {
				((Disposable) blocksIter).dispose();
			}
		}
	}

	/**
	 * Adds one header writer per symbol table whose group codes are initialised; each header is a
	 * new table object carrying only the source handle. Block, line type, UCS, viewport and
	 * dimension style headers go through createEntityWriter; layer, style, view and AppId headers
	 * through createTableWriter. Nothing is caught here, so a failure aborts addObjects.
	 */
	private void addTables(LayerAndLineTypeTable layerAndLineTypeTable, ObjectFactory of) {
		if (this.cadImage.getBlocksTables().getCadSymbolTableGroupCodes().isInit()) {
			CadBlockTableObject blockTable = new CadBlockTableObject();
			blockTable.setObjectHandle(this.cadImage.getBlocksTables().getCadSymbolTableGroupCodes().getObjectHandle());
			CadObjectWriter btReader = of.createEntityWriter(new CadBitStream(), blockTable, this.loadOptions);
			btReader.setHandle(HandleParser.parse(blockTable.getObjectHandle(), 16));
			layerAndLineTypeTable.addEntity(btReader);
		}

		if (this.cadImage.getLayers().getCadSymbolTableGroupCodes().isInit()) {
			CadLayerTable layerTable = new CadLayerTable();
			layerTable.setObjectHandle(this.cadImage.getLayers().getCadSymbolTableGroupCodes().getObjectHandle());
			// Only the layer table header also copies the hard and soft owner from the source
			// group codes.
			layerTable.setHardOwner(this.cadImage.getLayers().getCadSymbolTableGroupCodes().getHardOwner());
			layerTable.setSoftOwner(this.cadImage.getLayers().getCadSymbolTableGroupCodes().getSoftOwner());
			CadObjectWriter ltReader = of.createTableWriter(new CadBitStream(), layerTable, this.loadOptions);
			ltReader.setHandle(HandleParser.parse(layerTable.getObjectHandle(), 16));
			layerAndLineTypeTable.addEntity(ltReader);
		}

		if (this.cadImage.getStyles().getCadSymbolTableGroupCodes().isInit()) {
			CadStyleTableObject styleTalbe = new CadStyleTableObject();
			styleTalbe.setObjectHandle(this.cadImage.getStyles().getCadSymbolTableGroupCodes().getObjectHandle());
			CadObjectWriter stReader = of.createTableWriter(new CadBitStream(), styleTalbe, this.loadOptions);
			stReader.setHandle(HandleParser.parse(styleTalbe.getObjectHandle(), 16));
			layerAndLineTypeTable.addEntity(stReader);
		}

		if (this.cadImage.getLineTypes().getCadSymbolTableGroupCodes().isInit()) {
			CadLineTypeTableObject ltTable = new CadLineTypeTableObject();
			ltTable.setObjectHandle(this.cadImage.getLineTypes().getCadSymbolTableGroupCodes().getObjectHandle());
			CadObjectWriter ltReader = of.createEntityWriter(new CadBitStream(), ltTable, this.loadOptions);
			ltReader.setHandle(HandleParser.parse(ltTable.getObjectHandle(), 16));
			layerAndLineTypeTable.addEntity(ltReader);
		}

		if (this.cadImage.getViews().getCadSymbolTableGroupCodes().isInit()) {
			CadViewTableObject viewTable = new CadViewTableObject();
			viewTable.setObjectHandle(this.cadImage.getViews().getCadSymbolTableGroupCodes().getObjectHandle());
			CadObjectWriter vtReader = of.createTableWriter(new CadBitStream(), viewTable, this.loadOptions);
			vtReader.setHandle(HandleParser.parse(viewTable.getObjectHandle(), 16));
			layerAndLineTypeTable.addEntity(vtReader);
		}

		if (this.cadImage.getUCSs().getCadSymbolTableGroupCodes().isInit()) {
			CadUcsTableObject ucsTable = new CadUcsTableObject();
			ucsTable.setObjectHandle(this.cadImage.getUCSs().getCadSymbolTableGroupCodes().getObjectHandle());
			CadObjectWriter ucsReader = of.createEntityWriter(new CadBitStream(), ucsTable, this.loadOptions);
			ucsReader.setHandle(HandleParser.parse(ucsTable.getObjectHandle(), 16));
			layerAndLineTypeTable.addEntity(ucsReader);
		}

		if (this.cadImage.getViewPorts().getCadSymbolTableGroupCodes().isInit()) {
			CadVportTableObject vportTable = new CadVportTableObject();
			vportTable.setObjectHandle(this.cadImage.getViewPorts().getCadSymbolTableGroupCodes().getObjectHandle());
			CadObjectWriter vportReader = of.createEntityWriter(new CadBitStream(), vportTable, this.loadOptions);
			vportReader.setHandle(HandleParser.parse(vportTable.getObjectHandle(), 16));
			layerAndLineTypeTable.addEntity(vportReader);
		}

		if (this.cadImage.getAppIdTables().getCadSymbolTableGroupCodes().isInit()) {
			CadAppIdTableObject appIdTable = new CadAppIdTableObject();
			appIdTable.setObjectHandle(this.cadImage.getAppIdTables().getCadSymbolTableGroupCodes().getObjectHandle());
			CadObjectWriter appidReader = of.createTableWriter(new CadBitStream(), appIdTable, this.loadOptions);
			appidReader.setHandle(HandleParser.parse(appIdTable.getObjectHandle(), 16));
			layerAndLineTypeTable.addEntity(appidReader);
		}

		if (this.cadImage.getDimensionStyles().getCadSymbolTableGroupCodes().isInit()) {
			CadDimensionStyleTable dimstyleTable = new CadDimensionStyleTable();
			dimstyleTable.setObjectHandle(this.cadImage.getDimensionStyles().getCadSymbolTableGroupCodes().getObjectHandle());
			CadObjectWriter dimstyleReader = of.createEntityWriter(new CadBitStream(), dimstyleTable, this.loadOptions);
			dimstyleReader.setHandle(HandleParser.parse(dimstyleTable.getObjectHandle(), 16));
			layerAndLineTypeTable.addEntity(dimstyleReader);
		}
	}

	/**
	 * Visits direct children only; grandchildren are not reached from here.
	 */
	private void addChildEntities(CadEntityBase entity, LayerAndLineTypeTable layerAndLineTypeTable, ObjectFactory of) {
		Iterator<CadEntityBase> childrenIter = entity.getChildren().iterator();
		try {
			while (childrenIter.hasNext()) {
				CadEntityBase childEntity = childrenIter.next();
				CadObjectWriter childEntityReader = of.createWriter(childEntity.getTypeName(), childEntity, new CadBitStream(), this.loadOptions);
				if (childEntityReader == null) {
					continue;
				}

				childEntityReader.setHandle(HandleParser.parse(childEntity.getObjectHandle(), 16));
				layerAndLineTypeTable.addEntity(childEntityReader);
			}
		} finally {
			if (TypeUtils.isInstance(childrenIter, Disposable.class)) {
				((Disposable) childrenIter).dispose();
			}
		}
	}

	/**
	 * Resolves references for every writer except those with type code 49, which are deferred to
	 * the end of renderEntities. This runs before sorting, against the full table built by
	 * addObjects.
	 */
	protected void applyEntities(LayerAndLineTypeTable layerAndLineTypeTable) {
		com.belvovio.comparison.internal.imaging.enumerables.EntityQuery<CadObjectWriter> query = new com.belvovio.comparison.internal.imaging.enumerables.EntityQuery<CadObjectWriter>(CadObjectWriter.class, layerAndLineTypeTable);
		// The anonymous Converter serves as the where predicate: convert casts its argument and
		// returns the Boolean from accepts.
		Iterator iterator = query.where(new com.belvovio.comparison.internal.c.a.cd.f.functional.VertexTransformer.Converter() {
			public Boolean accepts(CadObjectWriter x) {
				return !(x.getTypeCode() == 49);
			}

			@Override
			public Object convert(Object value) {
				return accepts((CadObjectWriter) value);
			}

		}).asIterable().iterator();

		try {
			while (iterator.hasNext()) {
				CadObjectWriter entity = (CadObjectWriter) iterator.next();
				try {
					// Failures are swallowed per writer, so an unresolved writer is still
					// post-processed and written in later passes.
					entity.resolveReferences(layerAndLineTypeTable);
				} catch (RuntimeException ex) {
				}
			}
		} finally {
			if (TypeUtils.isInstance(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
	}

	/**
	 * Writes in four stages: the header; each writer without type code 49 in sorted order; the
	 * image's entities and page markers, each converted and written at once; then the type-49
	 * writers. sortAndComputeDeltas runs once at the end.
	 */
	protected void renderEntities(LayerAndLineTypeTable layerAndLineTypeTable) {
		writer.writeHeader();

		com.belvovio.comparison.internal.imaging.enumerables.EntityQuery<CadObjectWriter> query = new com.belvovio.comparison.internal.imaging.enumerables.EntityQuery<CadObjectWriter>(CadObjectWriter.class, layerAndLineTypeTable);
		Iterator iterator = query.where(new com.belvovio.comparison.internal.c.a.cd.f.functional.VertexTransformer.Converter() {

			public Boolean accepts(CadObjectWriter x) {
				return !(x.getTypeCode() == 49);
			}

			@Override
			public Object convert(Object value) {
				return accepts((CadObjectWriter) value);
			}

		}).asIterable().iterator();

		try {
			while (iterator.hasNext()) {
				CadObjectWriter entity = (CadObjectWriter) iterator.next();
				try {
					// The writer writes itself before ownerResolver converts it; if either step
					// throws, nothing for this entity reaches the RecordWriter.
					entity.write();
					writer.writeEntity(ownerResolver.createObject(entity));
				} catch (RuntimeException ex) {
				}
			}
		} finally {
			if (TypeUtils.isInstance(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		// These entities are not added to layerAndLineTypeTable; addEntityTree only reads it to
		// resolve and post-process.
		for (CadEntityBase entity : this.cadImage.entities) {
			this.addEntityTree(layerAndLineTypeTable, entity);
		}

		// Each page marker is first imported as an entity, then written like a top-level entity
		// together with its children.
		for (CadDocument entityObject : this.cadImage.pageMarkers) {
			this.addEntityByRef(layerAndLineTypeTable, entityObject);
		}

		// Writers with type code 49 are resolved and written last, after the image's entities.
		com.belvovio.comparison.internal.imaging.enumerables.EntityQuery<CadObjectWriter> query3 = new com.belvovio.comparison.internal.imaging.enumerables.EntityQuery<CadObjectWriter>(CadObjectWriter.class, layerAndLineTypeTable);
		Iterator iterator3 = query3.where(new com.belvovio.comparison.internal.c.a.cd.f.functional.VertexTransformer.Converter() {

			public Boolean accepts(CadObjectWriter x) {
				return x.getTypeCode() == 49;
			}

			@Override
			public Object convert(Object value) {
				return accepts((CadObjectWriter) value);
			}

		}).asIterable().iterator();
		try {
			while (iterator3.hasNext()) {
				CadObjectWriter entity = (CadObjectWriter) iterator3.next();
				try {
					entity.resolveReferences(layerAndLineTypeTable);
					entity.write();
					writer.writeEntity(ownerResolver.createObject(entity));
				} catch (RuntimeException ex) {
				}
			}
		} finally {
			if (TypeUtils.isInstance(iterator3, Disposable.class)) {
				((Disposable) iterator3).dispose();
			}
		}

		// Called only after every entity, including the type-49 writers, has been handed to the
		// RecordWriter.
		writer.sortAndComputeDeltas();
	}

	/**
	 * Sorts the table in place, so linkEntities and renderEntities both see the sorted order.
	 */
	protected void finalizeList(LayerAndLineTypeTable layerAndLineTypeTable) {
		layerAndLineTypeTable.sortEntities();
	}

	/**
	 * Calls postProcess on every writer, type-49 ones included, in the order left by finalizeList;
	 * failures are swallowed per writer.
	 */
	protected void linkEntities(LayerAndLineTypeTable layerAndLineTypeTable) {
		Iterator<CadObjectWriter> iterator = layerAndLineTypeTable.iterator();
		try {
			while (true) {
				if (!(iterator.hasNext())) {
					break;
				}
				CadObjectWriter entity = iterator.next();
				try {
					entity.postProcess(layerAndLineTypeTable);
				} catch (RuntimeException ex) {
				}
			}
		} finally {
			if (TypeUtils.isInstance(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
	}

	/**
	 * The factory depends only on the load options' version, so it is built once and reused for
	 * every later writer.
	 */
	private ObjectFactory getFactory() {
		if (this.factory == null) {
			this.factory = ObjectFactory.forVersion(this.loadOptions.getVersion());
		}
		return this.factory;
	}

	/**
	 * Gathers every object that needs a writer: all top-level objects, the direct children of
	 * non-empty dictionaries, and the records of the AppId, block, viewport, layer, style,
	 * dimension style, UCS, line type and view tables. Entries are appended with no duplicate
	 * check.
	 */
	private CadCollection<CadOwnedObjectBase> collectOwnedObjects() {
		ItemList objects = new ItemList<>();
		objects.addAll(Arrays.asList(this.cadImage.getObjects()));

		// Only dictionaries are expanded, and only one level deep; children of other objects are
		// not collected.
		for (CadBaseObject obj : this.cadImage.getObjects()) {
			if (TypeUtils.isInstanceOf(obj, CadDictionary.class) &&
					obj.getChildObjectList().size() > 0) {
				Iterator<CadObjectBase> childObjIter = obj.getChildObjectList().iterator();
				try {
					while (childObjIter.hasNext()) {
						objects.add((CadBaseObject) childObjIter.next());
					}
				} finally {
					if (TypeUtils.isInstance(childObjIter, Disposable.class)) {
						((Disposable) childObjIter).dispose();
					}
				}
			}
		}

		Iterator<CadAppIdTableObject> appIdObjIter = this.cadImage.getAppIdTables().getValuesTyped().iterator();
		try {
			while (appIdObjIter.hasNext()) {
				objects.add((CadAppIdTableObject) appIdObjIter.next());
			}
		} finally {
			if (TypeUtils.isInstance(appIdObjIter, Disposable.class)) {
				((Disposable) appIdObjIter).dispose();
			}
		}

		Iterator<CadBlockTableObject> blockTableIter = this.cadImage.getBlocksTables().iterator();
		while (blockTableIter.hasNext()) {
			objects.add((CadBlockTableObject) blockTableIter.next());
		}

		Iterator<CadVportTableObject> viewportIter = this.cadImage.getViewPorts().iterator();
		while (viewportIter.hasNext()) {
			objects.add((CadVportTableObject) viewportIter.next());
		}

		Iterator<CadLayerTable> layersIter = this.cadImage.getLayers().iterator();
		while (layersIter.hasNext()) {
			objects.add((CadLayerTable) layersIter.next());
		}

		Iterator<CadStyleTableObject> stylesIter = this.cadImage.getStyles().iterator();
		while (stylesIter.hasNext()) {
			objects.add((CadStyleTableObject) stylesIter.next());
		}

		Iterator<CadDimensionStyleTable> dimStyleObjIter = this.cadImage.getDimensionStyles().getValues().iterator();

		try {
			while (dimStyleObjIter.hasNext()) {
				objects.add((CadDimensionStyleTable) dimStyleObjIter.next());
			}
		} finally {
			if (TypeUtils.isInstance(dimStyleObjIter, Disposable.class)) {
				((Disposable) dimStyleObjIter).dispose();
			}
		}

		Iterator<CadUcsTableObject> ucsTableIter = this.cadImage.getUCSs().iterator();
		while (ucsTableIter.hasNext()) {
			objects.add((CadUcsTableObject) ucsTableIter.next());
		}

		Iterator<CadLineTypeTableObject> lineTypesIter = this.cadImage.getLineTypes().getValues().iterator();
		try {
			while (lineTypesIter.hasNext()) {
				objects.add((CadLineTypeTableObject) lineTypesIter.next());
			}
		} finally {
			if (TypeUtils.isInstance(lineTypesIter, Disposable.class)) {
				((Disposable) lineTypesIter).dispose();
			}
		}

		Iterator<CadViewTableObject> viewTableIter = this.cadImage.getViews().iterator();
		while (viewTableIter.hasNext()) {
			objects.add((CadViewTableObject) viewTableIter.next());
		}

		// The raw ItemList is returned as the typed collection, and addObjects iterates it as
		// CadOwnedObjectBase items.
		return objects;
	}

	/**
	 * Writes one entity and then its children depth-first, parent before child. A null writer
	 * skips the entity and its whole subtree. Each child recursion has its own catch, so a failing
	 * child does not stop its siblings, but a failure on the parent before the loop drops all of
	 * its children.
	 */
	private void addEntityTree(LayerAndLineTypeTable layerAndLineTypeTable, CadEntityBase entity) {
		ObjectFactory of = this.getFactory();

		try {
			CadObjectWriter entityReader = of.createWriter(entity.getTypeName(), entity,
					new CadBitStream(), this.loadOptions);

			if (entityReader == null) {
				return;
			}

			entityReader.setHandle(HandleParser.parse(entity.getObjectHandle(), 16));
			// Unlike writers in the table, this one is resolved, post-processed and written
			// immediately, in that order, against the already linked table.
			entityReader.resolveReferences(layerAndLineTypeTable);
			entityReader.postProcess(layerAndLineTypeTable);
			entityReader.write();

			writer.writeEntity(ownerResolver.createObject(entityReader));

			Iterator<CadEntityBase> iter = entity.getChildren().iterator();

			try {
				while (iter.hasNext()) {
					CadEntityBase entityType = iter.next();
					this.addEntityTree(layerAndLineTypeTable, entityType);
				}
			} finally {
				if (TypeUtils.isInstance(iter, Disposable.class)) {
					((Disposable) iter).dispose();
				}
			}
		} catch (RuntimeException re) {
		}
	}

	/**
	 * Imports the page marker as an entity from the image and passes it on to addEntityTree.
	 */
	private void addEntityByRef(LayerAndLineTypeTable layerAndLineTypeTable, CadDocument entityObject) {
		this.addEntityTree(layerAndLineTypeTable, CadEntityImporter.importEntity(this.cadImage, entityObject));
	}
}
