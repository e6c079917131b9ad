/*
 * Copies slides, layout slides, masters and single shapes into a destination presentation by
 * writing the source into fresh package parts and reading those parts back. Each public method
 * prepares the same three objects through initCopyState and writes the source. It then switches
 * the export context to the destination relationship settings, reads into a new destination object
 * and finalizes the parts and relationships. copySlide also reads notes and an optional theme
 * part, and brings comments across when the presentations differ. copyShapeSlide serializes one
 * shape, then fixes its placeholder, geometry and media settings with copyPlaceholderProperties.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.markup.ElementBuffer;
import com.belvovio.comparison.internal.shapes.opc.ContentTypes;
import com.belvovio.comparison.internal.opc.contenttypes.PackagePart2;
import com.belvovio.comparison.internal.shapes.opc.PartProperties;
import com.belvovio.comparison.internal.shapes.opc.Relationship;
import com.belvovio.comparison.internal.shapes.opc.RelationshipTypes;
import com.belvovio.comparison.internal.shapes.system.core.BoundsChecker;
import com.belvovio.comparison.internal.shapes.system.core.HexFormatter;
import com.belvovio.comparison.internal.shapes.system.core.StringUtil;

class SlideCopier
{
	/**
	 * Fills the three one-element arrays, which serve as out-parameters. Mode 1 means source and
	 * destination are the same object, and mode 2 means they differ. The relationship settings
	 * store destinationType, which callers pass as 1 for slide, layout and master copies and 2 for
	 * shape copies.
	 */
	private static void initCopyState(ISettings sourceSlides, ISettings destSlides, int destinationType, ContentTypes[] contentTypes,
			PresentationExportContext[] destContext, ChartFormatSettings[] destRelationships)
	{
		contentTypes[0] = new ContentTypes();
		destContext[0] = new PresentationExportContext(contentTypes[0], sourceSlides, null);
		destContext[0].setMode(sourceSlides == destSlides ? 1 : 2);
		destRelationships[0] = new ChartFormatSettings(destSlides);
		destRelationships[0].setIndex(destinationType);
	}
	
	/**
	 * Creates a copy of the specified slide in the specified presentation.
	 * 
	 * @param destPresentation The specified presentation
	 * @param layoutSlide The specified layout slide
	 * @param srcSlide The specified slide
	 * @return Copy of the specified slide
	 */
	public static Slide copySlide(ISettings destPresentation, SlideLayout layoutSlide, Slide srcSlide)
	{
		// A null source yields null, and no copy state is created.
		if (srcSlide == null)
		{
			return null;
		}
		
		ContentTypes[] contentTypes = {null};
		PresentationExportContext[] context = {null};
		ChartFormatSettings[] relationshipManager = {null};
		
		initCopyState(srcSlide.getPresentation(), destPresentation, 1, contentTypes, context, relationshipManager);
		
		ContentTypes destContentTypes = contentTypes[0];
		PresentationExportContext destContext = context[0];
		ChartFormatSettings destRelationships = relationshipManager[0];
		PackagePart2 thumbnailPart = null;

		// Registers the target part name for the source slide: "/ppt/slides/slide", then the
		// context's return value formatted by HexFormatter, then ".xml".
		destContext.getCssTexts().addItem(srcSlide, StringUtil.concat("/ppt/slides/slide",
				HexFormatter.format(
						destContext.getReturnValue()), ".xml"));

		PackagePart2 destSlidePart = PartWriter.write(destContentTypes, srcSlide, destContext);
		// A theme part is written only when the source layout has a background and the destination
		// has no master theme. It is read back only if the slide turns out to have notes.
		if (srcSlide.getLayout().getBackground() != null && destPresentation.getMasterStore().getMasterTheme() == null)
		{
			thumbnailPart = PartWriter.write(destContentTypes, srcSlide.getPresentation(), destContext);
		}

		// The reads below resolve relationships through the destination settings, so the manager
		// is swapped only after all writes finish.
		destContext.setRelationshipManager(destRelationships);

		// The store creates the slide, but the slide is added to the store only near the end,
		// after its layout is set.
		Slide2 destSlide = ((SlideStore)destPresentation.getSlideStore()).createSlideInstance();
		
		SlideReader reader = new SlideReader(destSlidePart, destRelationships);
		reader.read(destSlide);

		// Slide copies take the import id as their document id, whereas layout and master copies
		// use the native id.
		destSlide.getStyleManager().setDocumentId(((Presentation)destPresentation).getEventHandlers().getImportId());

		// Maps the written part name to the new slide in the related-parts table.
		destRelationships.getRelatedParts().addItem(destSlidePart.getPartName(), destSlide);

		Relationship[] notesRels = destSlidePart.getRelationships().getRelationshipsOfType(RelationshipTypes.NOTES_SLIDE);
		// Only the first notes relationship is read, and a slide without one skips both the notes
		// and the theme reading.
		if (notesRels != null && notesRels.length > 0)
		{
			if (thumbnailPart != null)
			{
				ThemePartReader themeReader = new ThemePartReader(thumbnailPart, destRelationships);
				ThemeContainer themeContainer = ((Presentation)destPresentation).getMasterStore().getThemeContainer();
				themeReader.read(themeContainer);
				destRelationships.getRelatedParts().addItem(thumbnailPart.getPartName(), themeContainer);
			}

			NotesReader notesManager = new NotesReader(notesRels[0].getImportSource(), destRelationships);
			notesManager.read(destSlide.getLayout().getNotesPageInfo());
		}

		// Comments are copied only between different presentations (mode 2).
		if (destContext.getMode() == 2)
		{
			copyComments(destSlide, srcSlide);
		}

		destSlide.setLayout(layoutSlide);

		((SlideStore) destPresentation.getSlideStore()).addSlide(destSlide);

		// Parts are finished before their relationships.
		PartFinalizer.finishParts(destContentTypes, destPresentation, destRelationships);
		PartFinalizer.finishRelationships(destContentTypes, destPresentation, destRelationships);

		return destSlide;
	}

	/**
	 * Recreates each source comment on the destination slide under a destination author.
	 * oldAuthorsList caches the resolved author for each source author, so each source author is
	 * looked up once; comments by A, A and B cost two lookups. A lookup reuses a destination
	 * author matching both name and initials, or adds a new author when none match.
	 */
	private static void copyComments(Slide destSlide, Slide srcSlide)
	{
		Comment[] slideComments = srcSlide.findComments(null);
		// With no comments, the destination author list is left untouched.
		if (slideComments.length > 0)
		{
			Dictionary<CommentAuthor, CommentAuthor> oldAuthorsList = new Dictionary<>();
			CommentAuthorList newAuthorsList = destSlide.getPresentation().getCommentAuthors();

			for (int i = 0; i < slideComments.length; i++)
			{
				Comment comment = slideComments[i];

				CommentAuthor[] author = {null};
				boolean add_new_author = !oldAuthorsList.tryGetValue(comment.getAuthor(), author);

				if (add_new_author)
				{
					CommentAuthor[] authors = newAuthorsList.getAuthors(comment.getAuthor().getName(), comment.getAuthor().getInitials());

					if (authors.length > 0)
					{
						// When several authors match, the last one returned is used.
						author[0] = authors[authors.length - 1];
					}
					else
					{
						author[0] = newAuthorsList.addAuthor(comment.getAuthor().getName(), comment.getAuthor().getInitials());
					}
					oldAuthorsList.set_Item(comment.getAuthor(), author[0]);
				}

				// Text, position and creation time are carried over, and the comment is attached
				// to the destination slide.
				author[0].getComments().addComment(comment.getText(), destSlide, comment.getPosition(), comment.getCreatedTime());
			}
		}
	}
	
	/**
	 * Creates a copy of the specified layout slide in the specified template.
	 * 
	 * @param destPresentation The template that receives the copy
	 * @param srcSlide The specified layout slide
	 * @return Copy of the specified layout slide
	 */
	public static SlideLayout copyMasterSlide(SlideTemplate destPresentation, SlideLayout srcSlide)
	{
		if (srcSlide == null)
		{
			return null;
		}

		ContentTypes[] contentTypes = {null};
		PresentationExportContext[] context = {null};
		ChartFormatSettings[] relationshipManager = {null};

		// The template's presentation must be a Presentation, because its event handlers supply
		// the document id below.
		Presentation pres = (Presentation)destPresentation.getPresentation();
		
		initCopyState(srcSlide.getPresentation(), pres, 1, contentTypes, context, relationshipManager);
		
		ContentTypes destContentTypes = contentTypes[0];
		PresentationExportContext destContext = context[0];
		ChartFormatSettings destRelationships = relationshipManager[0];
		// The layout is written with null as the second argument, where the master copy passes
		// importThemeFlag.
		PackagePart2 destSlidePart = PartWriter.write(destContentTypes, srcSlide, null, destContext);
		destContext.setRelationshipManager(destRelationships);
		
		SlideLayout[] target = {null};
		// The reader hands back the new layout through a one-element array.
		new LayoutReader(destSlidePart, destRelationships).readLayouts(destPresentation, target);
		SlideLayout slide = target[0];
		
		((SlideRenderer)slide).getStyleManager().setDocumentId(pres.getEventHandlers().getNativeId());
		// Maps the written part name to the new layout before the part and relationship
		// finalization.
		destRelationships.getRelatedParts().addItem(destSlidePart.getPartName(), slide);

		Action.apply(slide);

		PartFinalizer.finishParts(destContentTypes, pres, destRelationships);
		PartFinalizer.finishRelationships(destContentTypes, pres, destRelationships);

		return slide;
	}
	
	/**
	 * Imports the specified template to the specified presentation.
	 * 
	 * @param destPresentation The specified presentation
	 * @param srcSlide The specified template
	 * @param importThemeFlag Flag passed on to the part writer
	 * @return Copy of the specified template
	 */
	public static SlideTemplate copyNotesSlide(ISettings destPresentation, SlideTemplate srcSlide, boolean importThemeFlag)
	{
		if (srcSlide == null)
		{
			return null;
		}

		ContentTypes[] contentTypes = {null};
		PresentationExportContext[] context = {null};
		ChartFormatSettings[] relationshipManager = {null};
		
		initCopyState(srcSlide.getPresentation(), destPresentation, 1, contentTypes, context, relationshipManager);
		
		ContentTypes destContentTypes = contentTypes[0];
		PresentationExportContext destContext = context[0];
		ChartFormatSettings destRelationships = relationshipManager[0];
		PackagePart2 destSlidePart = PartWriter.write(destContentTypes, srcSlide, importThemeFlag, destContext);
		
		destContext.setRelationshipManager(destRelationships);
		// Only the parts are finished here; no finishRelationships call follows.
		PartFinalizer.finishParts(destContentTypes, destRelationships);

		SlideCollection2 propertyItem = (SlideCollection2)destPresentation.getMasterSlides();
		// The collection creates the new master before the part is read into it.
		SlideTemplate slide = propertyItem.createSlide();
		
		new MasterReader(destSlidePart, destRelationships).readMaster(slide);
		
		((Renderer)slide).getStyleManager().setDocumentId(((Presentation) destPresentation).getEventHandlers().getNativeId());
		((Presentation) destPresentation).attachFonts((FontReplacementSet)srcSlide.getPresentation().getStorage());
		// The source storage's font manager is registered, with true passed along, after its fonts
		// have been attached to the destination.
		Presentation.registerFonts(((FontReplacementSet)srcSlide.getPresentation().getStorage()).getFontsManager(), true);
		return slide;
	}
	
	/**
	 * Creates a copy of the specified shape in the specified shape collection.
	 * 
	 * @param destShapes The specified shape collection
	 * @param srcShape The specified shape
	 * @param geometry The geometry of specified shape
	 * @return Copy of the specified shape
	 */
	public static IShape copyShapeSlide(ShapeCollection2 destShapes, IShape srcShape, ShapeBounds geometry)
	{
		if (srcShape == null)
		{
			return null;
		}
		
		// The destination presentation and renderer both come from the target collection's default
		// style.
		ISettings destPresentation = destShapes.getDefaultStyle().getPresentation();
		Renderer destStyle = (Renderer)destShapes.getDefaultStyle().getStyleSheet();
		ISettings srcPresentation = srcShape.getPresentation();

		ContentTypes[] contentTypes = {null};
		PresentationExportContext[] context = {null};
		ChartFormatSettings[] relationshipManager = {null};
		
		initCopyState(srcPresentation, destPresentation, 2, contentTypes, context, relationshipManager);
		
		ContentTypes destContentTypes = contentTypes[0];
		PresentationExportContext destContext = context[0];
		ChartFormatSettings destRelationships = relationshipManager[0];

		StyleSheet container = srcShape.getStyleSheet();
		// The part name is keyed by the source shape's style sheet and then read back from that
		// table to create the part.
		destContext.getCssTexts().addItem(container, StringUtil.concat("/ppt/slides/slide", HexFormatter.format(destContext.getReturnValue()), ".xml"));
		
		PackagePart2 destSlidePart = destContentTypes.addPart((String)destContext.getCssTexts().get_Item(container), null, new PartProperties());
		// Relationships written while serializing go to the new part.
		destContext.setRelationships(destSlidePart.getRelationships());
		
		IdAllocator allocator = new IdAllocator(container, destContext, destSlidePart);
		ElementBuffer loader = new ElementBuffer();
		// Serializes the source shape into the element buffer; the allocator is bound to the new
		// part.
		ShapeSerializer.copyElement(srcShape, loader, allocator, null);
		
		destContext.setRelationshipManager(destRelationships);
		
		ImportState drawingState = new ImportState(destRelationships, destSlidePart);
		destRelationships.setRelationships(destSlidePart.getRelationships());
		
		// The layout ids are taken before the new shape is created, and copyPlaceholderProperties
		// checks placeholder indices against them.
		ItemList availableIds = destStyle.layoutIds.copy();
		// Only the first serialized shape is turned into the new shape.
		IShape shape = ShapeSerializer.createElement(loader.getShapes()[0], destShapes.getDefaultStyle(), drawingState);
		
		PartFinalizer.finishRelationships(destContentTypes, destPresentation, destRelationships);

		// The top-level call passes true so the shape's geometry is copied; nested calls for group
		// children pass false.
		copyPlaceholderProperties(shape, srcShape, geometry, availableIds, true);
		
		return shape;
	}
	
	/**
	 * A copied placeholder whose index is already in existingPlaceholders becomes a plain shape.
	 * Its placeholder is removed, an auto-fit text container is enabled and given the source
	 * margins, and the paragraph level becomes 5. Fill, format and effects are taken from the
	 * source only where the copy has none, and its grouping lock is cleared.
	 */
	private static void copyPlaceholderProperties(IShape destShape, IShape srcShape, ShapeBounds geometry, ItemList<Long> existingPlaceholders, boolean propertiesFlag)
	{
		if (destShape.getPlaceholder() != null && existingPlaceholders.containsItem(destShape.getPlaceholder().getIndex()))
		{
			destShape.removePlaceholder();

			if (destShape instanceof AutoFitShape)
			{
				((AutoFitShape)destShape).getTextContainer().setEnabled(true);
				((AutoFitShape)srcShape).applyMargins(((AutoFitShape)destShape).getTextBody());
			}

			ShapeBase asShapeBase = ((destShape instanceof ShapeBase) ? (ShapeBase)destShape : null);
			if (asShapeBase != null)
			{
				((ShapeBase)asShapeBase).getParagraphStyles().getParagraph().setLevel(5);

				// Fill type -1 means the copy has no fill of its own, and only then is the source
				// fill copied.
				if (((ShapeBase)asShapeBase).getShapeFill().getFillType() == -1)
				{
					((ShapeBase)asShapeBase).fillStyle.copyFrom(srcShape.getFillStyle());
				}
				if (((ShapeBase)asShapeBase).getFormatting().isFormatNotDefined())
				{
					((ShapeBase)asShapeBase).formatStyle.copyFrom(srcShape.getFormatStyle());
				}
				if (((ShapeBase)asShapeBase).getEffects().isNoEffects())
				{
					((ShapeBase)asShapeBase).effectStyle.copyFrom(srcShape.getEffectStyle());
				}
			}

			// The first matching shape kind decides which lock object is cleared; any other kind
			// keeps its locks.
			if (destShape instanceof AutoFitShape)
			{
				((AutoFitShape)destShape).getShapeLocks().setGroupingLocked(false);
			}
			else if (destShape instanceof Connector)
			{
				((Connector)destShape).getLineFormat().setGroupingLocked(false);
			}
			else if (destShape instanceof ChartBase)
			{
				((ChartBase)destShape).getChartFormat().setGroupingLocked(false);
			}
			else if (destShape instanceof GroupShape)
			{
				((GroupShape)destShape).getLocks().setGroupingLocked(false);
			}
			else if (destShape instanceof ParagraphRunReader)
			{
				((ParagraphRunReader)destShape).getGroupLocks().setGroupingLocked(false);
			}
		}

		ShapeGeometry2 srcGeometry = srcShape.getGeometry();
		// With no geometry given, a placeholder whose source x, y, width and height are all
		// undefined is cleared instead of receiving geometry. Otherwise geometry is copied only
		// when propertiesFlag is true, so group children never get it here.
		if (geometry == null && destShape.getPlaceholder() != null && BoundsChecker.isUndefined(srcGeometry.getX())
				&& BoundsChecker.isUndefined(srcGeometry.getY())
				&& BoundsChecker.isUndefined(srcGeometry.getWidth())
				&& BoundsChecker.isUndefined(srcGeometry.getHeight()))
		{
			((TextStyleReader)destShape).clear();
		}
		else if (propertiesFlag)
		{
			copyShapeProperties(destShape, srcShape, geometry);
		}

		// Audio copies four playback settings and video five, and the destination is cast to the
		// same media type as the source.
		if ((srcShape instanceof AudioShape))
		{
			AudioShape srcMediaShape = (AudioShape)srcShape;
			AudioShape destMediaShape = (AudioShape)destShape;

			destMediaShape.setHideAtShowing(srcMediaShape.getHideAtShowing());
			destMediaShape.setPlayLoopMode(srcMediaShape.getPlayLoopMode());
			destMediaShape.setVolume(srcMediaShape.getVolume());
			destMediaShape.setPlayMode(srcMediaShape.getPlayMode());
		}
		else if ((srcShape instanceof VideoShape))
		{
			VideoShape srcMediaShape = (VideoShape)srcShape;
			VideoShape destMediaShape = (VideoShape)destShape;

			destMediaShape.setHideAtShowing(srcMediaShape.getHideAtShowing());
			destMediaShape.setPlayLoopMode(srcMediaShape.getPlayLoopMode());
			destMediaShape.setFullScreenMode(srcMediaShape.getFullScreenMode());
			destMediaShape.setRewindVideo(srcMediaShape.getRewindVideo());
			destMediaShape.setVolume(srcMediaShape.getVolume());
		}
		else if (srcShape instanceof LockableTextBox)
		{
			LockableTextBox srcGroup = (LockableTextBox)srcShape;
			LockableTextBox destGroup = (LockableTextBox)destShape;

			// Children are matched by position, so the destination group needs at least as many
			// shapes as the source. Each child is handled with no geometry and propertiesFlag
			// false.
			for (int i = 0; i < srcGroup.getShapes().size(); i++)
			{
				copyPlaceholderProperties(destGroup.getShapes().getItemAt(i), srcGroup.getShapes().getItemAt(i), null, existingPlaceholders, false);
			}
		}
	}

	/**
	 * A null geometry is replaced by a copy of the source's styles cast to ShapeBounds before it
	 * is set on the destination.
	 */
	private static void copyShapeProperties(IShape destShape, IShape srcShape, ShapeGeometry2 geometry)
	{
		if (geometry == null)
		{
			geometry = ((ShapeBounds) srcShape.getStyles()).copy();
		}
		destShape.setGeometry(geometry);
	}

}
