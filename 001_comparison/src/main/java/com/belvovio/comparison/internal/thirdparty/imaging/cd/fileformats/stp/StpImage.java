/*
 * Holds a STEP (ISO-10303-21) model as header fields, schema ids, extra schema names and a list of
 * representation items that can reference one another. The private recursive walkers share a
 * visited set so each item in the reference graph is handled once. They find the highest uid,
 * shift uids and collect referenced items, and append and getTopLevelItems are built on them.
 * Width, height and depth are computed lazily from ImageBounds and cached. append and updateSize
 * clear that cache, and append also drops the lazily built StepCollections. buildHeaderSection
 * turns the header fields into the three header entities.
 */
package com.belvovio.comparison.internal.thirdparty.imaging.cd.fileformats.stp;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.thirdparty.imaging.cd.core.text.TextBuilder;
import com.belvovio.comparison.internal.thirdparty.imaging.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.cd.core.exceptions.CadFormatException;
import com.belvovio.comparison.internal.c.a.cd.f.gv.ImageBounds;
import com.belvovio.comparison.internal.c.a.cd.f.value.HeaderEntity;
import com.belvovio.comparison.internal.c.a.cd.f.value.ReferenceList;
import com.belvovio.comparison.internal.c.a.cd.f.value.StringValue;
import com.belvovio.comparison.internal.c.a.cd.f.value.ListValue;
import com.belvovio.comparison.internal.c.a.cd.f.stepwriter.StepFileWriter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.DateTime;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.cd.fileformats.stp.helpers.StepCollections;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepRepresentationItem;
import com.belvovio.comparison.internal.thirdparty.imaging.cd.fileformats.stp.reader.StepSchemaTypeExtensions;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.EntityCollection;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.ext.lib.imaging.time.TimeSources;

import java.io.OutputStream;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class StpImage extends Drawing
{
	/**
	 * Lazily computed extents. Null means not computed yet or invalidated; updateSize fills them
	 * and append clears them.
	 */
	private Integer cachedWidth = null;
	private Integer cachedHeight = null;
	private Integer cachedDepth = null;
	/**
	 * Built from this image on the first getCollections call. append sets it to null so the next
	 * call rebuilds it from the merged items.
	 */
	private StepCollections collections = null;
	public static final String isoFileId = "ISO-10303-21";
	/**
	 * Closing tag made by prefixing "END-" to the file id.
	 */
	public static final String endIsoTag = StringUtils.concat(new String[] { "END-", "ISO-10303-21" });
	public static final String headerKeyword = "HEADER";
	public static final String endSecKeyword = "ENDSEC";
	public static final String dataKeyword = "DATA";
	static final String FileDescriptionText_internalized = "FILE_DESCRIPTION";
	static final String FileNameText_internalized = "FILE_NAME";
	static final String FileSchemaText_internalized = "FILE_SCHEMA";

	private String description;
	private String implementationLevel;
	private String name;
	private DateTime timestampValue = new DateTime();
	private String author;
	private String organization;
	private String preprocessorVersion;
	private String originatingSystem;
	private String authorization;
	/**
	 * Schema ids that buildHeaderSection turns into names through
	 * StepSchemaTypeExtensions.toSchemaName. Being a set, a duplicate id is kept once.
	 */
	private Set<Integer> schemas;
	/**
	 * Schema names kept as text and written after the known schemas in FILE_SCHEMA.
	 */
	private List<String> unsupportedSchemas;
	/**
	 * An item here may also be referenced by another item, so this list is not just the roots;
	 * getTopLevelItems finds those.
	 */
	private List<StepRepresentationItem> items;
	
	/**
	 * Depth-first walk that puts every item referenced from item, directly or indirectly, into
	 * reachable. The start item goes into visited but not into reachable.
	 */
	private static void collectReachableItems(StepRepresentationItem item, HashSet<StepRepresentationItem> visited, HashSet<StepRepresentationItem> reachable)
	{
		// visited.add returns false for an item seen before, which ends recursion on cycles such
		// as A->B->A and on shared subgraphs.
		if (item != null && visited.add(item))
		{
			Iterator iterator = item.getReferencedItems().iterator();
			try
			{
				while (iterator.hasNext())
				{
					StepRepresentationItem referencedItem = (StepRepresentationItem) iterator.next();
					// Added before the recursive call, so an item already visited as an earlier
					// root still counts as referenced. With items [B, A] and A->B, walking B first
					// visits B, then walking A marks B reachable.
					reachable.add(referencedItem);
					collectReachableItems(referencedItem, visited, reachable);
				}
			}
			finally
			{
				// Disposal sits in finally so it also runs when the walk throws.
				if (TypeUtils.isInstanceOf(iterator, Disposable.class))
				{
					((Disposable) iterator).dispose();
				}
			}
		}
	}
	
	/**
	 * Adds offset to the uid of item and of every item reachable from it. Because append shares
	 * visited across roots, an item referenced from two roots is shifted once, not twice.
	 */
	private void offsetUIds(StepRepresentationItem item, int offset, HashSet<StepRepresentationItem> visited)
	{
		if (item != null && visited.add(item))
		{
			item.setUId(item.getUId() + offset);
			Iterator iterator = item.getReferencedItems().iterator();
			try
			{
				while (iterator.hasNext())
				{
					offsetUIds((StepRepresentationItem) iterator.next(), offset, visited);
				}
			}
			finally
			{
				if (TypeUtils.isInstanceOf(iterator, Disposable.class))
				{
					((Disposable) iterator).dispose();
				}
			}
		}
	}
	
	/**
	 * maxUId is a one-element array so every recursive call updates the same running maximum.
	 */
	private void collectMaxUId(StepRepresentationItem item, int[] maxUId, HashSet<StepRepresentationItem> visited)
	{
		if (item != null && visited.add(item))
		{
			maxUId[0] = MathUtils.max(maxUId[0], item.getUId());
			Iterator iterator = item.getReferencedItems().iterator();
			try
			{
				while (iterator.hasNext())
				{
					collectMaxUId((StepRepresentationItem) iterator.next(), maxUId, visited);
				}
			}
			finally
			{
				if (TypeUtils.isInstanceOf(iterator, Disposable.class))
				{
					((Disposable) iterator).dispose();
				}
			}
		}
	}
	
	/**
	 * Each logical-models entry maps a model to a Dictionary2 keyed by the models that contain it.
	 * Every entry with an empty dictionary starts its own tree in the output.
	 */
	private String buildLogicalModelsTree(StpImage image)
	{
		TextBuilder sb = new TextBuilder();
		Dictionary2.Enumerator enumerator = image.getCollections().getLogicalModels().iterator();
		try
		{
			while (enumerator.hasNext())
			{
				KeyValuePair2 kvp = enumerator.nextPair();
				// Models without parents are the roots of the tree
				if (((Dictionary2) kvp.getValue()).size() == 0 )
				{
					appendModelTree(sb, image, (StepRepresentationItem) kvp.getKey());
				}
			}
		}
		finally
		{
			if (TypeUtils.isInstanceOf(enumerator, Disposable.class))
			{
				enumerator.dispose();
			}
		}
		return sb.toString();
	}

	private final void appendModelTree(TextBuilder sb, StpImage image, StepRepresentationItem item)
	{
		appendModelTree(sb, image, item, 0, 0);
	}
	private final void appendModelTree( TextBuilder sb,  StpImage image,  StepRepresentationItem item, int count)
	{
		appendModelTree(sb, image, item, count, 0);
	}
	/**
	 * Writes one line per model, then recurses into every model whose dictionary has item as a
	 * key. It passes the size of the HashSet stored under item as the count and indents + 1. No
	 * visited set is kept, so the containment relation must have no cycles.
	 */
	private void appendModelTree(TextBuilder sb, StpImage image,  StepRepresentationItem item, int count, int indents)
	{
		// A name equal to StringUtils.title is shown as "Unnamed". A count of 0 or 1 adds no
		// multiplier, while a count of 3 indented once prints "\tName [x 3]".
		String title = StringUtils.areEqual(item.getName(), StringUtils.title) ? "Unnamed" : item.getName();
		String captionTitle = (count <= 1) ? StringUtils.title : StringUtils.format(" [x {0}]", new Object[] { count });
		sb.appendLine(StringUtils.format("{0}{1}{2}", new Object[] {
				StringUtils.repeat('\t',indents),
				title,
				captionTitle }));

		Dictionary2.Enumerator enumerator = image.getCollections().getLogicalModels().iterator();
		try
		{
			while (enumerator.hasNext())
			{
				KeyValuePair2 kvp = enumerator.nextPair();
				if (((Dictionary2) kvp.getValue()).containsKey(item) )
				{
					appendModelTree(sb, image, (StepRepresentationItem) kvp.getKey(),
							((HashSet) ((Dictionary2) kvp.getValue()).get_Item(item)).size(), indents + 1);
				}
			}
		}
		finally
		{
			if (TypeUtils.isInstanceOf(enumerator, Disposable.class))
			{
				enumerator.dispose();
			}
		}
	}

	public final String getDescription()
	{
		return description;
	}
	public final void setDescription(String value)
	{
		description = value;
	}

	public final String getImplementationLevel()
	{
		return implementationLevel;
	}
	public final void setImplementationLevel(String value)
	{
		implementationLevel = value;
	}

	public final String getName()
	{
		return name;
	}
	public final void setName(String value)
	{
		name = value;
	}

	public final Date getTimestamp()
	{
		return DateTime.toDate(getTimestampValue());
	}

	public final DateTime getTimestampValue()
	{
		return timestampValue.copy();
	}
	public final void setTimestamp(Date value)
	{
		setTimestampValue(DateTime.fromDate(value));
	}
	public final void setTimestampValue(DateTime value)
	{
		// value must not be null, because value.copy() would throw NullPointerException.
		timestampValue = value.copy();
	}

	public final String getAuthor()
	{
		return author;
	}
	public final void setAuthor(String value)
	{
		author = value;
	}

	public final String getOrganization()
	{
		return organization;
	}
	public final void setOrganization(String value)
	{
		organization = value;
	}

	public final String getPreprocessorVersion()
	{
		return preprocessorVersion;
	}
	public final void setPreprocessorVersion(String value)
	{
		preprocessorVersion = value;
	}

	public final String getOriginatingSystem()
	{
		return originatingSystem;
	}
	public final void setOriginatingSystem(String value)
	{
		originatingSystem = value;
	}

	public final String getAuthorization()
	{
		return authorization;
	}
	public final void setAuthorization(String value)
	{
		authorization = value;
	}

	public final Set<Integer> getSchemas()
	{
		return schemas;
	}

	public final List<String> getUnsupportedSchemas()
	{
		return unsupportedSchemas;
	}

	public final List<StepRepresentationItem> getItems()
	{
		return items;
	}

	public final StepCollections getCollections()
	{
		if (collections == null)
		{
			collections = new StepCollections(this);
		}
		return collections;
	}
	public final void setCollections(StepCollections value)
	{
		collections = value;
	}

	public StpImage()
	{
		// A new image is stamped with the current time from TimeSources.
		setTimestampValue(TimeSources.currentTime().copy());
		schemas = new HashSet<Integer>();
		unsupportedSchemas = new ItemList<String>();
		items = new ItemList<StepRepresentationItem>();
	}

	/**
	 * Copies only name, description, timestamp, author and organization. The other header fields,
	 * schemas and items stay as they are, and a null argument does nothing.
	 */
	public final void copyHeaderValues(StpImage value)
	{
		if (value != null)
		{
			setName(value.getName());
			setDescription(value.getDescription());
			setTimestampValue(value.getTimestampValue().copy());
			setAuthor(value.getAuthor());
			setOrganization(value.getOrganization());
		}
	}

	public final String getLogicalModelsTree()
	{
		return buildLogicalModelsTree(this);
	}

	/**
	 * Merges image into this one in three steps. First it finds the highest uid reachable from
	 * this image's items. Next it adds that value to every uid reachable from image's items. Last
	 * it adds those item objects to this list, so image's own items are left shifted too. For
	 * example, if this image's maximum is 120, appended uids 1..40 become 121..160.
	 */
	public final void append(StpImage image)
	{
		if (image != null)
		{
			HashSet<StepRepresentationItem> visitedItems = new HashSet<StepRepresentationItem>();
			// Starts at 0, so when this image has no items the offset is 0 and the appended uids
			// are unchanged.
			int maxUId = 0;
			Iterator<StepRepresentationItem> iterator = getItems().iterator();
			try
			{
				while (iterator.hasNext())
				{
					StepRepresentationItem item = iterator.next();
					int[] nextUId = new int[] { maxUId };
					collectMaxUId(item, nextUId, visitedItems);
					maxUId = nextUId[0];
				}
			}
			finally
			{
				if (TypeUtils.isInstanceOf(iterator, Disposable.class))
				{
					((Disposable) iterator).dispose();
				}
			}
			// Cleared so the offset walk still visits items the max walk already saw, for example
			// items shared by both images.
			visitedItems.clear();
			// Shift the appended items' ids by the highest id found in this image
			Iterator<StepRepresentationItem> appendedIterator = image.getItems().iterator();
			try
			{
				while (appendedIterator.hasNext())
				{
					offsetUIds(appendedIterator.next(), maxUId, visitedItems);
				}
			}
			finally
			{
				if (TypeUtils.isInstanceOf(appendedIterator, Disposable.class))
				{
					((Disposable) appendedIterator).dispose();
				}
			}

			getItems().addAll(image.getItems());
			// The cached collections and sizes describe the old item set, so they are dropped and
			// rebuilt on the next request.
			setCollections((StepCollections) null);
			cachedWidth = null;
			cachedHeight = null;
			cachedDepth = null;
		}
	}

	/**
	 * Returns the listed items that no item references, in list order. With items A, B, C where
	 * A->B and B->C, the result is [A]. If A->B->A and both are listed, the result is empty.
	 */
	public final EntityCollection<StepRepresentationItem> getTopLevelItems()
	{
		ItemList<StepRepresentationItem> topLevelItems = new ItemList<StepRepresentationItem>();
		HashSet<StepRepresentationItem> visitedItems = new HashSet<StepRepresentationItem>();
		HashSet<StepRepresentationItem> referencedItems = new HashSet<StepRepresentationItem>();
		Iterator<StepRepresentationItem> iterator = getItems().iterator();
		try
		{
			while (iterator.hasNext())
			{
				collectReachableItems(iterator.next(), visitedItems, referencedItems);
			}
		}
		finally
		{
			if (TypeUtils.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
		Iterator<StepRepresentationItem> candidateIterator = getItems().iterator();
		try
		{
			while (candidateIterator.hasNext())
			{
				StepRepresentationItem item = candidateIterator.next();
				if (!referencedItems.contains(item))
				{
					topLevelItems.addItem(item);
				}
			}
		}
		finally
		{
			if (TypeUtils.isInstanceOf(candidateIterator, Disposable.class))
			{
				((Disposable) candidateIterator).dispose();
			}
		}
		return topLevelItems;
	}

	/**
	 * Builds FILE_DESCRIPTION, FILE_NAME and FILE_SCHEMA in that order. Multi-part values such as
	 * description, author and organization are split by StepFileWriter.toStringValue into one
	 * StringValue per piece.
	 */
	public final ReferenceList buildHeaderSection()
	{
		ItemList<HeaderEntity> entities = new ItemList<HeaderEntity>();

		ItemList<StringValue> descriptionValues = new ItemList<StringValue>();
		for(String text : StepFileWriter.toStringValue(getDescription()))
		{
			descriptionValues.add(new StringValue(text));
		}
		entities.addItem(new HeaderEntity(FileDescriptionText_internalized, new ListValue(new ListValue(descriptionValues), new StringValue(getImplementationLevel()))));

		ItemList<StringValue> authors = new ItemList<StringValue>();
		for(String text : StepFileWriter.toStringValue(getAuthor()))
		{
			authors.add(new StringValue(text));
		}
		ItemList<StringValue> organizations = new ItemList<StringValue>();
		for(String text : StepFileWriter.toStringValue(getOrganization()))
		{
			organizations.add(new StringValue(text));
		}
		// The FILE_NAME fields go in this order: name, timestamp in "s" format, authors,
		// organizations, preprocessor version, originating system and authorization.
		entities.addItem(new HeaderEntity(
			FileNameText_internalized, 
			new ListValue(
				new StringValue(getName()), 
				new StringValue(getTimestampValue().format("s")), 
				new ListValue(authors), 
				new ListValue(organizations), 
				new StringValue(getPreprocessorVersion()), 
				new StringValue(getOriginatingSystem()), 
				new StringValue(getAuthorization()))));

		// Known schema names come first, in HashSet iteration order, which has no defined order.
		// The unsupported names follow in list order.
		List<String> schemaNames = new ItemList<String>();
		for(Integer schema : getSchemas())
		{
			schemaNames.add(StepSchemaTypeExtensions.toSchemaName(schema));
		}
		schemaNames.addAll(getUnsupportedSchemas());
		ItemList<StringValue> schemaValues = new ItemList<StringValue>();
		for(String text : schemaNames)
		{
			schemaValues.add(new StringValue(text));
		}
		entities.addItem(new HeaderEntity(FileSchemaText_internalized, new ListValue(new ListValue(schemaValues))));
		ReferenceList referenceList = new ReferenceList(-1, -1, entities);
		return referenceList;
	}
	@Override
	public boolean isCached()
	{
		return false;
	}

	@Override
	public void cacheData()
	{
		throw new CadFormatException();
	}

	/**
	 * Wraps the raw stream in an InputSource2 and leaves the writing to writeData.
	 */
	@Override
	protected void saveData(OutputStream stream)
	{
		writeData(InputSource2.f(stream));
	}

	@Override
	protected void writeData(InputSource2 streamContainer)
	{
		throw new CadFormatException();
	}

	/**
	 * Clears the extents first. With no items they stay null, so the getters return 0 and call
	 * this again on each call until items exist.
	 */
	public final void updateSize()
	{
		cachedWidth = null;
		cachedHeight = null;
		cachedDepth = null;
		if (getItems().size() == 0)
		{
			return;
		}

		ImageBounds bounds = new ImageBounds(this, 0);
		// Each extent is max minus min, truncated to int. For example, X from -2.5 to 10.2 gives
		// 12.7, stored as 12.
		cachedWidth = (int) (bounds.getMaximum().getX() - bounds.getMinimum().getX());
		cachedHeight = (int) (bounds.getMaximum().getY() - bounds.getMinimum().getY());
		cachedDepth = (int) (bounds.getMaximum().getZ() - bounds.getMinimum().getZ());
	}

	@Override
	public int getWidth()
	{
		// Computes only while the cache is empty. updateSize fills all three extents at once, so a
		// later getHeight or getDepth reuses the result.
		if (null == cachedWidth)
		{
			updateSize();
		}

		return null == cachedWidth ? 0 : cachedWidth;
	}

	@Override
	public int getHeight()
	{
		if (null == cachedHeight)
		{
			updateSize();
		}

		return null == cachedHeight ? 0 : cachedHeight;
	}

	@Override
	public int getDepth()
	{
		if (null == cachedDepth)
		{
			updateSize();
		}

		return null == cachedDepth ? 0 : cachedDepth;
	}

	@Override
	public boolean isCompound()
	{
		return true;
	}
}
