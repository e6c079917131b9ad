/*
 * Reads chart shapes from a package's chart parts and writes them back as new parts. On reading,
 * the frame's relationship id leads through the context's relationships to a chart part. A
 * ChartExWriter or ChartWriter turns that part into a ChartElement, and the colors and style parts
 * related to it are then read into the same ChartModel. Embedded data is dropped when the series
 * are not editable. On writing, the series types choose the part kind, and each new part is
 * created, filled and only then registered, with colors and style parts linked from the chart
 * part.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.elements.ChartReferenceElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.GraphicFrameElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.RelationshipReference6;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.packaging.ChartColorStyleContentType;
import com.belvovio.comparison.internal.c.a.s.c.packaging.ChartExContentType;
import com.belvovio.comparison.internal.c.a.s.c.packaging.ChartPart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.ChartStylePart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.NumberDelegate;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PackagePart2;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PartRelation;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

class ChartShapeFactory {
    /**
     * Same as the five-argument overload, with null chart settings.
     */
    public static ChartElement createChartShape(ItemCollection4 shapes, GraphicFrameElement frame,
            ChartOptionsHolder options, boolean IsChartEx) {
        return createChartShape(shapes, frame, options, IsChartEx, null);
    }

    public static ChartElement createChartShape(ItemCollection4 shapes, GraphicFrameElement frame,
            ChartOptionsHolder options, boolean IsChartEx, ChartOptions chartSettings) {
        // A missing frame gives no chart rather than an error.
        if (frame == null)
            return null;

        String relId;
        // Only the flag decides which reference of the graphic data supplies the relationship id,
        // so it has to match the kind of part that id points to.
        if (IsChartEx) {
            relId = frame.getGraphic().getGraphicData().getChartExReference().getId();
        } else {
            relId = frame.getGraphic().getGraphicData().getChartReference().getId();
        }
        // The id is resolved against the relationships the context holds; when the relationship's
        // target part is absent, the method returns null at the next line.
        PackagePart2 chartPart = options.getContext().getRelationships().getById(relId).getTargetPart();
        if (chartPart == null) return null;

        ChartElement result = null;
        if (IsChartEx) {
            ChartExWriter chartExWriter = new ChartExWriter(chartPart, options.getContext());
            // Only the extended reader receives chartSettings; the regular reader below has no
            // parameter for it.
            result = chartExWriter.read(shapes, null, frame, options, chartSettings);
        } else {
            ChartWriter chartWriter = new ChartWriter(chartPart, options.getContext());
            result = chartWriter.read(shapes, null, frame, options);
        }
        if (result != null) {

            // Colors and style are looked up among the chart part's own relationships, which is
            // where writeChartColorsAndStyle adds them; only the first relation of each type is
            // read.
            PartRelation[] colorsPartRelations = chartPart.getRelationships()
                    .getByType(ChartColorStyleContentType.relationshipType);
            // The cast requires every ChartElement returned by either reader to also be a
            // ChartHolder.
            final ChartModel chartModel = ((ChartHolder) result).getChartModel();
            if (colorsPartRelations.length > 0) {
                ChartColorsWriter colorsWriter = new ChartColorsWriter(colorsPartRelations[0].getTargetPart(),
                        options.getContext());
                colorsWriter.read(chartModel);
            }

            PartRelation[] stylePartRelations = chartPart.getRelationships()
                    .getByType(ChartStylePart.relationshipType);
            if (stylePartRelations.length > 0) {
                ChartStyleWriter styleWriter = new ChartStyleWriter(stylePartRelations[0].getTargetPart(),
                        options.getContext());
                styleWriter.read(chartModel);
            }

            // Extended chart types keep their embedded data in every case; for other types, the
            // data part and the data stream are cleared together when hasEditableData reports
            // literal values.
            if (chartModel.hasEmbeddedData() && !ChartTypeHelper.isChartExType(result.getType())) {
                // Data editing is kept only if the series values are set via references and not literally.
                if (!hasEditableData(result)) {
                    chartModel.setDataPart(null);
                    chartModel.setDataStream(null);
                }
            }
        }
        return result;
    }

    /**
     * Returns true unless some series, whose first value has a reference, holds a value with cache
     * id -1 whose name-reference text differs from its data text. Series with no values, or whose
     * first value has no reference, are skipped whole, and an empty series list gives true.
     * Example: a referenced series whose second value has cache id -1, name text "A" and data text
     * "B" returns false at that value.
     */
    private static boolean hasEditableData(ChartElement chart) {
        Iterator seriesIterator = chart.getChartData().getSeries().getEnumerator();
        try {
            while (seriesIterator.hasNext()) {
                ChartSeries2 series = (ChartSeries2) seriesIterator.next();
                if (series.getValues().size() == 0
                        || !((SeriesValue) series.getValues().getItem(0)).hasReference()) {
                    continue;
                }

                Iterator valueIterator = series.getValues().getEnumerator();
                try {
                    while (valueIterator.hasNext()) {
                        SeriesValue value = (SeriesValue) valueIterator.next();
                        // If cache id = -1 then value data set literally not via references.
                        if (((DataFieldRef) value.getValueReference()).getReference().getCacheId() == -1
                                && !((BorderFormat) value.getNameReference().getReference().getValue())
                                .getText().equals(
                                        value.getData(false).getText())) {
                            return false;
                        }
                    }
                } finally {
                    // Both iterators are disposed in finally blocks when they implement
                    // Disposable, so the early return and any exception still release them.
                    if (TypeChecks.is(valueIterator, Disposable.class)) {
                        ((Disposable) valueIterator).dispose();
                    }
                }
            }
            return true;
        } finally {
            if (TypeChecks.is(seriesIterator, Disposable.class)) {
                ((Disposable) seriesIterator).dispose();
            }
        }
    }

    /**
     * One series of an extended chart type is enough to write the whole chart as an extended part;
     * with no series, or none of that kind, a regular chart part is written. Reading chooses by
     * the caller's flag instead of by series types.
     */
    public static void writeChartParts(ChartElement chart, final GraphicFrameElement frame, final DrawingState drawingState) {
        boolean ChartExtended = false;
        Iterator seriesIterator = chart.getChartData().getSeries().getEnumerator();
        try {
            while (seriesIterator.hasNext()) {
                if (ChartTypeHelper.isChartExType(((ChartSeries2) seriesIterator.next()).getType())) {
                    ChartExtended = true;
                    break;
                }
            }
        } finally {
            if (TypeChecks.is(seriesIterator, Disposable.class)) {
                ((Disposable) seriesIterator).dispose();
            }
        }
        if (ChartExtended) {
            writeChartExPart(chart, frame, drawingState);
        } else {
            writeChartPart(chart, frame, drawingState);
        }
    }

    private static void writeChartExPart(final ChartElement _chart, final GraphicFrameElement frame, final DrawingState drawingState) {
        // The reference is added before the part exists and gets its id only after the part is
        // registered below, because that id comes from the registration.
        RelationshipReference6 relId = frame.getGraphic().getGraphicData().addChartExReference();
        // The drawing state's id factory is the serialization context that numbers, creates and
        // registers the new parts.
        final PptxSerializationContext context = drawingState.getIdFactory();
        // The {0} in the name pattern is filled from getNextNumber, which draws on the context's
        // counter for extended chart files.
        final PackagePart2 chartPart = context.getPartContext().createPart("/ppt/charts/chartEx{0}.xml",
                new NumberDelegate.PartNameProvider() {
                    @Override
                    public String getDelegateId() {
                        // The id joins the context's identity hash to a fixed label, so providers
                        // built for different contexts get different ids.
                        return System.identityHashCode(context)
                                + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextChartExFileNumber()";
                    }

                    @Override
                    public int getNextNumber() {
                        return context.getNextChartExFileNumber();
                    }
                },
                new ChartExContentType());
        ChartExWriter chartWriter = new ChartExWriter(chartPart, context);
        // The content is written before the part is added to the owner relationships, and before
        // the colors and style parts are attached to it.
        chartWriter.write(_chart, frame, drawingState);
        relId.setId(context.getOwnerRelationships().add(chartPart).getId());
        writeChartColorsAndStyle(_chart, context, chartPart);
    }

    private static void writeChartPart(ChartElement _chart, final GraphicFrameElement frame, final DrawingState drawingState) {
        // Same steps as writeChartExPart, but with a regular chart reference, the chart{0} name
        // pattern, the regular chart file counter and ChartWriter.
        ChartReferenceElement relId = frame.getGraphic().getGraphicData().addChartReference();

        final PptxSerializationContext context = drawingState.getIdFactory();
        final PackagePart2 chartPart = context.getPartContext().createPart("/ppt/charts/chart{0}.xml",
                new NumberDelegate.PartNameProvider() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(context)
                                + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextChartFileNumber()";
                    }

                    @Override
                    public int getNextNumber() {
                        return context.nextChartFileNumber();
                    }
                }, new ChartPart());
        ChartWriter chartWriter = new ChartWriter(chartPart, context);
        chartWriter.write(_chart, frame, drawingState);
        relId.setId((context.getOwnerRelationships().add(chartPart)).getId());
        writeChartColorsAndStyle(_chart, context, chartPart);
    }

    /**
     * Each of the colors and style parts is created only when the model holds that data, and is
     * linked from the chart part so that createChartShape finds it there. Each kind draws its file
     * number from its own counter in the context.
     */
    private static void writeChartColorsAndStyle(ChartElement _chart, final PptxSerializationContext context, PackagePart2 chartPart) {
        final ChartModel chart = ((ChartHolder) _chart).getChartModel();
        if (chart.getColorStyle() != null) {
            PackagePart2 colorsPart = context.getPartContext().createPart("/ppt/charts/colors{0}.xml",
                    new NumberDelegate.PartNameProvider() {
                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(context)
                                    + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextChartColorsFileNumber()";
                        }

                        @Override
                        public int getNextNumber() {
                            return context.getNextChartColorsFileNumber();
                        }
                    }, new ChartColorStyleContentType());
            ChartColorsWriter writer = new ChartColorsWriter(colorsPart, context);
            writer.write(chart);
            // The relationship is added to the chart part, not to the owner, which matches the
            // getByType lookups on chartPart made when reading.
            chartPart.getRelationships().add(colorsPart);
        }
        if (chart.getChartStyle() != null) {
            PackagePart2 stylePart = context.getPartContext().createPart("/ppt/charts/style{0}.xml",
                    new NumberDelegate.PartNameProvider() {
                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(context)
                                    + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextChartStyleFileNumber()";
                        }

                        @Override
                        public int getNextNumber() {
                            return context.getNextChartStyleFileNumber();
                        }
                    }, new ChartStylePart());
            ChartStyleWriter writer = new ChartStyleWriter(stylePart, context);
            writer.write(chart);
            chartPart.getRelationships().add(stylePart);
        }
    }
}
