/*
 * Models a heading paragraph with a level, numbering settings and a link target, and lays it out
 * either as a numbered heading or as a table-of-contents entry. layoutEntry is the entry point: it
 * first fills textPortion with generated numbering when auto-sequence is on and no text exists,
 * then uses createEntryFrame when the destination page has no column layout and
 * createTocEntryFrame otherwise. The contents path sizes leaders in appendPageNumber, which may
 * record splitIndex for splitLastLine and run twice, then adds a link. writeAttributes and
 * readAttributes store the settings on a Heading element.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.utils.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.text.FontNameHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.FontSubstitution;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeReader;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.strings.LeaderBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberFormatter;
import com.belvovio.comparison.internal.formatting.DoubleFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Base64Converter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.BooleanFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.tagging.DestinationAction;
import com.belvovio.comparison.internal.c.a.pdf.exceptions.ArgumentException2;

import java.util.Iterator;

public final class HeadingParagraph extends Paragraph {
	private Page2 page;
	private double left;
	private double right;
	/**
	 * Defaults to 1, and writeAttributes omits it while it keeps that value.
	 */
	private int startNumber = 1;
	private boolean autoSequence;
	private boolean inList = true;
	private Page2 destinationPage;
	private int level;
	private NumberingStyle numberingStyle = NumberingStyle.NumeralsArabic;
	private TextFragment pageNumberPortion;
	private TextFragment textPortion = new TextFragment();
	/**
	 * Created lazily by getSharedListTemplate and shared by every instance; layoutEntry numbers
	 * headings with it when the destination page has no column layout.
	 */
	private static ListTemplate sharedListTemplate;
	/**
	 * Each name's position is the case number readAttributes switches on, so reordering this list
	 * changes which setter an attribute reaches.
	 */
	private static final NameIndex ATTRIBUTE_NAMES =
		new NameIndex("Style", "Level", "IsInList", "IsAutoSequence", "Left", "StartNumber");

	/**
	 * The width of the tab stop
	 */
	private final double tabWidth = 50.0;
	/**
	 * Set by appendPageNumber to the character position where the text stops fitting, and read by
	 * splitLastLine when the last segment holds no space; it keeps its previous value when no
	 * position is found.
	 */
	private int splitIndex;
	/**
	 * When present, createTocEntryFrame registers it in the document under a tag id and
	 * addLinkAnnotation gives it the link as destination.
	 */
	private DestinationAction tocInfo;

	/**
	 * Creates a new instance of HeadingParagraph.
	 */
	public HeadingParagraph() {
		setStartNumber(1);
		setInList(true);
	}

	/**
	 * Creates a new instance of {@link HeadingParagraph}
	 * 
	 * @param level
	 *            The level to which this heading paragraph belongs.
	 */
	public HeadingParagraph(int level) {
		this();
		setLevel(level);
	}

	public Page2 getPage2() {
		return page;
	}

	public void setPage(Page2 value) {
		page = value;
	}

	/**
	 * Creates the template on the first call and returns that same instance afterwards.
	 */
	final static ListTemplate getSharedListTemplate() {
		if (sharedListTemplate == null) {
			sharedListTemplate = new ListTemplate();
		}
		return sharedListTemplate;
	}

	double getLeft() {
		return left;
	}

	void setLeft(double value) {
		left = value;
	}

	public double getRight() {
		return right;
	}

	public void setRight(double value) {
		right = value;
	}

	public int getStartNumber() {
		return startNumber;
	}

	public void setStartNumber(int value) {
		startNumber = value;
	}

	public boolean isAutoSequence() {
		return autoSequence;
	}

	public void setAutoSequence(boolean value) {
		autoSequence = value;
	}

	public boolean isInList() {
		return inList;
	}

	public void setInList(boolean value) {
		inList = value;
	}

	public Page2 getDestinationPage() {
		return destinationPage;
	}

	public void setDestinationPage(Page2 value) {
		destinationPage = value;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int value) {
		level = value;
	}

	public NumberingStyle getNumberingStyle() {
		return numberingStyle;
	}

	public void setNumberingStyle(NumberingStyle value) {
		numberingStyle = value;
	}

	public TextFragment getPageNumberPortion() {
		return pageNumberPortion;
	}

	final TextFragment getTextPortion() {
		return textPortion;
	}

	/**
	 * @return the tocInfo
	 */
	final DestinationAction getTocInfo() {
		return tocInfo;
	}

	/**
	 * @param value
	 *            the tocInfo to set
	 */
	final void setTocInfo(DestinationAction value) {
		tocInfo = value;
	}

	/**
	 * True when the template has a format at index level - 1; for example, level 2 needs at least
	 * two formats.
	 */
	private boolean hasLevelFormat(ListTemplate template) {
		return (template.getLevelFormats() != null && template.getLevelFormats().length > getLevel() - 1);
	}

	/**
	 * The annotation spans from left to right minus the right inset and from top down by height,
	 * both shifted down by the top margin; its zero-width border keeps the link from being drawn.
	 * Nothing is added to the page when no destination page is set.
	 */
	private void addLinkAnnotation(Page2 page, BoxInsets insets, double right, double height, double left, double top) {
		double marginTop = getMargin().getTop();
		ElementExtras extras =
			new ElementExtras(page, new DoubleRectangle(left, top - marginTop, right - insets.getRight(), top - height - marginTop));
		extras.setBorder(new AnnotationBorder(extras));
		extras.getBorder().setWidth(0);
		// Link to the destination page, if one is set
		if (getDestinationPage() != null) {
			DoubleRectangle rect =
				getDestinationPage().getRectWithRotation(true);
			// The target position uses this heading's left offset and the destination page's
			// rotated height.
			extras.setAction(new GoToAction(XyzDestination.create(getDestinationPage(),
				getLeft(), rect.getHeight(), 0.0, true)));

			page.getAnnotations().add(extras);
			// The annotation becomes the tocInfo destination and the heading text its name.
			if (getTocInfo() != null) {
				getTocInfo().setDestination(extras);
				getTocInfo().setDestName(this.getText());
			}
		}
	}

	/**
	 * Returns the leader string for the leader type of this heading's level.
	 */
	String getLeaderString() {
		if (getPage2() == null) {
			return ".";
		}

		// The column layout's leader type is the fallback, and a format for this heading's level
		// overrides it with its getColumns value. Example: type 2 with no level format yields ".";
		// a level format returning 3 yields a space.
		int listStyle = getPage2().getColumnLayout().getLeaderType();

		if (hasLevelFormat(getPage2().getColumnLayout())) {
			listStyle = (getPage2().getColumnLayout().getLevelFormats())[getLevel() - 1]
				.getColumns();
		}

		switch (listStyle) {
		case 0:
			return "_";
		case 1:
			return "_";
		case 2:
			return ".";
		case 3:
			return " ";
		default:
			return ".";
		}
	}

	/**
	 * Computes how many leader strings fit between the title and the page number and appends
	 * leaders and page number to the last line of box[0]. box and padLen are one-element arrays,
	 * so the caller sees any replaced frame and the leader count; a count below 3 means nothing
	 * was appended and splitIndex was updated instead.
	 */
	private void appendPageNumber(Frame[] box, TextPortion rStyle, double availableWidth,
			Page2 pg, float spacing, DoubleRectangle rect, int[] padLen,
			int order, String fontFamily) {
		double pageNumWidth = 0;
		TextFragment text = box[0].getTextFragment();
		// If the font cannot render the text, substitute another font.
		TextPortion ts = new TextPortion();
		ts.mergeStyle(rStyle);
		// When the resolved font cannot render the first fragment, the font returned by canRender
		// is kept if it has the glyphs (or is one named font); otherwise a substitute is looked up
		// from the base font name.
		if (ts.getBaseFontIfSet() != null
				&& FontNameHelper.isSubstitutable(ts.getBaseFontIfSet().getFontName())) {
			FontInfo[] fonts = new FontInfo[] {null};
			boolean fontIsNull = !FontSubstitution.canRender(text.getText(),
				ts.getResolvedFont(), fonts);
			FontInfo font = fonts[0];
			if (fontIsNull) {
				ts.applyFont(("MS Gothic".equals(font.getFontName()) || FontSubstitution
					.containsGlyphs(font.getFontData(), text.getText()))
					? font
					: FontManager.getFont(FontSubstitution
						.getSubstituteName(ts.getBaseFontIfSet().getFontName())));
			}
		}
		// Measured with the possibly substituted font ts, while the other widths use rStyle.
		pageNumWidth = ts.measureWidthDefault(text.getText());
		// Measure the width of the Text portion.
		double textWidth = rStyle.measureWidthDefault(getTextPortion().getText());
		// Measure the width of leader string.
		double leaderWidth = rStyle.measureWidthDefault(getLeaderString());
		// Reset first so that an early return reports zero leaders, which the caller treats as too
		// few.
		padLen[0] = 0;
		// If page not set, then return
		if (getPage2() == null) {
			return;
		}
		/** Calculating the available width for leaders. **/
		int page = 0;
		/** If page number to be shown. **/
		if (getPage2().getColumnLayout().isShowPageNumbers()) {
			/** If destination is not set. **/
			if (getDestinationPage() == null) {
				// Showing page numbers requires a destination page to number.
				throw new ArgumentException2(
					"TocInfo#DestinationPage should not be null, or use option TocInfo#setShowPageNumbers(false)");
			}
			// Past the contents end page, the destination index is shifted by the extra contents
			// pages. Example: destination index 5, contents end index 2 and 3 contents pages give
			// 5 + 2 = 7; when contents pages are not counted, 3 is subtracted below, giving 4.
			page = getDestinationPage().getCurrentPageIndex()
				+ ((pg.getColumnLayout().getTocEndPageIndex() >= getDestinationPage()
					.getCurrentPageIndex()) ? 0
					: (getPage2().getColumnLayout().getTocPageCount() - 1));
		}
		if (!getPage2().getColumnLayout().isCountTocPages()) {
			page -= getPage2().getColumnLayout().getTocPageCount();
		}
		/** Calculating number of leaders. **/
		String pageNo = StringFormatter.concat(new String[] {getPage2().getColumnLayout()
			.getPageNumbersPrefix(), Base64Converter.format(page)});
		// Space left for leaders after the page number, the first fragment, the numbering text,
		// both margins and the level spacing.
		double width =
			availableWidth - rStyle.measureWidthDefault(pageNo) - pageNumWidth
				- textWidth - getMargin().getRight() - getMargin().getLeft()
				- spacing;
		// One leader fewer than fit is used; 100 units of space and 4-unit leaders give 25 - 1 =
		// 24.
		padLen[0] =
			NumberFormatter.toInt32(Double.valueOf(width / leaderWidth)) - 1;
		// Too few leaders fit: remember where the text exceeds the available width.
		if (padLen[0] < 3) {
			getStyle().mergeStyle(rStyle);
			String words = text.getText();
			int len = words.length();
			double width1 = 0.0;
			// The running total adds the width of each suffix from n to the end, so it grows
			// faster than the suffix itself; the first n at which it passes the leader space
			// becomes splitIndex.
			for (int n = len - 1; n >= 0; n--) {
				width1 += ts.measureWidthDefault(StringFormatter
					.substring(words, n, len - n));
				if (width1 > width) {
					splitIndex = n;
					break;
				}
			}
			return;
		}
		String dot = getLeaderString();
		// Sized for padLen copies of the leader string.
		LeaderBuilder leaders = new LeaderBuilder(padLen[0] * dot.length());
		for (int i = 0; i < padLen[0]; i++) {
			leaders.append(dot);
		}
		String title = getTextPortion().getText();
		TextFragment txtTitle = new TextFragment(title);
		txtTitle.getTextState().mergeStyle(rStyle);
		String pageNoString =
			getPage2().getColumnLayout().isShowPageNumbers()
				? leaders + pageNo
				: StringFormatter.EMPTY;
		TextFragment txtPageNo = new TextFragment(pageNoString);
		txtPageNo.getTextState().mergeStyle(rStyle);
		// An empty box is rebuilt from a deep clone of this heading so that the lines used below
		// exist.
		if (box[0].getBounds().getHeight() == 0) {
			box[0] = ParagraphLayout.createParagraphBox(
				(HeadingParagraph) ((HeadingParagraph) TypeHelper
					.castTo(deepClone(), HeadingParagraph.class)), rect, pg, false,
				TextAlignment2.Left, VerticalAlignment.Top, true);
		}
		double titleWidth = rStyle
			.measureWidthDefault(title);
		// Leftover width that whole leaders could not fill.
		double ledderWidth =
			width - (padLen[0] * leaderWidth);
		double entryWidth =
			titleWidth + pageNumWidth
				+ rStyle.measureWidthDefault(pageNoString);
		// Horizontal scaling percentage that stretches the entry over the leftover; entry width
		// 200 and leftover 3 give 203 / 200 * 100 = 101.5.
		float scaling = (float) ((entryWidth + ledderWidth) / entryWidth) * 100f;
		ts.setHorizontalScaling(scaling);
		text.getTextState().mergeStyle(ts);
		txtPageNo.getTextState().setHorizontalScaling(scaling);
		// If title is not empty.
		if (!("".equals(title))) {
			// Lines are indexed from 1: the title goes in front of the first line, and each later
			// line gets a kerning entry of the title width at position 0.
			Paragraph paraLine = box[0].getLines().get(1);
			box[0].prepend(paraLine, txtTitle);
			for (int i = 2; i <= box[0].getLines().size(); i++) {
				Dictionary2<Integer, Double> retKernList =
					new Dictionary2<Integer, Double>();
				retKernList.set_Item(0, titleWidth);
				box[0].getLines().get(i).getStyle().setKerning(retKernList);
			}
		}
		txtPageNo.setTextOrder(order);
		txtPageNo.setFontFamily(fontFamily);
		// get(size()) is the last line, which receives the leaders and page number.
		box[0].append(box[0].getLines().get(box[0].getLines().size()), txtPageNo);
	}

	@Override
	public Object deepClone() {
		// Uses copyDeepTo for the base state and, unlike copy, also carries tocInfo over.
		HeadingParagraph dupe = new HeadingParagraph();
		copyDeepTo(dupe);
		dupe.setInList(isInList());
		dupe.setAutoSequence(isAutoSequence());
		dupe.setLevel(getLevel());
		dupe.setNumberingStyle(getNumberingStyle());
		dupe.setPage(getPage2());
		dupe.setDestinationPage(getDestinationPage());
		dupe.setLeft(getLeft());
		dupe.setRight(getRight());
		dupe.setTocInfo(getTocInfo());
		return dupe;
	}

	/**
	 * Implements
	 * cloning of this object.
	 * @return A clone of this object.
	 */
	@Override
	public Object copy() {
		// Base state goes through copyTo rather than copyDeepTo, and tocInfo is left unset.
		HeadingParagraph copy = new HeadingParagraph();
		copyTo(copy);
		copy.setInList(isInList());
		copy.setAutoSequence(isAutoSequence());
		copy.setLevel(getLevel());
		copy.setNumberingStyle(getNumberingStyle());
		copy.setPage(getPage2());
		copy.setDestinationPage(getDestinationPage());
		copy.setLeft(getLeft());
		copy.setRight(getRight());
		return copy;
	}

	/**
	 * Lays out the heading itself with its numbering text in front. When a page is set and the
	 * heading is listed, this heading records the destination page and margins, and a clone with
	 * default styles is added to the page's paragraphs, and to keptWithNext if the heading is kept
	 * with the next.
	 */
	private Frame createEntryFrame(double left, double right, Page2 page, DoubleRectangle rect,
			ItemList<HeadingParagraph> keptWithNext, int order, String fontFamily) {

		if ((this.getPage2() != null) && this.isInList()) {
			this.setDestinationPage(page);
			this.setRight(right);
			this.setLeft(left);
			HeadingParagraph clone = (HeadingParagraph) TypeHelper.castTo(
				deepClone(), HeadingParagraph.class);
			clone.setStyle(new Paragraph().getStyle());
			// Segments are indexed from 1, so the loop runs from size() down to 1, giving every
			// segment a fresh default text state.
			for (int i = (clone.getSegments().size()); i >= 1; i--) {
				clone.getSegments().get(i)
					.setTextState(new Paragraph().getStyle());
			}

			//Add Paragraph to contents
			this.getPage2().getParagraphs().add(clone);
			if (this.isKeptWithNext()) {
				keptWithNext.addItem(clone);
			}
		}

		// Create a Paragraph with the sequence text in front of the segments
		double lineNoWidth = 20.0 - (this.getStyle().measureWidthDefault(this.textPortion.getText()));
		// Without numbering text the heading is laid out as a deep clone of itself; otherwise a
		// new paragraph is built below.
		Paragraph para = (Paragraph) TypeHelper.castTo(deepClone(), Paragraph.class);

		if (!("".equals(textPortion.getText()))) {
			para = new Paragraph();
			para.setMargin(getMargin());
			para.setStyle(this.getStyle());
			// The numbering takes the first segment's font, so at least one segment must exist.
			textPortion.getTextState().applyFont(
				this.getSegments().get(1).getTextState()
					.getResolvedFont());
			para.getSegments().add(textPortion);
			for (TextFragment seg : this.getSegments()) {
				para.getSegments().add(seg);
			}

			para.getStyle().setLinkedStyles(true);
			para.getStyle()
				.setKerning(new Dictionary2<Integer, Double>());
			// The kerning entry, keyed by the numbering text's length, reserves at least 20 units
			// for the number: one 12 units wide gets 8 units after it, and one wider than 20 gets
			// 0.
			para.getStyle()
				.getKerning()
				.addItem(
					Integer.valueOf(textPortion.getText().length()),
					Double.valueOf((lineNoWidth > 0) ? lineNoWidth : 0.0));
		}

		final Frame box = ParagraphLayout.createParagraphBox(para, rect, page, false,
				TextAlignment2.Left, VerticalAlignment.Top, true);
		// Add Text order and font family (Span) to TextFragment.
		if (box.getLines() != null) {
			// Every fragment of every line gets the order and font family passed in; the iterator
			// is disposed in finally and must implement Disposable.
			for (Paragraph line : box.getLines()) {
				if (line.getSegments() != null) {
					Iterator iterator = line.getSegments().iterator();
					try {
						while (iterator.hasNext()) {
							TextFragment seg = (TextFragment) iterator.next();
							seg.setTextOrder(order);
							seg.setFontFamily(fontFamily);
						}
					} finally {
						if (iterator != null) {
							((Disposable) iterator).dispose();
						}
					}
				}
			}
		}
		return box;
	}

	/**
	 * Splits the last segment at its first space, or at splitIndex when it has none, lays out the
	 * left part alone and moves the rest into the remainder. Example: "Chapter Overview" splits at
	 * 7 into "Chapter" and "Overview".
	 */
	private void splitLastLine(Frame[] box, Paragraph para, DoubleRectangle rect, Page2 pg) {
		TextFragment lastSeg = para.getSegments().get(
			para.getSegments().size());
		int index = StringFormatter.indexOfChar(lastSeg.getText(), ' ');
		if (index < 0) {
			index = splitIndex;
		}

		Paragraph leftPart = (Paragraph) TypeHelper.castTo(para.deepClone(),
			Paragraph.class);
		leftPart.setText(StringFormatter.substring(lastSeg.getText(), 0,
			index));
		leftPart.getStyle().mergeStyle(para.getStyle());

		Paragraph rightPart = new Paragraph(StringFormatter.trim(
			StringFormatter.substring(lastSeg.getText(), index, lastSeg
				.getText().length()
				- index)));
		rightPart.getStyle().mergeStyle(para.getStyle());

		box[0] = ParagraphLayout.createParagraphBox(leftPart, rect, pg, false,
			TextAlignment2.Left, VerticalAlignment.Top, true);
		// When layout already left a remainder, the right part is appended to its first line after
		// a space; otherwise it becomes the remainder.
		if (box[0].getRemainder().size() >= 1) {
			Paragraph line = box[0].getRemainder().get(1);
			line.setText(StringFormatter.concat(new String[] {line.getText(),
				StringFormatter.concatObjects(new Object[] {Character.valueOf(' '), rightPart.getText()})}));
		} else {
			box[0].addRemainder(rightPart);
		}
	}

	/**
	 * Replaces tabs with enough spaces to reach the next multiple of tabWidth beyond the text
	 * before the first tab.
	 */
	private void replaceTabs(TextPortion rStyle) {
		String tab = "\t";
		for (TextFragment seg : getSegments()) {
			if (StringFormatter.contains(seg.getText(), tab)) {
				// Get location of first tab
				int loc = StringFormatter
					.indexOf(seg.getText(), tab);
				double width = rStyle.measureWidthDefault(StringFormatter
					.substring(seg.getText(), 0, loc));
				// Get location of next tabstop
				double nextTabstop = tabWidth;
				// Finds the smallest multiple of tabWidth not below the measured width, with 50 as
				// the minimum. Example: width 70 gives 100, and with 5-unit spaces round(30 / 5)
				// gives 6 spaces.
				while (nextTabstop < width) {
					nextTabstop += tabWidth;
				}
				//If nextTabstop is greater than width then amount of padding required is (nextTabstop - width)
				int noOfLeaders = TypeHelper.convert(Double.valueOf(NumberRounder.round(((nextTabstop - width) / rStyle
					.measureWidthDefault(" ")))), 14);
				String padding = StringFormatter.repeat(' ', noOfLeaders);
				seg.setText(StringFormatter.replace(seg.getText(), tab,
					padding));
			}
		}
	}

	/**
	 * Applies the level format's style, margins and spacing, replaces tabs and tags the lines,
	 * then adds leaders, page number and link.
	 */
	private Frame createTocEntryFrame(double left, double top, Page2 page, double availableWidth,
			double right, BoxInsets insets, DoubleRectangle rect) {
		float spacing = 0F;
		ListTemplate pageList = page.getColumnLayout();
		Paragraph tempPara = new Paragraph();

		//Get Padding and page number style to be used
		TextPortion rStyle =
			tempPara.getStyle();
		// The page-number style starts from the last segment's text state.
		rStyle.mergeStyle(getSegments()
			.get(getSegments().size()).getTextState());

		if (hasLevelFormat(pageList)) {
			PageLayout2 currentListStyle =
				(pageList.getLevelFormats())[getLevel() - 1];
			rStyle.mergeStyle(currentListStyle.getBorder());
			// The level format's margins replace this heading's own, as a deep clone, and the
			// merged style is pushed back into the last segment.
			setMargin(TypeHelper.castTo(currentListStyle.getMargin().deepClone(),
				BoxInsets.class));
			spacing = currentListStyle.getSpacing();
			getSegments().get(getSegments().size()).getTextState().mergeStyle(rStyle);
		}

		// Replaces tab with padding
		replaceTabs(rStyle);

		Frame box = ParagraphLayout.createParagraphBox(this, rect, page, false,
				TextAlignment2.Left, VerticalAlignment.Top, true);
		int order = -1;
		String fontFamily = null;

		// Applies only when tocInfo exists and the page number is positive: the current tag id
		// becomes the text order, is registered, and keys tocInfo in the document's tocElements.
		if (getTocInfo() != null && getPage().getPageNumber() > 0) {
			order = getTocInfo().getElement().getDocument().getTagContext()
				.getCurrentId();
			fontFamily = "Span";
			getTocInfo().getElement().getDocument().getTagContext()
				.registerId(order);
			if (box.getLines() != null) {
				for (Paragraph line : box.getLines()) {
					if (line.getSegments() != null) {
						Iterator iterator = line.getSegments().iterator();
						try {
							while (iterator.hasNext()) {
								TextFragment seg = (TextFragment) iterator.next();
								seg.setTextOrder(order);
								seg.setFontFamily(fontFamily);
							}
						} finally {
							if (iterator != null) {
								((Disposable) iterator).dispose();
							}
						}
					}
				}
			}
			// Add TocElem to dictionary
			if (getPage().document.tocElements == null) {
				getPage().document.tocElements = new Dictionary2<Integer, DestinationAction>();
			}

			getPage().document.tocElements.addItem(Integer.valueOf(order),
				getTocInfo());
		}

		// If the text did not fit or produced no lines, return null.
		if ((box.getRemainder().size() > 0) || (box.getLines().size() == 0)) {
			// Tagging above has already happened by the time null is returned here.
			return null;
		}

		// Add to padding an amount of left indentation.
		box.setIndent(spacing);

		// Array so that it can be modified in appendPageNumber
		int[] padLen = new int[1];

		//Calculating the width of page Number.
		Frame[] aBox = new Frame[] {box};
		appendPageNumber(aBox, rStyle, availableWidth, page, spacing,
			rect, padLen, order, fontFamily);
		// appendPageNumber may replace the frame, so it is read back from the array.
		box = aBox[0];
		// Too few leaders fit: split the last word and lay out again.
		if (padLen[0] < 3) {
			// The retry lays out the split text, resets the count and measures again; if fewer
			// than 3 leaders still fit, the entry is returned without them.
			splitLastLine(aBox, this, rect, page);
			box = aBox[0];
			padLen[0] = 0;
			appendPageNumber(aBox, rStyle, availableWidth, page, spacing,
				rect, padLen, order, fontFamily);
			box = aBox[0];
		}
		// Add a link to the destination page.
		if (isInList()) {
			addLinkAnnotation(page, insets, right, box.getBounds().getHeight(), left, top);
		}
		return box;
	}

	/**
	 * Lays out this heading as a table of contents entry.
	 * 
	 * @param width
	 *            The left coordinate marking the start of margin space.
	 * 
	 * @param vRange
	 *            The vertical space available in which the text can be
	 *            written.
	 * 
	 * @param defaultRect
	 *            The rectangle in which the entry is laid out.
	 * 
	 * @param insets
	 *            A set containing dimension offsets to a smaller drawing area.
	 * 
	 * @param right
	 *            The right coordinate marking the end of the margin space.
	 * 
	 * @return A {@link Frame} object, or null if the entry could not be laid out.
	 */
	Frame layoutEntry(double width, double[] vRange,
			DoubleRectangle defaultRect, BoxInsets insets, double right,
			double availWidth,
			ItemList<HeadingParagraph> destPageKeptWithNext, Page2 destPage,
			int destPGNum, String destLineNum) {
		// Numbering is generated only while textPortion is empty, so later layouts reuse the same
		// text; it comes from the destination page's column layout, or from the shared template
		// when there is none.
		if (("".equals(textPortion.getText())) && (this.isAutoSequence())) {
			ListTemplate cList = null;
			if (destPage.getColumnLayout() == null) {
				cList = getSharedListTemplate();
			} else {
				cList = (ListTemplate) destPage
					.getColumnLayout();
			}
			textPortion = cList.createNumberText(getLevel(), this);
		}
		Frame frame = null;
		// destPGNum and destLineNum reach createEntryFrame as the text order and font family;
		// availWidth, right and insets are used only on the contents path.
		if (destPage.getColumnLayout() == null) {
			frame =
				createEntryFrame(width, vRange[0], destPage,
					defaultRect, destPageKeptWithNext, destPGNum, destLineNum);
		} else {
			frame =
				createTocEntryFrame(width, vRange[0], destPage, availWidth,
					right, insets, defaultRect);
		}
		return frame;
	}

	@Override
	protected void writeAttributes(AttributeWriter aw) {
		aw.writeStartElement("Heading");
		// Each attribute is written only when it differs from its default: arabic numerals, level
		// 0, listed, not auto-sequenced, left 0 and start number 1.
		if (this.getNumberingStyle() != NumberingStyle.NumeralsArabic) {
			aw.writeAttribute("Style", Base64Converter
				.format(this.getNumberingStyle().getValue()));
		}
		if (this.getLevel() != 0) {
			aw.writeAttribute("Level", Base64Converter.format(this.getLevel()));
		}
		if (!this.isInList()) {
			aw.writeAttribute("IsInList", BooleanFormatter
				.format(this.isInList()));
		}
		if (this.isAutoSequence()) {
			aw.writeAttribute("IsAutoSequence", BooleanFormatter
				.format(this.isAutoSequence()));
		}
		// The raw-bits test writes a left of -0.0 but skips +0.0.
		if
		(Double.doubleToRawLongBits(this.getLeft()) != 0) {
			aw.writeAttribute("Left", DoubleFormatter.format(this.getLeft()));
		}
		if (this.getStartNumber() != 1) {
			aw.writeAttribute("StartNumber", Base64Converter
				.format(this.getStartNumber()));
		}
		// Base attributes are written inside the same Heading element before it is closed.
		super.writeAttributes(aw);
		aw.writeEndElement();
	}

	@Override
	protected void readAttributes(AttributeReader ar) {
		for (int i = 0, count = ar.getAttributeCount(); i < count; i++) {
			ar.moveToAttribute(i);
			// The case number is the name's position in ATTRIBUTE_NAMES; any other index matches
			// no case and is ignored by this switch.
			switch (ATTRIBUTE_NAMES.indexOf(ar.getName())) {
				case 0:
					this.setNumberingStyle(NumberingStyle
						.fromValue(NumberFormatter.toInt32(ar.getValue())));
					break;
				case 1:
					this.setLevel(NumberFormatter.toInt32(ar.getValue()));
					break;
				case 2:
					this.setInList(NumberFormatter.toBoolean(ar.getValue()));
					break;
				case 3:
					this.setAutoSequence(NumberFormatter.toBoolean(ar.getValue()));
					break;
				case 4:
					this.setLeft(NumberFormatter.toDouble(ar.getValue()));
					break;
				case 5:
					this.setStartNumber(NumberFormatter.toInt32(ar.getValue()));
					break;
			}
		}
		super.readAttributes(ar);
	}

}
