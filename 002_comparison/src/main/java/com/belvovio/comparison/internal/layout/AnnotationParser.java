/*
 * Reads annotation and document-attachment elements from an XmlReader into annotation objects,
 * lays them out against the running page flow, and writes them onto a page canvas. readAnnotation
 * and readAnnotationProperties build an annotation from the current element's attributes and
 * attach it at once to a text run, section or table cell through attachToParent.
 * readDocumentAttributes builds a DocumentAttachment the same way but only returns it.
 * layoutAnnotation then positions a parsed annotation, updates the FontState shared with the
 * surrounding layout, and puts flowing section-level annotations on the last page, calling itself
 * to retry at the top of a page or column. addAnnotationToPdf comes last and turns the laid-out
 * annotation into a file attachment or note, using the integer codes the readers mapped from
 * attribute names.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.Annotation;
import com.belvovio.comparison.internal.document.ArrowAnnotation;
import com.belvovio.comparison.internal.document.CircleAnnotation;
import com.belvovio.comparison.internal.document.Color2;
import com.belvovio.comparison.internal.document.DocumentAttachment;
import com.belvovio.comparison.internal.document.ElementList;
import com.belvovio.comparison.internal.document.LineStyle;
import com.belvovio.comparison.internal.document.MarkupAnnotation;
import com.belvovio.comparison.internal.document.NoteWindow;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.Section2;
import com.belvovio.comparison.internal.document.SquareAnnotation;
import com.belvovio.comparison.internal.document.Table;
import com.belvovio.comparison.internal.document.TableCell;
import com.belvovio.comparison.internal.document.TableRow;
import com.belvovio.comparison.internal.document.TextAnnotation;
import com.belvovio.comparison.internal.document.TextRun;
import com.belvovio.comparison.internal.document.ElementMover;
import com.belvovio.comparison.internal.vendor.core.pd.system.drawing.Rectangle2;
import com.belvovio.comparison.internal.vendor.core.pd.system.globalization.Culture;
import com.belvovio.comparison.internal.vendor.core.pd.system.runtime.util.ArrayHelper;
import com.belvovio.comparison.internal.vendor.core.pd.system.runtime.util.FloatHelper;
import com.belvovio.comparison.internal.vendor.core.pd.system.runtime.util.StringUtils;
import com.belvovio.comparison.internal.vendor.core.pd.system.xml.XmlReader;

/**
 * A holder of static helpers; its one field is the culture used for attribute-name comparisons.
 */
final class AnnotationParser
{
	/**
	 * Culture with an empty name, passed to every case-insensitive StringUtils.compare below, so
	 * attribute names such as marginleft or MARGINLEFT match MarginLeft.
	 */
	private static Culture invariantCulture = new Culture("");
	static
	{
		final Culture temp = new Culture("en-US", false);
		temp.makeReadOnly();
	}

	/**
	 * Places the note in at most one container. A non-null text run wins and receives the note as
	 * its annotation. Otherwise parentType 0 appends it to the section's element list and 2 to the
	 * cell's, creating the list on first use so earlier elements are kept. Any other parentType
	 * attaches the note nowhere. Callers must pass a non-null section for 0 and a non-null cell
	 * for 2.
	 */
	private static void attachToParent(Annotation note, Section2 section, TableCell cell, int parentType, TextRun aubiParent)
	{
		if (aubiParent != null)
		{
			aubiParent.setAnnotation(note);
		}
		else if (parentType == 0)
		{
			if (section.getElements() == null)
			{
				section.setElements(new ElementList());
			}
			section.getElements().add(note);
		}
		else if (parentType == 2)
		{
			if (cell.getElements() == null)
			{
				cell.setElements(new ElementList());
			}
			cell.getElements().add(note);
		}
	}

	/**
	 * Builds a typed annotation from the attributes of the element the reader is on, choosing the
	 * subclass from the lowercased AnnotationType value: circle, freetext, line, square or
	 * textmarkup. Each branch attaches the object to its parent before reading optional
	 * attributes, so the parent already holds it if a later parse throws. A missing attribute
	 * leaves the object's default, and colors are built from their names through Color2. Any other
	 * type yields a bare Annotation that is neither filled nor attached.
	 */
	static Annotation readAnnotation(Section2 section, TableCell cell, int parentType, XmlReader xmlreader, TextRun aubiParent)
	{
		if ("circle".equals(StringUtils.toLowerCase(xmlreader.getAttribute("AnnotationType"))))
		{
			CircleAnnotation circleAnnot = new CircleAnnotation();
			// The line style is installed before parsing, so LineWidth and ColorName below modify
			// the same instance the circle holds.
			LineStyle ls = new LineStyle();
			circleAnnot.setLineStyle(ls);
			attachToParent(circleAnnot, section, cell, parentType, aubiParent);
			if (xmlreader.hasAttribute("NoteContent"))
			{
				circleAnnot.setNoteContent(xmlreader.getAttribute("NoteContent"));
			}
			if (xmlreader.hasAttribute("NoteHeading"))
			{
				circleAnnot.setNoteHeading(xmlreader.getAttribute("NoteHeading"));
			}
			if (xmlreader.hasAttribute("IsNoteOpen"))
			{
				circleAnnot.isNoteOpen(FloatHelper.parseBoolean(xmlreader.getAttribute("IsNoteOpen")));
			}
			if (xmlreader.hasAttribute("LineWidth"))
			{
				ls.setLineWidth(FloatHelper.parseFloat(xmlreader.getAttribute("LineWidth")));
			}
			if (xmlreader.hasAttribute("ColorName"))
			{
				ls.setColor(new Color2(xmlreader.getAttribute("ColorName")));
			}
			if (xmlreader.hasAttribute("FontSize"))
			{
				circleAnnot.getTextStyle().setFontSize(FloatHelper.parseFloat(xmlreader.getAttribute("FontSize")));
			}
			if (xmlreader.hasAttribute("FontColorName"))
			{
				circleAnnot.getTextStyle().setFontColor(new Color2(xmlreader.getAttribute("FontColorName")));
			}
			if (xmlreader.hasAttribute("FillColorName"))
			{
				circleAnnot.setFillColor(new Color2(xmlreader.getAttribute("FillColorName")));
			}
			// One radius drives both dimensions, stored directly in the width and height fields:
			// Radius="20" gives width 20 and height 20.
			if (xmlreader.hasAttribute("Radius"))
			{
				circleAnnot.width = FloatHelper.parseFloat(xmlreader.getAttribute("Radius"));
				circleAnnot.height = FloatHelper.parseFloat(xmlreader.getAttribute("Radius"));
			}
			// Either an explicit Left or an explicit Top switches to positioning type 1, the code
			// readAnnotationProperties maps from PageRelative.
			if (xmlreader.hasAttribute("Left"))
			{
				circleAnnot.setPositioningType(1);
				circleAnnot.setLeft(FloatHelper.parseFloat(xmlreader.getAttribute("Left")));
			}
			if (xmlreader.hasAttribute("Top"))
			{
				circleAnnot.setPositioningType(1);
				circleAnnot.setTop(FloatHelper.parseFloat(xmlreader.getAttribute("Top")));
			}
			return circleAnnot;
		}
		else if ("freetext".equals(StringUtils.toLowerCase(xmlreader.getAttribute("AnnotationType"))))
		{
			TextAnnotation taAnnot = new TextAnnotation();
			// Type 6 is among the annotation types 2 to 6 for which addAnnotationToPdf emits a
			// note with a computed window when the attachment type is neither file nor note.
			taAnnot.setAnnotationType(6);
			attachToParent(taAnnot, section, cell, parentType, aubiParent);
			// White is set first as the default background, so a BackgroundColorName attribute
			// read later replaces it. For freetext, ColorName sets the font color, because this
			// type has no line style.
			taAnnot.getTextStyle().setBackgroundColor(new Color2("White"));
			if (xmlreader.hasAttribute("NoteContent"))
			{
				taAnnot.setNoteContent(xmlreader.getAttribute("NoteContent"));
			}
			if (xmlreader.hasAttribute("FontSize"))
			{
				taAnnot.getTextStyle().setFontSize(FloatHelper.parseFloat(xmlreader.getAttribute("FontSize")));
			}
			if (xmlreader.hasAttribute("ColorName"))
			{
				taAnnot.getTextStyle().setFontColor(new Color2(xmlreader.getAttribute("ColorName")));
			}
			if (xmlreader.hasAttribute("BackgroundColorName"))
			{
				taAnnot.getTextStyle().setBackgroundColor(new Color2(xmlreader.getAttribute("BackgroundColorName")));
			}
			if (xmlreader.hasAttribute("Left"))
			{
				taAnnot.setPositioningType(1);
				taAnnot.setLeft(FloatHelper.parseFloat(xmlreader.getAttribute("Left")));
			}
			if (xmlreader.hasAttribute("Top"))
			{
				taAnnot.setPositioningType(1);
				taAnnot.setTop(FloatHelper.parseFloat(xmlreader.getAttribute("Top")));
			}
			if (xmlreader.hasAttribute("Width"))
			{
				taAnnot.width = FloatHelper.parseFloat(xmlreader.getAttribute("Width"));
			}
			if (xmlreader.hasAttribute("Height"))
			{
				taAnnot.height = FloatHelper.parseFloat(xmlreader.getAttribute("Height"));
			}
			return taAnnot;
		}
		else if ("line".equals(StringUtils.toLowerCase(xmlreader.getAttribute("AnnotationType"))))
		{
			ArrowAnnotation lineAnnot = new ArrowAnnotation();
			LineStyle ll = new LineStyle();
			// For lines the style goes in through setLineLabel. LineWidth and ColorName below
			// write into this same instance.
			lineAnnot.setLineLabel(ll);
			attachToParent(lineAnnot, section, cell, parentType, aubiParent);
			if (xmlreader.hasAttribute("NoteContent"))
			{
				lineAnnot.setNoteContent(xmlreader.getAttribute("NoteContent"));
			}
			if (xmlreader.hasAttribute("NoteHeading"))
			{
				lineAnnot.setNoteHeading(xmlreader.getAttribute("NoteHeading"));
			}
			if (xmlreader.hasAttribute("IsNoteOpen"))
			{
				lineAnnot.isNoteOpen(FloatHelper.parseBoolean(xmlreader.getAttribute("IsNoteOpen")));
			}
			// Each endpoint coordinate is optional and parsed on its own. A missing one keeps the
			// ArrowAnnotation default.
			if (xmlreader.hasAttribute("PosLeftX"))
			{
				lineAnnot.setPosLeftX(FloatHelper.parseFloat(xmlreader.getAttribute("PosLeftX")));
			}
			if (xmlreader.hasAttribute("PosLeftY"))
			{
				lineAnnot.setPosLeftY(FloatHelper.parseFloat(xmlreader.getAttribute("PosLeftY")));
			}
			if (xmlreader.hasAttribute("PosRightX"))
			{
				lineAnnot.setPosRightX(FloatHelper.parseFloat(xmlreader.getAttribute("PosRightX")));
			}
			if (xmlreader.hasAttribute("PosRightY"))
			{
				lineAnnot.setPosRightY(FloatHelper.parseFloat(xmlreader.getAttribute("PosRightY")));
			}
			if (xmlreader.hasAttribute("LineWidth"))
			{
				ll.setLineWidth(FloatHelper.parseFloat(xmlreader.getAttribute("LineWidth")));
			}
			if (xmlreader.hasAttribute("ColorName"))
			{
				ll.setColor(new Color2(xmlreader.getAttribute("ColorName")));
			}
			// Names are matched case-insensitively against ten literals mapped to codes 0 (square)
			// through 9 (slash). An unmatched name leaves the style unchanged. The separate ifs
			// act as alternatives, because a lowercased name can equal at most one literal.
			if (xmlreader.hasAttribute("LineStartStyle"))
			{
				String startStyle = xmlreader.getAttribute("LineStartStyle");
				if ("square".equals(StringUtils.toLowerCase(startStyle)))
				{
					lineAnnot.setLineStartStyle(0);
				}

				if ("circle".equals(StringUtils.toLowerCase(startStyle)))
				{
					lineAnnot.setLineStartStyle(1);
				}

				if ("diamond".equals(StringUtils.toLowerCase(startStyle)))
				{
					lineAnnot.setLineStartStyle(2);
				}

				if ("openarrow".equals(StringUtils.toLowerCase(startStyle)))
				{
					lineAnnot.setLineStartStyle(3);
				}

				if ("closedarrow".equals(StringUtils.toLowerCase(startStyle)))
				{
					lineAnnot.setLineStartStyle(4);
				}

				if ("none".equals(StringUtils.toLowerCase(startStyle)))
				{
					lineAnnot.setLineStartStyle(5);
				}

				if ("butt".equals(StringUtils.toLowerCase(startStyle)))
				{
					lineAnnot.setLineStartStyle(6);
				}

				if ("reversedopenarrow".equals(StringUtils.toLowerCase(startStyle)))
				{
					lineAnnot.setLineStartStyle(7);
				}

				if ("reversedclosedarrow".equals(StringUtils.toLowerCase(startStyle)))
				{
					lineAnnot.setLineStartStyle(8);
				}

				if ("slash".equals(StringUtils.toLowerCase(startStyle)))
				{
					lineAnnot.setLineStartStyle(9);
				}
				// LineEndStyle is read only inside this block, so it takes effect only when
				// LineStartStyle is also present. It uses the same name-to-code table as the start
				// style.
				String endStyle = xmlreader.getAttribute("LineEndStyle");
				if ("square".equals(StringUtils.toLowerCase(endStyle)))
				{
					lineAnnot.setLineEndStyle(0);
				}

				if ("circle".equals(StringUtils.toLowerCase(endStyle)))
				{
					lineAnnot.setLineEndStyle(1);
				}

				if ("diamond".equals(StringUtils.toLowerCase(endStyle)))
				{
					lineAnnot.setLineEndStyle(2);
				}

				if ("openarrow".equals(StringUtils.toLowerCase(endStyle)))
				{
					lineAnnot.setLineEndStyle(3);
				}

				if ("closedarrow".equals(StringUtils.toLowerCase(endStyle)))
				{
					lineAnnot.setLineEndStyle(4);
				}

				if ("none".equals(StringUtils.toLowerCase(endStyle)))
				{
					lineAnnot.setLineEndStyle(5);
				}

				if ("butt".equals(StringUtils.toLowerCase(endStyle)))
				{
					lineAnnot.setLineEndStyle(6);
				}

				if ("reversedopenarrow".equals(StringUtils.toLowerCase(endStyle)))
				{
					lineAnnot.setLineEndStyle(7);
				}

				if ("reversedclosedarrow".equals(StringUtils.toLowerCase(endStyle)))
				{
					lineAnnot.setLineEndStyle(8);
				}

				if ("slash".equals(StringUtils.toLowerCase(endStyle)))
				{
					lineAnnot.setLineEndStyle(9);
				}
			}
			// Caption flags and offsets are optional booleans and floats. TextColorName, not
			// ColorName, sets the caption font color, because ColorName has already gone to the
			// line style.
			if (xmlreader.hasAttribute("ShowCaption"))
			{
				lineAnnot.setShowCaption(FloatHelper.parseBoolean(xmlreader.getAttribute("ShowCaption")));
			}
			if (xmlreader.hasAttribute("IsCaptionTop"))
			{
				lineAnnot.isCaptionTop(FloatHelper.parseBoolean(xmlreader.getAttribute("IsCaptionTop")));
			}
			if (xmlreader.hasAttribute("IsCaptionInLine"))
			{
				lineAnnot.isCaptionInLine(FloatHelper.parseBoolean(xmlreader.getAttribute("IsCaptionInLine")));
			}
			if (xmlreader.hasAttribute("CaptionOffsetX"))
			{
				lineAnnot.setCaptionOffsetX(FloatHelper.parseFloat(xmlreader.getAttribute("CaptionOffsetX")));
			}
			if (xmlreader.hasAttribute("CaptionOffsetY"))
			{
				lineAnnot.setCaptionOffsetY(FloatHelper.parseFloat(xmlreader.getAttribute("CaptionOffsetY")));
			}
			if (xmlreader.hasAttribute("FontSize"))
			{
				lineAnnot.getTextStyle().setFontSize(FloatHelper.parseFloat(xmlreader.getAttribute("FontSize")));
			}
			if (xmlreader.hasAttribute("TextColorName"))
			{
				lineAnnot.getTextStyle().setFontColor(new Color2(xmlreader.getAttribute("TextColorName")));
			}
			return lineAnnot;
		}
		else if ("square".equals(StringUtils.toLowerCase(xmlreader.getAttribute("AnnotationType"))))
		{
			// Same pattern as the circle, except that Width and Height are read separately instead
			// of from one Radius, and TextColorName sets the font color.
			SquareAnnotation sAnnot = new SquareAnnotation();
			LineStyle ls = new LineStyle();
			sAnnot.setLineStyle(ls);
			attachToParent(sAnnot, section, cell, parentType, aubiParent);
			if (xmlreader.hasAttribute("NoteContent"))
			{
				sAnnot.setNoteContent(xmlreader.getAttribute("NoteContent"));
			}
			if (xmlreader.hasAttribute("NoteHeading"))
			{
				sAnnot.setNoteHeading(xmlreader.getAttribute("NoteHeading"));
			}
			if (xmlreader.hasAttribute("IsNoteOpen"))
			{
				sAnnot.isNoteOpen(FloatHelper.parseBoolean(xmlreader.getAttribute("IsNoteOpen")));
			}
			if (xmlreader.hasAttribute("LineWidth"))
			{
				ls.setLineWidth(FloatHelper.parseFloat(xmlreader.getAttribute("LineWidth")));
			}
			if (xmlreader.hasAttribute("ColorName"))
			{
				ls.setColor(new Color2(xmlreader.getAttribute("ColorName")));
			}
			if (xmlreader.hasAttribute("FontSize"))
			{
				sAnnot.getTextStyle().setFontSize(FloatHelper.parseFloat(xmlreader.getAttribute("FontSize")));
			}
			if (xmlreader.hasAttribute("TextColorName"))
			{
				sAnnot.getTextStyle().setFontColor(new Color2(xmlreader.getAttribute("TextColorName")));
			}
			if (xmlreader.hasAttribute("FillColorName"))
			{
				sAnnot.setFillColor(new Color2(xmlreader.getAttribute("FillColorName")));
			}
			if (xmlreader.hasAttribute("Left"))
			{
				sAnnot.setPositioningType(1);
				sAnnot.setLeft(FloatHelper.parseFloat(xmlreader.getAttribute("Left")));
			}
			if (xmlreader.hasAttribute("Top"))
			{
				sAnnot.setPositioningType(1);
				sAnnot.setTop(FloatHelper.parseFloat(xmlreader.getAttribute("Top")));
			}
			if (xmlreader.hasAttribute("Width"))
			{
				sAnnot.width = FloatHelper.parseFloat(xmlreader.getAttribute("Width"));
			}
			if (xmlreader.hasAttribute("Height"))
			{
				sAnnot.height = FloatHelper.parseFloat(xmlreader.getAttribute("Height"));
			}
			return sAnnot;
		}
		else if ("textmarkup".equals(StringUtils.toLowerCase(xmlreader.getAttribute("AnnotationType"))))
		{
			// Text markup reads no line style and no Left or Top. Its placement comes only from
			// MarkupArea.
			MarkupAnnotation tmAnnot = new MarkupAnnotation();
			attachToParent(tmAnnot, section, cell, parentType, aubiParent);
			if (xmlreader.hasAttribute("NoteContent"))
			{
				tmAnnot.setNoteContent(xmlreader.getAttribute("NoteContent"));
			}
			if (xmlreader.hasAttribute("NoteHeading"))
			{
				tmAnnot.setNoteHeading(xmlreader.getAttribute("NoteHeading"));
			}
			if (xmlreader.hasAttribute("IsNoteOpen"))
			{
				tmAnnot.isNoteOpen(FloatHelper.parseBoolean(xmlreader.getAttribute("IsNoteOpen")));
			}
			if (xmlreader.hasAttribute("MarkupArea"))
			{
				String sz = xmlreader.getAttribute("MarkupArea");
				// Example: "10;20;100;15" splits into four parts and becomes a Rectangle2 built
				// from 10, 20, 100 and 15 in that order. Any other part count leaves the area
				// unset without an error.
				String[] sizarr = StringUtils.split(sz, ',', ' ', ';');

				if (ArrayHelper.asList(sizarr).size() == 4)
				{
					Rectangle2 area = new Rectangle2(FloatHelper.parseFloat(sizarr[0]), FloatHelper.parseFloat(sizarr[1]), FloatHelper.parseFloat(sizarr[2]),
							FloatHelper.parseFloat(sizarr[3]));
					tmAnnot.setArea(area);
				}
			}
			// highlight, underline, squiggly and strikeout map to 0, 1, 2 and 3. Other names leave
			// the markup style unchanged.
			if (xmlreader.hasAttribute("MarkupStyle"))
			{
				String markupStyle = xmlreader.getAttribute("MarkupStyle");
				if ("highlight".equals(StringUtils.toLowerCase(markupStyle)))
				{
					tmAnnot.setMarkupStyle(0);
				}

				if ("underline".equals(StringUtils.toLowerCase(markupStyle)))
				{
					tmAnnot.setMarkupStyle(1);
				}

				if ("squiggly".equals(StringUtils.toLowerCase(markupStyle)))
				{
					tmAnnot.setMarkupStyle(2);
				}

				if ("strikeout".equals(StringUtils.toLowerCase(markupStyle)))
				{
					tmAnnot.setMarkupStyle(3);
				}
			}
			if (xmlreader.hasAttribute("FillColorName"))
			{
				tmAnnot.setFillColor(new Color2(xmlreader.getAttribute("FillColorName")));
			}
			return tmAnnot;
		}
		else
		{
			// Unrecognized or missing type: no attributes are read and no parent receives this
			// object.
			return new Annotation();
		}
	}

	/**
	 * Builds a plain Annotation from every attribute of the current element, attaching it to its
	 * parent first. Blank or whitespace-only values are skipped before matching, and unlisted
	 * names are ignored. Lengths go through ElementMover.parseUnit. An unknown PositioningType or
	 * NoteWindowPositioningType value throws IllegalStateException after the annotation is
	 * attached. Null is returned when the element is self-closing or the node after its start tag
	 * is an empty element. The annotation stays attached to its parent in those cases, so callers
	 * cannot rely on the return value to reach it.
	 */
	static Annotation readAnnotationProperties(Section2 section, TableCell cell, int parentType, XmlReader xmlreader, TextRun aubiParent)
	{
		Annotation comnot = new Annotation();
		attachToParent(comnot, section, cell, parentType, aubiParent);

		boolean hasNext = xmlreader.moveToFirstAttribute();
		while (hasNext)
		{
			String attName = xmlreader.getAttributeName();
			String attValue = xmlreader.getAttributeValue();
			// The reader must advance before continue, or the loop would test the same attribute
			// again.
			if (attValue == null || StringUtils.trim(attValue).length() == 0)
			{
				hasNext = xmlreader.moveToNextAttribute();
				continue;
			}
			if (StringUtils.compare(attName, "MarginLeft", true, invariantCulture) == 0)
			{
				comnot.getMargins().setLeft(ElementMover.parseUnit(attValue));
			}
			else if (StringUtils.compare(attName, "MarginRight", true, invariantCulture) == 0)
			{
				comnot.getMargins().setRight(ElementMover.parseUnit(attValue));
			}
			else if (StringUtils.compare(attName, "MarginBottom", true, invariantCulture) == 0)
			{
				comnot.getMargins().setBottom(ElementMover.parseUnit(attValue));
			}
			else if (StringUtils.compare(attName, "MarginTop", true, invariantCulture) == 0)
			{
				comnot.getMargins().setTop(ElementMover.parseUnit(attValue));
			}
			else if (StringUtils.compare(attName, "IsDisabled", true, invariantCulture) == 0)
			{
				comnot.isDisabled(FloatHelper.parseBoolean(attValue));
			}
			else if (StringUtils.compare(attName, "Left", true, invariantCulture) == 0)
			{
				comnot.setLeft(ElementMover.parseUnit(attValue));
			}
			else if (StringUtils.compare(attName, "Top", true, invariantCulture) == 0)
			{
				comnot.setTop(ElementMover.parseUnit(attValue));
			}
			else if (StringUtils.compare(attName, "NoteWindowLeft", true, invariantCulture) == 0)
			{
				// A NoteWindow is created by whichever NoteWindow attribute comes first and reused
				// by the others, so all four values land on one window in any attribute order.
				if (comnot.getNoteWindow() == null)
				{
					comnot.setNoteWindow(new NoteWindow());
				}
				comnot.getNoteWindow().setLeft(ElementMover.parseUnit(attValue));
			}
			else if (StringUtils.compare(attName, "NoteWindowTop", true, invariantCulture) == 0)
			{
				if (comnot.getNoteWindow() == null)
				{
					comnot.setNoteWindow(new NoteWindow());
				}
				comnot.getNoteWindow().setTop(ElementMover.parseUnit(attValue));
			}
			else if (StringUtils.compare(attName, "NoteWindowWidth", true, invariantCulture) == 0)
			{
				if (comnot.getNoteWindow() == null)
				{
					comnot.setNoteWindow(new NoteWindow());
				}
				comnot.getNoteWindow().setWidth(ElementMover.parseUnit(attValue));
			}
			else if (StringUtils.compare(attName, "NoteWindowHeight", true, invariantCulture) == 0)
			{
				if (comnot.getNoteWindow() == null)
				{
					comnot.setNoteWindow(new NoteWindow());
				}
				comnot.getNoteWindow().setHeight(ElementMover.parseUnit(attValue));
			}
			else if (StringUtils.compare(attName, "PositioningType", true, invariantCulture) == 0)
			{
				// PageRelative 1, ColumnRelative 2, ParagraphRelative 3 and Auto 0.
				// layoutAnnotation and readAnnotation's Left/Top handling treat 0 as in-flow and
				// every other code as outside it.
				if (StringUtils.compare(attValue, "PageRelative", true, invariantCulture) == 0)
				{
					comnot.setPositioningType(1);
				}
				else if (StringUtils.compare(attValue, "ColumnRelative", true, invariantCulture) == 0)
				{
					comnot.setPositioningType(2);
				}
				else if (StringUtils.compare(attValue, "ParagraphRelative", true, invariantCulture) == 0)
				{
					comnot.setPositioningType(3);
				}
				else if (StringUtils.compare(attValue, "Auto", true, invariantCulture) == 0)
				{
					comnot.setPositioningType(0);
				}
				else
				{
					// Throwing here stops the attribute loop, so attributes after this one are
					// never applied.
					throw new IllegalStateException(StringUtils.concat(new String[] { "Invalid PositioningType: ", attValue }));
				}
			}
			else if (StringUtils.compare(attName, "NoteWindowPositioningType", true, invariantCulture) == 0)
			{
				// Auto 0, Absolute 1 and NoteRelative 2. addAnnotationToPdf uses 1 and 2 to choose
				// how a text annotation's window rectangle is computed.
				if (StringUtils.compare(attValue, "Auto", true, invariantCulture) == 0)
				{
					comnot.setNoteWindowPositioningType(0);
				}
				else if (StringUtils.compare(attValue, "Absolute", true, invariantCulture) == 0)
				{
					comnot.setNoteWindowPositioningType(1);
				}
				else if (StringUtils.compare(attValue, "NoteRelative", true, invariantCulture) == 0)
				{
					comnot.setNoteWindowPositioningType(2);
				}
				else
				{
					throw new IllegalStateException(StringUtils.concat(new String[] { "Invalid NoteWindowPositioningType: ", attValue }));
				}
			}
			else if (StringUtils.compare(attName, "ReferenceParagraphID", true, invariantCulture) == 0)
			{
				comnot.setReferenceParagraphID(attValue);
			}
			else if (StringUtils.compare(attName, "IsFirstParagraph", true, invariantCulture) == 0)
			{
				comnot.isFirstParagraph(FloatHelper.parseBoolean(attValue));
			}
			else if (StringUtils.compare(attName, "IsFirstParagraphInColumn", true, invariantCulture) == 0)
			{
				comnot.isFirstParagraphInColumn(FloatHelper.parseBoolean(attValue));
			}
			else if (StringUtils.compare(attName, "IsKeptTogether", true, invariantCulture) == 0)
			{
				comnot.isKeptTogether(FloatHelper.parseBoolean(attValue));
			}
			else if (StringUtils.compare(attName, "IsKeptWithNext", true, invariantCulture) == 0)
			{
				comnot.isKeptWithNext(FloatHelper.parseBoolean(attValue));
			}
			else if (StringUtils.compare(attName, "IsOnOddPage", true, invariantCulture) == 0)
			{
				comnot.isOnOddPage(FloatHelper.parseBoolean(attValue));
			}
			else if (StringUtils.compare(attName, "ID", true, invariantCulture) == 0)
			{
				comnot.setID(attValue);
			}
			else if (StringUtils.compare(attName, "AttachmentType", true, invariantCulture) == 0)
			{
				// Only file (0) and note (1) are recognized, and any other value leaves the
				// attachment type as it was. addAnnotationToPdf branches on exactly these two
				// codes.
				if (StringUtils.compare(attValue, "file", true, invariantCulture) == 0)
				{
					comnot.setAttachmentType(0);
				}
				else if (StringUtils.compare(attValue, "note", true, invariantCulture) == 0)
				{
					comnot.setAttachmentType(1);
				}
			}
			else if (StringUtils.compare(attName, "AttachedFileName", true, invariantCulture) == 0)
			{
				comnot.setAttachedFileName(attValue);
			}
			else if (StringUtils.compare(attName, "AttachedFileType", true, invariantCulture) == 0)
			{
				comnot.setAttachedFileType(attValue);
			}
			else if (StringUtils.compare(attName, "FileIconType", true, invariantCulture) == 0)
			{
				// graph, paperclip, pushpin and tag map to 0 to 3. addAnnotationToPdf passes the
				// code to the canvas as a decimal string.
				if (StringUtils.compare(attValue, "graph", true, invariantCulture) == 0)
				{
					comnot.setFileIconType(0);
				}
				else if (StringUtils.compare(attValue, "paperclip", true, invariantCulture) == 0)
				{
					comnot.setFileIconType(1);
				}
				else if (StringUtils.compare(attValue, "pushpin", true, invariantCulture) == 0)
				{
					comnot.setFileIconType(2);
				}
				else if (StringUtils.compare(attValue, "tag", true, invariantCulture) == 0)
				{
					comnot.setFileIconType(3);
				}
			}
			else if (StringUtils.compare(attName, "NoteContent", true, invariantCulture) == 0)
			{
				comnot.setNoteContent(attValue);
			}
			else if (StringUtils.compare(attName, "NoteHeading", true, invariantCulture) == 0)
			{
				comnot.setNoteHeading(attValue);
			}
			else if (StringUtils.compare(attName, "NoteIconType", true, invariantCulture) == 0)
			{
				// The codes do not follow the listing order: note maps to 3 and paragraph to 2.
				// Unknown names leave the icon type unchanged.
				if (StringUtils.compare(attValue, "comment", true, invariantCulture) == 0)
				{
					comnot.setNoteIconType(0);
				}
				else if (StringUtils.compare(attValue, "insert", true, invariantCulture) == 0)
				{
					comnot.setNoteIconType(1);
				}
				else if (StringUtils.compare(attValue, "note", true, invariantCulture) == 0)
				{
					comnot.setNoteIconType(3);
				}
				else if (StringUtils.compare(attValue, "paragraph", true, invariantCulture) == 0)
				{
					comnot.setNoteIconType(2);
				}
				else if (StringUtils.compare(attValue, "newparagraph", true, invariantCulture) == 0)
				{
					comnot.setNoteIconType(4);
				}
				else if (StringUtils.compare(attValue, "key", true, invariantCulture) == 0)
				{
					comnot.setNoteIconType(5);
				}
				else if (StringUtils.compare(attValue, "help", true, invariantCulture) == 0)
				{
					comnot.setNoteIconType(6);
				}
			}
			else if (StringUtils.compare(attName, "IsNoteOpen", true, invariantCulture) == 0)
			{
				comnot.isNoteOpen(FloatHelper.parseBoolean(attValue));
			}
			else if (StringUtils.compare(attName, "IconColor", true, invariantCulture) == 0)
			{
				// A fresh Color2 replaces any earlier icon color and is then filled from the text
				// by ColorHelper. addAnnotationToPdf later accepts it only when its color space
				// type is 2.
				comnot.setIconColor(new Color2());
				ColorHelper.parseColorInto(comnot.getIconColor(), attValue);
			}
			else if (StringUtils.compare(attName, "ColorName", true, invariantCulture) == 0)
			{
				comnot.getTextStyle().setFontColor(new Color2(attValue));
			}
			else if (StringUtils.compare(attName, "BackgroundColorName", true, invariantCulture) == 0)
			{
				comnot.getTextStyle().setBackgroundColor(new Color2(attValue));
			}
			else if (StringUtils.compare(attName, "FontSize", true, invariantCulture) == 0)
			{
				comnot.getTextStyle().setFontSize(FloatHelper.parseFloat(attValue));
			}
			hasNext = xmlreader.moveToNextAttribute();
		}

		// Returns the reader from the last attribute to the element node, so that isEmptyElement
		// tests the element itself and not an attribute.
		xmlreader.moveToElement();
		if (!xmlreader.isEmptyElement())
		{
			// Steps to the node after the start tag. The scan below stops at the first end-tag
			// node, whichever element it closes, and leaves the reader there.
			xmlreader.readNext();
			if (!xmlreader.isEmptyElement())
			{
				// skip forward to the element's end tag (node type 15), passing over comments (node type 8)
				boolean hastag = xmlreader.moveToNext();
				while (hastag)
				{

					if (xmlreader.getNodeType() == 8)
					{
						hastag = xmlreader.moveToNext();
						continue;
					}
					if (xmlreader.getNodeType() == 15)
					{
						return comnot;
					}

					hastag = xmlreader.moveToNext();
				}
				// Reached when the reader runs out of nodes before any end tag; the annotation is
				// still returned.
				return comnot;

			}
			else
			{
				return null;
			}

		}
		else
		{
			return null;
		}
	}

	/**
	 * Reads the file name and content type of a document-level attachment from the current
	 * element's attributes, skipping blank values and matching names case-insensitively. Any other
	 * attribute name throws only when the document checks its XML schema on bind; otherwise it is
	 * ignored. The result is attached to nothing. The caller gets it, or null under the same
	 * empty-element rules as readAnnotationProperties, in which case the parsed values are
	 * discarded.
	 */
	static DocumentAttachment readDocumentAttributes(PdfDocument pdfDocument, XmlReader reader)
	{
		final DocumentAttachment documentAtt = new DocumentAttachment();

		boolean hasNext = reader.moveToFirstAttribute();
		while (hasNext)
		{
			String attName = reader.getAttributeName();
			String attValue = reader.getAttributeValue();
			if (attValue == null || StringUtils.trim(attValue).length() == 0)
			{
				hasNext = reader.moveToNextAttribute();
				continue;
			}
			if (StringUtils.compare(attName, "DocumentAttachmentFileName", true, invariantCulture) == 0)
			{
				documentAtt.setDocumentAttachmentFile(attValue);
			}
			else if (StringUtils.compare(attName, "DocumentAttachmentFileType", true, invariantCulture) == 0)
			{
				documentAtt.setDocumentAttachmentContentType(attValue);
			}
			else
			{
				if (pdfDocument.isXmlSchemaCheckedOnBind())
				{
					throw new IllegalStateException(StringUtils
							.concat(new String[] { "Unknown attribute in DocumentAttribute element. The attribute name is ", attName, "." }));
				}
			}
			hasNext = reader.moveToNextAttribute();
		}

		reader.moveToElement();
		if (!reader.isEmptyElement())
		{
			reader.readNext();
			if (!reader.isEmptyElement())
			{
				// skip forward to the element's end tag (node type 15), passing over comments (node type 8)
				boolean hastag = reader.moveToNext();
				while (hastag)
				{
					if (reader.getNodeType() == 8)
					{
						hastag = reader.moveToNext();
						continue;
					}
					if (reader.getNodeType() == 15)
					{
						return documentAtt;
					}

					hastag = reader.moveToNext();
				}
				return documentAtt;
			}
			else
			{
				return null;
			}
		}
		else
		{
			return null;
		}
	}

	/**
	 * Positions an annotation in the flow and updates fs, the font state shared with the
	 * surrounding layout, so that following content starts at the right depth. On the first visit,
	 * while prepared is false, a disabled annotation returns without touching fs, a missing
	 * attached file type is derived, and spacing is applied. The retry path sets prepared, so
	 * these steps run once. Only flowing annotations with parentType 0 are added to a page here. A
	 * flowing annotation in any other parent gets only the positionElement call.
	 */
	static void layoutAnnotation(PdfDocument pdfDocument, Section2 section, Table table, TableRow row, TableCell cell, Annotation annotation, FontState fs,
			int parentType, boolean first)
	{
		if (!annotation.prepared)
		{
			boolean check = false;

			if ((annotation.isDisabled() == true))
			{
				check = false;
			}
			else
			{
				// derive the attached file type from the file name's extension
				if (annotation.getAttachedFileType() == null && annotation.getAttachedFileName() != null)
				{
					int pos;
					// Takes the characters after the last dot. For report.pdf the length is 10 and
					// pos is 6, so the slice starts at 7 and spans 10 - 6 - 1 = 3 characters,
					// giving pdf. A name ending in a dot leaves the type unset.
					if ((pos = StringUtils.lastIndexOf(annotation.getAttachedFileName(), ".")) < annotation.getAttachedFileName().length() - 1)
					{
						annotation.setAttachedFileType(
								StringUtils.substring(annotation.getAttachedFileName(), pos + 1, annotation.getAttachedFileName().length() - pos - 1));
					}
				}
				check = true;
			}
			if (check == false)
			{
				return;
			}
			// Spacing is applied only on the first visit. The retry path folds the spacing into
			// top and zeroes it, so it is not added twice.
			ElementLayout.applySpacing(section, null, cell, annotation, parentType);
		}
		// ftIn keeps the font state as it was before positioning. Every branch below rebuilds
		// fs.ascent and fs.descent from it.
		FontState ftIn = ElementMover.copy(fs);
		ElementLayout.positionElement(pdfDocument, section, null, table, cell, annotation, fs, ftIn, parentType, first);

		if (annotation.flowing)
		{
			if (parentType == 0)
			{
				int bi = parentType;
				FontState fi = ftIn;
				FontState fo = fs;
				Annotation a = annotation;
				Section2 s = section;
				PdfDocument pdf = pdfDocument;
				PdfDocument doc = pdfDocument;

				// A document with no pages yet gets its first page here, so findLastPage has a
				// page to return.
				if (pdf.firstNode == null)
				{
					PageRenderer.createPage(doc, s, fo);
				}
				Page2 page2 = PageRenderer.findLastPage(pdfDocument);

				// True only when odd-page placement is requested and the page index is even, that
				// is when the integer and float halves agree. Index 4 gives 2 - 2.0 = 0, while
				// index 3 gives 1 - 1.5 = -0.5. Such annotations skip both direct-placement
				// branches and take the retry path.
				final boolean onOddPage = (a.isOnOddPage() && page2.index / 2 - ((float) page2.index / (float) 2) == 0);

				// The page index and depth are recorded before the placement decision. A retry
				// overwrites them with the values of the page it lands on.
				a.pageIndex = page2.index;
				a.pageDepth = page2.depth;
				if (page2.elements == null)
				{
					final ElementList elist = new ElementList();
					page2.elements = elist;
				}

				// Annotations that are not Auto-positioned sit outside the text flow. They are
				// added to the page and fs returns to the pre-positioning metrics, so they use no
				// vertical space.
				if (!onOddPage && annotation.getPositioningType() != 0)
				{
					page2.elements.add(annotation);
					fo.ascent = fi.ascent;
					fo.descent = fi.descent;
					return;
				}
				else
				{
					// Fit test against the space left. With top 50, height 30 and leading 12, bpos
					// is 80 and 80 - 12 = 68 >= 30, so the annotation is placed and descent drops
					// by 30.
					float bpos = a.top + a.height;
					if (!onOddPage && bpos - fo.leading >= annotation.height)
					{
						fo.descent = fi.descent - annotation.height;
						fo.ascent = fi.ascent;
						page2.elements.add(annotation);
						return;
					}
					// If the annotation is already first on the page or in the column, it is
					// placed even when it does not fit, rather than retried again.
					boolean topPlacement = (first || a.isFirstParagraph() || a.isFirstParagraphInColumn());
					if (!topPlacement || onOddPage)
					{
						// move the annotation to the top of the next page or column and lay it out again
						if (onOddPage)
						{
							a.isFirstParagraph(true);
						}
						else
						{
							a.isFirstParagraphInColumn(true);
						}
						// prepared makes the recursive call skip the disabled check, the file-type
						// step and applySpacing. The spacing moves from height into top before it
						// is zeroed along with the top margin: spacing 6, top 100 and height 40
						// become top 106 and height 34. The recursion passes null table, row and
						// cell and first false, and relies on the first-paragraph flag set above
						// to reach top placement.
						a.prepared = true;
						a.flowing = true;
						a.height -= a.spacing.amount;
						a.top += a.spacing.amount;
						a.spacing.amount = 0.0F;
						a.getMargins().setTop(0.0F);
						AnnotationParser.layoutAnnotation(pdfDocument, section, null, null, null, a, fo, bi, false);
						return;
					}
					else
					{
						page2.elements.add(annotation);
						return;
					}
				}
			}
		}
		else
		{
			// A non-flowing annotation with Auto positioning takes its height out of descent
			// (descent 500 and height 30 give 470). Other positioning types leave descent as it
			// was before positioning.
			if (annotation.getPositioningType() == 0)
			{
				fs.descent = ftIn.descent - annotation.height;
			}
			else
			{
				fs.descent = ftIn.descent;
			}
			fs.ascent = ftIn.ascent;
		}
	}

	/**
	 * Writes a laid-out annotation onto the page canvas pgt, using the left, top, width and height
	 * set by layout. Attachment type 0 becomes a file attachment and type 1 a note with an
	 * optional window. For any other attachment type only a TextAnnotation is emitted, and only
	 * for some annotation types. An icon color, when present, is applied first for every kind.
	 */
	static void addAnnotationToPdf(Canvas pgt, Annotation note)
	{
		if (note.getIconColor() != null)
		{
			Color2 ncol = note.getIconColor();
			// Only color space type 2 is accepted, and the message calls it RGB. Anything else
			// throws before any attachment or note is written.
			if (ncol.getColorSpaceType() != 2)
			{
				throw new IllegalStateException("You can use only RGB color to set icon color");
			}
			float[] array;
			array = new float[3];
			// Each 0..255 component is scaled to 0..1: 255 gives 1.0, 128 about 0.502 and 0 gives
			// 0.0. The 0xFF mask keeps the value non-negative before the division.
			array[0] = (float) ((ncol.rgbValues.getRed() & 0xFF) / (float) 255);
			array[1] = (float) ((ncol.rgbValues.getGreen() & 0xFF) / (float) 255);
			array[2] = (float) ((ncol.rgbValues.getBlue() & 0xFF) / (float) 255);
			pgt.setIconColor(array);
		}
		// Rectangle as left, top, right, bottom: left 50, top 100, width 20 and height 10 give
		// {50, 100, 70, 110}.
		float[] posArray = new float[] { note.left, note.top, note.left + note.getWidth(), note.top + note.height };

		if (note.getAttachmentType() == 0)
		{
			// Conformance codes 1 and 2 reject file attachments; the message ties them to PDF/A.
			if (pgt.conformance == 1 || pgt.conformance == 2)
			{
				throw new IllegalStateException("PdfConformance.PdfA does not support the use of AttachmentType.File .");
			}
			// A content stream can replace a missing file name or file type; without one, both are
			// required. After layoutAnnotation, a name such as report.pdf also supplies the type.
			if (note.getAttachedFileName() == null && note.contentStream == null)
			{
				throw new IllegalStateException(StringUtils.concat(new String[] { "No attach file name.",
						(note.getID() != null ? StringUtils.concat(new String[] { " The Id is:", note.getID() }) : "") }));
			}
			if (note.getAttachedFileType() == null && note.contentStream == null)
			{
				throw new IllegalStateException("No attach file type.");
			}
			// The canvas receives the values in a fixed order: name, heading, content, type, and
			// then the icon code as a decimal string, for example "1" for paperclip.
			String fileAsrr[] = new String[] { note.getAttachedFileName(), note.getNoteHeading(), note.getNoteContent(), note.getAttachedFileType(),
					String.valueOf(note.getFileIconType()) };
			pgt.attachFile(posArray, fileAsrr, note.contentStream);
		}
		else if (note.getAttachmentType() == 1)
		{
			// For notes the window rectangle uses the NoteWindow values as given, without the
			// page-height flip used for text annotations below. Null means no window.
			float[] windowRect = null;
			if (note.getNoteWindow() != null)
			{
				windowRect = new float[] { note.getNoteWindow().getLeft(), note.getNoteWindow().getTop(),
						note.getNoteWindow().getLeft() + note.getNoteWindow().getWidth(), note.getNoteWindow().getTop() + note.getNoteWindow().getHeight() };
			}
			pgt.addNote(posArray, windowRect, note.getNoteContent(), note.getNoteHeading(), String.valueOf(note.getNoteIconType()), note.isNoteOpen(),
					note);
		}
		else if (note instanceof TextAnnotation)
		{
			float[] windowRect = null;

			// True only for annotation types other than 0 and 2 to 6. These get a note with no
			// window.
			if (((TextAnnotation) note).getAnnotationType() != 0 && ((TextAnnotation) note).getAnnotationType() != 6
					&& ((TextAnnotation) note).getAnnotationType() != 2
					&& ((TextAnnotation) note).getAnnotationType() != 3
					&& ((TextAnnotation) note).getAnnotationType() != 4
					&& ((TextAnnotation) note).getAnnotationType() != 5
					&& ((TextAnnotation) note).getAnnotationType() != 6)
			{

				pgt.addNote(posArray, null, note.getNoteContent(), note.getNoteHeading(), String.valueOf(note.getNoteIconType()), note.isNoteOpen(), note);
			}
			else
			{
				// A window is computed only for non-Auto window positioning when a NoteWindow
				// exists. Otherwise windowRect stays null.
				if (note.getNoteWindowPositioningType() != 0 && note.getNoteWindow() != null)
				{
					if (note.getNoteWindowPositioningType() == 1)
					{
						// Absolute: values measured from the top of the page are flipped against
						// the page height. Page height 792, window top 100 and height 50 give y
						// from 642 to 692.
						windowRect = new float[] { note.getNoteWindow().getLeft(),
								pgt.getPageAttributes().height - note.getNoteWindow().getTop() - note.getNoteWindow().getHeight(),
								note.getNoteWindow().getLeft() + note.getNoteWindow().getWidth(),
								pgt.getPageAttributes().height - note.getNoteWindow().getTop() };
					}
					else if (note.getNoteWindowPositioningType() == 2)
					{
						// NoteRelative: x is offset from note.left and y runs down from the
						// annotation's bottom edge at top + height. Note top 200, height 20,
						// window top 10 and height 40 give y from 170 to 210.
						windowRect = new float[] { note.getNoteWindow().getLeft() + note.left,
								note.top + note.height - note.getNoteWindow().getTop() - note.getNoteWindow().getHeight(),
								note.getNoteWindow().getLeft() + note.left + note.getNoteWindow().getWidth(),
								note.top + note.height - note.getNoteWindow().getTop()

						};
					}

				}
				// Only types 2 to 6 are emitted here. Type 0 also reaches this branch, but it
				// emits nothing and its computed window is discarded.
				if (((TextAnnotation) note).getAnnotationType() == 2
						|| ((TextAnnotation) note).getAnnotationType() == 3
						|| ((TextAnnotation) note).getAnnotationType() == 4
						|| ((TextAnnotation) note).getAnnotationType() == 5
						|| ((TextAnnotation) note).getAnnotationType() == 6)
				{
					pgt.addNote(posArray, windowRect, note.getNoteContent(), note.getNoteHeading(), String.valueOf(note.getNoteIconType()),
							note.isNoteOpen(), note);
				}
			}

		}

	}
}
