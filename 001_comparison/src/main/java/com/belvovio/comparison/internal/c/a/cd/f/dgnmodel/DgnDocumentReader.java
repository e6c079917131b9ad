/*
 * Parses a DGN-style compound document into a RenderContext. readDocument loads the stream file
 * and its cells into the static modelData, reads header values at fixed offsets, collects model
 * details and infos, then indexes every element byte block into a Tree and parses each indexed
 * element into a typed record grouped by model index. Indexing runs through indexElements,
 * readElementRecords, readElementChain and readElementEntry, which walk raw byte arrays one entry
 * at a time. For each entry they store its start offset, header and descriptor in a DrawingState
 * tag on a TreeNode, and entries announced as a chain become children of the entry that announced
 * them. buildElementMap later revisits those nodes, and readElement re-reads each entry's bytes
 * from the stored offset, so indexElements must build the tree first. All state is static, so each
 * readDocument call replaces the data from the previous call.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dgnmodel;

import com.belvovio.comparison.internal.imaging.Quadruple;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.util.KeyIndex;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.DocumentInfo;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.LongChunk;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.ArrayChunkB;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.LongChunkB;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.ArrayChunkD;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.LongChunkD;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.LongChunkE;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.linestyle.StyleRecord;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.ObjectListRecord;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RefListRecord;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.EntityListRecord;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.OwnerListRecord;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.SimpleListRecord;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.BlockListRecord;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.CollectionRecord;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.DictListRecord;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.SetRecord;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.Measurement;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.GroupListRecord;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.LayoutListRecord;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.ArrayBlockRecord;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.DrawingState;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RenderContext;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.PenRecord;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.BrushRecord;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.ClipRecord;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.LineStyleRecord;
import com.belvovio.comparison.internal.geometry.records.ShapeLineFormat;
import com.belvovio.comparison.internal.geometry.records.DrawingFormat;
import com.belvovio.comparison.internal.geometry.records.FillSettings;
import com.belvovio.comparison.internal.geometry.records.ShapeEffects;
import com.belvovio.comparison.internal.geometry.records.ShapeDescriptor;
import com.belvovio.comparison.internal.geometry.records.Point3DInfo;
import com.belvovio.comparison.internal.geometry.records.Viewport;
import com.belvovio.comparison.internal.geometry.records.ObjectHeader;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.records.IndexRangeRecord;
import com.belvovio.comparison.internal.geometry.records.Section;
import com.belvovio.comparison.internal.geometry.records.PathRecord;
import com.belvovio.comparison.internal.geometry.records.Path3DRecord;
import com.belvovio.comparison.internal.geometry.records.IHeaderHolder;
import com.belvovio.comparison.internal.geometry.records.RecordEntry;
import com.belvovio.comparison.internal.geometry.records.PairedRecordA;
import com.belvovio.comparison.internal.geometry.records.EntryTableA;
import com.belvovio.comparison.internal.geometry.records.EntryTableB;
import com.belvovio.comparison.internal.geometry.records.TransformInfo;
import com.belvovio.comparison.internal.geometry.records.DrawingCanvas;
import com.belvovio.comparison.internal.geometry.records.PointArrayRecord;
import com.belvovio.comparison.internal.geometry.records.PolygonRecord;
import com.belvovio.comparison.internal.geometry.records.PolyPolygonRecord;
import com.belvovio.comparison.internal.geometry.records.DocumentRecord2;
import com.belvovio.comparison.internal.geometry.records.ComparisonRecord;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.records.PolyPolygonRecord2;
import com.belvovio.comparison.internal.geometry.records.MeshDataBlock;
import com.belvovio.comparison.internal.geometry.records.MeshInfoBlock;
import com.belvovio.comparison.internal.geometry.records.MeshBlockWithEntries;
import com.belvovio.comparison.internal.geometry.records.IndexedBlock;
import com.belvovio.comparison.internal.geometry.records.InfoMeshObject;
import com.belvovio.comparison.internal.geometry.records.InfoMeshGroup;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.records.LayoutNode;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.records.BorderStyleConverter;
import com.belvovio.comparison.internal.geometry.records.LayoutRecord2;
import com.belvovio.comparison.internal.geometry.records.ShapeRecord;
import com.belvovio.comparison.internal.geometry.records.HeaderRecord;
import com.belvovio.comparison.internal.geometry.records.ContainerRecord;
import com.belvovio.comparison.internal.geometry.records.PageRecord;
import com.belvovio.comparison.internal.geometry.records.DoubleArrayRecord;
import com.belvovio.comparison.internal.geometry.records.LongPairArrayRecord;
import com.belvovio.comparison.internal.geometry.records.HeaderRecord2;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.records.HeaderRecord3;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.records.Action;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.records.ActionCollection;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.records.ItemList;
import com.belvovio.comparison.internal.geometry.records.ComplexRecord;
import com.belvovio.comparison.internal.geometry.records.TransformedRecord2;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.records.ItemListRecord;
import com.belvovio.comparison.internal.geometry.records.PaletteTable;
import com.belvovio.comparison.internal.geometry.records.PictureFrame;
import com.belvovio.comparison.internal.geometry.records.PictureFrameSimple;
import com.belvovio.comparison.internal.geometry.records.ShapeTransform;
import com.belvovio.comparison.internal.geometry.records.ObjectList;
import com.belvovio.comparison.internal.geometry.records.ObjectListB;
import com.belvovio.comparison.internal.geometry.records.SizedByteArrayRecord2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.runtime.SeekableStream;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.runtime.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.v8.model.tree.Tree;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.v8.model.tree.TreeNode;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.shaded.vendor.cad.platform.streams.CompoundFileReader;

import java.util.Iterator;

public class DgnDocumentReader
{
	/**
	 * Holds the loaded stream items. loadStreams and indexElements walk all count items, while
	 * readHeader, initTree and readElement only ever address items[0].
	 */
	public static ItemListRecord modelData = new ItemListRecord();
	/**
	 * Element index that initTree creates and indexElements fills. It is null until indexElements
	 * first runs, so buildElementMap depends on that order.
	 */
	private static Tree tree;
	/**
	 * Top node named "0". It is the only node added directly to tree, so the top-level loop in
	 * buildElementMap starts its recursion from here.
	 */
	private static TreeNode rootNode;
	/**
	 * Category names whose positions 0, 1 and 2 select the extras, graphics or controls array in
	 * readElement. The same strings are stored as DrawingState names during indexing.
	 */
	private static final KeyIndex categories;

	/**
	 * Appends one item to modelData, labels it "StreamFile_" plus its zero-based index, and fills
	 * it with loadAll and then loadCells. For example, it becomes StreamFile_0 when count goes
	 * from 0 to 1. It then extracts attribute elements for every item.
	 */
	public static void loadStreams(InputSource2 inputFile, ResourceStore loader)
	{
		// Grow the item array by one slot for the new stream file
		modelData.count++;
		{
			// ArrayUtils.resize takes an array holder so that it can swap in the resized array;
			// the result is read back from itemsHolder[0] and stored in modelData.items.
			DrawingFormat[][] itemsHolder = new DrawingFormat[][] { modelData.items };
			ArrayUtils.resize(itemsHolder, modelData.count);
			modelData.items = itemsHolder[0];
		}

		int i = modelData.count - 1;
		modelData.items[modelData.count - 1].label = StringUtils.format("StreamFile_{0}", new Object[] { Integer.valueOf(i) });

		{
			// The loader fills the single-element holder. copyTo then writes its result into the
			// slot in modelData.items, whether the loader replaced the holder element or changed
			// it in place.
			DrawingFormat[] formatHolder = new DrawingFormat[] { modelData.items[modelData.count - 1] };
			DgnLoader.loadAll(formatHolder, loader);
			formatHolder[0].copyTo(modelData.items[modelData.count - 1]);
		}

		{
			DrawingFormat[] formatHolder = new DrawingFormat[] { modelData.items[modelData.count - 1] };
			// loadCells works on the item as loadAll left it, because the result of loadAll is
			// copied back into the slot first.
			DgnLoader.loadCells(formatHolder, loader);
			formatHolder[0].copyTo(modelData.items[modelData.count - 1]);
		}

		// Extraction covers every item, including items added by earlier calls, not only the new
		// one. For each of the first mode children it passes control attributes and then graphic
		// attributes, with the item label, child index k and attribute index n.
		for (int j = 0; j < modelData.count; j++)
		{
			for (int k = 0; k < modelData.items[j].mode; k++)
			{
				for (int n = 0; n < modelData.items[j].children[k].controlAttrCount; n++)
				{
					DgnLoader.extractElements(modelData.items[j].label, "ControlAttributes", k, n, modelData.items[j].children[k].controlAttrs[n].copy(), loader);
				}

				for (int n = 0; n < modelData.items[j].children[k].graphicAttrCount; n++)
				{
					DgnLoader.extractElements(modelData.items[j].label, "GraphicAttributes", k, n, modelData.items[j].children[k].graphicAttrs[n].copy(), loader);
				}
			}
		}
	}

	/**
	 * Runs the whole parse in a fixed order and packs the six results into one RenderContext.
	 */
	public static RenderContext readDocument(InputSource2 inputFile, ResourceStore loader)
	{
		DgnCompoundReader.loadPropertySets();

		// Replacing modelData drops items from earlier calls before loadStreams appends the stream
		// for this call.
		modelData = new ItemListRecord();
		loadStreams(inputFile, loader);
		// readHeader writes into modelData.items[0], so it must follow loadStreams, which creates
		// that item.
		Measurement measurement = readHeader(loader);

		DgnModelLoader.saveModelIndex(loader);

		com.belvovio.comparison.internal.shaded.vendor.cad.platform.collections.generic.GenericList details = DgnModelLoader.listModelDetails();
		DocumentInfo docInfo = DgnCompoundReader.createProperties();

		TransformInfo transform = DgnModelLoader.readModelIndex(loader);
		com.belvovio.comparison.internal.shaded.vendor.cad.platform.collections.generic.GenericList infos = DgnModelLoader.listModelInfos();

		// indexElements rebuilds tree, which buildElementMap on the next line walks. Swapping the
		// two calls would leave buildElementMap on a missing tree or one from an earlier call.
		indexElements();
		com.belvovio.comparison.internal.collections3.Dictionary2<Integer, com.belvovio.comparison.internal.shaded.vendor.cad.platform.collections.generic.GenericList<IHeaderHolder>> elementMap = buildElementMap();

		RenderContext context = new RenderContext();
		context.setPageSetup(docInfo);
		context.setPrintOptions(measurement);
		context.setLineStyle(transform);
		context.setLayers(details);
		context.setShapes(infos);
		context.setImages(elementMap);
		return context;
	}

	/**
	 * Reads the "Dgn~H" stream as a compound file. Four seek-and-read pairs each store one value
	 * in modelData.items[0] and the value right after it in the returned Measurement.
	 */
	private static Measurement readHeader(ResourceStore loader)
	{
		MemoryStream headerStream = loader.openStream("Dgn~H");
		// The nested try/finally blocks dispose the reader, root stream, compound reader and
		// memory stream in reverse order of opening, including when a read throws.
		try
		{
			CompoundFileReader headerCfr = new CompoundFileReader(headerStream);
			try
			{
				InputSource2 rootStream = headerCfr.getRootStream();
				try
				{
					ByteStreamReader reader = new ByteStreamReader(rootStream);
					try
					{
						Measurement measurement = new Measurement();

						// Each seek lands where the second read of the previous pair began, so
						// neighbouring fields share bytes. The int at 292 fills both the
						// measurement count and alpha. The 8 bytes at 304 give the measurement
						// value as a long and items[0].scale as a double. The measurement scale
						// comes from 312.
						reader.getStream().seek(288, 0);
						modelData.items[0].blue = reader.readInt();

						measurement.setCount(reader.readInt());

						reader.getStream().seek(292, 0);
						modelData.items[0].alpha = reader.readInt();

						measurement.setFlags(reader.readInt());

						reader.getStream().seek(296, 0);
						modelData.items[0].duration = reader.readLong();

						measurement.setValue(reader.readLong());

						reader.getStream().seek(304, 0);
						modelData.items[0].scale = reader.readDouble();

						measurement.setScale(reader.readDouble());
						return measurement;
					}
					finally
					{
						if (reader != null) reader.dispose();
					}
				}
				finally
				{
					if (rootStream != null) rootStream.dispose();
				}
			}
			finally
			{
				if (headerCfr != null) headerCfr.dispose();
			}
		}
		finally
		{
			if (headerStream != null) headerStream.dispose();
		}
	}

	/**
	 * Visits every node depth first from the top level. Each valid parsed element is grouped under
	 * the model index stored in its DrawingState width, and NonModel elements land under key -1.
	 */
	private static com.belvovio.comparison.internal.collections3.Dictionary2<Integer, com.belvovio.comparison.internal.shaded.vendor.cad.platform.collections.generic.GenericList<IHeaderHolder>> buildElementMap()
	{
		com.belvovio.comparison.internal.collections3.Dictionary2<Integer, com.belvovio.comparison.internal.shaded.vendor.cad.platform.collections.generic.GenericList<IHeaderHolder>> elementMap = new com.belvovio.comparison.internal.collections3.Dictionary2<Integer, com.belvovio.comparison.internal.shaded.vendor.cad.platform.collections.generic.GenericList<IHeaderHolder>>();
		Iterator<TreeNode> iterator = tree.getNodes().iterator();
		try
		{
			while (iterator.hasNext())
			{
				TreeNode i = iterator.next();
				collectElements(elementMap, i, 0);
			}
		}
		finally
		{
			// The iterator is disposed only when it implements Disposable; other iterators need no
			// cleanup here.
			if (TypeUtils.isInstance(iterator, Disposable.class)) ((Disposable) iterator).dispose();
		}
		return elementMap;
	}

	/**
	 * Adds the node's own element before recursing. Within each list, an entry's element therefore
	 * comes before its chained children, and siblings keep tree order.
	 */
	private static void collectElements(com.belvovio.comparison.internal.collections3.Dictionary2<Integer, com.belvovio.comparison.internal.shaded.vendor.cad.platform.collections.generic.GenericList<IHeaderHolder>> elementMap, TreeNode node, int depth)
	{
		IHeaderHolder element = extractElement(node);
		if (element != null)
		{
			// extractElement returns non-null only for nodes tagged with a DrawingState, so the
			// tag can be cast. Its width is indexA: -1 for NonModel entries, otherwise the model
			// index.
			int level = ((DrawingState)node.getTag()).getWidth();
			if (elementMap.containsKey(level))
			{
				elementMap.get_Item(level).addItem(element);
			}
			else
			{
				com.belvovio.comparison.internal.shaded.vendor.cad.platform.collections.generic.GenericList<IHeaderHolder> levelList = new com.belvovio.comparison.internal.shaded.vendor.cad.platform.collections.generic.GenericList<IHeaderHolder>();
				levelList.addItem(element);
				elementMap.addItem(level, levelList);
			}
		}

		Iterator<TreeNode> iterator = node.getNodes().iterator();
		try
		{
			while (iterator.hasNext())
			{
				TreeNode i = iterator.next();
				collectElements(elementMap, i, depth + 1);
			}
		}
		finally
		{
			if (TypeUtils.isInstance(iterator, Disposable.class)) ((Disposable) iterator).dispose();
		}
	}

	/**
	 * Returns the parsed record for nodes tagged with a DrawingState. Returns null for the
	 * structural nodes from initTree, whose tag is null, and for records that fail isValidElement.
	 */
	private static IHeaderHolder extractElement(TreeNode node)
	{
		if (TypeUtils.isInstanceOf(node.getTag(), DrawingState.class))
		{
			IHeaderHolder element = readElement((DrawingState)node.getTag());
			if (!isValidElement(element)) return null;
			return element;
		}
		return null;
	}

	/**
	 * A PaletteTable is accepted without header checks. Any other element needs its header fields,
	 * read as unsigned 16-bit values, to have bit12 exactly 1, bit6 above 0, and bit15 and bit10
	 * both 0. For example, 1, 2, 0, 0 passes, and bit6 of 0 fails.
	 */
	private static boolean isValidElement(IHeaderHolder element)
	{
		if (element == null) return false;
		if (TypeUtils.isInstanceOf(element, PaletteTable.class)) return true;

		// The check uses the header carried by the parsed element, not the DrawingState header
		// that chose its record type.
		ObjectHeader header = element.getHeader().copy();
		if ((header.getBit12() & 0xFFFF) == 1 &&
			(header.getBit6() & 0xFFFF) > 0 &&
			(header.getBit15() & 0xFFFF) == 0 &&
			(header.getBit10() & 0xFFFF) == 0)
		{
			return true;
		}
		return false;
	}

	/**
	 * Re-reads one indexed entry. The state name picks which byte block of modelData.items[0] to
	 * copy, width and height index the child and the entry, and depth positions the stream at the
	 * entry start so the chosen reader begins at the entry header. Returns null for a null state,
	 * an unknown name or a type code without a reader.
	 */
	private static IHeaderHolder readElement(DrawingState state)
	{
		if (state == null) return null;

		SizedByteArrayRecord2 data = new SizedByteArrayRecord2();
		// Only the three category names reach a copy; any other name falls to default and returns
		// null before a stream is opened.
		switch (categories.indexOf(state.getName()))
		{
			case 0:
				modelData.items[0].extras[state.getHeight()].copyTo(data);
				break;
			case 1:
				modelData.items[0].children[state.getWidth()].graphics[state.getHeight()].copyTo(data);
				break;
			case 2:
				modelData.items[0].children[state.getWidth()].controls[state.getHeight()].copyTo(data);
				break;
			default:
				return null;
		}

		MemoryStream stream = new MemoryStream(data.data);
		try
		{
			ByteStreamReader reader = new ByteStreamReader(stream);
			try
			{
				// depth is either the entryStart stored by readElementRecords or the stream
				// position stored by readElementChain; both point at the entry header.
				reader.getStream().seek(state.getDepth(), 0);

				ObjectHeader header = state.getTransform().copy();
				ShapeDescriptor info = state.getFont().copy();

				// With bit12 set, which is also when indexing read a ShapeDescriptor, header.size
				// picks the record type. Where two readers exist, a zero low 16 bits of the
				// descriptor flags value picks the first. For example, size 2 with flags 0 gives
				// TransformedRecord, and any other flags give TransformedRecord2.
				if ((header.getBit12() & 0xFFFF) != 0)
				{
					switch (header.size)
					{
					case 2:
						if ((info.flags.getInfo().getValue() & 0xFFFF) == 0) return new com.belvovio.comparison.internal.geometry.records.TransformedRecord().readFrom(reader);
						return new TransformedRecord2().readFrom(reader);
					case 3:
						if ((info.flags.getInfo().getValue() & 0xFFFF) == 0) return new PairedRecordA().read(reader);
						return new com.belvovio.comparison.internal.geometry.records.PairedRecordB().read(reader);
					case 4:
						if ((info.flags.getInfo().getValue() & 0xFFFF) == 0) return new EntryTableA().read(reader);
						return new EntryTableB().read(reader);
					case 6:
						if ((info.flags.getInfo().getValue() & 0xFFFF) == 0) return new InfoMeshObject().read(reader);
						return new InfoMeshGroup().read(reader);
					case 7:
						if ((info.flags.getInfo().getValue() & 0xFFFF) == 0) return new ShapeRecord().readShape(reader);
						return new HeaderRecord2().readFrom(reader);
					case 11:
						if ((info.flags.getInfo().getValue() & 0xFFFF) == 0) return new PathRecord().readFrom(reader);
						return new Path3DRecord().readFrom(reader);
					case 12:
						return new PictureFrameSimple().readFrom(reader);
					case 13:
						if ((info.flags.getInfo().getValue() & 0xFFFF) == 0) return new ObjectList().readFrom(reader);
						return new ObjectListB().readFrom(reader);
					case 14:
						return new PictureFrame().readFrom(reader);
					case 15:
						if ((info.flags.getInfo().getValue() & 0xFFFF) == 0) return new Point3DInfo().readFrom(reader);
						return new Viewport().read(reader);
					case 16:
						if ((info.flags.getInfo().getValue() & 0xFFFF) == 0) return new ActionCollection().readFrom(reader);
						return new ItemList().readFrom(reader);
					case 17:
						if ((info.flags.getInfo().getValue() & 0xFFFF) == 0) return new LayoutRecord2().readLayout(reader);
						return new com.belvovio.comparison.internal.shaded.vendor.cad.core.records.LayoutStyleRecord().readStyle(reader);
					case 18:
						// For sizes 18, 19 and 23, a zero flags value yields null, so that entry
						// adds nothing to the element map.
						if ((info.flags.getInfo().getValue() & 0xFFFF) == 0) return null;
						return new BorderStyleConverter().readFrom(reader);
					case 19:
						if ((info.flags.getInfo().getValue() & 0xFFFF) == 0) return null;
						return new LayoutNode().readFrom(reader);
					case 21:
						if ((info.flags.getInfo().getValue() & 0xFFFF) == 0) return new LongPairArrayRecord().readFrom(reader);
						return new com.belvovio.comparison.internal.geometry.records.Block().read(reader);
					case 22:
						if ((info.flags.getInfo().getValue() & 0xFFFF) == 0) return new PolyPolygonRecord().readFrom(reader);
						return new PolyPolygonRecord2().readFrom(reader);
					case 23:
						if ((info.flags.getInfo().getValue() & 0xFFFF) == 0) return null;
						return new ShapeTransform().readFrom(reader);
					case 24:
						return new com.belvovio.comparison.internal.geometry.records.DocumentRecord().readFrom(reader);
					case 27:
						return new ComplexRecord().readFrom(reader);
					case 33:
						return new ShapeEffects().readFrom(reader);
					case 34:
						return new DocumentRecord2().readFrom(reader);
					case 35:
						return new ComparisonRecord().readFrom(reader);
					case 36:
						return new DrawingCanvas().readFrom(reader);
					case 37:
						return new com.belvovio.comparison.internal.shaded.vendor.cad.core.records.NumberRecord().readFrom(reader);
					case 94:
						return null;
					case 105:
						return new IndexedBlock().read(reader);
					case 106:
						return new IndexRangeRecord().read(reader);
					default:
						return null;
					}
				}

				// Without bit12, only header.size decides, with header.endX as a subtype for sizes
				// 5, 95 and 96. For example, size 95 with endX 4 reads a BrushRecord, and any endX
				// outside the listed cases returns null.
				switch (header.size)
				{
				case 5:
					switch ((int) header.endX)
					{
					case 1:
						return new PaletteTable().readFrom(reader);
					case 3:
						return new ShapeLineFormat().readFrom(reader);
					default:
						return null;
					}
				case 9:
					return new FillSettings().readFrom(reader);
				case 25:
					return new com.belvovio.comparison.internal.geometry.records.MeshObject().read(reader);
				case 26:
					return new DoubleArrayRecord().readFrom(reader);
				case 28:
					return new com.belvovio.comparison.internal.geometry.records.DoubleArrayTable().readFrom(reader);
				case 38: return null;
				case 39: return null;
				case 66: return null;
				case 90:
					return new HeaderRecord().readHeader(reader);
				case 91:
					return new ContainerRecord().readFrom(reader);
				case 92: return null;
				case 93: return null;
				case 95:
					switch ((int) header.endX)
					{
					case 1:
						return new com.belvovio.comparison.internal.c.a.cd.f.linestyle.ExtendedRecord().readFrom(reader);
					case 2:
						return new StyleRecord().read(reader);
					case 3:
						return new com.belvovio.comparison.internal.c.a.cd.f.linestyle.DimensionRecord().read(reader);
					case 4:
						return new BrushRecord().readFrom(reader);
					case 5:
						return new ArrayBlockRecord().readFrom(reader);
					case 6:
						return new com.belvovio.comparison.internal.c.a.cd.f.linestyle.ArrayChunk().read(reader);
					case 7:
						return new com.belvovio.comparison.internal.c.a.cd.f.linestyle.NamedRecord().readFrom(reader);
					case 8:
						return new com.belvovio.comparison.internal.c.a.cd.f.linestyle.ArrayOnlyRecord().readFrom(reader);
					case 9:
						return new com.belvovio.comparison.internal.c.a.cd.f.linestyle.TableRecord().read(reader);
					case 10:
						return new ArrayChunkD().read(reader);
					case 11:
						return new SetRecord().read(reader);
					case 16:
						return new com.belvovio.comparison.internal.c.a.cd.f.linestyle.ArrayChunkF().read(reader);
					case 17:
						return new CollectionRecord().read(reader);
					case 18:
						return new ArrayChunkB().read(reader);
					case 19:
						return new com.belvovio.comparison.internal.c.a.cd.f.linestyle.ListOnlyRecord().readFrom(reader);
					case 20:
						return new EntityListRecord().read(reader);
					case 21:
						return new SimpleListRecord().read(reader);
					case 22:
						return new com.belvovio.comparison.internal.shaded.vendor.cad.core.linestyle.ArrayChunkE().read(reader);
					case 23:
						return new com.belvovio.comparison.internal.shaded.vendor.cad.core.linestyle.ItemsRecord().readFrom(reader);
					case 24:
						return new com.belvovio.comparison.internal.c.a.cd.f.linestyle.ArrayChunkC().read(reader);
					default:
						return null;
					}
				case 96:
					switch ((int) header.endX)
					{
					case 1:
						return new com.belvovio.comparison.internal.c.a.cd.f.linestyle.TripleRecord().readFrom(reader);
					case 2:
						return new ClipRecord().readFrom(reader);
					case 3:
						return new ObjectListRecord().read(reader);
					case 4:
						return new PenRecord().readFrom(reader);
					case 5:
						return new LayoutListRecord().read(reader);
					case 6:
						return new LineStyleRecord().readFrom(reader);
					case 7:
						return new com.belvovio.comparison.internal.c.a.cd.f.linestyle.TimedRecord().readFrom(reader);
					case 8:
						return new com.belvovio.comparison.internal.c.a.cd.f.linestyle.HandleListRecord().read(reader);
					case 9:
						return new GroupListRecord().read(reader);
					case 10:
						return new com.belvovio.comparison.internal.c.a.cd.f.linestyle.LongChunkC().read(reader);
					case 11:
						return new DictListRecord().read(reader);
					case 16:
						return new LongChunkE().read(reader);
					case 17:
						return new BlockListRecord().read(reader);
					case 18:
						return new LongChunk().read(reader);
					case 19:
						return new com.belvovio.comparison.internal.c.a.cd.f.linestyle.IndexedRecord().readFrom(reader);
					case 20:
						return new RefListRecord().read(reader);
					case 21:
						return new OwnerListRecord().read(reader);
					case 22:
						return new LongChunkD().read(reader);
					case 23:
						return new com.belvovio.comparison.internal.c.a.cd.f.linestyle.SizedRecord().readFrom(reader);
					case 24:
						return new LongChunkB().read(reader);
					default:
						return null;
					}
				case 97:
					return new Action().readFrom(reader);
				case 98:
					return new HeaderRecord3().readFrom(reader);
				case 99:
					return new RecordEntry().read(reader);
				case 100:
					return new PageRecord().readFrom(reader);
				case 101:
					return new MeshInfoBlock().read(reader);
				case 102:
					return new MeshBlockWithEntries().read(reader);
				case 103:
					return new MeshDataBlock().read(reader);
				case 107:
					return new Section().read(reader);
				case 108: return null;
				case 110:
					return new PolygonRecord().readFrom(reader);
				case 111:
					return new PointArrayRecord().readFrom(reader);
				default:
					return null;
				}
			}
			finally
			{
				if (reader != null) reader.dispose();
			}
		}
		finally
		{
			if (stream != null) stream.dispose();
		}
	}

	/**
	 * Rebuilds the tree skeleton, then indexes each item's NonModel extras under "-1", and the
	 * graphics and control blocks of each visible child under its model nodes. Every block is
	 * passed as a copy with depth 0.
	 */
	private static void indexElements()
	{
		initTree();
		for (int i = 0; i < modelData.count; i++)
		{
			for (int j = 0; j < modelData.items[i].count; j++)
			{
				readElementRecords("NonModel", -1, j, modelData.items[i].extras[j].copy(), 0);
			}

			for (int j = 0; j < modelData.items[i].mode; j++)
			{
				for (int n = 0; n < modelData.items[i].children[j].graphicCount; n++)
				{
					// The visibility test is repeated per entry, so a hidden child adds no nodes
					// for any of its graphics or control blocks.
					if (!modelData.items[i].children[j].visible) continue;
					readElementRecords("Graphics", j, n, modelData.items[i].children[j].graphics[n].copy(), 0);
				}

				for (int n = 0; n < modelData.items[i].children[j].controlCount; n++)
				{
					if (!modelData.items[i].children[j].visible) continue;
					readElementRecords("Control", j, n, modelData.items[i].children[j].controls[n].copy(), 0);
				}
			}
		}
	}

	/**
	 * Searches the whole tree, since the second argument is true, and returns the first match or
	 * null. The ids looked up are the names assigned in initTree.
	 */
	private static TreeNode findNode(String id)
	{
		TreeNode[] nodes = tree.getNodes().find(id, true);
		return nodes.length < 1 ? null : nodes[0];
	}

	/**
	 * Splits one raw byte block into consecutive entries and adds one node per top-level entry
	 * under the category node for indexA. An entry with bit13 set hands the chained entries after
	 * it to readElementChain.
	 */
	private static void readElementRecords(String category, int indexA, int indexB, SizedByteArrayRecord2 rawData, int depth)
	{
		ObjectHeader header = new ObjectHeader();
		ShapeDescriptor info = new ShapeDescriptor();

		// Parent id is "-1" for NonModel, -3*(indexA+1)-1 for Graphics and -3*(indexA+1)-2
		// otherwise. For example, indexA 1 gives -7 for Graphics and -8 for Control, matching
		// initTree. A model index that initTree did not create returns early.
		TreeNode parentNode = findNode(indexA == -1 ? "-1" : "Graphics".equals(category) ?
			NumberParser.formatNumber(-3 * (indexA + 1) - 1) : NumberParser.formatNumber(-3 * (indexA + 1) - 2));
		if (parentNode == null) return;
		// A block with no data or zero length adds no nodes.
		if (rawData.data == null || rawData.length == 0) return;

		MemoryStream stream = new MemoryStream(rawData.data);
		// Scanning starts at offset 4, past the first 4 bytes of the block. The loop continues
		// while a minimum-size header of 40 minus sizeOf(11) bytes still fits before length.
		int cursor = 4;
		stream.seek(cursor, 0);
		ByteStreamReader reader = new ByteStreamReader(stream);
		while (cursor + 40 - TypeUtils.sizeOf(11) <= rawData.length)
		{
			int entryStart = cursor;
			new ObjectHeader().read(reader).copyTo(header);

			// startX sets the stride to the next entry. When twice its value is below the minimum
			// header size, it is raised so that nextEntryOffset moves past at least a full header.
			if ((2 * (header.startX & 0xFFFFFFFFl) & 0xFFFFFFFFl) < 40 - TypeUtils.sizeOf(11))
				header.startX = (40 - TypeUtils.sizeOf(11) / 2 & 0xFFFFFFFFl);

			ShapeDescriptor entryInfo = new ShapeDescriptor();
			if ((header.getBit12() & 0xFFFF) != 0)
			{
				// The descriptor follows the header only when bit12 is set, so entries without it
				// have the record count or the payload right after the header.
				new ShapeDescriptor().readFrom(reader).copyTo(entryInfo);
			}

			// The stride is taken from the header as read, before the record count is read and
			// before the first 8 bytes are rewritten.
			int nextCursor = nextEntryOffset(cursor, header.startX, rawData.length);

			if ((header.getBit13() & 0xFFFF) != 0)
			{
				// Number of chained entries that follow this one, read right after the header and
				// descriptor.
				int recordCount = reader.readInt();
				long pos = reader.getStream().getPosition();
				// The first 8 bytes of the entry are overwritten with 2*startY and
				// 2*(startX-startY) as 32-bit values, and the saved position is restored. For
				// example, startX 20 and startY 6 write 12 and 28.
				reader.getStream().seek(entryStart, 0);
				reader.writeInt((int) (2 * (header.startY & 0xFFFFFFFFl)));
				reader.writeInt((int) (2 * ((header.startX & 0xFFFFFFFFl) - (header.startY & 0xFFFFFFFFl) & 0xFFFFFFFFl)));
				reader.getStream().seek(pos, 0);

				DrawingState state = new DrawingState();
				state.setName(category);
				state.setWidth(indexA);
				state.setHeight(indexB);
				state.setDepth(entryStart);
				state.setTransform(header.copy());
				state.setFont(entryInfo.copy());
				state.setFlags(recordCount);
				// startTime is derived from the name of the parent node. endTime and the node key
				// both come from header.endY; formatted with "X16", that key is what
				// readElementChain looks up.
				state.setStartTime(TypeUtils.truncate(Long.valueOf(HandleParser.parseHandle(parentNode.getName())), 11));
				state.setEndTime(header.endY);

				TreeNode childNode = new TreeNode(SeekableStream.formatKey(header.endY, "X16"));
				childNode.setName(SeekableStream.formatKey(header.endY, "X16"));
				childNode.setTag(state);
				parentNode.getNodes().add(childNode);

				// The node is added first because readElementChain finds it by that key under
				// parentNode. The returned cursor replaces the stride-based one, so scanning
				// resumes after the last chained entry, and -1 ends the loop.
				nextCursor = readElementChain(parentNode, nextCursor, recordCount, header.endY, category, indexA, indexB, rawData, reader, depth + 1);
			}
			else
			{
				int recordCount = 0;
				long pos = reader.getStream().getPosition();
				reader.getStream().seek(entryStart, 0);
				reader.writeInt((int) (2 * (header.startY & 0xFFFFFFFFl)));
				reader.writeInt((int) (2 * ((header.startX & 0xFFFFFFFFl) - (header.startY & 0xFFFFFFFFl) & 0xFFFFFFFFl)));

				// Records are read from just after the two rewritten ints, and then the position
				// is restored to where header parsing stopped.
				RawDataRecord[] records = RecordArrayReader.readRecords(reader, header.copy());
				for (int z = 0; z < (records != null ? Integer.valueOf(records.length) : null).intValue(); z++) {}
				reader.getStream().seek(pos, 0);

				DrawingState state = new DrawingState();
				state.setName(category);
				state.setWidth(indexA);
				state.setHeight(indexB);
				state.setDepth(entryStart);
				state.setTransform(header.copy());
				state.setFont(entryInfo.copy());
				state.setFlags(recordCount);
				state.setStartTime(TypeUtils.truncate(Long.valueOf(HandleParser.parseHandle(parentNode.getName())), 11));
				state.setEndTime(header.endY);

				TreeNode childNode = new TreeNode(SeekableStream.formatKey(header.endY, "X16"));
				childNode.setName(SeekableStream.formatKey(header.endY, "X16"));
				childNode.setTag(state);
				parentNode.getNodes().add(childNode);
			}

			// Stops when the cursor does not move forward, as with -1 from a chain. Because
			// nextEntryOffset caps at length, an entry that reaches the end makes the while
			// condition fail on the next pass.
			if (nextCursor <= cursor) break;
			stream.seek(nextCursor, 0);
			cursor = nextCursor;
		}
	}

	/**
	 * Reads count chained entries starting at cursor and hangs them under the node keyed by
	 * chainId; nested chains recurse with that node as parent. Returns the offset after the last
	 * entry, or -1 when the node is missing or an entry does not fit.
	 */
	private static int readElementChain(TreeNode parentNode, int cursor, int count, long chainId, String category, int indexA, int indexB, SizedByteArrayRecord2 rawData, ByteStreamReader reader, int depth)
	{
		ObjectHeader header = new ObjectHeader();
		ShapeDescriptor info = new ShapeDescriptor();

		// The chain node was added under parentNode just before this call, with the same "X16"
		// key.
		TreeNode chainNode = findChildNode(parentNode, SeekableStream.formatKey(chainId, "X16"));
		if (chainNode == null) return -1;

		int current = cursor;
		reader.getStream().seek(current, 0);
		for (int i = 0; i < count; i++)
		{
			// The position is captured before reading, so the DrawingState depth points
			// readElement at this entry's header.
			long entryOffset = reader.getStream().getPosition();
			ReadResult result = readElementEntry(parentNode, current, chainId, rawData, reader, depth);

			ObjectHeader resultHeader = result.getHeader().copy();
			ShapeDescriptor resultInfo = result.getInfo().copy();
			int resultRecordCount = result.getOffset();
			current = result.getNextOffset();
			// A -1 from readElementEntry means the chain node was missing or the header did not
			// fit; it propagates up so that readElementRecords stops scanning.
			if (current < 0) return -1;

			DrawingState state = new DrawingState();
			state.setName(category);
			state.setWidth(indexA);
			state.setHeight(indexB);
			state.setDepth((int) entryOffset);
			state.setTransform(resultHeader.copy());
			state.setFont(resultInfo.copy());
			state.setFlags(resultRecordCount);
			// Chained entries record the announcing entry's endY as startTime, unlike top-level
			// entries, which record a value derived from their parent's name.
			state.setStartTime(chainId);
			state.setEndTime(resultHeader.endY);

			TreeNode childNode = new TreeNode(SeekableStream.formatKey(resultHeader.endY, "X16"));
			childNode.setName(SeekableStream.formatKey(resultHeader.endY, "X16"));
			childNode.setTag(state);
			chainNode.getNodes().add(childNode);

			if ((resultHeader.getBit13() & 0xFFFF) != 0)
			{
				current = readElementChain(chainNode, current, resultRecordCount, resultHeader.endY, category, indexA, indexB, rawData, reader, depth + 1);
				if (current < 0) return -1;
				// Nested entries count toward this chain's count. For example, with count 5 and
				// entry 0 owning 2 nested entries, i becomes 2 and then 3 after the increment, so
				// only two more entries are read at this level.
				i += resultRecordCount;
			}
			// Repositions to current so the next entry starts at the computed offset, wherever
			// nested parsing left the stream.
			reader.getStream().seek(current, 0);
		}
		return current;
	}

	/**
	 * Reads one entry at cursor the same way readElementRecords reads top-level ones: header,
	 * stride raise, optional descriptor, optional record count, then the 8-byte rewrite. Returns
	 * these with the next offset, or -1 when the chain node is missing or no header fits.
	 */
	private static ReadResult readElementEntry(TreeNode parentNode, int cursor, long chainId, SizedByteArrayRecord2 rawData, ByteStreamReader reader, int depth)
	{
		ObjectHeader header = new ObjectHeader();
		ShapeDescriptor info = new ShapeDescriptor();

		int entryStart = cursor;
		TreeNode node = findChildNode(parentNode, SeekableStream.formatKey(chainId, "X16"));
		if (node == null) return ReadResult.create(new ObjectHeader(), new ShapeDescriptor(), 0, -1);

		if (cursor + 40 - TypeUtils.sizeOf(11) <= rawData.length)
		{
			new ObjectHeader().read(reader).copyTo(header);

			if ((2 * (header.startX & 0xFFFFFFFFl) & 0xFFFFFFFFl) < 40 - TypeUtils.sizeOf(11))
				header.startX = (40 - TypeUtils.sizeOf(11) / 2 & 0xFFFFFFFFl);

			ShapeDescriptor entryInfo = new ShapeDescriptor();
			if ((header.getBit12() & 0xFFFF) != 0)
			{
				new ShapeDescriptor().readFrom(reader).copyTo(entryInfo);
			}

			int nextCursor = nextEntryOffset(cursor, header.startX, rawData.length);

			int recordCount = 0;
			if ((header.getBit13() & 0xFFFF) != 0)
			{
				recordCount = reader.readInt();
			}

			long pos = reader.getStream().getPosition();
			reader.getStream().seek(entryStart, 0);
			reader.writeInt((int) (2 * (header.startY & 0xFFFFFFFFl)));
			reader.writeInt((int) (2 * ((header.startX & 0xFFFFFFFFl) - (header.startY & 0xFFFFFFFFl) & 0xFFFFFFFFl)));
			reader.getStream().seek(pos, 0);

			// Leaves the stream at the next entry, which is also where readElementChain seeks
			// afterwards.
			reader.getStream().seek(nextCursor, 0);
			return ReadResult.create(header.copy(), entryInfo.copy(), recordCount, nextCursor);
		}
		return ReadResult.create(new ObjectHeader(), new ShapeDescriptor(), 0, -1);
	}

	/**
	 * Offset of the following entry: cursor plus twice startX, as an unsigned 32-bit value, plus
	 * 4, capped at length. For example, cursor 4 and startX 20 give 48, and startX 60 with length
	 * 100 gives 128, capped to 100.
	 */
	private static int nextEntryOffset(int cursor, long startX, int length)
	{
		long next = cursor + (2 * (startX & 0xFFFFFFFFl) & 0xFFFFFFFFl) + 4;
		return (int) Math.min(next, (long) length);
	}

	/**
	 * Searches only the direct children of parentNode, since the second argument is false; returns
	 * the first match or null.
	 */
	private static TreeNode findChildNode(TreeNode parentNode, String childId)
	{
		TreeNode[] nodes = parentNode.getNodes().find(childId, false);
		return nodes.length < 1 ? null : nodes[0];
	}

	/**
	 * Result of readElementEntry. The constructor stores the copy() results of the header and
	 * descriptor. getOffset holds the chained record count, not a byte position, and getNextOffset
	 * holds the byte offset of the next entry or -1.
	 */
	public static class ReadResult extends Quadruple<ObjectHeader, ShapeDescriptor, Integer, Integer>
	{
		public ReadResult(ObjectHeader value1, ShapeDescriptor value2, int value3, int value4)
		{
			super(value1.copy(), value2.copy(), value3, value4);
		}

		public final ObjectHeader getHeader() { return getFirst(); }

		public final ShapeDescriptor getInfo() { return getSecond(); }

		public final int getOffset() { return getThird(); }

		public final int getNextOffset() { return getFourth(); }

		public static ReadResult create(ObjectHeader header, ShapeDescriptor font, int offset, int nextOffset)
		{
			return new ReadResult(header, font, offset, nextOffset);
		}
	}

	/**
	 * Builds the skeleton: root "0" holding NonModel "-1" and Models "-2", and one model node per
	 * entry of items[0].transform.models up to its count, read as unsigned. Each model node has
	 * Graphics and Control children. For example, model index 2 gives -9, -10 and -11.
	 */
	private static void initTree()
	{
		tree = new Tree();

		rootNode = new TreeNode("Root");
		rootNode.setName("0");
		rootNode.setTag(null);
		tree.getNodes().add(rootNode);

		TreeNode nonModel = new TreeNode("NonModel");
		nonModel.setName("-1");
		nonModel.setTag(null);
		rootNode.getNodes().add(nonModel);

		TreeNode models = new TreeNode("Models");
		models.setName("-2");
		models.setTag(null);
		rootNode.getNodes().add(models);

		// Model n is named -3*(n+1); its Graphics and Control nodes take the next two ids below that
		for (int i = 0; i < (modelData.items[0].transform.count & 0xFFFFFFFFl); i++)
		{
			int modelIdx = modelData.items[0].transform.models[i].modelIndex;

			TreeNode modelNode = new TreeNode(StringUtils.concat(new String[] { "Model #", NumberParser.formatNumber(modelIdx) }));
			modelNode.setName(NumberParser.formatNumber(-3 * (modelIdx + 1)));
			modelNode.setTag(null);
			models.getNodes().add(modelNode);

			TreeNode graphics = new TreeNode("Graphics");
			graphics.setName(NumberParser.formatNumber(-3 * (modelIdx + 1) - 1));
			graphics.setTag(null);
			modelNode.getNodes().add(graphics);

			TreeNode control = new TreeNode("Control");
			control.setName(NumberParser.formatNumber(-3 * (modelIdx + 1) - 2));
			control.setTag(null);
			modelNode.getNodes().add(control);
		}
	}

	/**
	 * The order NonModel, Graphics, Control must match cases 0, 1 and 2 in readElement.
	 */
	static
	{
		categories = new KeyIndex("NonModel", "Graphics", "Control");
	}
}
