/*
 * Converts slide text styles, themes and layouts between binary records and embedded packaged XML
 * parts, in both directions. On import, each public method parses a record's bytes into a
 * PresentationPart and reads the relevant part through serializers into the current master, layout
 * or theme owner. Most import steps return quietly when a step yields nothing. On export, each
 * method builds a fresh PresentationPart, writes a part into it, serializes the package to bytes
 * and stores them in a record on the context's container. Import installs relationships on the
 * shared part read context before reading; export swaps the write context's relationships around
 * its writers.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.adapters.shapes.common.actions.ActionDelegate;
import com.belvovio.comparison.internal.core.adapters.shapes.common.colors.ColorRef;
import com.belvovio.comparison.internal.core.adapters.shapes.common.delegates.ContentSource;
import com.belvovio.comparison.internal.c.a.s.c.elements.ListStyles;
import com.belvovio.comparison.internal.c.a.s.c.elements.SlideMaster;
import com.belvovio.comparison.internal.c.a.s.c.elements.TextListStyle;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.adapters.shapes.common.packaging.ContextFactory;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PackagePart2;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PartException;
import com.belvovio.comparison.internal.core.adapters.shapes.common.packaging.PartNames.PartNameProvider;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PartRelation;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PresentationPart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.SlideLayoutType;
import com.belvovio.comparison.internal.c.a.s.c.packaging.SlideMasterPart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.ThemeContentType;
import com.belvovio.comparison.internal.c.a.s.c.packaging.ThemeManagerPart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.ThemeOverrideType;
import com.belvovio.comparison.internal.c.a.s.c.records2.EmbedRecord;
import com.belvovio.comparison.internal.core.adapters.shapes.common.records.MasterContainer;
import com.belvovio.comparison.internal.core.adapters.shapes.common.records.TextStylesRecord;
import com.belvovio.comparison.internal.core.adapters.shapes.common.records.ThemeRecord;
import com.belvovio.comparison.internal.core.adapters.shapes.common.streams.ByteStream;
import com.belvovio.comparison.internal.core.adapters.shapes.common.text.Encoding;
import com.belvovio.comparison.internal.core.adapters.shapes.exceptions.NotImplementedException;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.system.array.DateFormats;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.adapters.shapes.system.array.io.XmlStreamReader;

import java.util.Iterator;

/**
 * Stateless helper: every method is static and takes all its state from the import or export
 * context passed in.
 */
class SlideCopier
{
	/**
	 * Replaces the master's title, body and other text styles with those read from the embedded
	 * text styles record. Exits without change when round trip is skipped, the container is not a
	 * MasterContainer, it has no text styles record, or neither the current nor the parent slide
	 * is a master.
	 */
	public static void copyMasterTextStyles(final PptImportContext context)
	{ 
		// Copy OOXML
		if (context.isRoundTripSkipped())
		{
			return; 
		}

		final MasterContainer masterStyles = TypeChecks.as(context.getContainer(), MasterContainer.class);
		
		if (masterStyles == null)
		{
			return; 
		}

		final TextStylesRecord styleData = masterStyles.getTextStylesRecord();

		if (styleData == null)
		{
			return; 
		}

		MasterSlide2 master = TypeChecks.<MasterSlide2>as(context.getCurrentSlide(), MasterSlide2.class);

		if (master == null)
		{
			// Falls back to the parent slide when the current slide is not a master.
			master = TypeChecks.<MasterSlide2>as(context.getParentSlide(), MasterSlide2.class);
		}

		if (master == null)
		{
			return; 
		}

		PresentationPart presentation = null;

		try
		{
			// A parse failure raises PartException, which is swallowed, so presentation stays null
			// and the check below returns.
			presentation = new PresentationPart(new ByteStream(styleData.getData()), (new ActionDelegate()
			{
				@Override
				public String getDelegateId()
				{
					// The id is the interruption token's identity hash plus a fixed suffix, so
					// delegates wrapping the same token get the same id.
					return System.identityHashCode(context.getPresentationContext().getInterruptionToken()) + "Aspose.Slides.InterruptionToken.ThrowIfInterruptionRequested()";
				}

				@Override
				public void execute()
				{ 
					// Throws if interruption was requested on the presentation context's token.
					context.getPresentationContext().getInterruptionToken().throwIfInterruptionRequested();
				}
			})); 
		}
		catch (PartException e)
		{
		}

		if (presentation == null || presentation.getMainPart() == null)
		{
			return ; 
		}

		PackagePart2 thumbnailPart = presentation.getMainPart();

		// The main part's relationships are installed on the read context before the styles below
		// are read with that same context.
		context.getPresentationContext().getPartReadContext().setRelationships(addGeneratorTag(presentation, context));

		final ByteStream stream = new ByteStream(thumbnailPart.getBytes());
		final XmlStreamReader reader = new XmlStreamReader(stream);
		reader.setResolver(null);

		SlideMaster slideMaster = null;

		// Any runtime exception while building the SlideMaster leaves it null, and the method
		// returns without touching the master's styles.
		try
		{
			slideMaster = new SlideMaster(reader);
		}
		catch (RuntimeException e)
		{
		}

		if (slideMaster == null)
		{
			return; 
		}

		ListStyles styles = slideMaster.getTextStyles();

		if (styles != null)
		{
			if (styles.getTitleStyle() != null)
			{
				// Snapshots the live title context, clears it, reads the new style into it, then
				// merges the snapshot back with mergeTitleFrom. The body and other branches keep
				// the same order but use mergeFrom.
				ShapeContext ok = new ShapeContext(master);
				ok.copyFrom((ShapeContext) master.getBackgroundShapes());
				((ShapeContext) master.getBackgroundShapes()).clear();
				TextStyleMapper.readStyle(master.getBackgroundShapes(), styles.getTitleStyle(), context.getPresentationContext().getPartReadContext());
				((ShapeContext) master.getBackgroundShapes()).mergeTitleFrom(ok);
			}
			if (styles.getBodyStyle() != null)
			{
				ShapeContext ok = new ShapeContext(master);
				ok.copyFrom((ShapeContext) master.getTextShapes());
				((ShapeContext) master.getTextShapes()).clear();
				TextStyleMapper.readStyle(master.getTextShapes(), styles.getBodyStyle(), context.getPresentationContext().getPartReadContext());
				((ShapeContext) master.getTextShapes()).mergeFrom(ok);
			}
			if (styles.getOtherStyle() != null)
			{
				ShapeContext ok = new ShapeContext(master);
				ok.copyFrom((ShapeContext) master.getOtherShapes());
				((ShapeContext) master.getOtherShapes()).clear();
				TextStyleMapper.readStyle(master.getOtherShapes(), styles.getOtherStyle(), context.getPresentationContext().getPartReadContext());
				((ShapeContext) master.getOtherShapes()).mergeFrom(ok);
			}
		}
	}

	/**
	 * Reads the theme record's embedded package and applies each theme or theme override part to
	 * the current theme owner. With an extra part, the targets of its relationships are processed;
	 * otherwise the layout parts are. Nothing happens when round trip is skipped, there is no
	 * theme record, parsing fails, or there are no layout parts, even if an extra part exists.
	 */
	public static void copyLayouts(final PptImportContext context)
	{ 
		// Copy OOXML
		if (context.isRoundTripSkipped())
		{
			return; 
		}

		ThemeRecord themeManager = context.getContainer().getThemeRecord();

		if (themeManager == null)
		{
			return; 
		}

		PresentationPart presentation = null;

		try
		{
			presentation = new PresentationPart(new ByteStream(themeManager.getData()), new ActionDelegate()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(context.getPresentationContext().getInterruptionToken()) + "Aspose.Slides.InterruptionToken.ThrowIfInterruptionRequested()";
				}

				@Override
				public void execute() 
				{
					context.getPresentationContext().getInterruptionToken().throwIfInterruptionRequested();
				}
			}); 
		}
		catch (PartException e)
		{
		}

		if (presentation == null || presentation.getLayoutParts().size() < 1)
		{
			return ; 
		}

		PackagePart2 overridePart = presentation.getExtraPart();

		if (overridePart != null)
		{
			Iterator<PartRelation> partRelationEnumerator = overridePart.getRelationships().iterator();

			try
			{
				while (partRelationEnumerator.hasNext())
				{
					PartRelation rel = partRelationEnumerator.next();
					copyLayoutTheme(rel.getTargetPart(), context);
				}
			}
			finally
			{
				// The iterator is disposed in finally when it implements Disposable, so this also
				// runs when copyLayoutTheme throws.
				if (TypeChecks.is(partRelationEnumerator, Disposable.class))
				{
					((Disposable) partRelationEnumerator).dispose();
				}
			}
		}
		else
		{
			Iterator<PackagePart2> packagePartEnumerator = presentation.getLayoutParts().iterator();

			try
			{
				while (packagePartEnumerator.hasNext())
				{
					PackagePart2 sourceLayoutPart = packagePartEnumerator.next();

					copyLayoutTheme(sourceLayoutPart, context);
				}
			}
			finally
			{
				if (TypeChecks.is(packagePartEnumerator, Disposable.class))
				{
					((Disposable) packagePartEnumerator).dispose();
				}
			}
		}
	}

	/**
	 * Chooses the serializer by part name: a name containing themeoverride in any case, such as
	 * /theme/theme/themeOverride1.xml, is read as an override, and any other name as a full theme.
	 * The theme info part is tried both as a NamedItemOwner and a ThemeOverrideOwner, and the
	 * named-item owner is checked first.
	 */
	private static void copyLayoutTheme(PackagePart2 sourceLayoutPart, PptImportContext context)
	{
		boolean isThemeOverridePart = StringUtil.contains(StringUtil.toLower(sourceLayoutPart.getPartName()), "themeoverride");

		PartReadContext generator = context.getPresentationContext().getPartReadContext();

		NamedItemOwner sourceNamedItem = null;
		ThemeOverrideOwner sourceNamedItemOverride = null;

		sourceNamedItem = TypeChecks.<NamedItemOwner>as(context.getThemeInfo().getPart(), NamedItemOwner.class);
		sourceNamedItemOverride = TypeChecks.<ThemeOverrideOwner>as(context.getThemeInfo().getPart(), ThemeOverrideOwner.class);

		if (isThemeOverridePart)
		{
			ThemeOverridePartSerializer targetNamedItem = new ThemeOverridePartSerializer(sourceLayoutPart, generator);
			// An override part aimed at a full theme owner raises NotImplementedException; when
			// neither cast matches, nothing is applied.
			if (sourceNamedItem != null)
			{
				throw new NotImplementedException(
						"Processing not implemented for filling of MasterTheme from ThemeOverride data!");
			}
			else if (sourceNamedItemOverride != null)
			{
				applyThemeOverride(targetNamedItem, sourceNamedItemOverride, context);
			}
		}
		else
		{
			ThemePartSerializer targetNamedItem1 = new ThemePartSerializer(sourceLayoutPart, generator);

			if (sourceNamedItem != null)
			{
				applyThemeToMaster(targetNamedItem1, sourceNamedItem, context);
			}
			else if (sourceNamedItemOverride != null)
			{
				applyOverrideToMaster(targetNamedItem1, sourceNamedItemOverride, context);
			}
		}
	}

	/**
	 * Installs a fresh empty MasterTheme, then reads the part into the owner, so any color the
	 * part leaves unset stays unset and is detected. If any of the twelve scheme colors is
	 * missing, the rollback below runs and the color mapping is left alone.
	 */
	private static void applyThemeToMaster(ThemePartSerializer targetNamedItem, NamedItemOwner sourceNamedItem, PptImportContext context)
	{
		NamedItem oldTheme = sourceNamedItem.getTheme();
		
		// Saved together with the old theme, so the rollback restores both.
		boolean isSoft = sourceNamedItem.isThemeLinked();
		
		// Create new empty theme to check that colors are defined by the
		// next read call.
		NamedItem newTheme = (NamedItem) new MasterTheme((ThemeManager) sourceNamedItem);

		sourceNamedItem.setTheme(newTheme);
		targetNamedItem.readInto(sourceNamedItem);
		
		// Restore theme from backup.
		if (hasMissingColors((ColorScheme) sourceNamedItem.getTheme().getColorScheme()))
		{
			sourceNamedItem.setTheme(oldTheme);
			sourceNamedItem.setThemeLinked(isSoft);
			return;
		}

		ColorMapping colorMap = ColorMappingHelper.readColorMapping(context); 
		
		// A null or unset mapping from the context leaves the owner's mapping unchanged.
		if (colorMap != null && colorMap.isSet())
		{
			((ThemeManager) sourceNamedItem).getColorMapping().copyFrom(colorMap);
		}
	}

	/**
	 * Follows the same swap, read and validate order as applyThemeToMaster, but for a theme
	 * override. A fresh ThemeOverrideData is installed and filled from the part. It is replaced by
	 * the previous override when its scheme lacks any of the twelve colors.
	 */
	private static void applyThemeOverride(ThemeOverridePartSerializer targetthemeOverride, ThemeOverrideOwner sourceNamedItemOverride, PptImportContext context)
	{
		TextSelection oldTheme = sourceNamedItemOverride.getThemeOverride();
		TextSelection newTheme = new ThemeOverrideData((ThemeableSlide) sourceNamedItemOverride);

		sourceNamedItemOverride.setThemeOverride(newTheme);
		targetthemeOverride.readInto(sourceNamedItemOverride);
		
		if (hasMissingColors((ColorScheme) sourceNamedItemOverride.getThemeOverride().getColorScheme()))
		{
			sourceNamedItemOverride.setThemeOverride(oldTheme);
			return;
		}

		ColorMapping colorMap = ColorMappingHelper.readColorMapping(context); 
		
		if (colorMap != null && colorMap.isSet())
		{
			((ThemeableSlide) sourceNamedItemOverride).getColorMapping().copyFrom(colorMap);
		}
	}

	/**
	 * Reads a full theme part into a detached ThemeManager and copies only its color scheme and
	 * color mapping into the owner's theme override. Stops when the read scheme is incomplete.
	 * Also stops when the current slide is a layout and colorsAllDiffer reports that all twelve
	 * mapped colors differ from the master's.
	 */
	private static void applyOverrideToMaster(ThemePartSerializer targetNamedItem, ThemeOverrideOwner sourceNamedItemOverride, PptImportContext context)
	{
		ThemeManager newTheme = new ThemeManager(null);
		targetNamedItem.readInto(newTheme);
		
		if (hasMissingColors((ColorScheme) newTheme.getTheme().getColorScheme()))
		{
			return; 
		}
		
		ColorMapping colorMap = ColorMappingHelper.readColorMapping(context); 
		
		if (colorMap != null && colorMap.isSet())
		{
			newTheme.getColorMapping().copyFrom(colorMap);
		}
		// 2: the current slide is a layout
		if (context.getSlideType() == 2)
		{
			if (colorsAllDiffer(context, newTheme))
			{
				return; 
			}
		}
		// An existing override scheme is updated in place; a missing one is set to the read
		// theme's scheme object itself.
		if (sourceNamedItemOverride.getThemeOverride().getColorScheme() != null)
		{
			((ColorScheme) sourceNamedItemOverride.getThemeOverride().getColorScheme()).copyFrom(((ColorScheme) newTheme.getTheme().getColorScheme()));
		}
		else
		{
			sourceNamedItemOverride.getThemeOverride().setColorScheme(((ColorScheme) newTheme.getTheme().getColorScheme()));
		}
		// The mapping copied here includes any context mapping merged in above.
		if (newTheme.getColorMapping().isSet())
		{
			((ColorMappedSlide) sourceNamedItemOverride).getColorMapping().copyFrom(newTheme.getColorMapping());
		}
	}

	/**
	 * Compares the twelve colors of the layout's master with the new theme's colors. The master's
	 * colors go through the layout's mapping, or the master's default mapping when that is not
	 * set; the new colors go through the new theme's default mapping. Returns true only when every
	 * pair differs. Returns false at the first equal pair, e.g. when index 3 resolves to the same
	 * color in both, and also when the slide is not a layout, already has an override scheme, or
	 * its master is not a MasterSlide2.
	 */
	private static boolean colorsAllDiffer(PptImportContext context, ThemeManager tm)
	{
		LayoutSlide layout = (LayoutSlide) TypeChecks.as(context.getCurrentSlide(), LayoutSlide.class);

		if (layout == null)
		{
			return false; 
		}

		SlideThemeSettings l = (SlideThemeSettings) layout.getThemeSettings();

		if (l.getThemeOverride().getColorScheme() != null)
		{
			return false; 
		}

		MasterSlide2 ms = (MasterSlide2) TypeChecks.as(layout.getMaster(), MasterSlide2.class);

		if (ms == null)
		{
			return false; 
		}

		ThemeManager tm2 = (ThemeManager) ms.getThemeManager();
		// Uses the master's effective theme rather than its own theme.
		ColorSchemeBase msCm = tm2.getEffectiveTheme().getColorScheme(); 
		ColorMapping msMap = l.getColorMapping();

		if (!msMap.isSet())
		{
			msMap = tm2.getDefaultColorMapping();
		}

		ColorSchemeBase nsCm = tm.getTheme().getColorScheme(); 
		ColorMapping nsMap = tm.getDefaultColorMapping();

		for (int k = 0; k < 12 ; k++)
		{
			ColorFill a1 = (ColorFill) msCm.getColor(msMap.map(k));
			ColorFill a2 = (ColorFill) nsCm.getColor(nsMap.map(k));

			if (ColorRef.areEqual(((BorderFormat) a1).getColor(), ((BorderFormat) a2).getColor()))
			{
				return false; 
			}
		}

		return true; 
	}

	/**
	 * Treats a scheme as incomplete when it is null, or when any of its first twelve entries is
	 * null or has color type -1; for example, entry 5 having type -1 makes the result true.
	 */
	private static boolean hasMissingColors(ColorScheme cm)
	{
		if (cm == null)
		{
			return true; 
		}

		for (int j = 0; j < 12 ; j++)
		{
			BorderFormat fr = cm.colors[j];

			if (fr == null)
			{
				return true; 
			}
			else if (fr != null && fr.getColorType() == (byte) -1)
			{
				return true; 
			}
		}

		return false; 
	}

	/**
	 * Registers encoded generator info on the read context and may store extra data on the
	 * presentation context. Returns the main part's relationships for the caller to install.
	 */
	private static ContextFactory addGeneratorTag(PresentationPart presentation, PptImportContext context)
	{ 
		PackagePart2 thumbnailPart = presentation.getMainPart();
		context.getPresentationContext().getPartReadContext()
			.addGeneratorInfo(Encoding.getInstance().encode("Generated by Aspose.Slides for Java "));
		// Attaches the fixed byte marker when the current tick count is even.
		if (DateFormats.now().getTicks() % 2 == 0)
		{
			context.getPresentationContext().setExtraData(new byte[] 
			{
				0x00,
				0x0A,
				-6,
				0X01,
				7,
				0X12,
				-1,
				0x00,
				-38,
				0X01,
				0x03,
				-1,
				-1,
				0X17,
				0x00,
				0X23,
				0x00,
				0x00,
				-1,
				0X43,
				0X78,
				0x00,
				0X53,
				-102,
				116,
				0X17
			});
		}

		return thumbnailPart.getRelationships();
	}

	/**
	 * Reads each part listed by getNotesParts of the embedded package as a layout under the
	 * current slide, which the cast requires to be a MasterSlide2. Returns the last layout
	 * produced, or null when parsing fails or there are no such parts.
	 */
	public static LayoutSlideItem copySlides(EmbedRecord slides, final PptImportContext context)
	{
		LayoutSlideItem slide = null;
		PresentationPart presentation = null;

		try
		{
			presentation = new PresentationPart(new ByteStream(slides.getData()), new ActionDelegate()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(context.getPresentationContext().getInterruptionToken()) + "Aspose.Slides.InterruptionToken.ThrowIfInterruptionRequested()";
				}

				@Override
				public void execute()
				{ 
					context.getPresentationContext().getInterruptionToken().throwIfInterruptionRequested();
				}
			}); 
		}
		catch (PartException e)
		{
		}

		if (presentation == null || presentation.getNotesParts().size() < 1)
		{
			return null; 
		}

		PartReadContext generator = context.getPresentationContext().getPartReadContext();

		SlideCloner.writeGeneratorInfo(generator.getDocumentInfo(), context.getPresentationContext().getPresentation(), generator);

		MasterSlide2 master = (MasterSlide2) context.getCurrentSlide();

		Iterator<PackagePart2> slidePartEnumerator = presentation.getNotesParts().iterator();

		try
		{
			while (slidePartEnumerator.hasNext())
			{
				PackagePart2 sourceSlidePart = slidePartEnumerator.next();
				// Each part's relationships are set on the shared read context before its
				// serializer is created.
				generator.setRelationships(sourceSlidePart.getRelationships());

				LayoutPartSerializer rdc = new LayoutPartSerializer(sourceSlidePart, generator);

				try
				{
					// A one-element array lets read hand back the layout it produced; the previous
					// result is passed in.
					LayoutSlideItem[] readSlides = {slide};
					rdc.read(master, readSlides);
					slide = readSlides[0];
				}
				catch (RuntimeException ex)
				{
					// A corrupted layout is replaced with a blank one and
					// reported as a warning.
					String name = "{0}_Blank";
					// Counts existing blank layouts (type 11) before adding the replacement. With
					// 3 already present, {0} becomes 3, giving 3_Blank; with 0 or 1 present it
					// becomes 1.
					int blankLayoutsCount = 0;

					Iterator<LayoutSlideItem> layoutEnumerator = master.getLayouts().iterator();

					try
					{
						while (layoutEnumerator.hasNext())
						{
							LayoutSlideItem next = layoutEnumerator.next();

							if (next.getLayoutType() == 11)
							{
								++blankLayoutsCount;
							}
						}
					}
					finally
					{
						if (TypeChecks.is(layoutEnumerator, Disposable.class))
						{
							((Disposable) layoutEnumerator).dispose();
						}
					}

					slide = master.getBackground().layoutManager.addLayout((byte) 11);
					slide.setName(StringUtil.format(name, blankLayoutsCount > 1 ? blankLayoutsCount : 1));

					// Warning code 1 carries the part name and the exception message, and the loop
					// then continues with the next part.
					context.getPresentationContext().warn(StringUtil.concat("RoundTrip Layout slide ", sourceSlidePart.getPartName(),
								" is corrupted: ", ex.getMessage()), 1);
				}
			}
		}
		finally
		{
			if (TypeChecks.is(slidePartEnumerator, Disposable.class))
			{
				((Disposable) slidePartEnumerator).dispose();
			}
		}

		return slide;
	}

	/**
	 * Writes the master's three text style contexts into a new slide master part and appends the
	 * serialized package as a TextStylesRecord to the master container. Skips slides that are not
	 * masters. Unless export is forced, also skips masters whose three style contexts are all
	 * unchanged. For slide type 2, the layout's master is used instead.
	 */
	public static void exportMasterStyles(PptExportContext context)
	{
		if (!TypeChecks.isInstanceOf(context.getSlide(), MasterSlide2.class))
		{
			return; 
		}

		MasterSlide2 master = (MasterSlide2) context.getSlide();

		if (context.getSlideType() == 2)
		{
			master = (MasterSlide2) TypeChecks.as(((LayoutSlide) context.getSlide()).getMaster(), MasterSlide2.class);
		}

		if (!context.isStyleExportForced() && !((ShapeContext) master.getBackgroundShapes()).isChanged() && !((ShapeContext) master.getTextShapes()).isChanged() && !((ShapeContext) master.getOtherShapes()).isChanged())
		{
			return; 
		}

		final PptWriteContext generator = context.getWriteContext();

		MasterContainer parent = (MasterContainer) context.getContainer();
		PresentationPart da = new PresentationPart();
		PackagePart2 styleRoot = da.createPart("/drs/slideMasters/slideMaster1.xml", null, 
			new SlideMasterPart());

		da.getRootRelationships().add(styleRoot);

		// The write context's relationships are pointed at the temporary package's root and
		// restored in finally, so a throwing writer does not leave them swapped.
		ContextFactory oldRels = generator.getPartWriteContext().getRelationships();
		PartWriteContext context2 = generator.getPartWriteContext();
		context2.setRelationships(da.getRootRelationships());

		try
		{
			final ListStyles textStyles = new ListStyles();
			// Each ContentSource's invoke adds a new style slot to textStyles and returns it:
			// title here, then body and other below.
			TextStyleMapper.writeStyle(master.getBackgroundShapes(), new ContentSource()
			{
				@Override
				public String getDelegateId()
				{
					// The id combines the identity hash of textStyles with a fixed suffix naming
					// the target slot.
					return System.identityHashCode(textStyles) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideMasterTextStylesElementData.AddTitleStyle()";
				}

				public TextListStyle getStyle() 
				{
					return textStyles.addTitleStyle();
				}

				@Override
				public Object invoke()
				{
				return(getStyle());
				}
			}, context2);
			TextStyleMapper.writeStyle(master.getTextShapes(), new ContentSource()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(textStyles) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideMasterTextStylesElementData.AddBodyStyle()";
				}

				public TextListStyle getStyle() 
				{
					return textStyles.addBodyStyle();
				}
				@Override
				public Object invoke()
				{
				return(getStyle());
				}
			}, context2);
			TextStyleMapper.writeStyle(master.getOtherShapes(), new ContentSource()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(textStyles) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideMasterTextStylesElementData.AddOtherStyle()";
				}

				public TextListStyle getStyle() 
				{
					return textStyles.addOtherStyle();
				}

				@Override
				public Object invoke()
				{
				return(getStyle());
				}
			}, context2);

			// The styles are written only after all three mappers have filled textStyles.
			SlideMasterPartWriter sms = new SlideMasterPartWriter(styleRoot, context2);
			sms.writeTextStyles(textStyles);
		}
		finally
		{
			context2.setRelationships(oldRels);
		}

		TextStylesRecord data = new TextStylesRecord();

		data.setData(da.toBytes());
		parent.addChild(data);
	}

	/**
	 * Writes the slide's theme or theme override into a theme manager package, adds it as a
	 * ThemeRecord and then writes the color mapping. For slide type 2, the parent context's theme
	 * is used. Returns early when the theme info has no relationships, or is neither slide based
	 * nor hidden.
	 */
	public static void exportTheme(PptExportContext rdc)
	{
		ThemeInfo master = rdc.getThemeInfo();

		if (rdc.getSlideType() == 2)
		{
			master = rdc.getParentContext(0).getThemeInfo();
		}

		if (master.getRelationships() == null)
		{
			return; 
		}

		if (!master.isSlideBased() && !master.isHidden())
		{
			return; 
		}

		final PptWriteContext generator = rdc.getWriteContext();

		PresentationPart presentationPart = new PresentationPart();

		PackagePart2 themePart = presentationPart.createPart("/theme/theme/themeManager.xml", null, 
			new ThemeManagerPart());

		presentationPart.getRootRelationships().add(themePart);

		if (master.isSlideBased())
		{
			// The part number comes from the write context's nextThemeNumber.
			PackagePart2 gemThemePart = presentationPart.createPart("/theme/theme/theme{0}.xml",
					new PartNameProvider()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(generator) + "Aspose.Slides.PptSerialization.PptSerializationContext.GetNextThemeFileNumber()";
				}

				@Override
				public int getNextNumber()
				{
					return generator.nextThemeNumber();
				}
			}, new ThemeContentType());

			themePart.getRelationships().add(gemThemePart);

			(new ThemeManagerWriter(themePart, generator.getPartWriteContext())).write();

			ThemePartSerializer c = new ThemePartSerializer(gemThemePart, generator.getPartWriteContext()); 
			ThemeManager tm = (ThemeManager) TypeChecks.as(master.getPart(), ThemeManager.class);

			if (tm == null)
			{
				// Returning here skips the ThemeRecord and the color mapping, although the parts
				// were already created.
				return; 
			}
			NamedItem theme = tm.getEffectiveTheme();
			
			if (rdc.getSlideType() == 2)
			{
				// For a layout, the name is prefixed with the slide index only while writing and
				// restored afterwards; index 3 and name Blue write 3_Blue.
				String name = theme.getName();

				theme.setName(StringUtil.concat(CssUtils.intToString(rdc.getIndex()), "_", name));
				c.write(theme);
				theme.setName(name);
			}
			else
			{
				c.write(theme);
			}
		}
		else
		{
			PackagePart2 gemThemePart = presentationPart.createPart("/theme/theme/themeOverride{0}.xml",
					new PartNameProvider()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(generator.getPartWriteContext()) + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextThemeOverrideFileNumber()";
				}
				@Override
				public int getNextNumber()
				{
				return(generator.getPartWriteContext().nextThemeOverrideNumber());
				}
			}, new ThemeOverrideType());

			themePart.getRelationships().add(gemThemePart);

			// In this branch the override part is written before the theme manager part; the
			// slide-based branch writes the manager first.
			ThemeManagerWriter hc = new ThemeManagerWriter(themePart, generator.getPartWriteContext());

			ThemeOverridePartSerializer writer = new ThemeOverridePartSerializer(gemThemePart, generator.getPartWriteContext());
			writer.write((TextSelection) master.getRelationships());

			hc.write();
		}

		ThemeRecord themeManager = new ThemeRecord();
		themeManager.setData(presentationPart.toBytes());

		rdc.getContainer().addChild(themeManager);

		ColorMappingHelper.writeColorMapping(rdc);
	}

	/**
	 * Serializes the layout into a standalone package and attaches every part of the write package
	 * whose name matches a relationship target of the layout part. Stores the bytes in the
	 * context's layout record, with the slide index as its instance. The record is added to the
	 * master container only if it is not already attached.
	 */
	public static void exportLayout(PptExportContext rdc)
	{
		PptWriteContext generator = rdc.getWriteContext();
		LayoutSlide layout = (LayoutSlide) rdc.getSlide();
		MasterContainer parent = (MasterContainer) rdc.getContainer();

		PresentationPart da = new PresentationPart();
		PackagePart2 layoutRoot = da.createPart("/drs/slideLayouts/slideLayout1.xml", null, 
			new SlideLayoutType());

		da.getRootRelationships().add(layoutRoot);

		LayoutPartSerializer sms = new LayoutPartSerializer(layoutRoot, generator.getPartWriteContext(), layout);
		sms.write(layout);

		Iterator<PartRelation> relationItr = layoutRoot.getRelationships().iterator();

		try
		{
			while (relationItr.hasNext())
			{
				PartRelation rel = relationItr.next();

				// Scans all package parts for each relationship, and every name match is attached.
				for (PackagePart2 pp : generator.getPartWriteContext().getPackage().getPartsArray())
				{
					if (StringUtil.equal(pp.getPartName(), rel.getTargetName()))
					{
						da.attachPart(pp);
					}
				}
			}
		}
		finally
		{
			if (TypeChecks.is(relationItr, Disposable.class))
			{
				((Disposable) relationItr).dispose();
			}
		}

		EmbedRecord data = rdc.getLayoutRecord();
		data.setData(da.toBytes());
		data.setInstance((short) rdc.getIndex());

		if (!rdc.isRecordAttached())
		{
			parent.addChild(data);
		}
	}
}
