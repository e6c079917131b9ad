/*
 * Reads an EndNote XML element into a note object, and later turns each note attached to a
 * paragraph's runs into a numbered marker run plus body paragraphs placed at the end of a section
 * or document. readEndNote fills the note's text settings from attributes and its paragraphs from
 * child elements. numberEndNotes depends on that result: it needs a note with at least one
 * paragraph whose first segment exists. It then numbers the note, lays it out, moves its
 * paragraphs and calls placeEndNote to add a separator line. Numbering and separator placement
 * share counters on the section and document, the note's processed flag, and the italic and
 * underline flags of the FontState passed in.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.core.lib.pd.system.globalization.Culture;
import com.belvovio.comparison.internal.core.lib.pd.system.globalization.CultureInfo;
import com.belvovio.comparison.internal.core.lib.pd.system.runtime.util.CssParser;
import com.belvovio.comparison.internal.core.lib.pd.system.runtime.util.FloatHelper;
import com.belvovio.comparison.internal.core.lib.pd.system.runtime.util.StringUtils;
import com.belvovio.comparison.internal.core.lib.pd.system.xml.XmlReader;
import com.belvovio.comparison.internal.document.DashedLineAnnotation;
import com.belvovio.comparison.internal.document.Element2;
import com.belvovio.comparison.internal.document.ElementShading;
import com.belvovio.comparison.internal.pdf.generator.Note;
import com.belvovio.comparison.internal.document.Paragraph;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.Section2;
import com.belvovio.comparison.internal.document.Shape2;
import com.belvovio.comparison.internal.document.Table;
import com.belvovio.comparison.internal.document.TextRun;

/**
 * Stateless helper: every method is static and keeps its state only in the objects passed to it.
 */
final class EndNoteHelper
{
	/**
	 * Culture argument shared by every name and value comparison in this class.
	 */
	private static Culture emptyKey = new Culture("");
	
	/**
	 * Returns the same endNote it was given, filled in, or null when the element has no content.
	 * Attributes are still applied to endNote before null is returned, so a self-closing EndNote
	 * still changes the passed object.
	 */
	static ElementShading readEndNote(PdfDocument document, ElementShading endNote, 
			XmlReader reader)
	{
		// Numeric attributes are parsed with en-US format info, so the result does not depend on
		// the default locale.
		CultureInfo ci = new Culture("en-US", false).getFormatInfo();
		
	    // Walks every attribute; after the loop the reader sits on the last attribute, not on the
	    // element.
	    for (boolean hasAttribute = reader.moveToFirstAttribute(); hasAttribute ; 
	    		hasAttribute = reader.moveToNextAttribute())
	    {
	        String name;
	        String value;
	        name = reader.getName();
	        // Null or whitespace-only values are skipped entirely, so an attribute like FontSize="
	        // " leaves the current setting untouched.
	        if ((value = reader.getValue()) != null && StringUtils.trim(value).length() != 0)
	        {
	            // Names are matched against a fixed list with the ignore-case flag set, so
	            // "fontsize" also matches.
	            if (StringUtils.compare(name, "FontSize", true, emptyKey) == 0)
	            {
	                endNote.getTextInfo().setFontSize((float)FloatHelper.toDouble(value, ci));
	            }
	            else if (StringUtils.compare(name, "FontName", true, emptyKey) == 0)
	            {
	                endNote.getTextInfo().setFontName(value);
	            }
	            else if (StringUtils.compare(name, "TruetypeFontFileName", true, emptyKey) == 0)
	            {
	                endNote.getTextInfo().setTruetypeFontFileName(value);
	            }
	            else if (StringUtils.compare(name, "IsUnicode", true, emptyKey) == 0)
	            {
	                endNote.getTextInfo().isUnicode(FloatHelper.toBoolean(value));
	            }
	            else if (StringUtils.compare(name, "IsRightToLeft", true, emptyKey) == 0)
	            {
	                endNote.getTextInfo().isRightToLeft(FloatHelper.toBoolean(value));
	            }
	            else if (StringUtils.compare(name, "FontAfmFile", true, emptyKey) == 0)
	            {
	                endNote.getTextInfo().setFontAfmFile(value);
	            }
	            else if (StringUtils.compare(name, "FontPfmFile", true, emptyKey) == 0)
	            {
	                endNote.getTextInfo().setFontPfmFile(value);
	            }
	            else if (StringUtils.compare(name, "FontOutlineFile", true, emptyKey) == 0)
	            {
	                endNote.getTextInfo().setFontOutlineFile(value);
	            }
	            else if (StringUtils.compare(name, "FontEncodingFile", true, emptyKey) == 0)
	            {
	                endNote.getTextInfo().setFontEncodingFile(value);
	            }
	            else if (StringUtils.compare(name, "IsTrueTypeFontBold", true, emptyKey) == 0)
	            {
	                endNote.getTextInfo().isTrueTypeFontBold(FloatHelper.toBoolean(value));
	            }
	            else if (StringUtils.compare(name, "IsTrueTypeFontItalic", true, emptyKey) == 0)
	            {
	                endNote.getTextInfo().isTrueTypeFontItalic(FloatHelper.toBoolean(value));
	            }
	            else if (StringUtils.compare(name, "FontEncoding", true, emptyKey) == 0)
	            {
	                endNote.getTextInfo().setFontEncoding(value);
	            }
	            else if (StringUtils.compare(name, "IsFontEmbedded", true, emptyKey) == 0)
	            {
	                endNote.getTextInfo().isFontEmbedded(FloatHelper.toBoolean(value));
	            }
	            else if (StringUtils.compare(name, "Alignment", true, emptyKey) == 0)
	            {
	                // Enumerated attributes map each known word to a code, for example "center" to
	                // 1. An unrecognised word falls through every branch and leaves the property
	                // as it was, without an error.
	                if (StringUtils.compare(value, "left", true, emptyKey) == 0)
	                {
	                    endNote.getTextInfo().setAlignment(0);
	                }
	                else if (StringUtils.compare(value, "center", true, emptyKey) == 0)
	                {
	                    endNote.getTextInfo().setAlignment(1);
	                }
	                else if (StringUtils.compare(value, "right", true, emptyKey) == 0)
	                {
	                    endNote.getTextInfo().setAlignment(2);
	                }
	                else if (StringUtils.compare(value, "Justify", true, emptyKey) == 0)
	                {
	                    endNote.getTextInfo().setAlignment(3);
	                }
	                else if (StringUtils.compare(value, "FullJustify", true, emptyKey) == 0)
	                {
	                    endNote.getTextInfo().setAlignment(4);
	                }
	            }
	            else if (StringUtils.compare(name, "IsUnderline", true, emptyKey) == 0)
	            {
	                endNote.getTextInfo().isUnderline(FloatHelper.toBoolean(value));
	            }
	            else if (StringUtils.compare(name, "IsOverline", true, emptyKey) == 0)
	            {
	                endNote.getTextInfo().isOverline(FloatHelper.toBoolean(value));
	            }
	            else if (StringUtils.compare(name, "IsStrikeOut", true, emptyKey) == 0)
	            {
	                endNote.getTextInfo().isStrikeOut(FloatHelper.toBoolean(value));
	            }
	            else if (StringUtils.compare(name, "CharSpace", true, emptyKey) == 0)
	            {
	                endNote.getTextInfo().setCharSpace((float)FloatHelper.toDouble(value, ci));
	            }
	            else if (StringUtils.compare(name, "WordSpace", true, emptyKey) == 0)
	            {
	                endNote.getTextInfo().setWordSpace((float)FloatHelper.toDouble(value, ci));
	            }
	            else if (StringUtils.compare(name, "LineSpacing", true, emptyKey) == 0)
	            {
	                endNote.getTextInfo().setLineSpacing((float)FloatHelper.toDouble(value, ci));
	            }
	            else if (StringUtils.compare(name, "RenderingMode", true, emptyKey) == 0)
	            {
	                if (StringUtils.compare(value, "FillText", true, emptyKey) == 0)
	                {
	                    endNote.getTextInfo().setRenderingMode(0);
	                }
	                else if (StringUtils.compare(value, "StrokeText", true, emptyKey) == 0)
	                {
	                    endNote.getTextInfo().setRenderingMode(1);
	                }
	                else if (StringUtils.compare(value, "FillStrokeText", true, emptyKey) == 0)
	                {
	                    endNote.getTextInfo().setRenderingMode(2);
	                }
	                else if (StringUtils.compare(value, "InvisibleText", true, emptyKey) == 0)
	                {
	                    endNote.getTextInfo().setRenderingMode(3);
	                }
	            }
	            else if (StringUtils.compare(name, "Color", true, emptyKey) == 0)
	            {
	                endNote.getTextInfo().setColor(ColorHelper.parseColor(value));
	            }
	            else if (StringUtils.compare(name, "BackgroundColor", true, emptyKey) == 0)
	            {
	                endNote.getTextInfo().setBackgroundColor(ColorHelper.parseColor(value));
	            }
	            else if (StringUtils.compare(name, "NumberingContinuation", true, emptyKey) == 0)
	            {
	                // Only ContinuationInDocument (0) and ContinuationInSection (1) can be
	                // numbered later; numberEndNotes throws on ContinuationInPage (2).
	                if (StringUtils.compare(value, "ContinuationInDocument", true, emptyKey) == 0)
	                {
	                    endNote.setNumberingContinuation_EndNote_New(0);
	                }
	                else if (StringUtils.compare(value, "ContinuationInSection", true, emptyKey) == 0)
	                {
	                    endNote.setNumberingContinuation_EndNote_New(1);
	                }
	                else if (StringUtils.compare(value, "ContinuationInPage", true, emptyKey) == 0)
	                {
	                    endNote.setNumberingContinuation_EndNote_New(2);
	                }
	            }
	            else if (StringUtils.compare(name, "NumberingFormat", true, emptyKey) == 0)
	            {
	                if (StringUtils.compare(value, "Arab", true, emptyKey) == 0)
	                {
	                    endNote.setNumberingFormat(0);
	                }
	                else if (StringUtils.compare(value, "RomanUpper", true, emptyKey) == 0)
	                {
	                    endNote.setNumberingFormat(1);
	                }
	                else if (StringUtils.compare(value, "RomanLower", true, emptyKey) == 0)
	                {
	                    endNote.setNumberingFormat(2);
	                }
	                else if (StringUtils.compare(value, "EnglishUpper", true, emptyKey) == 0)
	                {
	                    endNote.setNumberingFormat(3);
	                }
	                else if (StringUtils.compare(value, "EnglishLower", true, emptyKey) == 0)
	                {
	                    endNote.setNumberingFormat(4);
	                }
	            }
	            else if (StringUtils.compare(name, "EndNotePositioning", true, emptyKey) == 0)
	            {
	                if (StringUtils.compare(value, "EndOfSection", true, emptyKey) == 0)
	                {
	                    endNote.setEndNotePositioning(0);
	                }
	                else if (StringUtils.compare(value, "EndOfDoc", true, emptyKey) == 0)
	                {
	                    endNote.setEndNotePositioning(1);
	                }
	            }
	            else if (document.isXmlSchemaCheckedOnBind())
	            {
	                // Unknown attribute names are an error only when schema checking is on;
	                // otherwise they are silently ignored.
	                throw new IllegalStateException(StringUtils.concat(new String[] { 
	                		"Unknown attribute in EndNote element. The attribute name is ", name, "." }));
	            }
	        }
	    }
	
	    // Checked while the reader may still be on an attribute, and checked again after
	    // moveToElement below, so an empty element is caught in both positions.
	    if (reader.isEmptyElement())
	    {
	        return null;
	    }
	
	    // Moves back from the attribute list to the element itself before its children are read.
	    reader.moveToElement();
	
	    if (reader.isEmptyElement())
	    {
	        return null;
	    }
	
	    // node types: 8 = comment, 15 = end element, 1 = element
	    while (reader.read())
	    {
	        // Comments are skipped, and other node kinds such as text or whitespace fall through
	        // every branch without effect.
	        if (reader.getNodeType() == 8)
	        {
	            continue;
	        }
	
	        // The loop ends at the closing EndNote tag. If the reader runs out first, the loop
	        // also ends and the note is returned with whatever was read.
	        if (reader.getNodeType() == 15 && StringUtils.compare(reader.getName(), "EndNote", true, emptyKey) == 0)
	        {
	            break;
	        }
	
	        if (reader.getNodeType() == 1)
	        {
	            // Each Segment becomes its own paragraph appended to the note, in document order.
	            if (StringUtils.compare(reader.getName(), "Segment", true, emptyKey) == 0)
	            {
	                Paragraph paragraph = new Paragraph();
	                SegmentParser.parseSegment(document, null, null, paragraph, reader);
	                // Marks paragraphs whose first segment carries no footnote; an empty paragraph
	                // is not marked.
	                if (paragraph.getSegments().size() > 0 && paragraph.getSegments().get(0).getFootNote() == null)
	                {
	                    paragraph.firstSegmentWithoutFootNote = true;
	                }
	
	                endNote.getParagraphs().add(paragraph);
	            }
	            else if (StringUtils.compare(reader.getName(), "Text", true, emptyKey) == 0)
	            {
	                // Text, Table and Image children are handed the note itself as their
	                // container, so the readers add their results to it.
	                TextReader.readText(null, null, null, null, 6, reader, endNote);
	            }
	            else if (StringUtils.compare(reader.getName(), "Table", true, emptyKey) == 0)
	            {
	                TableLayout.readTable(null, null, null, null, 6, reader, endNote);
	            }
	            else if (StringUtils.compare(reader.getName(), "Image", true, emptyKey) == 0)
	            {
	                ImageElementReader.parseImage(document, null, null, null, 6, reader, null, null, endNote);
	            }
	            else if (document.isXmlSchemaCheckedOnBind())
	            {
	                throw new IllegalStateException(StringUtils.concat(new String[] { 
	                		"Unknown sub element in EndNote element. The element name is ", reader.getName(), "." }));
	            }
	        }
	    }

	    // Reached after the closing tag or end of input; the caller gets the filled note.
	    return endNote;
	}

	/**
	 * Scans the paragraph's runs and, for each unprocessed note that has paragraphs, does several
	 * steps. It splits the note onto a new marker run, assigns a number, formats it and prefixes
	 * the note body with it. It then lays the note out and moves its paragraphs into the target
	 * section. The first placement for each positioning kind also gets a separator.
	 */
	static void numberEndNotes(PdfDocument document, Section2 section, 
			Table table, Paragraph paragraph, FontState state)
	{
		// A null or empty segment list means there is nothing to number.
		if (paragraph.getSegments() != null && paragraph.getSegments().size() > 0)
		    {
			for (int i = 0; i < paragraph.getSegments().size(); i++)
			    {
				TextRun tr;
				tr = paragraph.getSegments().get(i);
	
				if (tr.getEndNote() != null && tr.getEndNote().getParagraphs().size() > 0)
				{
				    // Meeting an already processed note ends the whole method, so runs after it in
				    // this paragraph are not examined in this call.
				    if (tr.getEndNote().processed)
				    {
				        return;
				    }
	
				    // The marker run takes over the note and its text settings, and the original
				    // run loses its note so it is not numbered twice.
				    TextRun newtr = new TextRun();
				    newtr.setEndNote(tr.getEndNote());
				    newtr.setTextInfo(tr.getEndNote().getTextInfo());
				    tr.setEndNote((Note) null);
				    paragraph.getSegments().insert(tr, newtr);
				    // The extra increment accounts for the inserted run, so the loop does not
				    // treat the marker run as a new candidate.
				    i++;
	
				    // Counters are incremented before use, so the first note in a section with
				    // endNoteCount 0 gets number 1. Document-wide numbering uses document.tabCount
				    // the same way. Any other continuation code leaves the number at 0.
				    int number = 0;
				    if (newtr.getEndNote().getNumberingContinuation_EndNote_New() == 1)
				    {
				        number = ++section.endNoteCount;
				    }
	
				    if (newtr.getEndNote().getNumberingContinuation_EndNote_New() == 0)
				    {
				        number = ++document.tabCount;
				    }
	
				    // Per-page continuation is rejected here rather than when the attribute is
				    // read.
				    if (newtr.getEndNote().getNumberingContinuation_EndNote_New() == 2)
				    {
				        throw new IllegalStateException(
				        		"NumberingContinuationType.ContinuationInPage is not suitable for EndNote," +
				        		"You can select the other two types:ContinuationInSection or ContinuationInDoc!");
				    }
	
				    // The number is formatted with the note's NumberingFormat code, chosen when
				    // the attribute was read.
				    String content = ParagraphLayout.formatNumber(number, newtr.getEndNote().getNumberingFormat());
	
				    newtr.setContent(content);
				    // The marker run is shrunk to size 7 and taken off the baseline. Below, the
				    // formatted number and a space are prefixed to the body's first segment, so
				    // marker "3" and body "Text" give "3 Text". This requires that the first
				    // paragraph is a Paragraph with at least one segment.
				    newtr.getTextInfo().isBaseline(false);
				    newtr.getTextInfo().setFontSize(7);
				    ((Paragraph)newtr.getEndNote().getParagraphs().get(0)).getSegments().get(0).setContent(
				    		StringUtils.concat(new String[]{ content, " ", ((Paragraph)
				    				newtr.getEndNote().getParagraphs().get(0)).getSegments().get(0).getContent()}));
				    ((Paragraph)newtr.getEndNote().getParagraphs().get(0)).getSegments().get(0).getTextInfo().isBaseline(false);
	
				    // Layout runs before the paragraphs are moved, and after the number prefix has
				    // been added to the body.
				    ParagraphLayout.layoutEndNote(newtr.getEndNote());
	
				    // The count is taken once, after layout, and each paragraph is appended in
				    // order.
				    int ecount = newtr.getEndNote().getParagraphs().size();
				    Element2 element;
	
				    for (int idx = 0; idx < ecount; idx++)
				    {
				        element = newtr.getEndNote().getParagraphs().get(idx);
	
				        if (table != null)
				        {
				            newtr.getEndNote().getEndNotePositioning();
				        }
	
				        // Positioning 0 puts the body in the current section; any other value puts
				        // it in the document's last section.
				        if (newtr.getEndNote().getEndNotePositioning() == 0)
				        {
				            section.getParagraphs().add(element);
				            // state.italic records that an end-of-section separator was already
				            // placed. Only the first placement gets the top margin of 4 and a
				            // separator; later paragraphs and notes do not while the same state is
				            // used.
				            if (!state.italic)
				            {
				                element.getMargin().setTop(4);
				                placeEndNote(section, (Paragraph)newtr.getEndNote().getParagraphs().get(0), state, 
				                		section.getColumnInfo().getColumnCount(), 0);
				            }
				        }
				        else
				        {
				            // The last section is looked up again each time, so the document must
				            // have at least one section.
				            document.getSections().get(document.getSections().size() - 1).getParagraphs().add(element);
				            // state.underline plays the same role for end-of-document notes that
				            // state.italic plays for end-of-section notes.
				            if (!state.underline)
				            {
				                element.getMargin().setTop(4);
				                placeEndNote(document.getSections().get(document.getSections().size() - 1), 
				                		(Paragraph)newtr.getEndNote().getParagraphs().get(0), state, 
				                		document.getSections().get(document.getSections().size() - 1).getColumnInfo().getColumnCount(), 1);
				            }
				        }
				    }
	
				    // Set only after all paragraphs are moved; a later call that meets this note
				    // stops as described above.
				    newtr.getEndNote().processed = true;
				}
			}
		    }
	}
	
	/**
	 * Inserts a dashed-line shape tied by ID to paragraph p into the section. It then sets the
	 * state flag that tells numberEndNotes a separator exists: underline when pgType is 1, italic
	 * otherwise.
	 */
	private static void placeEndNote(Section2 section, Paragraph p, FontState ctx, 
			int columncount, int pgType)
	{
		Shape2 sp = new Shape2();
		float endpos = 0;
	
		// columncount must be at least 1; zero or negative values throw before anything is
		// changed.
		if (columncount <= 0)
		{
		    throw new IllegalStateException(StringUtils.concat(new Object[]{
		    		"Invalid value:", columncount, " for argument columnCount! It should not be less than 1!"}));
		}
	
		// In multi-column layout the line spans 70% of the current column's width, for example a
		// 200-wide column gives 140.
		if (columncount > 1)
		{
		    endpos = section.getColumnInfo().columnWidths[section.getColumnInfo().columnIndex] * 0.7f;
		}
		else
		{
		    // In single-column layout the line is 40% of ctx.size less the left and right
		    // fill-style values. For example, 612 - 72 - 72 = 468, and 468 * 0.4 = 187.2.
		    endpos = (ctx.size - ctx.fillStyle.getLeft() - ctx.fillStyle.getRight()) * 0.4f;
		}
	
		// The computed length sits third in the four-value array passed to the dashed-line
		// annotation.
		float[] dash = new float[] { 0F, 0.35F, endpos, 0.35F };
		DashedLineAnnotation dt = new DashedLineAnnotation(dash);
		sp.getShapes().add(dt);
		sp.setPositioningType(3);
	
		// The ID joins p's hash code and p's index in the section's paragraph list, so p must
		// already have been added to the section. If it has not, the index part comes from indexOf
		// on a missing item.
		p.setID(StringUtils.concat(new String[]{
				CssParser.intToString(p.hashCode()), CssParser.intToString(section.getParagraphs().indexOf(p))}));
		// The shape finds the paragraph it attaches to through this ID, so the ID must be set
		// before this line.
		sp.setReferenceParagraphID(p.getID());
		sp.setTop(4);
		sp.setLeft(0);
		// The shape is inserted into the paragraph list next to p, with top offset 4 and left
		// offset 0.
		section.getParagraphs().insert(p, sp);
	
		
		// The flag chosen here is the one numberEndNotes checks for the same positioning, so each
		// kind gets one separator per FontState.
		if (pgType == 1)
		{
		    ctx.underline = true;
		}
		else
		{
		    ctx.italic = true;
		}
	}

}
