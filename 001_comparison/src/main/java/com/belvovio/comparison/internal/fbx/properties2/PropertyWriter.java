/*
 * Writes one property record as text. write seeks the shared reader back to the record's start,
 * re-reads the type code and formats the value with the current culture. Scalars are appended
 * directly, S and R values are quoted, and numeric and char arrays go through ListWriter with a
 * per-element formatter. Bool arrays and unknown codes raise FbxImageException, so writing a whole
 * node fails at the first such property.
 */
package com.belvovio.comparison.internal.fbx.properties2;

import com.belvovio.comparison.internal.fbx.properties.ValueWriter;
import com.belvovio.comparison.internal.imaging.core.globalization.CultureInfo2;
import com.belvovio.comparison.internal.imaging.core.values.ListWriter;
import com.belvovio.comparison.internal.imaging.core.values.ValueItem;
import com.belvovio.comparison.internal.imaging.core.text.TextSink;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadNameUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.fbx.FbxImageException;

public class PropertyWriter implements ValueWriter {

    private final FileNameHelper reader;
    /**
     * The record whose position write seeks to; it starts as a default record.
     */
    private final RenderingSettings property = new RenderingSettings();

    public PropertyWriter(FileNameHelper reader, RenderingSettings property) {
        this.reader = reader;
        property.copyFrom(this.property);
    }

    @Override
    public final void write(TextSink sink, boolean delimiter) {
        // Seeking first is needed because the reader is shared with the parser and every other
        // record, so its current position says nothing about this record.
        reader.seekTo(property.position);
        final char type = reader.readChar();
        switch (type) {
            case 'Y':
                // Formatting uses CultureInfo2.current(), so the same value may be written
                // differently under different cultures.
                sink.append(CadNameUtils.formatShort(property.shortValue(reader), CultureInfo2.current()));
                break;
            case 'C':
                sink.append(property.itemValue(reader).toString());
                break;
            case 'I':
                sink.append(NumberParser.formatInt(property.intValue(reader), CultureInfo2.current()));
                break;
            case 'F':
                sink.append(FloatParser.formatFloat(property.floatValue(reader), CultureInfo2.current()));
                break;
            case 'D':
                sink.append(NumberUtils.formatDouble(property.doubleValue(reader), CultureInfo2.current()));
                break;
            case 'L':
                sink.append(CadHandleUtils.formatLong(property.longValue(reader), CultureInfo2.current()));
                break;
            // The raw bytes are formatted by HandleParser and wrapped in double quotes, with no
            // leading space whatever the delimiter flag.
            case 'R':
                sink.appendChar('\"');
                sink.append(HandleParser.formatBytes(property.rawValue(reader)));
                sink.appendChar('\"');
                break;
            case 'S':
                // Only string values use the delimiter flag: when it is true a space goes before
                // the opening quote, so abc is written as a space followed by "abc".
                if (delimiter) sink.appendChar(' ');
                sink.appendChar('\"');
                sink.append(property.stringValue(reader));
                sink.appendChar('\"');
                break;
            case 'f':
                // Each array case gives ListWriter the decoded values and a formatter that matches
                // its scalar case; 'c' uses ValueItem.toString, just as 'C' does.
                ListWriter.write(property.floatValues(reader), sink, new ListWriter.Formatter<Float>() {
                    public String formatFloatItem(Float i) {
                        return FloatParser.formatFloat(i, CultureInfo2.current());
                    }

                    @Override
                    public String format(Float arg) {
                        return formatFloatItem(arg);
                    }
                });
                break;
            case 'd':
                ListWriter.write(property.doubleValues(reader), sink, new ListWriter.Formatter<Double>() {
                    public String formatDoubleItem(Double i) {
                        return NumberUtils.formatDouble(i, CultureInfo2.current());
                    }

                    @Override
                    public String format(Double arg) {
                        return formatDoubleItem(arg);
                    }
                });
                break;
            case 'l':
                ListWriter.write(property.longValues(reader), sink, new ListWriter.Formatter<Long>() {
                    @Override
                    public String format(Long arg) {
                        return CadHandleUtils.formatLong(arg, CultureInfo2.current());
                    }
                });
                break;
            case 'i':
                ListWriter.write(property.intValues(reader), sink, new ListWriter.Formatter<Integer>() {
                    @Override
                    public String format(Integer arg) {
                        return NumberParser.formatInt(arg, CultureInfo2.current());
                    }
                });
                break;
            case 'c':
                ListWriter.write(property.itemValues(reader), sink, new ListWriter.Formatter<ValueItem>() {
                    @Override
                    public String format(ValueItem arg) {
                        return arg.toString();
                    }
                });
                break;
            case 'b':
                // The parser accepts bool arrays, but they have no text form here, so writing one
                // always throws.
                throw new FbxImageException("Unable to write bool array");
            default:
                throw new FbxImageException(StringUtils.format("", type));
        }
    }
}
