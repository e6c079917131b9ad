package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.platform.core.StringHelper;
import com.belvovio.comparison.internal.fields.platform.markup.dom.nodes.SourceDocument;

/**
 * Sets baseline's properties.
 */
class BaselineFieldsSetter extends FunctionBinding {
    /**
     * Initializes a new instance of the {@link BaselineFieldsSetter} class.
     *
     * @param settings The settings
     * @param err      The error handler
     */
    public BaselineFieldsSetter(ProjectModel settings, ErrorHandler err) {
        super(settings, err);
    }

    /**
     * Sets object's properties from the input node.
     *
     * @param doc  Input node.
     * @param obj  Baseline object to set properties.
     * @param path Path holder; its first element is updated while reading.
     */
    @Override
    public void apply(SourceDocument doc, Object obj, String[] path) {
        Baseline baseline = (Baseline) obj;
        String objPath = (path)[0];
        (path)[0] = StringHelper.join(new String[]{});
        baseline.setBaselineNumber(CellValueHelper.parseInteger(
                CellValueHelper.getChildValue(doc, EncodedStrings.decode(new byte[]{}))));

        (path)[0] = StringHelper.join(new String[]{objPath, EncodedStrings.decode(new byte[]{})});
        baseline.addCost(Adapter.wrap(ValueReader.readDocument(baseline, EncodedStrings.decode(new byte[]{}),
                CellValueHelper.getChildValue(doc, EncodedStrings.decode(new byte[]{})), settings).getContent()).copy());

        (path)[0] = StringHelper.join(new String[]{objPath, EncodedStrings.decode(new byte[]{})});
        baseline.setStartDate(
                CellValueHelper.parseValueWithDefault(
                        CellValueHelper.getChildValue(doc, EncodedStrings.decode(new byte[]{}))).getParsedValue());

        (path)[0] = StringHelper.join(new String[]{objPath, EncodedStrings.decode(new byte[]{})});
        baseline.setBcws(
                ValueReader.readDoubleField(baseline, EncodedStrings.decode(new byte[]{}),
                        CellValueHelper.getChildValue(doc, EncodedStrings.decode(new byte[]{})), settings) / 100.0);

        (path)[0] = StringHelper.join(new String[]{objPath, EncodedStrings.decode(new byte[]{})});
        baseline.setBcwp(
                ValueReader.readDoubleField(baseline, EncodedStrings.decode(new byte[]{}),
                        CellValueHelper.getChildValue(doc, EncodedStrings.decode(new byte[]{})), settings) / 100.0);
    }
}
