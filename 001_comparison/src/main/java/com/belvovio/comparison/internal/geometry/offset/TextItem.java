package com.belvovio.comparison.internal.geometry.offset;

import com.belvovio.comparison.internal.imaging.iges.entities.ControlPoint;
import com.belvovio.comparison.internal.imaging.iges.entities.RationalSurface;
import com.belvovio.comparison.internal.imaging.iges.entities.RuledSurface;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IDrawableProperties;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IIgesDrawable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.TextDrawable;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

/**
 * The Class TextItem.
 */
class TextItem implements ControlPoint {
  
  /** The end parameter. */
  private double angle;
  
  /** The position. */
  private HomogeneousPoint position;
  
  /** The height. */
  private double height;
  
  /** The text. */
  private String text;
  
  /** The start parameter. */
  private double width;
  
  /** The owning surface. */
  private RuledSurface owner;
  
  /**
   * Instantiates a new text item.
   *
   * @param owner the owner
   * @param text the text
   * @param position the position
   * @param height the height
   * @param width the width
   * @param angle the angle
   */
  public TextItem(RuledSurface owner, String text, HomogeneousPoint position, double height, double width, double angle) {
    this.text = text;
    this.position = position;
    this.height = height;
    this.width = width;
    this.angle = angle;
    this.owner = owner;
  }
  
  /* (non-Javadoc)
   * @see com.belvovio.comparison.internal.imaging.iges.entities.ControlPoint#getEndParameter()
   */
  @Override
  public final double getEndParameter() {
    // The angle is exposed as the end parameter and the width as the start parameter. ArcEntity
    // reads these as its radius and start.
    return this.angle;
  }
  
  /* (non-Javadoc)
   * @see com.belvovio.comparison.internal.imaging.iges.entities.ControlPoint#getStartParameter()
   */
  @Override
  public final double getStartParameter() {
    return this.width;
  }
  
  /* (non-Javadoc)
   * @see com.belvovio.comparison.internal.imaging.iges.entities.ControlPoint#createDrawables(com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IDrawableProperties)
   */
  @Override
  public final IIgesDrawable[] createDrawables(IDrawableProperties properties) {
    // The owner lookup happens at draw time. If the owner has a rational-surface child, that
    // child's point and weight replace this item's position and height; width and angle stay this
    // item's own.
    RationalSurface coordinateSystemOwner = this.owner.getPlanarSurface();
    HomogeneousPoint point = this.position;
    double scale = this.height;
    if (coordinateSystemOwner != null) {
      point = coordinateSystemOwner.getKnotVector();
      scale = coordinateSystemOwner.getRationalWeight();
    }
    return new IIgesDrawable[] { new TextDrawable(this.text, point, scale, this.width, this.angle, properties) };
  }
}
