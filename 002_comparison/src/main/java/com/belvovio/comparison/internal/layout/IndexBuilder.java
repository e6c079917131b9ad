/*
 * Turns an Index element's attributes into a page-format Section, gathers index keys marked inside
 * text runs, and lays out an index section that lists each key with its pages. parseIndex builds
 * the Section and, when a document is given, installs it as the document's page format before
 * reading any attribute. collectIndexEntries fills a section's indexEntries map from key to a list
 * of run IDs. buildIndex later reads that map through document.getPageFormat(), so it only sees
 * entries stored in the section the document holds as its page format, and every recorded run ID
 * must resolve through getPageNumber or getObjectByID.
 */
package com.belvovio.comparison.internal.layout;

import java.util.Iterator;

/**
 * All members are static and the class has no instance fields, so calls share nothing but
 * emptyCulture.
 */
public final class IndexBuilder {
  /**
   * One shared n instance is passed as the last argument to every A.b test in this class, so all
   * calls reuse the same object.
   */
  private static com.belvovio.comparison.internal.c.a.pd.e.hB.n emptyCulture = new com.belvovio.comparison.internal.c.a.pd.e.hB.n("");

  // Reads the attributes of an Index element into the index settings and skips to the closing Index tag
  static com.belvovio.comparison.internal.document.Section parseIndex(com.belvovio.comparison.internal.document.PdfDocument document, com.belvovio.comparison.internal.c.a.pd.e.hU.eU xmlReader) {
    char delimiter = ' ';
    // The section is created before the null check, so with a null document it keeps whatever
    // margins, size and style the Section constructor gives it.
    com.belvovio.comparison.internal.document.Section section = new com.belvovio.comparison.internal.document.Section();
    // With a document, margins, page size and style are seeded from it first, so the attributes
    // below only override what they name; an Index carrying only PageMarginTop keeps the
    // document's other three margins.
    if (document != null) {
      section.getPageInfo().getMargin().setLeft(document.getPageInfo().getMargin().getLeft());
      section.getPageInfo().getMargin().setRight(document.getPageInfo().getMargin().getRight());
      section.getPageInfo().getMargin().setBottom(document.getPageInfo().getMargin().getBottom());
      section.getPageInfo().getMargin().setTop(document.getPageInfo().getMargin().getTop());
      section.getPageInfo().setPageHeight(document.getPageInfo().getPageHeight());
      section.getPageInfo().setPageWidth(document.getPageInfo().getPageWidth());
      // The style comes from the document's style through deepClone and the g.m1 call typed to
      // TextStyle; every style setter further down acts on what setTextStyle stores here.
      section.setTextStyle(com.belvovio.comparison.internal.c.a.pd.e.jX.g.m1(document.getTextStyle().deepClone(), com.belvovio.comparison.internal.document.TextStyle.class));
      // The document is pointed at this section before any attribute is read, so it keeps the
      // section even when parsing later returns null or throws.
      document.setPageFormat(section);
    }

    // ci, built from an "en-US" culture, is the second argument to af.k for all four numeric style
    // attributes; lengths and sizes go through ElementMover.parseLength without it.
    com.belvovio.comparison.internal.c.a.pd.e.hB.g ci = new com.belvovio.comparison.internal.c.a.pd.e.hB.n("en-US", false).crm();

    // Attributes are applied in reader order, so a later one overwrites an earlier one on the same
    // field: PageSize followed by PageWidth ends with the parsed PageWidth, while PageWidth
    // followed by PageSize loses it to the preset.
    for (boolean moreAttrs = xmlReader.m6(); moreAttrs; moreAttrs = xmlReader.m7()) {
      String name = xmlReader.m23();
      String content;
      // An attribute whose content is null, or whose A.m3 result has length 0, is skipped before
      // its name is tested, so it can neither set a value nor reach the unknown-attribute check at
      // the end of the loop.
      if ((content = xmlReader.m32()) == null || com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m3(content).length() == 0) {
        continue;
      }
      // The first branch whose A.b result is 0 handles the attribute and jumps to the next one; a
      // name that matches no branch falls through to the xmlns and unknown-attribute tests.
      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "PageMarginTop", true, emptyCulture) == 0) {
        section.getPageInfo().getMargin().setTop(com.belvovio.comparison.internal.document.Measures.ElementMover.parseLength(content));
        continue;
      }

      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "PageMarginBottom", true, emptyCulture) == 0) {
        section.getPageInfo().getMargin().setBottom(com.belvovio.comparison.internal.document.Measures.ElementMover.parseLength(content));
        continue;
      }

      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "PageMarginLeft", true, emptyCulture) == 0) {
        section.getPageInfo().getMargin().setLeft(com.belvovio.comparison.internal.document.Measures.ElementMover.parseLength(content));
        continue;
      }

      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "PageMarginRight", true, emptyCulture) == 0) {
        section.getPageInfo().getMargin().setRight(com.belvovio.comparison.internal.document.Measures.ElementMover.parseLength(content));
        continue;
      }

      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "PageMarginInner", true, emptyCulture) == 0) {
        section.getPageInfo().getMargin().setInner(com.belvovio.comparison.internal.document.Measures.ElementMover.parseLength(content));
        continue;
      }

      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "PageMarginOuter", true, emptyCulture) == 0) {
        section.getPageInfo().getMargin().setOuter(com.belvovio.comparison.internal.document.Measures.ElementMover.parseLength(content));
        continue;
      }

      // The border-margin names repeat the six margin sides with a "PageBorder" prefix but write
      // through getBorderMargin() instead of getMargin().
      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "PageBorderMarginInner", true, emptyCulture) == 0) {
        section.getPageInfo().getBorderMargin().setInner(com.belvovio.comparison.internal.document.Measures.ElementMover.parseLength(content));
        continue;
      }

      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "PageBorderMarginOuter", true, emptyCulture) == 0) {
        section.getPageInfo().getBorderMargin().setOuter(com.belvovio.comparison.internal.document.Measures.ElementMover.parseLength(content));
        continue;
      }

      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "PageBorderMarginTop", true, emptyCulture) == 0) {
        section.getPageInfo().getBorderMargin().setTop(com.belvovio.comparison.internal.document.Measures.ElementMover.parseLength(content));
        continue;
      }

      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "PageBorderMarginBottom", true, emptyCulture) == 0) {
        section.getPageInfo().getBorderMargin().setBottom(com.belvovio.comparison.internal.document.Measures.ElementMover.parseLength(content));
        continue;
      }

      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "PageBorderMarginLeft", true, emptyCulture) == 0) {
        section.getPageInfo().getBorderMargin().setLeft(com.belvovio.comparison.internal.document.Measures.ElementMover.parseLength(content));
        continue;
      }

      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "PageBorderMarginRight", true, emptyCulture) == 0) {
        section.getPageInfo().getBorderMargin().setRight(com.belvovio.comparison.internal.document.Measures.ElementMover.parseLength(content));
        continue;
      }

      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "FontSize", true, emptyCulture) == 0) {
        // The af.k result is narrowed to float before it is stored, and the same happens for
        // CharSpace, WordSpace and LineSpacing.
        section.getTextStyle().setFontSize((float) com.belvovio.comparison.internal.c.a.pd.e.d.a.af.k(content, ci));
        continue;
      }

      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "FontName", true, emptyCulture) == 0) {
        // Font names and font file attributes are stored as the raw content string; nothing here
        // checks that a named file exists.
        section.getTextStyle().setFontName(content);
        continue;
      }

      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "TruetypeFontFileName", true, emptyCulture) == 0) {
        section.getTextStyle().setTruetypeFontFileName(content);
        continue;
      }

      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "IsUnicode", true, emptyCulture) == 0) {
        // Every flag attribute (IsUnicode, IsTrueTypeFontBold, IsTrueTypeFontItalic,
        // IsFontEmbedded, IsUnderline, IsOverline, IsStrikeOut) is converted by af.m1 and handed
        // to its is-named setter.
        section.getTextStyle().isUnicode(com.belvovio.comparison.internal.c.a.pd.e.d.a.af.m1(content));
        continue;
      }

      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "FontAfmFile", true, emptyCulture) == 0) {
        section.getTextStyle().setFontAfmFile(content);
        continue;
      }

      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "FontPfmFile", true, emptyCulture) == 0) {
        section.getTextStyle().setFontPfmFile(content);
        continue;
      }

      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "FontOutlineFile", true, emptyCulture) == 0) {
        section.getTextStyle().setFontOutlineFile(content);
        continue;
      }

      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "FontEncodingFile", true, emptyCulture) == 0) {
        section.getTextStyle().setFontEncodingFile(content);
        continue;
      }

      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "IsTrueTypeFontBold", true, emptyCulture) == 0) {
        section.getTextStyle().isTrueTypeFontBold(com.belvovio.comparison.internal.c.a.pd.e.d.a.af.m1(content));
        continue;
      }

      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "IsTrueTypeFontItalic", true, emptyCulture) == 0) {
        section.getTextStyle().isTrueTypeFontItalic(com.belvovio.comparison.internal.c.a.pd.e.d.a.af.m1(content));
        continue;
      }

      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "FontEncoding", true, emptyCulture) == 0) {
        section.getTextStyle().setFontEncoding(content);
        continue;
      }

      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "IsFontEmbedded", true, emptyCulture) == 0) {
        section.getTextStyle().isFontEmbedded(com.belvovio.comparison.internal.c.a.pd.e.d.a.af.m1(content));
        continue;
      }

      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "Alignment", true, emptyCulture) == 0) {
        // Alignment maps left to 0, center to 1 and right to 2; any other value, such as
        // "justify", throws and aborts the parse after earlier attributes have already been
        // applied to the section.
        if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(content, "left", true, emptyCulture) == 0) {
          section.getTextStyle().setAlignment(0);
        } else if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(content, "center", true, emptyCulture) == 0) {
          section.getTextStyle().setAlignment(1);
        } else if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(content, "right", true, emptyCulture) == 0) {
          section.getTextStyle().setAlignment(2);
        } else {
          throw new IllegalStateException(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(new String[] { "Invalid alignment value: ", content }));
        }
        continue;
      }

      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "IsUnderline", true, emptyCulture) == 0) {
        section.getTextStyle().isUnderline(com.belvovio.comparison.internal.c.a.pd.e.d.a.af.m1(content));
        continue;
      }

      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "IsOverline", true, emptyCulture) == 0) {
        section.getTextStyle().isOverline(com.belvovio.comparison.internal.c.a.pd.e.d.a.af.m1(content));
        continue;
      }

      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "IsStrikeOut", true, emptyCulture) == 0) {
        section.getTextStyle().isStrikeOut(com.belvovio.comparison.internal.c.a.pd.e.d.a.af.m1(content));
        continue;
      }

      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "CharSpace", true, emptyCulture) == 0) {
        section.getTextStyle().setCharSpace((float) com.belvovio.comparison.internal.c.a.pd.e.d.a.af.k(content, ci));
        continue;
      }

      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "WordSpace", true, emptyCulture) == 0) {
        section.getTextStyle().setWordSpace((float) com.belvovio.comparison.internal.c.a.pd.e.d.a.af.k(content, ci));
        continue;
      }

      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "LineSpacing", true, emptyCulture) == 0) {
        section.getTextStyle().setLineSpacing((float) com.belvovio.comparison.internal.c.a.pd.e.d.a.af.k(content, ci));
        continue;
      }

      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "RenderingMode", true, emptyCulture) == 0) {
        // RenderingMode maps FillText to 0, StrokeText to 1, FillStrokeText to 2 and InvisibleText
        // to 3; like Alignment, an unmatched value throws instead of falling back.
        if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(content, "FillText", true, emptyCulture) == 0) {
          section.getTextStyle().setRenderingMode(0);
        } else if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(content, "StrokeText", true, emptyCulture) == 0) {
          section.getTextStyle().setRenderingMode(1);
        } else if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(content, "FillStrokeText", true, emptyCulture) == 0) {
          section.getTextStyle().setRenderingMode(2);
        } else if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(content, "InvisibleText", true, emptyCulture) == 0) {
          section.getTextStyle().setRenderingMode(3);
        } else {
          throw new IllegalStateException(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(new String[] { "Invalid text rendering mode: ", content }));
        }
        continue;
      }

      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "TextColor", true, emptyCulture) == 0) {
        // parseColor is called without a try, so any exception it raises propagates out of
        // parseIndex.
        section.getTextStyle().setTextColor(ColorHelper.parseColor(content));
        continue;
      }

      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "PageSize", true, emptyCulture) == 0) {
        // Named sizes set width and height as a pair; Ledger and P11x17 use the same two numbers
        // swapped, 1224 by 792 against 792 by 1224.
        if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(content, "A0", true, emptyCulture) == 0) {
          section.getPageInfo().setPageWidth(2380);
          section.getPageInfo().setPageHeight(3368);
        } else if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(content, "A1", true, emptyCulture) == 0) {
          section.getPageInfo().setPageWidth(1684);
          section.getPageInfo().setPageHeight(2380);
        } else if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(content, "A2", true, emptyCulture) == 0) {
          section.getPageInfo().setPageWidth(1190);
          section.getPageInfo().setPageHeight(1684);
        } else if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(content, "A3", true, emptyCulture) == 0) {
          section.getPageInfo().setPageWidth(842);
          section.getPageInfo().setPageHeight(1190);
        } else if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(content, "A4", true, emptyCulture) == 0) {
          section.getPageInfo().setPageWidth(595);
          section.getPageInfo().setPageHeight(842);
        } else if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(content, "A5", true, emptyCulture) == 0) {
          section.getPageInfo().setPageWidth(421);
          section.getPageInfo().setPageHeight(595);
        } else if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(content, "A6", true, emptyCulture) == 0) {
          section.getPageInfo().setPageWidth(297);
          section.getPageInfo().setPageHeight(421);
        } else if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(content, "B5", true, emptyCulture) == 0) {
          section.getPageInfo().setPageWidth(501);
          section.getPageInfo().setPageHeight(709);
        } else if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(content, "Letter", true, emptyCulture) == 0) {
          section.getPageInfo().setPageWidth(612);
          section.getPageInfo().setPageHeight(792);
        } else if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(content, "Legal", true, emptyCulture) == 0) {
          section.getPageInfo().setPageWidth(612);
          section.getPageInfo().setPageHeight(1008);
        } else if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(content, "Ledger", true, emptyCulture) == 0) {
          section.getPageInfo().setPageWidth(1224);
          section.getPageInfo().setPageHeight(792);
        } else if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(content, "P11x17", true, emptyCulture) == 0) {
          section.getPageInfo().setPageWidth(792);
          section.getPageInfo().setPageHeight(1224);
        } else {
          // An unrecognised PageSize falls back to the same 595 by 842 as A4, unlike Alignment and
          // RenderingMode, which throw.
          section.getPageInfo().setPageWidth(595);
          section.getPageInfo().setPageHeight(842);
        }
        continue;
      }

      // PageWidth and PageHeight go through parseLength like the margins, so they can refine a
      // PageSize preset that came earlier in the element.
      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "PageWidth", true, emptyCulture) == 0) {
        section.getPageInfo().setPageWidth(com.belvovio.comparison.internal.document.Measures.ElementMover.parseLength(content));
        continue;
      }

      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "PageHeight", true, emptyCulture) == 0) {
        section.getPageInfo().setPageHeight(com.belvovio.comparison.internal.document.Measures.ElementMover.parseLength(content));
        continue;
      }

      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "PageGutterSize", true, emptyCulture) == 0) {
        // PageGutterSize is independent of PageGutterPlacement, so either one may appear without
        // the other.
        section.getPageInfo().getGutter().setSize(com.belvovio.comparison.internal.document.Measures.ElementMover.parseLength(content));
        continue;
      }

      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "PageGutterPlacement", true, emptyCulture) == 0) {
        // Placement codes are Left 1, Top 2, Right 3, Inner 4 and Outer 5; any other text quietly
        // gives 0 rather than an error.
        if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(content, "Left", true, emptyCulture) == 0) {
          section.getPageInfo().getGutter().setPlacement(1);
        } else if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(content, "Top", true, emptyCulture) == 0) {
          section.getPageInfo().getGutter().setPlacement(2);
        } else if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(content, "Right", true, emptyCulture) == 0) {
          section.getPageInfo().getGutter().setPlacement(3);
        } else if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(content, "Inner", true, emptyCulture) == 0) {
          section.getPageInfo().getGutter().setPlacement(4);
        } else if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(content, "Outer", true, emptyCulture) == 0) {
          section.getPageInfo().getGutter().setPlacement(5);
        } else {
          section.getPageInfo().getGutter().setPlacement(0);
        }
        continue;
      }

      // xmlns is accepted and ignored, so namespace declarations never reach the unknown-attribute
      // check.
      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "xmlns", true, emptyCulture) == 0) {
        continue;
      }

      // Unmatched names throw only when the document asks for schema checking on bind; otherwise
      // they are dropped without effect.
      if (document.isXmlSchemaCheckedOnBind()) {
        throw new IllegalStateException(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(new String[] { "Unknown attribute in Index element. The attribute name is ", name, "." }));
      }
    }

    // The reader is tested with m21 both before and after m5, and a true result at either point
    // returns null even though the document already holds the section.
    if (xmlReader.m21()) {
      return null;
    }

    xmlReader.m5();

    if (xmlReader.m21()) {
      return null;
    }

    // skip nested content until the closing Index tag
    while (xmlReader.m8()) {
      if (xmlReader.m26() == 8) {
        continue;
      }

      // A type 15 node ends the scan only when its name passes the A.b test against "Index", so
      // type 15 nodes with other names are passed over like any other node.
      if (xmlReader.m26() == 15) {
        if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(xmlReader.m23(), "Index", true, emptyCulture) == 0) {
          break;
        }
      }
    }
    // The section is still returned if m8 runs out before a matching type 15 node is found.
    return section;
  }

  /**
   * For every marked key in the paragraph's runs, stores the ID of the run carrying it in
   * pageFormat.indexEntries, then rewrites each run's content with the markers removed. Runs
   * without markers go through the same rewrite.
   */
  static void collectIndexEntries(com.belvovio.comparison.internal.document.Paragraph paragraph, com.belvovio.comparison.internal.document.Section pageFormat) {
    Iterator runs = paragraph.getTextRuns().iterator();
    while (runs.hasNext()) {
      // Each element of getTextRuns() is cast to TextRun, so the list must hold only TextRun
      // objects.
      com.belvovio.comparison.internal.document.TextRun run = (com.belvovio.comparison.internal.document.TextRun) runs.next();
      String text;
      int openTag;
      int closeTag;

      // text is a working value that shrinks as markers are consumed; the run's content is left
      // unchanged until the rewrite at the end.
      text = run.getContent();

      // index keys are marked in the text as #$I<key>#$EI
      while ((openTag = com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m8(text, "#$I")) >= 0) {
        // The closing marker is searched from openTag + 1, so only one after the opening marker
        // counts; without one the loop breaks, and any later markers in this run are not
        // collected, though the rewrite below still runs.
        if ((closeTag = com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m2(text, "#$EI", openTag + 1)) >= 0) {
          // The offsets 3 and 4 are the lengths of "#$I" and "#$EI": with openTag 2 and closeTag
          // 10 the key starts at 5 with length 10 - 2 - 3 = 5, and text is then cut at 10 + 4 = 14
          // for the next search.
          String key = com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m2(text, openTag + 3, closeTag - openTag - 3);
          // An ID is assigned only when missing, so several keys in one run share one ID, which
          // buildIndex later resolves to a page.
          if (run.getID() == null || run.getID().length() == 0) {
            run.setID(com.belvovio.comparison.internal.c.a.pd.e.d.a.aD.bav().toString());
          }
          text = com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m5(text, closeTag + 4);
          String val = run.getID();

          // The key goes through the same A.m3 call used on attribute content, and the result is
          // what the map is keyed by.
          key = com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m3(key);
          // A known key gets the run ID appended to its existing list without a duplicate check,
          // so a key marked twice in one run records the ID twice and that page is printed twice
          // in the index.
          if (pageFormat.indexEntries.m3(key)) {
            ((com.belvovio.comparison.internal.c.a.pd.e.hp.a_2) pageFormat.indexEntries.get_Item(key)).addItem(val);
          } else {
            com.belvovio.comparison.internal.c.a.pd.e.hp.a_2 list = new com.belvovio.comparison.internal.c.a.pd.e.hp.a_2();
            list.addItem(val);
            pageFormat.indexEntries.addItem(key, list);
          }
        } else {
          break;
        }
      }
      // The content is rebuilt from run.getContent() rather than from the shortened text, with
      // both marker literals passed to A.m1 together with an empty string.
      text = com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(
        com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(run.getContent(), "#$I", ""),
        "#$EI", "");
      run.setContent(text);
    }
  }

  /**
   * Builds a two-column section of index paragraphs from the page format's indexEntries and lays
   * it out; document.getPageFormat() must be set, as parseIndex does, and page numbers are looked
   * up per run ID at call time.
   */
  public static void buildIndex(com.belvovio.comparison.internal.document.PdfDocument document) {
    com.belvovio.comparison.internal.document.Section2 indexSection = new com.belvovio.comparison.internal.document.Section2();
    // The index takes its page info from the page format, so it uses the same margins and page
    // size as the indexed content.
    indexSection.setPageInfo(document.getPageFormat().getPageInfo());
    indexSection.getColumnInfo().setColumnCount(2);
    char firstLetter = ' ';
    // Entries are emitted in the order bkY() yields the keys; no sorting happens here.
    Iterator keys = document.getPageFormat().indexEntries.bkY().iterator();
    while (keys.hasNext()) {
      String keyName = (String) keys.next();
      // firstLetter starts as a space, so the first key gets a heading unless it begins with a
      // space. Keys must arrive grouped by first character, or a letter gets more than one
      // heading. An empty key gets no heading.
      if (keyName.length() > 0 && keyName.charAt(0) != firstLetter) {
        firstLetter = keyName.charAt(0);
        // The heading paragraph holds only the first character, built with ab.m20, and is bold and
        // two units larger than its starting font size.
        com.belvovio.comparison.internal.document.Paragraph initialLetterParagraph = new com.belvovio.comparison.internal.document.Paragraph(com.belvovio.comparison.internal.c.a.pd.e.d.a.ab.m20(firstLetter));
        initialLetterParagraph.getTextStyle().isTrueTypeFontBold(true);
        initialLetterParagraph.getTextStyle().setFontSize(initialLetterParagraph.getTextStyle().getFontSize() + 2);
        indexSection.getParagraphs().add(initialLetterParagraph);
      }
      com.belvovio.comparison.internal.document.Paragraph paragraph = new com.belvovio.comparison.internal.document.Paragraph();

      String pages = "";
      // Each ID stored for the key becomes a page number appended as "n, "; repeated IDs or pages
      // are not merged.
      for (String id : (Iterable<String>) (com.belvovio.comparison.internal.c.a.pd.e.hp.a_2) document.getPageFormat().indexEntries.get_Item(keyName)) {
        int pageNumber = document.getPageNumber(id);
        // When getPageNumber gives 0, the page comes from the object found by getObjectByID, which
        // is cast to TextRun, so every stored ID must belong to a TextRun.
        if (pageNumber == 0) {
          pageNumber = ((com.belvovio.comparison.internal.document.TextRun) document.getObjectByID(id)).pageLocation.getPageNumber();
        }
        pages = com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(pages,
          com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(new Object[] { Integer.valueOf(pageNumber), ", " }));
      }
      // Cutting the last two characters removes the trailing ", ": pages 3 and 7 give "3, 7, " and
      // then "3, 7". With no IDs, pages stays empty and the test skips the cut.
      if (pages.length() > 2) {
        pages = com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(pages, pages.length() - 2, 2);
      }
      // An entry is the key, a space, then the page list, for example "Apple 3, 7".
      String entry = com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1("{0} {1}", new Object[] { keyName, pages });
      com.belvovio.comparison.internal.document.TextRun indexEntry = new com.belvovio.comparison.internal.document.TextRun(entry);
      paragraph.getTextRuns().add(indexEntry);
      // Every entry paragraph gets the page format's text style, while the headings keep their own
      // bold, larger style.
      paragraph.setTextStyle(document.getPageFormat().getTextStyle());
      indexSection.getParagraphs().add(paragraph);
    }

    // Layout happens inside this call with a new FontState over the document's font info provider;
    // nothing is returned to the caller.
    SectionParser.layoutSection(document, indexSection, new FontState(document.getFontInfoProvider()));
  }
}
