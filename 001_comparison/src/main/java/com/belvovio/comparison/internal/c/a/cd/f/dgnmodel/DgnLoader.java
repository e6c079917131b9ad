package com.belvovio.comparison.internal.c.a.cd.f.dgnmodel;

import com.belvovio.comparison.internal.shaded.imaging.cad.core.encoding.AsciiDecoder;
import com.belvovio.comparison.internal.shaded.imaging.cad.core.compression.CadFormat;
import com.belvovio.comparison.internal.c.a.cd.core.helpers.Base64Codec;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.shaded.imaging.cad.core.files.DirectoryUtils;
import com.belvovio.comparison.internal.shaded.imaging.cad.core.files.WriteContext2;
import com.belvovio.comparison.internal.geometry.records.DrawingFormat;
import com.belvovio.comparison.internal.geometry.records.GradientStop2;
import com.belvovio.comparison.internal.geometry.records.LineStyleInfo;
import com.belvovio.comparison.internal.geometry.records.SizedByteArrayRecord2;
import com.belvovio.comparison.internal.shaded.imaging.cad.core.model.StringRecordBlock;
import com.belvovio.comparison.internal.geometry.records.TaggedBlob;
import com.belvovio.comparison.internal.shaded.imaging.cad.core.annotations.AccessorAnnotation;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.shared.platform.system.diagnostics.NoOp;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStreamWriter;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

class DgnLoader {
    private static final Dictionary2<Long, ItemList<TaggedBlob>> elementAttributes = new Dictionary2<Long, ItemList<TaggedBlob>>();

    public static Dictionary2<Long, ItemList<TaggedBlob>> getElementAttributes() {
        return elementAttributes;
    }

    public static void extractElements(String baseName, String ext, int multiplier, int groupsListIndex, SizedByteArrayRecord2 holder, ResourceStore resourceStore) {
        if (holder.data == null)
            return;
        String fileName = StringUtils.concat(new String[] { WriteContext2.getBaseName(baseName), StringUtils.format("_{0}_{1}.{2}", new Object[] { (multiplier + 1), groupsListIndex, ext }) });
        MemoryStream buffer = new MemoryStream();
        try {
            MemoryStreamWriter writer = new MemoryStreamWriter(buffer);
            try {
                MemoryStream ms = new MemoryStream(holder.data);
                try {
                    ByteStreamReader reader = new ByteStreamReader(ms);
                    try {
                        long pos = ms.getPosition();

                        while (pos < ms.getLength()) {
                            int pc = reader.readInt();
                            if (pc != 0xa11b) {
                                NoOp.doNothing();
                            }

                            int vs = reader.readInt();

                            int vd = reader.readInt();
                            if (vd != 0xaa) {
                                NoOp.doNothing();
                            }

                            int reserved = reader.readInt();
                            if (reserved != 0) {
                                NoOp.doNothing();
                            }

                            long elemId = reader.readLong();

                            if (!getElementAttributes().containsKey(elemId)) {
                                getElementAttributes().addItem(elemId, new ItemList<TaggedBlob>());
                            }

                            if (writer != MemoryStreamWriter.NULL)
                                writer.write(StringUtils.format("ElementId={0} (0x{1})", new Object[] { elemId, elemId }));

                            int xc = reader.readInt();
                            if (writer != MemoryStreamWriter.NULL) {
                                writer.writeLine(StringUtils.format(" has {0} XAttributes", new Object[] { xc }));
                                writer.flush();
                            }
                            for (int i = 0; i < xc; i++) {
                                TaggedBlob attr = readAttribute(writer, reader);
                                if (attr.widthA == 0x570B0003 || attr.widthA == 0x570B0004 || attr.widthA == 0x570B0005) {
                                    if (writer != MemoryStreamWriter.NULL) {
                                        writer.writeLine(StringUtils.format("\t xattribute {0}, handler={1}, size={2} is {3}", new Object[] { i, attr.widthA, attr.stamp, attr.label }));
                                    }
                                } else {
                                    if (writer != MemoryStreamWriter.NULL) {
                                        writer.writeLine(StringUtils.format("\t xattribute {0}, handler={1}, size={2}", new Object[] { i, attr.widthA, attr.stamp }));
                                    }
                                }
                                getElementAttributes().get_Item(elemId).addItem(attr);
                                writer.writeLine();
                                writer.writeLine(AccessorAnnotation.formatBytes(attr.payload));
                                writer.writeLine();
                                if (attr.widthA == 0x570B0003 || attr.widthA == 0x570B0004 || attr.widthA == 0x570B0005 ||
                                        attr.widthA == 0x56DF0005)
                                    writer.writeLine(attr.label);

                                writer.flush();
                            }

                            long l = reader.readInt();
                            pos = ms.getPosition();
                        }
                    } finally {
                        reader.dispose();
                    }
                } finally {
                    ms.dispose();
                }
            } finally {
                writer.dispose();
            }

            resourceStore.put(fileName, buffer.toArray());
        } finally {
            buffer.dispose();
        }
    }

    private static TaggedBlob readAttribute(MemoryStreamWriter writer, ByteStreamReader reader) {
        int group = reader.readInt();
        int ks = reader.readInt();

        long size = reader.readUInt32();
        // The high bit is a flag, not part of the size
        if ((size & 0x80000000L & 0xffffffffL) == 0x80000000L)
            size = size & 0xffffffffL & 0x7FFFFFFFL & 0xffffffffL;

        int xa = reader.readInt();
        byte[] data = reader.readBytes((int) size);

        // A zlib header (0x78 0x9C) at offset 8 marks compressed text
        if (data.length >= 10 && (data[8] & 0xff) == 0x78 && (data[9] & 0xff) == 0x9c) {
            TaggedBlob result = new TaggedBlob();
            result.widthA = group;
            result.widthB = ks;
            result.stamp = size;
            result.payload = data;
            result.flags = xa;
            result.label = decodeZlibText(data);
            return result;
        } else {
            TaggedBlob result = new TaggedBlob();
            result.widthA = group;
            result.widthB = ks;
            result.stamp = size;
            result.payload = data;
            result.flags = xa;
            result.label = StringUtils.replace(AsciiDecoder.rawTextEncoding().getString(data, 0, data.length), "\u0000", "");
            return result;
        }
    }

    private static String decodeZlibText(byte[] data) {
        for (int i = 0; i < data.length - 1; i++) {
            if ((data[i] & 0xff) == 0x78 && (data[i + 1] & 0xff) == 0x9c) {
                try {
                    byte[] subarr = new byte[data.length - i];
                    ArrayUtils.copy(data, i, subarr, 0, subarr.length);

                    // Skip the two zlib header bytes and inflate the rest
                    MemoryStream input = new MemoryStream(subarr, 2, subarr.length - 2);
                    String text;
                    try {
                        CadFormat deflateCadImage = new CadFormat(input, 1);
                        try {
                            MemoryStream output = new MemoryStream();
                            try {
                                Base64Codec.copy(deflateCadImage, output);
                                byte[] decoded = output.toArray();
                                text = AsciiDecoder.inflatedTextEncoding().getString(decoded);
                            } finally {
                                output.dispose();
                            }
                        } finally {
                            deflateCadImage.dispose();
                        }
                    } finally {
                        input.dispose();
                    }
                    return text;
                } catch (RuntimeException ex) {
                    return "Error decoding";
                }
            }
        }

        return "???";
    }

    public static void loadCells(DrawingFormat[] drawing, ResourceStore resourceStore) {
        int count = -1;

        String[] partIdFiles = resourceStore.listMatching("Dgn-Md@#??????@Dgn~Mh");

        for (String partIdFile : partIdFiles) {
            String hexNumber = StringUtils.substring(partIdFile, 8, 6);
            int num = parseHex(hexNumber);
            if (num > count)
                count = num;
        }

        drawing[0].mode = count + 1;

        GradientStop2[][] gradientStopsHolder = {drawing[0].gradientStops};
        ArrayUtils.resize(gradientStopsHolder, drawing[0].mode);
        drawing[0].gradientStops = gradientStopsHolder[0];

        LineStyleInfo[][] childrenHolder = {drawing[0].children};
        ArrayUtils.resize(childrenHolder, drawing[0].mode);
        drawing[0].children = childrenHolder[0];

        for (String cellNameFile : partIdFiles) {
            String hexNumber = StringUtils.substring(cellNameFile, 8, 6);
            int cellNumber = parseHex(hexNumber);

            loadCellEntry(drawing[0].copy(), cellNameFile, cellNumber, resourceStore);
        }
    }

    private static int parseHex(String s) {
        int result = 0;
        for (int i = 0; i < s.length(); i++) {
            result *= 16;
            if (s.charAt(i) >= '0' && s.charAt(i) <= '9') {
                result += s.charAt(i) - 48;
            }
            if (s.charAt(i) >= 'a' && s.charAt(i) <= 'f') {
                result += s.charAt(i) - 97 + 10;
            }
            if (s.charAt(i) >= 'A' && s.charAt(i) <= 'F') {
                result += s.charAt(i) - 65 + 10;
            }
        }
        return result;
    }

    private static void loadCellEntry(DrawingFormat dshdr, String namElm, int partIndex, ResourceStore resourceStore) {
        dshdr.copyTo(dshdr.children[partIndex].color);

        dshdr.children[partIndex].fill.data = resourceStore.getData(namElm);
        dshdr.children[partIndex].fill.length = dshdr.children[partIndex].fill.data.length;

        dshdr.children[partIndex].pattern = readCellName(partIndex, dshdr.children[partIndex].fill.copy());

        // Each loader fills a one-element holder whose content is copied back into the cell
        LineStyleInfo[] childRef = {dshdr.children[partIndex]};
        loadHandlerList(childRef, partIndex, resourceStore);
        childRef[0].copyTo(dshdr.children[partIndex]);
        childRef[0] = dshdr.children[partIndex];

        loadHandlerTable(childRef, partIndex, resourceStore);
        childRef[0].copyTo(dshdr.children[partIndex]);
        childRef[0] = dshdr.children[partIndex];

        loadGroupHandlers(childRef, partIndex, resourceStore);
        childRef[0].copyTo(dshdr.children[partIndex]);
        childRef[0] = dshdr.children[partIndex];

        loadLevelHandlers(childRef, partIndex, resourceStore);
        childRef[0].copyTo(dshdr.children[partIndex]);
        dshdr.children[partIndex].visible = true;
        dshdr.children[partIndex].weight = partIndex;
    }

    private static void loadLevelHandlers(LineStyleInfo[] dshdr, int partIndex, ResourceStore resourceStore) {
        String[] handlerNames = resourceStore.listMatching(StringUtils.format("Dgn-Md@#{0:X6}@Dgn_GA@$*", new Object[] { partIndex }));

        int count = 0;
        for (String name : handlerNames) {
            int num = HandleParser.parseInt(StringUtils.substring(name, 23));
            if (num > count)
                count = num;
        }

        dshdr[0].compound = count;
        SizedByteArrayRecord2[][] extrasHolder = {dshdr[0].extras};
        ArrayUtils.resize(extrasHolder, dshdr[0].compound);
        dshdr[0].extras = extrasHolder[0];

        for (String name : handlerNames) {
            count = HandleParser.parseInt(StringUtils.substring(name, 23));
            loadLevelHandler(dshdr, name, count, resourceStore);
        }
    }

    private static void loadLevelHandler(LineStyleInfo[] h, String sourceId, int order, ResourceStore resourceStore) {
        h[0].extras[order - 1].data = resourceStore.getData(sourceId);
        h[0].extras[order - 1].length = h[0].extras[order - 1].data.length;
    }

    private static void loadGroupHandlers(LineStyleInfo[] dshdr, int partIndex, ResourceStore resourceStore) {
        String[] parts;
        parts = resourceStore.listMatching(StringUtils.format("Dgn-Md@#{0:X6}@Dgn_CA@$*", new Object[] { partIndex }));

        int rh = 0;
        for (String part : parts) {
            int num = HandleParser.parseInt(StringUtils.substring(part, 23));
            if (num > rh)
                rh = num;
        }

        dshdr[0].join = rh;
        SizedByteArrayRecord2[][] arrowsEndHolder = {dshdr[0].arrowsEnd};
        ArrayUtils.resize(arrowsEndHolder, dshdr[0].join);
        dshdr[0].arrowsEnd = arrowsEndHolder[0];

        for (String part : parts) {
            int num = HandleParser.parseInt(StringUtils.substring(part, 23));

            loadGroupHandler(dshdr, part, num, resourceStore);
        }
    }

    private static void loadGroupHandler(LineStyleInfo[] h, String subId, int itemNumber, ResourceStore resourceStore) {
        h[0].arrowsEnd[itemNumber - 1].data = resourceStore.getData(subId);
        h[0].arrowsEnd[itemNumber - 1].length = h[0].arrowsEnd[itemNumber - 1].data.length;
    }

    private static void loadHandlerTable(LineStyleInfo[] dshdr, int partIndex, ResourceStore resourceStore) {
        String[] dgnHandlerTables;
        dgnHandlerTables = resourceStore.listMatching(StringUtils.format("Dgn-Md@#{0:X6}@Dgn_G@$*", new Object[] { partIndex }));
        for (String table : dgnHandlerTables) {
            dshdr[0].dash++;
        }

        SizedByteArrayRecord2[][] stopsHolder = {dshdr[0].stops};
        ArrayUtils.resize(stopsHolder, dshdr[0].dash);
        dshdr[0].stops = stopsHolder[0];

        for (String dgnHandlerTable : dgnHandlerTables) {
            int n = HandleParser.parseInt(StringUtils.substring(dgnHandlerTable, 22));
            loadHandlerEntry(dshdr, dgnHandlerTable, n, resourceStore);
        }
    }

    private static void loadHandlerEntry(LineStyleInfo[] h, String subId, int n, ResourceStore resourceStore) {
        h[0].stops[n - 1].data = resourceStore.getData(subId);
        h[0].stops[n - 1].length = h[0].stops[n - 1].data.length;
    }

    private static void loadHandlerList(LineStyleInfo[] dshdr, int partIndex, ResourceStore resourceStore) {
        String[] dgnHandlerItems;
        dgnHandlerItems = resourceStore.listMatching(StringUtils.format("Dgn-Md@#{0:X6}@Dgn_C@$*", new Object[] { partIndex }));
        for (String handlerItem : dgnHandlerItems) {
            dshdr[0].cap++;
        }

        SizedByteArrayRecord2[][] arrowsStartHolder = {dshdr[0].arrowsStart};
        ArrayUtils.resize(arrowsStartHolder, dshdr[0].cap);
        dshdr[0].arrowsStart = arrowsStartHolder[0];

        for (String dgnHandlerItem : dgnHandlerItems) {
            int n = HandleParser.parseInt(StringUtils.substring(dgnHandlerItem, 22));
            loadHandlerItem(dshdr, dgnHandlerItem, n, resourceStore);
        }
    }

    private static void loadHandlerItem(LineStyleInfo[] h, String subId, int n, ResourceStore resourceStore) {
        h[0].arrowsStart[n - 1].data = resourceStore.getData(subId);
        h[0].arrowsStart[n - 1].length = h[0].arrowsStart[n - 1].data.length;
    }

    private static String readCellName(int partIndex, SizedByteArrayRecord2 dgnPart) {
        MemoryStream ms = new MemoryStream(dgnPart.data);
        String name;
        try {
            ByteStreamReader reader = new ByteStreamReader(ms);
            try {
                ms.seek(0x1004L, 0);
                name = RecordArrayReader.findStringRecord(new StringRecordBlock().read(reader).records, 1);
            } finally {
                reader.dispose();
            }
        } finally {
            ms.dispose();
        }
        return name;
    }

    static void loadAll(DrawingFormat[] dshdr, ResourceStore resourceStore) {
        loadNameList(dshdr, resourceStore);
        loadNames(dshdr, resourceStore);
    }

    private static void loadNames(DrawingFormat[] dshdr, ResourceStore resourceStore) {
        String namElm = "Dgn_NmA@_AH";
        if (!resourceStore.exists(namElm))
            return;

        MemoryStream ms = resourceStore.openStream(namElm);
        try {
            ByteStreamReader reader = new ByteStreamReader(ms);
            try {
                dshdr[0].index = reader.readInt();
            } finally {
                reader.dispose();
            }
        } finally {
            ms.dispose();
        }

        SizedByteArrayRecord2[][] overridesHolder = {dshdr[0].overrides};
        ArrayUtils.resize(overridesHolder, dshdr[0].index);
        dshdr[0].overrides = overridesHolder[0];

        for (String nameEntry : resourceStore.listMatching("Dgn_NmA@$*")) {
            int num = HandleParser.parseInt(StringUtils.substring(nameEntry, 9));

            loadNameEntry(dshdr, nameEntry, num, resourceStore);
        }
    }

    private static void loadNameEntry(DrawingFormat[] dshdr, String namStmNot, int itemNumber, ResourceStore resourceStore) {
        dshdr[0].overrides[itemNumber - 1].data = resourceStore.getData(namStmNot);
        dshdr[0].overrides[itemNumber - 1].length = dshdr[0].overrides[itemNumber - 1].data.length;
    }

    private static void loadNameList(DrawingFormat[] dshdr, ResourceStore resourceStore) {
        String itemExpr = "Dgn_Nm@$*";
        DirectoryUtils.getFiles(".", itemExpr);
        String[] namStmIds = resourceStore.listMatching(itemExpr);
        for (String namStmId : namStmIds) {
            dshdr[0].count++;
        }

        SizedByteArrayRecord2[][] extrasHolder = {dshdr[0].extras};
        ArrayUtils.resize(extrasHolder, dshdr[0].count);
        dshdr[0].extras = extrasHolder[0];

        for (String namStmId : namStmIds) {
            int num = HandleParser.parseInt(StringUtils.substring(namStmId, 8));

            loadNameListEntry(dshdr, namStmId, num, resourceStore);
        }
    }

    private static void loadNameListEntry(DrawingFormat[] dshdr, String namStm, int itemNumber, ResourceStore resourceStore) {
        dshdr[0].extras[itemNumber - 1].data = resourceStore.getData(namStm);
        dshdr[0].extras[itemNumber - 1].length = dshdr[0].extras[itemNumber - 1].data.length;
    }
}
