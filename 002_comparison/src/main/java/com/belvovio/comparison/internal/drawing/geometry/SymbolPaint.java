package com.belvovio.comparison.internal.drawing.geometry;

import com.belvovio.comparison.internal.shaded.platform.system.base.common.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.BaseRenderer;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Bitmap;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Pen;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Painter;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SolidBrush;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Anchor;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.IntPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;

import java.awt.Paint;
import java.awt.RenderingHints;

/**
 * Paints one of 53 hatch symbols (codes 0..52) as a small tile, using a foreground and a
 * background colour.
 */
public final class SymbolPaint extends Painter {
  // ===== fields =====
  private final int code;
  private final StrokeFactory fillPaint = new StrokeFactory();
  private final StrokeFactory strokePaint = new StrokeFactory();
    
  /**
   * Constructor.
   * 
   * @param code Symbol code, an index into the size table.
   * @param foreColor Color of the hatch building blocks.
   * @param backColor Background color of the hatch.
   */
  public SymbolPaint(int code, 
    StrokeFactory foreColor, 
    StrokeFactory backColor) {
		  // The foreground colour is copied into fillPaint and the background into strokePaint, so
		  // "stroke" here means background. Every draw method clears the tile with
		  // getStrokePaint() and draws marks with getFillPaint(), except codes 13, 14 to 17 and
		  // 46, which swap them. A null colour throws NullPointerException at copyTo.
		  this.code = code;
		  foreColor.copyTo(fillPaint);
		  backColor.copyTo(strokePaint);
  }

  /**
   * Gets the stroke paint.
   * 
   * @return The stroke paint.
   */
  public StrokeFactory getStrokePaint() {
		  // This is the background colour, returned as the stored instance, so changes to it
		  // affect this paint.
		  return strokePaint;
  }

  /**
   * Gets the fill paint.
   * 
   * @return The fill paint.
   */
  public StrokeFactory getFillPaint() {
		  return fillPaint;
  }

  /**
   * Gets the code identifying the symbol.
   * 
   * @return The code identifying the symbol.
   */
  public int getCode() {
		  return code;
  }

  /**
   * Creates a deep copy of this object that clones all sub-objects.
   * 
   * @return Deep copy of this object.
   */
  @Override
  public Object deepClone() {
		  // The argument order keeps the colour roles. The constructor then copies into this
		  // clone's own StrokeFactory fields.
		  return new SymbolPaint(code, fillPaint.deepCopy(), strokePaint.deepCopy());
  }

  /**
   * Gets the paint object which can be used to paint the area.
   * 
   * @return Paint object.
   */
  @Override
  public Paint getPaint() {
	  // Only the foreground colour is returned, not the rendered tile.
	  return fillPaint.toPaint();
  }

  // ===== Canvas helpers =====

  /**
   * Creates a renderer on the given image and sets its antialiasing.
   */
  private static BaseRenderer createCanvas(
      Bitmap image, int type, boolean antialias) {
	  BaseRenderer renderer = 
		  BaseRenderer.fromImage(image);
	  // Antialiasing is turned on only for codes 2, 3 and 5. All other symbols are drawn with hard
	  // pixel edges.
	  if (!antialias) {
		  renderer.getNativeGraphics().setRenderingHint(
			  RenderingHints.KEY_ANTIALIASING, 
			  RenderingHints.VALUE_ANTIALIAS_OFF);
	  } else {
		  renderer.getNativeGraphics().setRenderingHint(
			  RenderingHints.KEY_ANTIALIASING, 
			  RenderingHints.VALUE_ANTIALIAS_ON);
	  }
	  return renderer;
  }

  /**
   * Lookup table of [width, height, strokeWidth] per symbol code.
   */
  static final double[][] SYMBOL_SIZES = new double[][] {
		  {8.0, 8.0, 1.0},
		  {8.0, 8.0, 1.0},
		  {8.0, 8.0, 1.0},
		  {8.0, 8.0, 1.0},
		  {8.0, 8.0, 1.0},
		  {8.0, 8.0, 1.0},
		  {8.0, 8.0, 1.0},
		  {8.0, 4.0, 1.0},
		  {4.0, 4.0, 1.0},
		  {4.0, 2.0, 1.0},
		  {4.0, 4.0, 1.0},
		  {8.0, 8.0, 1.0},
		  {2.0, 2.0, 1.0},
		  {4.0, 4.0, 1.0},
		  {4.0, 2.0, 1.0},
		  {4.0, 4.0, 1.0},
		  {8.0, 4.0, 1.0},
		  {8.0, 8.0, 1.0},
		  {4.0, 4.0, 1.0},
		  {4.0, 4.0, 1.0},
		  {4.0, 4.0, 1.0},
		  {4.0, 4.0, 1.0},
		  {8.0, 8.0, 2.0},
		  {8.0, 8.0, 2.0},
		  {4.8999999999999995, 4.8999999999999995, 1.0},
		  {4.8999999999999995, 4.8999999999999995, 1.0},
		  {2.0, 2.0, 1.0},
		  {2.0, 2.0, 1.0},
		  {4.2, 4.2, 2.0},
		  {4.2, 4.2, 2.0},
		  {4.0, 8.0, 1.0},
		  {4.0, 8.0, 1.0},
		  {8.0, 8.0, 1.0},
		  {8.0, 8.0, 1.0},
		  {8.0, 8.0, 1.0},
		  {8.0, 8.0, 1.0},
		  {8.0, 4.0, 1.0},
		  {8.0, 4.5, 1.0},
		  {8.0, 8.0, 1.0},
		  {8.0, 8.0, 1.0},
		  {8.0, 8.0, 1.0},
		  {8.0, 8.0, 1.0},
		  {8.0, 8.0, 1.0},
		  {8.0, 8.0, 1.0},
		  {8.0, 8.0, 1.0},
		  {8.0, 8.0, 1.0},
		  {4.0, 4.0, 1.0},
		  {8.0, 8.0, 1.0},
		  {4.2, 4.2, 1.0},
		  {4.0, 4.0, 1.0},
		  {8.0, 8.0, 1.0},
		  {8.0, 8.0, 1.0},
		  {8.0, 8.0, 1.0}
  };

  /**
   * Fills the tile, one pixel past each edge, with the given color.
   */
  private static void paintTile(
         BaseRenderer gR,
		 StrokeFactory paint, 
		 int w, int h) {
	  // Example for an 8x8 tile: the rectangle starts at (-1,-1) and is 9x9, so it ends at 8 and
	  // covers every pixel from 0 to 7.
	  gR.fillRectangle(new SolidBrush(paint),
        -1, -1, w + 1, h + 1);
  }

  /**
   * Gets the width for the given symbol from the lookup table.
   * 
   * @param ph The symbol paint to get the size for.
   * @return The size.
   */
  private static float getSize(SymbolPaint ph) {
	  // The code indexes SYMBOL_SIZES directly, so it must lie in 0..52. Any other value throws
	  // ArrayIndexOutOfBoundsException here, before any bitmap is drawn.
	  return (float) SYMBOL_SIZES[ph.getCode()][0];
  }

  /**
   * Gets the height for rectangular symbols.
   * 
   * @param ph The symbol paint to get the height for.
   * @return The height.
   */
  private static float getHeight(SymbolPaint ph) {
	  return (float) SYMBOL_SIZES[ph.getCode()][1];
  }

  /**
   * Gets the stroke width for line-based symbols.
   * 
   * @param ph The symbol paint to get the stroke width for.
   * @return The stroke width.
   */
  private static float getStrokeWidth(SymbolPaint ph) {
	  return (float) SYMBOL_SIZES[ph.getCode()][2];
  }

  /**
   * Draws a horizontal line along the top of the tile.
   * Symbols: 0, 25, 27, 29
   * 
   * @param bmap Bitmap to draw into.
   * @param ph The symbol paint used for drawing.
   * @return True when successful.
   */
  private static boolean drawBorderBox(Bitmap bmap, SymbolPaint ph) {
	float w = getSize(ph);
	float smth = getStrokeWidth(ph);
	BaseRenderer gR = createCanvas(bmap, 1, false);
	if (gR == null) {
		return false;
	}
	paintTile(gR, ph.getStrokePaint(), (int)w, (int)w);
	// The line sits at y = stroke - 1: row 0 for stroke 1, and y = 1 for code 29, whose stroke is
	// 2.
	gR.drawLine(
            new Pen(ph.getFillPaint(), (float)smth),
            0F, smth - 1, w, smth - 1);
	gR.dispose();
	return true;
  }

  /**
   * Draws a vertical line along the left of the tile.
   * Symbols: 1, 24, 26, 28
   * 
   * @param bmap Bitmap to draw into.
   * @param ph The handle used for drawing.
   * @return True when successful.
   */
  private static boolean drawOffsetBox(Bitmap bmap, SymbolPaint ph) {
	float w = getSize(ph);
	float smth = getStrokeWidth(ph);
	BaseRenderer gR = createCanvas(bmap, 1, false);
	if (gR == null) {
		return false;
	}
	paintTile(gR, ph.getStrokePaint(), (int)w, (int)w);
	// Code 26 (2x2) puts the line at x = 1. The others use x = stroke - 1: 0 for stroke 1, and 1
	// for code 28.
	if (ph.getCode() == 26) {
		gR.drawLine(
                new Pen(ph.getFillPaint(), (float)smth),
                smth - 0f, 0f, smth - 0f, w + 0f);
	} else {
		gR.drawLine(
                new Pen(ph.getFillPaint(), (float)smth),
                (float)(smth - 1), (float)0, smth - 1, w + 0);
	}
	gR.dispose();
	return true;
  }

  /**
   * Draws three diagonal line segments.
   * Symbols: 2
   * 
   * @param bmap Bitmap to draw into.
   * @param ph The symbol paint used for drawing.
   * @return True when successful.
   */
  private static boolean drawHatchedBox(Bitmap bmap, SymbolPaint ph) {

	float w = getSize(ph);
	float smth = getStrokeWidth(ph);
	BaseRenderer gR = createCanvas(bmap, 1, true);
	if (gR == null) {
		return false;
	}
	paintTile(gR, ph.getStrokePaint(), (int)w, (int)w);
	gR.drawLine(
            new Pen(ph.getFillPaint(), (float)smth),
            0.0F, (int)(w / 2.0) - 1 - 3, (int)(w / 2.0) + 2 + 1, w - 2.0F + 1.0F);
	gR.drawLine(
            new Pen(ph.getFillPaint(), (float)smth),
            (int)(w / 2.0) - 1 + 3, -2.0F, w + 4.0F, (int)(w / 2.0) - 0);
	// The third segment is shifted one tile and a bit left and down: (-9,-1) to (1,9) for w = 8.
	// The first two run from (0,0) to (7,7) and from (6,-2) to (12,4). Segments that extend past
	// the edges keep the hatch unbroken across tile seams.
	int offx = - java.lang.Math.round((w + 2));
	int offy = 1;
	gR.drawLine(
            new Pen(ph.getFillPaint(), (float)smth),
            (int)(w / 2.0) - 1 - 2 + offx, -2 + offy, w + 3.0F + offx, (int)(w / 2.0) + 4 + offy);
	gR.dispose();
	return true;
  }


  /**
   * Draws a diagonal line with its short continuations at the corners.
   * Symbols: 3
   * 
   * @param bmap Bitmap to draw into.
   * @param ph The symbol paint used for drawing.
   * @return True when successful.
   */
  private static boolean drawDiagonalCross(Bitmap bmap, SymbolPaint ph) {
	float w = getSize(ph);
	double smth = getStrokeWidth(ph);
	BaseRenderer gR = createCanvas(bmap, 1, true);
	if (gR == null) {
		return false;
	}
	paintTile(gR, ph.getStrokePaint(), (int)w, (int)w);
	gR.drawLine(
            new Pen(ph.getFillPaint(), (float)smth),
            (float)0, (float)0 + w - 1, (float)0 + w - 1, (float)0);
	// The stubs continue the (0,7) to (7,0) diagonal past the corners: (-1,0) to (1,-2) and (6,9)
	// to (8,7) for w = 8.
	gR.drawLine(
            new Pen(ph.getFillPaint(), (float)smth),
            -1, 0, 1, -2);
	gR.drawLine(
            new Pen(ph.getFillPaint(), (float)smth),
            (float)0 + w - 1 - 1, (float)0 + w - 1 + 2, (float)0 + w - 1 + 1, (float)0 + w - 1);
	gR.dispose();
	return true;
  }

  /**
   * Draws a top and a left line, or nested rectangles for symbol 43.
   * Symbols: 4, 43, 48
   * 
   * @param bmap Bitmap to draw into.
   * @param ph The symbol paint used for drawing.
   * @return True when successful.
   */
  private static boolean drawCornerMarks(Bitmap bmap, SymbolPaint ph) {
	float w = getSize(ph);
	double smth = getStrokeWidth(ph);
	float[] dashesArray = { 1F, 1F };
	boolean dotted = ph.getCode() == 43 ? true : false;
	BaseRenderer gR = createCanvas(bmap, dotted ? 0 : 1, false);
	if (gR == null) {
		return false;
	}
	paintTile(gR, ph.getStrokePaint(), (int)w, (int)w);
	Pen pen = new Pen(ph.getFillPaint(), (float)smth);
	if (dotted) {
		gR.drawRectangle(pen, -1, -1, (float)w - 1, (float)w - 1);
		gR.drawRectangle(pen, -3, -3, (float)w - 1, (float)w - 1);
		gR.drawRectangle(pen, -5, -5, (float)w - 1, (float)w - 1);
		gR.drawRectangle(pen, -7, -7, (float)w - 1, (float)w - 1);
		// This background fill must come after the rectangles. For w = 8 it covers x and y from 1
		// to 8 and so erases every rectangle edge except those on row 0 and column 0.
		gR.fillRectangle(new SolidBrush(ph.getStrokePaint()), 1.0F, 1.0F, (float)w - 1, (float)w - 1);
	}
	else {
		gR.drawLine(pen, 0, 0, (float)w - 1, 0);
		gR.drawLine(pen, 0, 0, 0, (float)w - 1);
	}
	gR.dispose();
	return true;
  }

  /**
   * Draws both diagonals of the tile.
   * Symbols: 5
   * 
   * @param bmap Bitmap to draw into.
   * @param ph The symbol paint used for drawing.
   * @return True when successful.
   */
  private static boolean drawCircleRing(Bitmap bmap, SymbolPaint ph) {
	float w = getSize(ph);
	float smth = getStrokeWidth(ph);
	BaseRenderer gR = createCanvas(bmap, 1, true);
	if (gR == null) {
		return false;
	}
	paintTile(gR, ph.getStrokePaint(), (int)w, (int)w);
	Pen pen = new Pen(ph.getFillPaint(), (float)smth);
	gR.drawLine(pen, (float)0, (float)0, w, w);
	// For an even integer width the anti-diagonal starts at w - 1, so w = 8 gives (7,0) to (0,7).
	gR.drawLine(pen, (int)w % 2 == 0 ? w - 1 : w, (float)0, (float)0, (int)w % 2 == 0 ? w - 1 : w);
	gR.dispose();
	return true;
  }

  /**
   * Draws two one-pixel dots; symbols 14 to 17 swap the two colors.
   * Symbols: 6, 7, 8, 9, 14, 15, 16, 17
   * 
   * @param bmap Bitmap to draw into.
   * @param ph The symbol paint used for drawing.
   * @return True when successful.
   */
  private static boolean drawGrid(Bitmap bmap, SymbolPaint ph) {
	float w = getSize(ph);
	float h = getHeight(ph);
	BaseRenderer gR = createCanvas(bmap, 1, false);
	if (gR == null) {
		return false;
	}
	SolidBrush white = null;
	switch (ph.getCode()) {
	case 6:
	case 7:
	case 8:
	case 9:
		// Codes 6 to 9 draw foreground dots on background. The other codes reaching here (14 to
		// 17) invert this.
		paintTile(gR, ph.getStrokePaint(), (int)w, (int)h);
		white = new SolidBrush(ph.getFillPaint());
		break;
	default:
		paintTile(gR, ph.getFillPaint(), (int)w, (int)h);
		white = new SolidBrush(ph.getStrokePaint());
		break;
	}
	Path2 path = new Path2();
	path.addRectangle(0.0F, 0.0F, 1, 1);
	path.addRectangle(w / 2.0F, h / 2.0F, 1, 1);
	// For codes 16 and 17, translates the path by (3, 0) and (0, -1) respectively. Code 16 (8x4)
	// moves the dots from (0,0) and (4,2) to (3,0) and (7,2).
	if (ph.getCode() == 16) {
		path.transform(new Matrix(1.0F, 0.0F, 0.0F, 1.0F, 3F, 0F));
	}
	// Transforms change the path in place and add to each other. It is first shifted up 1 and
	// filled, then shifted down by h and filled again. For 8x8 the visible dots end up at (4,3)
	// and (0,7).
	if (ph.getCode() == 17) {
		path.transform(new Matrix(1.0F, 0.0F, 0.0F, 1.0F, 0F, -1F));
		gR.fillPath(white, path);
		path.transform(new Matrix(1.0F, 0.0F, 0.0F, 1.0F, 0F, h));
		gR.fillPath(white, path);
	} else {
		gR.fillPath(white, path);
	}
	gR.dispose();
	return true;
  }

  /**
   * Draws crossing diagonal lines; symbol 44 adds vertical lines
   * in the background color.
   * Symbols: 10, 13, 44, 51
   * 
   * @param bmap Bitmap to draw into.
   * @param ph The symbol paint used for drawing.
   * @return True when successful.
   */
  private static boolean drawDiagonals(Bitmap bmap, SymbolPaint ph) {
	float w = getSize(ph);
	float smth = getStrokeWidth(ph);
	BaseRenderer gR = createCanvas(bmap, 1, false);
	if (gR == null) {
		return false;
	}
	Pen pen = null;
	if (ph.getCode() == 13) {
		paintTile(gR, ph.getFillPaint(), (int)w, (int)w);
		pen = new Pen(ph.getStrokePaint(), (float)smth);
	} else {
		paintTile(gR, ph.getStrokePaint(), (int)w, (int)w);
		pen = new Pen(ph.getFillPaint(), (float)smth);
	}
	// For w = 4, wh = 3. Codes 10 and 51 then draw (0,0) to (3,3) and (0,2) to (2,0). Code 13
	// draws (0,1) to (2,3) and (0,3) to (3,0).
	int wh = (int) java.lang.Math.round((w - 1));
	if (ph.getCode() == 10 || ph.getCode() == 51) {
		gR.drawLine(pen, 0, 0, wh, wh);
		gR.drawLine(pen, 0, wh - 1, wh - 1, 0);
	} else if (ph.getCode() == 13) {
		gR.drawLine(pen, 0, 1, wh - 1, wh);
		gR.drawLine(pen, 0, wh, wh, 0);
	} else {
		// Code 44 draws both full diagonals, then background-coloured vertical lines at x = 1, 3,
		// 5, 7 (for w = 8). These run after the diagonals so they cut through them.
		gR.drawLine(pen, 0.0F, 0.0F, w + 0, w + 0);
		gR.drawLine(pen, w + 0, 0.0F, 0.0F, w + 0);
		Pen thinPen = new Pen(ph.getStrokePaint(), (float)smth);
		for (float x = 1.0F; x <= w; x += 2) {
			gR.drawLine(thinPen, x, 0, x, w);
		}
	}
	gR.dispose();
	return true;
  }

  /**
   * Fills the tile with the symbol 12 pattern and adds two dots
   * in the background color.
   * Symbols: 11
   * 
   * @param bmap Bitmap to draw into.
   * @param ph The symbol paint used for drawing.
   * @return True if successfully drawn.
   */
  private static boolean drawStarBurst(Bitmap bmap, SymbolPaint ph) {
	float w = getSize(ph);
	float scratchSize = 2.0F;
	float scale = (float) Math.sqrt(10.0 * w * w / 628.3185307179587);
	if (new Anchor((int) scratchSize, (int) scratchSize) == null) {
		return false;
	}

	BaseRenderer gR = createCanvas(bmap, 1, false);

	paintTile(gR, ph.getStrokePaint(), (int)w, (int)w);

	// The tile is first covered with the code 12 pattern (a 2x2 checker in the same colour roles).
	// Two background dots are then punched at (1,7) and (5,3) for w = 8.
	gR.fillRectangle(new SymbolPaint(12, ph.getFillPaint(), ph.getStrokePaint()), 0.0F, 0.0F, w, w);

	new Path2();
	SolidBrush bhRS = new SolidBrush(ph.getStrokePaint());
	Path2 starPathRS = new Path2();
	float edge = w - 1.0F;
	starPathRS.addRectangle(1.0F, edge, 1.0F, 1.0F);
	starPathRS.addRectangle(edge - 2.0F, edge - (edge - 2.0F) + 1.0F, 1.0F, 1.0F);
	gR.fillPath(bhRS, starPathRS);

	gR.dispose();
	return true;
  }

  /**
   * Fills two squares along the diagonal.
   * Symbols: 12
   * 
   * @param bmap Bitmap to draw into.
   * @param ph The symbol paint used for drawing.
   * @return True when successful.
   */
  private static boolean drawArcPair(Bitmap bmap, SymbolPaint ph) {
	float w = getSize(ph);
	BaseRenderer gR = createCanvas(bmap, 1, false);
	if (gR == null) {
		return false;
	}
	paintTile(gR, ph.getStrokePaint(), (int)w, (int)w);
	SolidBrush black = new SolidBrush(ph.getFillPaint());
	Path2 path = new Path2();
	// For code 12 (2x2) this fills (0,0) and the square from (1,1). The second square reaches past
	// the tile, which yields a one-pixel checker.
	path.addRectangle(0f, 0f, w / 2, w / 2);
	path.addRectangle(w / 2f, w / 2f, w, w);
	gR.fillPath(black, path);
	gR.dispose();
	return true;
  }

  /**
   * Draws parallel diagonal lines.
   * Symbols: 18, 22
   * 
   * @param bmap Bitmap to draw into.
   * @param ph The handle used for drawing.
   * @return True when successful.
   */
  private static boolean drawTriangles(Bitmap bmap, SymbolPaint ph) {
	float w = getSize(ph);
	float smth = getStrokeWidth(ph);
	BaseRenderer gR = createCanvas(bmap, 1, false);
	if (gR == null) {
		return false;
	}
	paintTile(gR, ph.getStrokePaint(), (int)w, (int)w);
	Pen pen = new Pen(ph.getFillPaint(), (float)smth);

	// The lines are y = x, y = x - w and y = x + w. For w = 4 the extra two run from (2,-2) to
	// (6,2) and from (-2,2) to (2,6), covering the corner seams.
	gR.drawLine(pen, 0, 0, (float)w, (float)w);
	gR.drawLine(pen, (float)w / 2, -(float)w / 2, (float)w + (float)w / 2,
            (float)w - (float)w / 2);
	gR.drawLine(pen, -(float)w / 2, (float)w / 2, (float)w - (float)w / 2,
            (float)w + (float)w / 2);
	gR.dispose();
	return true;
  }

  /**
   * Fills small steps for symbol 20, otherwise draws short diagonal lines.
   * Symbols: 20, 21
   * 
   * @param bmap Bitmap to draw into.
   * @param ph The handle used for drawing.
   * @return True when successful.
   */
  private static boolean drawZigZag(Bitmap bmap, SymbolPaint ph) {
	float w = getSize(ph);
	BaseRenderer gR = createCanvas(bmap, 1, false);
	if (gR == null) {
		return false;
	}

	paintTile(gR, ph.getStrokePaint(), (int)w, (int)w);
	SolidBrush black = new SolidBrush(ph.getFillPaint());

	Pen blackRootDrawing = new Pen(
            black);
	Path2 path = new Path2();
	// Code 20 (4x4) fills a one-pixel staircase. Code 21 strokes (0,2) to (2,0), (0,3) to (3,0)
	// and, with wh = 3, (2,4) to (4,2).
	if (ph.getCode() == 20) {
		path.addRectangle(0, 0, 2, 1);
		path.addRectangle(1, 1, 2, 1);
		path.addRectangle(2, 2, 2, 1);
		path.addRectangle(0, 3, 1, 1);
		path.addRectangle(3, 3, 1, 1);
		gR.fillPath(black, path);
	} else {
		path.addLine(0, 2, 2, 0);
		path.addLine(0, 3, 3, 0);
		path.closeFigure();
		int wh = (int) java.lang.Math.round((w - 1));
		path.addLine(wh - 1, wh + 1, wh + 1, wh - 1);
		path.closeFigure();
		gR.drawPath(blackRootDrawing, path);
	}
	gR.dispose();
	return true;
  }

  /**
   * Draws short diagonal lines.
   * Symbols: 19, 23
   * 
   * @param bmap Bitmap to draw into.
   * @param ph The symbol paint used for drawing.
   * @return True when successful.
   */
  private static boolean drawArrows(Bitmap bmap, SymbolPaint ph) {

	float w = getSize(ph);
	float smth = getStrokeWidth(ph);
	BaseRenderer gR = createCanvas(bmap, 1, false);
	if (gR == null) {
		return false;
	}
	paintTile(gR, ph.getStrokePaint(), (int)w, (int)w);
	Pen pen = new Pen(ph.getFillPaint(), (float)smth);
	if (ph.getCode() == 23) {
		int div = 0;
		int off = 0;
		int wh = (int) java.lang.Math.round((w - 1));
		// For code 23, wh = 7. The main anti-diagonal (0,7) to (8,-1) is drawn with corner
		// continuations at (-1,1) and (7,8), plus a parallel line from (1,7) to (8,0).
		gR.drawLine(pen, off + div, wh, wh + 1, off - 1);
		gR.drawLine(pen, off - 1, 1, off + 1, off - 1);
		gR.drawLine(pen, wh, wh + 1, wh + 2, wh - 1);
		gR.drawLine(pen, off + 1, wh, wh + 1, off);
	} else {
		// Code 19, w = 4: lines from (4,-1) to (0,3) and from (6,1) to (2,5).
		gR.drawLine(pen, w / 2.0F + 0.0F + 1.0F + 1.0F, -1.0F,
				0.0F, w / 2.0F + 0.0F + 1.0F);
		gR.drawLine(pen, w + 0.0F + 1.0F + 1.0F, w / 2.0F + 0.0F - 1.0F,
				w / 2.0F + 0.0F + 1.0F - 1.0F, w + 0.0F + 1.0F);
	}
	gR.dispose();
	return true;
  }

  /**
   * Draws a single diagonal line.
   * Symbols: 30, 31
   * 
   * @param bmap Bitmap to draw into.
   * @param ph The handle used for drawing.
   * @return True when successful.
   */
  private static boolean drawBars(Bitmap bmap, SymbolPaint ph) {
	float w = getSize(ph);
	float h = getHeight(ph);
	float smth = getStrokeWidth(ph);
	BaseRenderer gR = createCanvas(bmap, 1, false);
	if (gR == null) {
		return false;
	}
	paintTile(gR, ph.getStrokePaint(), (int)w, (int)h);
	Pen pen = new Pen(ph.getFillPaint(), (float)smth);

	// Both codes use a 4x8 tile. Code 31 draws (4,1) to (0,5) and code 30 draws (0,2) to (4,6).
	if (ph.getCode() == 31) {
		gR.drawLine(pen, w + 0, (float)1, (float)0, w + 0 + 1);
	} else {
		gR.drawLine(pen, 0.0F, 2, w, w - 0 + 2);
	}

	gR.dispose();
	return true;
  }

  /**
   * Draws two short horizontal ticks.
   * Symbols: 32
   * 
   * @param bmap Bitmap to draw into.
   * @param ph The handle used for drawing.
   * @return True when successful.
   */
  private static boolean drawTicks(Bitmap bmap, SymbolPaint ph) {
	float w = getSize(ph);
	float h = getHeight(ph);
	float smth = getStrokeWidth(ph);

	float p1 = (float) 4;
	float p2 = (float) 4;

	BaseRenderer gR = createCanvas(bmap, 1, false);
	if (gR == null) {
		return false;
	}
	paintTile(gR, ph.getStrokePaint(), (int)w, (int)h);
	Pen pen = new Pen(ph.getFillPaint(), (float)smth);

	// For 8x8 with p1 = p2 = 4: ticks from (0,0) to (3,0) and from (4,4) to (8,4).
	gR.drawLine(pen, 0F, p1 / 2.0f + 0 - 2, (int)p2 - 1, p1 / 2.0f
            + 0 - 2);
	gR.drawLine(pen, w - p2 + 0, h - p1 / 2.0f + 0 - 2, w, h
            - p1 / 2.0f + 0 - 2);
	gR.dispose();
	return true;
  }


  /**
   * Draws two short vertical ticks.
   * Symbols: 33
   * 
   * @param bmap Bitmap to draw into.
   * @param ph The handle used for drawing.
   * @return True when successful.
   */
  private static boolean drawVerticalTicks(Bitmap bmap, SymbolPaint ph) {
	float w = getSize(ph);
	float h = getHeight(ph);
	float smth = getStrokeWidth(ph);

	float p1 = (float) 4;
	float p2 = (float) 4;

	BaseRenderer gR = createCanvas(bmap, 1, false);
	if (gR == null) {
		return false;
	}
	paintTile(gR, ph.getStrokePaint(), (int)w, (int)h);
	Pen pen = new Pen(ph.getFillPaint(), (float)smth);

	// For 8x8: ticks from (0,0) to (0,3) and from (4,4) to (4,8).
	gR.drawLine(pen, p1 / 2.0f + 0 - 2, 0, p1 / 2.0f + 0
            - 2, p2 - 0 - 1);
	gR.drawLine(pen, w - p1 / 2.0f + 0 - 2, h - p2 + 0,
            w - p1 / 2.0f + 0 - 2, h);
	gR.dispose();
	return true;
  }

  /**
   * Draw dot patterns.
   * Symbols: 34, 35
   * 
   * @param bmap Bitmap to draw into.
   * @param ph The symbol paint used for drawing.
   * @return True when successful.
   */
  private static boolean drawDotPattern(Bitmap bmap, SymbolPaint ph) {
	float w = getSize(ph);
	float ds = ph.getCode() == 35 ? 1.5F : 1F;

	BaseRenderer gR = createCanvas(bmap, 1, false);
	if (gR == null) {
		return false;
	}
	paintTile(gR, ph.getStrokePaint(), (int)w, (int)w);
	SolidBrush black = new SolidBrush(ph.getFillPaint());
	Path2 path = new Path2();

	// Code 34, w = 8, places dots at (0,0), (1,2), (3,4), (2,6), (4,1), (6,3), (7,5) and (5,7),
	// one per row and one per column. Code 35 uses 1.5-pixel dots, some placed at -1 or w - 1 so
	// they show at the wrapped corners.
	if (ph.getCode() != 35) {
		path.addRectangle(0F, (float) 0, ds, ds);
		path.addRectangle(w / 8.0F, w / 4.0F, ds, ds);
		path.addRectangle(3 * w / 8.0F, w / 2.0F, ds, ds);
		path.addRectangle(w / 4.0F, 3 * w / 4.0F, ds, ds);
		path.addRectangle(w / 2.0F, w / 8.0F, ds, ds);
		path.addRectangle(3.0F * w / 4.0F, 3 * w / 8.0F, ds, ds);
		path.addRectangle(7.0F * w / 8.0F, 5 * w / 8.0F, ds, ds);
		path.addRectangle(5.0F * w / 8.0F, 7 * w / 8.0F, ds, ds);
	} else {
		path.addRectangle(-w / 8.0f, -w / 8.0f, ds, ds);
		path.addRectangle(-w / 8.0f, w - 1.0f, ds, ds);
		path.addRectangle(w / 4.0f, 0.0f, ds, ds);
		path.addRectangle(3 * w / 8.0f, w / 2.0f - 1.0f, ds, ds);
		path.addRectangle(w / 2.0f, 3 * w / 4.0f, ds, ds);
		path.addRectangle(w - 1, w - 1.0f, ds, ds);
		path.addRectangle(3.0f * w / 4.0f, 3 * w / 8.0f - 1.0f, ds,
				ds);
		path.addRectangle(0.0f, 5 * w / 8.0f - 1.0f, ds, ds);
		path.addRectangle(w - 1, -w / 8.0f, ds, ds);
	}
	gR.fillPath(black, path);
	gR.dispose();
	return true;
  }

  /**
   * Draws two diagonal lines.
   * Symbols: 36
   * 
   * @param bmap Bitmap to draw into.
   * @param ph The symbol paint used for drawing.
   * @return True when successful.
   */
  private static boolean drawSlash(Bitmap bmap, SymbolPaint ph) {
	float w = getSize(ph);
	float h = getHeight(ph);
	float smth = getStrokeWidth(ph);
	BaseRenderer gR = createCanvas(bmap, 1, false);
	if (gR == null) {
		return false;
	}
	paintTile(gR, ph.getStrokePaint(), (int)w, (int)h);
	Pen pen = new Pen(ph.getFillPaint(), (float)smth);
	// For 8x4 the height is also used as an x coordinate: (0,0) to (4,4) and (7,0) to (4,3).
	gR.drawLine(pen, 0F, 0 + 0, 0 + h, 0 + h);
	gR.drawLine(pen, w - 1 + 0, 0, 0 + h,
            0 + h - 1);
	gR.dispose();
	return true;
  }




  /**
   * Draws zigzag polylines.
   * Symbols: 37
   * 
   * @param bmap Bitmap to draw into.
   * @param ph The symbol paint used for drawing.
   * @return True when successful.
   */
  private static boolean drawStarShape(Bitmap bmap, SymbolPaint ph) {
	float w = getSize(ph);
	float h = getHeight(ph);
	float smth = getStrokeWidth(ph);
	BaseRenderer gR = createCanvas(bmap, 1, false);
	if (gR == null) {
		return false;
	}
	paintTile(gR, ph.getStrokePaint(), (int)w, (int)h);
	Pen pen = new Pen(ph.getFillPaint(), (float)smth);

	gR.translateTransform(w - 2.0F, 0.0F);
	gR.drawLines(pen, new IntPoint[] {
                                 new IntPoint(1, 1), new IntPoint((int) (w / 4.0 + 0.0), (int) (h + 0.0F - 1.0F)),
                                 new IntPoint((int) (w / 2.0 + 0.0), (int) (h / 2.0 + 0.0)), });
	// Translations accumulate. After (w - 2, 0) and then (-w, 0), the net offset is (-2, 0), and
	// the third polyline below is drawn with that offset too. For w = 8 and h = 4.5, the first
	// polyline lands at (7,1), (8,3), (10,2) and the second at (-1,1), (0,3), (2,2).
	gR.translateTransform(-w, 0.0F);
	gR.drawLines(pen, new IntPoint[] {
                                 new IntPoint(1, 1), new IntPoint((int) (w / 4.0 + 0.0), (int) (h + 0.0F - 1.0F)),
                                 new IntPoint((int) (w / 2.0 + 0.0), (int) (h / 2.0 + 0.0)), });
	gR.drawLines(pen, new IntPoint[] {
			new IntPoint((int) (w / 2.0 + 0.0), (int) (h / 2.0 + 0.0)), new IntPoint((int) (3.0F * w / 4.0 + 0.0), 1),
			new IntPoint((int) (w - 1.0 + 0.0), (int) (h - 1.0
					+ 0.0 - 1.0)), });
	gR.dispose();
	return true;
  }

  /**
   * Draws a diagonal line and half of the other one.
   * Symbols: 38
   * 
   * @param bmap Bitmap to draw into.
   * @param ph The symbol paint used for drawing.
   * @return True when successful.
   */
  private static boolean drawXMark(Bitmap bmap, SymbolPaint ph) {
	float w = getSize(ph);
	float smth = getStrokeWidth(ph);
	BaseRenderer gR = createCanvas(bmap, 1, false);
	if (gR == null) {
		return false;
	}
	paintTile(gR, ph.getStrokePaint(), (int)w, (int)w);
	Pen pen = new Pen(ph.getFillPaint(), (float)smth);
	// For w = 8: the full anti-diagonal (0,7) to (7,0) and the lower half of the main diagonal,
	// (4,4) to (8,8).
	gR.drawLine(pen, 0F, w
            + 0 - 1, (float)w - 1, (float)0);
	gR.drawLine(pen, w / 2.0F + 0, w / 2.0F + 0,
            (float)w + 0, (float)w + 0);
	gR.dispose();
	return true;
  }

  /**
   * Draws a brick-like pattern of horizontal and vertical lines.
   * Symbols: 39
   * 
   * @param bmap Bitmap to draw into.
   * @param ph The symbol paint used for drawing.
   * @return True if successfully drawn.
   */
  private static boolean drawTriad(Bitmap bmap, SymbolPaint ph) {
	float w = getSize(ph);
	float smth = getStrokeWidth(ph);
	BaseRenderer gR = createCanvas(bmap, 1, false);
	if (gR == null) {
		return false;
	}
	paintTile(gR, ph.getStrokePaint(), (int)w, (int)w);
	Pen pen = new Pen(ph.getFillPaint(), (float)smth);
	// For w = 8: the top row, the left column down to y = 4, the middle row, and x = 4 from y = 4
	// to 8, giving offset bricks.
	gR.drawLine(pen, w
            + 0, 0, 0, 0);
	gR.drawLine(pen, 0, 0, (float)0, w / 2.0F + 0);
	gR.drawLine(pen, 0, w / 2.0F + 0, w + 0, w / 2.0F + 0);
	gR.drawLine(pen, w / 2.0F + 0, w / 2.0F + 0, w / 2.0F + 0,
            (float)w + 0);
	gR.dispose();
	return true;
  }

  /**
   * Draws dashed diagonal lines.
   * Symbols: 40
   * 
   * @param bmap Bitmap to draw into.
   * @param ph The symbol paint used for drawing.
   * @return True when successful.
   */
  private static boolean drawDiamonds(Bitmap bmap, SymbolPaint ph) {
	float w = getSize(ph);
	float smth = getStrokeWidth(ph);
	float[] dashesArray = { 0.5F };
	BaseRenderer gR = createCanvas(bmap, 1, false);
	if (gR == null) {
		return false;
	}
	paintTile(gR, ph.getStrokePaint(), (int)w, (int)w);
	Pen pen = new Pen(ph.getFillPaint(), (float)smth);
	pen.setDashPattern(dashesArray);
	// For w = 8 the segments are (0,4)-(4,0), (4,0)-(8,4), (6,2)-(0,8), (0,0)-(2,2), (2,6)-(4,8)
	// and (8,8)-(4,4).
	gR.drawLine(pen, 0, w / 2.0F + 0, w / 2.0F + 0, 0);
	gR.drawLine(pen, w / 2.0F + 0, 0, w + 0, w / 2.0F + 0);
	gR.drawLine(pen, 3 * w / 4.0F + 0, w / 4.0F + 0, 0, w + 0);
	gR.drawLine(pen, 0, 0, w / 4.0F + 0, w / 4.0F + 0);
	gR.drawLine(pen, w / 4.0F + 0, 3 * w / 4.0F + 0, w / 2.0F + 0, w + 0);
	gR.drawLine(pen, w + 0, w + 0, w / 2.0F + 0, w / 2.0F + 0);
	gR.dispose();
	return true;
  }

  /**
   * Fills the upper half with the symbol 12 pattern and the lower half
   * with one square of each color.
   * Symbols: 41
   * 
   * @param bmap Bitmap to draw into.
   * @param ph The symbol paint used for drawing.
   * @return True when successful.
   */
  private static boolean drawNestedSquares(Bitmap bmap, SymbolPaint ph) {
	float w = getSize(ph);

	BaseRenderer gR = null;
	Bitmap stu = null;
	if ((stu = new Anchor(2,2)) == null)
		return false;
	gR = createCanvas(bmap, 1, false);
	if (gR == null) {
		stu.dispose(); stu = null;
		return false;
	}
	paintTile(gR, ph.getStrokePaint(), (int)w, (int)w);
	SymbolPaint ph2 = new SymbolPaint(12,
            ph.getFillPaint(), ph.getStrokePaint());
	// The top half uses the code 12 checker. The lower-left quarter is foreground and the
	// lower-right quarter background: for w = 8, (0,4) and (4,4), each 4x4.
	Path2 pathWeber = new Path2();
	pathWeber.addRectangle(0, 0, w, w / 2.0F);
	gR.fillPath(ph2, pathWeber);

	SolidBrush bh = new SolidBrush(ph.getFillPaint());
	Path2 pathChebyshev = new Path2();
	pathChebyshev.addRectangle(0F, w / 2.0F, w / 2.0F, w / 2.0F);
	gR.fillPath(bh, pathChebyshev);

	bh = new SolidBrush(ph.getStrokePaint());
	pathChebyshev = new Path2();
	pathChebyshev.addRectangle(w / 2.0F, w / 2.0F, w / 2.0F, w / 2.0F);
	gR.fillPath(bh, pathChebyshev);
	gR.dispose();
	return true;
  }

  /**
   * Draws small arrowhead marks made of single pixels.
   * Symbols: 42
   * 
   * @param bmap Bitmap to draw into.
   * @param ph The handle used for drawing.
   * @return True when successful.
   */
  private static boolean drawDottedFrame(Bitmap bmap, SymbolPaint ph) {
	float w = getSize(ph);
	float smth = getStrokeWidth(ph);
	BaseRenderer gR = createCanvas(bmap, 1,
            false);
	if (gR == null) {
		return false;
	}
	paintTile(gR, ph.getStrokePaint(), (int)w, (int)w);
	Pen pen = new Pen(ph.getFillPaint(), (float)smth);
	float x = w / 8.0F + 0.0F;
	float y = w / 8.0F + 0.0F;

	Path2 path = new Path2();

	path.addRectangle(x, y, 1.0F, 1.0F);
	path.addRectangle(x + 1.0F, y + 1.0F, 1.0F, 1.0F);
	path.addRectangle(x, y + 2.0F, 1.0F, 1.0F);

	x = -2.0F;
	y = w - 1.0F;
	path.addRectangle(x, y, 1.0F, 1.0F);
	path.addRectangle(x - 1.0F, y - 1.0F, 1.0F, 1.0F);
	path.addRectangle(x, y - 2.0F, 1.0F, 1.0F);

	x = x + w;
	path.addRectangle(x, y, 1.0F, 1.0F);
	path.addRectangle(x - 1.0F, y - 1.0F, 1.0F, 1.0F);
	path.addRectangle(x, y - 2.0F, 1.0F, 1.0F);

	// The whole path moves right by 2. For w = 8 the marks end up at (3,1), (4,2), (3,3), and at
	// (0,7), (-1,6), (0,5) and (8,7), (7,6), (8,5). The last two groups are the same mark one tile
	// apart, so together they form one mark across the left/right seam.
	path.transform(new Matrix(1.0F, 0.0F, 0.0F, 1.0F, 2.0F, 0.0F));

	SolidBrush bhS = new SolidBrush(pen.getColor());
	gR.fillPath(bhS, path);
	gR.dispose();
	return true;
  }

  /**
   * Fills a diamond.
   * Symbols: 52
   * 
   * @param bmap Bitmap to draw into.
   * @param ph The symbol paint used for drawing.
   * @return True when successful.
   */
  private static boolean drawArrowHead(Bitmap bmap, SymbolPaint ph) {
	float w = getSize(ph);
	float h = getHeight(ph);

	BaseRenderer gR = createCanvas(bmap,
            0, false);
	if (gR == null) {
		return false;
	}
	paintTile(gR, ph.getStrokePaint(), (int)w, (int)h);
	SolidBrush black = new SolidBrush(ph.getFillPaint());

	Path2 downArrow = new Path2();
	// For w = 8, smallOffset = 3, giving the diamond (0,3), (3.5,-0.5), (6.5,3.5), (3.5,6.5).
	float smallOffset = w / 2.0f - 1.0f;
	downArrow.addPolygon(new FloatPoint[] {
                         new FloatPoint(0f,
                 (float) smallOffset),
                         new FloatPoint(
                 (float) smallOffset + 0.5F,
                 (float) -0.5F),
                         new FloatPoint((float) smallOffset * 2 + 0.5F,
                 (float) smallOffset + 0.5F),
                         new FloatPoint(
                 (float) smallOffset + 0.5F,
                 (float) smallOffset * 2 + 0.5F), });
	downArrow.closeFigure();
	gR.fillPath(black, downArrow);
	gR.dispose();
	return true;
  }

  /**
   * Draws short lines and an arc.
   * Symbols: 45
   * 
   * @param bmap Bitmap to draw into.
   * @param ph The symbol paint used for drawing.
   * @return True when successful.
   */
  private static boolean drawWedges(Bitmap bmap, SymbolPaint ph) {
	float w = getSize(ph);
	float smth = getStrokeWidth(ph);
	BaseRenderer gR = createCanvas(bmap,
            1, false);
	if (gR == null) {
		return false;
	}
	paintTile(gR, ph.getStrokePaint(), (int)w, (int)w);
	Pen pen = new Pen(ph.getFillPaint(), (float)smth);
	gR.drawLine(pen, -1, 0F, w / 4.0F + 0
            - 0, w / 4.0F + 0 + 1);
	gR.drawLine(pen, 3, 3, w / 4.0F + 0 + 2, w / 4.0F
            + 0 + 2);
	gR.drawLine(pen, w - 2, 0, w, 0);
	gR.drawLine(pen, 3 * w / 4.0F + 0 - 3, w / 4.0F
            + 0 + 1, w + 0 - 2, 0);
	// For w = 8, radius = round(5.657) = 6. The arc's bounding box starts at (-5, 2) and is 12x12,
	// and the arc sweeps 45 degrees from -45.
	float radius = Math.round((float) Math.sqrt(2.0) * (w / 2.0F));
	gR.drawArc(pen, -radius + 1.0F, (int) w - radius,
            radius * 2.0F, radius * 2.0F,
            -45.0F, 45.0F);
	gR.dispose();
	return true;
  }

  /**
   * Fills offset horizontal bars in the background color.
   * Symbols: 46
   * 
   * @param bmap Bitmap to draw into.
   * @param ph The symbol paint used for drawing.
   * @return True when successful.
   */
  private static boolean drawDoubleBars(Bitmap bmap, SymbolPaint ph) {
	float w = getSize(ph);
	BaseRenderer gR = createCanvas(bmap,
            1, false);
	if (gR == null) {
		return false;
	}
	paintTile(gR, ph.getFillPaint(), (int)w, (int)w);
	SolidBrush white = new SolidBrush(ph.getStrokePaint());
	Path2 path = new Path2();

	path.addRectangle(0F, w / 4.0F, w / 2.0F, w / 4.0F);
	path.addRectangle(w / 2.0F, 3 * w / 4.0F, w / 2.0F, w / 4.0F);
	path.transform(new Matrix(1, 0, 0, 1, -1, 0));
	gR.fillPath(white, path);
	// This translation adds to the earlier -1, for a net shift of +3. For w = 4 the bars become
	// row 1 at x -1..0 and 3..4, and row 3 at x 1..2 and 5..6. The copy one tile over supplies the
	// part cut off at the left edge.
	path.transform(new Matrix(1, 0, 0, 1, w, 0));
	gR.fillPath(white, path);
	gR.dispose();
	return true;
  }


  /**
   * Draws six small box shapes on a diagonal grid.
   * Symbols: 47
   * 
   * @param bmap Bitmap to draw into.
   * @param ph The handle used for drawing.
   * @return True when successful.
   */
  private static boolean drawNestedCorners(Bitmap bmap, SymbolPaint ph) {
	float w = getSize(ph);
	float smth = getStrokeWidth(ph);
	float corner = w / 4.0F + 0.5f;
	BaseRenderer gR = createCanvas(bmap,
            1, false);
	if (gR == null) {
		return false;
	}
	paintTile(gR, ph.getStrokePaint(), (int)w, (int)w);
	int size = 5;
	int off = -1;
	int star = 4;
	Pen pen =
			new Pen(ph.getFillPaint());
	// With off = -1, star = 4 and size = 5, the six boxes sit at (-1,4), (-1,-4), (3,8), (-5,0),
	// (3,0) and (-5,8). That is a diagonal lattice with period 8, so the boxes cut at the edges
	// continue in the neighbouring tile.
	drawCornerSquare(gR, pen, off, star, size);
	drawCornerSquare(gR, pen, off, star
            - 2 * (size - 1), size);
	drawCornerSquare(gR, pen, off + size - 1, star
            + size - 1, size);
	drawCornerSquare(gR, pen, off - size + 1, star
            - size + 1, size);
	drawCornerSquare(gR, pen, off + size - 1, star
            - size + 1, size);
	drawCornerSquare(gR, pen, off - size + 1, star
            + size - 1, size);
	gR.dispose();
	return true;
  }

  /**
   * Draws one box shape of the given size at (xl, yl).
   */
  private static void drawCornerSquare(BaseRenderer gR, Pen pen, int xl,
                                       int yl, int size) {
	int type = 0;
	// For size 5 the shape covers x from xl+1 to xl+5 and y from yl to yl+4.
	gR.drawLine(pen, xl + 2, yl + type, xl + (size - 1), yl + type);
	gR.drawLine(pen, xl + 1, yl + 1,
            xl + 1, yl + (size - 2));
	gR.drawLine(pen, xl + size, yl + 1,
            xl + size, yl + (size - 2));
	gR.drawLine(pen, xl + 2, yl + (size - 1), xl
            + (size - 1), yl + (size - 1));
	gR.drawLine(pen, xl + 2, yl + (size - 2), xl
            + (size - 1), yl + (size - 2));
	gR.drawLine(pen, xl + 2, yl + (size - 3), xl
            + (size - 1), yl + (size - 3));
	gR.drawLine(pen, xl + (size - 1), yl + 1,
            xl + (size - 1), yl + (size - 2));
  }

  /**
   * Fills two squares in a checkerboard; symbol 49 repeats them
   * around the shifted tile.
   * Symbols: 49, 50
   * 
   * @param bmap Bitmap to draw into.
   * @param ph The symbol paint used for drawing.
   * @return True when successful.
   */
  private static boolean drawQuads(Bitmap bmap, SymbolPaint ph) {
	float w = getSize(ph);
	BaseRenderer gR = createCanvas(bmap,
            1, false);
	if (gR == null) {
		return false;
	}
	paintTile(gR, ph.getStrokePaint(), (int)w, (int)w);
	SolidBrush white = new SolidBrush(ph.getFillPaint());
	float d = w / 2.0F;

	if (ph.getCode() == 49) {
		gR.translateTransform(-1, -1);
	}

	gR.fillRectangle(white, 0, 0, d, d);
	gR.fillRectangle(white, d, d, d, d);

	// The repeats accumulate translations: (w,0), then (0,w), then (-w,0). This places the checker
	// at (-1,-1), (3,-1), (3,3) and (-1,3) for w = 4, so the one-pixel shift wraps all the way
	// around the tile.
	if (ph.getCode() == 49) {
		gR.translateTransform(w, 0);
		gR.fillRectangle(white, 0, 0, d, d);
		gR.fillRectangle(white, d, d, d, d);
		gR.translateTransform(0, w);
		gR.fillRectangle(white, 0, 0, d, d);
		gR.fillRectangle(white, d, d, d, d);
		gR.translateTransform(-w, 0);
		gR.fillRectangle(white, 0, 0, d, d);
		gR.fillRectangle(white, d, d, d, d);
	}
	gR.dispose();
	return true;
  }

 


  /**
   * Each call renders a new bitmap owned by the caller. It returns null when drawing fails.
   */
  public Bitmap createImage() {
		  return renderSymbol(this);
  }

  private static Bitmap renderSymbol(Painter painter) {
	Bitmap resultImage = null;

	if (painter == null)
		throw new ArgumentNullException();

	Bitmap resultImageHourly = null;

	// Throws ClassCastException for any Painter that is not a SymbolPaint.
	SymbolPaint painterHswellHungry = (SymbolPaint) painter;

	// Bitmap sizes are truncated table values. Codes 24 and 25 (4.9) give a 4x4 bitmap while their
	// strokes still use w = 4.9. Code 37 (height 4.5) gives 8x4.
	int width = (int)getSize(painterHswellHungry);
	int height = (int)getHeight(painterHswellHungry);

	resultImageHourly = new Anchor(width,
            height, 2498570);
	if (resultImageHourly == null)
		return null;

	boolean isUnsupported = false;

	switch(painterHswellHungry.getCode())
	{
		case 0:
		case 25:
		case 27:
		case 29:
			isUnsupported = !drawBorderBox(resultImageHourly, painterHswellHungry);
			break;
		case 1:
		case 24:
		case 26:
		case 28:
			isUnsupported = !drawOffsetBox(resultImageHourly, painterHswellHungry);
			break;
		case 2:
			isUnsupported = !drawHatchedBox(resultImageHourly, painterHswellHungry);
			break;
		case 3: 
			isUnsupported = !drawDiagonalCross(resultImageHourly, painterHswellHungry);
			break;
		case 4:
		case 43:
		case 48:
			isUnsupported = !drawCornerMarks(resultImageHourly, painterHswellHungry);
			break;
		case 5:
			isUnsupported = !drawCircleRing(resultImageHourly, painterHswellHungry);
			break;
		case 6:
		case 7:
		case 8:
		case 9:
		case 14:
		case 15:
		case 16:
		case 17:
			isUnsupported = !drawGrid(resultImageHourly, painterHswellHungry);
			break;
		case 10:
		case 13:
		case 44:
		case 51:
			isUnsupported = !drawDiagonals(resultImageHourly, painterHswellHungry);
			break;
		case 11:
			isUnsupported = !drawStarBurst(resultImageHourly, painterHswellHungry);
			break;
		case 12:
			isUnsupported = !drawArcPair(resultImageHourly, painterHswellHungry);
			break;
		case 18:
		case 22:
			isUnsupported = !drawTriangles(resultImageHourly, painterHswellHungry);
			break;
		case 19:
		case 23:
			isUnsupported = !drawArrows(resultImageHourly, painterHswellHungry);
			break;
		case 20:
		case 21:
			isUnsupported = !drawZigZag(resultImageHourly, painterHswellHungry);
			break;
		case 30:
		case 31:
			isUnsupported = !drawBars(resultImageHourly, painterHswellHungry);
			break;
		case 32:
			isUnsupported = !drawTicks(resultImageHourly, painterHswellHungry);
			break;
		case 33:
			isUnsupported = !drawVerticalTicks(resultImageHourly, painterHswellHungry);
			break;
		case 34:
		case 35:
			isUnsupported = !drawDotPattern(resultImageHourly, painterHswellHungry);
			break;
		case 36:
			isUnsupported = !drawSlash(resultImageHourly, painterHswellHungry);
			break;
		case 37:
			isUnsupported = !drawStarShape(resultImageHourly, painterHswellHungry);
			break;
		case 38:
			isUnsupported = !drawXMark(resultImageHourly, painterHswellHungry);
			break;
		case 39:
			isUnsupported = !drawTriad(resultImageHourly, painterHswellHungry);
			break;
		case 40:
			isUnsupported = !drawDiamonds(resultImageHourly, painterHswellHungry);
			break;
		case 41:
			isUnsupported = !drawNestedSquares(resultImageHourly, painterHswellHungry);
			break;
		case 42:
			isUnsupported = !drawDottedFrame(resultImageHourly, painterHswellHungry);
			break;
		case 45:
			isUnsupported = !drawWedges(resultImageHourly, painterHswellHungry);
			break;
		case 46:
			isUnsupported = !drawDoubleBars(resultImageHourly, painterHswellHungry);
			break;
		case 47:
			isUnsupported = !drawNestedCorners(resultImageHourly, painterHswellHungry);
			break;
		case 49:
		case 50:
			isUnsupported = !drawQuads(resultImageHourly, painterHswellHungry);
			break;
		case 52:
			isUnsupported = !drawArrowHead(resultImageHourly, painterHswellHungry);
			break;
		default:
			isUnsupported = true;
			break;
	}

	// On failure the bitmap is disposed here, so no partially drawn tile is returned.
	if (isUnsupported)
	{
		resultImageHourly.dispose();
		resultImageHourly = null;
	}
	else
	{
		resultImage = resultImageHourly;
	}

	return resultImage;
}

}
