/*
 * Estimates page skew with a Hough-style vote over line angles from -45° to 45° in 0.2° steps.
 * detectSkew allocates a vote buffer with one cell per (distance, angle) pair and runs three steps
 * in order. accumulateEdgeVotes scans edge blocks for dark-over-light transitions, and voteLine
 * adds one vote per angle for each transition pixel. selectTopPeaks then keeps the twenty
 * most-voted cells, and robustMeanAngle averages their angles after dropping outliers. RowSet
 * carries the dark columns of a block's last row to the block below it, so transitions across
 * block borders still vote.
 */
package com.belvovio.comparison.internal.c.a.i.internal.skew;

import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.common.imaging.api.Size2;
import com.belvovio.comparison.internal.common.imaging.api.internal.analysis.ImageAnalyzer;
import com.belvovio.comparison.internal.common.imaging.api.internal.buffers.DisposableIntList;
import com.belvovio.comparison.internal.common.imaging.api.internal.buffers.IntList;
import com.belvovio.comparison.internal.common.imaging.api.internal.collections.DoubleList;
import com.belvovio.comparison.internal.common.imaging.api.internal.delegates.generic.Func;
import com.belvovio.comparison.internal.common.imaging.api.internal.effects.PixelBlock;
import com.belvovio.comparison.internal.common.imaging.api.internal.tables.PageTable;
import com.belvovio.comparison.internal.common.imaging.api.internal.types.TypeCaster;
import com.belvovio.comparison.internal.common.imaging.api.internal.utils.Convert;
import com.belvovio.comparison.internal.common.imaging.api.internal.utils.MathUtils;
import com.belvovio.comparison.internal.common.imaging.api.system.IDisposable;
import com.belvovio.comparison.internal.common.imaging.api.system.collections.generic.IEnumerable;

import java.util.Iterator;

public class SkewDetector extends ImageAnalyzer {
    private static final double minAngle = -45.0;
    private static final double maxAngle = 45.0;
    /**
     * Step in degrees. The static block and voteLine step through the angle range with this same
     * value, so their iteration counts match tableSize.
     */
    private static final double angleStep = 0.2;
    private static final int peakCount = 20;
    private static final double[] sinTable;
    private static final double[] cosTable;
    private static final int tableSize;
    private double skewAngle;
    /**
     * Holds minus the rectangle width. voteLine subtracts it, which shifts every distance up by
     * the width so negative distances still land on valid rows.
     */
    private final double negativeWidth = -getRectangle().getWidth();

    public SkewDetector(RasterImage image) {
        this(image, image.getBounds());
    }

    public SkewDetector(RasterImage image, Rectangle2 rect) {
        super(image, rect);
    }

    public final double getSkewAngle() {
        return this.skewAngle;
    }

    @Override
    protected boolean isEnabledForRows() {
        return true;
    }

    @Override
    protected boolean isEnabledForColumns() {
        return true;
    }

    @Override
    protected void detectSkew(Func<IEnumerable<PixelBlock>> getEdgeBlocks) {
        // The buffer has bitsLen distance rows of tableSize angle cells each. The long
        // multiplication avoids int overflow in the cell count.
        Size2 size = getRectangle().getSize();
        int bitsLen = 2 * (size.getWidth() + size.getHeight());

        DisposableIntList votes = getImage().getBufferFactory().allocate(tableSize * ((long) bitsLen));
        try {
            IEnumerable edgeBlocks = getEdgeBlocks.invoke();
            accumulateEdgeVotes(edgeBlocks, votes);
            Peak[] topPeaks = selectTopPeaks(peakCount, votes);
            double averageAngle = robustMeanAngle(topPeaks);
            this.skewAngle = averageAngle;
        } finally {
            // The vote buffer is released even if scanning or peak selection throws.
            votes.close();
        }
    }

    // Luminance below 140 counts as dark
    private static boolean isDarkPixel(int argb) {
        // Uses the 0.299/0.587/0.114 luma weights. For example, mid grey with R=G=B=128 gives 128,
        // which is below 140 and counts as dark, while white gives 255 and does not.
        return (double) ((argb >> 16) & 0xff) * 0.2990 + (double) ((argb >> 8) & 0xff) * 0.5870 + (double) (argb & 0xff) * 0.1140 < 140.0;
    }

    // Mean of the peak angles lying within three deviations of their median
    private static double robustMeanAngle(Peak[] peaks) {
        // Sorting copies of the angles gives the median. With the default 20 peaks the count is
        // even, so the median is the mean of sorted elements 9 and 10.
        DoubleList med = new DoubleList(peaks.length);
        for (Peak peak : peaks) {
            med.add(peak.angle);
        }
        med.sort();
        double median;
        if (peaks.length % 2 != 0) {
            median = med.get(peaks.length / 2);
        } else {
            median = (med.get(peaks.length / 2) + med.get((peaks.length / 2) - 1)) / 2.0;
        }

        double sigmaSquared = 0.0;
        for (Peak peak : peaks) {
            sigmaSquared += (peak.angle - median) * (peak.angle - median);
        }
        // The squared spread around the median is divided by the constant peakCount, not by the
        // array length.
        double sigma = Math.sqrt(sigmaSquared / (double) peakCount);

        int angleCount = 0;
        double sum = 0.0;
        for (Peak peak : peaks) {
            // Peaks more than three deviations from the median are left out. If every peak has the
            // same angle, sigma is 0 and all of them still pass.
            if (MathUtils.abs(peak.angle - median) <= 3 * sigma) {
                sum += peak.angle;
                angleCount += 1;
            }
        }

        double means;
        if (angleCount != 0) {
            means = sum / (double) angleCount;
        } else {
            // Reached only when no peak passed, in which case sum is still 0.
            means = sum;
        }

        return means;
    }

    static {
        DoubleList sin = new DoubleList();
        DoubleList cos = new DoubleList();
        int count = 0;
        // Builds one sin/cos pair per step from -45° upward. Each angle index k stands for -45 +
        // 0.2·k degrees.
        for (double deg = minAngle; deg <= maxAngle; deg += angleStep) {
            count++;
            double rad = deg * Math.PI / 180.0;
            sin.add(Math.sin(rad));
            cos.add(Math.cos(rad));
        }
        sinTable = sin.toArray();
        cosTable = cos.toArray();
        tableSize = count;
    }

    private Peak[] selectTopPeaks(int peakCount, IntList votesGetter) {
        // All peaks start at value 0 and index 0, so only cells with at least one vote can enter.
        // Any peak left untouched keeps index 0 and comes out as angle -45.
        Peak[] peaks = new Peak[peakCount];
        for (int i = 0; i < peakCount; i++) {
            peaks[i] = new Peak();
        }
        int votesCount = votesGetter.getCount();
        for (int index = 0; index < votesCount; index++) {
            // The array stays sorted by value, highest first. A cell that beats the last entry
            // overwrites it and is swapped upward until the entry above is not smaller. On ties,
            // the earlier cell stays ahead.
            Peak smallestPeak = peaks[peakCount - 1];
            if (votesGetter.get(index) > smallestPeak.value) {
                smallestPeak.value = votesGetter.get(index);
                smallestPeak.index = index;
                int i = peakCount - 1;
                while (i > 0) {
                    if (peaks[i].value <= peaks[i - 1].value) {
                        break;
                    }
                    Peak tmp = peaks[i];
                    peaks[i] = peaks[i - 1];
                    peaks[i - 1] = tmp;
                    i--;
                }
            }
        }
        for (int i = 0; i < peakCount; i++) {
            Peak curPeak = peaks[i];
            int offset = curPeak.index / tableSize;
            // Cell index = distance·tableSize + k, so subtracting the distance part leaves k. For
            // example, k = 225 gives -45 + 0.2·225 = 0°.
            curPeak.angle = minAngle + angleStep * (curPeak.index - offset * tableSize);
        }
        return peaks;
    }

    private void accumulateEdgeVotes(IEnumerable<PixelBlock> edgeBlocks, IntList votesGetter) {
        RowSet previousEdges = new RowSet();
        // Block positions are absolute, while votes use coordinates relative to the analyzed
        // rectangle's top-left corner.
        Point2 offset = getRectangle().getLocation();
        Point2 edgePointOffset = new Point2();

        {
            Iterator edgeBlockEnum = edgeBlocks.iterator();
            try {
                while (edgeBlockEnum.hasNext()) {
                    PixelBlock edgeBlock = (PixelBlock) edgeBlockEnum.next();
                    edgeBlock.getBounds().getLocation().copyTo(edgePointOffset);
                    int edgeWidth = edgeBlock.getBounds().getWidth();
                    int edgeHeight = edgeBlock.getBounds().getHeight();
                    boolean topTouches = edgeBlock.getBounds().getTop() == offset.getY();
                    boolean botTouches = edgeBlock.getBounds().getBottom() == getRectangle().getBottom();
                    if (botTouches) {
                        // The rectangle's last row has no row below it to compare with, so it is
                        // not scanned as an upper pixel.
                        edgeHeight -= 1;
                    }
                    int[] pixels = edgeBlock.getPixels();
                    for (int r = 0; r < edgeHeight; r++) {
                        // The first row continues the last row of the block above
                        if (!topTouches && r == 0) {
                            // Looks up the dark columns recorded for the row just above this
                            // block. If no block above has recorded that row yet, the set is empty
                            // and no boundary votes are cast.
                            previousEdges.addRow(edgePointOffset.getY() - 1);
                            for (int c = 0; c < edgeWidth; c++) {
                                if (!previousEdges.containsColumn(c + edgePointOffset.getX())) {
                                    continue;
                                }
                                if (!isDarkPixel(pixels[(r + 1) * edgeWidth + c])) {
                                    this.voteLine(c + edgePointOffset.getX() - offset.getX(), r + edgePointOffset.getY() - offset.getY(), votesGetter);
                                }
                            }
                        }
                        // The last row is remembered for the block below
                        if (!botTouches && r == (edgeHeight - 1)) {
                            // The dark columns of this block's last row are stored under its
                            // absolute y, for the block below to read. The pixels below them lie
                            // in that block, not in this one.
                            previousEdges.addRow(edgePointOffset.getY() + r);
                            for (int c = 0; c < edgeWidth; c++) {
                                if (isDarkPixel(pixels[r * edgeWidth + c])) {
                                    previousEdges.removeColumn(c + edgePointOffset.getX());
                                }
                            }
                        } else {
                            for (int c = 0; c < edgeWidth; c++) {
                                // A vote is cast where a dark pixel has a non-dark pixel directly
                                // below it, which marks the lower edge of dark content.
                                if (isDarkPixel(pixels[r * edgeWidth + c]) && !isDarkPixel(pixels[(r + 1) * edgeWidth + c])) {
                                    this.voteLine(c + edgePointOffset.getX() - offset.getX(), r + edgePointOffset.getY() - offset.getY(), votesGetter);
                                }
                            }
                        }
                    }
                }
            } finally {
                // The enumerator is disposed only when it implements IDisposable, and this happens
                // even if scanning fails.
                if (TypeCaster.isInstanceOf(edgeBlockEnum, IDisposable.class)) {
                    IDisposable dispSource = (IDisposable) edgeBlockEnum;
                    dispSource.dispose();
                }
            }
        }
    }

    // Adds one vote for every line through (x, y) over the whole angle table
    private void voteLine(int x, int y, IntList votesGetter) {
        int index = 0;
        for (double degAlpha = minAngle; degAlpha <= maxAngle; degAlpha += angleStep) {
            double p = y * cosTable[index] - x * sinTable[index] - negativeWidth;
            int distance = Convert.toInt32(Double.valueOf(p));
            votesGetter.set(distance * tableSize + index, votesGetter.get(distance * tableSize + index) + 1);
            index++;
        }
    }

    /**
     * Maps an absolute row to the set of columns recorded for it. addRow selects or creates the
     * current row, and the column calls act on that row only.
     */
    private static class RowSet {
        private final PageTable<PageTable<Object>> rows = new PageTable<PageTable<Object>>();
        private PageTable<Object> currentRow;

        final void addRow(int row) {
            if (this.rows.containsKey(row)) {
                this.currentRow = rows.get(row);
            } else {
                this.currentRow = new PageTable<Object>();
                rows.put(row, this.currentRow);
            }
        }

        final void removeColumn(int column) {
            // Adds the column as a key with a null value, and containsColumn later checks only for
            // the key.
            this.currentRow.put(column, null);
        }

        final boolean containsColumn(int column) {
            if (this.currentRow == null) {
                return false;
            } else {
                return this.currentRow.containsKey(column);
            }
        }
    }

    /**
     * One candidate: its vote count, its buffer cell index, and the angle derived from that index.
     */
    private static class Peak {
        private int value;
        private int index;
        private double angle;
    }
}
