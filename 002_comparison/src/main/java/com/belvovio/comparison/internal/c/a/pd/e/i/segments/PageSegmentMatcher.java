/*
 * Aligns the widths of a page's text artifacts with widths recorded earlier for the same page.
 * addSegment stores a snapshot of each incoming artifact under its page number. matchPage collects
 * the page's live text-run artifacts and groups both sets into rows by key within tolerance. It
 * sorts each row by its left value and pairs a recorded row with the first page row whose key
 * matches. Paired rows of equal size have each artifact widened through an offset or narrowed
 * through a percentage. addSegment must have run for a page before matchPage, or
 * MissingSegmentException is thrown.
 */
package com.belvovio.comparison.internal.c.a.pd.e.i.segments;

import com.belvovio.comparison.internal.c.a.pd.e.common.lang.ArtifactOwner;
import com.belvovio.comparison.internal.c.a.pd.e.common.lang.Comparison;
import com.belvovio.comparison.internal.c.a.pd.e.common.lang.StringUtils;
import com.belvovio.comparison.internal.c.a.pd.e.math.NumericUtils;
import com.belvovio.comparison.internal.c.a.pd.e.graphics.Layout;
import com.belvovio.comparison.internal.c.a.pd.e.collections.ArrayList2;
import com.belvovio.comparison.internal.c.a.pd.e.collections.FieldMap;
import com.belvovio.comparison.internal.c.a.pd.e.content.Artifact;
import com.belvovio.comparison.internal.c.a.pd.e.content.Border3;
import com.belvovio.comparison.internal.c.a.pd.e.content.DocumentFactory;
import com.belvovio.comparison.internal.c.a.pd.e.objects.PdfFontRef;
import com.belvovio.comparison.internal.c.a.pd.e.fonts.FontLookup;
import com.belvovio.comparison.internal.c.a.pd.e.util.CssUtils;
import com.belvovio.comparison.internal.c.a.pd.e.textfilter.PdfaValidatorBase;
import com.belvovio.comparison.internal.pdf.annotation2.PdfPage;

import java.util.Comparator;
import java.util.Iterator;

class PageSegmentMatcher implements PageSegmentSink {


    /**
     * Orders segments within a row: snapshots (kind 0) by their stored position, live segments
     * (kind 1) by readLeft of their artifact, so both sides of a pair are ordered by the same left
     * value.
     */
    private static class SegmentComparator implements Comparator {


        private final PageSegmentMatcher owner;
        private final byte kind;

        public SegmentComparator(PageSegmentMatcher owner, byte kind) {
            this.owner = owner;
            this.kind = kind;
        }

        public int compareValues(SegmentInfo a, SegmentInfo b) {
            if (kind == 0) {
                return Comparison.compareDoubles(a.position, b.position);
            }
            return Comparison.compareDoubles(owner.readLeft(a.element), owner.readLeft(b.element));
        }

        @Override
        public int compare(Object o, Object o2) {
            return compareValues((SegmentInfo) o, (SegmentInfo) o2);
        }

    }

    /**
     * Holds either a snapshot (kind 0) or a live artifact (kind 1). In a snapshot, position holds
     * readLeft, width holds readTop and offset holds readWidth of the artifact.
     */
    private static class SegmentInfo {

        public double position;
        public double width;
        public double offset;
        public String text;
        public int order;
        public Border3 style;
        public byte kind;
        public double size;

        public Artifact element;

        public SegmentInfo(double position, double width, double offset, String value, double size, Border3 border3,
                           int order) {
            this.position = position;
            this.width = width;
            this.offset = offset;
            this.text = value;
            this.size = size;
            this.style = border3;

            this.order = order;
            kind = 0;
        }


        /**
         * Live form built by collectSegments; only element, size and kind are set.
         */
        public SegmentInfo(Artifact element, double size) {
            this.element = element;
            kind = 1;
            this.size = size;
        }
    }

    /**
     * Snapshots per page number, in the order addSegment received them.
     */
    private final FieldMap<Integer, ArrayList2<SegmentInfo>> segmentsByPage
            = new FieldMap<Integer, ArrayList2<SegmentInfo>>();

    /**
     * Widest gap for two keys to count as one row, or for a recorded row to match a page row; for
     * example 100.0 and 100.4 match, 100.0 and 100.6 do not. Being static, it is shared by every
     * instance.
     */
    private static double tolerance = 0.5d;
    private PdfaValidatorBase.SetFontNameOp source;
    private FieldMap<Integer, Layout> layoutsByPage = new FieldMap<Integer, Layout>();

    public PageSegmentMatcher(PdfaValidatorBase.SetFontNameOp source) {
        this.source = source;
    }

    @Override
    public void addSegment(PdfPage page, Artifact artifact) {
        SegmentInfo segment = new SegmentInfo(readLeft(artifact), readTop(artifact), readWidth(artifact),
            artifact.getTextInfo().getFontName(), measureText(artifact), artifact.getStyle(),
            artifact.getStyle().getLayout().getId());

        registerLayout(artifact.getStyle().getLayout());

        if (!segmentsByPage.containsKey(page.getNumber()))
            segmentsByPage.addItem(page.getNumber(), new ArrayList2<SegmentInfo>());

        segmentsByPage.get_Item(page.getNumber()).addItem(segment);
    }

    @Override
    public void matchPage(PdfPage page) {
        ArrayList2<SegmentInfo> carriers = getSegments(page.getNumber());

        DocumentFactory content
            = new DocumentFactory(page, page.getWidth(), page.getHeight());

        ArrayList2<SegmentInfo> segments = collectSegments(content);

        FieldMap segmentGroups = groupByValue(carriers);
        FieldMap elementGroups = groupByValue(segments);

        try {
            // The scope opened here is ended in the outer finally, even when matching throws.
            content.getScope().begin();

            Iterator keySet = segmentGroups.entries().iterator();

            try {
                while (keySet.hasNext()) {
                    double key = CssUtils.unbox(keySet.next(), double.class).doubleValue();

                    // 0 stands for no match; the inner loop keeps the first page key within
                    // tolerance, so a recorded key of 200.0 pairs with a page key of 200.3.
                    double probe = 0;
                    Iterator keySet1 = elementGroups.entries().iterator();
                    try {
                        while (keySet1.hasNext()) {
                            double key2 = CssUtils.unbox(keySet1.next(), double.class).doubleValue();
                            if (NumericUtils.approxEqualsWithin(key, key2, tolerance)) {
                                probe = key2;
                                break;
                            }
                        }
                    } finally {
                        // Iterators that are ArtifactOwner instances are disposed even when the
                        // loop leaves through break.
                        if (CssUtils.isInstance(keySet1, ArtifactOwner.class)) {
                            ((ArtifactOwner) keySet1).dispose();
                        }
                    }

                    if (NumericUtils.approxEquals(probe, 0)) continue;
                    matchSegments((ArrayList2<SegmentInfo>) segmentGroups.get_Item(key),
                        (ArrayList2<SegmentInfo>) elementGroups.get_Item(probe));
                }
            } finally {
                if (CssUtils.isInstance(keySet, ArtifactOwner.class)) ((ArtifactOwner) keySet).dispose();
            }
        } finally {
            content.getScope().end();
        }
    }

    /**
     * Pairs by index after both rows were sorted by left value; rows of different sizes are left
     * unchanged.
     */
    private void matchSegments(ArrayList2<SegmentInfo> list, ArrayList2<SegmentInfo> list2) {
        if (list.size() != list2.size()) return;

        for (int i = 0; i < list.size(); i++)
            matchSegment(list.get_Item(i), list2.get_Item(i));
    }

    /**
     * Compares the recorded width (the offset field) with the artifact's current width, leaving
     * nearly equal ones alone. A recorded width of 110 against a current width of 100 goes to
     * adjustPosition; 80 against 100 goes to applyPercentage.
     */
    private void matchSegment(SegmentInfo segment1, SegmentInfo segment2) {
        double expected = segment1.offset;
        double actual = readWidth(segment2.element);
        if (NumericUtils.approxEquals(expected, actual))
            return;

        if (expected > actual)
            adjustPosition(segment2.element, expected);
        else applyPercentage(segment2.element, expected);
    }

    private void adjustPosition(Artifact element, double x) {
        double diff = x - readWidth(element);
        element.setOffset((float) computeOffset(element, diff));
    }

    /**
     * For a target of 80 and a width of 100, the percent is 80.
     */
    private void applyPercentage(Artifact element, double x) {
        double percent = x / readWidth(element) * 100;
        element.setPercent((float) percent);
    }

    /**
     * Each segment joins the first existing key within tolerance, or else starts a new key equal
     * to its own position, so each key is the position of its row's first segment. Positions
     * 100.0, 100.4 and 100.8 give the keys 100.0 (first two) and 100.8.
     */
    private FieldMap<Double, ArrayList2<SegmentInfo>> groupByValue(ArrayList2<SegmentInfo> segments) {
        FieldMap<Double, ArrayList2<SegmentInfo>> dictionary
            = new FieldMap<Double, ArrayList2<SegmentInfo>>();

        // Returning early keeps get_Item(0) below from reading an empty list.
        if (segments.size() == 0) return dictionary;

        Iterator tmp = segments.iterator();
        try {
            while (tmp.hasNext()) {
                SegmentInfo segment = (SegmentInfo) tmp.next();

                double key2 = -1;
                double key = positionOf(segment);
                Iterator tmp3 = dictionary.entries().iterator();
                try {
                    while (tmp3.hasNext()) {
                        double key3 = CssUtils.unbox(tmp3.next(), double.class).doubleValue();
                        if (NumericUtils.approxEqualsWithin(key3, key, tolerance)) {
                            key2 = key3;
                            break;
                        }

                    }
                } finally {
                    if (CssUtils.isInstance(tmp3, ArtifactOwner.class)) ((ArtifactOwner) tmp3).dispose();
                }

                if (NumericUtils.approxEquals(key2, -1)) {
                    dictionary.addItem(key, new ArrayList2<SegmentInfo>());
                    key2 = key;
                }

                dictionary.get_Item(key2).addItem(segment);
            }
        } finally {
            if (CssUtils.isInstance(tmp, ArtifactOwner.class)) ((ArtifactOwner) tmp).dispose();
        }

        // The comparator kind comes from the first segment; the lists from addSegment and
        // collectSegments each hold one kind only.
        SegmentComparator comparer = new SegmentComparator(this, segments.get_Item(0).kind);

        Iterator tmp2 = dictionary.entries().iterator();

        try {
            while (tmp2.hasNext()) {
                double key = CssUtils.unbox(tmp2.next(), double.class).doubleValue();
                ArrayList2<SegmentInfo> item = (ArrayList2<SegmentInfo>) dictionary.get_Item(key);
                item.sort(comparer);
            }
        } finally {
            if (CssUtils.isInstance(tmp2, ArtifactOwner.class)) ((ArtifactOwner) tmp2).dispose();
        }
        return dictionary;
    }

    private ArrayList2<SegmentInfo> collectSegments(DocumentFactory content) {
        ArrayList2<SegmentInfo> segments = new ArrayList2<SegmentInfo>();
        for (DocumentFactory.TextRun run : content.getRuns(StringUtils.KIND_TEXT, false))
            for (int i = 0; i < run.artifacts.length; i++)
                segments.addItem(new SegmentInfo(run.artifacts[i], measureText(run.artifacts[i])));
        return segments;
    }

    /**
     * Fails, naming the page number, when addSegment stored nothing for this page.
     */
    private ArrayList2<SegmentInfo> getSegments(int key) {
        if (!segmentsByPage.containsKey(key))
            throw new MissingSegmentException(StringUtils.format("No segment data for page {0}",
                new Object[]{CssUtils.box(Integer.valueOf(key))}));

        return segmentsByPage.get_Item(key);
    }

    private double readLeft(Artifact element) {
        return element.getValue(0);
    }

    private double readTop(Artifact element) {
        return element.getValueAt(0, 0);
    }

    private double readWidth(Artifact element) {
        return element.getWidth();
    }

    /**
     * Row key: the stored top (kept in width) for snapshots and readTop of the artifact for live
     * segments, so both sides group on the same value.
     */
    private double positionOf(SegmentInfo segment) {
        return segment.kind == 0 ? segment.width : readTop(segment.element);
    }

    private double measureText(Artifact element) {
        PdfFontRef font = FontLookup.lookup(" ", element.getStyle().getLayout());
        return element.getStyle().getLayout().measure(font, element.getStyle().getFontSize());
    }

    /**
     * Divides delta by the text length and by the product of the horizontal and vertical scales,
     * then adds the style's base. With delta 10, length 5, both scales 1 and base 0, the result is
     * 2.
     */
    private double computeOffset(Artifact element, double delta) {
        double basePart = delta / element.getTextInfo().getText().length() /
            (element.getStyle().getHorizontalScale().getValue() * element.getStyle().getVerticalScale().getValue());

        return element.getStyle().getBase() + basePart;
    }

    private void registerLayout(Layout layout) {
        if (!layoutsByPage.containsKey(layout.getId()))
            layoutsByPage.addItem(layout.getId(), layout);
    }
}
