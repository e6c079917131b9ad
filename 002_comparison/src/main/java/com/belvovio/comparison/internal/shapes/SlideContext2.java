/*
 * Builds the import state for one slide from its persist entry and a shared deserialization
 * context. The constructor needs both inputs. It reads the slide id and atom, finds the slide's
 * container in the persist directory, classifies the slide into a numeric type, resolves a parent
 * context and collects style groups and drawing records. Only then does it register itself with
 * the context. The output object is created lazily by getRenderer, which picks its target
 * collection by slide type. Shapes land in an id-keyed map through registerShape, getShapeMap2
 * fills that map from the drawing root on demand, and processShapes later links and finishes the
 * style groups.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.collections.generic.MapInterface;
import com.belvovio.comparison.internal.shapes.collections.generic.ValueCollection;
import com.belvovio.comparison.internal.shapes.system.runtime.BitOps;

import java.util.Iterator;

/**
 * An instance is usable only after the constructor has run both load steps, and those steps throw
 * when a required input or record is absent.
 */
final class SlideContext2 implements SlideContext
{
	private ShapeContext5 deserializationContext;
	private ImportState persistContext;
	private com.belvovio.comparison.internal.ppt.records.FirstPart slidePersistAtom;
	/**
	 * Stays 0 until loadSlidePersistAtom copies the id in; after that it is the key for the
	 * persist-directory lookup and for getLayoutMap.
	 */
	private long slideId = 0;
	private com.belvovio.comparison.internal.shapes.records.SlideAtomRecord slideAtom;
	private ItemList<com.belvovio.comparison.internal.ppt.records.RecordState> layoutMap;
	private com.belvovio.comparison.internal.ppt.records.DeviceContext slideContainer;
	private com.belvovio.comparison.internal.shapes.records.RootEntryRecord slideData;
	private Renderer slideRecord;

	/**
	 * Set by determineSlideType to a value from 0 to 4. Type 0 enables style groups and getStyles,
	 * types 0 to 3 select the renderer in createSlideRecord, and values above 2 count as native
	 * slides.
	 */
	private int slideType;

	private com.belvovio.comparison.internal.shapes.records.HeaderRecord slideHeader;

	/**
	 * Nine slots, indexed by a group's kind in processShapes; getStyles exposes the array only for
	 * type-0 slides.
	 */
	private ParagraphLevelEntry[] shapes = new ParagraphLevelEntry[9];

	/**
	 * Always null for native slides; for other slides it is set only when the context already
	 * holds a slide context under the extended-data id.
	 */
	private SlideContext parentSlide;
	/**
	 * Created only when loadProgTags meets a 0xF003 child; getShapeMap2 relies on it being
	 * present.
	 */
	private GroupShape2 drawingContext;
	private com.belvovio.comparison.internal.shapes.records.ProgTagsRecord progTagsAtom;
	private com.belvovio.comparison.internal.shapes.records.ShapeContainerRecord timingRecord;
	private com.belvovio.comparison.internal.shapes.records.SlideListRecord slideListAtom;
	private com.belvovio.comparison.internal.shapes.records.HeaderFooterRecord headerFooter;
	/**
	 * Filled by registerShape and keyed by shape id; getShapeMap2 returns its values.
	 */
	private final MapInterface<Long, SlideShapeWrapper> shapeMap = new Dictionary<Long, SlideShapeWrapper>();
	private Dictionary<com.belvovio.comparison.internal.ppt.records.ShapeContext, ShapeMappingEntry> shapeMapping = new Dictionary<com.belvovio.comparison.internal.ppt.records.ShapeContext, ShapeMappingEntry>();
	private final MapInterface<Short, Byte> propertyMap = new Dictionary<Short, Byte>();
	private boolean throwFlag;
	private boolean whileFlag;
	/**
	 * Copied out by setStartTime, while the paired redoIds box is copied out by setEndTime.
	 */
	private com.belvovio.comparison.internal.shapes.system.core.ValueBox<Long> undoIds = new com.belvovio.comparison.internal.shapes.system.core.ValueBox<Long>();
	private com.belvovio.comparison.internal.shapes.system.core.ValueBox<Long> redoIds = new com.belvovio.comparison.internal.shapes.system.core.ValueBox<Long>();

	/**
	 * Order matters: loadSlidePersistAtom must run first, because the second step uses slideId,
	 * slideAtom and slidePersistAtom to find and classify the container.
	 */
	SlideContext2(com.belvovio.comparison.internal.ppt.records.FirstPart slidePersistAtom, ShapeContext5 deserializationContext)
	{
		loadSlidePersistAtom(slidePersistAtom);
		loadDeserializationContext(deserializationContext);
	}

	/**
	 * For each filled slot, a group whose kind names another filled slot first has that slot's
	 * group reset and attached to it; for example, a group of kind 1 gets shapes[1]. Every
	 * non-null group is then reset and finished in array order.
	 */
	final void processShapes()
	{
		for (ParagraphLevelEntry group : shapes)
		{
			if (group != null)
			{
				int kind = group.getKind();
				// The check skips groups whose kind is below zero, and a group whose target slot
				// is empty stays unattached.
				if (kind >= 0 && shapes[kind] != null)
				{
					ParagraphLevelEntry layout = shapes[kind];
					layout.resetIndex();
					group.attach(layout);
				}

				group.resetIndex();
				group.finish();
			}
		}
	}

	/**
	 * Records a shape under its id in shapeMap, whose values getShapeMap2 returns.
	 */
	final void registerShape(long id, SlideShapeWrapper shape)
	{
		shapeMap.addItem(id, shape);

		String message = com.belvovio.comparison.internal.shapes.system.core.StringUtil.concat("Shape context registered for ID: 0x", com.belvovio.comparison.internal.shapes.system.core.BooleanConverter.formatLong(id, "X4"));
		if (BitOps.isInstanceOf(shape, GroupShape2.class))
		{
			message = com.belvovio.comparison.internal.shapes.system.core.StringUtil.concat("Group ", message);
		}
	}

	/**
	 * Rejects a null entry with NullArgumentException, then caches its slide id and slide atom for
	 * the lookup and classification steps that follow.
	 */
	private void loadSlidePersistAtom(com.belvovio.comparison.internal.ppt.records.FirstPart slidePersistAtom)
	{
		if (slidePersistAtom == null)
		{
			throw new com.belvovio.comparison.internal.shapes.system.core.NullArgumentException("slidePersistAtom", "Can't deserialize a slide without SlidePersistAtom!");
		}
		this.slidePersistAtom = slidePersistAtom;

		slideId = this.slidePersistAtom.getSlideId();
		// The cast expects the persist entry's atom to be a SlideAtomRecord; any other type raises
		// ClassCastException here.
		slideAtom = (com.belvovio.comparison.internal.shapes.records.SlideAtomRecord) this.slidePersistAtom.getSlideAtom();
	}

	/**
	 * Runs the remaining setup in a fixed order, because each step reads fields set by the steps
	 * before it. Registration with the context comes last, once every field is filled.
	 */
	private void loadDeserializationContext(ShapeContext5 deserializationContext)
	{
		if (deserializationContext == null)
		{
			throw new com.belvovio.comparison.internal.shapes.system.core.NullArgumentException("deserializationContext", "Something is wrong! DeserializationContext is not found!");
		}
		this.deserializationContext = deserializationContext;

		// The import state shares the context's relationship manager, and its second argument is
		// left null here.
		persistContext = new ImportState(this.deserializationContext.getRelationshipManager(), null);

		// Looks up the container by slideId; if no record is found, construction ends with
		// NullValueException.
		slideContainer = (com.belvovio.comparison.internal.ppt.records.DeviceContext)this.deserializationContext.getPersistDirectory().findRecord(slideId);
		if (slideContainer == null)
		{
			throw new com.belvovio.comparison.internal.shapes.system.core.NullValueException("Can't recognize a Slide Container!");
		}
		// This is the record whose children loadProgTags scans.
		slideHeader = slideContainer.getDrawingRecord().getFontData();

		// Must run before isNativeSlide and loadFillStyles, because both branch on slideType.
		determineSlideType();

		parentSlide = null;

		// Native slides (types 3 and 4) take their data from the root entry. All other slides also
		// resolve a parent and a header-footer record from the SlideBase view of the container.
		if (isNativeSlide())
		{
			slideData = ((com.belvovio.comparison.internal.shapes.records.NativeSlideContainer)slideContainer).getRootEntry();
		}
		else
		{
			com.belvovio.comparison.internal.ppt.records.SlideBase slideBase = (com.belvovio.comparison.internal.ppt.records.SlideBase)slideContainer;
			slideData = slideBase.getExtendedData();

			// The parent is found only if its context is already in the map, so a slide built
			// before its parent keeps a null parentSlide.
			if (this.deserializationContext.getSlideContexts().containsKey(slideBase.getExtendedData().getId()))
			{
				parentSlide = (SlideContext)this.deserializationContext.getSlideContexts().get_Item(slideBase.getExtendedData().getId());
			}

			headerFooter = slideBase.getEnvironment();
		}

		loadFillStyles();
		loadProgTags();

		deserializationContext.registerShape(this);
	}

	/**
	 * Starts from 4, or from 3 when the persist reference is 0xFFFFFFFF, and a container of record
	 * type 1008 keeps that value. Otherwise, layout kind 0 gives 2, and layout kind 1 gives 0 for
	 * record type 1016 and 1 for any other type. Any other layout kind keeps 4 or 3. Example:
	 * reference 5, record type 1016 and layout kind 1 give 0.
	 */
	private void determineSlideType()
	{
		slideType = 4;
		if (slidePersistAtom.getReference() == 0xFFFFFFFFL)
		{
			slideType = 3;
		}

		// Only the low 16 bits of the record type take part in the comparison.
		if ((slideContainer.getRecordType() & 0xFFFF) == 1008)
		{
			return;
		}

		switch (slideAtom.getLayoutKind())
		{
			case 0:
				slideType = 2;
				break;
			case 1:
				slideType = 0;
				if ((slideContainer.getRecordType() & 0xFFFF) != 1016)
				{
					slideType = 1;
				}
				break;
		}
	}

	/**
	 * Only type-0 slides carry these groups. The getRenderer call creates the slide's SlideItem in
	 * the master collection if it does not exist yet.
	 */
	private void loadFillStyles()
	{
		if (slideType != 0)
		{
			return;
		}

		SlideItem slide = (SlideItem)getRenderer();
		com.belvovio.comparison.internal.ppt.records.LevelStyle[] pairs = ((com.belvovio.comparison.internal.ppt.records.SlideContainer)slideContainer).getPictures();
		// Each picture entry becomes a group bound to this context. The group's index picks one of
		// the slide's transition objects as its layout, and index 3 or any unlisted index gets a
		// fresh DefaultLayout.
		for (int i = 0; i < pairs.length; i++)
		{
			ParagraphLevelEntry group = new ParagraphLevelEntry(pairs[i], this);

			switch (group.getIndex())
			{
				case 0:
					group.setLayout(slide.fadeTransition);
					break;
				case 1:
					group.setLayout(slide.pushTransition);
					break;
				case 2:
					group.setLayout(slide.wipeTransition);
					break;
				case 4:
					group.setLayout(slide.randomTransition);
					break;
				case 5:
					group.setLayout(slide.zoomTransition);
					break;
				case 6:
					group.setLayout(slide.splitTransition);
					break;
				default:
					group.setLayout(new DefaultLayout(slide));
					break;
			}
		}
	}

	/**
	 * Scans the drawing record's children once and keeps three record types; children of any other
	 * type are ignored.
	 */
	private void loadProgTags()
	{
		Iterator iterator = slideHeader.getChildren().getIterator();
		try
		{
			while (iterator.hasNext())
			{
				com.belvovio.comparison.internal.ppt.records.Record2 child = (com.belvovio.comparison.internal.ppt.records.Record2)iterator.next();
				switch (child.getRecordType())
				{
					// Only the first such child is kept, and it also creates the drawing context;
					// later ones are skipped.
					case 0xF003:
						if (progTagsAtom == null)
						{
							progTagsAtom = (com.belvovio.comparison.internal.shapes.records.ProgTagsRecord)child;
							drawingContext = new GroupShape2(this);
						}
						break;
					// Each match replaces timingRecord, and a match without a sub-record reporting
					// hasVoid clears it, so the last such child decides the final value.
					case 0xF004:
						timingRecord = (com.belvovio.comparison.internal.shapes.records.ShapeContainerRecord)child;
						if (timingRecord.getSubRecord() == null || !timingRecord.getSubRecord().hasVoid())
						{
							timingRecord = null;
						}
						break;
					// Only the first such child is kept.
					case 0xF005:
						if (slideListAtom == null)
						{
							slideListAtom = (com.belvovio.comparison.internal.shapes.records.SlideListRecord)child;
						}
						break;
				}
			}
		}
		finally
		{
			// the iterator may hold resources of its own
			if (BitOps.isInstanceOf(iterator, com.belvovio.comparison.internal.shapes.system.core.Disposable.class))
			{
				((com.belvovio.comparison.internal.shapes.system.core.Disposable)iterator).dispose();
			}
		}
	}

	/**
	 * Builds the renderer for the slide type. Type 4, and type 1 without a parent, leave
	 * slideRecord null, so getRenderer tries again on its next call.
	 */
	private void createSlideRecord()
	{
		Presentation presentation = getSlideSource().getModel();
		switch (slideType)
		{
			case 0:
				// The master slide is created against the presentation's master collection and
				// also added to it.
				slideRecord = new SlideItem((SlideCollection2)presentation.getMasterSlides());
				((SlideCollection2)presentation.getMasterSlides()).addSlide(((SlideItem)slideRecord));
				break;
			case 1:
			{
				com.belvovio.comparison.internal.shapes.system.core.diagnostics.Check.assertTrue(((com.belvovio.comparison.internal.shapes.records.EntryRecord)slideData).getKind() == 2);

				if (parentSlide == null)
				{
					break;
				}
				// Asking the parent for its renderer may in turn build the parent's record.
				SlideItem parent = BitOps.cast(parentSlide.getRenderer(), SlideItem.class);
				com.belvovio.comparison.internal.shapes.system.core.diagnostics.Check.assertTrue(parent != null);

				int index = 0;
				// The parent's item 0 is reused if present; otherwise ItemFactory creates it for
				// the parent.
				slideRecord = ((SlideRenderer)parent.getItems().getItemAt((byte)index));
				if (slideRecord == null)
				{
					slideRecord = ItemFactory.create(parent, (byte)index, deserializationContext);
				}
				break;
			}
			case 2:
				slideRecord = new Slide2((SlideStore)presentation.getSlideStore());
				((SlideStore)presentation.getSlideStore()).addSlide((Slide2)slideRecord);
				break;
			case 3:
				// Type 3 arises only from a 0xFFFFFFFF reference, and it reuses the presentation's
				// existing theme container instead of building a new object.
				slideRecord = (ThemeFormatContainer)presentation.getMasterStore().getThemeContainer();
				break;
		}
	}

	@Override
	public final ShapeContext5 getSlideSource()
	{
		return deserializationContext;
	}

	final ImportState getPersistContext()
	{
		return persistContext;
	}

	@Override
	public final SlideContext getParent()
	{
		return parentSlide;
	}

	@Override
	public final com.belvovio.comparison.internal.ppt.records.FirstPart getShapeTree()
	{
		return slidePersistAtom;
	}

	@Override
	public final com.belvovio.comparison.internal.ppt.records.DeviceContext getGroupShape()
	{
		return slideContainer;
	}

	final com.belvovio.comparison.internal.shapes.records.RootEntryRecord getSlideData()
	{
		return slideData;
	}

	final int getSlideType()
	{
		return slideType;
	}

	/**
	 * The first call builds the record, and later calls return the same object unless creation
	 * left it null.
	 */
	@Override
	public final Renderer getRenderer()
	{
		if (slideRecord == null)
		{
			createSlideRecord();
		}
		return slideRecord;
	}

	@Override
	public final ParagraphLevelEntry[] getStyles()
	{
		// Style groups exist only for type-0 slides; other types get null, not an empty array.
		if (slideType == 0)
		{
			return shapes;
		}
		return null;
	}

	@Override
	public final MapInterface<Short, Byte> getKeyMap()
	{
		return propertyMap;
	}

	final com.belvovio.comparison.internal.shapes.records.ProgTagsRecord getProgTagsAtom()
	{
		return progTagsAtom;
	}

	@Override
	public final com.belvovio.comparison.internal.shapes.records.ShapeContainerRecord getTextBody()
	{
		return timingRecord;
	}

	@Override
	public final com.belvovio.comparison.internal.shapes.records.HeaderFooterRecord getLayout()
	{
		return headerFooter;
	}

	/**
	 * Reads the brush from the container on every call instead of using the cached slideHeader
	 * field.
	 */
	final com.belvovio.comparison.internal.shapes.records.BrushRecord getSlideHeader()
	{
		return slideContainer.getBrush();
	}

	/**
	 * Caches the first result. A slide id absent from the atom's layout lists yields an empty
	 * list, which is cached too, so later calls return that same list.
	 */
	final ItemList<com.belvovio.comparison.internal.ppt.records.RecordState> getLayoutMap()
	{
		if (layoutMap != null)
		{
			return layoutMap;
		}

		layoutMap = slideAtom.getLayoutLists().getItemList(slideId);
		if (layoutMap == null)
		{
			layoutMap = new ItemList<com.belvovio.comparison.internal.ppt.records.RecordState>();
		}

		return layoutMap;
	}

	/**
	 * When initializeRoot returns true, every child of the root shape record is passed to
	 * addChildShape before the map's values are returned. Otherwise the values are returned as
	 * they stand.
	 */
	final ValueCollection<SlideShapeWrapper> getShapeMap2()
	{
		if (drawingContext.initializeRoot())
		{
			Iterator iterator = drawingContext.getRootShapes().getChildren().getIterator();
			try
			{
				while (iterator.hasNext())
				{
					com.belvovio.comparison.internal.ppt.records.Record2 child = (com.belvovio.comparison.internal.ppt.records.Record2)iterator.next();
					drawingContext.addChildShape(child);
				}
			}
			finally
			{
				if (BitOps.isInstanceOf(iterator, com.belvovio.comparison.internal.shapes.system.core.Disposable.class))
				{
					((com.belvovio.comparison.internal.shapes.system.core.Disposable)iterator).dispose();
				}
			}
		}
		return shapeMap.values();
	}

	@Override
	public final Dictionary<com.belvovio.comparison.internal.ppt.records.ShapeContext, ShapeMappingEntry> getShapeMap()
	{
		return shapeMapping;
	}

	@Override
	public final boolean isHidden()
	{
		return throwFlag;
	}

	@Override
	public final void setLocked(boolean flag)
	{
		throwFlag = flag;
	}

	@Override
	public final void setHidden(boolean flag)
	{
		whileFlag = flag;
	}

	@Override
	public final void setStartTime(com.belvovio.comparison.internal.shapes.system.core.ValueBox<Long> x)
	{
		x.copyFrom(undoIds);
	}

	@Override
	public final void setEndTime(com.belvovio.comparison.internal.shapes.system.core.ValueBox<Long> x)
	{
		x.copyFrom(redoIds);
	}

	/**
	 * Types 3 and 4 are native; types 0 to 2 are treated as SlideBase containers.
	 */
	final boolean isNativeSlide()
	{
		return slideType > 2;
	}

	@Override
	public final boolean isLocked()
	{
		// Delegates to a flag on the shared context rather than a field of this slide.
		return deserializationContext.isWhileEnabled();
	}
}
