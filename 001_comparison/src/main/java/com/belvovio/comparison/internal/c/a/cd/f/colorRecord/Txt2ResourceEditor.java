/*
 * Edits an existing text frame inside a Txt2Resource. The body is parsed into a Dictionary tree,
 * and the frame's text, style runs and paragraph runs are rewritten from caller-supplied TextStyle
 * and ParagraphStyle pairs before the tree is re-serialized into the resource. A second pass reads
 * the resource as a DocumentNode, resolves each style's font name to an index in the resource font
 * list, adding entries when needed, and writes the tree back. The only instance state is the
 * ResourceVersion, fixed by the first load or updateTextFrame call and used for every key name
 * afterwards, so one of those calls must come before the private builders run.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.thirdparty.vendor.imaging.formats.datatree.DocumentNode;
import com.belvovio.comparison.internal.thirdparty.vendor.imaging.formats.datatree.ResourceNode;
import com.belvovio.comparison.internal.thirdparty.vendor.imaging.formats.datatree.RunNode;
import com.belvovio.comparison.internal.thirdparty.vendor.imaging.formats.engine.RunData;
import com.belvovio.comparison.internal.thirdparty.vendor.imaging.formats.engine.TextObjectNode;
import com.belvovio.comparison.internal.thirdparty.vendor.imaging.formats.fonts.FontRecord;
import com.belvovio.comparison.internal.thirdparty.vendor.imaging.formats.fonts.FontResource;
import com.belvovio.comparison.internal.thirdparty.vendor.imaging.formats.parsing.ByteReader;
import com.belvovio.comparison.internal.thirdparty.vendor.imaging.formats.parsing.DescriptorParser;
import com.belvovio.comparison.internal.thirdparty.vendor.imaging.formats.parsing.NameValue;
import com.belvovio.comparison.internal.thirdparty.vendor.imaging.formats.parsing.ParagraphStyle;
import com.belvovio.comparison.internal.thirdparty.vendor.imaging.formats.parsing.TextStyle;
import com.belvovio.comparison.internal.thirdparty.vendor.imaging.formats.serialization.TextOptions;
import com.belvovio.comparison.internal.psd.StringCodec;
import com.belvovio.comparison.internal.thirdparty.vendor.imaging.formats.tuples.Pair;
import com.belvovio.comparison.internal.thirdparty.vendor.imaging.formats.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.thirdparty.vendor.imaging.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.collections3.ItemList;

public class Txt2ResourceEditor {
      /**
       * Key-name provider for the layout, null until load or updateTextFrame runs and never
       * replaced afterwards. Resources of another layout are therefore handled with the first
       * layout's keys.
       */
      private ResourceVersion resourceVersion;

    /**
     * Parses only to learn the layout and discards the parsed tree.
     */
    public final void load(Txt2Resource resource) {
        Dictionary<String, Object> objects = parseResource(resource);
        initVersion(objects);
    }

    private void initVersion(Dictionary<String, Object> objects) {
        // Keeps the first version found.
        if (this.resourceVersion == null) {
            this.resourceVersion = Txt2Resource.createVersion(objects);
        }
    }

    /**
     * Works on raw bytes rather than strings, copying the body into an array four bytes longer
     * with '<' '<' in front and '>' '>' at the end. For example, a 50-byte body becomes 54 bytes
     * with the body at positions 2 through 51. The resource data must be non-null.
     */
    public static Dictionary<String, Object> parseResource(Txt2Resource resource) {
        byte[] dataSrc = resource.getData();
        byte[] dataExt = new byte[dataSrc.length + 4];
        // add << and >>
        dataExt[0] = (byte) '<';
        dataExt[1] = (byte) '<';
        dataExt[dataExt.length - 2] = (byte) '>';
        dataExt[dataExt.length - 1] = (byte) '>';
        System.arraycopy(dataSrc, 0, dataExt, 2, dataSrc.length);
        ByteReader dis = new ByteReader(dataExt);
        DescriptorParser p = new DescriptorParser(dis);
        return (Dictionary<String, Object>) p.parse();
    }

    /**
     * Updates resource from tree descriptor.
     */
    public final void updateTextFrame(Txt2Resource resource, int rindex, String text,
                                      Pair<TextStyle, Integer>[] styles, Pair<ParagraphStyle, Integer>[] fields) {
        // Order matters: the version must be set before buildTextFrame reads key names from it,
        // and updateFonts runs after setData because it rereads the resource.
        Dictionary<String, Object> tmp = parseResource(resource);
        initVersion(tmp);
        byte[] data = buildTextFrame(tmp, rindex, text, styles, fields);
        resource.setData(data);

        updateFonts(resource, rindex, styles);
    }

    /**
     * For each style z, searches the resource font list linearly for the style's font name and
     * takes the first match; if none matches, it appends a new font entry and uses its index. That
     * index is assigned to run z of frame rindex, so the run array must hold at least
     * styles.length runs. For example, fonts [A, B] with styles using C and then A give indices 2
     * and 0, with C appended.
     */
    private static void updateFonts(Txt2Resource resource, int rindex,
                                    Pair<TextStyle, Integer>[] styles) {
        DocumentNode tree = resource.readContent();

        // Frames are addressed by the same rindex that buildTextFrame used.
        TextObjectNode engineData = (TextObjectNode) tree.getObjects().getEntries().get_Item(rindex);
        ItemList<Object> resources = tree.getResources().getResourceSet().getItems();
        for (int z = 0; z < styles.length; z++) {
            TextStyle style = (TextStyle) styles[z].getFirst();
            int fontRef = -1;
            for (int u = 0; u < resources.size(); u++) {
                FontResource val = (FontResource) ((ResourceNode) resources.get_Item(u)).getValue();
                FontRecord record = val.getRecord();
                String fname = record.getName();
                if (StringUtils.areEqual(style.getFontName(), fname)) {
                    fontRef = u;
                    break;
                }
            }
            if (fontRef == -1) {
                // The new entry's index fields come from the tree's own index, while fontRef is
                // its position in the list.
                ResourceNode newNode = createFontEntry(style.getFontName(), tree.getIndex());
                resources.addItem(newNode);
                fontRef = resources.size() - 1;
            }
            RunNode run = (RunNode) engineData.getEngineData().getRunArray().getRuns().get_Item(z);
            RunData exRun = (RunData) run.getValue();
            exRun.getStyleRun().getFontIndices().assign(Integer.valueOf(fontRef));
        }
        resource.writeContent(tree);
    }


    /**
     * Builds a font resource node with the same index on node, resource and record, record type 1
     * and the type name "CoolTypeFont".
     */
    private static ResourceNode<FontResource> createFontEntry(String font, int index) {
        ResourceNode<FontResource> newNode = new ResourceNode<>(TypeUtils.typeOf(FontResource.class));
        newNode.setIndex(index);
        FontResource resv = new FontResource();
        newNode.setValue(resv);
        resv.setIndex(index);
        NameValue name = new NameValue("CoolTypeFont");
        resv.setTypeName(name);
        FontRecord record = new FontRecord();
        resv.setRecord(record);
        record.setIndex(index);
        record.setType(1);
        record.setName(font);
        return newNode;
    }

    private byte[] buildTextFrame(Object tmp, int rindex, String text,
                                  Pair<TextStyle, Integer>[] styles, Pair<ParagraphStyle, Integer>[] fields) {
        // The text is converted to bytes by StringCodec and encoded by TextOptions before it is
        // stored under the layout's text key of object rindex.
        byte[] buf = StringCodec.toBytes(text);
        byte[] encTxt = TextOptions.encodeTextBytes(buf);
        ItemList txt = DescriptorParser.getList(tmp, resourceVersion.getTextObjectsPath());
        Object newText = txt.get_Item(rindex);
        DescriptorParser.setValue(newText, resourceVersion.getTextKey(), encTxt);
        // Style runs are updated before paragraph runs, and both edit the same object in place, so
        // the serialized tree reflects both.
        updateParagraphs(styles, newText);
        updateTextNodes(fields, newText);

        byte[] serialized = TextOptions.serialize(tmp);
        // Drops the first and last two bytes, the delimiters that parseResource adds back.
        byte[] resbuffer = new byte[serialized.length - 4];
        System.arraycopy(serialized, 2, resbuffer, 0, resbuffer.length);
        return resbuffer;
    }

    /**
     * Resizes the paragraph-run list to exactly fields.length, then fills each run from fields[z]
     * with the run length from the pair's second value and a fixed set of properties from the
     * ParagraphStyle. A run whose sheet value is not a Dictionary gets the sheet key set to 1 and
     * no other change.
     */
    private void updateTextNodes(Pair<ParagraphStyle, Integer>[] fields,
                                 Object newText) {
        ItemList<Dictionary<String, Object>> recordDict =
                (ItemList<Dictionary<String, Object>>) DescriptorParser.getList(newText,
                        resourceVersion.getParagraphRunsPath());
        // expand fields
        int start = recordDict.size();
        // Shrinking removes the tail starting at fields.length; for example, 5 runs and 3 fields
        // call removeRange(3, 2).
        if (recordDict.size() > fields.length) {
            recordDict.removeRange(fields.length, start - fields.length);
        }
        // Growing appends runs parsed from the layout's default paragraph-run bytes, with a fresh
        // parse for each one. For example, 2 runs and 4 fields append entries at indexes 2 and 3.
        if (recordDict.size() < fields.length) {
            for (int z = start; z < fields.length; z++) {
                ByteReader dis = new ByteReader(resourceVersion.getDefaultParagraphRun());
                DescriptorParser p = new DescriptorParser(dis);
                Dictionary<String, Object> field = (Dictionary<String, Object>) p.parse();
                recordDict.addItem(field);
            }
        }
        for (int z = 0; z < recordDict.size(); z++) {
            Dictionary<String, Object> field = (Dictionary<String, Object>) recordDict.get_Item(z);
            Object xo = DescriptorParser.getValue(field, resourceVersion.getParagraphSheetKey());
            Dictionary<String, Object> xobj = (Dictionary<String, Object>) TypeUtils.asType(xo, Dictionary.class);
            if (xobj == null) {
                DescriptorParser.setValue(field, resourceVersion.getParagraphSheetKey(),
                        1);
            } else {
                DescriptorParser.setValue(field, resourceVersion.getParagraphRunLengthKey(), fields[z].getSecond());
                Dictionary<String, Object> font = (Dictionary) DescriptorParser.getDictionary(field, resourceVersion
                        .getParagraphPropertiesKey());
                DescriptorParser.setValue(font, resourceVersion.getParagraphKey(0), fields[z].getFirst().getParagraphProperty0());
                DescriptorParser.setValue(font, resourceVersion.getParagraphKey(1), fields[z].getFirst().getParagraphProperty1());
                DescriptorParser.setValue(font, resourceVersion.getParagraphKey(2), fields[z].getFirst().getParagraphProperty2());
                DescriptorParser.setValue(font, resourceVersion.getParagraphKey(3), fields[z].getFirst().getParagraphProperty3());
                DescriptorParser.setValue(font, resourceVersion.getParagraphKey(4), fields[z].getFirst().getParagraphProperty4());
                DescriptorParser.setValue(font, resourceVersion.getParagraphKey(5), fields[z].getFirst().getParagraphProperty5());
                DescriptorParser.setValue(font, resourceVersion.getParagraphKey(9), fields[z].getFirst().isParagraphFlag9()); // boolean
                DescriptorParser.setValue(font, resourceVersion.getParagraphKey(10), fields[z].getFirst().getParagraphProperty10());
                DescriptorParser.setValue(font, resourceVersion.getParagraphKey(11), fields[z].getFirst().getParagraphProperty11());
                DescriptorParser.setValue(font, resourceVersion.getParagraphKey(12), fields[z].getFirst().getParagraphProperty12());
                DescriptorParser.setValue(font, resourceVersion.getParagraphKey(13), fields[z].getFirst().getParagraphProperty13());
                DescriptorParser.setValue(font, resourceVersion.getParagraphKey(14), fields[z].getFirst().getParagraphProperty14());
                // Properties 17 and 19 are double arrays, converted to ItemList before they are
                // stored.
                Object leg = toList(fields[z].getFirst().getParagraphProperty17());
                DescriptorParser.setValue(font, resourceVersion.getParagraphKey(17), leg);
                double[] nums = fields[z].getFirst().getParagraphProperty19();
                leg = toList(nums);
                DescriptorParser.setValue(font, resourceVersion.getParagraphKey(19), leg);
                DescriptorParser.setValue(font, resourceVersion.getParagraphKey(21), fields[z].getFirst().isParagraphFlag21());// boolean
                DescriptorParser.setValue(font, resourceVersion.getParagraphKey(29), fields[z].getFirst().isParagraphFlag29());// boolean
            }
        }
    }

    /**
     * Copies the values in order into a new ItemList, boxing each double, so an empty array gives
     * an empty list.
     */
    private static Object toList(double[] lr) {
        ItemList<Object> rz = new ItemList<>();

        for (double aLr : lr) rz.addItem(aLr);

        return rz;
    }

    /**
     * Resizes the style-run list to styles.length in the same way as updateTextNodes, then writes
     * each run's length from styles[z].getSecond() and the TextStyle properties into that run's
     * style sheet.
     */
    private void updateParagraphs(Pair<TextStyle, Integer>[] styles,
                                  Object newText) {
        // update paragraphs recordDict
        ItemList<Object> recordDict = (ItemList<Object>) DescriptorParser.getList(newText,
                resourceVersion.getStyleRunsPath());
        // expand styles collection
        int start = recordDict.size();
        if (recordDict.size() > styles.length) {
            recordDict.removeRange(styles.length, start - styles.length);
        }

        if (recordDict.size() < styles.length) {
            for (int z = start; z < styles.length; z++) {
                // Each missing run is parsed afresh from the layout's default style-run bytes.
                ByteReader dis = new ByteReader(resourceVersion.getDefaultStyleRun());
                DescriptorParser p = new DescriptorParser(dis);
                Object style = p.parse();
                recordDict.addItem(style);
            }
        }
        // update paragraphs
        for (int z = 0; z < recordDict.size(); z++) {
            Object paragraph = recordDict.get_Item(z);
            DescriptorParser.setValue(paragraph, resourceVersion.getStyleRunLengthKey(), styles[z].getSecond());
            Dictionary props = (Dictionary) DescriptorParser.getDictionary(paragraph, resourceVersion.getStyleSheetKey());

            TextStyle style = (TextStyle) styles[z].getFirst();
            DescriptorParser.setValue(props, resourceVersion.getStyleKey(1),
                    MathUtils.round(style.getFontSize(), 9)); // font size
            DescriptorParser.setValue(props, resourceVersion.getStyleKey(8), style.getStyleProperty8());
            DescriptorParser.setValue(props, resourceVersion.getStyleKey(4), style.isStyleFlag4());
            DescriptorParser.setValue(props, resourceVersion.getStyleKey(5), style.getStyleProperty5());
            // Fill and stroke colors are stored as new dictionaries built by buildColor rather
            // than edited in place.
            DescriptorParser.setValue(props, resourceVersion.getStyleKey(53), buildColor(style.getFillColor()));
            DescriptorParser.setValue(props, resourceVersion.getStyleKey(54),
                    buildColor(style.getStrokeColor()));
            DescriptorParser.setValue(props, resourceVersion.getStyleKey(70), style.getStyleProperty70());
            DescriptorParser.setValue(props, resourceVersion.getStyleKey(88), style.isStyleFlag88());
            DescriptorParser.setValue(props, resourceVersion.getStyleKey(2), style.isStyleFlag2());
            DescriptorParser.setValue(props, resourceVersion.getStyleKey(3), style.isStyleFlag3());
            DescriptorParser.setValue(props, resourceVersion.getStyleKey(13), style.getStyleProperty13());
            DescriptorParser.setValue(props, resourceVersion.getStyleKey(9), style.getStyleProperty9());
            DescriptorParser.setValue(props, resourceVersion.getStyleKey(12), style.getStyleProperty12());
            DescriptorParser.setValue(props, resourceVersion.getStyleKey(11), style.getStyleProperty11());
            DescriptorParser.setValue(props, resourceVersion.getStyleKey(18), style.isStyleFlag18());
            DescriptorParser.setValue(props, resourceVersion.getStyleKey(19), style.isStyleFlag19());
            DescriptorParser.setValue(props, resourceVersion.getStyleKey(20), style.isStyleFlag20());
            DescriptorParser.setValue(props, resourceVersion.getStyleKey(38), style.getStyleProperty38());
            DescriptorParser.setValue(props, resourceVersion.getStyleKey(7), style.getStyleProperty7());
            DescriptorParser.setValue(props, resourceVersion.getStyleKey(6), style.getStyleProperty6());
            // Flags 16 and 15 are stored as integers, not booleans: 2 or 0 for flag 16 and 1 or 0
            // for flag 15.
            int val = 0;
            DescriptorParser.setValue(props, resourceVersion.getStyleKey(16), style.isStyleFlag16() ? 2 : val);
            val = 0;
            DescriptorParser.setValue(props, resourceVersion.getStyleKey(15), style.isStyleFlag15() ? 1 : val);
            DescriptorParser.setValue(props, resourceVersion.getStyleKey(23), style.isStyleFlag23());
        }
    }

    /**
     * Parses the layout's default color template and overwrites its first four values in A, R, G,
     * B order, so the template must hold at least four values. Alpha is scaled to 0..1 without
     * rounding, while R, G and B are rounded to two places. For example, 128 gives 0.50196... as
     * alpha but 0.5 as red.
     */
    private Object buildColor(CadColor aCol) {
        ByteReader dis = new ByteReader(resourceVersion.getDefaultColor());
        DescriptorParser p = new DescriptorParser(dis);

        Dictionary<String, Object> color = (Dictionary<String, Object>) p.parse();
        ItemList<Object> colorValues = (ItemList<Object>) ((Dictionary) color
                .get_Item(resourceVersion.getColorTypeKey())).get_Item(resourceVersion.getColorValuesKey());
        colorValues.set_Item(0, ((double) (aCol.getA() & 0xFF)) / 255);
        colorValues.set_Item(1, MathUtils.round(((double) (aCol.getR() & 0xFF)) / 255, 2));
        colorValues.set_Item(2, MathUtils.round(((double) (aCol.getG() & 0xFF)) / 255, 2));
        colorValues.set_Item(3, MathUtils.round(((double) (aCol.getB() & 0xFF)) / 255, 2));
        return color;
    }
}
