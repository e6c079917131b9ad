/*
 * Copies four child values of one source element into context keys: name and description as raw
 * text, level parsed as an integer, and direction mapped through ElementUtils.mapDirection.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.shared.formats.fields.common.xml.model.nodes.SourceDocument;

class MetricsWriter extends FunctionBinding {
    private SourceDocument element;

    MetricsWriter(ProjectModel context, ErrorHandler settings) {
        super(context, settings);
    }

    /**
     * Stores the element for writeStatistics; sender and filePath are not used.
     */
    @Override
    public void apply(SourceDocument element, Object sender, String[] filePath) {
        this.element = element;
        writeStatistics();
    }

    private void writeStatistics() {
        context.setValue(MarkKeys.nameKey.getKey(),
                ArgumentReader.getChildValue(element, StringDecoder.decode(new byte[] {})));
        context.setValue(MarkKeys.descriptionKey.getKey(),
                ArgumentReader.getChildValue(element, StringDecoder.decode(new byte[] {})));
        // Level is parsed before storing, unlike the text values above, so the context holds a
        // number for it.
        context.setValue(MarkKeys.levelKey.getKey(), ArgumentReader.parseInteger(
                ArgumentReader.getChildValue(element, StringDecoder.decode(new byte[] {}))));
        context.setValue(MarkKeys.directionKey.getKey(), ElementUtils
                .mapDirection(ArgumentReader.getChildValue(element, StringDecoder.decode(new byte[] {}))));
    }
}
