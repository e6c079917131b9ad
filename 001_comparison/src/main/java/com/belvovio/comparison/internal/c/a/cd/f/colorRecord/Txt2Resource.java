/*
 * Holds the raw body of a Txt2 text-engine resource as a byte array and edits it by
 * round-tripping. The bytes are decoded as Windows-1251, wrapped in delimiters and parsed by
 * DescriptorParser into a nested Dictionary tree. The tree is changed, re-serialized with
 * TextOptions, stripped of its first and last two bytes, and stored with setData. addTextFrame,
 * removeTextFrame and applyStyle each reparse the current data, so every edit starts from the
 * latest stored bytes. Two layouts are handled: detectVersion picks between the key paths "1.1"
 * and "DocumentObjects.TextObjects", and createVersion picks a ResourceVersion that supplies the
 * other key names.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.imaging.Sequence;
import com.belvovio.comparison.internal.codec.errors.resource.InvalidStateException;
import com.belvovio.comparison.internal.thirdparty.vendor.imaging.formats.datatree.DataTreeSerializer;
import com.belvovio.comparison.internal.thirdparty.vendor.imaging.formats.datatree.DocumentNode;
import com.belvovio.comparison.internal.thirdparty.vendor.imaging.formats.defaults.DefaultResources;
import com.belvovio.comparison.internal.thirdparty.vendor.imaging.formats.encoding.Encodings;
import com.belvovio.comparison.internal.thirdparty.vendor.imaging.formats.parsing.ByteReader;
import com.belvovio.comparison.internal.thirdparty.vendor.imaging.formats.parsing.DescriptorParser;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.TextLayerRenderer;
import com.belvovio.comparison.internal.thirdparty.vendor.imaging.formats.serialization.TextOptions;
import com.belvovio.comparison.internal.thirdparty.vendor.imaging.formats.textengine.TextObjectFactory;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.thirdparty.vendor.imaging.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Resource block holding the Txt2 text engine data.
 */
public class Txt2Resource extends ResourceBase {
    /**
     * Raw resource body without the outer delimiters that parsing adds; it stays null until
     * setData or setText is called.
     */
    private byte[] data;

    @Override
    public int getResourceId() {
        return 1417180210; // "Txt2"
    }

    @Override
    public int getDataSize() {
        // Size counts only the body bytes, so a null body gives 0.
        int size = 0;
        if (data != null) {
            size += data.length;
        }
        return size;
    }

    /**
     * Internal resource data
     */
    public final byte[] getData() {
        return data;
    }

    /**
     * Internal resource data
     */
    public final void setData(byte[] value) {
        data = value;
    }

    @Override
    public int getResourceType() {
        return 943868237; // "8BIM"
    }

    /**
     * Decodes text data as a string
     *
     * @return string
     */
    final String decodeData() {
        // Decodes the whole body, which requires data to be set because its length is read.
        return Encodings.getEncoding("Windows-1251").getString(getData(), 0, getData().length);
    }

    /**
     * Sets internal parsed text as a string (without <&lt;\n and \n&gt;&gt;)
     */
    public final void setText(String value) {
        // Inverse of decodeData: it uses the same Windows-1251 encoding, so a decode/encode round
        // trip keeps the body for characters that encoding can represent.
        setData(Encodings.getEncoding("Windows-1251").getBytes(value));
    }

    /**
     * Appends a new text object built from the layout's template and a new engine-data entry
     * carrying the given points, then stores the re-serialized tree. It returns the new object's
     * index: with two existing objects the list grows to three and 2 is returned.
     */
    public final int addTextFrame(String text, Sequence newPoints) {
        Dictionary<String, Object> tmp = parseResource();
        ResourceVersion version = createVersion(tmp);
        // Single-element arrays act as out parameters, and resolveTextNodeKey fills them with the
        // text-object list path and the text key for the detected layout.
        String[] collectionPath = new String[1];
        String[] textKey = new String[1];
        String textNodeTemplate = resolveTextNodeKey(tmp, collectionPath, textKey);
        String textObjectsCollectionPath = collectionPath[0];

        Dictionary<String, Object> newTextObject = (Dictionary<String, Object>) TextObjectFactory
                .createTextObject(textNodeTemplate, textKey[0], text);
        ItemList<Dictionary<String, Object>> textObjects = (ItemList<Dictionary<String, Object>>) DescriptorParser
                .getList(tmp, textObjectsCollectionPath);
        textObjects.addItem(newTextObject);
        // The modified list is written back under its path before serialization.
        DescriptorParser.setValue(tmp, textObjectsCollectionPath, textObjects);

        Dictionary<String, Object> newEngineData = (Dictionary<String, Object>) TextObjectFactory
                .createEngineData(getTextFrameResourceName(tmp));
        // point list
        TextObjectFactory.applyPoints(newEngineData, newPoints.getPoints(), version, 1.0);
        // The engine-data entry goes to the version's frames path, which is a separate list from
        // the text objects.
        ItemList<Dictionary<String, Object>> textObjectsCollection = (ItemList<Dictionary<String, Object>>) DescriptorParser
                .getList(tmp, version.getTextFramesPath());
        textObjectsCollection.addItem(newEngineData);
        DescriptorParser.setValue(tmp, version.getTextFramesPath(), textObjectsCollection);

        byte[] serialized = TextOptions.serialize(tmp);
        // Serialized output carries two bytes at each end that the stored body omits, and
        // Txt2ResourceEditor.parseResource adds '<<' and '>>' back when parsing. For example, 100
        // serialized bytes store bytes 2 through 97, 96 bytes in all.
        byte[] resBytes = new byte[serialized.length - 4];
        ArrayUtils.copy(serialized, 2, resBytes, 0, serialized.length - 4);
        setData(resBytes);
        return textObjects.size() - 1;
    }

    /**
     * Saves edited resource or data to source stream
     *
     * @param exportStream The place when resource will be saved
     */
    @Override
    public void writeTo(BinaryStream exportStream, int position) {
        // Writes the header first, then the raw body bytes exactly as stored.
        writeHeader(exportStream);
        exportStream.write(data);

    }

    /**
     * Chooses the key set from top-level keys: a "1" key gives ResourceVersionV1, and otherwise a
     * "DocumentResources" key gives V2. The "1" check wins when both keys exist, and any other
     * tree raises InvalidStateException.
     */
    public static ResourceVersion createVersion(Dictionary<String, Object> versionReference) {
        if (versionReference.containsKey("1")) {
            return new ResourceVersionV1();
        } else if (versionReference.containsKey("DocumentResources")) {
            return new ResourceVersionV2();
        }
        throw new InvalidStateException("Can't obtain resource version");
    }

    /**
     * Removes the entry at rindex from the text-object list and stores the re-serialized tree,
     * leaving the frames list under the version's frames path as it is. rindex must be a valid
     * index into that list.
     */
    public final void removeTextFrame(int rindex) {
        Dictionary<String, Object> tmp = parseResource();
        String[] collectionPath = new String[1];
        String[] textKey = new String[1];
        resolveTextNodeKey(tmp, collectionPath, textKey);
        String textObjectsCollectionPath = collectionPath[0];

        ItemList<Dictionary<String, Object>> textObjects = (ItemList<Dictionary<String, Object>>) DescriptorParser
                .getList(tmp, textObjectsCollectionPath);
        textObjects.removeAt(rindex);
        DescriptorParser.setValue(tmp, textObjectsCollectionPath, textObjects);
        byte[] serialized = TextOptions.serialize(tmp);
        byte[] resBytes = new byte[serialized.length - 4];
        ArrayUtils.copy(serialized, 2, resBytes, 0, serialized.length - 4);
        setData(resBytes);
    }


    /**
     * Parses the resource
     */
    public final Dictionary<String, Object> parseResource() {
        // Rebuilds the wrapped form "<<\n" + body + "\n>>" and parses it, whereas
        // Txt2ResourceEditor.parseResource wraps the body with "<<" and ">>" and no newlines.
        byte[] dataExt = Encodings.getEncoding("Windows-1251")
                .getBytes(StringUtils.concat(new String[]{"<<\n", decodeData(), "\n>>"}));
        ByteReader dis = new ByteReader(dataExt);
        DescriptorParser p = new DescriptorParser(dis);
        return (Dictionary<String, Object>) p.parse();
    }

    /**
     * Serializes and decodes the tree, then returns a substring starting after the three
     * characters of "<<\n". The second argument is the text length minus six, the combined length
     * of the two delimiters.
     */
    public static final String extractText(Dictionary<String, Object> tmp) {
        byte[] serialized = TextOptions.serialize(tmp);
        String text = Encodings.getEncoding("Windows-1251").getString(serialized, 0, serialized.length);
        return StringUtils.substring(text, "<<\n".length(), text.length() - ("<<\n".length() + "\n>>".length()));
    }

    /**
     * Parses through Txt2ResourceEditor.parseResource and converts the dictionary into a
     * DocumentNode tree, which writeContent turns back into bytes.
     */
    public final DocumentNode readContent() {
        Dictionary<String, Object> typeReferences = Txt2ResourceEditor.parseResource(this);
        return DataTreeSerializer.newDocumentNode(typeReferences);
    }

    public final void writeContent(DocumentNode documentNode) {
        // Converts the node tree back to descriptor objects, then serializes it and strips two
        // bytes at each end like the other writers.
        Object deserializedData = DataTreeSerializer.serialize(documentNode);

        byte[] serialized = TextOptions.serialize(deserializedData);
        byte[] resBytes = new byte[serialized.length - 4];
        System.arraycopy(serialized, 2, resBytes, 0, serialized.length - 4);
        setData(resBytes);
    }

    /**
     * Applies basic style for the specified frame in source text
     *
     * @param index
     * @param text
     * @param fontSize
     * @param color
     */
    public final void applyStyle(int index, String text, double fontSize, CadColor color) {
        // Replaces the object at index with a fresh template object, discarding that frame's
        // earlier content, so index must already exist in the list. Unlike the other writers, the
        // result is stored through extractText and setText rather than by stripping bytes.
        Dictionary<String, Object> tmp = parseResource();
        ResourceVersion version = createVersion(tmp);
        String[] collectionPath = new String[1];
        String[] textKey = new String[1];
        String textNodeTemplate = resolveTextNodeKey(tmp, collectionPath, textKey);
        String textObjectsCollectionPath = collectionPath[0];
        String textObjectsEntryValue = textKey[0];

        ItemList<Dictionary<String, Object>> xobjects =
                (ItemList<Dictionary<String, Object>>) DescriptorParser.getList(tmp, textObjectsCollectionPath);

        Dictionary<String, Object> textObjects = (Dictionary<String, Object>) TextObjectFactory
                .createTextObject(textNodeTemplate, textObjectsEntryValue, text);
        xobjects.set_Item(index, textObjects);
        // Records the frame's own index inside the new object under the version's text-index key.
        DescriptorParser.setValue(textObjects, version.getTextIndexKey(), index);
        // The text is encoded together with the position of the first '/' in it.
        byte[] innerData = TextLayerRenderer.encodeText(text, StringUtils.indexOf(text, "/"));
        // wrap the text bytes between 0xFE 0xFF and 0x00 0x0D
        byte[] puData = new byte[innerData.length + 4];
        puData[0] = (byte) 254;
        puData[1] = (byte) 255;
        puData[puData.length - 2] = (byte) 0;
        puData[puData.length - 1] = (byte) 13;
        ArrayUtils.copy(innerData, 0, puData, 2, innerData.length);
        DescriptorParser.setValue(textObjects, textObjectsEntryValue, puData);

        //update color values
        String cl = StringUtils.format("{0}.{1}.{2}", new Object[]{version.getStyleKey(53),
                version.getColorTypeKey(), version.getColorValuesKey()});
        // Channels are ordered A, R, G, B, and each is masked to 0..255, scaled to 0..1 and
        // rounded to five places. For example, 128 becomes 0.50196 and 255 becomes 1.0.
        ItemList<Object> values = new ItemList<>(
                ArrayUtils.toList(new Object[]{MathUtils.round(((double) (color.getA() & 0xFF)) / 255, 5),
                        MathUtils.round(((double) (color.getR() & 0xFF)) / 255, 5),
                        MathUtils.round(((double) (color.getG() & 0xFF)) / 255, 5),
                        MathUtils.round(((double) (color.getB() & 0xFF)) / 255, 5),
                }));

        ItemList<Dictionary<String, Object>> sheets =
                DescriptorParser.getList(textObjects, version.getStyleRunsPath());
        // Every style run of the frame gets the same font size, rounded to nine places, and the
        // same color, which overwrites any per-run styling.
        for (int idx = 0; idx < sheets.size(); idx++) {
            Dictionary<String, Object> sheet = sheets.get_Item(idx);
            Dictionary<String, Object> colors =
                    (Dictionary<String, Object>) DescriptorParser.getDictionary(sheet, version.getStyleSheetKey());
            DescriptorParser.setValue(colors, version.getStyleKey(1), MathUtils.round(fontSize, 9));
            // update colors
            DescriptorParser.setValue(colors, cl, values);
        }
        // update local
        setText(extractText(tmp));
    }

    /**
     * Maps the detected layout to the text-object list path (collection[0]) and the text key
     * inside each object (key[0]), and returns the matching default template. Layout 0 uses named
     * keys and layout 1 uses numeric ones.
     */
    private static String resolveTextNodeKey(Dictionary<String, Object> refs, String[] collection,
                                             String[] key) {
        switch (detectVersion(refs)) {
            case 0:
                collection[0] = "DocumentObjects.TextObjects";
                key[0] = "Model.Text";
                return DefaultResources.getResource("DefaultTxt2_TextNode_old");

            case 1:
                collection[0] = "1.1";
                key[0] = "0.0";
                return DefaultResources.getResource("DefaultTxt2_TextNode_new");

            default:
                throw new InvalidStateException("Unknown Txt2 Resource version.");
        }
    }

    /**
     * Uses the same layout switch to return the default frame resource for layout 0 or the
     * compressed variant for layout 1.
     */
    private static String getTextFrameResourceName(Dictionary<String, Object> refs) {
        switch (detectVersion(refs)) {
            case 0:
                return DefaultResources.getResource("DefaultTxt2_TextFrameResource");

            case 1:
                return DefaultResources.getResource("DefaultTxt2_TextFrameResource_Compressed");

            default:
                throw new InvalidStateException("Unknown Txt2 Resource version.");
        }
    }

    /**
     * Probes by attempting lookups, treating a RuntimeException from getList as absence of that
     * path. "1.1" is tried first, so a tree containing both paths is treated as layout 1.
     */
    private static int detectVersion(Dictionary<String, Object> refs) {
        try {
            DescriptorParser.getList(refs, "1.1");
            return 1;
        } catch (RuntimeException e) {
        }

        try {
            DescriptorParser.getList(refs, "DocumentObjects.TextObjects");
            return 0;
        } catch (RuntimeException e) {
        }

        throw new InvalidStateException(
                "Unknown version of Txt2ParsedResource or resource is damaged");
    }
}
