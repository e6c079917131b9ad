/*
 * Fills a ChartSeries from an XML node. A ShapeTextReader, built on the same context and chain
 * builder, reads the shape text first; then the end dates and the start dates are read from the
 * node and stored on the series. Calls on the shared context (assignValue, addText, appendItem,
 * clearItems) are made between these steps in a fixed order.
 */
package com.belvovio.comparison.internal.layout5;

class ChartSeriesReader extends AbstractValueReader<ChartSeries> {
    private final ShapeTextReader shapeReader;

    public ChartSeriesReader(DocumentContext documentContext, ChainBuilder chainBuilder) {
        super(documentContext, chainBuilder, 8L);
        this.shapeReader = new ShapeTextReader(documentContext, chainBuilder);
    }

    @Override
    public ChartSeries readValue(com.belvovio.comparison.internal.layout5.system.xml.Stream2 node, ChartSeries series) {
        // The series passed in is filled in place and returned as is; no new series is created.
        ChartSeries result = series;
        this.shapeReader.populate(node, result);
        this.context.assignValue(result);
        this.context.addText(StringDecoder.decode(new byte[]{}));
        result.setEndDates(new com.belvovio.comparison.internal.layout5.system.common.ItemList<com.belvovio.comparison.internal.layout5.system.common.DateTime>(this.getDates(node,
                StringDecoder.decode(new byte[]{})).toItems()));
        this.context.appendItem(StringDecoder.decode(new byte[]{}));
        result.setStartDates(new com.belvovio.comparison.internal.layout5.system.common.ItemList<com.belvovio.comparison.internal.layout5.system.common.DateTime>(this.getDates(node,
                StringDecoder.decode(new byte[]{})).toItems()));
        this.context.clearItems();
        return result;
    }
}
