/*
 * Renders a text node as one LayoutItem per line in the DocumentStyles output. render splits the
 * text on line feeds and strips carriage returns; a single line that is too wide is word-wrapped
 * by splitLines, which sizes each line with a binary search over measured prefixes in measureFit.
 * Every line goes through renderLine, which fits it to the box, places it by line index and line
 * count, and applies the brush and transform. One TextMeasurer serves the whole call and is
 * disposed at the end.
 */
package com.belvovio.comparison.internal.render.nodes;

import com.belvovio.comparison.internal.collections.generic.ItemList;
import com.belvovio.comparison.internal.render.context.RenderContext;
import com.belvovio.comparison.internal.render.convert.RenderConverter;
import com.belvovio.comparison.internal.render.drawing.Font2;
import com.belvovio.comparison.internal.render.drawing.PointF;
import com.belvovio.comparison.internal.render.drawing.RectangleF;
import com.belvovio.comparison.internal.render.drawing.SizeF;
import com.belvovio.comparison.internal.render.drawing.TextFormat;
import com.belvovio.comparison.internal.render.elements.DocumentStyles;
import com.belvovio.comparison.internal.render.elements.LayoutItem;
import com.belvovio.comparison.internal.render.fonts.FontCache;
import com.belvovio.comparison.internal.render.handlers.RenderBinder;
import com.belvovio.comparison.internal.render.handlers.TextNodeRenderer;
import com.belvovio.comparison.internal.render.layout.TextFitter;
import com.belvovio.comparison.internal.render.measure.TextMeasurer;
import com.belvovio.comparison.internal.render.model.RectangleKind;
import com.belvovio.comparison.internal.render.paint.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.render.paint.Paint;
import com.belvovio.comparison.internal.render.text.ResolvedFont;
import com.belvovio.comparison.internal.render.text.TextDefaults;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class TextNodeHandler extends TextNodeRenderer {

  private final RenderBinder binder;


  public TextNodeHandler() {
    this.binder = new TextRecordData(this);
  }


  @Override
  public RenderBinder getBinder() {
    return this.binder;
  }


  /**
   * Non-empty text in a box of positive width goes through TextFitter first; computeOrigin then
   * uses lineIndex and totalLines, so lines of one block share the rectangle and format but get
   * separate origins.
   */
  private void renderLine(String text, RectangleF _rect, RenderContext _context,
      final TextMeasurer _measurer, final ResolvedFont _style, final TextFormat _format,
      int lineIndex,
      int totalLines) {

    Paint _range = RenderConverter.convertBrush(_context.getBrush());

    HeaderOnlyRecordData _data = new HeaderOnlyRecordData(TextDefaults.DEFAULT_STYLE);

    if (!StringUtil.isNullOrEmpty(text) && _rect.getWidth() > 0) {
      text =
          TextFitter.fit(_measurer, text, _style, _rect.copy());
    }

    // Получаем координаты для текущей строки
    PointF topLeft =
        LayoutItem.computeOrigin(text, _style, _rect.copy(), _format, lineIndex, totalLines)
            .copy();

    LayoutItem _stroke = new LayoutItem(
        _style, _range, _data, topLeft.copy(), text,
        SizeF.EMPTY.copy(), 0);

    _stroke.setTransform(RenderConverter.convertTransform(_context.getTransform()));
    ((DocumentStyles) _context.getOutput())
        .add(_stroke);
  }


  private void renderLine(String text, RectangleF _rect, RenderContext _context,
      final TextMeasurer _measurer, final ResolvedFont _style, final TextFormat _format)

  {
    renderLine(text, _rect.copy(), _context, _measurer, _style, _format, 0, 1);
  }


  @Override
  protected void render(final RectangleKind _string, RectangleF _rect,
      final Font2 _font,
      final TextFormat _format, final RenderContext _context) {
    ResolvedFont _style =
        FontCache.getInstance().getFont(_font.getFamily(), _font.getSize(), _font.getStyle());
    String[] lines =
        StringUtil
            .split(_string.getText(),
                '\n');


    for (int i = 0; i < lines.length; i++) {
      lines[i] = StringUtil.replace(lines[i], "\r", "");
    }

    // An empty last entry, as from text ending in a line feed, is dropped, so "a\nb\n" renders two
    // lines; a lone empty line is kept so there is always a line to render.
    if (lines.length > 1 && StringUtil.isNullOrEmpty(lines[lines.length - 1])) {
      String[] newLines = new String[lines.length - 1];
      for (int i = 0; i < lines.length - 1; i++) {
        newLines[i] = lines[i];
      }
      lines = newLines;
    }

    TextMeasurer _measurer =
        new TextMeasurer(_format);
    try {
      // Explicit lines are rendered as given, untrimmed and never wrapped.
      if (lines.length > 1) {
        for (int i = 0; i < lines.length; i++) {
          renderLine(lines[i], _rect.copy(), _context, _measurer, _style, _format, i,
              lines.length);
        }
      } else {
        String singleLine =
            StringUtil.trim(lines[0]);
        SizeF _measureLine = _measurer.measure(singleLine, _style).copy();
        boolean needsWrapping =
            _measureLine.getWidth() > _rect.getWidth();
        boolean fitsHeight =
            _measureLine.getHeight() * 2 <= _rect.getHeight();

        if (needsWrapping && fitsHeight) {
          ItemList<String> wrappedLines =
              splitLines(singleLine, _measurer, _style,
                  _rect.getWidth());
          for (int i = 0; i < wrappedLines.size(); i++) {
            renderLine(wrappedLines.get_Item(i), _rect.copy(), _context, _measurer,
                _style, _format, i, wrappedLines.size());
          }
        } else {
          renderLine(singleLine, _rect.copy(), _context, _measurer, _style,
              _format);
        }
      }
    } finally {
      if (_measurer != null) {
        _measurer.dispose();
      }
    }
  }


  /**
   * Empty input yields one empty line. Each pass takes the longest fitting prefix, at least one
   * character even if that overflows, and moves the cut back to the last space when it falls
   * mid-word; with no such space the word is split. A following CR, LF or CRLF is consumed once,
   * then leading spaces and tabs are skipped.
   */
  private static ItemList<String> splitLines(String text, final TextMeasurer _measurer,
      final ResolvedFont _style, float maxWidth) {
    if (StringUtil.isNullOrEmpty(
        text)) {
      ItemList<String> empty = new ItemList<>();
      empty.addItem(StringUtil.EMPTY);
      return empty;
    }

    ItemList<String> result =
        new ItemList<>();
    int index = 0, length = text.length();

    while (index < length) {
      if (text.charAt(index) == '\n') {
        result.addItem(StringUtil.EMPTY);
        index++;
        continue;
      }

      int charsFit = measureFit(text, index, length - index, _measurer,
          _style, maxWidth);
      if (charsFit <= 0)
        charsFit = 1;

      // Break at an embedded newline, otherwise at the last space that still fits.
      int breakIndex = index + charsFit;
      int newlineIndex = StringUtil.indexOf(text, '\n', index, charsFit);

      if (newlineIndex >= 0) {
        breakIndex = newlineIndex;
      } else if (index + charsFit < length) {
        // Example: in "hello world" with 8 characters fitting, index 8 is 'r' and the last space
        // is at 5, so the line is "hello" and the space after it is skipped.
        if (text.charAt(index + charsFit) != ' ') {
          int lastSpaceIndex = StringUtil.lastIndexOf(text, ' ',
              index + charsFit - 1, charsFit);
          if (lastSpaceIndex >= index) {
            breakIndex = lastSpaceIndex;
          }
        }
      } else {
        breakIndex = length;
      }

      int count = breakIndex - index;
      // A zero count happens when the only space found is at the start of the segment; one
      // character is skipped so the loop still advances.
      if (count == 0) {
        index++;
        continue;
      }
      result.addItem(StringUtil.substring(text, index, count));
      index += count;

      if (index < length && text.charAt(index) == '\r') {
        index++;
        if (index < length && text.charAt(index) == '\n') {
          index++;
        }
        continue;
      }

      if (index < length && text.charAt(index) == '\n') {
        index++;
        continue;
      }

      while (index < length && (text.charAt(index) == ' ' ||
          text.charAt(index) == '\t')) {
        index++;
      }
    }
    return result;
  }


  // Binary search for the longest prefix starting at start whose measured width fits maxWidth.
  private static int measureFit(String text, int start, int totalLength,
      final TextMeasurer _measurer, final ResolvedFont _style,
      float maxWidth) {
    // Returns 0 for empty text, a start past the end or no characters to test; splitLines then
    // raises that to 1.
    if (StringUtil.isNullOrEmpty(text) || start >= text.length() || totalLength <= 0) {
      return 0;
    }

    int low = 0;
    int high = totalLength;

    while (low < high) {
      // Rounding mid up keeps the loop finite: with low = high - 1, mid equals high, so each step
      // moves low or high. Example: 10 characters of which 6 fit: mid 5 fits, 8 fails (high 7), 6
      // fits, 7 fails (high 6), result 6.
      int mid = (low + high + 1) / 2;
      String chunk =
          StringUtil.substring(text, start, mid);
      SizeF size = _measurer.measure(chunk, _style);
      if (size.getWidth() <= maxWidth) {
        low = mid;
      } else {
        high = mid - 1;
      }
    }

    return low;
  }
}
