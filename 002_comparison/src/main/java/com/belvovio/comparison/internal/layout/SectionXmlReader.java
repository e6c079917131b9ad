/*
 * Builds one list section (table of contents, list of tables or list of figures) from an XML
 * element and adds it to a PdfDocument. readSection creates a TableOfContentsBuilder seeded from
 * the document's page info, text style, line style, indent and spacing, and registers it in the
 * document's section collection. It then lets the element's attributes override those values and
 * hands each child element to the matching reader. readListLevelFormat handles ListLevelFormat
 * children by selecting a 1-based entry of the section's level styles, growing that array when
 * needed, and readTextInfo fills a TextStyle from a TextInfo element. All three advance one shared
 * XmlReader, and unknown attributes or elements raise IllegalStateException only when the
 * document's isXmlSchemaCheckedOnBind flag is set.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.Border;
import com.belvovio.comparison.internal.document.Color2;
import com.belvovio.comparison.internal.document.ElementList;
import com.belvovio.comparison.internal.document.ParagraphFormatArray;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.ParagraphFormat;
import com.belvovio.comparison.internal.document.SectionCollection;
import com.belvovio.comparison.internal.document.TableOfContentsBuilder;
import com.belvovio.comparison.internal.document.TextStyle;
import com.belvovio.comparison.internal.document.graphics.ShapeCopier;
import com.belvovio.comparison.internal.document.ElementMover;
import com.belvovio.comparison.internal.pdf.annotation2.system.globalization.Culture;
import com.belvovio.comparison.internal.pdf.annotation2.system.globalization.CultureInfo;
import com.belvovio.comparison.internal.pdf.annotation2.system.xml.XmlReader;
import com.belvovio.comparison.internal.pdf.annotation2.system.common.text.FloatHelper;
import com.belvovio.comparison.internal.pdf.annotation2.system.common.text.StringUtils;
import com.belvovio.comparison.internal.pdf.annotation2.system.interop.Extensions;

final class SectionXmlReader {
   /**
    * Created once and passed as the culture argument to every name and keyword comparison in this
    * class, so no comparison builds its own Culture.
    */
   private static Culture emptyCulture = new Culture("");

   /**
    * Reads the attributes and children of the element the reader is positioned on and adds the
    * resulting section to the document. The document must already have its page info, text style
    * and line style set, because they are read before any attribute is looked at. Exceptions from
    * bad values leave the section registered but only partly configured.
    */
   static void readSection(PdfDocument document, XmlReader xmlParent) {
      // Used only by the Dash attribute, which splits its value on single spaces.
      char[] separators = new char[]{' '};
      TableOfContentsBuilder section = new TableOfContentsBuilder(document);
      // The section starts with its own empty element list, so the child readers below add to the
      // section and not to the document.
      section.setElements(new ElementList());
      // Margins and page size are copied from the document first; the PageMargin*, PageWidth and
      // PageHeight attributes later override individual values, and any value the element does not
      // give keeps the document's setting.
      section.getPageFormat().getSpacing().setLeft(document.getPageInfo().getSpacing().getLeft());
      section.getPageFormat().getSpacing().setRight(document.getPageInfo().getSpacing().getRight());
      section.getPageFormat().getSpacing().setBottom(document.getPageInfo().getSpacing().getBottom());
      section.getPageFormat().getSpacing().setTop(document.getPageInfo().getSpacing().getTop());
      section.getPageFormat().setPageHeight(document.getPageInfo().getPageHeight());
      section.getPageFormat().setPageWidth(document.getPageInfo().getPageWidth());
      // The section gets the deep-cloned style, and FontSize, FontName and the other text
      // attributes below write into this copy through section.getTextStyle().
      section.setTextStyle(Extensions.castTo(document.getTextStyle().deepClone(), TextStyle.class));
      // Passes the section's line style, the document's line style and the document's filled flag
      // to ShapeCopier. GraphColor, LineWidth and Dash then adjust the section's line style in
      // place.
      ShapeCopier.copyShape(section.getLineStyle(), document.getLineStyle(), document.getLineStyle().isFilled());
      section.setFirstLineIndent(document.getFirstLineIndent());
      section.isSpaced(document.isSpaced());
      // The section collection is created on first use, so the first section read for a document
      // also creates the collection.
      if (document.getSections() == null) {
         document.setSections(new SectionCollection());
      }

      // The section is added before any attribute is parsed, so an exception thrown for a bad
      // attribute leaves it in the document's collection anyway.
      document.getSections().addSection(section);
      // numbers in the XML are always parsed with the en-US culture
      Culture culture = new Culture("en-US", false);
      CultureInfo cultureInfo = culture.getCultureInfo();

      // Walks the element's attributes in document order. For repeated settings the last one read
      // wins, for example a later PageMarginTop replaces an earlier one.
      for(boolean hasAttribute = xmlParent.hasFirstAttribute(); hasAttribute; hasAttribute = xmlParent.moveNextAttribute()) {
         String name = xmlParent.getAttributeName();
         String value = xmlParent.getAttributeValue();
         // Null or whitespace-only values are skipped entirely, so an attribute such as FontSize="
         // " leaves the inherited value in place instead of failing to parse.
         if (value != null && StringUtils.trim(value).length() != 0) {
            // Names and keyword values are matched case-insensitively here, so "listtype" and
            // "LISTTYPE" both reach this branch. The type codes are TableOfContents 0,
            // ListOfTables 1 and ListOfFigures 2; any other value throws.
            if (StringUtils.compareIgnoreCase(name, "ListType", true, emptyCulture) == 0) {
               if (StringUtils.compareIgnoreCase(value, "TableOfContents", true, emptyCulture) == 0) {
                  section.setListType(0);
               } else if (StringUtils.compareIgnoreCase(value, "ListOfTables", true, emptyCulture) == 0) {
                  section.setListType(1);
               } else {
                  if (StringUtils.compareIgnoreCase(value, "ListOfFigures", true, emptyCulture) != 0) {
                     throw new IllegalStateException(StringUtils.concat(new String[]{"Invalid ListType value: ", value}));
                  }

                  section.setListType(2);
               }
            } else if (StringUtils.compareIgnoreCase(name, "PageMarginTop", true, emptyCulture) == 0) {
               // All page and page-border margins go through ElementMover.parseMeasure, unlike
               // FontSize and PageWidth, which use FloatHelper.parseFloat with the en-US culture
               // info.
               section.getPageFormat().getSpacing().setTop(ElementMover.parseMeasure(value));
            } else if (StringUtils.compareIgnoreCase(name, "PageMarginBottom", true, emptyCulture) == 0) {
               section.getPageFormat().getSpacing().setBottom(ElementMover.parseMeasure(value));
            } else if (StringUtils.compareIgnoreCase(name, "PageMarginLeft", true, emptyCulture) == 0) {
               section.getPageFormat().getSpacing().setLeft(ElementMover.parseMeasure(value));
            } else if (StringUtils.compareIgnoreCase(name, "PageMarginRight", true, emptyCulture) == 0) {
               section.getPageFormat().getSpacing().setRight(ElementMover.parseMeasure(value));
            } else if (StringUtils.compareIgnoreCase(name, "PageBorderMarginTop", true, emptyCulture) == 0) {
               section.getPageFormat().getPageBorderSpacing().setTop(ElementMover.parseMeasure(value));
            } else if (StringUtils.compareIgnoreCase(name, "PageBorderMarginBottom", true, emptyCulture) == 0) {
               section.getPageFormat().getPageBorderSpacing().setBottom(ElementMover.parseMeasure(value));
            } else if (StringUtils.compareIgnoreCase(name, "PageBorderMarginLeft", true, emptyCulture) == 0) {
               section.getPageFormat().getPageBorderSpacing().setLeft(ElementMover.parseMeasure(value));
            } else if (StringUtils.compareIgnoreCase(name, "PageBorderMarginRight", true, emptyCulture) == 0) {
               section.getPageFormat().getPageBorderSpacing().setRight(ElementMover.parseMeasure(value));
            } else if (StringUtils.compareIgnoreCase(name, "FontSize", true, emptyCulture) == 0) {
               // With the en-US culture info a value of "10.5" is read as 10.5, then narrowed to
               // float.
               section.getTextStyle().setFontSize((float)FloatHelper.parseFloat(value, cultureInfo));
            } else if (StringUtils.compareIgnoreCase(name, "FontName", true, emptyCulture) == 0) {
               section.getTextStyle().setFontName(value);
            } else if (StringUtils.compareIgnoreCase(name, "TruetypeFontFileName", true, emptyCulture) == 0) {
               section.getTextStyle().setTruetypeFontFileName(value);
            } else if (StringUtils.compareIgnoreCase(name, "IsUnicode", true, emptyCulture) == 0) {
               section.getTextStyle().isUnicode(FloatHelper.parseBoolean(value));
            } else if (StringUtils.compareIgnoreCase(name, "FontAfmFile", true, emptyCulture) == 0) {
               section.getTextStyle().setFontAfmFile(value);
            } else if (StringUtils.compareIgnoreCase(name, "FontPfmFile", true, emptyCulture) == 0) {
               section.getTextStyle().setFontPfmFile(value);
            } else if (StringUtils.compareIgnoreCase(name, "FontOutlineFile", true, emptyCulture) == 0) {
               section.getTextStyle().setFontOutlineFile(value);
            } else if (StringUtils.compareIgnoreCase(name, "FontEncodingFile", true, emptyCulture) == 0) {
               section.getTextStyle().setFontEncodingFile(value);
            } else if (StringUtils.compareIgnoreCase(name, "IsTrueTypeFontBold", true, emptyCulture) == 0) {
               section.getTextStyle().isTrueTypeFontBold(FloatHelper.parseBoolean(value));
            } else if (StringUtils.compareIgnoreCase(name, "IsTrueTypeFontItalic", true, emptyCulture) == 0) {
               section.getTextStyle().isTrueTypeFontItalic(FloatHelper.parseBoolean(value));
            } else if (StringUtils.compareIgnoreCase(name, "IsCaptionLabelNeeded", true, emptyCulture) == 0) {
               section.isCaptionLabelNeeded(FloatHelper.parseBoolean(value));
            } else if (StringUtils.compareIgnoreCase(name, "FontEncoding", true, emptyCulture) == 0) {
               section.getTextStyle().setFontEncoding(value);
            } else if (StringUtils.compareIgnoreCase(name, "IsFontEmbedded", true, emptyCulture) == 0) {
               section.getTextStyle().isFontEmbedded(FloatHelper.parseBoolean(value));
            } else if (StringUtils.compareIgnoreCase(name, "Alignment", true, emptyCulture) == 0) {
               // Section-level alignment accepts only left 0, center 1 and right 2. readTextInfo
               // also accepts Justify and FullJustify, so the two attribute sets are not
               // interchangeable.
               if (StringUtils.compareIgnoreCase(value, "left", true, emptyCulture) == 0) {
                  section.getTextStyle().setAlignment(0);
               } else if (StringUtils.compareIgnoreCase(value, "center", true, emptyCulture) == 0) {
                  section.getTextStyle().setAlignment(1);
               } else {
                  if (StringUtils.compareIgnoreCase(value, "right", true, emptyCulture) != 0) {
                     throw new IllegalStateException(StringUtils.concat(new String[]{"Invalid alignment value: ", value}));
                  }

                  section.getTextStyle().setAlignment(2);
               }
            } else if (StringUtils.compareIgnoreCase(name, "IsUnderline", true, emptyCulture) == 0) {
               section.getTextStyle().isUnderline(FloatHelper.parseBoolean(value));
            } else if (StringUtils.compareIgnoreCase(name, "BackgroundColor", true, emptyCulture) == 0) {
               // A fresh Color2 is installed before parsing, so the parsed color goes into an
               // object owned by this section rather than into any earlier background color.
               section.setBackgroundColor(new com.belvovio.comparison.internal.document.Color2());
               ColorHelper.parseColorInto(section.getBackgroundColor(), value);
            } else if (StringUtils.compareIgnoreCase(name, "IsDisabled", true, emptyCulture) == 0) {
               section.isDisabled(FloatHelper.parseBoolean(value));
            } else if (StringUtils.compareIgnoreCase(name, "IsNewPage", true, emptyCulture) == 0) {
               section.isNewPage(FloatHelper.parseBoolean(value));
            } else if (StringUtils.compareIgnoreCase(name, "IsOverline", true, emptyCulture) == 0) {
               section.getTextStyle().isOverline(FloatHelper.parseBoolean(value));
            } else if (StringUtils.compareIgnoreCase(name, "IsStrikeOut", true, emptyCulture) == 0) {
               section.getTextStyle().isStrikeOut(FloatHelper.parseBoolean(value));
            } else if (StringUtils.compareIgnoreCase(name, "CharSpace", true, emptyCulture) == 0) {
               section.getTextStyle().setCharSpace((float)FloatHelper.parseFloat(value, cultureInfo));
            } else if (StringUtils.compareIgnoreCase(name, "WordSpace", true, emptyCulture) == 0) {
               section.getTextStyle().setWordSpace((float)FloatHelper.parseFloat(value, cultureInfo));
            } else if (StringUtils.compareIgnoreCase(name, "LineSpacing", true, emptyCulture) == 0) {
               section.getTextStyle().setLineSpacing((float)FloatHelper.parseFloat(value, cultureInfo));
            } else if (StringUtils.compareIgnoreCase(name, "RenderingMode", true, emptyCulture) == 0) {
               // Codes are FillText 0, StrokeText 1, FillStrokeText 2 and InvisibleText 3; any
               // other keyword throws.
               if (StringUtils.compareIgnoreCase(value, "FillText", true, emptyCulture) == 0) {
                  section.getTextStyle().setRenderingMode(0);
               } else if (StringUtils.compareIgnoreCase(value, "StrokeText", true, emptyCulture) == 0) {
                  section.getTextStyle().setRenderingMode(1);
               } else if (StringUtils.compareIgnoreCase(value, "FillStrokeText", true, emptyCulture) == 0) {
                  section.getTextStyle().setRenderingMode(2);
               } else {
                  if (StringUtils.compareIgnoreCase(value, "InvisibleText", true, emptyCulture) != 0) {
                     throw new IllegalStateException(StringUtils.concat(new String[]{"Invalid text rendering mode: ", value}));
                  }

                  section.getTextStyle().setRenderingMode(3);
               }
            } else if (StringUtils.compareIgnoreCase(name, "TextColor", true, emptyCulture) == 0) {
               // TextColor replaces the style's color with a newly parsed one, while GraphColor
               // below parses into the line style's existing color object.
               section.getTextStyle().setColor(ColorHelper.parseColor(value));
            } else if (StringUtils.compareIgnoreCase(name, "GraphColor", true, emptyCulture) == 0) {
               ColorHelper.parseColorInto(section.getLineStyle().getColor(), value);
            } else if (StringUtils.compareIgnoreCase(name, "LineWidth", true, emptyCulture) == 0) {
               section.getLineStyle().setLineWidth((float)FloatHelper.parseFloat(value, cultureInfo));
            } else if (StringUtils.compareIgnoreCase(name, "Dash", true, emptyCulture) == 0) {
               // Expects two space-separated numbers, the first for the black dash length and the
               // second for the white gap. For example "3 2" sets black 3 and white 2.
               String[] dashParts = StringUtils.split(value, separators);
               section.getLineStyle().setDashLengthInBlack((float)FloatHelper.parseFloat(dashParts[0], cultureInfo));
               section.getLineStyle().setDashLengthInWhite((float)FloatHelper.parseFloat(dashParts[1], cultureInfo));
            } else if (StringUtils.compareIgnoreCase(name, "FirstLineIndent", true, emptyCulture) == 0) {
               // FloatHelper.parseNumber yields an int, as the Level handling in
               // readListLevelFormat shows, so the indent is read as a whole number and not with
               // the culture-aware float parser.
               section.setFirstLineIndent(FloatHelper.parseNumber(value));
            } else if (StringUtils.compareIgnoreCase(name, "IsSpaced", true, emptyCulture) == 0) {
               section.isSpaced(FloatHelper.parseBoolean(value));
            } else if (StringUtils.compareIgnoreCase(name, "IsLandscape", true, emptyCulture) == 0) {
               // Sets only the landscape flag; PageWidth and PageHeight are separate attributes
               // and are not swapped here.
               section.isLandscape(FloatHelper.parseBoolean(value));
            } else if (StringUtils.compareIgnoreCase(name, "PageWidth", true, emptyCulture) == 0) {
               section.getPageFormat().setPageWidth((float)FloatHelper.parseFloat(value, cultureInfo));
            } else if (StringUtils.compareIgnoreCase(name, "PageHeight", true, emptyCulture) == 0) {
               section.getPageFormat().setPageHeight((float)FloatHelper.parseFloat(value, cultureInfo));
            } else if (StringUtils.compareIgnoreCase(name, "ID", true, emptyCulture) == 0) {
               // The ID becomes part of the unknown-attribute message below, but only if this
               // attribute comes earlier in the element than the unknown one.
               section.setID(value);
            } else if (StringUtils.compareIgnoreCase(name, "BackgroundImageFile", true, emptyCulture) == 0) {
               section.setBackgroundImageFile(value);
            } else if (StringUtils.compareIgnoreCase(name, "BackgroundImageType", true, emptyCulture) == 0) {
               // Codes are ccitt 0, gif 1, jpeg 2, png 3, tiff 4, bmp 5, emf 6, exif 7, icon 8 and
               // wmf 9; any other keyword throws.
               if (StringUtils.compareIgnoreCase(value, "jpeg", true, emptyCulture) == 0) {
                  section.setBackgroundImageType(2);
               } else if (StringUtils.compareIgnoreCase(value, "gif", true, emptyCulture) == 0) {
                  section.setBackgroundImageType(1);
               } else if (StringUtils.compareIgnoreCase(value, "png", true, emptyCulture) == 0) {
                  section.setBackgroundImageType(3);
               } else if (StringUtils.compareIgnoreCase(value, "tiff", true, emptyCulture) == 0) {
                  section.setBackgroundImageType(4);
               } else if (StringUtils.compareIgnoreCase(value, "ccitt", true, emptyCulture) == 0) {
                  section.setBackgroundImageType(0);
               } else if (StringUtils.compareIgnoreCase(value, "bmp", true, emptyCulture) == 0) {
                  section.setBackgroundImageType(5);
               } else if (StringUtils.compareIgnoreCase(value, "emf", true, emptyCulture) == 0) {
                  section.setBackgroundImageType(6);
               } else if (StringUtils.compareIgnoreCase(value, "exif", true, emptyCulture) == 0) {
                  section.setBackgroundImageType(7);
               } else if (StringUtils.compareIgnoreCase(value, "wmf", true, emptyCulture) == 0) {
                  section.setBackgroundImageType(9);
               } else {
                  if (StringUtils.compareIgnoreCase(value, "icon", true, emptyCulture) != 0) {
                     throw new IllegalStateException(StringUtils.concat(new String[]{"Invalid background image file type: ", value}));
                  }

                  section.setBackgroundImageType(8);
               }
            } else if (StringUtils.compareIgnoreCase(name, "BackgroundImageFixedWidth", true, emptyCulture) == 0) {
               section.setBackgroundImageFixedWidth(ElementMover.parseMeasure(value));
            } else if (StringUtils.compareIgnoreCase(name, "IsBackgroundImageBlackWhite", true, emptyCulture) == 0) {
               section.isBackgroundImageBlackWhite(FloatHelper.parseBoolean(value));
            } else if (StringUtils.compareIgnoreCase(name, "xmlns", true, emptyCulture) != 0 && document.isXmlSchemaCheckedOnBind()) {
               throw new IllegalStateException(StringUtils.concat(new String[]{"Unknown attribute in Section element. The attribute name is ", name, section.getID() == null ? "" : section.getID(), "."}));
            }
         }
      }

      // A self-closing element has no children, so the child loop is skipped. Without this check
      // the reader would run past the element into the content that follows it.
      if (!xmlParent.isEmptyElement()) {
         while(xmlParent.readNext()) {
            // Nodes of type 8 are passed over without affecting the section.
            if (xmlParent.getNodeType() == 8) {
               continue;
            }

            // A type-15 node carrying the name ListSection ends the loop, leaving the reader on
            // that node for the caller.
            if (xmlParent.getNodeType() == 15 && StringUtils.compareIgnoreCase(xmlParent.getAttributeName(), "ListSection", true, emptyCulture) == 0) {
               break;
            }

            // Only type-1 nodes are dispatched by name; other node types fall through and the loop
            // reads on.
            if (xmlParent.getNodeType() == 1) {
               // Installs a fresh Border on the page format and then reads the element's border
               // attributes into the page format's borders.
               if (StringUtils.compareIgnoreCase(xmlParent.getAttributeName(), "PageBorder", true, emptyCulture) == 0) {
                  section.getPageFormat().setBorder(new Border());
                  TableColumnLayout.readBorderAttributes(section.getPageFormat().getBorders(), xmlParent);
               } else if (StringUtils.compareIgnoreCase(xmlParent.getAttributeName(), "Title", true, emptyCulture) == 0) {
                  // Unlike the Text branch below, the reader's return value is kept and stored as
                  // the section's paragraph.
                  section.setParagraph(TextReader.readText(document, section, null, null, 8, xmlParent, null));
               } else if (StringUtils.compareIgnoreCase(xmlParent.getAttributeName(), "ListLevelFormat", true, emptyCulture) == 0) {
                  readListLevelFormat(document, section, xmlParent);
               } else if (StringUtils.compareIgnoreCase(xmlParent.getAttributeName(), "Header", true, emptyCulture) == 0) {
                  // The same reader handles both header and footer; the boolean is true for Header
                  // and false for Footer.
                  HeaderFooterReader.readHeaderFooter(document, section, xmlParent, true);
               } else if (StringUtils.compareIgnoreCase(xmlParent.getAttributeName(), "Footer", true, emptyCulture) == 0) {
                  HeaderFooterReader.readHeaderFooter(document, section, xmlParent, false);
               } else if (StringUtils.compareIgnoreCase(xmlParent.getAttributeName(), "PageBorder", true, emptyCulture) == 0) {
                  section.getPageFormat().setBorder(new Border());
                  TableColumnLayout.readBorderAttributes(section.getPageFormat().getBorders(), xmlParent);
               } else if (StringUtils.compareIgnoreCase(xmlParent.getAttributeName(), "FloatingBox", true, emptyCulture) == 0) {
                  // The child readers receive the section as their container, with null for the
                  // other context arguments.
                  FloatingBoxLoader.readFloatingBox(document, section, null, null, xmlParent, 0);
               } else if (StringUtils.compareIgnoreCase(xmlParent.getAttributeName(), "Image", true, emptyCulture) == 0) {
                  ImageElementReader.parseImage(document, section, null, null, 0, xmlParent, null, null, null);
               } else if (StringUtils.compareIgnoreCase(xmlParent.getAttributeName(), "Graph", true, emptyCulture) == 0) {
                  GraphDrawer.parseGraph(document, section, null, null, 0, xmlParent, null);
               } else if (StringUtils.compareIgnoreCase(xmlParent.getAttributeName(), "Text", true, emptyCulture) == 0) {
                  TextReader.readText(document, section, null, null, 0, xmlParent, null);
               } else if (StringUtils.compareIgnoreCase(xmlParent.getAttributeName(), "Table", true, emptyCulture) == 0) {
                  TableLayout.readTable(document, section, null, null, 0, xmlParent, null);
               } else if (document.isXmlSchemaCheckedOnBind()) {
                  throw new IllegalStateException(StringUtils.concat(new String[]{"Unknown sub element in Section element. The element name is ", xmlParent.getAttributeName(), "."}));
               }
            }
         }
      }

   }

   /**
    * Applies one ListLevelFormat element to the section's level styles. The 1-based Level
    * attribute selects the entry, so Level="1" edits index 0. Every attribute other than Level and
    * LeftMargin writes into that entry, so Level must come before TabLeaderType, MarginLeft,
    * MarginRight, MarginBottom, MarginTop and SubsequentLinesIndent in the element's attribute
    * order.
    */
   private static void readListLevelFormat(PdfDocument document, TableOfContentsBuilder section, XmlReader xmlParent) {
      // Stays null until a Level attribute is read, and the check after the attribute loop uses
      // that to reject elements without Level.
      ParagraphFormat levelFormat = null;
      // Collected separately and applied after the loop, so LeftMargin may appear before or after
      // Level. If it is absent, the level's left margin is set to 0.
      float leftMargin = 0.0F;

      for(boolean hasAttribute = xmlParent.hasFirstAttribute(); hasAttribute; hasAttribute = xmlParent.moveNextAttribute()) {
         String name = xmlParent.getAttributeName();
         String value = xmlParent.getAttributeValue();
         if (value != null && StringUtils.trim(value).length() != 0) {
            if (StringUtils.compareIgnoreCase(name, "Level", true, emptyCulture) == 0) {
               int level = FloatHelper.parseNumber(value);
               // grow the level array to twice its size, keeping copies of the existing entries
               if (section.getLevelStyles().getLength() < level) {
                  ParagraphFormatArray levelStyles = section.getLevelStyles();
                  ParagraphFormatArray backup;
                  (backup = new ParagraphFormatArray()).setLength(levelStyles.getLength());

                  int i;
                  for(i = 0; i < levelStyles.getLength(); ++i) {
                     backup.set(i, levelStyles.get(i).copy());
                  }

                  ParagraphFormatArray saved = backup;
                  levelStyles.setLength(levelStyles.getLength() << 1);

                  for(i = 0; i < saved.getLength(); ++i) {
                     levelStyles.set(i, saved.get(i).copy());
                  }
               }

               // Level is 1-based, hence level - 1. The returned entry is edited in place by the
               // attributes that follow, not replaced.
               levelFormat = section.getLevelStyles().get(level - 1);
            } else if (StringUtils.compareIgnoreCase(name, "TabLeaderType", true, emptyCulture) == 0) {
               // Codes are Solid 0, Dash 1, Dot 2 and None 3; any other keyword throws.
               if (StringUtils.compareIgnoreCase(value, "Dash", true, emptyCulture) == 0) {
                  levelFormat.setTabLeaderType(1);
               } else if (StringUtils.compareIgnoreCase(value, "Dot", true, emptyCulture) == 0) {
                  levelFormat.setTabLeaderType(2);
               } else if (StringUtils.compareIgnoreCase(value, "None", true, emptyCulture) == 0) {
                  levelFormat.setTabLeaderType(3);
               } else {
                  if (StringUtils.compareIgnoreCase(value, "Solid", true, emptyCulture) != 0) {
                     throw new IllegalStateException(StringUtils.concat(new String[]{"Invalid TabLeaderType: ", value}));
                  }

                  levelFormat.setTabLeaderType(0);
               }
            } else if (StringUtils.compareIgnoreCase(name, "LeftMargin", true, emptyCulture) == 0) {
               // LeftMargin and MarginLeft are different settings: LeftMargin goes through
               // setLeftMargin after the loop, while MarginLeft sets the left value of the level's
               // spacing immediately.
               leftMargin = ElementMover.parseMeasure(value);
            } else if (StringUtils.compareIgnoreCase(name, "MarginLeft", true, emptyCulture) == 0) {
               levelFormat.getSpacing().setLeft(ElementMover.parseMeasure(value));
            } else if (StringUtils.compareIgnoreCase(name, "MarginRight", true, emptyCulture) == 0) {
               levelFormat.getSpacing().setRight(ElementMover.parseMeasure(value));
            } else if (StringUtils.compareIgnoreCase(name, "MarginBottom", true, emptyCulture) == 0) {
               levelFormat.getSpacing().setBottom(ElementMover.parseMeasure(value));
            } else if (StringUtils.compareIgnoreCase(name, "MarginTop", true, emptyCulture) == 0) {
               levelFormat.getSpacing().setTop(ElementMover.parseMeasure(value));
            } else if (StringUtils.compareIgnoreCase(name, "SubsequentLinesIndent", true, emptyCulture) == 0) {
               // Read as a whole number through FloatHelper.parseNumber, like the section's
               // FirstLineIndent.
               levelFormat.setSubsequentLinesIndent(FloatHelper.parseNumber(value));
            } else if (document.isXmlSchemaCheckedOnBind()) {
               throw new IllegalStateException(StringUtils.concat(new String[]{"Unknown attribute in ListLevelFormat element. The attribute name is ", name, "."}));
            }
         }
      }

      // Reached when no Level attribute had a non-blank value; the level styles are left untouched
      // apart from any growth, and nothing is read from the children.
      if (levelFormat == null) {
         throw new IllegalStateException("Need attribute Level in ListLevelFormat element.");
      } else {
         levelFormat.setLeftMargin(leftMargin);
         // Children are read only for a non-self-closing element. The loop stops at a type-15 node
         // named ListLevelFormat, and type-8 nodes are passed over.
         if (!xmlParent.isEmptyElement()) {
            while(xmlParent.readNext()) {
               if (xmlParent.getNodeType() == 8) {
                  continue;
               }

               if (xmlParent.getNodeType() == 15 && StringUtils.compareIgnoreCase(xmlParent.getAttributeName(), "ListLevelFormat", true, emptyCulture) == 0) {
                  break;
               }

               if (xmlParent.getNodeType() == 1) {
                  // A TextInfo child edits the selected level's own text style in place, so each
                  // level can carry its own font and color.
                  if (StringUtils.compareIgnoreCase(xmlParent.getAttributeName(), "TextInfo", true, emptyCulture) == 0) {
                     readTextInfo(document, levelFormat.getTextStyle(), xmlParent);
                  } else if (document.isXmlSchemaCheckedOnBind()) {
                     throw new IllegalStateException(StringUtils.concat(new String[]{"Unknown sub element in ListLevelFormat element. The element name is ", xmlParent.getAttributeName(), "."}));
                  }
               }
            }

         }
      }
   }

   /**
    * Fills the given TextStyle from the attributes of the element the reader is on. It reads no
    * child nodes and leaves the reader on that element. Blank values are skipped, so the style
    * keeps its existing settings for them. Unknown attribute names throw only when the document's
    * schema check flag is set, and otherwise they are ignored.
    */
   static void readTextInfo(PdfDocument document, TextStyle style, XmlReader xmlParent) {
      // Built on each call, so every FontSize, CharSpace, WordSpace and LineSpacing value is read
      // with the en-US culture info, where "1.5" means one and a half.
      Culture culture = new Culture("en-US", false);
      CultureInfo cultureInfo = culture.getCultureInfo();

      for(boolean hasAttribute = xmlParent.hasFirstAttribute(); hasAttribute; hasAttribute = xmlParent.moveNextAttribute()) {
         String name = xmlParent.getAttributeName();
         String value = xmlParent.getAttributeValue();
         if (value != null && StringUtils.trim(value).length() != 0) {
            if (StringUtils.compareIgnoreCase(name, "FontSize", true, emptyCulture) == 0) {
               style.setFontSize((float)FloatHelper.parseFloat(value, cultureInfo));
            } else if (StringUtils.compareIgnoreCase(name, "FontName", true, emptyCulture) == 0) {
               style.setFontName(value);
            } else if (StringUtils.compareIgnoreCase(name, "IsBaseline", true, emptyCulture) == 0) {
               style.isBaseline(FloatHelper.parseBoolean(value));
            } else if (StringUtils.compareIgnoreCase(name, "TruetypeFontFileName", true, emptyCulture) == 0) {
               style.setTruetypeFontFileName(value);
            } else if (StringUtils.compareIgnoreCase(name, "IsUnicode", true, emptyCulture) == 0) {
               style.isUnicode(FloatHelper.parseBoolean(value));
            } else if (StringUtils.compareIgnoreCase(name, "FontAfmFile", true, emptyCulture) == 0) {
               style.setFontAfmFile(value);
            } else if (StringUtils.compareIgnoreCase(name, "FontPfmFile", true, emptyCulture) == 0) {
               style.setFontPfmFile(value);
            } else if (StringUtils.compareIgnoreCase(name, "FontOutlineFile", true, emptyCulture) == 0) {
               style.setFontOutlineFile(value);
            } else if (StringUtils.compareIgnoreCase(name, "FontEncodingFile", true, emptyCulture) == 0) {
               style.setFontEncodingFile(value);
            } else if (StringUtils.compareIgnoreCase(name, "IsTrueTypeFontBold", true, emptyCulture) == 0) {
               style.isTrueTypeFontBold(FloatHelper.parseBoolean(value));
            } else if (StringUtils.compareIgnoreCase(name, "IsTrueTypeFontItalic", true, emptyCulture) == 0) {
               style.isTrueTypeFontItalic(FloatHelper.parseBoolean(value));
            } else if (StringUtils.compareIgnoreCase(name, "FontEncoding", true, emptyCulture) == 0) {
               style.setFontEncoding(value);
            } else if (StringUtils.compareIgnoreCase(name, "IsFontEmbedded", true, emptyCulture) == 0) {
               style.isFontEmbedded(FloatHelper.parseBoolean(value));
            } else if (StringUtils.compareIgnoreCase(name, "Alignment", true, emptyCulture) == 0) {
               if (StringUtils.compareIgnoreCase(value, "left", true, emptyCulture) == 0) {
                  style.setAlignment(0);
               } else if (StringUtils.compareIgnoreCase(value, "center", true, emptyCulture) == 0) {
                  style.setAlignment(1);
               } else if (StringUtils.compareIgnoreCase(value, "right", true, emptyCulture) == 0) {
                  style.setAlignment(2);
               } else if (StringUtils.compareIgnoreCase(value, "Justify", true, emptyCulture) == 0) {
                  style.setAlignment(3);
               } else {
                  if (StringUtils.compareIgnoreCase(value, "FullJustify", true, emptyCulture) != 0) {
                     throw new IllegalStateException(StringUtils.concat(new String[]{"Invalid alignment value: ", value}));
                  }

                  style.setAlignment(4);
               }
            } else if (StringUtils.compareIgnoreCase(name, "IsUnderline", true, emptyCulture) == 0) {
               style.isUnderline(FloatHelper.parseBoolean(value));
            } else if (StringUtils.compareIgnoreCase(name, "IsOverline", true, emptyCulture) == 0) {
               style.isOverline(FloatHelper.parseBoolean(value));
            } else if (StringUtils.compareIgnoreCase(name, "IsStrikeOut", true, emptyCulture) == 0) {
               style.isStrikeOut(FloatHelper.parseBoolean(value));
            } else if (StringUtils.compareIgnoreCase(name, "CharSpace", true, emptyCulture) == 0) {
               style.setCharSpace((float)FloatHelper.parseFloat(value, cultureInfo));
            } else if (StringUtils.compareIgnoreCase(name, "WordSpace", true, emptyCulture) == 0) {
               style.setWordSpace((float)FloatHelper.parseFloat(value, cultureInfo));
            } else if (StringUtils.compareIgnoreCase(name, "LineSpacing", true, emptyCulture) == 0) {
               style.setLineSpacing((float)FloatHelper.parseFloat(value, cultureInfo));
            } else if (StringUtils.compareIgnoreCase(name, "IsRoman", true, emptyCulture) == 0) {
               style.isRoman(FloatHelper.parseBoolean(value));
            } else if (StringUtils.compareIgnoreCase(name, "IsCapRoman", true, emptyCulture) == 0) {
               style.isCapRoman(FloatHelper.parseBoolean(value));
            } else if (StringUtils.compareIgnoreCase(name, "RenderingMode", true, emptyCulture) == 0) {
               // Same keyword-to-code mapping as the section's RenderingMode: FillText 0 through
               // InvisibleText 3, and anything else throws.
               if (StringUtils.compareIgnoreCase(value, "FillText", true, emptyCulture) == 0) {
                  style.setRenderingMode(0);
               } else if (StringUtils.compareIgnoreCase(value, "StrokeText", true, emptyCulture) == 0) {
                  style.setRenderingMode(1);
               } else if (StringUtils.compareIgnoreCase(value, "FillStrokeText", true, emptyCulture) == 0) {
                  style.setRenderingMode(2);
               } else {
                  if (StringUtils.compareIgnoreCase(value, "InvisibleText", true, emptyCulture) != 0) {
                     throw new IllegalStateException(StringUtils.concat(new String[]{"Invalid text rendering mode: ", value}));
                  }

                  style.setRenderingMode(3);
               }
            } else if (StringUtils.compareIgnoreCase(name, "BackgroundColor", true, emptyCulture) == 0) {
               // Here BackgroundColor sets a text style's background color from a newly parsed
               // value, whereas in readSection the same attribute name sets the section's
               // background color.
               style.setBackgroundColor(ColorHelper.parseColor(value));
            } else if (StringUtils.compareIgnoreCase(name, "Color", true, emptyCulture) == 0) {
               style.setColor(ColorHelper.parseColor(value));
            } else if (document.isXmlSchemaCheckedOnBind()) {
               throw new IllegalStateException(StringUtils.concat(new String[]{"Unknown attribute in TextInfo element. The attribute name is ", name, "."}));
            }
         }
      }

   }
}
