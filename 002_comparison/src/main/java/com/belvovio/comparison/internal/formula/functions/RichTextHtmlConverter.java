/*
 * Converts between a paragraph's formatted runs and a small subset of HTML. toHtml walks a
 * paragraph's text ranges, merges neighbours that can share one format, and writes each group as a
 * Font element whose Style attribute holds CSS built from the run's font and alignment.
 * setHtmlText goes the other way: parseHtml scans the markup one character at a time, builds plain
 * text with line breaks, list numbers and bullets, and cuts it into TextRange runs wherever a tag
 * changes the style. While parsing, one HashMap carries state between the helpers: the FONTS stack
 * of saved styles, a pending translucent colour, a background colour, and Wrapped and HREF
 * markers.
 */
package com.belvovio.comparison.internal.formula.functions;

import com.belvovio.comparison.internal.spreadsheet.model.text.platform.helpers.CastHelper;
import com.belvovio.comparison.internal.spreadsheet.model.text.platform.helpers.CharHelper;
import com.belvovio.comparison.internal.spreadsheet.model.text.platform.helpers.StringBuilderHelper;
import com.belvovio.comparison.internal.spreadsheet.model.text.platform.helpers.TextHelper;
import com.belvovio.comparison.internal.spreadsheet.model.text.platform.helpers.collections.ListHelper;
import com.belvovio.comparison.internal.spreadsheet.model.text.platform.helpers.io.ByteArrayStream;
import com.belvovio.comparison.internal.spreadsheet.model.text.platform.switching.tables.StringSwitchMap;
import com.belvovio.comparison.internal.spreadsheet.model.text.shared.helpers.ColorHelper;
import com.belvovio.comparison.internal.spreadsheet.model.text.shared.helpers.ConvertHelper;
import com.belvovio.comparison.internal.spreadsheet.model.text.shared.helpers.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Stack;

/**
 * All members are static, so the class keeps no state between calls; the state of one parse lives
 * in parseHtml's locals and in the props map it passes to the helpers.
 */
class RichTextHtmlConverter {
  // The position of each name is the index used by the switches below.
  private static final StringSwitchMap htmlTagNames = new StringSwitchMap("vertical-align", "SIZE", "COLOR", "FACE", "OL", "UL", "LI", "TD", "FONT", "SPAN", "H1", "H2", "H3", "H4", "H5", "H6", "B", "STRONG", "I", "EM", "U", "S", "STRIKE", "SUP", "SUB", "P", "PRE", "blockquote", "TR", "BLOCKQUOTE", "DIV", "A", "BR");

  /**
   * Appends one CSS declaration per property, each ending in ';', in a fixed order: weight, style,
   * decoration, family, size, colour, then alignment and background. The colour channels are
   * masked with 255 before formatting, so a negative byte value still yields a channel in 0 to
   * 255.
   */
  private static String buildInlineStyle(CellStyle cellStyle, int horizontal, int vertical, TextStyle style) {
    StringBuilder css = new StringBuilder();
    if (style.isBold()) {
      css.append("FONT-WEIGHT: bold;");
    }

    if (style.isItalic()) {
      css.append("FONT-STYLE: italic;");
    }

    // A single TEXT-DECORATION declaration covers both flags: " underline line-through;" when both
    // are set, " underline;" or " line-through;" when only one is.
    if (style.getUnderlineType() != 0 || style.isStrikeout()) {
      css.append("TEXT-DECORATION:");
      if (style.getUnderlineType() != 0) {
        css.append(" underline");
        if (style.isStrikeout()) {
          css.append(" line-through;");
        } else {
          css.append(";");
        }
      } else if (style.isStrikeout()) {
        css.append(" line-through;");
      }
    }

    css.append("FONT-FAMILY: " + style.getName() + ";");
    css.append("FONT-SIZE: " + ConvertHelper.formatDouble(style.getSize(), 2) + "pt;");
    css.append("COLOR: #" + ConvertHelper.formatByte(ColorHelper.getRed(style.getColor()) & 255) + ConvertHelper.formatByte(ColorHelper.getGreen(style.getColor()) & 255) + ConvertHelper.formatByte(ColorHelper.getBlue(style.getColor()) & 255) + ";");
    String horizontalAlign = null;
    // Only the codes 257, 259 and 1802 produce TEXT-ALIGN; any other value writes no alignment.
    // The same code 1802 maps to "middle" in the vertical switch below.
    switch(horizontal) {
    case 257:
      horizontalAlign = "left;";
      break;
    case 259:
      horizontalAlign = "right;";
      break;
    case 1802:
      horizontalAlign = "center;";
    }

    if (horizontalAlign != null) {
      css.append("TEXT-ALIGN: ");
      css.append(horizontalAlign);
    }

    String verticalAlign = null;
    switch(vertical) {
    case 512:
      verticalAlign = "top;";
      break;
    case 1802:
      verticalAlign = "middle;";
      break;
    case 528:
      verticalAlign = "bottom;";
    }

    if (verticalAlign != null) {
      css.append("VERTICAL-ALIGN: ");
      css.append(verticalAlign);
    }

    // Background is written only for a non-null cell style with fill type 1 and a non-empty fill.
    // writeFontElement passes null here, so the HTML produced by toHtml never carries a background
    // colour.
    if (cellStyle != null && cellStyle.getFillType() == 1 && !cellStyle.fill.isEmpty()) {
      Color v = cellStyle.getBackgroundColor();
      css.append("Background-Color: #" + ConvertHelper.formatByte(ColorHelper.getRed(v) & 255) + ConvertHelper.formatByte(ColorHelper.getGreen(v) & 255) + ConvertHelper.formatByte(ColorHelper.getBlue(v) & 255) + ";");
    }

    return StringBuilderHelper.asString(css);
  }

  /**
   * Writes the characters from start through end inclusive, buffering plain characters in pending
   * and sending that buffer through writeText just before each raw fragment, so text and markup
   * come out in their source order.
   */
  private static void writeTextRange(HtmlWriter writer, String text, int start, int end) throws Exception {
    char[] chars = text.toCharArray();
    StringBuilder pending = new StringBuilder();

    for(int index = start; index <= end; ++index) {
      int spaceEnd;
      // Carriage returns are dropped outright, so a "\r\n" pair gives a single <Br>.
      if (chars[index] != '\r') {
        if (chars[index] == '\n') {
          writer.writeText(StringBuilderHelper.asString(pending));
          writer.writeRaw("<Br>");
          pending.delete(0, 0 + pending.length());
        } else if (chars[index] == ' ') {
          // spaceEnd stops on the first non-space after the run, so spaceEnd - index is the length
          // of the run.
          for(spaceEnd = index + 1; spaceEnd < chars.length && chars[spaceEnd] == ' '; ++spaceEnd) {
          }

          // A single space between words stays a plain space. A space run longer than one, or any
          // space at the range start, is written as " " (or "&nbsp;" at the start) plus one
          // "&nbsp;" per further space. For example, "a   b" gives "a &nbsp;&nbsp;b".
          boolean spaceEncountered = start == index || spaceEnd - index > 1;
          if (spaceEncountered) {
            writer.writeText(StringBuilderHelper.asString(pending));
            pending.delete(0, 0 + pending.length());
            if (start == index) {
              writer.writeRaw("&nbsp;");
            } else {
              writer.writeRaw(" ");
            }

            ++index;

            while(index < spaceEnd) {
              writer.writeRaw("&nbsp;");
              ++index;
            }

            // Moves index to the last space of the run, so the loop's increment lands on the first
            // character after it.
            index = spaceEnd - 1;
          } else {
            pending.append(" ");
          }
        } else {
          pending.append(chars[index]);
        }
      }
    }

    // Whatever text followed the last line break or space run is written here.
    if (pending.length() != 0) {
      writer.writeText(StringBuilderHelper.asString(pending));
    }

  }

  /**
   * One Font element per range; the inclusive end index start + length - 1 matches the bound used
   * by writeTextRange.
   */
  private static void writeFontElement(String text, int horizontal, int vertical, TextRange range, HtmlWriter writer) throws Exception {
    writer.startElement("Font");
    writer.writeAttribute("Style", buildInlineStyle(null, horizontal, vertical, range.getFont()));
    writeTextRange(writer, text, range.getStart(), range.getStart() + range.getLength() - 1);
    writer.endElement();
  }

  /**
   * Serialises the paragraph into Font elements. The writer fills an in-memory byte buffer, and
   * the buffer is decoded back into a String with the same encoding that was used to write it.
   */
  static String toHtml(Paragraph paragraph) throws Exception {
    paragraph.prepare();
    ByteArrayStream buffer = new ByteArrayStream();
    HtmlWriter writer = new HtmlWriter(buffer, EncodingProvider.getEncoding());
    ArrayList runs = paragraph.getTextRanges(false, false);
    String text = paragraph.getText();

    for(int index = 0; index < runs.size(); ++index) {
      TextRange run;
      // run stays fixed at the first range of a group while index advances, so each following
      // range is tested against that first range and not against its neighbour. The loop ends with
      // index on the last range of the group, and the outer loop's increment moves past it.
      for(run = (TextRange)runs.get(index); index + 1 < runs.size() && run.canMergeWith((TextRange)runs.get(index + 1)); ++index) {
      }

      TextRange last = (TextRange)runs.get(index);
      if (run != last) {
        // The merged range spans from the first range's start to the end of the last. For example,
        // ranges starting at 0 and ending with one at start 5, length 4 merge into start 0, length
        // 9, formatted like the first range.
        TextRange merged = new TextRange(run.getStart(), last.getStart() + last.getLength() - run.getStart(), run.workbook);
        merged.copyFormatFrom(run);
        run = merged;
      }

      writeFontElement(text, run.getHorizontalAlignment(), run.getVerticalAlignment(), run, writer);
    }

    // The document must be ended and flushed before the buffer is closed and read. The decoded
    // String starts after the first three bytes of the buffer.
    writer.endDocument();
    writer.flush();
    buffer.close();
    byte[] bytes = buffer.toByteArray();
    return EncodingProvider.getEncoding().getString(bytes, 3, bytes.length - 3);
  }

  /**
   * Applies an element's styling to style. When the tag had a STYLE attribute, its CSS
   * declarations are used and the plain attributes such as COLOR or FACE are not read at all;
   * otherwise the attribute map is used. Colours with alpha are not applied at once but stored
   * under "rgba" in props for blending later.
   */
  static void applyElementStyles(Workbook workbook, TextStyle style, HashMap attributes, ArrayList declarations, HashMap props) {
    if (declarations != null) {
      double ratio = -1.0D;
      CssState state = new CssState(null);
      Iterator declarationIterator = declarations.iterator();

      while(declarationIterator.hasNext()) {
        CssDeclaration declaration = (CssDeclaration)declarationIterator.next();
        String name = declaration.getName().toLowerCase();
        String value = declaration.getValue();
        // Names are lower-cased, so among the table only "vertical-align" can match here (index
        // 0); every other property takes the default branch.
        switch(htmlTagNames.getIndex(name)) {
        case 0:
          value = value.trim().toLowerCase();
          CssProperties.applyVerticalAlign(value, style);
          continue;
        default:
          CssProperties.applyProperty(name, value, style, state, null);
          // "inherit" and values starting with "var" are skipped, leaving the colour set by
          // applyProperty. ColorParser fills rgba: a positive alpha in rgba[3] defers the colour
          // to props, otherwise a first channel other than -1 sets the colour from the parsed red,
          // green and blue.
          if ("color".equals(name)) {
            if (!"inherit".equals(value) && !StringHelper.startsWith(value, "var")) {
              int[] rgba = new int[4];
              Color textColor = ColorParser.parse(value, Color.getDefault(), rgba);
              style.setColor(textColor);
              if (rgba[3] > 0) {
                props.put("rgba", rgba);
              } else if (rgba[0] != -1) {
                textColor = Color.fromRgb(rgba[0], rgba[1], rgba[2]);
                style.setColor(textColor);
              }
            }
          } else if ("background-color".equals(name)) {
            // The background colour is stored only in props; parseHtml blends it with a pending
            // "rgba" text colour when the next run is flushed.
            if (!"inherit".equals(value) && !StringHelper.startsWith(value, "var")) {
              Color backgroundColor = ColorParser.parse(value, Color.getDefault(), null);
              props.put("BACKGROUND-COLOR", backgroundColor);
            }
          }
        }
      }
    } else {
      // Attribute keys are upper-cased before lookup, so "size", "Size" and "SIZE" all reach case
      // 1.
      Set keys = attributes.keySet();
      Iterator keyIterator = keys.iterator();

      while(keyIterator.hasNext()) {
        String key = (String)keyIterator.next();
        Object obj = attributes.get(key);
        switch(htmlTagNames.getIndex(key.toUpperCase())) {
        case 1:
          String size = (String)obj;
          double val = SizeParser.parse(size, 0);
          style.setSize(val);
          break;
        case 2:
          String cStr = (String)obj;
          if (!"inherit".equals(cStr) && !StringHelper.startsWith(cStr, "var")) {
            int[] rgba = new int[4];
            Color textColor = ColorParser.parse(cStr, Color.getDefault(), rgba);
            style.setColor(textColor);
            if (rgba[3] > 0) {
              props.put("rgba", rgba);
            } else if (rgba[0] != -1) {
              textColor = Color.fromRgb(rgba[0], rgba[1], rgba[2]);
              style.setColor(textColor);
            }
          }
          break;
        case 3:
          String name = (String)obj;
          // Only the first family of a comma-separated list is used; for example "Arial,
          // sans-serif" sets the font name "Arial".
          int i = name.indexOf(44);
          if (i == -1) {
            style.setFontName(name, false, 0);
          } else {
            style.setFontName(name.substring(0, 0 + i).trim(), false, 0);
          }
        }
      }
    }

  }

  /**
   * Returns the lower-cased value of the first declaration named white-space, compared without
   * case, or null when there are no declarations or none matches.
   */
  private static String getWhiteSpaceValue(ArrayList declarations) {
    if (declarations == null) {
      return null;
    } else {
      Iterator declarationIterator = declarations.iterator();

      CssDeclaration declaration;
      do {
        if (!declarationIterator.hasNext()) {
          return null;
        }

        declaration = (CssDeclaration)declarationIterator.next();
      } while(!StringHelper.equalsIgnoreCase(declaration.getName(), "white-space"));

      return declaration.getValue().toLowerCase();
    }
  }

  /**
   * Stores one attribute token that the tag scanner collected between spaces, then empties the
   * builder so the next token starts fresh. A token without '=' is stored as Boolean true under
   * its upper-cased name, so "<br />" records "/" as true. An empty builder is left as it is.
   */
  static void parseStyleAttribute(StringBuilder builder, HashMap attributes) {
    String text = StringBuilderHelper.asString(builder);
    if (!"".equals(text)) {
      builder.delete(0, 0 + builder.length());
      if (text.indexOf(61) != -1) {
        String[] parts = TextHelper.split(text, '=');

        for(int i = 0; i < parts.length; ++i) {
          parts[i] = parts[i].trim();
          if (parts[i].charAt(0) == '\'') {
            parts[i] = parts[i].substring(1, 1 + (parts.length - 2));
          }

          if (parts[i].charAt(0) == '"') {
            parts[i] = parts[i].substring(1, 1 + (parts.length - 2));
          }
        }

        attributes.put(parts[0].toUpperCase(), parts[1]);
      } else {
        attributes.put(text.toUpperCase(), true);
      }

    }
  }

  /**
   * Pushes the current style onto the FONTS list in props, so the matching popFont can restore it,
   * and returns a new style copied from it. props must already hold a FONTS list, as parseHtml
   * sets up. A null style pushes null and leaves the new style without a copied format.
   */
  static TextStyle createChildFont(Workbook workbook, TextStyle style, HashMap props, TextContext context) {
    ListHelper.add((ArrayList)props.get("FONTS"), style);
    Object unused = null;
    TextStyle child;
    // With a context whose kind is not 25, the new style is an InheritingTextStyle bound to that
    // context; otherwise it is a plain TextStyle with no owner.
    if (context != null && context.getKind() != 25) {
      InheritingTextStyle inherited = new InheritingTextStyle(workbook, context);
      if (style != null) {
        StyleCopier.copy(style, inherited);
      }

      // When the parent is itself inheriting, its inherited start and length are copied so the
      // child covers the same inherited span.
      if (style != null && style.isInherited()) {
        inherited.setInheritedStart(((InheritingTextStyle)style).getInheritedStart());
        inherited.setInheritedLength(((InheritingTextStyle)style).getInheritedLength());
      }

      child = inherited;
    } else {
      child = new TextStyle(workbook, null, false);
      if (style != null) {
        StyleCopier.copy(style, child);
      }
    }

    return child;
  }

  /**
   * Undoes the most recent createChildFont by removing and returning the last saved style. When
   * the list is empty the given fallback, which parseHtml passes as its base style, is returned
   * unchanged.
   */
  static TextStyle popFont(Workbook workbook, TextStyle style, HashMap props) {
    ArrayList fonts = (ArrayList)props.get("FONTS");
    if (fonts.size() == 0) {
      return style;
    } else {
      TextStyle previous = (TextStyle)fonts.get(fonts.size() - 1);
      fonts.remove(fonts.size() - 1);
      return previous;
    }
  }

  /**
   * Parses markup into plain text, appends styled runs to runs and returns the text, or null when
   * isBalancedTags rejects the input. runStart marks where unflushed text begins. Each flush turns
   * text from runStart to the current end into a run with the style active at that moment, so
   * flushes happen before any tag changes the style.
   */
  static String parseHtml(TextContext context, Workbook workbook, TextStyle baseStyle, char[] chars, ArrayList runs, HashMap props) {
    if (!isBalancedTags(chars)) {
      return null;
    } else {
      StringBuilder text = new StringBuilder();
      props.put("FONTS", new ArrayList());
      // Edits made by tags such as B go to this new object, not to baseStyle, which stays first on
      // the FONTS list.
      TextStyle style = createChildFont(workbook, baseStyle, props, context);
      int runStart = 0;
      boolean formatted = false;
      boolean unusedFlag = false;
      boolean preserveWhitespace = false;
      boolean inBlockquote = false;
      boolean foundContent = false;
      boolean ignoreSpace = false;
      boolean wrapped = false;
      boolean indentPending = false;
      Object unused = null;
      ArrayList listTypes = new ArrayList();
      ArrayList listCounters = new ArrayList();
      Stack styleStack = new Stack();
      String whiteSpace = "normal";
      // The stack starts with "normal", so a closing tag without a matching styled opening tag
      // still has a mode to pop.
      styleStack.push(whiteSpace);

      for(int pos = 0; pos < chars.length; ++pos) {
        if (chars[pos] == '<' && pos + 1 < chars.length) {
          // A '<' followed by a space is text, not a tag; for example "a < b" keeps the '<'.
          if (chars[pos + 1] == ' ') {
            text.append(chars[pos]);
            foundContent = true;
          } else {
            // skip an HTML comment
            if (chars[pos + 1] == '!' && chars[pos + 2] == '-' && chars[pos + 3] == '-') {
              // Stops on the first '-' of "-->"; adding 2 leaves pos on '>', and the loop's
              // increment steps past it.
              for(pos += 4; pos < chars.length && (chars[pos] != '-' || chars[pos + 1] != '-' || chars[pos + 2] != '>'); ++pos) {
              }

              pos += 2;
              continue;
            }

            // skip a processing instruction
            if (chars[pos + 1] == '?') {
              // Scanning stops at the next "/>", and the increment leaves pos on its '>' before
              // the continue moves past it.
              for(pos += 2; pos < chars.length && (chars[pos] != '/' || chars[pos + 1] != '>'); ++pos) {
              }

              ++pos;
              continue;
            }

            // Only a letter or '/' after '<' opens a tag; any other character, such as a digit in
            // "a<3", falls to the else branch and is kept as text.
            if (Character.isLetter(chars[pos + 1]) || chars[pos + 1] == '/') {
              boolean isClosing = chars[pos + 1] == '/';
              if (isClosing) {
                ++pos;
              }

              StringBuilder tag = new StringBuilder();
              HashMap attributes = new HashMap();
              String currentTag = null;

              // Reads the tag name and attributes up to '>'. The first space-delimited word
              // becomes currentTag, upper-cased; later words without '=' go to
              // parseStyleAttribute.
              for(++pos; pos < chars.length && chars[pos] != '>'; ++pos) {
                // An attribute value ends at an unquoted space or just before '>'. Quoted parts
                // are read to the matching quote, spaces included, so style="color: red" stores
                // "color: red" under STYLE.
                if (chars[pos] == '=') {
                  boolean insideQuotes = false;
                  String attName = StringBuilderHelper.asString(tag).trim().toUpperCase();
                  tag.delete(0, 0 + tag.length());

                  for(++pos; pos < chars.length; ++pos) {
                    if (chars[pos] == '>') {
                      // Steps back so the outer loop sees this '>' and ends the tag there.
                      --pos;
                      break;
                    }

                    if (chars[pos] == ' ') {
                      if (!insideQuotes) {
                        break;
                      }
                    } else if (chars[pos] == '\'') {
                      ++pos;

                      while(pos < chars.length && chars[pos] != '\'') {
                        tag.append(chars[pos]);
                        ++pos;
                      }

                      insideQuotes = false;
                    } else if (chars[pos] == '"') {
                      ++pos;

                      while(pos < chars.length && chars[pos] != '"') {
                        tag.append(chars[pos]);
                        ++pos;
                      }

                      insideQuotes = false;
                    } else {
                      tag.append(chars[pos]);
                      insideQuotes = false;
                    }
                  }

                  if (attributes.containsKey(attName)) {
                    attributes.put(attName, StringBuilderHelper.asString(tag).trim());
                  } else {
                    attributes.put(attName, StringBuilderHelper.asString(tag).trim());
                  }

                  tag.delete(0, 0 + tag.length());
                } else if (chars[pos] == ' ') {
                  if (tag.length() > 0) {
                    if (currentTag == null) {
                      currentTag = StringBuilderHelper.asString(tag).trim().toUpperCase();
                      tag.delete(0, 0 + tag.length());
                    } else {
                      parseStyleAttribute(tag, attributes);
                    }
                  }
                } else {
                  tag.append(chars[pos]);
                }
              }

              // A tag with no attributes, such as "<b>", ends without a space, so its name is
              // still in the buffer here.
              if (tag.length() > 0) {
                if (currentTag == null) {
                  currentTag = StringBuilderHelper.asString(tag).trim().toUpperCase();
                  tag.delete(0, 0 + tag.length());
                } else {
                  parseStyleAttribute(tag, attributes);
                }
              }

              if (isClosing) {
                ArrayList closingTags = new ArrayList();
                ListHelper.add(closingTags, currentTag);
                foundContent = true;

                for(++pos; pos < chars.length; ++pos) {
                  // Stops at the first character that does not begin another closing tag and steps
                  // back one, so the loop's increment lands on that character.
                  if (chars[pos] != '<' || chars[pos + 1] != '/') {
                    --pos;
                    break;
                  }

                  for(pos += 2; pos < chars.length && chars[pos] != '>'; ++pos) {
                    tag.append(chars[pos]);
                  }

                  ListHelper.add(closingTags, StringBuilderHelper.asString(tag).toUpperCase());
                  tag.delete(0, 0 + tag.length());
                }

                // Text up to this point is flushed with the style still in force, before the
                // closers below change or restore it. A pending translucent colour is blended over
                // the stored background, or over the default colour when there is none.
                if (runStart != text.length() && props.get("rgba") != null) {
                  style.setColor(blendColor(props.get("BACKGROUND-COLOR") == null ? Color.getDefault() : (Color)props.get("BACKGROUND-COLOR"), (int[])props.get("rgba")));
                }

                int[] runStartHolder = new int[]{runStart};
                flushTextRun(runStartHolder, text.length(), workbook, runs, style, text);
                runStart = runStartHolder[0];

                for(int index = 0; index < closingTags.size(); ++index) {
                  // Each closing tag restores the white-space mode saved by an opening tag, while
                  // anything is left on the stack.
                  if (styleStack.size() > 0) {
                    whiteSpace = (String)styleStack.pop();
                  }

                  switch(htmlTagNames.getIndex((String)closingTags.get(index))) {
                  // OL and UL closing: the counter is dropped only when counters and list types
                  // have the same count, which happens once the list has a counter from START or
                  // from its first LI; the list type is always dropped.
                  case 4:
                  case 5:
                    if (listCounters.size() == listTypes.size()) {
                      listCounters.remove(listCounters.size() - 1);
                    }
                    listTypes.remove(listTypes.size() - 1);
                    wrapped = false;
                    break;
                  case 6:
                    wrapped = false;
                    break;
                  case 7:
                  // TD and FONT closing drop any pending translucent colour before restoring the
                  // saved style, so it does not carry into the outer text.
                  case 8:
                    props.put("rgba", null);
                    style = popFont(workbook, baseStyle, props);
                    break;
                  case 9:
                    style = popFont(workbook, baseStyle, props);
                    break;
                  // Heading closing restores the style and ends the line, unless the text already
                  // ends with a line break or the tag is the last thing in the input.
                  case 10:
                  case 11:
                  case 12:
                  case 13:
                  case 14:
                  case 15:
                    style = popFont(workbook, baseStyle, props);
                    if (text.length() > 0 && text.charAt(text.length() - 1) != '\n' && pos != chars.length - 1) {
                      text.append('\n');
                    }
                    break;
                  // B changes bold on the current style in place, since its opening tag creates no
                  // child style, so nothing is popped here.
                  case 16:
                    style.setBold(false);
                    break;
                  case 17:
                    style = popFont(workbook, baseStyle, props);
                    break;
                  case 18:
                  case 19:
                    style.setItalic(false);
                    break;
                  case 20:
                    style.setUnderline(0);
                    break;
                  case 21:
                  case 22:
                    style.setStrikeout(false);
                    break;
                  case 23:
                    style.setSuperscript(false);
                    break;
                  case 24:
                    style.setSubscript(false);
                    break;
                  // Ending a paragraph adds a line break only through skipTrailingWhitespace, and
                  // only for the last closer of the group when the text does not already end with
                  // one.
                  case 25:
                    if (text.length() == 0 || text.charAt(text.length() - 1) != '\n') {
                      if (index == closingTags.size() - 1) {
                        pos = skipTrailingWhitespace(chars, pos, text);
                      }
                    }
                    break;
                  // A closing PRE ends its line like a heading and switches off the
                  // preserved-whitespace flags.
                  case 26:
                  case 27:
                    if (text.length() > 0 && text.charAt(text.length() - 1) != '\n' && pos != chars.length - 1) {
                      text.append('\n');
                    }

                    inBlockquote = false;
                    preserveWhitespace = false;
                    break;
                  default:
                    break;
                  }
                }

                // When the scan has reached the end of the input and the last character added was
                // a collapsed space, that space is removed.
                if (pos == chars.length && text.length() > 0 && ignoreSpace) {
                  text.delete(text.length() - 1, text.length() - 1 + 1);
                  ignoreSpace = false;
                }
              } else if (currentTag != null && !"".equals(currentTag)) {
                // indentPending asks the next ordinary character to indent itself if it starts a
                // new line inside a list.
                indentPending = true;
                // A self-closing tag adds nothing but the line break of "<br/>"; it changes no
                // style and flushes no run.
                if (currentTag.endsWith("/")) {
                  if (currentTag.startsWith("BR")) {
                    text.append('\n');
                  }
                } else {
                  String styleValue = (String)attributes.get("STYLE");
                  ArrayList declarations = null;
                  if (styleValue != null) {
                    // "&quot;" is unescaped before CSS parsing so that quoted values read as
                    // quotes.
                    styleValue = TextHelper.replace(styleValue, "&quot;", "\"");
                    CssParser cssParser = new CssParser();
                    cssParser.parse(styleValue);
                    declarations = cssParser.getDeclarations();
                    String styleWhiteSpace = getWhiteSpaceValue(declarations);
                    if (styleWhiteSpace != null) {
                      // The outer mode is saved so the element's closing tag restores it.
                      styleStack.push(whiteSpace);
                      whiteSpace = styleWhiteSpace;
                    } else {
                      styleStack.push(whiteSpace);
                    }
                  }

                  // Opening tags are handled in two passes. The first switch emits structure such
                  // as line breaks, list numbers and bullets, which still belong to the old style;
                  // then trailing spaces are trimmed and the text is flushed; the second switch
                  // then changes the style for the text after the tag.
                  boolean reduceSpaces = false;
                  foundContent = false;
                  switch(htmlTagNames.getIndex(currentTag)) {
                  // START is stored as one less than its value because the first LI increments it;
                  // for example <ol start="3"> stores 2 and the first item reads "3. ".
                  case 4:
                  case 5:
                    ListHelper.add(listTypes, currentTag);
                    if (attributes != null) {
                      String startValue = (String)attributes.get("START");
                      if (startValue != null && Numbers.isInteger(startValue)) {
                        ListHelper.add(listCounters, Integer.valueOf(ConvertHelper.parseInt(startValue) - 1));
                      }
                    }
                    break;
                  // A list without START gets its counter from its first item, which pushes 1;
                  // later items increment the top counter, giving "1. ", "2. " and so on.
                  case 6:
                    props.put("Wrapped", "Wrapped");
                    int itemNumber = 1;
                    if (listTypes.size() > listCounters.size()) {
                      ListHelper.add(listCounters, Integer.valueOf(itemNumber));
                    } else if (listCounters.size() > 0) {
                      itemNumber = (Integer)listCounters.get(listCounters.size() - 1);
                      ++itemNumber;
                      listCounters.set(listCounters.size() - 1, itemNumber);
                    }

                    // wrapped is set when a P has just ended the line, which stops the item from
                    // adding a second line break.
                    if (text.length() > 0 && !wrapped) {
                      text.append('\n');
                    }

                    // Items are indented four spaces per open counter, so an item in a list nested
                    // in one other list gets eight spaces.
                    for(int indent = 0; indent < listCounters.size(); ++indent) {
                      text.append("    ");
                    }

                    if (listTypes.size() > 0) {
                      String listType = (String)listTypes.get(listTypes.size() - 1);
                      if ("OL".equals(listType)) {
                        text.append(ConvertHelper.formatInt(itemNumber));
                        text.append(". ");
                        break;
                      }

                      if ("UL".equals(listType)) {
                        text.append('\u25cf');
                        text.append(" ");
                      }
                    }
                    break;
                  case 7:
                    formatted = true;
                    break;
                  case 8:
                  case 9:
                    reduceSpaces = true;
                    formatted = true;
                    break;
                  case 10:
                  case 11:
                  case 12:
                  case 13:
                  case 14:
                  case 15:
                    if (text.length() > 0 && text.charAt(text.length() - 1) != '\n') {
                      text.append('\n');
                    }
                    formatted = true;
                    break;
                  case 16:
                  case 17:
                  case 18:
                  case 19:
                  case 20:
                  case 21:
                  case 22:
                  case 23:
                  case 24:
                    formatted = true;
                    reduceSpaces = true;
                    break;
                  // A paragraph starts on a new line unless the text already ends with one or the
                  // paragraph comes right after "<li>", found by scanning back past whitespace
                  // from the tag's '<'. In that case the item's line is reused and no extra indent
                  // is wanted.
                  case 25:
                    if (text.length() != 0) {
                      if (text.charAt(text.length() - 1) != '\n') {
                        int tagStart = pos - 1;
                        while (tagStart > 0 && chars[tagStart] != '<') {
                          --tagStart;
                        }
                        int previous = findPreviousNonWhitespace(chars, tagStart);
                        if (previous > 2 && StringHelper.equalsIgnoreCase(new String(chars, previous - 3, 4), "<li>")) {
                          indentPending = false;
                        } else {
                          text.append('\n');
                          wrapped = true;
                        }
                      }
                      props.put("Wrapped", "Wrapped");
                    }
                    break;
                  // From here on, PRE keeps whitespace both through the flag and through the "pre"
                  // mode.
                  case 26:
                    if (text.length() > 0 && text.charAt(text.length() - 1) != '\n') {
                      text.append('\n');
                    }
                    preserveWhitespace = true;
                    whiteSpace = "pre";
                    break;
                  case 28:
                    if (text.length() > 0 && text.charAt(text.length() - 1) != '\n') {
                      props.put("Wrapped", "Wrapped");
                      text.append('\n');
                    }
                    break;
                  // A blockquote starts on a new line indented by four spaces and sets
                  // inBlockquote, which makes line breaks in its text keep a tab.
                  case 29:
                    if (text.length() > 0 && text.charAt(text.length() - 1) != '\n') {
                      text.append('\n');
                    }

                    if (pos + 1 < chars.length - 1 && (chars[pos + 1] != 'r' || chars[pos + 1] != '\n')) {
                      text.append("    ");
                    }
                    inBlockquote = true;
                    break;
                  case 30:
                    formatted = true;
                    break;
                  case 31:
                    reduceSpaces = true;
                    break;
                  // continue skips the flush, the space trimming and the style switch, so a BR
                  // only adds a line break.
                  case 32:
                    text.append('\n');
                    continue;
                  default:
                    break;
                  }

                  // wrapped survives only P, UL, OL and LI, so a line break just added by a P is
                  // not doubled by an item that follows.
                  if (!"P".equals(currentTag) && !"UL".equals(currentTag) && !"OL".equals(currentTag) && !"LI".equals(currentTag)) {
                    wrapped = false;
                  }

                  // For inline tags, a collapsed trailing space is removed only when a space
                  // follows the tag. For example, "a <b> c" first gives "a ", the space is removed
                  // at <b>, and the space after it adds one back, giving "a c".
                  if (reduceSpaces) {
                    if (text.length() > 0 && pos + 1 < chars.length && ignoreSpace && chars[pos + 1] == ' ') {
                      text.delete(text.length() - 1, text.length() - 1 + 1);
                    }
                  } else if (text.length() > 0 && ignoreSpace) {
                    text.delete(text.length() - 1, text.length() - 1 + 1);
                  }

                  ignoreSpace = false;
                  // Same blending as before a closing tag, applied to the text that ends at this
                  // opening tag.
                  if (runStart != text.length() && props.get("rgba") != null) {
                    style.setColor(blendColor(props.get("BACKGROUND-COLOR") == null ? Color.getDefault() : (Color)props.get("BACKGROUND-COLOR"), (int[])props.get("rgba")));
                  }

                  int[] runStartHolder = new int[]{runStart};
                  flushTextRun(runStartHolder, text.length(), workbook, runs, style, text);
                  runStart = runStartHolder[0];
                  switch(htmlTagNames.getIndex(currentTag)) {
                  // TD and SPAN start a child of the current style, so unset properties keep the
                  // outer formatting.
                  case 7:
                  case 9:
                    style = createChildFont(workbook, style, props, context);
                    applyElementStyles(workbook, style, attributes, declarations, props);
                    if (text.length() > 0) {
                      foundContent = true;
                    }
                    break;
                  case 8:
                    // With a context, FONT starts from null instead of the current style, so the
                    // new style does not copy the outer formatting.
                    style = createChildFont(workbook, context != null ? null : style, props, context);
                    applyElementStyles(workbook, style, attributes, declarations, props);
                    if (text.length() > 0) {
                      foundContent = true;
                    }
                    break;
                  // Heading sizes are set after the element styles, so a CSS font-size on a
                  // heading is replaced by the fixed size: 24, 18, 13.5, 12, 10 and 7.5 points for
                  // H1 to H6.
                  case 10:
                    style = createChildFont(workbook, style, props, context);
                    applyElementStyles(workbook, style, attributes, declarations, props);
                    style.setSize(24.0D);
                    break;
                  case 11:
                    style = createChildFont(workbook, style, props, context);
                    applyElementStyles(workbook, style, attributes, declarations, props);
                    style.setSize(18.0D);
                    break;
                  case 12:
                    style = createChildFont(workbook, style, props, context);
                    applyElementStyles(workbook, style, attributes, declarations, props);
                    style.setSize(13.5D);
                    break;
                  case 13:
                    style = createChildFont(workbook, style, props, context);
                    applyElementStyles(workbook, style, attributes, declarations, props);
                    style.setSize(12.0D);
                    break;
                  case 14:
                    style = createChildFont(workbook, style, props, context);
                    applyElementStyles(workbook, style, attributes, declarations, props);
                    style.setSize(10.0D);
                    break;
                  case 15:
                    style = createChildFont(workbook, style, props, context);
                    applyElementStyles(workbook, style, attributes, declarations, props);
                    style.setSize(7.5D);
                    break;
                  case 16:
                    // B sets bold on the current style without a child, and its closing tag clears
                    // bold on whatever style is current at that point.
                    style.setBold(true);
                    if (text.length() > 0) {
                      foundContent = true;
                    }
                    break;
                  case 17:
                    // STRONG edits the current style in place unless the tag has a STYLE attribute
                    // or the current style is baseStyle; otherwise it starts a bold child and
                    // applies the element's styles to it.
                    if (attributes.get("STYLE") == null && style != baseStyle) {
                      style.setBold(true);
                    } else {
                      style = createChildFont(workbook, style, props, context);
                      style.setBold(true);
                      applyElementStyles(workbook, style, attributes, declarations, props);
                    }

                    if (text.length() > 0) {
                      foundContent = true;
                    }
                    break;
                  case 18:
                  case 19:
                    style.setItalic(true);
                    if (text.length() > 0) {
                      foundContent = true;
                    }
                    break;
                  case 20:
                    style.setUnderline(1);
                    if (text.length() > 0) {
                      foundContent = true;
                    }
                    break;
                  case 21:
                  case 22:
                    style.setStrikeout(true);
                    if (text.length() > 0) {
                      foundContent = true;
                    }
                    break;
                  case 23:
                    style.setSuperscript(true);
                    if (text.length() > 0) {
                      foundContent = true;
                    }
                    break;
                  case 24:
                    style.setSubscript(true);
                    if (text.length() > 0) {
                      foundContent = true;
                    }
                    break;
                  case 25:
                    style = createChildFont(workbook, style, props, context);
                    applyElementStyles(workbook, style, attributes, declarations, props);
                    break;
                  case 30:
                    if (text.length() > 0 && text.charAt(text.length() - 1) != '\n') {
                      int previous = findPreviousNonWhitespace(chars, pos - 4);
                      if (previous <= 3 || !StringHelper.equalsIgnoreCase(new String(chars, previous - 3, 4), "<li>")) {
                        text.append('\n');
                      }
                    }

                    style = popFont(workbook, baseStyle, props);
                    applyElementStyles(workbook, style, attributes, declarations, props);
                    break;
                  case 31:
                    // A link's HREF is kept in props only when the A tag comes before any text.
                    if (text.length() == 0) {
                      props.put("HREF", attributes.get("HREF"));
                      break;
                    }

                    foundContent = true;
                    break;
                  default:
                    break;
                  }

                  boolean wasFormatted = formatted;
                  String lastTag = currentTag;
                }
              }
            } else {
              text.append(chars[pos]);
            }
          }
        } else if (chars[pos] == '&') {
          // Collects characters from '&' up to and including ';' into entity, so a terminated
          // entity is decoded as a whole.
          int firstDelimiter = 0;
          int entityStart = pos;
          StringBuilder entity = new StringBuilder();
          boolean terminated = false;

          while(pos < chars.length) {
            entity.append(chars[pos]);
            foundContent = true;
            if (chars[pos] == ';') {
              terminated = true;
              break;
            }

            // Entity names are capped near ten characters. Without a ';' within that span, only
            // the '&' is kept and scanning resumes right after it. For example, "&amp;" decodes,
            // while "& b" keeps '&'.
            if (entity.length() > 10) {
              break;
            }

            ++pos;
          }

          if (terminated) {
            // The collected text, including '&' and ';', goes to HtmlEntities to append its
            // decoded form.
            HtmlEntities.appendDecoded(text, entity);
          } else {
            // pos goes back to the '&', so it alone is kept and the loop's increment resumes just
            // after it.
            pos = entityStart;
            text.append(chars[pos]);
            foundContent = true;
          }
        } else if (chars[pos] != '\r' && chars[pos] != '\n' && chars[pos] != ' ') {
          int indentLevel = 0;
          if (listCounters.size() > 0 && indentPending && text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
            for(int indent = 0; indent <= listCounters.size(); ++indent) {
              text.append("    ");
            }

            indentPending = false;
          }

          text.append(chars[pos]);
          foundContent = true;
          ignoreSpace = false;
        } else {
          int start = 0;
          int firstPos = pos;
          // Both flags come from the current white-space mode, which tags may have changed through
          // the stack.
          boolean includeWhiteSpace = CssProperties.preservesSpaces(whiteSpace);
          boolean preserveNewLines = CssProperties.preservesNewLines(whiteSpace);
          // Outside pre, blockquote and space-keeping modes, a run of spaces, CR and LF becomes at
          // most one space. It is added only when content has come since the last opening tag, the
          // text does not end in a line break, and the preceding input character is not a space.
          // ignoreSpace marks it for removal by a following tag.
          if (!preserveWhitespace && !inBlockquote && !includeWhiteSpace) {
            for(++pos; pos < chars.length && (chars[pos] == '\r' || chars[pos] == '\n' || chars[pos] == ' '); ++pos) {
            }

            --pos;
            if ((text.length() <= 1 || text.charAt(text.length() - 1) != '\n') && foundContent && chars[firstPos - 1] != ' ') {
              text.append(' ');
              ignoreSpace = true;
            }
          } else {
            if (chars[pos] != '\r') {
              if (chars[pos] == '\n' && !preserveNewLines && "pre-line".equals(whiteSpace)) {
                text.append('\n');
              } else if (includeWhiteSpace || preserveWhitespace || inBlockquote) {
                text.append(chars[pos]);
              }

              foundContent = true;
            }

            for(++pos; pos < chars.length && (chars[pos] == '\r' || chars[pos] == '\n' || chars[pos] == ' '); ++pos) {
              if (chars[pos] != '\r') {
                if (includeWhiteSpace || preserveWhitespace || inBlockquote) {
                  text.append(chars[pos]);
                } else if (chars[pos] == '\n' && preserveNewLines) {
                  text.append('\n');
                }

                foundContent = true;
                // Inside a blockquote each copied line break is followed by a tab, so later lines
                // stay indented.
                if (chars[pos] == '\n' && inBlockquote) {
                  text.append('\t');
                }
              }
            }

            --pos;
          }
        }
      }

      // Flushes the text after the last tag, with the same blending of a pending colour as each
      // earlier flush.
      if (runStart != text.length() && props.get("rgba") != null) {
        style.setColor(blendColor(props.get("BACKGROUND-COLOR") == null ? Color.getDefault() : (Color)props.get("BACKGROUND-COLOR"), (int[])props.get("rgba")));
      }

      int[] runStartHolder = new int[]{runStart};
      flushTextRun(runStartHolder, text.length(), workbook, runs, style, text);
      runStart = runStartHolder[0];
      return StringBuilderHelper.asString(text);
    }
  }

  /**
   * Called after a closing P that did not end the line. Skips spaces, CR and LF after index, then
   * appends a line break unless a new paragraph follows, and returns the position for the caller's
   * loop to continue from. At the end of input it appends nothing and returns chars.length.
   */
  static int skipTrailingWhitespace(char[] chars, int index, StringBuilder builder) {
    int j = index + 1;

    while(j < chars.length) {
      switch (chars[j]) {
        case '\n':
        case '\r':
        case ' ':
          ++j;
          break;
        case '<':
          // a following <p> tag adds its own line break
          if (j + 2 < chars.length && (chars[j + 1] | 32) == 112 && (chars[j + 2] == '>' || chars[j + 2] == ' ')) {
            // Returns the position before '<' so the caller's increment lands on the next <p>,
            // which adds its own line break.
            return j - 1;
          }
        // Any other character, or a '<' that does not start a P tag, falls through: a line break
        // is added, and the returned position is the one before that character so the caller reads
        // it next.
        default:
          builder.append('\n');
          --j;
          return j;
        }
    }

    return j;
  }

  /**
   * Returns the index of the nearest non-whitespace character before index, or -1 when there is
   * none.
   */
  static int findPreviousNonWhitespace(char[] chars, int index) {
    for(int k = index - 1; k >= 0; --k) {
      if (!CharHelper.isWhitespace(chars[k])) {
        return k;
      }
    }

    return -1;
  }

  /**
   * Turns the text from start[0] up to end into a run with a copy of style's format, then moves
   * start[0] to end. The one-element array lets the caller's runStart advance. When start equals
   * end nothing is added, so empty runs never appear.
   */
  static void flushTextRun(int[] start, int end, Workbook workbook, ArrayList runs, TextStyle style, StringBuilder builder) {
    if (start[0] != end) {
      Object unused = null;
      TextContext context = style == null ? null : CastHelper.as(style.owner, TextContext.class);
      // A run owned by a context that starts at 0 or right after a line break is preceded by a
      // zero-length ListMarkerRange carrying the context's bullet value and the same font.
      if (context != null && (start[0] == 0 || start[0] <= end && builder.charAt(start[0] - 1) == '\n')) {
        TextRange marker = new ListMarkerRange(start[0], 0, workbook.getOwner(), null);
        ((ListMarkerRange)marker).setBulletValue(context.getBullet().getValue());
        if (style.isInherited()) {
          marker.getInheritedFont().copyInheritedFrom((InheritingTextStyle)style, null);
        } else {
          marker.getFont().copyFrom(style, null);
        }

        ListHelper.add(runs, marker);
      }

      TextRange range = new TextRange(start[0], end - start[0], workbook);
      if (style != null && style.isInherited()) {
        range.getInheritedFont().copyInheritedFrom((InheritingTextStyle)style, null);
      } else {
        range.getFont().copyFrom(style, null);
      }

      ListHelper.add(runs, range);
      start[0] = end;
    }
  }

  /**
   * Mixes the text colour into the background with alpha = rgba[3] / 10000, truncating each
   * channel. For example, (255, 0, 0) at alpha 5000 over white gives red 255, green 127 and blue
   * 127.
   */
  static Color blendColor(Color color, int[] rgba) {
    double alpha = (double)rgba[3] / 10000.0D;
    // A background whose ARGB value is 0 is replaced by the default colour before mixing.
    if (color.toArgb() == 0) {
      color = Color.getDefault();
    }

    return Color.fromRgb((int)(alpha * (double)rgba[0] + (double)(color.getR() & 255) * (1.0D - alpha)), (int)(alpha * (double)rgba[1] + (double)(color.getG() & 255) * (1.0D - alpha)), (int)(alpha * (double)rgba[2] + (double)(color.getB() & 255) * (1.0D - alpha)));
  }

  /**
   * Counts '<' as +1 and '>' as -1, and counts a '/' right after '<' or right before '>' as -1 as
   * well, never below zero. Input is rejected as soon as the count passes 1, so "<a<b>" fails,
   * while "a < b" passes with a count of 1 left open.
   */
  static boolean isBalancedTags(char[] chars) {
    int depth = 0;

    for(int i = 0; i < chars.length; ++i) {
      switch (chars[i]) {
      case '/':
        if ((i > 0 && chars[i - 1] == '<' || i + 1 < chars.length && chars[i + 1] == '>') && depth > 0) {
          --depth;
        }
        break;
      case '<':
        ++depth;
        break;
      case '>':
        if (depth > 0) {
          --depth;
        }
      }

      if (depth > 1) {
        return false;
      }
    }

    return depth >= 0;
  }

  /**
   * Replaces the paragraph's text and formatting with the parsed markup. New runs inherit from the
   * paragraph's first font, or from a fresh TextStyle when the paragraph is empty.
   */
  static void setHtmlText(TextContext context, Paragraph paragraph, String html) {
    InheritingTextStyle firstStyle = CastHelper.as(paragraph.getRange(0).formatting, InheritingTextStyle.class);
    // The first font is read before clear() runs, since clearing would lose it.
    TextStyle parentStyle = paragraph.isEmpty() ? new TextStyle(context.getWorkbook(), null, false) : paragraph.getFirstFont();
    paragraph.clear();
    Workbook workbook = context.getWorkbook();
    ArrayList runs = new ArrayList();
    HashMap props = new HashMap();
    String cleanedHtml = parseHtml(context, workbook, parentStyle, html.toCharArray(), runs, props);
    // When parseHtml rejects unbalanced markup, the raw string is used as plain text. No runs were
    // made in that case, so setText is used below.
    if (cleanedHtml == null) {
      cleanedHtml = html;
    }

    // No runs means the parsed text is empty, so only the text is set.
    if (runs.size() == 0) {
      paragraph.setText(cleanedHtml);
    } else {
      paragraph.clear();
      paragraph.text = cleanedHtml;
      TextRange first = (TextRange)runs.get(0);
      // When the first run reports type 1, its font and horizontal alignment are copied onto the
      // paragraph's range 0, which is cast to ListMarkerRange, and the run is dropped so it is not
      // added twice.
      if (first.getType() == 1) {
        ListMarkerRange marker = (ListMarkerRange)paragraph.getRange(0);
        marker.getFont().copyFrom(first.getFont(), null);
        marker.setHorizontalAlignment(first.getHorizontalAlignment());
        runs.remove(0);
      }

      // With a single run left, the base range shares that run's formatting object.
      if (runs.size() == 1) {
        paragraph.getBaseRange().formatting = ((TextRange)runs.get(0)).formatting;
      }

      // Each run is attached to this paragraph before it is added, in the order it was parsed.
      for(int i = 0; i < runs.size(); ++i) {
        TextRange run = (TextRange)runs.get(i);
        run.paragraph = paragraph;
        paragraph.addRange(run);
      }
    }

  }
}
