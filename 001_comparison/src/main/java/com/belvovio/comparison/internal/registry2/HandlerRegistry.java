/*
 * Maps each of a fixed set of model types to one shared handler object, so callers can ask for the
 * handler that goes with a class. The public getHandler turns the requested class into a
 * GeometryHandle through TypeUtils.getTypeHandle and looks it up in a static Hashtable.
 * getHandlers fills that table on its first call and returns the same table ever after. Both
 * methods lock on the class object, so the lazy build and every lookup are serialized, and no
 * caller can see the table while it is still being filled.
 */
package com.belvovio.comparison.internal.registry2;

import java.util.Hashtable;

import com.belvovio.comparison.internal.imaging.html.layout.core.values.Mode;
import com.belvovio.comparison.internal.common.shared.imaging.foundation.drawing.DrawingElement;
import com.belvovio.comparison.internal.common.shared.imaging.foundation.drawing.fills.Content;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GeometryHandle;
import com.belvovio.comparison.internal.common.shared.imaging.foundation.model.*;
import com.belvovio.comparison.internal.common.shared.imaging.foundation.schemes.ItemDefinition;
import com.belvovio.comparison.internal.common.shared.imaging.foundation.schemes.SchemeColor;

/**
 * Holds only static state and static methods; callers never need an instance, only the class-level
 * lookup.
 */
public final class HandlerRegistry
{
	/**
	 * Starts as null and is filled exactly once, by the first call to getHandlers; nothing in this
	 * class clears or replaces it afterwards. The value type is the raw RectangleKind because each
	 * entry carries a different type argument, and one map type cannot express that per-key link.
	 * Read it only through getHandlers, never directly, so that the lazy build always runs first.
	 */
	private static Hashtable<GeometryHandle, com.belvovio.comparison.internal.common.shared.imaging.foundation.registry2.RectangleKind> handlers;

	/**
	 * The suppression covers the cast in the return statement: the map stores raw RectangleKind
	 * values, so turning one back into RectangleKind<T> cannot be checked at run time.
	 */
	@SuppressWarnings("unchecked")
	public static synchronized <T extends com.belvovio.comparison.internal.common.shared.imaging.foundation.types.ObjectBase> com.belvovio.comparison.internal.common.shared.imaging.foundation.registry2.RectangleKind<T> getHandler(java.lang.Class<T> type)
	{
		// The key is recomputed from the class on every call, and Hashtable matches it by equals
		// and hashCode. A lookup succeeds only when this handle equals one stored in getHandlers.
		// The match is exact: nothing here falls back to a superclass, so a subclass of a
		// registered type gets null unless its own handle equals one in the table.
		final GeometryHandle key = com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(type);
		// Hashtable.get returns null for a key that has no entry, so an unregistered type yields
		// null rather than an exception, and callers must be ready for that. Type erasure means
		// the cast checks nothing at this point. If an entry paired a key with a handler for some
		// other type, the mismatch would surface later as a ClassCastException wherever the caller
		// uses the handler's typed results.
		return (com.belvovio.comparison.internal.common.shared.imaging.foundation.registry2.RectangleKind<T>)HandlerRegistry.getHandlers().get(key);
	}

	/**
	 * The private constructor keeps the class from being instantiated, since all of its members
	 * are static.
	 */
	private HandlerRegistry()
	{
	}

	// Lazily builds the map from a type's handle to the handler for that type.
	private static synchronized Hashtable<GeometryHandle, com.belvovio.comparison.internal.common.shared.imaging.foundation.registry2.RectangleKind> getHandlers()
	{
		// Both this method and getHandler are static synchronized, so they share the class's
		// monitor. Java monitors are reentrant, which lets getHandler call this method while it
		// already holds the lock without deadlocking. The same lock ensures only one thread ever
		// runs the build below, and that the next thread to take the lock sees the finished table.
		if (handlers == null)
		{
			// The field is assigned before any entry is added. If a handler constructor below
			// throws, the exception leaves the method while the field is already non-null. Every
			// later call then skips this block and returns whatever entries were added before the
			// failure. Any constructor added to this list therefore affects all lookups, not only
			// lookups for its own type.
			handlers = new Hashtable<GeometryHandle, com.belvovio.comparison.internal.common.shared.imaging.foundation.registry2.RectangleKind>();
			// Each put pairs the handle of a model class with a newly built handler instance. That
			// one instance is stored and handed to every caller that asks for the type, so any
			// state a handler keeps is shared across callers and threads. Creating a handler with
			// new also forces its class to be initialized, so the first lookup pays the cost for
			// every class in this list at once.
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(FileName.class), new FileNameHelper());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(ArcSegment.class), new ArcSegmentHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(BezierSegment.class), new BezierSegmentHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(LineSegment.class), new LineSegmentHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(PathFigure.class), new PathFigureHandler());
			// Hashtable.put replaces any earlier value stored under an equal key. If two listed
			// classes ever produced equal handles, the later line would silently win. Order in
			// this list matters only in that case; otherwise entries can be added or moved freely.
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Container.class), new ContainerNode());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(TextRun.class), new TextRunHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(TextSpan.class), new TextSpanHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Brush.class), new BrushHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(TextRecord.class), new TextRecordData());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(DocumentStyle.class), new DocumentStyles());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(LayerCollection.class), new LayerSet());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Geometry.class), new GeometrySection());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(ImageSource.class), new ImageSourceHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(ClipRegion.class), new ClipRegionHandler());
			// Hashtable rejects null keys and null values. A null handle from getTypeHandle, or a
			// null handler, would throw NullPointerException here and leave the table partly
			// built.
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Layout.class), new LayoutItem());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(GradientStop.class), new GradientStopHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(GradientBrush.class), new GradientBrushHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(StreamSource.class), new StreamHolder());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(MarkerStyle.class), new Marker());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(ContextDefinition.class), new ContextFactory());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(HatchBrush.class), new HatchBrushHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(RenderingOptions.class), new RenderingSettings());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Accessor.class), new AccessorAnnotation());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(FillRule.class), new FillRuleHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(FontFolder.class), new FontFolderOptions());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(MarkerBStyle.class), new MarkerB());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(DashPattern.class), new DashPatternHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(HostDefinition.class), new ContextHost());
			// The key class and the handler class are separate types. Only the class literal
			// inside getTypeHandle decides the key. To change which handler serves a type, edit
			// the constructor call on that type's line rather than adding a second line for the
			// same class.
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Rectangle.class), new Rectangle2());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(PdfDocument.class), new PdfDocumentLoader());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(TextRendering.class), new TextRenderingHint());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Transform.class), new TransformHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(ComparableValue.class), new ValueComparer());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Matrix.class), new MatrixHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(CadFormatInfo.class), new CadFormat());
			// Mode comes from a different package than most keys here, through an explicit import
			// at the top. If that import changed to point at a different class of the same name,
			// this entry would silently register a different key.
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Mode.class), new LineReader());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Shadow.class), new ShadowHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(RecordBase.class), new BaseRecord());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Outline.class), new OutlineHandler());
			// This handler is named with its full package path, unlike the others, so it binds to
			// that exact class no matter what the imports or the current package contain.
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Pattern.class), new com.belvovio.comparison.internal.common.shared.imaging.foundation.registry2.PatternHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(DrawingContext.class), new DrawContext());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(TripleValue.class), new Triple());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(MarkerCStyle.class), new MarkerC());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Hyperlink.class), new HyperlinkHandler());
			// DrawingElement, like Content, SchemeColor and ItemDefinition further down, is
			// imported by name. The unqualified keys are resolved through the wildcard import of
			// the model package. A new unqualified key with the same simple name in two imported
			// packages would be ambiguous and fail to compile.
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(DrawingElement.class), new DrawingElementHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(FontDefinition.class), new FontSettings());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(PageLayout.class), new PageSetup());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Bookmark.class), new BookmarkHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Comment.class), new CommentHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(CellValue.class), new Cell());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Markup.class), new MarkupNode());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(RangeReference.class), new CellRange());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Table.class), new TableHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(TableRow.class), new TableRowHandler());
			// A handler can only be built here if it has a constructor with no arguments. A
			// handler that needs settings or other objects at creation time cannot be added to
			// this list as written.
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Size.class), new Size2());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Smoothing.class), new SmoothingMode());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(StreamPosition.class), new SeekableStream());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(TableColumn.class), new TableColumnHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(LayerEntry.class), new Layer());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(SizeF.class), new FloatSize());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(ChartExtension.class), new ChartExtensionList());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Border.class), new BorderHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(LineProperties.class), new LineProps());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(EmailKind.class), new EmailType());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Padding.class), new PaddingHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(MarkerDStyle.class), new MarkerD());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(MarkerEStyle.class), new MarkerE());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(KeyType.class), new KeyKind());
			// Types that look like error or exception types are registered the same way as the
			// others. This table treats each key as nothing more than a handle to look up, with no
			// special path for any kind of type.
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(FormatError.class), new FormatException2());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Margin.class), new MarginHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Section.class), new SectionHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Alignment.class), new StringAlignment());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Header.class), new HeaderHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Footer.class), new FooterHandler());
			// The key class and the class that holds its handler come from separate packages. The
			// put call accepts any handler because the map's value type is raw; only the generic
			// bound on getHandler gives a caller a typed result.
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(SchemeColor.class), new ColorScheme());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(ItemDefinition.class), new ItemBase());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Paragraph.class), new ParagraphHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(ListItem.class), new ListItemHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(ListLevel.class), new ListLevelHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Tab.class), new TabHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(NumberSubstitutionMethod.class), new NumberSubstitution());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Field.class), new FieldHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(ByteValue.class), new ByteConverter());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Chart.class), new ChartHandler());
			// Adding a type means adding one line in this block. There is no other registration
			// path, and no public method can add entries once the first call has built the table.
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(PlaceholderValue.class), new Placeholder());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Series.class), new SeriesHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Axis.class), new AxisHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Legend.class), new LegendHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Note.class), new NoteHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Revision.class), new RevisionHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Annotation.class), new AnnotationHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(PaletteEntry.class), new Palette());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Attachment.class), new AttachmentHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Font.class), new FontHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Color.class), new ColorHandler());
			// Whether any handler's constructor reads other registries or static state is not
			// visible here. If one called back into getHandler during the build, it would succeed
			// because the lock is reentrant, but it would see only the entries added above its own
			// line.
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(ParseError.class), new OdfParseException());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Theme.class), new ThemeHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(ColorValue.class), new ColorProvider());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Picture.class), new PictureHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(ElementDefinition.class), new ElementBase());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Frame.class), new FrameHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(StringValue.class), new StringUtils());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(CadReaderState.class), new CadFormatReader());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Style.class), new StyleHandler());
			// getTypeHandle runs once per line during the build and again on every lookup. That
			// call must return equal handles for the same class each time, or stored entries could
			// never be found again.
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Topology.class), new TopologyRasterizer());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(HeaderRecord.class), new HeaderOnlyRecordData());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(TextEncoding.class), new EncodingHelper());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Numbering.class), new NumberingHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(LoadSettings.class), new LoadOptions2());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(ByteString.class), new ByteStringConverter());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Glyph.class), new GlyphHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(WriteState.class), new WriteContext2());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Symbol.class), new SymbolHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(PropertyValue.class), new PropertyWriter());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Equation.class), new EquationHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Anchor.class), new AnchorHandler());
			// Content is imported from the drawing fills package rather than the model package.
			// The imported name is the one registered, so a lookup must pass that same class to
			// match this entry.
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Content.class), new ContentSource());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(ShapeGroup.class), new ShapeMerger());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Watermark.class), new WatermarkHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(PairValue.class), new Pair2());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Background.class), new BackgroundHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(MarkerAStyle.class), new MarkerA());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Association.class), new AssociatedPerson());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Highlight.class), new HighlightHandler());
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Quantization.class), new QuantizationOptions());
			// This is the final entry. Every type that getHandler can resolve appears in the lines
			// above; any other class yields null from the lookup.
			handlers.put(com.belvovio.comparison.internal.common.shared.imaging.foundation.types.TypeUtils.getTypeHandle(Underline.class), new UnderlineHandler());
		}
		// Every call after the first reaches this return at once, because the null check above is
		// false. The method hands back the same shared map on each call. Callers that hold it
		// directly, outside the lock, still work safely with it because Hashtable synchronizes its
		// own methods. Nothing prevents such a caller from adding or removing entries in the
		// shared table.
		return handlers;
	}
}
