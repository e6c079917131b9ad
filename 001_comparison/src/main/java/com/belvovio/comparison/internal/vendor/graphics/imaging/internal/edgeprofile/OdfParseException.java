/*
 * Extracts edge point sets from rectangular regions of a raster image by comparing pixel intensity
 * with a percentage of the value ContextFactory.findMaxValue returns for each region.
 * processRegions runs the per-region pipeline. It builds a per-column darkness score from the
 * region's top quarter and finds where neighbouring regions touch its side columns. It then
 * assembles side boxes, scans downward from points in them, finds the outermost dark columns near
 * the top, and adds hatch rows from the lower half. Intensity is the lowest byte of each ARGB32
 * value, and pixel arrays are row-major over the region, so image coordinates are shifted by the
 * region's origin before indexing. collectEdgePoints is independent and traces a widening band
 * down the middle of each region; all results are appended to caller lists, which are never
 * cleared.
 */
package com.belvovio.comparison.internal.vendor.graphics.imaging.internal.edgeprofile;

import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.numerics.MathUtils;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.regions.RegionPoints;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.runtime.TypeCaster;
import com.belvovio.comparison.internal.vendor.graphics.imaging.system.Disposable;
import com.belvovio.comparison.internal.vendor.graphics.imaging.system.collections.generic.ObjectList;

import java.util.Iterator;

/**
 * Provides methods to process region.
 */
public final class OdfParseException {

  /**
   * Method processing region.
   *
   * Detects region parts and generates several lists of points, corresponding to line edges.
   *
   * @param sourceRegions        Initial regions.
   * @param image                Image, bounding to region. Must contain the region.
   * @param filledRegionsList    Regions that are checked as neighbours of the processed regions.
   * @param leftlEdgePointsList  A list, which will contain the result.
   * @param rightEdgePointsList  A list, which will contain the result.
   * @param threshold            Percentage of the maximal pixel value used as a limit; values below 1 are raised to 1.
   */
  public static void processRegions(
    Rectangle2[] sourceRegions, RasterImage image, ObjectList<Rectangle2> filledRegionsList, ObjectList<Point2> leftlEdgePointsList,
    ObjectList<Point2> rightEdgePointsList, int threshold) {
    // A quarter of the region's size is used for every corner box and strip built below.
    final double EDGERATIO = 0.25;
    // Minimum closed percentage a column needs before scanLine will collect points from it.
    final int BORDERWIDTH = 30;
    // Raising a zero or negative threshold to 1 keeps every limit derived from maxValue above
    // zero; the same value later sets scanColumnCount.
    threshold = Math.max(threshold, 1);


    for (Rectangle2 rect : sourceRegions) {
      Point2 leftPt = Point2.getEmpty(), rightPt = Point2.getEmpty();
      // For a 120-wide, 200-high region these are 50 and 30; borderHeight bounds the contact
      // search and the ceiling boxes, and borderWidth bounds how many columns findEdgeTouch walks
      // inward.
      int borderHeight = (TypeCaster.toInt((EDGERATIO * rect.getHeight())));
      int borderWidth = (TypeCaster.toInt((EDGERATIO * rect.getWidth())));

      // Row-major pixels of the whole region with stride rect.getWidth(); every later scan indexes
      // this array relative to rect's origin.
      int[] pixels = image.loadArgb32Pixels(rect);

      int maxValue = ContextFactory.findMaxValue(pixels);
      // With maxValue 200 and threshold 40 this is 80; a pixel counts as bright in the histogram
      // when its low byte exceeds it.
      int border = (TypeCaster.toInt((maxValue * threshold / 100.0)));

      int LU = borderHeight; // left upper;
      int RU = borderHeight; // right upper;
      // Single-slot arrays hold each histogram; only slot 0 is ever used.
      int[][] leftHistr = {null};
      int[][] rightHistr = {null};
      int[][] closedPixelsCnt = {null};


      Rectangle2 lowerSquare = rect.copy();
      // Strip covering the top quarter of the region at full width.
      Rectangle2 verifyingSquare = new Rectangle2(lowerSquare.getX(), lowerSquare.getY(),
              lowerSquare.getWidth(), (TypeCaster.toInt((EDGERATIO * lowerSquare.getHeight()))));

      // fill column histograms over the upper quarter of the region.
      int histogramWidth = verifyingSquare.getWidth();
      int histogramHeight = verifyingSquare.getHeight();
      leftHistr[0] = new int[histogramWidth];
      rightHistr[0] = new int[histogramWidth];
      // Loaded separately from pixels, so it is indexed with histogramWidth as the row stride.
      int[] verifiedpixels = image.loadArgb32Pixels(verifyingSquare);
      for (int x = 0; x < histogramWidth; x++) {
        for (int y = 0; y < histogramHeight; y++) {
          int currentPixel = verifiedpixels[x + y * histogramWidth] & 0xFF;
          if (currentPixel > border) {
            // leftHistr counts bright pixels per column, and rightHistr sums their intensities.
            leftHistr[0][x]++;
            rightHistr[0][x] += currentPixel;
          }
        }
      }

      int avg = 0;
      int count = 0;
      // The mean is taken only over columns with at least one bright pixel, so empty columns do
      // not pull it down.
      for (int pixel : leftHistr[0]) {
        if (pixel > 0) {
          count++;
          avg += pixel;
        }
      }
      // NaN when no column of the strip has any bright pixel.
      double middle = (count != 0) ? avg / (double) (count) : Double.NaN;
      closedPixelsCnt[0] = new int[histogramWidth];
      for (int i = 0; i < histogramWidth; i++) {
        // Percentage by which a column's bright count falls below the mean: with middle 20, a
        // count of 5 gives 75, 0 gives 100, 20 gives 0 and 30 gives -50; scanLine enters only
        // columns scoring at least 30.
        int part = (TypeCaster.toInt(((middle - leftHistr[0][i]) / middle) * 100));
        closedPixelsCnt[0][i] = (part);
      }

      int[] leftHeight = {LU};
      int[] rightHeight = {RU};
      // Both heights start at borderHeight and are cut to the first row offset at which another
      // region covers the left or right edge column.
      findVerticalExtent(filledRegionsList, rect, borderHeight, leftHeight, rightHeight);
      int leftH = leftHeight[0];
      int rightH = rightHeight[0];
      int leftW = (TypeCaster.toInt((EDGERATIO * rect.getWidth())));
      int rightW = (TypeCaster.toInt((EDGERATIO * rect.getWidth())));
      // Quarter-width boxes at the top corners, their height limited by that contact; the right
      // one ends one pixel inside getRight().
      Rectangle2 leftHintRect = new Rectangle2(rect.getX(), rect.getY(), leftW, leftH);
      Rectangle2 rightHintRect = new Rectangle2(rect.getRight() - rightW - 1, rect.getY(), rightW, rightH);

      // Only neighbour regions crossing this top-quarter strip are considered by collectSideRects.
      Rectangle2 gorizontal = new Rectangle2(rect.getX(), rect.getY(), rect.getWidth(),
              (TypeCaster.toInt((EDGERATIO * rect.getHeight()))));
      ObjectList<Rectangle2> leftWall = new ObjectList<>();
      ObjectList<Rectangle2> rightWall = new ObjectList<>();
      // Fills each wall with overlaps between this region's top corner boxes and the corner boxes
      // of neighbours.
      collectSideRects(leftWall, rightWall, filledRegionsList, rect, leftW, borderHeight, gorizontal, EDGERATIO);

      // The hint boxes are appended last, so each wall holds at least one box even when
      // collectSideRects adds none.
      rightWall.addItem(rightHintRect.copy());
      leftWall.addItem(leftHintRect.copy());

      // Side scans from both walls all write into leftlEdgePointsList.
      addSidePoints(leftWall, rightWall, leftlEdgePointsList, rect, pixels, leftHistr[0], closedPixelsCnt[0],
              BORDERWIDTH, threshold, maxValue);

      // find most outher side points
      int scanColumnCount = threshold;
      // Outputs start as empty points; findEdgeTouch replaces one only while its outermost columns
      // stay dark, and addEdgeLines skips a side still empty.
      Point2[] leftOutputPt = {leftPt};
      Point2[] rightOutputPt = {rightPt};
      findEdgeTouch(rect, borderWidth, leftH, rightH, pixels, scanColumnCount, maxValue, leftOutputPt, rightOutputPt);
      addEdgeLines(leftOutputPt[0], rightOutputPt[0], rect, leftlEdgePointsList);

      // This is the only call that writes the second output list.
      addHatchPoints(rightEdgePointsList, threshold, maxValue, rect, pixels);
    }
  }

  /**
   * For each region, traces a Bresenham line from the centre of a quarter-size box near the top
   * middle down to the bottom centre, adding horizontal neighbours of every line pixel so the band
   * widens over the second half of the walk.
   */
  public static void collectEdgePoints(RasterImage image, Rectangle2[] sourceRegions, ObjectList<Point2> edgePoints) {
    final double EDGERATIO = 0.25;

    for (Rectangle2 rect : sourceRegions) {
      // A tenth of the height here, unlike the quarter used in processRegions.
      int borderHeight = rect.getHeight() / 10;

      int backHeight = (TypeCaster.toInt(EDGERATIO * rect.getHeight()));
      int backWidth = (TypeCaster.toInt(EDGERATIO * rect.getWidth()));
      int backX = rect.getX() + rect.getWidth() / 2 - backWidth / 2;
      Rectangle2 backScan = new Rectangle2(backX, rect.getY() + borderHeight, backWidth, backHeight);

      Point2 leftEdge = new Point2(rect.getX() + rect.getWidth() / 2, rect.getBottom() - borderHeight / 2);
      Point2 rightEdge = new Point2(backScan.getX() + backScan.getWidth() / 2,
              backScan.getY() + backScan.getHeight() / 2);
      // For width 120, dValue is 4 and coefficient 24; dValue/2 sets the base half-width, and
      // coefficient sets the extra width reached at the far end.
      int dValue = rect.getWidth() / 30;
      int coefficient = dValue * 6;

      int xStart = rightEdge.getX();
      int yStart = rightEdge.getY();
      int xEnd = leftEdge.getX();
      int yEnd = leftEdge.getY();

      ObjectList<Point2> linePixels = new ObjectList<Point2>();

      // Swapping axes for a steep line lets the loop step along the longer axis, emitting one
      // point per step.
      boolean steep = MathUtils.abs(yEnd - yStart) > MathUtils.abs(xEnd - xStart);

      if (steep) {
        int tPoint;
        tPoint = xStart;
        xStart = yStart;
        yStart = tPoint;

        tPoint = xEnd;
        xEnd = yEnd;
        yEnd = tPoint;
      }

      // The walk must run toward increasing major coordinate, so the ends are exchanged when
      // needed.
      if (xStart > xEnd) {
        int tPoint;
        tPoint = xStart;
        xStart = xEnd;
        xEnd = tPoint;

        tPoint = yStart;
        yStart = yEnd;
        yEnd = tPoint;
      }

      int dx = xEnd - xStart;
      int dy = MathUtils.abs(yEnd - yStart);

      // Error starts at dx/2 and loses dy each step; when it drops below zero the minor coordinate
      // moves by ystep and dx is added back.
      int error = dx / 2;
      int ystep = (yStart < yEnd) ? 1 : -1;

      int y = yStart;
      // Caps the extra spread at half the region width minus one.
      int maxX = (rect.getWidth() / 2 - 1);


      for (int x = xStart; x <= xEnd; x++) {
        // Undoes the axis swap so each emitted point is in image coordinates.
        int pointX = (steep) ? (y) : (x);
        int pointY = (steep) ? (x) : (y);

        //    collect scan points
        linePixels.add(new Point2(pointX, pointY));
        int delta = 0;
        // For a 120x200 region at the origin, the walk runs over rows 45..190 with dx 145; past
        // part 72 delta grows as part/145*24, reaching 24 at the end, so the band widens from 3 to
        // 51 pixels.
        if (dx > 0 && x - xStart > dx / 2) {
          int part = x - xStart;
          delta = TypeCaster.toInt((double) part / dx * 100 * coefficient / 100);
          delta = (delta > maxX) ? maxX : delta;
        }
        // Neighbours are always offset along image x, even when the walk is steep.
        for (int i = 1; i < dValue / 2 + delta; i++) {
          linePixels.add(new Point2(pointX + i, pointY));
          linePixels.add(new Point2(pointX - i, pointY));
        }

        error = error - dy;
        if (error < 0) {
          y += ystep;
          error += dx;
        }
      }

      edgePoints.addRange(linePixels);
    }
  }

  /**
   * Adds side border pixels to points list.
   */
  private static void addEdgeLines(Point2 leftPt, Point2 rightPt, Rectangle2 rect, ObjectList<Point2> leftEdgePointsList) {
    // The rectangle runs from the region's top-left to three quarters of the way toward leftPt:
    // with rect.x 100 and leftPt.x 140, leftX is 130 and the width 30; its height reaches leftPt's
    // row.
    if (Point2.notEquals(leftPt, Point2.getEmpty())) {
      int leftFieldW = (leftPt.getX() - rect.getX()) / 4;
      int leftX = leftPt.getX() - (leftFieldW);
      Point2 leftMidPt = new Point2(leftX, leftPt.getY());
      int lineW = leftMidPt.getX() - rect.getX();
      int lineH = leftMidPt.getY() - rect.getY();
      Rectangle2 leftLine = new Rectangle2(rect.getX(), rect.getY(), lineW, lineH);
      leftEdgePointsList.addRange(RegionPoints.getPoints(leftLine));
    }
    if (Point2.notEquals(rightPt, Point2.getEmpty())) {
      // Mirrored: with getRight() 300 and rightPt.x 260, rightX is 270 and the rectangle spans 270
      // to 300; both sides write into the same list.
      int rightFieldW = (rect.getRight() - rightPt.getX()) / 4;
      int rightX = rightPt.getX() + (rightFieldW);
      Point2 rightMidPt = new Point2(rightX, rightPt.getY());
      int lineX = rightMidPt.getX();
      int lineW = rect.getRight() - rightMidPt.getX();
      int lineH = rightMidPt.getY() - rect.getY();
      Rectangle2 rightLine = new Rectangle2(lineX, rect.getY(), lineW, lineH);
      leftEdgePointsList.addRange(RegionPoints.getPoints(rightLine));
    }
  }

  private static void findEdgeTouch(Rectangle2 rect, int xLen, int yLenLeft, int yLenRight,
                                    int[] pixels, int percentage, int maxValue, Point2[] leftOutputPt, Point2[] rightOutputPt) {

    int xStart = rect.getX();
    int yStart = rect.getY();
    int cols = rect.getWidth();
    // Holds getRight(), so rightX counts inward from the right edge.
    int rows = rect.getRight();
    int limit = (TypeCaster.toInt(maxValue * percentage / 100.0));

    boolean leftBound = false;
    boolean rightBound = false;
    // Walks inward one column per step from both sides, up to xLen columns, stopping once each
    // side has met a pixel at or above the limit.
    for (int x = 0; x < xLen && !(leftBound && rightBound); x++) {
      int leftX = xStart + x;
      int rightX = rows - 1 - x;

      if (!leftBound) {
        for (int y = 0; y < yLenLeft; y++) {
          // Local column x of the region's pixel array with row stride cols.
          int leftPixel = (int) (pixels[cols * y + x] & 0xFF);
          if (leftPixel >= limit) {
            leftBound = true;
            break;
          }
        }
      }

      if (!rightBound) {
        for (int y = 0; y < yLenRight; y++) {
          // Mirrored local column, x columns in from the last one.
          int rightPixel = (int) (pixels[cols * y + (cols - 1 - x)] & 0xFF);
          if (rightPixel >= limit) {
            rightBound = true;
            break;
          }
        }
      }

      // Updated only while the side is still open, so the result is the last all-dark column
      // before the first bright one, at yStart plus the band height; if the first column is bright
      // the point stays as passed in.
      if (!leftBound) {
        leftOutputPt[0] = new Point2(leftX, yStart + yLenLeft);
      }
      if (!rightBound) {
        rightOutputPt[0] = new Point2(rightX, yStart + yLenRight);
      }
    }
  }

  private static void findVerticalExtent(ObjectList<Rectangle2> filledRegionsList, Rectangle2 scannedRegion,
                                         int closedPixelsCnt, int[] leftHistr, int[] rightHistr) {

    // leftSpaceFound guards the right-edge column and writes rightHistr, and rightSpaceFound
    // guards the left-edge column and writes leftHistr, so each slot follows its own column.
    boolean leftSpaceFound = false;
    boolean rightSpaceFound = false;

    int yStart = scannedRegion.getY();
    int xStart = scannedRegion.getX();
    int xEnd = scannedRegion.getRight() - 1;

    // find ends of vertical filledRegionsList
    for (int i = 0; i < closedPixelsCnt; i++) {
      Point2 startLeftPoint = new Point2(xStart, yStart + i);
      Point2 startRightPoint = new Point2(xEnd, yStart + i);

      if (!leftSpaceFound) {
        Iterator<Rectangle2> iterator = filledRegionsList.iterator();
        try {
          while (iterator.hasNext()) {
            Rectangle2 rect = iterator.next();
            // The scanned region is skipped by equality so it cannot match its own edge.
            if (!Rectangle2.areEqual(rect, scannedRegion) && rect.contains(startRightPoint)) {
              leftSpaceFound = true;
              rightHistr[0] = i;
              break;
            }
          }
        } finally {
          // Disposal runs in finally, so it also happens after the early break.
          if (TypeCaster.isInstance(iterator, Disposable.class)) {
            ((Disposable) iterator).dispose();
          }
        }
      }
      if (!rightSpaceFound) {
        Iterator<Rectangle2> iterator = filledRegionsList.iterator();
        try {
          while (iterator.hasNext()) {
            Rectangle2 rect = iterator.next();
            if (!Rectangle2.areEqual(rect, scannedRegion) && rect.contains(startLeftPoint)) {
              rightSpaceFound = true;
              leftHistr[0] = i;
              break;
            }
          }
        } finally {
          if (TypeCaster.isInstance(iterator, Disposable.class)) {
            ((Disposable) iterator).dispose();
          }
        }
      }
    }
  }

  /**
   * Scans for side rectangles.
   */
  private static void collectSideRects(ObjectList<Rectangle2> leftWall, ObjectList<Rectangle2> rightWall,
                                       ObjectList<Rectangle2> filledRegionsList, Rectangle2 scannedRegion, int leftW,
                                       int rightH, Rectangle2 gorizontal, double cutTrash) {
    int leftCeiling = scannedRegion.getY();
    int rightCeiling = scannedRegion.getY();

    // The ceilings are quarter-width boxes of height rightH at the region's top corners; the right
    // one ends one pixel inside getRight().
    int leftCealingX = scannedRegion.getX();
    int cealingWidth = leftW;
    int cealingH = rightH;

    Rectangle2 leftCealing = new Rectangle2(leftCealingX,leftCeiling, cealingWidth, cealingH);
    int rightCealingX =  scannedRegion.getRight() - cealingWidth - 1;
    Rectangle2 rightCealing = new Rectangle2(rightCealingX,rightCeiling, cealingWidth, cealingH);

    int leftBorderY = leftCealing.getY();
    int rightBorderY = rightCealing.getY();
    // Horizontal centre of each ceiling box; the BorderY values are their top rows.
    int leftBorderX = leftCealing.getX() + (leftCealing.getWidth()/2);
    int rightBorderX = rightCealing.getX() + (rightCealing.getWidth()/2);


    // create lists of rects and then paste into left and right out rect list.
    ObjectList<Rectangle2> leftOutList = new ObjectList<>();
    ObjectList<Rectangle2> rightOutList = new ObjectList<>();

    // Once a side's flag is set, everything collected for that side is discarded after the loop.
    boolean leftCanScan = false;
    boolean rightCanScan = false;
    // find vertical filledRegionsList from left and right side
    Iterator<Rectangle2> iterator = filledRegionsList.iterator();
    try {
      while (iterator.hasNext()) {
        Rectangle2 rect = iterator.next();
        if(Rectangle2.areEqual(rect, scannedRegion)){
          continue;
        }
        // Both lists will be cleared anyway, so the scan stops early.
        if(leftCanScan && rightCanScan){
          break;
        }

        // create part of side rect filledRegionsList
        if (rect.intersectsWith(gorizontal)) {
          int x = rect.getX();
          int y = rect.getY();
          // Quarter-size corner boxes at the neighbour's top-left and top-right.
          int height = (TypeCaster.toInt(rect.getHeight() * cutTrash));
          int width = (TypeCaster.toInt(rect.getWidth() * cutTrash));
          Rectangle2 right = new Rectangle2(rect.getRight() - width - 1, y, width, height);
          Rectangle2 left = new Rectangle2(x, y, width, height);

          if (!leftCanScan) {
            // && binds tighter than ||, so the side is flagged when the neighbour starts left of
            // the ceiling and its top-right box starts right of the ceiling's centre, or when that
            // box ends above the ceiling's top.
            if (leftCealing.getX() > x && leftBorderX < right.getX() || leftBorderY > right.getBottom()) {
              leftCanScan = true;
            } else {
              // create filledRegionsList of both parts
              if (leftCealing.intersectsWith(right)) {
                // The ceiling is copied before intersecting so it stays intact for later
                // neighbours; only the overlap is kept.
                Rectangle2 lastRegion = leftCealing.copy();
                lastRegion.intersect(right);
                leftOutList.addItem(lastRegion);
              }
              if (leftCealing.intersectsWith(left)) {
                Rectangle2 lastRegion = leftCealing.copy();
                lastRegion.intersect(left);
                leftOutList.addItem(lastRegion);
              }
            }

          }
          if (!rightCanScan) {
            // Mirrored test: the neighbour starts right of the right ceiling and its top-left box
            // ends left of the ceiling's centre, or that box ends above the ceiling's top.
            if (rightCealing.getX() < x && rightBorderX > left.getRight() || rightBorderY > left.getBottom()) {
              rightCanScan = true;
            } else {
              // create filledRegionsList of both parts
              if (rightCealing.intersectsWith(right)) {
                Rectangle2 lastRegion = rightCealing.copy();
                lastRegion.intersect(right);
                rightOutList.addItem(lastRegion);
              }
              if (rightCealing.intersectsWith(left)) {
                Rectangle2 lastRegion = rightCealing.copy();
                lastRegion.intersect(left);
                rightOutList.addItem(lastRegion);
              }
            }

          }
        }
      }
    } finally {
      if (TypeCaster.isInstance(iterator, Disposable.class)) {
        ((Disposable) iterator).dispose();
      }
    }
    // A flagged side contributes no boxes, leaving only the hint box processRegions appends.
    if (leftCanScan) {
      leftOutList.clear();
    }
    if (rightCanScan) {
      rightOutList.clear();
    }

    leftWall.addRange(leftOutList);
    rightWall.addRange(rightOutList);
  }

  private static void addHatchPoints(ObjectList<Point2> rightEdgePointsList, int threshold, int maxValue,
                                     Rectangle2 rect, int[] pixels) {
    int percentage = threshold;
    int limit = (TypeCaster.toInt(percentage * maxValue / 100.0));

    // With height 80 the square height is 10 and startY 30, so sections A to D cover region rows
    // 30..39, 40..49, 50..59 and 60..69.
    int squareHeight = rect.getHeight() / 8;
    int startY = (rect.getHeight() / 2) - squareHeight;
    int squareWidth = rect.getWidth() / 8;
    // centerX and endPixelX are passed unchanged to every scanHatchRow call; only the row and
    // start offset vary.
    int centerX = (rect.getX() + rect.getWidth() / 2);
    int endPixelX = rect.getWidth() / 2 - 1;
    //      A section
    {
      int yStart = rect.getY() + startY;
      int yEnd = yStart + squareHeight;
      for (int y = yStart; y < yEnd; y++) {
        int xCurrent = 0;

        // Section A scans each row once from offset 0.
        ContextFactory.scanHatchRow(rightEdgePointsList, rect, pixels, limit, xCurrent, centerX, endPixelX, y);
      }
      // Moves to the next band of squareHeight rows.
      startY += squareHeight;
    }
    //      B section
    {
      int yStart = rect.getY() + startY;
      int yEnd = yStart + squareHeight;
      for (int y = yStart; y < yEnd; y++) {
        int xCurrent = 0;
        //              left
        ContextFactory.scanHatchRow(rightEdgePointsList, rect, pixels, limit, xCurrent, centerX, endPixelX, y);
        //              right
        ContextFactory.scanHatchRow(rightEdgePointsList, rect, pixels, limit, xCurrent + squareWidth, centerX, endPixelX, y);
      }
      startY += squareHeight;
    }
    //      C section
    {
      int yStart = rect.getY() + startY;
      int yEnd = yStart + squareHeight;
      for (int y = yStart; y < yEnd; y++) {
        int xCurrent = 0;
        //              left
        ContextFactory.scanHatchRow(rightEdgePointsList, rect, pixels, limit, xCurrent, centerX, endPixelX, y);
        //              right
        ContextFactory.scanHatchRow(rightEdgePointsList, rect, pixels, limit, xCurrent + squareWidth, centerX, endPixelX, y);
      }
      startY += squareHeight;
    }
    //      D section
    {
      // Section D scans each row three times, from offsets 0, squareWidth and twice squareWidth.
      int yStart = rect.getY() + startY;
      int yEnd = yStart + squareHeight;
      for (int y = yStart; y < yEnd; y++) {
        int xCurrent = 0;
        //              left
        ContextFactory.scanHatchRow(rightEdgePointsList, rect, pixels, limit, xCurrent, centerX, endPixelX, y);
        //              center
        ContextFactory.scanHatchRow(rightEdgePointsList, rect, pixels, limit, xCurrent + squareWidth, centerX, endPixelX, y);
        //              right
        ContextFactory.scanHatchRow(rightEdgePointsList, rect, pixels, limit, xCurrent + squareWidth * 2, centerX, endPixelX, y);
      }
    }
  }

  private static void addSidePoints(ObjectList<Rectangle2> leftWall, ObjectList<Rectangle2> rightWall,
                                    ObjectList<Point2> leftEdgePointsList, Rectangle2 snake, int[] pixels, int[] leftHistr,
                                    int[] closedPixelsCnt, int borderWidth, int threshold, int maxValue) {
    // Pixels below this limit count as dark and are collected.
    int limit = (TypeCaster.toInt(threshold * maxValue / 100.0));

    // Each left box seeds six scans: the top and middle of its centre column, of its left column,
    // and of columns a quarter width either side of centre. Scans starting mid-height cover only
    // half the height, so none runs past the box bottom.
    Iterator<Rectangle2> iterator = leftWall.iterator();
    try {
      while (iterator.hasNext()) {
        Rectangle2 rect = iterator.next();
        int ht = rect.getHeight();
        int wd = rect.getWidth();
        int x = rect.getLeft();
        int y = rect.getY();
        // upper central
        Point2 curCord = new Point2(x + wd / 2, y);
        scanLine(curCord, leftEdgePointsList, snake, ht, pixels, leftHistr, closedPixelsCnt, borderWidth, limit);

        // middle central
        curCord = new Point2(x + wd / 2, y + ht / 2);
        scanLine(curCord, leftEdgePointsList, snake, ht / 2, pixels, leftHistr, closedPixelsCnt, borderWidth, limit);

        // upper left
        curCord = new Point2(x, y);
        scanLine(curCord, leftEdgePointsList, snake, ht, pixels, leftHistr, closedPixelsCnt, borderWidth, limit);

        // middle left
        curCord = new Point2(x, y + ht / 2);
        scanLine(curCord, leftEdgePointsList, snake, ht / 2, pixels, leftHistr, closedPixelsCnt, borderWidth, limit);

        // left shift
        curCord = new Point2(x + wd / 2 - wd / 4, y + ht / 2);
        scanLine(curCord, leftEdgePointsList, snake, ht / 2, pixels, leftHistr, closedPixelsCnt, borderWidth, limit);

        // right shift
        curCord = new Point2(x + wd / 2 + wd / 4, y + ht / 2);
        scanLine(curCord, leftEdgePointsList, snake, ht / 2, pixels, leftHistr, closedPixelsCnt, borderWidth, limit);
      }
    } finally {
      if (TypeCaster.isInstance(iterator, Disposable.class)) {
        ((Disposable) iterator).dispose();
      }
    }

    Iterator<Rectangle2> iterator1 = rightWall.iterator();
    try {
      while (iterator1.hasNext()) {
        Rectangle2 rect = iterator1.next();
        int ht = rect.getHeight();
        int wd = rect.getWidth();
        // getRight() is used here, so x - 1 is the box's rightmost column and the seeds mirror the
        // left side.
        int x = rect.getRight();
        int y = rect.getY();
        // upper central
        Point2 curCord = new Point2(x - wd / 2, y);
        scanLine(curCord, leftEdgePointsList, snake, ht, pixels, leftHistr, closedPixelsCnt, borderWidth, limit);

        // middle central
        curCord = new Point2(x - wd / 2, y + ht / 2);
        scanLine(curCord, leftEdgePointsList, snake, ht / 2, pixels, leftHistr, closedPixelsCnt, borderWidth, limit);

        // upper right
        curCord = new Point2(x - 1, y);
        scanLine(curCord, leftEdgePointsList, snake, ht, pixels, leftHistr, closedPixelsCnt, borderWidth, limit);

        // middle right
        curCord = new Point2(x - 1, y + ht / 2);
        scanLine(curCord, leftEdgePointsList, snake, ht / 2, pixels, leftHistr, closedPixelsCnt, borderWidth, limit);

        // left shift
        curCord = new Point2(x - wd / 2 - wd / 4, y + ht / 2);
        scanLine(curCord, leftEdgePointsList, snake, ht / 2, pixels, leftHistr, closedPixelsCnt, borderWidth, limit);

        // right shift
        curCord = new Point2(x - wd / 2 + wd / 4, y + ht / 2);
        scanLine(curCord, leftEdgePointsList, snake, ht / 2, pixels, leftHistr, closedPixelsCnt, borderWidth, limit);
      }
    } finally {
      if (TypeCaster.isInstance(iterator1, Disposable.class)) {
        ((Disposable) iterator1).dispose();
      }
    }
  }

  /**
   * Scan line and add pixels, dividing it to left and right side scan area.
   */
  private static void scanLine(Point2 curCord, ObjectList<Point2> leftEdgePointsList, Rectangle2 snake, int height,
                               int[] pixels, int[] leftHistr, int[] closedPixelsCnt, int borderWidth, int limit) {

    // Spreads outward from curCord one column per step in both directions, and in each open column
    // collects pixels downward from y until the first one at or above limit. A direction closes
    // for good at the region edge or at a column scoring below borderWidth.
    int x = curCord.getX();
    int y = curCord.getY();
    boolean leftBorder = false;
    boolean rightBorder = false;

    int range = 0;
    int xStart = snake.getX();
    int yStart = snake.getY();
    int cols = snake.getWidth();
    int right = snake.getRight();
    int left = snake.getLeft();
    int xCord = 0;
    while ((!rightBorder) || (!leftBorder)) {
      // leftBorder closes the rightward direction and rightBorder the leftward one; both edge
      // checks run before the array reads below.
      if (x + range >= right) {
        leftBorder = true;
      }
      if (x - range < left) {
        rightBorder = true;
      }
      if (rightBorder && leftBorder) {
        break;
      }


      // scan towards the right
      xCord = x + range; // get a copy of coordinate for local use.
      if (!leftBorder) {
        // Example: a column scoring 75 is scanned, while one scoring 20 closes the rightward
        // direction permanently.
        if (closedPixelsCnt[xCord - xStart] >= borderWidth) {
          // scan vertical
          for (int j = 0; j < height; j++) {
            // Rows y - yStart + j must lie inside the region; callers keep starts and heights
            // within boxes inside it.
            int pixel = (int) (pixels[cols * (y - yStart + j) + (xCord - xStart)] & 0xFF);
            if (pixel < limit) {
              // At range 0 both directions read column x, so its points can be added twice;
              // duplicates are not filtered.
              leftEdgePointsList.addItem(new Point2(x + range, y + j));
            } else {
              break;
            }
          }
        } else {
          leftBorder = true;
        }
      }
      // scan towards the left
      xCord = x - range;
      if (!rightBorder) {
        if (closedPixelsCnt[xCord - xStart] >= borderWidth) {
          // scan vertical
          for (int j = 0; j < height; j++) {
            int pixel = (int) (pixels[cols * (y - yStart + j) + (xCord - xStart)] & 0xFF);
            if (pixel < limit) {
              leftEdgePointsList.addItem(new Point2(x - range, y + j));
            } else {
              break;
            }
          }
        } else {
          rightBorder = true;
        }
      }
      // Both directions share this distance, so they advance in step.
      range++;
    }
  }

  /**
   * Only static methods are offered, and the private constructor prevents instances.
   */
  private OdfParseException() {

  }

}
