/*
 * Holds the settings and content of a page header or footer: a margin created on first read, three
 * paragraph lists (general, first-page and even-page), a rectangle list, layout measurements and
 * an enabled flag. copyParagraphs joins a clone of the first or even list with the general list.
 * deepClone builds a new instance from the margin, the general and first lists, the offset and the
 * enabled flag.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.helpers.NameList;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IDeepCloneable;

import java.util.ArrayList;
import java.util.List;

public final class HeaderFooter implements IDeepCloneable {
  private MarginInfo margin;
  private Paragraphs paragraphs = new Paragraphs();
  private Paragraphs firstParagraphs = new Paragraphs();
  private Paragraphs evenParagraphs = new Paragraphs();
  private List<Rectangle> rectangles = new ArrayList<>();
  private double offset;
  private ParagraphLayouter layout;
  private boolean enabled;
  private double height;
  private double width;
  private double distance;
  private static final NameList names = new NameList("Margin");

  boolean isEnabled() {
    return enabled;
  }

  void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  double getDistance() {
    return this.distance;
  }

  void setDistance(double distance) {
    this.distance = distance;
  }

  double getOffset() {
    return offset;
  }

  void setOffset(double offset) {
    this.offset = offset;
  }

  double getHeight() {
    return height;
  }

  void setHeight(double height) {
    this.height = height;
  }

  Paragraphs getFirstParagraphs() {
    return firstParagraphs;
  }

  Paragraphs getEvenParagraphs() {
    return evenParagraphs;
  }

  void setEvenParagraphs(Paragraphs evenParagraphs) {
    this.evenParagraphs = evenParagraphs;
  }

  double getWidth() {
    return this.width;
  }

  void setWidth(double width) {
    this.width = width;
  }

  /**
   * Returns a deep clone of the even list when even is true, otherwise of the first list, followed
   * by the items of the general list. Those trailing items are appended as the same objects, not
   * cloned. For example, two even paragraphs and three general ones give a five-item list whose
   * last three are shared with this instance.
   */
  Paragraphs copyParagraphs(boolean even) {
    Paragraphs para = even ? TypeHelper.castTo(getEvenParagraphs().deepClone(), Paragraphs.class)
        : TypeHelper.castTo(getFirstParagraphs().deepClone(), Paragraphs.class);
    for (Object item : getParagraphs()) {
      para.add((BaseParagraph) item);
    }
    return para;
  }

  /**
   * Recreates an empty list if the field was set to null, so callers such as copyParagraphs and
   * deepClone can iterate without a null check.
   */
  public Paragraphs getParagraphs() {

    if (paragraphs == null) {
      paragraphs = new Paragraphs();
    }
    return paragraphs;
  }

  List<Rectangle> getRectangles() {
    return rectangles;
  }

  /**
   * Only left and right are set, to 90 each; the other sides keep whatever a new MarginInfo holds.
   */
  static MarginInfo createDefaultMargin() {
    MarginInfo margin = new MarginInfo();
    margin.setLeft(90.0);
    margin.setRight(90.0);
    return margin;
  }

  public MarginInfo getMargin() {
    if (margin == null) {
      margin = createDefaultMargin();
    }
    return margin;
  }

  public void setMargin(MarginInfo value) {
    margin = value;
  }

  ParagraphLayouter getLayout() {
    return layout;
  }

  void setLayout(ParagraphLayouter layout) {
    this.layout = layout;
  }

  @Override
  public Object deepClone() {
    HeaderFooter hf = new HeaderFooter();

    // Copies the margin only when one was set or read earlier; otherwise the clone creates its own
    // default on its first getMargin call.
    if (this.margin != null) {
      hf.setMargin(TypeHelper.castTo(margin.deepClone(), MarginInfo.class));
    }

    for (Object item : getParagraphs()) {
      BaseParagraph baseParagraph = (BaseParagraph) item;
      // Text fragments are cloned, while other paragraph types are added as the same instance, so
      // both objects share them; the first-page loop below does the same.
      if (baseParagraph instanceof TextFragment) {
        hf.getParagraphs().add(TypeHelper.castTo(TypeHelper.castTo(baseParagraph, TextFragment.class).deepClone(), TextFragment.class));
      } else {
        hf.getParagraphs().add(baseParagraph);
      }
    }

    for (Object item : firstParagraphs) {
      BaseParagraph baseParagraph = (BaseParagraph) item;
      if (TypeHelper.isInstanceOf(baseParagraph, TextFragment.class)) {
        hf.firstParagraphs
            .add(TypeHelper.castTo(TypeHelper.castTo(baseParagraph, TextFragment.class).deepClone(), TextFragment.class));
      } else {
        hf.firstParagraphs.add(baseParagraph);
      }
    }

    // Of the scalar fields only offset and enabled carry over; height, width, distance, layout,
    // rectangles and the even list keep their new-instance values.
    hf.setOffset(getOffset());
    hf.setEnabled(enabled);
    return hf;
  }
}
