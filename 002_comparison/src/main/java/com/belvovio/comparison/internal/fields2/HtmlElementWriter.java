/*
 * Turns sections, runs, paragraphs, list labels, tables, rows, tab stops and the page background
 * into class and style attributes on the element the HTML writer currently has open, so callers
 * must start the element first. Each write method builds a CssStyleBuilder and ends in emitStyle,
 * which drops any existing style attribute, filters the properties through StyleFilter and writes
 * them only if any remain. The indents list is shared state: writeParagraph pushes one entry and
 * popIndent removes the last, so the two calls must be paired as paragraph elements nest.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.system.DoubleList;
import com.belvovio.comparison.internal.datetime.StringCompare;
import com.belvovio.comparison.internal.system.TextUtil;

final class HtmlElementWriter
{
	private Document2 context;
	private ExportOptions options;
	private ExportContext renderer;
	private FontTable2 fontTable;
	private ImageSaver imageSaver;
	private ShapeWriter formatter;
	private StyleFilter styleFilter;
	private ClassNameMap classNames;
	private DoubleList indents;

	/**
	 * Counts the sections given a class so far; the first such section gets Section1.
	 */
	private int sectionCount;

	HtmlElementWriter(Document2 context, ClassNameMap mapper, ExportContext renderer, ExportOptions options, ImageSaver imageSaver, ShapeWriter formatter)
	{
		this.indents = new DoubleList();
		this.context = context;
		this.classNames = mapper;
		this.styleFilter = new StyleFilter(mapper, options);
		this.options = options;
		this.renderer = renderer;

		// Without font export the font table stays null, and run styles are built without it.
		if (options.isFontExportEnabled())
			fontTable = context.getFontTable();

		this.imageSaver = imageSaver;
		this.formatter = formatter;
	}

	final void writeSection(Section2 section)
	{
		// Sections get a numbered class only when page setup or margins are exported, so the
		// counter advances only then.
		if (options.getExportPageSetup() || options.getExportPageMargins())
		{
			renderer.getWriter().writeAttribute("class", StringCompare.format("Section{0}", ++sectionCount));
		}

		CssStyleBuilder style = new CssStyleBuilder();

		PageLayout pageProps = section.getPageSetup();
		// Set only for EPUB output past the first section; it decides below whether the section
		// start style is added.
		boolean isRightToLeft = !section.isFirstSection() && options.isEpubOutput();

		int textDirection;

		// Writing-mode properties, with their vendor-prefixed copies, are written only for a
		// non-zero writing mode and only outside EPUB output.
		if ((textDirection = ParagraphUtil.toWritingMode(pageProps.getTextOrientation())) != 0 && !options.isEpubOutput())
		{
			String writingMode = ParagraphUtil.getWritingMode(textDirection);
			style.setProperty("writing-mode", writingMode);
			style.setProperty("-ms-writing-mode", ParagraphUtil.getMsWritingMode(textDirection));
			style.setProperty("-webkit-writing-mode", writingMode);
			style.setProperty("-moz-writing-mode", writingMode);
		}

		if (isRightToLeft)
			ParagraphWriter.addSectionStart(pageProps.getSectionStart(), style);

		emitStyle(style);
	}

	final void writeRun(FontFormat style, int filters, int overrides, CssStyleBuilder extraCss) throws Exception
	{
		// A class left by an earlier call on the same element is removed, so a run without a
		// mapped class carries none.
		renderer.getWriter().getCurrentElement().getAttributes().remove("class");
		// Assign a style class if export roundtrip information is enabled
		int styleId;
		String className;
		// Style ID 10 never gets a class, and an empty or missing class name writes nothing.
		if (classNames.hasStyleClasses() && (styleId = style.getStyleId()) != 10)
		{
			if (TextUtil.hasText(className = classNames.getClassName(styleId)))
				renderer.getWriter().writeAttribute("class", className);
		}

		CssStyleBuilder css = new CssStyleBuilder();

		RunWriter.addRunStyles(css, style, filters, overrides, fontTable, imageSaver);

		// merge styles supplied by the caller
		if (extraCss != null)
			css.addAll(extraCss);

		emitStyle(css);
	}

	final void writeParagraph(Paragraph paragraph, CharacterProps mergedRunProps,
							  boolean keepFirstLeftIndent, int styleId, boolean isFirstParagraph) throws Exception
	{
		addListClass(paragraph);
		CssStyleBuilder style = createParagraphStyle(paragraph, mergedRunProps, styleId);

		int stcphAlign = ParagraphUtil.getAlignment(paragraph);

		ParagraphIndent indent = ParagraphIndent.create(paragraph, options.getAllowNegativeIndent(), keepFirstLeftIndent);
		// Indents of enclosing paragraphs are already applied by their elements
		for (int i = 0; i < indents.getCount(); ++i)
		{
			indent.setLeftMargin(indent.getLeftMargin() - indents.get(i));
		}
		// Pushes this paragraph's relative margin plus padding. For example, an outer entry of 36
		// and an own left margin of 72 leave 36 here, so the entries add up to the absolute offset
		// for nested paragraphs.
		indents.add(indent.getLeftMargin() + indent.getLeftPadding());

		indent.apply(style, stcphAlign, paragraph.getParagraphFormat().getBidi());
		ParagraphWriter.addParagraphStyles(style, paragraph, imageSaver, isFirstParagraph);

		// add list padding
		if (indent.getListPadding() > 0)
			style.setLength("-aw-list-padding-sml", indent.getListPadding(), 4);

		emitStyle(style);
	}

	final void popIndent()
	{
		// Drops the entry of the most recent writeParagraph, so later sibling paragraphs subtract
		// only the indents that really enclose them.
		indents.removeAt(indents.getCount() - 1);
	}

	final void writeListMarker(Paragraph paragraph) throws Exception
	{
		double imageScale = paragraph.getListLabel().getFont().getSize();
		String imageStyles = "";

		ElementContext2 picture;
		// A picture bullet is scaled by the label's font size, and only when that size is
		// positive; otherwise the label style gets no image styles.
		if ((picture = ListLabels.getLabel(paragraph).getPictureBullet()) != null && imageScale > 0)
			imageStyles = formatter.writeScaledImage(picture, imageScale);

		emitStyle(ParagraphWriter.createListLabelStyle(options, paragraph, imageStyles));
	}

	final void writeTable(Table table, double indent) throws Exception
	{
		renderer.getWriter().getCurrentElement().getAttributes().remove("class");

		String className;
		// Unlike runs, tables get a class only when round-trip information is exported as well,
		// and style ID 11 never gets one.
		if (classNames.hasStyleClasses() && options.getExportRoundtripInformation())
		{
			// Export the base style ID and add it as CSS class
			if (table.getStyle().getStyleId() != 11 && TextUtil.hasText(className = classNames.getClassName(table.getStyle().getStyleId())))
				renderer.getWriter().writeAttribute("class", className);
		}

		emitStyle(BorderWriter.createTableStyle(table, indent, options.getTableWidthOutputMode()));
	}

	final void writeRowHeight(TableRow row)
	{
		RowFormat rowProps;
		CssStyleBuilder style;

		// Height rule 2 yields no height style; any other rule writes the row height.
		if ((rowProps = row.getRowFormat()).getHeightRule() == 2)
			style = null;
		else
			(style = new CssStyleBuilder()).setLength("height", rowProps.getHeight(), 4);

		emitStyle(style);
	}

	final void writeTableProperties(TableFormat tableProps) throws Exception
	{
		emitStyle(BorderWriter.createTableFormatStyle(tableProps, options.getTableWidthOutputMode()));
	}

	final void writeBackground() throws Exception
	{
		// Nothing is written when the document has no background shape.
		if (context.getBackgroundShape() != null)
		{
			ElementContext2 background = context.getBackgroundShape();
			emitStyle(BorderWriter.createBackgroundStyle(background, formatter));
		}
	}

	final void writeTabStop(TabStop stop, double width, FontFormat runProps) throws Exception
	{
		CssStyleBuilder css = new CssStyleBuilder();

		// Run styles are added only when the caller passes run formatting, which TextRunWriter
		// does only for tab spans that carry leader text.
		if (runProps != null)
			RunWriter.addRunStyles(css, runProps, 3, 0, null, null);

		css.setProperty("display", "inline-block");
		css.setLength("width", width, 4);
		// text-indent is inherited in CSS, so it is reset to keep the paragraph's first-line
		// indent from shifting the content inside the inline-block.
		css.setLength("text-indent", 0.0, 4);

		// Round-trip tab properties describe only real tab stops: placeholder stops built from
		// default spacing skip them, and a leader of 0 adds no leader property.
		if (options.getExportRoundtripInformation() && !stop.isPlaceholder())
		{
			css.setProperty("-aw-tabstop-align", LengthParser.getTabAlignmentName(stop.getAlignment()));
			css.setLength("-aw-tabstop-pos", stop.getPosition(), 4);

			if (stop.getLeader() != 0)
				css.setProperty("-aw-tabstop-leader", LengthParser.getTabLeaderName(stop.getLeader()));
		}

		emitStyle(css);
	}

	final void writeStyleBlock(CssStyleBuilder css)
	{
		emitStyle(css);
	}

	final CssStyleBuilder createParagraphStyle(Paragraph paragraph, CharacterProps defaultRunProps, int styleId) throws Exception
	{
		paragraph.getDocument();
		// determine a width available on a page for inner elements of paragraph
		double[] firstLineIndentArray = new double[] { 0 };
		double[] rightIndentArray = new double[] { 0 };
		paragraph.measureIndents(firstLineIndentArray, rightIndentArray, new boolean[] { false });
		double availableWidth = rightIndentArray[0];

		CssStyleBuilder style;
		return style = ParagraphStyleBuilder.create(paragraph, new ParagraphFormat2(defaultRunProps, context.getStyles()),
				availableWidth, styleId, options.getAllowNegativeIndent(),
				ParagraphStyleBuilder.getLeftOffset(paragraph), ParagraphStyleBuilder.getRightOffset(paragraph), ParagraphUtil.getAlignment(paragraph), context.getLayoutOptions());
	}

	/// <summary>
	/// Adds a list specific class based on the list style identifier, if the style of this list is not a built-in style.
	/// </summary>
	final void addListClass(Paragraph paragraph)
	{
		// Clear any class attribute already present on the element
		renderer.getWriter().getCurrentElement().getAttributes().remove("class");

		// Exit if no style classes are mapped
		if (!classNames.hasStyleClasses())
			return;

		int listStyleID;

		// Skip IDs within a range used by built-in list styles
		if ((listStyleID = paragraph.getListFormat().getStyleId()) >= 0 && listStyleID <= 6)
			return;

		String styleClass;
		// Add a reference to a list style class if the value was found in the map
		if (TextUtil.hasText(styleClass = classNames.getClassName(listStyleID)))
			renderer.getWriter().writeAttribute("class", styleClass);
	}

	private void emitStyle(CssStyleBuilder style)
	{
		StyleMap2 filteredProps;
		renderer.getWriter().getCurrentElement().getAttributes().remove("style");

		if (styleFilter != null)
			filteredProps = styleFilter.filter(renderer.getWriter().getCurrentElement(), style);
		else
			filteredProps = style.toStyleMap();

		renderer.getWriter().getCurrentElement().getAttributes().remove("style");
		// An empty filtered map writes no style attribute at all, so the element ends up with
		// none.
		if (filteredProps.getCount() != 0)
			renderer.getWriter().writeStyle(filteredProps);
	}
}
