package com.belvovio.comparison.internal.imaging.cad.core.watermark;

import com.belvovio.comparison.internal.imaging.cad.CadPoint;
import com.belvovio.comparison.internal.imaging.cad.exporting.ExportOptions;
import com.belvovio.comparison.internal.imaging.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.imaging.cad.core.watermarksegments.CountingCallback;
import com.belvovio.comparison.internal.imaging.cad.core.watermarksegments.EndCallback;
import com.belvovio.comparison.internal.imaging.cad.core.watermarksegments.ExtractionCallback;
import com.belvovio.comparison.internal.imaging.cad.core.watermarksegments.MarkerCallback;
import com.belvovio.comparison.internal.imaging.cad.core.watermarksegments.MovementCallback;
import com.belvovio.comparison.internal.imaging.cad.core.watermarksegments.NumericCallback;
import com.belvovio.comparison.internal.imaging.cad.core.watermarksegments.SegmentCallback;
import com.belvovio.comparison.internal.imaging.cad.core.watermarksegments.SegmentEntry;
import com.belvovio.comparison.internal.imaging.cad.core.watermarksegments.SortComparer;
import com.belvovio.comparison.internal.imaging.cad.core.watermarksegments.TailCallback;
import com.belvovio.comparison.internal.imaging.cad.core.watermarkstrategies.BoundsStrategy;
import com.belvovio.comparison.internal.imaging.cad.core.watermarkstrategies.ClipStrategy;
import com.belvovio.comparison.internal.imaging.cad.core.watermarkstrategies.ExportStrategy;
import com.belvovio.comparison.internal.imaging.cad.core.watermarkstrategies.ScaleStrategy;
import com.belvovio.comparison.internal.imaging.cad.core.watermarkstrategies.WatermarkStrategy;
import com.belvovio.comparison.internal.imaging.cad.core.points.CadPointUtils;
import com.belvovio.comparison.internal.imaging.cad.core.paths.BezierSegment;
import com.belvovio.comparison.internal.imaging.cad.core.paths.PathSegment;
import com.belvovio.comparison.internal.imaging.cad.core.paths.VertexVisitor;
import com.belvovio.comparison.internal.imaging.cad.core.utils.CadUtils;
import com.belvovio.comparison.internal.imaging.cad.core.utils.TextBuffer;
import com.belvovio.comparison.internal.imaging.cad.core.utils.TextValue;
import com.belvovio.comparison.internal.imaging.cad.core.system.Disposable;
import com.belvovio.comparison.internal.imaging.cad.core.system.HandleUtils;
import com.belvovio.comparison.internal.imaging.cad.core.system.MathUtils;
import com.belvovio.comparison.internal.imaging.cad.core.system.Predicate;
import com.belvovio.comparison.internal.imaging.cad.core.system.TypeNames;
import com.belvovio.comparison.internal.imaging.cad.runtime.collections.generic.GenericList;
import com.belvovio.comparison.internal.imaging.cad.runtime.data.DataSource;
import com.belvovio.comparison.internal.imaging.cad.options.Operation;
import com.belvovio.comparison.internal.imaging.cad.options.ScaleMode;

import java.util.Comparator;
import java.util.Iterator;

/**
 * Watermark processor. Embeds or extracts a watermark using the segments of the visited paths.
 */
public class WatermarkProcessor extends VertexVisitor {

    // ---- Fields ----

    /** The path this visitor is attached to. */
    private final PathSegment callback;

    /** The embedding mode. */
    private final ScaleMode mode;

    /** The last operation executed. */
    private Operation operation;

    /** The cumulative scale (vertex count observed during grouping). */
    private int scale;

    /** The accumulated transform (sum of the normalized vertices). */
    private CadPoint transform;

    /** The watermark text. */
    private TextValue watermarkText = new TextValue("");

    /** The left text buffer. */
    private TextBuffer leftText = new TextBuffer();

    /** The right text buffer. */
    private TextBuffer rightText = new TextBuffer();

    /** Whether depth was detected from the Z of the normalized transform. */
    private boolean hasDepth;

    /** The currently deployed marker character. */
    private char markerChar = '0';

    /** The two-point segments collected from the visited paths. */
    private GenericList<SegmentEntry> segments = new GenericList<SegmentEntry>();

    /** Registered strategies by file type. */
    private static final GenericList<WatermarkStrategy> strategies = new GenericList<WatermarkStrategy>();

    static {
        strategies.addItem(new BoundsStrategy());
        strategies.addItem(new ScaleStrategy());
        strategies.addItem(new ClipStrategy());
        strategies.addItem(new ExportStrategy());
    }

    // ---- Constructors ----

    /**
     * Initializes a new instance with a specific scale mode.
     */
    WatermarkProcessor(PathSegment callback, ScaleMode mode) {
        this.callback = callback;
        this.mode = mode;
    }

    // ---- Private helper methods ----

    private int getScale() {
        return scale;
    }

    private void setScale(int value) {
        scale = value;
    }

    /**
     * Normalizes the accumulated transform (cumulative offset) by the scale.
     */
    private CadPoint normalizeTransform() {
        // Division by scale happens only when scale is positive. With no vertices grouped, the
        // point comes back unscaled and unnormalized. Example: transform (6, 3, 0) with scale 3
        // gives (2, 1, 0) before normalizing.
        CadPoint result = CadPointUtils.copy(transform);
        if (scale > 0) {
            result.setX(result.getX() / scale);
            result.setY(result.getY() / scale);
            result.setZ(result.getZ() / scale);
            // Normalize the resulting vector
            result = CadUtils.normalize(result);
        }
        return result;
    }

    /**
     * Dispatches each extracted segment to the supplied callback.
     */
    private static void dispatchToSegments(GenericList<SegmentEntry> segments, SegmentCallback callback) {
        Iterator<SegmentEntry> enumerator = segments.iterator();
        try {
            while (enumerator.hasNext()) {
                SegmentEntry entry = enumerator.next();
                entry.apply(callback);
            }
        } finally {
            // Disposal sits in finally, so the iterator is released even when a callback throws.
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
    }

    /**
     * Dispatches to the callback only those segments whose endpoints differ
     * by more than 0.001 in their distance from the supplied point.
     */
    private static void applyToVisibleSegments(GenericList<SegmentEntry> segments, CadPoint markerCenter, SegmentCallback callback) {
        Iterator<SegmentEntry> enumerator = segments.iterator();
        try {
            while (enumerator.hasNext()) {
                SegmentEntry entry = enumerator.next();
                CadPoint start = entry.segment.getVertices().get_Item(0);
                CadPoint end = entry.segment.getVertices().get_Item(1);

                // Only the two endpoints' distances from the center are compared. A segment whose
                // endpoints are about equally far from it is skipped. Example: 5.0 and 5.0005
                // differ by less than 0.001, so that segment is left out.
                double distanceStart = MathUtils.norm(CadPoint.subtract(start, markerCenter).getLength());
                double distanceEnd = MathUtils.norm(CadPoint.subtract(end, markerCenter).getLength());
                // Counting, embedding and extraction all use this same filter. The count therefore
                // matches the segments the embedding callback receives, and extraction walks that
                // same set.
                if (MathUtils.abs(distanceStart - distanceEnd) > 0.001) {
                    entry.apply(callback);
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
    }

    // ---- Operation handler ----

    /**
     * Runs the given operation. Returns false when it cannot be completed;
     * hasOperation[0] is set when the path has to be visited afterwards.
     */
    private boolean runOperation(Operation value, boolean[] hasOperation) {
        hasOperation[0] = false;
        boolean result = true;
        switch (value) {
            case VERTEX_GROUPING:
                {
                    // Reset the cumulative scale and transform before grouping
                    setScale(0);
                    // Grouping only resets state and asks for a visit. The vertices arrive later
                    // through onVertices once execute attaches this visitor.
                    transform = new CadPoint();
                    hasOperation[0] = true;
                    break;
                }
            case WATERMARK_EMBEDDING:
                {
                    // Normalize the cumulative transform
                    final CadPoint normalized = normalizeTransform();

                    // Sort the segments with a comparer built from the normalized point
                    final SortComparer sorter = new SortComparer(normalized);
                    // Embedding and extraction sort with the same comparer built from the same
                    // normalized point. Both therefore visit the segments in the same order.
                    segments.sort(new Comparator() {
                        public int compareEntries(SegmentEntry x, SegmentEntry y) {
                            return sorter.compareSegments(x.segment, y.segment);
                        }

                        @Override
                        public int compare(Object o1, Object o2) {
                            return compareEntries((SegmentEntry) o1, (SegmentEntry) o2);
                        }
                    });

                    // Count the segments that pass the distance check
                    CountingCallback counter = new CountingCallback();
                    applyToVisibleSegments(segments, normalized, counter);

                    // If no segments: cannot embed
                    if (counter.getCount() == 0) {
                        // Nothing has been changed yet, so the text and marker stay as they were.
                        result = false;
                        break;
                    }

                    // Determine which marker to use
                    markerChar = hasDepth ? '3' : '2';

                    // Prefix the marker character to the watermark text
                    watermarkText = new TextValue(HandleUtils.format(new Object[]{markerChar, watermarkText.getText()}));

                    // Capacity scales with the visible segment count. Example: 20 segments give 40
                    // in NUMERIC mode, 60 with depth, and 2 in MOVEMENT mode (integer division by
                    // 8). In MOVEMENT mode fewer than 8 segments give 0, so any text fails.
                    int threshold = 0;
                    if (mode == ScaleMode.NUMERIC) {
                        threshold = counter.getCount() * 2;
                        if (hasDepth) {
                            threshold = 3 * counter.getCount();
                        }
                    } else if (mode == ScaleMode.MOVEMENT) {
                        threshold = counter.getCount() / 8;
                    }

                    if ((watermarkText.length() / 2) >= threshold) {
                    }

                    // If text is too long, cannot fully embed
                    if ((watermarkText.length() / 2) >= threshold) {
                        // Here half the text length has reached the capacity. Example: 9
                        // characters give 4, which fits a threshold of 40. A mode other than
                        // NUMERIC or MOVEMENT leaves the threshold at 0 and always ends here, so
                        // the handler below is never left null.
                        result = false;
                        break;
                    }

                    // Select and apply the embedding callback
                    SegmentCallback embedHandler = null;
                    if (mode == ScaleMode.NUMERIC) {
                        embedHandler = new NumericCallback(this);
                    } else if (mode == ScaleMode.MOVEMENT) {
                        embedHandler = new MovementCallback(this, normalized);
                    }
                    applyToVisibleSegments(segments, normalized, embedHandler);

                    // The tail and end passes go over every segment, not only the visible ones.
                    // They run after embedding, in this order.
                    dispatchToSegments(segments, new TailCallback());

                    dispatchToSegments(segments, new EndCallback());

                    break;
                }

            case WATERMARK_EXTRACTION:
                {
                    // Normalize the cumulative transform
                    final CadPoint normalized = normalizeTransform();

                    // Sort the segments with a comparer built from the normalized point
                    final SortComparer sorter = new SortComparer(normalized);
                    segments.sort(new Comparator() {
                        public int compareEntries(SegmentEntry x, SegmentEntry y) {
                            return sorter.compareSegments(x.segment, y.segment);
                        }

                        @Override
                        public int compare(Object o1, Object o2) {
                            return compareEntries((SegmentEntry) o1, (SegmentEntry) o2);
                        }
                    });

                    // The marker is reset before each pass, so each pass starts from '0' whatever
                    // value was left before.
                    markerChar = '0';
                    applyToVisibleSegments(segments, normalized, new MarkerCallback(this));

                    markerChar = '0';
                    applyToVisibleSegments(segments, normalized, new ExtractionCallback(this, normalized));

                    break;
                }
        }
        return result;
    }

    // ---- Check handler ----

    /**
     * Performs post-operation checks. Returns whether the operation passed.
     */
    private boolean checkOperation(Operation value) {
        // Only grouping has a check. Every other operation passes.
        boolean result = true;
        switch (value) {
            case VERTEX_GROUPING:
                {
                    // Some vertices must have been observed
                    if (getScale() <= 0) {
                        // Depth is still computed even when this fails.
                        result = false;
                    }

                    // Detect depth from the Z of the normalized transform
                    CadPoint normalized = normalizeTransform();
                    // Z is converted to int before the test.
                    hasDepth = (TypeUtils.castToInt(normalized.getZ()) != 0);

                    break;
                }
        }
        return result;
    }

    // ---- Vertex accumulation ----

    /**
     * Streams vertices from a single path group.
     */
    private void accumulateVertices(BezierSegment value) {
        // Vertices are collected only while grouping. During any other operation they are ignored.
        // If onVertices runs before any execute, the switch on a null operation throws.
        switch (operation) {
            case VERTEX_GROUPING:
                {
                    // Increase the cumulative scale by the number of vertices in this group
                    scale += value.getVertices().size();

                    // Add the normalized vertices to the cumulative transform
                    Iterator<CadPoint> enumerator = value.getVertices().iterator();
                    try {
                        while (enumerator.hasNext()) {
                            CadPoint val = enumerator.next();
                            // Each vertex is normalized before summing. normalizeTransform later
                            // divides the sum by the vertex count.
                            transform = CadPoint.add(transform, CadUtils.normalize(val));
                        }
                    } finally {
                        if (TypeUtils.isInstanceOf(enumerator, Disposable.class)) {
                            ((Disposable) enumerator).dispose();
                        }
                    }

                    // Split the path into two-point segments
                    for (int i = 0; i < value.getVertices().size() - 1; i++) {
                        CadPoint x = CadPointUtils.copy(value.getVertices().get_Item(i));
                        CadPoint y = CadPointUtils.copy(value.getVertices().get_Item(i + 1));
                        // Each segment keeps the source path's attributes, and sourcePath links
                        // back to that path.
                        BezierSegment segmentPath = new BezierSegment(value.getAttributes());
                        segmentPath.getVertices().addItem(x);
                        segmentPath.getVertices().addItem(y);
                        SegmentEntry segment = new SegmentEntry();
                        segment.sourcePath = value;
                        segment.segment = segmentPath;
                        segments.addItem(segment);
                    }

                    break;
                }
        }
    }

    // ---- Properties ----

    /**
     * Gets the currently deployed marker character.
     */
    public final char getMarker() {
        return markerChar;
    }

    /**
     * Sets the marker character.
     */
    public final void setMarker(char value) {
        markerChar = value;
    }

    /**
     * Gets a value indicating whether depth was detected.
     */
    public final boolean isDepthDetected() {
        return hasDepth;
    }

    /**
     * Gets the watermark text.
     */
    public final TextValue getWatermarkText() {
        return watermarkText;
    }

    /**
     * Gets the left text buffer.
     */
    public final TextBuffer getLeftText() {
        return leftText;
    }

    /**
     * Gets the right text buffer.
     */
    public final TextBuffer getRightText() {
        return rightText;
    }

    /**
     * Parses the left text, falling back to the right text when that yields null.
     */
    public final DataSource findFont() {
        String detectedLeft = leftText.toString();
        String detectedRight = rightText.toString();

        // Both buffers are parsed even when the left one succeeds.
        DataSource leftFont = CadUtils.parseSource(detectedLeft);
        DataSource rightFont = CadUtils.parseSource(detectedRight);

        if (leftFont != null) {
            return leftFont;
        }
        return rightFont;
    }

    /**
     * Replaces the watermark text with the formatted value.
     */
    public final void setFont(DataSource value) {
        String marker = CadUtils.formatSource(value);
        watermarkText = new TextValue(marker);
    }

    /**
     * Gets the text recovered from the left buffer, or from the right one when that is empty.
     */
    public final String getPlainText() {
        String detectedLeft = leftText.toString();
        String detectedRight = rightText.toString();
        String cleanedLeft = CadUtils.stripMarkup(detectedLeft);
        String cleanedRight = CadUtils.stripMarkup(detectedRight);

        // The left text wins unless it is empty after markup is stripped.
        if (!HandleUtils.isEqual(cleanedLeft, HandleUtils.EMPTY)) {
            return cleanedLeft;
        }
        return cleanedRight;
    }

    /**
     * Sets the watermark text to be embedded into the segments.
     */
    public final void setWatermarkText(String value) {
        // The text replaced here carries no marker. Embedding prefixes the marker later.
        String encoded = CadUtils.encode(value);
        watermarkText = new TextValue(encoded);
    }

    /**
     * Detects the scale mode based on the options type name.
     */
    static ScaleMode detectMode(ExportOptions fileType) {
        // Get the options type name for format detection
        String name = TypeNames.describe(fileType).getName();

        // The test compares the simple type name. SVG, DXF and DWF options select NUMERIC, and
        // every other name selects MOVEMENT.
        return !"SvgOptions".equals(name) && !"DxfOptions".equals(name) && !"DwfOptions".equals(name)
                ? ScaleMode.MOVEMENT
                : ScaleMode.NUMERIC;
    }

    /**
     * Executes the specified operation.
     */
    public final boolean execute(Operation operation) {
        // The operation is stored first, because accumulateVertices switches on it while the
        // visitor is attached.
        this.operation = operation;

        // Run the main operation handler
        boolean[] operationPerformed = new boolean[]{false};
        boolean result = runOperation(operation, operationPerformed);

        // The visitor is attached only when the run succeeded and asked for a visit. The check
        // reads scale and transform, so it must come after the attach.
        if (result && operationPerformed[0]) {
            // Attach this visitor to the target path
            callback.attach(this);

            // Perform post-operation checks
            result = checkOperation(operation);
        }

        return result;
    }

    public static void apply(PathSegment index, final ExportOptions options) {
        // Find the matching strategy
        WatermarkStrategy strategy = strategies.find(new Predicate<WatermarkStrategy>() {
            @Override
            public boolean matches(WatermarkStrategy item) {
                // Strategies are matched by format type. When none matches, apply does nothing.
                return item.getType() == options.getFormat().getType();
            }
        });
        if (strategy != null) {
            strategy.apply(new WatermarkProcessor(index, detectMode(options)), options.getFormat());
        }
    }

    // ---- VertexVisitor overrides ----

    @Override
    public void onVertices(BezierSegment curve) {
        accumulateVertices(curve);
    }
}
