/*
 * Fills a RevisionNode from named child values of a source document: a fixed flag, two optional
 * coordinates, several copied strings, a parsed integer, a default-link test and a running id.
 * Each instance keeps its own counter, so the ids rise across every apply call made on the same
 * writer.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.thirdparty.formats.project.system.core.StringUtils;
import com.belvovio.comparison.internal.thirdparty.formats.project.system.markup.dom.nodes.SourceDocument;

class SheetAttributeWriter extends FieldHandler {
    private Counter idCounter = new Counter();

    public SheetAttributeWriter(ProjectModel projectModel, ErrorHandler errorHandler) {
        super(projectModel, errorHandler);
    }

    @Override
    public void apply(SourceDocument sourceDocument, Object item, String[] errors) {
        // The item must be a RevisionNode; any other type fails with ClassCastException before any
        // field is set.
        RevisionNode node = (RevisionNode) item;

        node.setValue(NodeFieldKeys.booleanProperty33.getKey(), Boolean.valueOf(true));

        // Each coordinate is written only when its child value is non-empty, so a missing value
        // leaves that node field as it was.
        if (!StringUtils.isNullOrEmpty(CellValueHelper.getChildValue(sourceDocument, XorStringDecoder.decode(new byte[]{})))) {
            node.setValue(NodeFieldKeys.coordinateProperty13.getKey(),
                    CellValueHelper.parseWithEvaluationLimit(CellValueHelper.getChildValue(sourceDocument, XorStringDecoder.decode(new byte[]{}))).toCoordinate());
        }

        if (!StringUtils.isNullOrEmpty(CellValueHelper.getChildValue(sourceDocument, XorStringDecoder.decode(new byte[]{})))) {
            node.setValue(NodeFieldKeys.coordinateProperty12.getKey(),
                    CellValueHelper.parseWithEvaluationLimit(CellValueHelper.getChildValue(sourceDocument, XorStringDecoder.decode(new byte[]{}))).toCoordinate());
        }

        node.setValue(NodeFieldKeys.booleanValueProperty4.getKey(), new BooleanValue(false));
        node.setValue(NodeFieldKeys.stringProperty8.getKey(), CellValueHelper.getChildValue(sourceDocument, XorStringDecoder.decode(new byte[]{})));
        // Stores element 1 of the array returned when the child value is split around the braces,
        // after normalizing it.
        node.setValue(NodeFieldKeys.stringProperty99.getKey(),
                StringUtils.normalize(StringUtils.extractBetween(CellValueHelper.getChildValue(sourceDocument, XorStringDecoder.decode(new byte[]{})), '{', '}')[1]));
        node.setValue(NodeFieldKeys.stringProperty2.getKey(), CellValueHelper.getChildValue(sourceDocument, XorStringDecoder.decode(new byte[]{})));
        node.setValue(NodeFieldKeys.integerProperty0.getKey(), Integer.valueOf(CellValueHelper.parseInteger(CellValueHelper.getChildValue(sourceDocument, XorStringDecoder.decode(new byte[]{})))));
        // The flag records whether CellLinkUtils finds a default in that child value.
        node.setValue(NodeFieldKeys.booleanValueProperty108.getKey(), new BooleanValue(CellLinkUtils.containsDefault(CellValueHelper.getChildValue(sourceDocument, XorStringDecoder.decode(new byte[]{})))));
        node.setValue(NodeFieldKeys.integerProperty1.getKey(), Integer.valueOf(idCounter.next()));
    }
}
