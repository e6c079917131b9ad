/*
 * Copies one ink context between the element model and InkRecordData in both directions:
 * writeFromModel fills InkRecordData from an InkContextElement, and readIntoModel fills an
 * InkContextElement from InkRecordData. Each direction first copies the xml id and the seven
 * reference ids as plain values. It then rebuilds each nested part that is present as a new object
 * of the other side's type through that part's converter class. writeFromModel passes the
 * participant to every converter, while readIntoModel uses the two-argument converter calls with
 * the source first.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.elements.ChannelList;
import com.belvovio.comparison.internal.c.a.s.c.elements.InkContextElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.InkElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.InkMapping;
import com.belvovio.comparison.internal.c.a.s.c.elements.InkSource;
import com.belvovio.comparison.internal.c.a.s.c.elements.TimeStamp;
import com.belvovio.comparison.internal.c.a.s.c.elements.TraceElement;

/**
 * Copies data between InkRecordData and InkContextElement.
 */
class ShapeDataCopier {
    /**
     * Writes data from model to target.
     * @param participant The participant.
     * @param result The target data.
     * @param inputElement The input element.
     */
    public static void writeFromModel(SlideContainer participant,
                                        InkRecordData result,
                                        InkContextElement inputElement) {
        // A null element returns at once and leaves result untouched, ids included.
        if (inputElement == null) {
            return;
        }

        result.setXmlId(inputElement.getXmlId());

        result.setContextRefId(inputElement.getContextRefId());
        result.setCanvasRefId(inputElement.getCanvasRefId());
        result.setCanvasTransformRefId(inputElement.getCanvasTransformRefId());
        result.setTraceFormatRefId(inputElement.getTraceFormatRefId());
        result.setInkSourceRefId(inputElement.getInkSourceRefId());
        result.setBrushRefId(inputElement.getBrushRefId());
        result.setTimestampRefId(inputElement.getTimestampRefId());

        // Each nested part is converted only when present; when it is absent, result keeps
        // whatever value it already held for that part instead of having it cleared.
        if (inputElement.getCanvas() != null) {
            TraceData canvas = new TraceData();
            TraceConverter.convert(participant, canvas, inputElement.getCanvas());
            result.setCanvas(canvas);
        }

        if (inputElement.getCanvasTransform() != null) {
            CanvasTransformData canvasTransform = new CanvasTransformData();
            InkMappingConverter.convert(participant, canvasTransform, inputElement.getCanvasTransform());
            result.setCanvasTransform(canvasTransform);
        }

        if (inputElement.getTraceFormat() != null) {
            ChannelListData channelList = new ChannelListData();
            ChannelListConverter.convert(participant, channelList, inputElement.getTraceFormat());
            result.setTraceFormat(channelList);
        }

        if (inputElement.getInkSource() != null) {
            // As with every part here, result receives a newly created object filled by the
            // converter, not the input element's own part object.
            ResourceStreamLoader inkSource = new ResourceStreamLoader();
            InkSourceConverter.convert(participant, inkSource, inputElement.getInkSource());
            result.setInkSource(inkSource);
        }

        if (inputElement.getBrush() != null) {
            FillFormat4 brush = new FillFormat4();
            PenConverter.loadPenData(participant, brush, inputElement.getBrush());
            result.setBrush(brush);
        }

        if (inputElement.getTimestamp() != null) {
            Cursor timestamp = new Cursor();
            TimeStampConverter.convert(participant, timestamp, inputElement.getTimestamp());
            result.setTimestamp(timestamp);
        }
    }

    /**
     * Reads data from target into output element.
     * @param source The source data.
     * @param outputElement The output element.
     */
    public static void readIntoModel(InkRecordData source, InkContextElement outputElement) {
        // Both arguments are dereferenced right away, so neither may be null.
        outputElement.setXmlId(source.getXmlId());

        outputElement.setContextRefId(source.getContextRefId());
        outputElement.setCanvasRefId(source.getCanvasRefId());
        outputElement.setCanvasTransformRefId(source.getCanvasTransformRefId());
        outputElement.setTraceFormatRefId(source.getTraceFormatRefId());
        outputElement.setInkSourceRefId(source.getInkSourceRefId());
        outputElement.setBrushRefId(source.getBrushRefId());
        outputElement.setTimestampRefId(source.getTimestampRefId());

        // The trace, ink mapping and channel list are read through getTrace, getInkMapping and
        // getChannelList and stored as the element's canvas, canvas transform and trace format.
        // Absent parts leave the element's current values in place.
        if (source.getTrace() != null) {
            TraceElement trace = new TraceElement();
            TraceConverter.convert(source.getTrace(), trace);
            outputElement.setCanvas(trace);
        }

        if (source.getInkMapping() != null) {
            InkMapping inkMapping = new InkMapping();
            InkMappingConverter.convert(source.getInkMapping(), inkMapping);
            outputElement.setCanvasTransform(inkMapping);
        }

        if (source.getChannelList() != null) {
            ChannelList channelList = new ChannelList();
            ChannelListConverter.convert(source.getChannelList(), channelList);
            outputElement.setTraceFormat(channelList);
        }

        if (source.getInkSource() != null) {
            InkSource inkSource = new InkSource();
            InkSourceConverter.convert(source.getInkSource(), inkSource);
            outputElement.setInkSource(inkSource);
        }

        if (source.getBrush() != null) {
            // The brush goes through PenConverter.savePenData, the save-direction call that pairs
            // with loadPenData in writeFromModel.
            InkElement pen = new InkElement();
            PenConverter.savePenData(source.getBrush(), pen);
            outputElement.setBrush(pen);
        }

        if (source.getTimestamp() != null) {
            TimeStamp timestamp = new TimeStamp();
            TimeStampConverter.convert(source.getTimestamp(), timestamp);
            outputElement.setTimestamp(timestamp);
        }
    }
}
