/*
 * Turns HTML form nodes into form shapes, then turns those shapes into vector drawings.
 * createFormShape runs first: it picks a shape for a textarea, an input, a select or a button
 * element and copies its text, value, checked state, options and font into that shape. The public
 * draw methods run second: each takes one such shape and returns a ShapeGroup of filled
 * rectangles, outlines, circles, arrows and positioned text runs. All drawing goes through the
 * private add helpers, which build PathShape geometry and append it to the given group. The class
 * holds no state beyond its four color constants.
 */
package com.belvovio.comparison.internal.core.engine.html.imaging;

import com.belvovio.comparison.internal.html.OptionElement;
import com.belvovio.comparison.internal.html.HtmlSelectElement;
import com.belvovio.comparison.internal.html.HtmlElementName;
import com.belvovio.comparison.internal.html.TextAreaElementModel;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.system.Disposable;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.system.FloatFormatter;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.system.drawing.LayoutBounds;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.system.drawing.LayoutPoint;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.system.drawing.LayoutSize;
import com.belvovio.comparison.internal.core.engine.html.framework.shapes.CubicCurve;
import com.belvovio.comparison.internal.core.engine.html.framework.shapes.ButtonShape;
import com.belvovio.comparison.internal.core.engine.html.framework.shapes.PathShape;
import com.belvovio.comparison.internal.core.engine.html.framework.shapes.PathGeometry;
import com.belvovio.comparison.internal.core.engine.html.framework.shapes.ShapeGroup;
import com.belvovio.comparison.internal.core.engine.html.framework.shapes.TextRunShape;
import com.belvovio.comparison.internal.core.engine.html.framework.shapes.TextInputShape;
import com.belvovio.comparison.internal.core.engine.html.framework.shapes.CheckBoxShape;
import com.belvovio.comparison.internal.core.engine.html.framework.shapes.ListBoxShape;
import com.belvovio.comparison.internal.core.engine.html.framework.shapes.RadioButtonShape;
import com.belvovio.comparison.internal.core.engine.html.framework.shapes.ListOptionShape;
import com.belvovio.comparison.internal.core.engine.html.framework.shapes.ShapeNode;
import com.belvovio.comparison.internal.core.engine.html.framework.shapes.FormShape;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.h.f.colors.NamedColor;
import com.belvovio.comparison.internal.core.engine.html.framework.graphics.AlphaFill;
import com.belvovio.comparison.internal.core.engine.html.framework.graphics.SolidFill;
import com.belvovio.comparison.internal.core.engine.html.framework.graphics.AffineTransform;
import com.belvovio.comparison.internal.core.engine.html.framework.graphics.Paint;
import com.belvovio.comparison.internal.core.engine.html.framework.graphics.FontSettings;
import com.belvovio.comparison.internal.fonts.lookup.FontFace;
import com.belvovio.comparison.internal.registry3.ConverterRegistry;
import com.belvovio.comparison.internal.css.unit.CssPropertyKind;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.core.engine.html.dom.names.Tags;
import com.belvovio.comparison.internal.html.HtmlInputElement;
import com.belvovio.comparison.internal.html.HtmlElement;

import java.util.Iterator;

public class FormShapeFactory {
  /**
   * Colors shared by every draw method: FRAME_COLOR fills text fields, OUTLINE_COLOR fills check
   * boxes, radio circles and scrollbar tracks, and INK_COLOR and TEXT_COLOR stroke outlines, marks
   * and arrows.
   */
  private static final NamedColor FRAME_COLOR = NamedColor.FIELD;
  private static final NamedColor OUTLINE_COLOR = NamedColor.CONTROL;
  private static final NamedColor INK_COLOR = NamedColor.STROKE;
  private static final NamedColor TEXT_COLOR = NamedColor.TEXT;

  /**
   * Builds a closed rectangular path over the given bounds with no brush, so each caller sets the
   * paint it needs.
   */
  private static PathShape createRectPath(LayoutBounds bounds) {
    PathShape shape = new PathShape();
    PathGeometry geometry = new PathGeometry();
    geometry.addRect(bounds.toBounds());
    geometry.setClosed(true);
    shape.addGeometry(geometry);
    return shape;

  }

  /**
   * Adds a rectangle painted with an AlphaFill of INK_COLOR at 1.0, used as the border of a field
   * or button.
   */
  private static void addOutline(ShapeGroup group, LayoutBounds bounds) {
    PathShape shape = createRectPath(bounds.toBounds());
    shape.setBrush(new AlphaFill(INK_COLOR, 1.0f));
    group.add(shape);
  }

  /**
   * Adds a rectangle filled solidly with the given color; fills are added before outlines and text
   * so those draw on top.
   */
  private static void addFill(ShapeGroup group, LayoutBounds bounds, NamedColor ink) {
    PathShape shape = createRectPath(bounds.toBounds());
    shape.setBrush(new SolidFill(ink));
    group.add(shape);
  }

  /**
   * Draws a small triangle: (-1,-1), (5,-1) and (2,3), shifted by (x-2, y-2). For location (10,20)
   * with checked true, the corners land at (7,17), (13,17) and (10,21), so the apex has the larger
   * y. With checked false, y is mirrored and shifted down by 4, giving (7,23), (13,23) and
   * (10,19), so the apex has the smaller y. The scrollbar uses false for its top arrow and true
   * for its bottom arrow.
   */
  private static void addArrow(ShapeGroup group, LayoutPoint location, boolean checked, NamedColor ink) {
    PathShape shape = new PathShape();
    shape.setBrush(new SolidFill(ink));
    PathGeometry g = new PathGeometry();
    float tickSize = 5.0f;
    g.setPoints(new LayoutPoint[]
        {
            new LayoutPoint(-1, -1),
            new LayoutPoint(tickSize, -1),
            new LayoutPoint(tickSize - 3, 3)
        });
    g.setClosed(true);
    shape.addGeometry(g);

    // a negative vertical scale flips the triangle to point the other way
    float scaleY = 1;
    // The base offset is 2 so the 6-wide triangle sits centered on location.
    float translateY = location.getY() - 2;
    if (!checked) {
      scaleY = -scaleY;
      translateY += tickSize - 1;
    }

    shape.setTransform(new AffineTransform(1, 0, 0, scaleY, location.getX() - 2, translateY));

    group.add(shape);
  }

  /**
   * Draws an open three-point check mark scaled to the box size, then moves it to location. For
   * size 10 the points are (2,5), (4,8) and (8,2). The path is never closed, so the mark stays a
   * polyline.
   */
  private static void addTick(ShapeGroup root, LayoutPoint location, float size) {
    PathShape shape = new PathShape(new AlphaFill(TEXT_COLOR, size * 0.2f));
    PathGeometry g = new PathGeometry();
    g.setPoints(new LayoutPoint[]
        {
            new LayoutPoint(size * 0.2f, size * 0.5f),
            new LayoutPoint(size * 0.4f, size * 0.8f),
            new LayoutPoint(size * 0.8f, size * 0.2f)
        });
    shape.addGeometry(g);

    shape.setTransform(new AffineTransform(1, 0, 0, 1, location.getX(), location.getY()));

    root.add(shape);
  }

  /**
   * Enlarges the bounds passed in by 1 in each direction, changing that object itself, then
   * registers the rectangle through addBackground rather than add.
   */
  private static void addBackground(ShapeGroup group, LayoutBounds bounds) {
    bounds.inflate(1, 1);
    group.addBackground(createRectPath(bounds.toBounds()));
  }

  /**
   * Builds a circle centered at the origin from four cubic quarter arcs, moving from (0,r) to
   * (r,0), (0,-r), (-r,0) and back to (0,r). The transform then moves its center to (x,y). For
   * radius 6, each control point sits about 3.31 along the tangent. The brush argument is applied
   * after the geometry is built.
   */
  private static void addCircle(float x, float y, float radius, ShapeGroup root, Paint brush) {
    PathShape shape = new PathShape(new AlphaFill(INK_COLOR, 0.70f));
    shape.setTransform(new AffineTransform(1, 0, 0, 1, x, y));

    PathGeometry geometry = new PathGeometry();
    geometry.setClosed(true);
    shape.addGeometry(geometry);


    // control point factor for approximating a quarter circle with a cubic curve
    final float C_ANTHMEETIC_PATH_CONST1 = 0.55228f;

    geometry.addCurve(
        new CubicCurve(
            new LayoutPoint(0, radius),
            new LayoutPoint(radius * C_ANTHMEETIC_PATH_CONST1, radius),
            new LayoutPoint(radius, radius * C_ANTHMEETIC_PATH_CONST1),
            new LayoutPoint(radius, 0)));
    geometry.addCurve(
        new CubicCurve(
            new LayoutPoint(radius, 0),
            new LayoutPoint(radius, -radius * C_ANTHMEETIC_PATH_CONST1),
            new LayoutPoint(radius * C_ANTHMEETIC_PATH_CONST1, -radius),
            new LayoutPoint(0, -radius)));
    geometry.addCurve(
        new CubicCurve(
            new LayoutPoint(0, -radius),
            new LayoutPoint(-radius * C_ANTHMEETIC_PATH_CONST1, -radius),
            new LayoutPoint(-radius, -radius * C_ANTHMEETIC_PATH_CONST1),
            new LayoutPoint(-radius, 0)));
    geometry.addCurve(
        new CubicCurve(
            new LayoutPoint(-radius, 0),
            new LayoutPoint(-radius, radius * C_ANTHMEETIC_PATH_CONST1),
            new LayoutPoint(-radius * C_ANTHMEETIC_PATH_CONST1, radius),
            new LayoutPoint(0, radius)));
    shape.setBrush(brush);

    root.add(shape);
  }

  /**
   * Insets the field by 1.75 on the left and 3.5 in total width, fills it and adds the text, then
   * grows it by 0.5 for the outline and background. With no text, or empty text, only the fill,
   * outline and background are produced.
   */
  public static ShapeGroup drawTextInput(TextInputShape shape) {
    ShapeGroup root = new ShapeGroup();

    LayoutBounds bounds = shape.getBounds().toBounds();
    bounds.setX(bounds.getX() + 1.75f);
    bounds.setWidth(bounds.getWidth() - 3.5f);
    addFill(root, bounds.toBounds(), FRAME_COLOR);

    if (!StringUtils.isEmpty(shape.getText())) {
      if (shape.isMultiline()) {
        // Splits on carriage return, line feed and character 8233, so each piece becomes its own
        // run.
        String[] lines =
            StringUtils.split(shape.getText(), '\r', '\n', (char) 8233);
        float fontHeight = shape.getFontMetrics().getAscent() + shape.getFontMetrics().getDescent();
        float deltaY = shape.getLineHeight() > 0 ? shape.getLineHeight() : fontHeight + 1;
        int k = 0;

        for (String line : lines) {
          TextRunShape run =
              new TextRunShape(shape.getFontMetrics(), TEXT_COLOR, TEXT_COLOR, new LayoutPoint(0.0f, 0.0f), line,
                  bounds.getSize().copy(), 0.0f);
          run.setTransform(new AffineTransform(1, 0, 0, 1, bounds.getLocation().getX() + 1,
              bounds.getLocation().getY() + deltaY * (k + 1) - shape.getFontMetrics().getDescent()));
          k++;

          root.add(run);
        }
      } else {
        // A single line is centered vertically using the shape's own height. For height 20, ascent
        // 10 and descent 3, the baseline lands at top + 10 + 3.5 = top+13.5.
        TextRunShape run = new TextRunShape(shape.getFontMetrics(), TEXT_COLOR, TEXT_COLOR, new LayoutPoint(0.0f, 0.0f),
            shape.getText(), bounds.getSize().copy(), 0.0f);
        run.setTransform(new AffineTransform(1, 0, 0, 1, bounds.getLocation().getX() + 1,
            bounds.getLocation().getY() + shape.getDimensions().getHeight() / 2 +
                (shape.getFontMetrics().getAscent() - shape.getFontMetrics().getDescent()) / 2
        ));

        root.add(run);
      }
    }

    float hl = .5f;
    // This inflation changes bounds, so the outline and background enclose the fill by half a
    // unit. addBackground then grows its own argument by another 1.
    bounds.inflate(hl, hl);

    addOutline(root, bounds.toBounds());

    addBackground(root, bounds.toBounds());
    return root;
  }

  /**
   * Draws a square control.getSize() wide at the control's position, filled and then outlined. A
   * tick is added only when checked, and it is placed at the origin of getBounds() rather than
   * getPosition().
   */
  public static ShapeGroup drawCheckBox(CheckBoxShape control) {
    ShapeGroup root = new ShapeGroup();

    LayoutBounds bounds =
        new LayoutBounds(control.getPosition().copy(), new LayoutSize(control.getSize(), control.getSize()));

    addFill(root, bounds.toBounds(), OUTLINE_COLOR);

    addOutline(root, bounds.toBounds());

    if (control.isChecked()) {
      LayoutBounds box = control.getBounds().toBounds();
      addTick(root, new LayoutPoint(box.getX(), box.getY()), control.getSize());
    }

    return root;
  }

  /**
   * Chooses between two layouts. An open list, with every fitting option and a scrollbar, is drawn
   * when the select size is above 1, or when multiple is set with a size of 0 or 1. Otherwise a
   * closed dropdown shows one option and a single arrow.
   */
  public static ShapeGroup drawListBox(ListBoxShape shape) {
    LayoutBounds bounds = shape.getBounds().toBounds();
    // newbounds is one unit shorter than the list and serves as the test for whether an option
    // fits. upBounds is one unit larger on every side and encloses the scrollbar and the outer
    // background.
    LayoutBounds newbounds =
        new LayoutBounds(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight() - 1);
    LayoutBounds upBounds =
        new LayoutBounds(bounds.getX() - 1, bounds.getY() - 1, bounds.getWidth() + 2, bounds.getHeight() + 2);

    ShapeGroup root = new ShapeGroup();

    if (shape.getContent() != null) {
      root.add(shape.getContent());
      root.setTransform(new AffineTransform(1, 0, 0, 1, 0, 0));
    }

    if (shape.getOptions() != null) {
      if (shape.getSelectSize() > 1 || shape.getSelectSize() == 0 && shape.isMultiple() ||
          shape.getSelectSize() == 1 && shape.isMultiple()) {
        // Counts the leading options that fit inside newbounds, hidden ones included. The loop
        // stops at the first option that does not fit, and the count then sizes the scrollbar
        // slider.
        int passedCount = 0;

        for (int i = 0; i < shape.getOptions().size(); i++) {
          ListOptionShape option = shape.getOptions().get_Item(i);
          if (!newbounds.contains(option.getBounds().toBounds())) {
            break;
          }

          passedCount++;

          if (option.isVisible()) {
            ShapeGroup content = new ShapeGroup();
            root.add(content);
            content.add(option.getContent());
            addBackground(content, newbounds.toBounds());

            ElementList<TextRunShape> textRuns = new ElementList<TextRunShape>();
            collectTextRuns(option.getContent(), textRuns);

            // With multiple set, every selected option is highlighted; otherwise only the option
            // whose index equals getValue() is.
            if (option.isSelected() && textRuns.size() > 0) {
              if (shape.isMultiple() || !shape.isMultiple() && i == shape.getValue()) {
                TextRunShape firstRun = TypeUtils.tryCast(textRuns.get_Item(0), TextRunShape.class);
                if (firstRun != null) {
                  // highlight behind the selected option's text
                  float x = firstRun.getLocation().getX() + shape.getBounds().getX() - 1.5f;
                  // The highlight starts at the first text run, placed in list coordinates, 1.5 to
                  // its left and raised by the baseline offset so it covers the glyphs.
                  float y = firstRun.getLocation().getY() - firstRun.getMetrics().getBaselineOffset() + shape.getBounds().getY();
                  float width = option.getDimensions().getWidth();
                  // When the next option sits on another row, the highlight runs to the list's right
                  // edge instead of the option width.
                  if (i + 1 < shape.getOptions().size() &&
                      option.getPosition().getY() != shape.getOptions().get_Item(i + 1).getPosition().getY()) {
                    // For example, a run at x=15 in a list starting at 10 and 100 wide gives x =
                    // 23.5, so the width becomes 86.5.
                    width = shape.getBounds().getX() + shape.getBounds().getWidth() - x;
                  }
                  float height = option.getDimensions().getHeight();

                  PathShape background = new PathShape();
                  background.setBrush(new SolidFill(NamedColor.STROKE));
                  PathGeometry geometry = new PathGeometry();
                  geometry.addRect(new LayoutBounds(x, y, width, height));
                  background.addGeometry(geometry);
                  // Inserting at index 0 places the highlight before the option's existing shapes,
                  // behind its text.
                  option.getContent().insert(0, background);
                }
              }
            }

            new LayoutBounds(0, 0, option.getDimensions().getWidth(), option.getDimensions().getHeight());
          }
        }

        // With select size 1 and multiple set, the scrollbar shows the single-arrow form whatever
        // the fit count; otherwise passedCount decides between one arrow and the full up, slider
        // and down form.
        if (shape.getSelectSize() == 1 && shape.isMultiple()) {
          addScrollbar(root, upBounds.toBounds(), shape, 1);
        } else {
          addScrollbar(root, upBounds.toBounds(), shape, passedCount);
        }
      } else {
        if (shape.getOptions().size() > 0) {
          // A value of -1 means nothing is selected, so the first option is shown. A value outside
          // the option list would fail in get_Item.
          int selectedIndex = shape.getValue() == -1 ? 0 : shape.getValue();

          ShapeGroup selectedContent = shape.getOptions().get_Item(selectedIndex).getContent();
          if (selectedContent != null && selectedContent.getCount() > 0) {
            ElementList<TextRunShape> selectedRuns = new ElementList<TextRunShape>();
            collectTextRuns(selectedContent, selectedRuns);

            ShapeGroup backgroundContent = shape.getOptions().get_Item(0).getContent();
            ElementList<TextRunShape> backgroundRuns = new ElementList<TextRunShape>();
            collectTextRuns(backgroundContent, backgroundRuns);

            // show the selected option's text in place of the first option's text
            if (selectedRuns.size() != 0 && backgroundRuns.size() != 0) {
              // The first option's runs are emptied, and the selected option's runs are moved into
              // the group that holds the first run. This way the first option's frame shows the
              // selected text.
              ShapeGroup g = (ShapeGroup) backgroundRuns.get_Item(0).getShapes();

              Iterator iterator = backgroundRuns.getEnumerator();
              try {
                while (iterator.hasNext()) {
                  ((ShapeGroup) ((TextRunShape) iterator.next()).getShapes()).clear();
                }
              } finally {
                if (TypeUtils.is(iterator, Disposable.class)) {
                  ((Disposable) iterator).dispose();
                }
              }

              // Horizontal shift that lines up the selected option's first run with the first
              // option's first run.
              float x = -selectedRuns.get_Item(0).getLocation().getX() + backgroundRuns.get_Item(0).getLocation().getX();

              Iterator selectedIterator = selectedRuns.getEnumerator();
              try {
                while (selectedIterator.hasNext()) {
                  TextRunShape run = (TextRunShape) selectedIterator.next();
                  g.add(run);
                  // Centers the selected option's height in the list, then subtracts how far the
                  // first option sits below the list top. For list height 24, option height 16,
                  // run y 30, first option y 102 and list y 100, the result is 12 - 8 + 30 - 2 =
                  // 32.
                  float y = shape.getDimensions().getHeight() / 2 -
                      shape.getOptions().get_Item(selectedIndex).getDimensions().getHeight() / 2 +
                      run.getLocation().getY() - (shape.getOptions().get_Item(0).getPosition().getY() - shape.getPosition().getY());
                  run.setTransform(new AffineTransform(1, 0, 0, 1, run.getLocation().getX() + x, y));
                }
              } finally {
                if (TypeUtils.is(selectedIterator, Disposable.class)) {
                  ((Disposable) selectedIterator).dispose();
                }
              }
            }

            // Only the first option's content is drawn, and at this point it carries the selected
            // text.
            ListOptionShape firstOption = shape.getOptions().get_Item(0);

            ShapeGroup content = new ShapeGroup();
            root.add(content);
            content.add(firstOption.getContent());
            addBackground(content, newbounds.toBounds());
          }
        }

        // A dropdown always gets the single centered arrow, even when it has no options.
        addScrollbar(root, upBounds.toBounds(), shape, 1);
      }
    }

    // The outer background is added in both layouts, and also when the options are null.
    addBackground(root, upBounds.toBounds());

    return root;
  }

  /**
   * Walks the shape tree depth first and collects text runs in child order. It does not look
   * inside a run, and it skips nodes that are neither runs nor groups.
   */
  private static void collectTextRuns(ShapeNode node, ElementList<TextRunShape> list) {
    TextRunShape shape = TypeUtils.tryCast(node, TextRunShape.class);
    if (shape != null) {
      list.addItem(shape);
      return;
    }
    ShapeGroup group = TypeUtils.tryCast(node, ShapeGroup.class);
    if (group == null) {
      return;
    }

    for (int i = 0; i < group.getCount(); i++) {
      collectTextRuns(group.getChild(i), list);
    }
  }

  /**
   * Draws an outer circle of radius size/2 centered in the control. When checked, it adds an inner
   * dot of radius 0.428 times that. For size 14, the radius is 7 and the dot about 3.0.
   */
  public static ShapeGroup drawRadioButton(RadioButtonShape control) {
    float hover = 0.428f;
    ShapeGroup root = new ShapeGroup();

    float r = control.getSize() / 2;

    addCircle(control.getPosition().getX() + r, control.getPosition().getY() + r, r, root, new SolidFill(OUTLINE_COLOR));

    if (control.isChecked()) {
      addCircle(control.getPosition().getX() + r, control.getPosition().getY() + r, r * hover, root,
          new SolidFill(TEXT_COLOR));
    }
    return root;
  }

  /**
   * Draws only the button frame: an outline and a background half a unit outside the bounds. The
   * caption is not drawn here.
   */
  public static ShapeGroup drawButton(ButtonShape button) {
    ShapeGroup group = new ShapeGroup();

    LayoutBounds bounds = button.getBounds().toBounds();
    float hl = 0.5f;
    bounds.inflate(hl, hl);

    addOutline(group, bounds.toBounds());
    addBackground(group, bounds.toBounds());
    return group;
  }

  /**
   * The scrollbar is 13 wide at the right edge, with a 12-wide track inset 1 from the top and
   * bottom. Below two visible options, one arrow is drawn at the vertical center. Otherwise an up
   * arrow sits 5 below the top and a down arrow 5 above the bottom, with a slider between them
   * when some options are hidden.
   */
  private static void addScrollbar(ShapeGroup root, LayoutBounds backgroundBounds, ListBoxShape control,
                                   int visibleOptions) {
    float scrollbarWidth = 12 + 1;

    addFill(root, new LayoutBounds(backgroundBounds.getRight() - scrollbarWidth,
        backgroundBounds.getY() + 1, scrollbarWidth - 1, backgroundBounds.getHeight() - 2).toBounds(), OUTLINE_COLOR);
    if (visibleOptions < 2) {
      float yScroll = backgroundBounds.getY() + backgroundBounds.getHeight() / 2;
      float xScroll = backgroundBounds.getRight() - scrollbarWidth / 2.0f;

      addArrow(root, new LayoutPoint(xScroll, yScroll), true, TEXT_COLOR);
    } else {
      float j = 5;

      addArrow(root, new LayoutPoint(backgroundBounds.getRight() - scrollbarWidth / 2.0f, backgroundBounds.getTop() + j),
          false, INK_COLOR);

      if (visibleOptions != control.getOptions().size()) {
        // Reached only with two or more visible options, all counted from the same list, so the
        // option count is never zero here. For height 100 with 4 of 10 options visible, the view
        // height is 100 - 24 = 76 and the slider is 76 × 0.4 = 30.4.
        float scale = (float) visibleOptions / control.getOptions().size();
        float defaultHeight = 8 + 1;
        float viewHeight = (backgroundBounds.getHeight() - 4 * (j + 1));

        float sliderHeight = viewHeight * scale;
        // The slider is kept at least 9 tall, and it is skipped when that height would fill the
        // whole view.
        if (sliderHeight < defaultHeight) {
          sliderHeight = defaultHeight;
        }

        if (sliderHeight < viewHeight) {
          addFill(root, new LayoutBounds(backgroundBounds.getRight() - scrollbarWidth + 2.3f,
              backgroundBounds.getTop() + 2 * (j + 1), defaultHeight, sliderHeight).toBounds(), INK_COLOR);
        }

        // When some options are hidden, the down arrow uses TEXT_COLOR; when all are visible, both
        // arrows use INK_COLOR.
        addArrow(root, new LayoutPoint(backgroundBounds.getRight() - scrollbarWidth / 2.0f,
            backgroundBounds.getBottom() - j), true, TEXT_COLOR);
      } else {
        addArrow(root, new LayoutPoint(backgroundBounds.getRight() - scrollbarWidth / 2.0f,
            backgroundBounds.getBottom() - j), true, INK_COLOR);
      }
    }
  }

  /**
   * Tries the node types in a fixed order: textarea, input, select, then an element whose tag
   * matches BUTTON. Null is returned for any other node. An input whose converted kind is not in
   * the listed values falls through to the select and button checks.
   */
  public static FormShape createFormShape(Node2 node, LayoutBounds relativeBounds, GraphicsState graphicsState) {
    TextAreaElementModel textArea = TypeUtils.tryCast(node, TextAreaElementModel.class);
    if (textArea != null) {
      return createTextInput(textArea, relativeBounds.toBounds(), graphicsState);
    }

    HtmlInputElement input = TypeUtils.tryCast(node, HtmlInputElement.class);
    if (input != null) {
      // The input's type is converted to a CssPropertyKind, and its numeric value chooses a text
      // field, check box, radio button or button.
      switch (((CssPropertyKind) ConverterRegistry.getHandler(CssPropertyKind.class).convert(input.getType())).getValue()) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 11:
        case 12:
        case 13:
          return createTextInput(input, relativeBounds.toBounds(), graphicsState);

        case 16:
          return createCheckBox(input, relativeBounds.toBounds());

        case 17:
          return createRadioButton(input, relativeBounds.toBounds());

        case 19:
        case 21:
        case 22:
          return createButton(input, relativeBounds.toBounds(), graphicsState);

        default:
          break;
      }
    }

    HtmlSelectElement select = TypeUtils.tryCast(node, HtmlSelectElement.class);
    if (select != null) {
      return createListBox(select, relativeBounds.toBounds(), graphicsState);
    }

    HtmlElement afterDownButton = TypeUtils.tryCast(node, HtmlElement.class);
    if (afterDownButton != null && HtmlElementName.fromName(afterDownButton.getTagName()).matches(Tags.BUTTON)) {
      return createButton(afterDownButton, relativeBounds.toBounds(), graphicsState);
    }

    return null;
  }

  /**
   * Applies the same 1.75 left inset and 3.5 width reduction as drawTextInput. The font is set
   * only when the graphics state has one. Only a textarea is marked multiline.
   */
  private static TextInputShape createTextInput(HtmlElement input, LayoutBounds bounds, GraphicsState graphicsState) {
    LayoutPoint location = new LayoutPoint(bounds.getLocation().getX() + 1.75f, bounds.getLocation().getY());
    LayoutSize size = new LayoutSize(bounds.getSize().getWidth() - 3.5f, bounds.getSize().getHeight());

    TextInputShape shape = new TextInputShape(location.copy(), input.getText(), size.copy(), false);

    if (graphicsState.getFont() != null) {
      shape.setFont(new FontSettings(graphicsState.getFontSize(), graphicsState.getFontStyle(), (FontFace) graphicsState.getFont()));
    }

    HtmlInputElement htmlInput = TypeUtils.tryCast(input, HtmlInputElement.class);
    if (htmlInput != null) {
      shape.setValue(htmlInput.getValue());
    } else {
      TextAreaElementModel textArea = TypeUtils.tryCast(input, TextAreaElementModel.class);
      if (textArea != null) {
        shape.setValue(textArea.getValue());
        shape.setMultiline(true);
      }
    }

    return shape;
  }

  /**
   * Carries over the label text, checked state and value. The size is built from the width and
   * height by FloatFormatter.toSize.
   */
  private static CheckBoxShape createCheckBox(HtmlInputElement input, LayoutBounds bounds) {
    CheckBoxShape shape =
        new CheckBoxShape(bounds.getLocation().copy(), input.getText(), FloatFormatter.toSize(bounds.getWidth(), bounds.getHeight()));
    if (input.getChecked()) {
      shape.setChecked(true);
    }

    shape.setControlValue(input.getValue());
    return shape;
  }

  /**
   * An input button's value replaces the caption. A button element keeps its text.
   */
  private static ButtonShape createButton(HtmlElement button, LayoutBounds bounds, GraphicsState graphicsState) {
    ButtonShape buttonShape = new ButtonShape(bounds.getLocation().copy(), button.getText(), bounds.getSize().copy());

    if (graphicsState.getFont() != null) {
      buttonShape.setFont(new FontSettings(graphicsState.getFontSize(), graphicsState.getFontStyle(), (FontFace) graphicsState.getFont()));
    }

    HtmlInputElement inputButton = TypeUtils.tryCast(button, HtmlInputElement.class);
    if (inputButton != null) {
      buttonShape.setCaption(inputButton.getValue());
    }

    return buttonShape;
  }

  /**
   * Uses the input's name where the check box uses its text. Checked state and value are copied
   * the same way.
   */
  private static RadioButtonShape createRadioButton(HtmlInputElement input, LayoutBounds bounds) {
    RadioButtonShape shape =
        new RadioButtonShape(bounds.getLocation().copy(), input.getName(), FloatFormatter.toSize(bounds.getWidth(), bounds.getHeight()));
    if (input.getChecked())
      shape.setChecked(true);
    shape.setControlValue(input.getValue());

    return shape;
  }

  /**
   * The starting value of -1 marks no selection while the options are read.
   */
  private static ListBoxShape createListBox(HtmlSelectElement select, LayoutBounds bounds, GraphicsState graphicsState) {
    LayoutPoint point = new LayoutPoint(bounds.getLocation().getX(), bounds.getLocation().getY());
    ListBoxShape shape = new ListBoxShape(point.copy(), select.getText(), new ElementList<String>(), 0);

    if (graphicsState.getFont() != null) {
      shape.setFont(new FontSettings(graphicsState.getFontSize(), graphicsState.getFontStyle(), (FontFace) graphicsState.getFont()));
    }

    shape.setDimensions(bounds.getSize().copy());
    shape.setValue(-1);

    Iterator iterator = select.getOptionElements().getEnumerator();
    try {
      while (iterator.hasNext()) {
        OptionElement optionElement = (OptionElement) iterator.next();
        // The index of this option is the current count of texts. A later selected option
        // overwrites an earlier one, so for options A, B (selected) and C (selected) the value
        // ends as 2.
        if (optionElement.isSelected()) {
          shape.setValue(shape.getOptionTexts().size());
        }

        // node type 3 is a text node
        if (optionElement.getFirstChild() != null && optionElement.getFirstChild().getNodeType() == 3) {
          String value = optionElement.getFirstChild().getNodeValue();
          if (value == null) {
            value = StringUtils.EMPTY_TEXT;
          }
          shape.getOptionTexts().addItem(StringUtils.normalizeText(value));
        } else {
          // Options without a leading text node still add an empty entry, so indexes stay aligned
          // with the option elements.
          shape.getOptionTexts().addItem(StringUtils.EMPTY_TEXT);
        }
      }
    } finally {
      if (TypeUtils.is(iterator, Disposable.class)) {
        ((Disposable) iterator).dispose();
      }
    }

    // When nothing is selected the first option becomes the value; an empty select keeps -1.
    if (shape.getValue() == -1 && shape.getOptionTexts().size() > 0) {
      shape.setValue(0);
    }
    return shape;
  }
}
