/*
 * Turns a TextParagraph into a ParagraphProperties2 model. createParagraph first copies the
 * paragraph's flags, spacing and style, then fills the runs and text, then a drop-cap style, then
 * the alignment. Subclasses supply the text runs and an optional paragraph format through getRuns
 * and getParagraphFormat, and populateText reads both. Ids come from the ShapeFactory's caches,
 * keyed by the source context and an entry index.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.AlignmentSettings;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ParagraphProperties2;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ShapeStyle;
import com.belvovio.comparison.internal.document.render.base.globalization.Lcid;
import com.belvovio.comparison.internal.document.render.base.lang.Predicate2;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.IGenericEnumerable;

import java.util.List;

abstract class ParagraphConverter implements ElementConverter
{
	private final TextParagraph source;
	private final ShapeFactory factory;


	protected ParagraphConverter(TextParagraph source, ShapeFactory factory)
	{
		this.source = source;
		this.factory = factory;
	}

	protected final TextParagraph getSource()
	{
		return source;
	}

	public abstract IGenericEnumerable<TextHolder> getRuns();

	public abstract ParagraphStyle getParagraphFormat();

	public ParagraphProperties2 createParagraph()
	{
		ParagraphProperties2 paragraph = new ParagraphProperties2(source.getContext());
		paragraph.setTransform(source.getTransform().getNative());
		paragraph.setPageBreakAfter(source.isWrapped());
		paragraph.setPageBreakBefore(source.isJustified());
		paragraph.setRightToLeft(source.isKeepTogether());
		paragraph.setIndent(source.getIndentLevel());
		paragraph.setRuns(factory.getStyleSet().resolve(source.getContext(), source.getStyleKey()));
		// Both flags get the same combined value, true when the source is either justified or kept
		// together.
		paragraph.setJustified(getSource().isJustified() || getSource().isKeepTogether());
		paragraph.setKeepTogether(getSource().isJustified() || getSource().isKeepTogether());

		// Spacing and line spacing are set only when the source gives a value; a null leaves that
		// property untouched.
		if (source.getSpaceBefore() != null)
		{
			paragraph.setSpaceBefore(StyleNode.toNativeUnits(source.getSpaceBefore()));
		}

		if (source.getSpaceAfter() != null)
		{
			paragraph.setSpaceAfter(StyleNode.toNativeUnits(source.getSpaceAfter()));
		}

		if (source.getLineSpacing() != null)
		{
			paragraph.setLineSpacingExact(StyleNode.toNativeUnits(source.getLineSpacing()));
		}

		populateText(paragraph);
		applyTextFrame(paragraph);
		applyAlignment(paragraph);

		return paragraph;
	}

	private void applyTextFrame(ParagraphProperties2 paragraph)
	{
		// Without a format no drop-cap style is created. With one, the drop-cap id comes from the
		// paragraph-style cache for that format at index 0, and the weight is set only when it is
		// non-null.
		ParagraphStyle format = source.getFormat();
		if (format != null)
		{
			paragraph.setDropCap(new ShapeStyle(factory.getParagraphStyleCache().getOrCreate(source.getContext(), 0, source.getFormat())));
			paragraph.getDropCap().setEnabled(source.getFormat().isEnabled());
			paragraph.getDropCap().setLocked(source.getFormat().isLocked());
			paragraph.getDropCap().setHidden(source.getFormat().isMarkedHidden());
			paragraph.getDropCap().setMirrored(source.getFormat().isMirrored());
			paragraph.getDropCap().setShadow(source.getFormat().hasShadow());
			paragraph.getDropCap().setUnderline(source.getFormat().isUnderlined());
			paragraph.getDropCap().setFontName(source.getFormat().getFontName());
			paragraph.getDropCap().setPrimaryColor(source.getFormat().getPrimaryColor());
			paragraph.getDropCap().setSecondaryColor(source.getFormat().getSecondaryColor());
			paragraph.getDropCap().setStyleName(source.getFormat().getStyleId());

			if (format.getWeight() != null)
			{
				paragraph.getDropCap().setWeight(StyleNode.toNativeWeight(format.getWeight()));
			}
		}
	}

	private void applyAlignment(ParagraphProperties2 paragraph)
	{
		// One AlignmentSettings instance is shared by the right and the left border, so a later
		// change made through one shows through the other.
		AlignmentSettings sets = AlignmentSettings.ofHorizontal(source.getAlignment());
		paragraph.setRightBorder(sets);
		paragraph.setLeftBorder(sets);

		paragraph.setOutlineLevel(AlignmentSettings.toHorizontalValue(source.getAlignment()));
	}

	private boolean allCharsSupported(String text)
	{
		// Compares the default codec's byte count with the char count; equal counts are taken to
		// mean that every char encoded to one byte.
		return com.belvovio.comparison.internal.document.render.base.encoding.Codecs.getDefault().getByteCount(text) == text.length();
	}

	/**
	 * Copies only six flags from the paragraph format. Font name, colours, locale and weight stay
	 * as a new FontSettings has them, and createRun reads those values for the default entries.
	 */
	static FontSettings copyBorders(ParagraphStyle source)
	{
		FontSettings defaultRun = new FontSettings();
		defaultRun.setEnabled(source.isEnabled());
		defaultRun.setLocked(source.isLocked());
		defaultRun.setMarkedHidden(source.isMarkedHidden());
		defaultRun.setMirrored(source.isMirrored());
		defaultRun.setShadow(source.hasShadow());
		defaultRun.setUnderlined(source.isUnderlined());
		return defaultRun;
	}

	public final void populateText(ParagraphProperties2 paragraph)
	{
		IGenericEnumerable<TextHolder> runs = getRuns();
		// With no runs, the paragraph gets no entries, tab stops or text at all.
		if (!com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil.hasAny(runs)) return;

		StringBuilder signature = new StringBuilder(1024);
		ParagraphStyle itemFormat = getParagraphFormat();
		if (itemFormat == null)
		{
			itemFormat = ParagraphStyle.getDefault();
		}

		FontSettings defaultRun = copyBorders(itemFormat);
		// Each run gets its own entry only when at least one run has a non-default font; otherwise
		// all the text shares one default entry. The joined text then goes to the label if the
		// default codec encodes it at one byte per char, and to the style name otherwise.
		boolean any = com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil.anyMatch(runs, new Predicate2<TextHolder>()
		{
			@Override
			public boolean test(TextHolder run)
			{
				return !run.getFont().isDefault();
			}
		});

		if (any)
		{
			// Offsets are appended after any tab stops the paragraph already has. Each offset is
			// the signature length at the end of an entry.
			List<Integer> tabs = com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil.toList(paragraph.getTabStops());

			for (TextHolder run : runs)
			{
				// For a run whose font reports isBold2, a HYPERLINK prefix, formatted with
				// getFontName2 in the culture of the run's locale, goes before the run's text and
				// gets its own field entry and boundary offset.
				if (run.getFont().isBold2())
				{
					signature.append(com.belvovio.comparison.internal.document.render.base.lang.StringHelper.format(Lcid.getCulture(run.getFont().getLocale()), "\ufddfHYPERLINK \"{0}\"", run.getFont().getFontName2()));
					paragraph.getEntries().addItem(createFieldRun(paragraph));
					tabs.add(signature.length());
				}

				signature.append(run.getText());
				paragraph.getEntries().addItem(createRunFor(run.getFont(), paragraph));
				tabs.add(signature.length());
			}

			// The last offset marks the end of all text rather than a boundary, so it is dropped;
			// the loop then adds default entries until there is one more entry than offsets.
			// Example: runs "ab" and "cd" with no prior stops give offsets [2, 4], trimmed to [2],
			// with two entries and no padding. With a prior stop [5], the trimmed list is [5, 2],
			// so a third entry is added.
			tabs.remove(tabs.size() - 1);
			while (tabs.size() > paragraph.getEntries().size() - 1)
			{
				paragraph.getEntries().addItem(createRun(defaultRun, paragraph.getEntries().size()));
			}

			paragraph.setTabStops(com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil.toIntArray(tabs));
		}
		else
		{
			for (TextHolder run : runs)
			{
				signature.append(run.getText());
			}

			// The single default entry takes the current entry count as its cache index.
			paragraph.getEntries().addItem(createRun(defaultRun, paragraph.getEntries().size()));
		}

		String sig = signature.toString();
		if (allCharsSupported(sig))
		{
			paragraph.setLabel(sig);
		}
		else
		{
			paragraph.setStyleName(sig);
		}
	}

	private com.belvovio.comparison.internal.document.render.base.agileencryption.RunProperties createFieldRun(ParagraphProperties2 paragraph)
	{
		// The field entry asks the font cache for a null item, so its id depends on how the cache
		// treats null (ItemCache, for one, returns its shared default id). The run is marked
		// vanished and bold.
		Cache cache = this.factory.getFontCache();
		com.belvovio.comparison.internal.document.render.base.agileencryption.RunProperties result = new com.belvovio.comparison.internal.document.render.base.agileencryption.RunProperties(cache.getOrCreate(getSource().getContext(), paragraph.getEntries().size(), null));
		result.setVanished(true);
		result.setBold2(true);
		result.setBoldComplex(true);
		return result;
	}

	private com.belvovio.comparison.internal.document.render.base.agileencryption.RunProperties createRun(FontSettings format, int length)
	{
		// The length argument is passed to the cache as its index, not as a text length;
		// createRunFor supplies the entry count at the time of the call. isBold2 drives both bold
		// flags, and isHidden, not isMarkedHidden, drives vanished.
		com.belvovio.comparison.internal.document.render.base.agileencryption.RunProperties result = new com.belvovio.comparison.internal.document.render.base.agileencryption.RunProperties(this.factory.getFontCache().getOrCreate(source.getContext(), length, format));
		result.setEnabled(format.isEnabled());
		result.setLocked(format.isLocked());
		result.setHidden(format.isMarkedHidden());
		result.setMirrored(format.isMirrored());
		result.setShadow(format.hasShadow());
		result.setUnderline(format.isUnderlined());
		result.setFontName(format.getFontName());
		result.setPrimaryColor(format.getPrimaryColor().getRawValue());
		result.setSecondaryColor(format.getSecondaryColor().getRawValue());
		result.setItalic2(format.isItalic2());
		result.setBold2(format.isBold2());
		result.setBoldComplex(format.isBold2());
		result.setVanished(format.isHidden());
		result.setLanguage(Lcid.getCulture(format.getLocale()).getName());

		if (format.getWeight() != null)
		{
			result.setWeight(StyleNode.toNativeWeight(format.getWeight()));
		}

		return result;
	}

	private com.belvovio.comparison.internal.document.render.base.agileencryption.RunProperties createRunFor(FontSettings format, ParagraphProperties2 paragraph)
	{
		int length = paragraph.getEntries().size();
		return createRun(format, length);
	}

	@Override
	public Object convert()
	{
		return createParagraph();
	}
}
