package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.Bitmap;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.SizeF2;
import com.belvovio.comparison.internal.c.a.s.internal.imaging.SaveOptions;
import com.belvovio.comparison.internal.c.a.s.internal.io.MemoryStream;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.internal.units.Converter;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;
import com.belvovio.comparison.internal.c.a.s.ms.System.EnumUtil;
import com.belvovio.comparison.internal.c.a.s.ms.System.FloatUtil;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Predicate;
import com.belvovio.comparison.internal.c.a.s.ms.System.ResourceLock;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

import java.util.Iterator;

/**
 * A collection of {@link IShape} elements.
 */
public final class ShapeCollection implements IShapeCollection, ParentElement
{

	// Fields
	/**
	 * List of child shape elements.
	 */
	List<IShape> shapes;

	/**
	 * Parent group shape element.
	 */
	private GroupShape parentGroup;

	/**
	 * Initializes a new instance of the ShapeCollection class.
	 * @param parentGroup Parent group shape element.
	 */
	ShapeCollection(GroupShape parentGroup)
	{
		// The collection starts empty. getParent_Immediate, getParentGroup and getParentGroupShape
		// all return this parent unchanged, and the image and table-style lookups here go through
		// it.
		this.parentGroup = parentGroup;
		this.shapes = new List<IShape>();
	}
	
	// Properties
	/**
	 * Gets count of child shapes.
	 */
	@Override
	public final int size()
	{
		return shapes.size();
	}

	/**
	 * Gets the {@link IShape} with the specified index.
	 */
	@Override
	public final IShape get_Item(int index)
	{
		// The index is passed straight to the inner list, so any range check is the one that list
		// performs.
		return (IShape)shapes.get_Item(index);
	}
	
	/**
	 * Adds the shape.
	 * @param shape Shape to add.
	 */
	final void addShape(Shape shape)
	{
		// Appends to the end; this method checks neither owner nor duplicates.
		shapes.addItem(shape);
	}

	/**
	 * Inserts the shape.
	 * @param index Index for Shape.
	 * @param shape Shape to insert.
	 */
	final void insertShape(int index, Shape shape)
	{
		shapes.insertItem(index, shape);
	}
	
	/**
	 * Creates the shape.
	 * @return Created shape element.
	 */
	final Shape createShape()
	{
		// In the create* methods the shape is appended first and tracked second, so it is already
		// in the collection when ShapeTracker sees it. Unlike the public add* methods, no frame is
		// set here.
		Shape shape = new Shape(this);
		addShape(shape);
		ShapeTracker.track(shape);
		return shape;
	}

	/**
	 * Creates the chart.
	 * @param chartType Chart type.
	 * @return Created chart element.
	 */
	final Chart createChart(int chartType)
	{
		Chart chart = new Chart(this, chartType);
		addShape(chart);
		ShapeTracker.track(chart);
		return chart;
	}

	/**
	 * Creates the container.
	 * @return Created container element.
	 */
	final ShapeContainer createContainer()
	{
		ShapeContainer container = new ShapeContainer(this);
		addShape(container);
		ShapeTracker.track(container);
		return container;
	}

	/**
	 * Creates the SmartArt shape.
	 * @return Created SmartArt shape.
	 */
	final SmartArt createSmartArt()
	{
		SmartArt sm = new SmartArt(this);
		addShape(sm);
		ShapeTracker.track(sm);
		return sm;
	}
	
	/**
	 * Adds new SmartArt element.
	 * @param topLeftX
	 *            The top left x.
	 * @param topLeftY
	 *            The top left y.
	 * @param width
	 *            The width.
	 * @param height
	 *            The height.
	 * @param layoutType
	 *            Type of the layout.
	 * @return SmartArt shape.
	 */
	public final ISmartArt addSmartArt(float topLeftX, float topLeftY, float width, float height, int layoutType)
	{
		// ensureLayout runs only after placeShape has added, initialized and framed the SmartArt.
		SmartArt sm = createSmartArtWithLayout(layoutType);
		placeShape(-1, sm, topLeftX, topLeftY, width, height);
		sm.ensureLayout();
		return sm;
	}

	/**
	 * Creates the SmartArt with given layout type.
	 * @param layoutType Type of the layout.
	 * @return SmartArt shape.
	 */
	final SmartArt createSmartArtWithLayout(int layoutType)
	{
		// Layout type 134 is refused, which the message names the Custom layout. Any other value
		// goes to the SmartArt constructor unchecked.
		if (layoutType == 134)
		{
			throw new ArgumentException("Can't create SmartArt with Custom layout type", "layoutType");
		}

		// The shape is not added to the collection here; addSmartArt does that through placeShape.
		SmartArt sm = new SmartArt(this, getParentGroupShape().getPresentation(),layoutType);
		sm.setName("New Diagram");
		return sm;
	}

	/**
	 * Creates the OLE object from given data.
	 * @param width Width in points.
	 * @param height Height in points.
	 * @param extension Data extension.
	 * @param data OLE object data.
	 */
	final OleObjectFrame createOleObjectFrame(float width, float height, String extension, byte[] data)
	{
		// This default is kept unless the normalized extension has an entry in OleDataStore.
		String legacyExtention = "bin";
		OleObjectFrame frame = createOleObjectFrameWithImage(width, height, extension);
		final OleDataEntry[] entry = new OleDataEntry[] { null };
		// tryGetValue writes the found entry into entry[0]. dataEntry is read only when result is
		// true, so the slot is never dereferenced on a miss.
		boolean result = OleDataStore.getEntries().tryGetValue(StringUtil.normalize(extension), entry);

		OleDataEntry dataEntry = entry[0];
		if (result)
		{
			// Remove first '.' from extension
			legacyExtention = StringUtil.substringFrom(dataEntry.getExtension(), 1);
		}
		
		// Example: an entry extension of ".xyz" yields "xyz"; with no entry it stays "bin". The
		// same value feeds the embedded data info and the link display name, and the raw data is
		// also kept as icon data.
		frame.setObjectData(OleDataStore.createEntry(extension, new OleEmbeddedDataInfo(data, legacyExtention)));
		frame.setIconData(data);
		frame.setLinkDisplayName(legacyExtention);

		return frame;
	}

	/**
	 * Creates the OLE object picture.
	 * @param width Width.
	 * @param height Height.
	 * @param progID ProgID.
	 * @return OLE object frame.
	 */
	final OleObjectFrame createOleObjectFrameWithImage(float width, float height, String progID)
	{
		// The frame is not added to the collection here; the caller places it.
		OleObjectFrame oleObjectFrame = new OleObjectFrame(this);
		oleObjectFrame.setName("OleObject");
		oleObjectFrame.getGraphicalObjectLock().setAspectRatioLocked(true);

		oleObjectFrame.setObjectProgId(progID);

		// Placeholder images are shared. An image whose pixel size equals the 96-DPI placeholder
		// size is reused, so frames of the same size point to one image.
		ImageCollection c = (ImageCollection)(((Presentation)getParentGroup().getPresentation()).getImages());
		final SizeF2[] sizes = new SizeF2[] { createPlaceholderSize(width, height) };
		Predicate predicate = new Predicate() 
		{
			@Override
			public boolean invoke(Object item) {
				PPImage x = (PPImage)item;
				// Sizes are compared after the same float-to-int conversion used when the bitmap
				// is rendered, so a reused image has the dimensions a new one would get.
				return x.getWidth() == TypeChecks.toIntValue(sizes[0].getWidth(), 13) && x.getHeight() == TypeChecks.toIntValue(sizes[0].getHeight(), 13);
			}
		};
		PPImage ppImage = (PPImage)c.getImageList().find(predicate);

		// On a miss a new placeholder bitmap is rendered, appended to the image list and
		// registered, so the next frame of this size finds it.
		if (ppImage == null)
		{
			ppImage = createEmbeddedOleObjectFrameWithImage(width, height, c.getEmbeddedOlePlaceholder());
			c.getImageList().addItem(ppImage);
			c.registerImage(ppImage);
		}

		oleObjectFrame.getSubstitutePictureFormat().getPicture().setImage(ppImage);
		return oleObjectFrame;
	}

	/**
	 * Creates the OLE object picture.
	 * @param width Width in points.
	 * @param height Height in points.
	 * @param imgObj PPT image object.
	 * @return New PPT image object.
	 */
	private static PPImage createEmbeddedOleObjectFrameWithImage(float width, float height, IPPImage imgObj)
	{
		// Uses the same 96-DPI scaling as createPlaceholderSize, which keeps the rendered size
		// equal to the size the lookup predicate compares.
		SizeF2 size = Converter.scaleToDpi(96, new SizeF2(width, height)).copy();
		Bitmap bitmap = new Bitmap(((PPImage)imgObj).getImageBytes(), TypeChecks.toIntValue(Float.valueOf(size.getWidth()), 13), TypeChecks.toIntValue(Float.valueOf(size.getHeight()), 13));
		try
		{
			// The nested finally blocks dispose the stream and then the bitmap, even when writing
			// fails. The bytes are taken out by toArray before the stream is disposed.
			MemoryStream mstream = new MemoryStream();
			try
			{
				bitmap.writeTo(mstream, SaveOptions.createDefault());
				return new PPImage(mstream.toArray());
			}
			finally
			{
				mstream.dispose();
			}
		}
		finally
		{
			bitmap.dispose();
		}
	}

	/**
	 * Creates the placeholder size.
	 * @param width Width in points.
	 * @param height Height in points.
	 * @return Size of placeholder.
	 */
	private static SizeF2 createPlaceholderSize(float width, float height)
	{
		return Converter.scaleToDpi(96, new SizeF2(width, height));
	}

	/**
	 * Creates the embedded OLE object frame.
	 * @return Embedded OLE object frame.
	 */
	final OleObjectFrame createEmbeddedOleObjectFrame()
	{
		// The frame is added and tracked without a name, ProgID or image; setting those is left to
		// the caller.
		OleObjectFrame oleObjectFrame = new OleObjectFrame(this);
		oleObjectFrame.getGraphicalObjectLock().setAspectRatioLocked(true);
		addShape(oleObjectFrame);
		ShapeTracker.track(oleObjectFrame);
		return oleObjectFrame;
	}

	/**
	 * Adds the OLE object.
	 * @param x The x.
	 * @param y The y.
	 * @param width The width.
	 * @param height The height.
	 * @param progId The program ID.
	 * @param oleObjectData The OLE object data.
	 * @return OLE object frame.
	 */
	@Deprecated
	public final IOleObjectFrame addOleObjectFrame(float x, float y, float width, float height, String progId, byte[] oleObjectData)
	{
		// The ProgID is passed as the extension, so it is also the key for the OleDataStore
		// lookup.
		OleObjectFrame oleObjectFrame = createOleObjectFrame(width, height, progId, oleObjectData);
		placeShape(-1, oleObjectFrame, x, y, width, height);

		return oleObjectFrame;
	}
	
	/**
	 * Creates video frame.
	 * @return Video frame.
	 */
	final VideoFrame createVideoFrame()
	{
		VideoFrame videoFrame = new VideoFrame(this);
		// Both video overloads set the same shape type, fill mode and media hyperlink. They differ
		// only in that one sets the embedded video before the frame is added.
		videoFrame.setShapeType(5);
		videoFrame.getPictureFormat().setPictureFillMode(1);
		videoFrame.setHyperlinkClick(Hyperlink.getMedia());
		addShape(videoFrame);
		ShapeTracker.track(videoFrame);
		return videoFrame;
	}

	/**
	 * Creates video frame with given video.
	 * @param video Video to create frame for.
	 * @return Video frame.
	 */
	final VideoFrame createVideoFrame(IVideo video)
	{
		VideoFrame videoFrame = new VideoFrame(this);
		videoFrame.setShapeType(5);
		videoFrame.getPictureFormat().setPictureFillMode(1);
		videoFrame.setHyperlinkClick(Hyperlink.getMedia());
		videoFrame.setEmbeddedVideo(video);
		addShape(videoFrame);
		ShapeTracker.track(videoFrame);
		return videoFrame;
	}

	/**
	 * Creates the picture frame.
	 * @return Picture frame.
	 */
	final PictureFrame createPictureFrame(int shapeType, IPPImage image)
	{
		// The shape type is validated before any frame is built, so a rejected type creates
		// nothing.
		if (!PictureFrame.allowedShapeTypes.containsKey(shapeType))
		{
			throw new PptxEditException(StringUtil.concat("Incorrect ShapeType value for PictureFrame specified: ", EnumUtil.toName(ShapeType.class, shapeType)));
		}

		PictureFrame pictureFrame = new PictureFrame(this);
		pictureFrame.setShapeType(shapeType);
		pictureFrame.getPictureFormat().setPictureFillMode(1);
		pictureFrame.setName("New picture");
		pictureFrame.getPictureFormat().getPicture().setImage(image);

		// SVG data is carried over only when the image has an SVG image; otherwise only the image
		// itself is set.
		if (image != null && ((PPImage)image).getSvgImage() != null)
		{
			Picture pic = (Picture)TypeChecks.cast(pictureFrame.getPictureFormat().getPicture(), Picture.class);
			pic.getTransformState().setSvgData(((PPImage)image).getSvgImage().getSvgData());
			pic.getTransformState().setSvgEnabled(true);
		}
		
		// Not added to the collection; addPictureFrame places it.
		return pictureFrame;
	}	

	/**
	 * Creates audio object.
	 * @return Audio object.
	 */
	final AudioFrame createAudioFrame()
	{
		AudioFrame audio = new AudioFrame(this);
		// The three audio overloads differ only in the media type value, and in whether a link
		// path or embedded audio is set after updateImage. All of them add and track the frame
		// last.
		audio.onSketchFormatChanged().setMediaType(2);
		audio.setShapeType(5);
		audio.getPictureFormat().setPictureFillMode(1);
		audio.getPictureFrameLock().setRotationLocked(true);
		audio.getPictureFrameLock().setAspectRatioLocked(true);
		audio.updateImage();
		addShape(audio);
		ShapeTracker.track(audio);

		return audio;
	}
	
	/**
	 * Creates linked audio object.
	 * @param path Path to linked audio.
	 * @return Linked audio object.
	 */
	final AudioFrame createAudioFrame(String path)
	{
		AudioFrame audio = new AudioFrame(this);
		audio.onSketchFormatChanged().setMediaType(0);
		audio.setShapeType(5);
		audio.getPictureFormat().setPictureFillMode(1);
		audio.getPictureFrameLock().setRotationLocked(true);
		audio.getPictureFrameLock().setAspectRatioLocked(true);
		audio.updateImage();
		audio.setLinkPathLong(path);
		addShape(audio);
		ShapeTracker.track(audio);
		return audio;
	}
	
	/**
	 * Creates embedded audio object.
	 * @param audio Embedded audio.
	 * @return Embedded audio object.
	 */
	final AudioFrame createAudioFrame(IAudio audio)
	{
		AudioFrame aud = new AudioFrame(this);
		aud.onSketchFormatChanged().setMediaType(1);
		aud.setShapeType(5);
		aud.getPictureFormat().setPictureFillMode(1);
		aud.getPictureFrameLock().setRotationLocked(true);
		aud.getPictureFrameLock().setAspectRatioLocked(true);
		aud.updateImage();
		aud.setEmbeddedAudio(audio);
		addShape(aud);
		ShapeTracker.track(aud);
		return aud;
	}	

	/**
	 * Creates the legacy diagram.
	 * @return Legacy diagram.
	 */
	final LegacyDiagram createLegacyDiagram()
	{
		LegacyDiagram legacyDiagram = new LegacyDiagram(this);
		addShape(legacyDiagram);
		ShapeTracker.track(legacyDiagram);
		return legacyDiagram;
	}

	/**
	 * Reorders the shape. 
	 * @param zeroBasedIndex The zero based index.
	 * @param ps The shape.
	 * @throws PptxEditException if the index is out of range or the shape is not in this collection.
	 */
	@Override
	public final void reorder(int zeroBasedIndex, IShape ps)
	{
		// Checks run in this order: range, owning collection, then presence in the list. The range
		// uses the current size, so an index equal to size() is rejected.
		if ((zeroBasedIndex < 0) || (zeroBasedIndex >= size()))
		{
			throw new PptxEditException("Index must lay within [0..Count-1] range.");
		}
		if (((Shape)ps).getShapeCollection() != this)
		{
			throw new PptxEditException("Trying to move a shape from other collection.");
		}

		// A shape can still name this collection after it has been removed from the list, which is
		// why presence is checked separately.
		int oldIdx = shapes.indexOf(ps);
		if (oldIdx < 0)
		{
			throw new PptxEditException("Trying to move removed shapes.");
		}
		if (zeroBasedIndex == oldIdx)
		{
			return;
		}

		// The lock is taken on the inner list's sync root, not on the object returned by this
		// collection's getSyncRoot.
		synchronized (shapes.getSyncRoot())
		{
			// Neighbours shift one place toward the old slot, then the shape is written to the
			// target. Example: moving index 4 to 1 copies 3→4, 2→3, 1→2, then sets 1. Moving 1 to
			// 4 copies 2→1, 3→2, 4→3, then sets 4. The size never changes.
			if (zeroBasedIndex < oldIdx)
			{
				for (int i = oldIdx; i > zeroBasedIndex; --i)
				{
					shapes.set_Item(i, shapes.get_Item(i - 1));
				}
			}
			else
			{
				for (int i = oldIdx; i < zeroBasedIndex; ++i)
				{
					shapes.set_Item(i, shapes.get_Item(i + 1));
				}
			}

			shapes.set_Item(zeroBasedIndex, ps);
		}
	}
	
	/**
	 * Creates auto shape with text.
	 * @return Auto shape with text.
	 */
	final AutoShape createAutoShapeWithText()
	{
		// The shape is named, given an empty text frame and then appended; no frame is set here.
		AutoShape as = new AutoShape(this);
		as.setName("New shape");
		as.getAutoShapeLock().setGroupingLocked(true);
		as.addTextFrame("");
		addShape(as);
		return as;
	}

	/**
	 * Creates the auto shape.
	 * @param shapeType Type of the shape.
	 * @param addThemeStyle Add theme style or not.
	 * @return Auto shape.
	 */
	final AutoShape createAutoShape(int shapeType, boolean addThemeStyle)
	{
		// Not added to the collection; addAutoShape places it. Without addThemeStyle only the
		// shape type is set.
		AutoShape as = new AutoShape(this);
		if (addThemeStyle)
		{
			as.setName("New shape");
			as.applyDefaultStyle();
			as.getShapeStyle().getLineColor().setSchemeColor(4);
			as.getShapeStyle().getFillColor().setSchemeColor(4);
			as.getShapeStyle().getEffectColor().setSchemeColor(4);

			as.getShapeStyle().setEffectStyleIndex(0);
			as.getShapeStyle().setFontCollectionIndex((byte)1);

			// Line, fill and font styles depend on the shape type
			if (fillStyleShapeTypes.containsKey(shapeType))
			{
				as.getShapeStyle().setLineStyleIndex(1);
				as.getShapeStyle().setFillStyleIndex((short)0);
				as.getShapeStyle().getFontColor().setSchemeColor(1);
			}
			else
			{
				as.getShapeStyle().getLineColor().getColorTransform().add(1, 0.5f);
				as.getShapeStyle().setLineStyleIndex(2);
				as.getShapeStyle().setFillStyleIndex((short)1);
				as.getShapeStyle().getFontColor().setSchemeColor(14);
			}
			
			// The text frame must exist before its autofit, anchoring and first-paragraph
			// alignment are set, because paragraph 0 is read from it.
			as.addTextFrame("");
			((TextFrame)as.getTextFrame()).format.setAutofit((byte)0);
			as.getTextFrame().getTextFrameFormat().setAnchoringType((byte)1);
			as.getTextFrame().getParagraphs().get_Item(0).getParagraphFormat().setAlignment(1);

			// Default 100x100 frame at the origin; placeShape replaces it with the requested
			// frame.
			as.setRawFrame(new ShapeFrame(0,0,100,100,(byte)0,(byte)0, 0.0f));
		}
		
		// The shape type is set last, after styling, whether or not the theme style was applied.
		as.setShapeType(shapeType);
		
		return as;
	}

	/**
	 * Shape types that get the first style set in createAutoShape. Only containsKey is used on
	 * this map, so its values are never read.
	 */
	private static final Dictionary<Integer, Integer> fillStyleShapeTypes = GeometryShape.createDictionary(
	        1, 2, 89, 90, 91, 92, 93, 94, 95,
	        96, 97, 98, 99, 100, 101, 102, 103, 104
	);

	/**
	 * Creates the connector.
	 * @param shapeType Type of the shape.
	 * @param createWithDefaultStyle If set to true apply theme.
	 * @return Connector.
	 */
	final Connector createConnector(int shapeType, boolean createWithDefaultStyle)
	{
		// The type is validated before construction, so an invalid type creates nothing.
		if (!Connector.CONNECTOR_SHAPE_TYPES.containsKey(shapeType))
		{
			throw new PptxEditException(StringUtil.concat("Incorrect ShapeType value for Connector specified: ", EnumUtil.toName(ShapeType.class, shapeType)));
		}

		Connector connector = new Connector(this);
		if (createWithDefaultStyle)
		{
			connector.setName("New connector");
			connector.applyDefaultStyle();
			connector.getShapeStyle().getLineColor().setSchemeColor(4);
			connector.getShapeStyle().getFillColor().setSchemeColor(4);
			connector.getShapeStyle().getEffectColor().setSchemeColor(4);

			connector.getShapeStyle().setEffectStyleIndex(0);
			connector.getShapeStyle().setFontCollectionIndex((byte)1);
			connector.getShapeStyle().setLineStyleIndex(1);
			connector.getShapeStyle().setFillStyleIndex((short)0);
			connector.getShapeStyle().getFontColor().setSchemeColor(1);

			connector.setRawFrame(new ShapeFrame(0,0,100,100,(byte)0,(byte)0, 0.0f));
		}
		
		connector.setShapeType(shapeType);
		
		return connector;
	}

	/**
	 * Creates the table.
	 * @param columnsWidth Columns widths.
	 * @param rowsHeigh Rows heights.
	 * @param tableWidth Table width holder.
	 * @param tableHeight Table height holder.
	 * @return Created table.
	 */
	final Table createTable(double[] columnsWidth, double[] rowsHeigh, double[] tableWidth, double[] tableHeight)
	{
		// Only this path, used by addTable, sets the name, first-row and banding flags.
		// createSizedTable calls buildTable directly.
		Table tbl = buildTable(columnsWidth, rowsHeigh, tableWidth, tableHeight);
		tbl.setName("New Table");
		tbl.setFirstRow(true);
		tbl.setHorizontalBanding(true);				
		return tbl;
	}	
	
	private Table buildTable(double[] columnsWidth, double[] rowHeight, double[] tableWidth, double[] tableHeight)
	{
		// Null and empty arrays are both rejected before the out holders are touched.
		if (columnsWidth == null)
		{
			throw new ArgumentNullException("columnWidths");
		}

		if (rowHeight == null)
		{
			throw new ArgumentNullException("rowHeights");
		}

		if ((columnsWidth.length == 0) || (rowHeight.length == 0))
		{
			throw new PptxEditException("Table must contain at least one row and one column.");
		}

		// The holders are one-element out parameters. They are reset so the sums never build on a
		// value the caller left in them.
		tableWidth[0] = 0f;
		tableHeight[0] = 0f;

		for (int i = 0; i < columnsWidth.length; i++)
		{
			// Written as !(w > 0) so that NaN is rejected along with zero and negatives. A failure
			// here can leave tableWidth partly summed.
			if (!(columnsWidth[i] > 0))
			{
				throw new PptxEditException("All column's widths must be greater than zero.");
			}

			tableWidth[0] += columnsWidth[i];
		}

		for (int i = 0; i < rowHeight.length; i++)
		{
			// Non-positive row heights are not rejected but count as 2 in the total. Example:
			// columns {100, 50} and rows {30, 0} give width 150 and height 32.
			if (rowHeight[i] > 0)
			{
				tableHeight[0] += rowHeight[i];
			}
			else
			{
				tableHeight[0] += 2;
			}
		}

		Table table = new Table(this);
		table.getGraphicalObjectLock().setGroupingLocked(true);

		ColumnCollection colls = (ColumnCollection)table.getColumns();
		RowCollection rows = (RowCollection)table.getRows();

		// The table gets two columns and two rows before setGridSizes is called with the given
		// arrays.
		colls.addColumn(480);
		colls.addColumn(480);
		rows.addRow(29.2);
		rows.addRow(29.2);
		
		table.getCellAt(0, 0).getTextFrame().setText("");
		
		table.setGridSizes(columnsWidth, rowHeight);

		ResourceLock styleId = ((Presentation)getParentGroupShape().getPresentation())
				.getTableStyles().getDefaults().getTableStyle().getStyleId();

		// The default table style is applied only when its id is not the empty id.
		if (ResourceLock.isNotEmpty(styleId,ResourceLock.EMPTY_ID))
		{			
			table.setTableStyle(((Presentation)getParentGroupShape().getPresentation())
						.getTableStyles().getStyleById(styleId.getValue()));
		}		

		return table;
	}

	/**
	 * Creates the empty auto shape.
	 * @return Empty auto shape.
	 */
	final AutoShape createEmptyAutoShape()
	{
		AutoShape ps = new AutoShape(this);
		addShape(ps);
		ShapeTracker.track(ps);
		return ps;
	}

	/**
	 * Adds the auto shape.
	 * @param shapeType Type of the shape.
	 * @param x The x location of shape.
	 * @param y The y location of shape.
	 * @param width The width of shape.
	 * @param height The height of shape.
	 * @return Auto shape.
	 */
	@Override
	public final IAutoShape addAutoShape(int shapeType, float x, float y, float width, float height)
	{
		return addAutoShape(shapeType, x, y, width, height, true);
	}

	/**
	 * Adds the auto shape.
	 * @param shapeType Type of the shape.
	 * @param x The x location of shape.
	 * @param y The y location of shape.
	 * @param width The width of shape.
	 * @param height The height of shape.
	 * @param createWithTemplate Apply theme or not.
	 * @return Auto shape.
	 */
	@Override
	public final IAutoShape addAutoShape(int shapeType, float x, float y, float width, float height, boolean createWithTemplate)
	{
		AutoShape as = createAutoShape(shapeType, createWithTemplate);
		placeShape(-1, as, x, y, width, height);

		return as;
	}	
	
	/**
	 * Places the shape into this collection and sets its frame.
	 * @param idx Index of shape.
	 * @param shape The shape.
	 * @param x The x location of shape.
	 * @param y The y location of shape.
	 * @param width The width of shape.
	 * @param height The height of shape.
	 */
	private void placeShape(int idx, Shape shape, float x, float y, float width, float height)
	{
		// Only NaN is rejected. All four checks run before insertion, so a bad argument leaves the
		// collection unchanged.
		if (FloatUtil.isNaN(x))
		{
			throw new ArgumentException("Value of x paramenter must be defined (not a float.NaN).");
		}
		
		if (FloatUtil.isNaN(y))
		{
			throw new ArgumentException("Value of y paramenter must be defined (not a float.NaN).");
		}
		
		if (FloatUtil.isNaN(width))
		{
			throw new ArgumentException("Value of width paramenter must be defined (not a float.NaN).");
		}
		
		if (FloatUtil.isNaN(height))
		{
			throw new ArgumentException("Value of height paramenter must be defined (not a float.NaN).");
		}
		
		// Insert the shape into its collection
		if (idx == -1)
		{
			// -1 appends; any other value goes to insertShape.
			addShape(shape);
		}
		else
		{
			insertShape(idx, shape);
		}

		// The shape is already in the collection when initialize runs, and notifyAdded comes last,
		// after the frame is set.
		shape.initialize();		
		shape.setFrame(new ShapeFrame(x, y, width, height,(byte)0,(byte)0, 0.0f));
		shape.notifyAdded();
	}

	/**
	 * Creates the group shape.
	 * @return Group shape.
	 */
	final GroupShape createGroupShape()
	{
		// Appended first, then given a default 100x100 frame at the origin.
		GroupShape gs = new GroupShape(this);		
		addShape(gs);
		gs.setFrame(new ShapeFrame(0.0f, 0.0f, 100.0f, 100.0f,
			(byte)0, (byte)0, 0.0f));
		return gs;
	}

	/**
	 * Adds the group shape.
	 * @return Group shape.
	 */
	public final IGroupShape addGroupShape()
	{
		// newGroupShape does not add the shape; placeShape adds it and sets the 100x100 frame.
		GroupShape gs = newGroupShape();
		placeShape(-1, gs, 0.0f, 0.0f, 100.0f, 100.0f);
		return gs;
	}

	/**
	 * Creates the new group shape.
	 * @return New group shape.
	 */
	final GroupShape newGroupShape()
	{
		return new GroupShape(this);
	}

	/**
	 * Creates the graphical object.
	 * @return Graphical object.
	 */
	final GraphicalObject createGraphicalObject()
	{
		GraphicalObject graphObj = new GraphicalObject(this);		
		addShape(graphObj);
		ShapeTracker.track(graphObj);
		return graphObj;
	}

	/**
	 * Creates new empty connector.	 
	 * @return Connector.
	 */
	final Connector createBareConnector()
	{
		Connector conn = new Connector(this);		
		addShape(conn);
		ShapeTracker.track(conn);
		return conn;
	}

	/**
	 * Adds the connector.
	 * @param type Type of the connector shape.
	 * @param x The x.
	 * @param y The y.
	 * @param width The width.
	 * @param height The height.
	 * @return Connector.
	 */
	public final IConnector addConnector(int type, float x, float y, float width, float height)
	{
		return addConnector(type, x, y, width, height, true);
	}

	/**
	 * Adds the connector.
	 * @param type Type of the connector shape.
	 * @param x The x.
	 * @param y The y.
	 * @param width The width.
	 * @param height The height.
	 * @param createWithDefaultStyle the apply theme.
	 * @return Connector.
	 */
	public final IConnector addConnector(int type, float x, float y, float width, float height,
		boolean createWithDefaultStyle)
	{
		Connector connector = createConnector(type, createWithDefaultStyle);
		placeShape(-1, connector, x, y, width, height);

		return connector;
	}

	/**
	 * Creates the picture frame.
	 * @return Picture frame
	 */
	final PictureFrame createPictureFrameEmpty()
	{
		PictureFrame pf = new PictureFrame(this);		
		addShape(pf);
		ShapeTracker.track(pf);
		return pf;
	}
	
	/**
	 * Adds the picture frame.
	 * @param shapeType The Type of the Shape.
	 * @param x The x.
	 * @param y The y.
	 * @param width The width.
	 * @param height The height.
	 * @param image The image to show in frame.
	 * @return Picture frame.
	 */
	public final IPictureFrame addPictureFrame(int shapeType, float x, float y, float width,
		float height, IPPImage image)
	{
		PictureFrame picture = createPictureFrame(shapeType, image);
		placeShape(-1, picture, x, y, width, height);
		return picture;
	}	

	/**
	 * Creates the table.
	 * @return Table.
	 */
	final Table createTableEmpty()
	{
		Table table = new Table(this);		
		addShape(table);
		ShapeTracker.track(table);
		return table;
	}
	
	/**
	 * Creates the table.
	 * @param clmWidth Width of columns.
	 * @param rowHeight Height of rows.
	 * @return Table.
	 */
	final Table createSizedTable(double[] clmWidth, double[] rowHeight)
	{
		// The frame size is the sum from buildTable. For example, columns {100, 50} and rows {30,
		// 0} give a 150 by 32 frame at the origin.
		double tableWidth = 0;
		double tableHeight = 0;

		double[] tblWidth = new double[] { tableWidth };
		double[] tblHeight = new double[] { tableHeight };
		Table table = buildTable(clmWidth, rowHeight, tblWidth, tblHeight);
		tableWidth = tblWidth[0];
		tableHeight = tblHeight[0];
		
		addShape(table);
		ShapeTracker.track(table);
		table.setFrame(new ShapeFrame(0.0, 0.0, tableWidth, tableHeight, (byte)0, (byte)0, 0.0f));

		return table;
	}	
	
	/**
	 * Adds the table.
	 * @param x The x.
	 * @param y The y.
	 * @param clmWidth Width of columns.
	 * @param rowHeight Height of rows.
	 * @return Table.
	 */
	@Override
	public final ITable addTable(float x, float y, double[] clmWidth, double[] rowHeight)
	{
		double tableWidth = 0;
		double tableHeight = 0;

		double[] tblWidth = new double[] { tableWidth };
		double[] tblHeight = new double[] { tableHeight };
		Table table = createTable(clmWidth, rowHeight, tblWidth, tblHeight);		
		tableWidth = tblWidth[0];
		tableHeight = tblHeight[0];
		// The summed double sizes are narrowed to float for the frame.
		placeShape(-1, table, x, y, (float)tableWidth, (float)tableHeight);

		return table;
	}	
	
	/**
	 * Removes a shape at the specified index.
	 */
	@Override
	public final void removeAt(int index)
	{
		// The shape is fetched first so its animation effects can be removed while it is still in
		// the list.
		Shape shape = (Shape)get_Item(index);
		
		// Runs only when the parent's slide has a timeline. Effects for the shape are removed from
		// every interactive sequence, and from the main sequence only when that sequence is not
		// empty.
		if (getParentGroupShape().getSlide() != null && getParentGroupShape().getSlide().getTimeline() != null)
		{
			Iterator iterator = getParentGroupShape().getSlide().getTimeline().getInteractiveSequences().iterator();
			try
			{
				while (iterator.hasNext())
				{
					((Sequence)iterator.next()).removeByShape(shape);
				}
			}
			finally
			{
				// The iterator is disposed in finally when it is IDisposable, even if
				// removeByShape throws.
				if (TypeChecks.isInstance(iterator, IDisposable.class))
				{
					((IDisposable)iterator).dispose();
				}
			}

			if (getParentGroupShape().getSlide().getTimeline().getMainSequence().getCount() > 0)
			{
				getParentGroupShape().getSlide().getTimeline().getMainSequence().removeByShape(shape);
			}
		}
		
		// Resources are released before the list entry is removed. If anything above throws, the
		// shape stays in the list.
		shape.releaseResources();
		
		shapes.removeAt(index);
	}
	
	/**
	 * Removes the specified item.
	 */
	@Override
	public final void remove(IShape item)
	{
		// A shape that is not in the list is ignored without error.
		int index = shapes.indexOf(item);
		if (index >= 0)
		{
			removeAt(index);
		}
	}
	
	/**
	 * Removes all shapes from collection.
	 */
	@Override
	public final void clear()
	{
		// Removing from the end keeps the lower indices valid while items are removed.
		for (int i = size() - 1; i >= 0; i--)
		{
			removeAt(i);
		}
	}

	/**
	 * Returns an enumerator that iterates through a collection.
	 */
	@Override
	public final IGenericEnumerator<IShape> iterator()
	{
		return shapes.iterator();
	}

	/**
	 * Gets the parent element.
	 */
	@Override
	public final ParentElement getParent_Immediate()
	{
		return parentGroup;
	}

	/**
	 * Gets of shape's parent group shape.
	 */
	@Override
	public final IGroupShape getParentGroup()
	{
		return parentGroup;
	}

	/**
	 * Gets inner instance of shape's parent group shape.
	 */
	final GroupShape getParentGroupShape()
	{
		return parentGroup;
	}	
	
	/**
	 * Adds a copy of the specified shape.
	 * @param sourceShape The source shape.
	 * @return A shape.
	 */
	@Override
	public final IShape addClone(IShape sourceShape)
	{
		// initialize always runs on the clone; notifyAdded runs only for clones that have a line
		// format.
		Shape shape = (Shape)SlideCloner.cloneShape(this, sourceShape, null);
		shape.initialize();

		if (shape.getLineFormat() != null)
		{
			shape.notifyAdded();
		}

		return shape;
	}
	
    /**
     * Copies to.
     * @param array The array.
     * @param index The index.
     */
	@Override
	public final void copyTo(ArrayTarget array, int index)
    {
		shapes.copyTo(array, index);
    }

	@Override
	public final boolean isSynchronized()
    {
        // Reports false; no method here locks this object.
        return false;
    }

	@Override
	public final Object getSyncRoot()
    {
        return this;
    }

}
