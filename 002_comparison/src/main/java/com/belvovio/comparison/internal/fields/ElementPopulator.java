/*
 * Fills one WorkCalendar from one source-document node. apply reads scalar child values through
 * ArgumentReader. Then, for each of three optional child containers, it creates a handler with the
 * same context and settings, and ArgumentReader.applyToEach passes every matching element to it
 * along with the same calendar. The one-slot markerRef array is rewritten before each step and is
 * also handed to the nested handlers.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.platform.system.StringUtils;
import com.belvovio.comparison.internal.fields.platform.xml.dom.model.SourceDocument;
import com.belvovio.comparison.internal.fields.platform.xml.dom.model.TextConverter;

class ElementPopulator extends FunctionBinding {

    public ElementPopulator(Context context, Reference settings) {
        super(context, settings);
    }

    /**
     * item must be a WorkCalendar, otherwise the cast throws ClassCastException; markerRef must
     * hold at least one slot.
     */
    @Override
    public void apply(SourceDocument node, Object item, String[] markerRef) {
        WorkCalendar calendar = (WorkCalendar) item;
        // The incoming marker is kept because markerRef[0] is overwritten on the next line; it is
        // used again only when building the marker before the uid read.
        String marker = markerRef[0];
        markerRef[0] = StringUtils.concat(new String[]{});
        calendar.setName(ArgumentReader.getChildValue(node, StringDecoder.decode(new byte[]{})));
        markerRef[0] = StringUtils.concat(new String[]{marker, StringDecoder.decode(new byte[]{})});
        calendar.setUid(TextConverter.toInteger(ArgumentReader.getChildValue(node, StringDecoder.decode(new byte[]{}))));
        markerRef[0] = StringUtils.concat(new String[]{});
        // The base calendar is set only when this flag parses false. It is a new WorkCalendar
        // built from the parsed integer rather than an existing instance.
        if (!ArgumentReader.parseBool(ArgumentReader.getChildValue(node, StringDecoder.decode(new byte[]{})))) {
            markerRef[0] = StringUtils.concat(new String[]{});
            calendar.setBaseCalendar(new WorkCalendar(ArgumentReader.parseInteger(ArgumentReader.getChildValue(node, StringDecoder.decode(new byte[]{})))));
        }
        // Each container is optional: when getFirstChild returns null, that whole section and its
        // handler are skipped.
        SourceDocument targets = ArgumentReader.getFirstChild(node, StringDecoder.decode(new byte[]{}));
        if (targets != null) {
            markerRef[0] = StringUtils.concat(new String[]{});
            CalendarDayHandler subSettings = new CalendarDayHandler(
                    context, settings);
            // Both the current marker value and the markerRef array itself are passed, so the
            // handler sees the marker set just above.
            ArgumentReader.applyToEach(targets.getElementsByName(StringDecoder.decode(new byte[]{})), subSettings, calendar,
                    markerRef[0], StringDecoder.decode(new byte[]{}),
                    markerRef);
        }
        SourceDocument phases = ArgumentReader.getFirstChild(node, StringDecoder.decode(new byte[]{}));
        if (phases != null) {
            markerRef[0] = StringUtils.concat(new String[]{});
            RecurrenceReader subSettings = new RecurrenceReader(context,
                    settings);
            ArgumentReader.applyToEach(phases.getElementsByName(StringDecoder.decode(new byte[]{})), subSettings, calendar,
                    markerRef[0], StringDecoder.decode(new byte[]{}),
                    markerRef);
        }
        SourceDocument properties = ArgumentReader.getFirstChild(node, StringDecoder.decode(new byte[]{}));
        if (properties != null) {
            markerRef[0] = StringUtils.concat(new String[]{});
            NameDefinitionHandler subSettings = new NameDefinitionHandler(
                    context, settings);
            ArgumentReader.applyToEach(properties.getElementsByName(StringDecoder.decode(new byte[]{})), subSettings, calendar,
                    markerRef[0], StringDecoder.decode(new byte[]{}),
                    markerRef);
        }
        markerRef[0] = StringUtils.concat(new String[]{});
        // Read last, after all three child sections have been applied.
        calendar.setIsBaseCalendar(ArgumentReader.parseBoolResult(ArgumentReader.getChildValue(node, StringDecoder.decode(new byte[]{}))).getValue());
    }
}
