/*
 * Fills a TaskBaseline from one source document node. A BaselineFieldsSetter first sets the shared
 * baseline fields. The baseline is then tied to a fixed target task, and its task-specific values
 * are read from named child values: two flags, start, end, duration format, duration and fixed
 * cost. One writer serves a single target task and can be reused for each baseline passed to
 * apply.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.converters.formats.fields.runtime.system.StringUtils;
import com.belvovio.comparison.internal.converters.formats.fields.runtime.xml.parsing.dom.SourceDocument;

class AssignmentWriter extends FieldHandler {
    /**
     * Built with the same project and error handler as this writer, so both write into one project
     * and report through one handler.
     */
    private BaselineFieldsSetter baselineFieldsSetter;
    private RevisionNode targetTask;

    public AssignmentWriter(ProjectModel project, RevisionNode targetTask, ErrorHandler errorHandler) {
        super(project, errorHandler);
        this.targetTask = targetTask;
        baselineFieldsSetter = new BaselineFieldsSetter(project, errorHandler);
    }

    /**
     * destination must be a TaskBaseline, or the cast throws ClassCastException. index is the
     * caller's array, and its first slot is rewritten before each field read, so after the call it
     * no longer holds the caller's value.
     */
    @Override
    public void apply(SourceDocument document, Object destination, String[] index) {
        TaskBaseline baselineTask = (TaskBaseline) destination;
        String path;
        path = index[0];
        // The shared fields are applied before setTask, so the task link and the fields below are
        // set after anything the setter writes.
        baselineFieldsSetter.apply(document, baselineTask, index);
        baselineTask.setTask(targetTask);
        index[0] = StringUtils.concat(new String[]{});
        baselineTask.applyInterim(CellValueHelper.parseBoolResult(CellValueHelper.getChildValue(document, XorStringDecoder.decode(new byte[]{}))).getResult());
        index[0] = StringUtils.concat(new String[]{});
        baselineTask.copyStartTo(ValueReader.readArray(baselineTask, XorStringDecoder.decode(new byte[]{}), CellValueHelper.getChildValue(document, XorStringDecoder.decode(new byte[]{})), settings).getArrayValue());
        index[0] = StringUtils.concat(new String[]{});
        baselineTask.copyEndTo(ValueReader.readArray(baselineTask, XorStringDecoder.decode(new byte[]{}), CellValueHelper.getChildValue(document, XorStringDecoder.decode(new byte[]{})), settings).getArrayValue());
        index[0] = StringUtils.concat(new String[]{});
        index[0] = StringUtils.concat(new String[]{});
        // The duration format must be set before the duration below, because that conversion reads
        // it back through getDurationFormat(). A value missing from the style-code table yields
        // -1.
        baselineTask.setDurationFormat((Integer) CellValueHelper.getOrDefault(FieldMapper.getStyleCodes(), CellValueHelper.getChildValue(document, XorStringDecoder.decode(new byte[]{})), Integer.valueOf(-1)));
        // The parsed duration becomes a span through the target task's document, using the format
        // set above, and a copy of that span is stored.
        baselineTask.copyBaselineTo(targetTask.getDocument().spanForUnitAt(ValueReader.readDocument(baselineTask, XorStringDecoder.decode(new byte[]{}), CellValueHelper.getChildValue(document, XorStringDecoder.decode(new byte[]{})), settings).getDurationValue(), baselineTask.getDurationFormat()).copy());
        index[0] = StringUtils.concat(new String[]{});
        baselineTask.setFixedCost(ValueReader.readDoubleField(baselineTask, XorStringDecoder.decode(new byte[]{}), CellValueHelper.getChildValue(document, XorStringDecoder.decode(new byte[]{})), settings));
        index[0] = StringUtils.concat(new String[]{});
        baselineTask.applyEstimated(CellValueHelper.parseBoolResult(CellValueHelper.getChildValue(document, XorStringDecoder.decode(new byte[]{}))).getResult());
    }

}
