/*
 * Turns the ShapeStyle held as the builder's hierarchy into a ParagraphStyle by copying each flag,
 * name, color, level and spacing value one by one. build just returns that result.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ShapeStyle;
import com.belvovio.comparison.internal.document.render.core.text.StringHelper;

class StyleExporter extends ModelBuilder
{
  public StyleExporter(Context context, ShapeStyle style) {
    super(context, style);
  }

  public ParagraphStyle buildStyleInfo() {
    ParagraphStyle style = new ParagraphStyle();
    style.setBold(((ShapeStyle)getHierarchy()).isEnabled());
    style.setItalic(((ShapeStyle)getHierarchy()).isLocked());
    style.setUnderline(((ShapeStyle)getHierarchy()).isHidden());
    style.setStrikeout(((ShapeStyle)getHierarchy()).isMirrored());
    style.setSuperscript(((ShapeStyle)getHierarchy()).isShadow());
    style.setSubscript(((ShapeStyle)getHierarchy()).isUnderline());
    style.setFontName(((ShapeStyle)getHierarchy()).getFontName());
    // A null weight gives font size 0 instead of being passed to toFontSize.
    if (((ShapeStyle)getHierarchy()).getWeight() != null) {
      style.setFontSize(StyleNode.toFontSize(((ShapeStyle)getHierarchy()).getWeight()));
    } else {
      style.setFontSize(0);
    }
    style.setFontColorValue(((ShapeStyle)getHierarchy()).getPrimaryColor());
    style.setBackgroundColorValue(((ShapeStyle)getHierarchy()).getSecondaryColor());
    style.setStyleId(((ShapeStyle)getHierarchy()).getStyleName());
    // The mask keeps only the low 8 bits, so the sort order stays in 0..255. A level of -1 becomes
    // 255, and 300 becomes 44.
    style.setSortOrder(((ShapeStyle)getHierarchy()).getLevel() & 0xFF);
    style.setLeftIndent(((ShapeStyle)getHierarchy()).getSpacing());
    style.setRightIndent(((ShapeStyle)getHierarchy()).getOffsetX());
    style.setFirstLineIndent(((ShapeStyle)getHierarchy()).getOffsetY());

    // Strip NUL characters from the font name.
    if (!StringHelper.isNullOrEmpty(style.getFontName())) {
      style.setFontName(StringHelper.replace(style.getFontName(), "\000", StringHelper.EMPTY));
    }
    return style;
  }

  @Override
  public Object build() {
    return buildStyleInfo();
  }
}
