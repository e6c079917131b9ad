/*
 * Parses a text table of plot settings from a stream and turns it into lookup maps used when
 * drawing. The constructor skips the first 60 bytes, decodes the rest through DecodingStream and
 * reads it line by line. Simple key=value lines go to properties, while the aci_table, plot_style
 * and custom_lineweight_table sections are passed to reader methods that consume lines up to their
 * closing brace. After parsing, applyPlotStyles derives colorMap and background from plotStyles
 * and the supplied system colors, and fillLinetypePatterns adds fixed length patterns, so all
 * state is built before the constructor returns.
 */
package com.belvovio.comparison.internal.cad.dwg.color;

import com.belvovio.comparison.internal.core.engine.cad.dwg.util.KeyIndex;
import com.belvovio.comparison.internal.core.engine.cad.dwg.util.TypeUtils;
import com.belvovio.comparison.internal.core.engine.cad.dwg.streams.DecodingStream;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.cad.dwg.system.ValueComparer;
import com.belvovio.comparison.internal.core.engine.cad.runtime.io.Stream;
import com.belvovio.comparison.internal.core.engine.cad.runtime.io.StreamReader;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

import java.util.Iterator;

public class CadColorTable {

    /**
     * ACI entries keyed by number; replaced as a whole when an aci_table section is read and left
     * empty otherwise.
     */
    private Dictionary2<Short, String> aciTable = new Dictionary2<Short, String>();
    /**
     * Plot styles keyed by the number before '{' in each block header; this is the input to
     * applyPlotStyles.
     */
    public Dictionary2<Short, LayerProperties> plotStyles = new Dictionary2<Short, LayerProperties>();
    /**
     * Custom lineweight values kept as strings under a parsed short key; replaced as a whole when
     * the section is read.
     */
    public Dictionary2<Short, String> customLineweightTable = new Dictionary2<Short, String>();
    /**
     * Holds only the five scalar keys, description through custom_lineweight_display_units, and
     * only those lines that carried a value.
     */
    private Dictionary2<String, String> properties = new Dictionary2<String, String>();
    public Dictionary2<Short, float[]> linetypePatterns = new Dictionary2<Short, float[]>();
    /**
     * RGB that is set only when the style at color index 7 uses policy 1, 3, 4 or 5; otherwise it
     * stays null.
     */
    public byte[] background;
    /**
     * Derived RGB triples keyed by color index; only indices whose style uses policy 1, 3, 4 or 5
     * get an entry.
     */
    public Dictionary2<Byte, byte[]> colorMap;
    /**
     * Position matters: the constructor's switch treats positions 0 to 4 as scalar properties and
     * 5 to 7 as sections.
     */
    private static final KeyIndex PROPERTY_KEYS = new KeyIndex("description", "aci_table_available", "scale_factor", "apply_factor",
            "custom_lineweight_display_units", "aci_table", "plot_style", "custom_lineweight_table");

    public CadColorTable(Stream stream, Dictionary2<Byte, byte[]> systemColorMap) {
        // Reading starts at byte 60 from the beginning of the stream, so the bytes before it never
        // reach the line parser.
        stream.seek(60L, 0);
        DecodingStream rleStream = new DecodingStream(stream, 1);
        try {
            StreamReader reader = new StreamReader(rleStream);
            try {
                while (!reader.endOfStream()) {
                    // Splitting on '=' or '{' puts the key in pairs[0] for both scalar lines and
                    // section headers.
                    String[] pairs = StringUtils.split(reader.readLine(), new String[]{"=", "{"}, 1);
                    if (pairs.length == 0)
                        continue;

                    String key = pairs[0];

                    switch (PROPERTY_KEYS.indexOf(key)) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            // A scalar line without a value part is dropped instead of being
                            // stored.
                            if (pairs.length == 2)
                                properties.addItem(key, pairs[1]);

                            break;

                        case 5:
                            //"aci_table"
                            aciTable = readAciTable(reader, 256);
                            break;

                        case 6:
                            //"plot_style"
                            readPlotStyles(reader);
                            break;

                        case 7:
                            //"custom_lineweight_table"
                            customLineweightTable = readCustomLineweightTable(reader, 27);
                            break;

                    }
                }
            } finally {
                if (reader != null)
                    reader.dispose();

            }
        } finally {
            if (rleStream != null)
                rleStream.dispose();

        }

        // This must come after parsing, because applyPlotStyles reads plotStyles, which only the
        // loop above fills.
        colorMap = applyPlotStyles(systemColorMap);
        fillLinetypePatterns();
    }

    /**
     * Reads at most 256 style blocks. Each header line gives the key before '{', and
     * LayerProperties consumes that block's lines through its own '}'. A bare '}' ends the
     * section, and any earlier plotStyles is replaced.
     */
    private void readPlotStyles(StreamReader reader) {
        plotStyles = new Dictionary2<Short, LayerProperties>();
        for (int elementId = 0; elementId < 256; elementId++) {

            String line = reader.readLine();
            if (StringUtils.areEqual(line, "}"))
                break;

            String[] pairs = StringUtils.split(line, new String[]{"{"}, 1);

            plotStyles.addItem(ValueComparer.parseShort(pairs[0]), new LayerProperties(reader));
        }
    }

    /**
     * Collects key=value lines until '}' or until size + 1 lines have been read, because index
     * runs from 0 to size inclusive; size 256 reads at most 257 lines. Lines that do not split
     * into exactly two parts are skipped without ending the loop.
     */
    private Dictionary2<Short, String> readAciTable(StreamReader reader, int size)
    {
        Dictionary2<Short, String> lookupTable = new Dictionary2<Short, String>();
        for (int index = 0; index <= size; index ++) {

            String line = reader.readLine();
            if (StringUtils.areEqual(line, "}"))
                break;

            String[] pair = StringUtils.split(line, new String[]{"="}, 1);
            if (pair.length != 2)
                continue;

            lookupTable.addItem(ValueComparer.parseShort(pair[0]), pair[1]);
        };
        return lookupTable;
    }

    /**
     * Reads lines until '}' or until size + 1 lines have been read. The key comes from
     * tryParseShort on the text before '=', and the stored value depends on whether the text after
     * '=' parses as a short.
     */
    private Dictionary2<Short, String> readCustomLineweightTable(StreamReader reader, int size)
    {
        Dictionary2<Short, String> lookupTable = new Dictionary2<Short, String>();
        for (int index = 0;  index <= size; index ++){
            String line = reader.readLine();
            if (StringUtils.areEqual(line, "}"))
                break;

            String[] pair = StringUtils.split(line, new String[]{"="}, 1);
            short[] key1Ref = new short[]{0};
            ValueComparer.tryParseShort(pair[0], key1Ref);

            short key1 = key1Ref[0];

            short key2;
            // This default is kept when the right-hand side parses as a short. For example, '5=12'
            // stores '0' under key 5, while '5=0.25 mm' stores '0.25', the first space-separated
            // token.
            String value = "0";
            short[] parsed = new short[]{0};
            if (!ValueComparer.tryParseShort(pair[1], parsed)) {
                String[] values1 = StringUtils.split(pair[1], new String[]{" "}, 1);
                if (values1.length > 0)
                    value = values1[0];

            } else {
                key2 = parsed[0];
            };
            lookupTable.addItem(key1, value);
        }
        return lookupTable;
    }

    /**
     * Builds one RGB entry for each plot style whose color policy is 1, 3, 4 or 5; other policies
     * add nothing. The policy checks are separate ifs, but a style holds a single policy, so at
     * most one branch runs for it.
     */
    private Dictionary2<Byte, byte[]> applyPlotStyles(Dictionary2<Byte, byte[]> systemColorMap) {
        Dictionary2<Byte, byte[]> colorMap_0 = new Dictionary2<Byte, byte[]>();
        Iterator iterator = plotStyles.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair2 pair = (KeyValuePair2) iterator.next();
                // Style key k maps to color index k + 1 cast to a byte: key 0 gives index 1, key 6
                // gives 7, and key 255 wraps to 0.
                byte colorIndex = (byte) (((Short) pair.getKey()).shortValue() + 1);
                byte[] systemColor = systemColorMap.get_Item(colorIndex);

                LayerProperties properties = (LayerProperties) pair.getValue();
                if (properties.getColorPolicy() == 1) {
                    // Policy 1 lightens each channel toward 255 by intensity = (100 - screen) /
                    // 100. With screen 60 the intensity is 0.4, so a channel of 100 becomes 100 +
                    // 0.4 * 155 = 162, and screen 100 leaves the system color unchanged.
                    double intensity = (100 - properties.getScreen()) * 0.01;

                    // The & 0xFF reads each signed Java byte as 0 to 255 before the arithmetic.
                    byte red = TypeUtils.toByte((systemColor[0] & 0xFF) + intensity * (255 - (systemColor[0] & 0xFF)));
                    byte green = TypeUtils.toByte((systemColor[1] & 0xFF) + (intensity * (255 - (systemColor[1] & 0xFF))));
                    byte blue = TypeUtils.toByte((systemColor[2] & 0xFF) + (intensity * (255 - (systemColor[2] & 0xFF))));

                    colorMap_0.set_Item(colorIndex, new byte[]{red, green, blue});

                    // For index 7, background also becomes a gray of intensity * 255, which is 102
                    // when the intensity is 0.4.
                    if ((colorIndex & 0xFF) == 7)
                        background = new byte[] { TypeUtils.toByte(intensity * 255), TypeUtils.toByte(intensity * 255), TypeUtils.toByte(intensity * 255) };
                }
                if (properties.getColorPolicy() == 3) {
                    byte[] baseColor;
                    // In policy 3, a color of -1 selects the system color; otherwise modeColor
                    // supplies packed 0xRRGGBB bytes.
                    if (properties.getColor() == -1) {
                        baseColor = systemColor;
                    }
                    else{
                        baseColor = new byte[]{(byte) ((properties.getModeColor() >> 16) & 0xFF), (byte) ((properties.getModeColor() >> 8) & 0xFF),
                                (byte) (properties.getModeColor() & 0xFF)};
                    }

                    // A weighted sum turns the base color into a gray level; pure red (255, 0, 0)
                    // gives about 76.2. Screen then lightens that level as in policy 1, and the
                    // result fills all three channels.
                    byte grayscaleLevel = TypeUtils.toByte(0.2989 * (baseColor[0] & 0xFF) + (0.5870 * (baseColor[1] & 0xFF)) + (0.1140 * (baseColor[2] & 0xFF)));
                    byte newIntensity = TypeUtils.toByte((grayscaleLevel & 0xFF) + ((100 - properties.getScreen()) * 0.01 * (255 - (grayscaleLevel & 0xFF))));

                    colorMap_0.set_Item(colorIndex, new byte[]{newIntensity, newIntensity, newIntensity});
                    if ((colorIndex & 0xFF) == 7)
                        background = new byte[]{0, 0, 0};
                }
                // Policies 4 and 5 unpack modeColor directly, so 0xFF8000 yields (255, 128, 0).
                if (properties.getColorPolicy() == 4 || properties.getColorPolicy() == 5) {
                    byte red = (byte) ((properties.getModeColor() >> 16) & 0xFF);
                    byte green = (byte) ((properties.getModeColor() >> 8) & 0xFF);
                    byte blue = (byte) (properties.getModeColor() & 0xFF);

                    colorMap_0.set_Item(colorIndex, new byte[]{red, green, blue});

                    if ((colorIndex & 0xFF) == 7)
                        background = new byte[]{0, 0, 0};

                }
            }
        } finally {
            // The iterator is disposed only when it implements Disposable.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return colorMap_0;
    }


    /**
     * Adds 31 fixed patterns under keys 0 to 30, each a list of lengths scaled by k = 6. Key 0 is
     * the single value 6.0, and key 1 is {10.8, 7.2}. The method appends to linetypePatterns and
     * is called once from the constructor.
     */
    private void fillLinetypePatterns() {
        float k = 6.0F;
        linetypePatterns.addItem((short)0, new float[]{ 6.0F });
        linetypePatterns.addItem((short)1, new float[]{ (float)(k * 1.8F), (float)(k * 1.2F) });
        linetypePatterns.addItem((short)2, new float[]{ (float)(0.370F * k), (float)(0.800F * k) });
        linetypePatterns.addItem((short)3, new float[]{ (float)(1.570F * k), (float)(0.520F * k), (float)(0.370F * k), (float)(0.520F * k) });
        linetypePatterns.addItem((short)4, new float[]{ (float)(k * 1.5F), (float)(k * 4.5F) });
        linetypePatterns.addItem((short)5, new float[]{ (float)(k * 3.0F), (float)(k * 3.0F) });
        linetypePatterns.addItem((short)6, new float[]{ (float)(k * 4.5F), (float)(k * 1.5F) });
        linetypePatterns.addItem((short)7, new float[]{ (float)(k * 3.0F), (float)(k * 9.0F) });
        linetypePatterns.addItem((short)8, new float[]{ (float)(k * 6.0F), (float)(k * 6.0F) });
        linetypePatterns.addItem((short)9, new float[]{ (float)(k * 9.0F), (float)(k * 3.0F) });
        linetypePatterns.addItem((short)10, new float[]{ (float)(k * 3.6F), (float)(k * 2.4F) });
        linetypePatterns.addItem((short)11, new float[]{ (float)(k * 2.5F), (float)(k * 0.7F), (float)(k * 0.7F), (float)(k * 0.7F), (float)(k * 0.7F), (float)(k * 0.7F) });
        linetypePatterns.addItem((short)12, new float[]{ (float)(k * 4.2F), (float)(k * 0.6F), (float)(k * 0.6F), (float)(k * 0.6F) });
        linetypePatterns.addItem((short)13, new float[]{ (float)(k * 4.2F), (float)(k * 0.4F), (float)(k * 0.4F), (float)(k * 0.2F), (float)(k * 0.4F), (float)(k * 0.4F) });
        linetypePatterns.addItem((short)14, new float[]{ (float)(k * 4.8F), (float)(k * 0.42F), (float)(k * 0.38F), (float)(k * 0.42F) });

        linetypePatterns.addItem((short)15, new float[]{ (float)(k * 3.0F), (float)(k * 0.42F), (float)(k * 0.38F), (float)(k * 0.42F), (float)(k * 0.6F), (float)(k * 0.42F), (float)(k * 0.38F), (float)(k * 0.42F) });
        linetypePatterns.addItem((short)16, new float[]{ (float)(k * 0.38F), (float)(k * 5.7F) });
        linetypePatterns.addItem((short)17, new float[]{ (float)(k * 0.35F), (float)(k * 0.35F) });
        linetypePatterns.addItem((short)18, new float[]{ (float)(k * 3.6F), (float)(k * 2.4F) });
        linetypePatterns.addItem((short)19, new float[]{ (float)(k * 6.73F), (float)(k * 2.4F), (float)(k * 3.6F), (float)(k * 0.12F) });
        linetypePatterns.addItem((short)20, new float[]{ (float)(k * 4.8F), (float)(k * 0.42F), (float)(k * 0.38F), (float)(k * 0.42F), (float)(k * 0.38F), (float)(k * 0.42F) });
        linetypePatterns.addItem((short)21, new float[]{ (float)(k * 4.8F), (float)(k * 0.42F), (float)(k * 0.38F), (float)(k * 0.42F), (float)(k * 0.38F), (float)(k * 0.42F), (float)(k * 0.38F), (float)(k * 0.42F) });
        linetypePatterns.addItem((short)22, new float[]{ (float)(k * 0.38F), (float)(k * 0.42F) });

        linetypePatterns.addItem((short)23, new float[]{ (float)(k * 6.73F), (float)(k * 2.4F), (float)(k * 3.6F), (float)(k * 2.4F) });
        linetypePatterns.addItem((short)24, new float[]{ (float)(k * 6.73F), (float)(k * 2.4F), (float)(k * 3.6F), (float)(k * 2.4F), (float)(k * 3.6F), (float)(k * 2.4F) });
        linetypePatterns.addItem((short)25, new float[]{ (float)(k * 3.6F), (float)(k * 0.42F), (float)(k * 0.38F), (float)(k * 0.42F) });
        linetypePatterns.addItem((short)26, new float[]{ (float)(k * 3.6F), (float)(k * 0.42F), (float)(k * 3.6F), (float)(k * 0.42F), (float)(k * 0.38F), (float)(k * 0.42F) });
        linetypePatterns.addItem((short)27, new float[]{ (float)(k * 3.6F), (float)(k * 0.42F), (float)(k * 0.38F), (float)(k * 0.42F), (float)(k * 0.38F), (float)(k * 0.42F) });
        linetypePatterns.addItem((short)28, new float[]{ (float)(k * 3.6F), (float)(k * 0.42F), (float)(k * 3.6F), (float)(k * 0.42F), (float)(k * 0.38F), (float)(k * 0.42F), (float)(k * 0.38F), (float)(k * 0.42F) });
        linetypePatterns.addItem((short)29, new float[]{ (float)(k * 3.6F), (float)(k * 0.42F), (float)(k * 0.38F), (float)(k * 0.42F), (float)(k * 0.38F), (float)(k * 0.42F), (float)(k * 0.38F), (float)(k * 0.42F) });
        linetypePatterns.addItem((short)30, new float[]{ (float)(k * 3.6F), (float)(k * 0.42F), (float)(k * 3.6F), (float)(k * 0.42F), (float)(k * 0.38F), (float)(k * 0.42F), (float)(k * 0.38F), (float)(k * 0.42F), (float)(k * 0.38F), (float)(k * 0.42F) });

    }
}
