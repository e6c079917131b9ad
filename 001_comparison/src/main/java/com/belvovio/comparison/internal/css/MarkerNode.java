/*
 * Resolves the start and end markers of a chart node through its chart context, and creates and
 * registers a marker when the lookup finds none. Only markers created here have their series index
 * saved in startIndex or endIndex, and matchesIndex then compares against those saved indices. The
 * start marker gets its one-time setup from initMarker on the first getStartMarker call. Header
 * and record sizes are fixed at 16 and 40.
 */
package com.belvovio.comparison.internal.css;

final class MarkerNode extends ChartNodeBase {
  /**
   * Both stay at Integer.MIN_VALUE until this node creates that marker, so
   * matchesIndex(Integer.MIN_VALUE) is true while either is unset.
   */
  private int startIndex = Integer.MIN_VALUE;
  private int endIndex = Integer.MIN_VALUE;
  /**
   * Set by initMarker, so the setup runs on the first getStartMarker call only, even if a later
   * call returns a different marker.
   */
  private boolean isInitialized = false;

  @Override
  final ChartObject deepClone() {
    return (MarkerNode) super.deepClone();
  }

  @Override
  final int getHeaderSize() {
    return 16;
  }

  @Override
  final int getRecordSize() {
    return 40;
  }

  @Override
  public final ChartElement getStartMarker() {
    ChartElement obj;
    // series kind 42 looks its markers up by a single index
    if (getSeriesKind() != 42) {
      obj = getChartContext().findByIndexPair(getSecondaryIndex(), getPrimaryIndex());
    } else {
      obj = getChartContext().findByIndex(getPrimaryIndex());
    }

    // The new element is registered in the context so later lookups find it instead of creating
    // another.
    if (obj == null) {
      obj = new ChartElement(0, this, getChartStyle(), true);
      obj.setSeriesIndex(getPrimaryIndex());
      obj.setContext(getChartContext());
      getChartContext().register(obj);
      startIndex = obj.getSeriesIndex();
    }

    if (!isInitialized) {
      initMarker(obj);
    }

    return obj;
  }

  private void initMarker(ChartElement marker) {
    if (getSeriesKind() == 42) {
      marker.setPosition5(1);
      // Group key is 0 when the marker's series index is 1 and 1 otherwise, so index 0 gives key
      // 1.
      marker.setGroupKey(marker.getSeriesIndex() == 1 ? 0 : 1);
      marker.setMarkerVisible(true);
    } else {
      marker.setPosition5(0);
    }

    isInitialized = true;
  }

  @Override
  public final ChartElement getEndMarker() {
    boolean isNumber = getSeriesKind() == 42;
    // For kind 42 the end marker is the other one of indices 0 and 1: primary 0 looks up 1, and
    // any other primary looks up 0.
    ChartElement element = isNumber ? getChartContext().findByIndex((getPrimaryIndex() == 0) ? 1 : 0) : getChartContext().findByIndex(getSecondaryIndex());

    if (element == null) {
      element = new ChartElement(2, this, getChartStyle(), true);

      // For kind 42 a created end marker gets index 1 when primary is 0, else 0; other kinds use
      // the secondary index.
      if (!isNumber) {
        endIndex = getSecondaryIndex();
      } else if (getPrimaryIndex() == 0) {
        endIndex = 1;
      } else {
        endIndex = 0;
      }

      element.setSeriesIndex(endIndex);
      element.setContext(getChartContext());
      element.setSelected(true);
      element.setPosition5(isNumber ? 0 : 1);
      getChartContext().register(element);
    }

    return element;
  }

  /**
   * True when skipIndex equals the index of a start or end marker this node created; markers found
   * by lookup leave both fields unchanged.
   */
  final boolean matchesIndex(int skipIndex) {
    if (startIndex != skipIndex) {
      if (endIndex != skipIndex) {
        return false;
      }
    }

    return true;
  }
}
