/*
 * Reads an ODF drawing object or image element. readAttributes resolves its href and class-id
 * attributes into image bytes, OLE storage data or a source path, and read then walks the child
 * elements and attaches the element node to the target list. Relative hrefs are loaded from the
 * document package through loadEmbeddedBytes, which converts VCL metafiles and shares equal
 * contents through the context's content cache. Embedded OLE data is opened as a compound file and
 * wrapped either as its Package stream with a derived content type or as the whole root storage. A
 * missing ProgId falls back to the storage class id or the class-id attribute.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.BinaryStreamReader;
import com.belvovio.comparison.internal.datetime.CompoundFile;
import com.belvovio.comparison.internal.datetime.ContentCache;
import com.belvovio.comparison.internal.datetime.ContentKey;
import com.belvovio.comparison.internal.datetime.MathUtil;
import com.belvovio.comparison.internal.datetime.MemoryStream;
import com.belvovio.comparison.internal.datetime.StorageStream;
import com.belvovio.comparison.internal.datetime.StreamUtil;
import com.belvovio.comparison.internal.datetime.StringHelper;
import com.belvovio.comparison.internal.datetime.StringSwitchMap;
import com.belvovio.comparison.internal.datetime.StringUtil;
import com.belvovio.comparison.internal.datetime.TextEncoding;

/**
 * Reads a draw:object / draw:object-ole / draw:image element: its link
 * attributes and the embedded image or OLE data they point to.
 */
final class EmbeddedObjectParser {
    private static final StringSwitchMap LINK_ATTRIBUTE_NAMES =
            new StringSwitchMap("href", "class-id", "filter-name", "actuate",
                    "show", "type", "id", "level", "opacity", "position", "repeat");

    static void read(OdfContext context, ChildList targetList, ElementContext2 currentElement) throws Exception {
        // Clears any link target left from an earlier element before the attributes are read.
        context.setLinkTarget(null);
        String localName = context.getReader().getLocalName();
        readAttributes(context, currentElement, localName);
        XmlReader xml = context.getReader();
        while (xml.readChildOf(localName)) {
            // Children the context itself recognizes are handled first; of the rest, only
            // binary-data, list and p produce an unsupported-image warning, and all others are
            // skipped.
            if (context.tryReadChild(currentElement.getNode())) {
                continue;
            }
            String childName = xml.getLocalName();
            if (!"binary-data".equals(childName) && !"list".equals(childName) && !"p".equals(childName)) {
                xml.skipUnknown();
                continue;
            }
            context.warnUnsupported(1, true, "draw:image");
        }
        // Adds the node unless the list already holds it, so an element that is already attached
        // is not added twice; a null list always goes to addNode.
        if (targetList == null || !targetList.getChildren().contains(currentElement)) {
            context.addNode(targetList, currentElement);
        }
    }

    static void readAttributes(OdfContext context, ElementContext2 currentElement, String fullName) throws Exception {
        XmlReader xml = context.getReader();
        String classIdAttribute = null;
        String storageClassId = null;
        // classIdAttribute and storageClassId are collected across the whole attribute loop and
        // combined into a ProgId only after it ends.
        while (xml.moveToNextAttribute()) {
            switch (LINK_ATTRIBUTE_NAMES.getIndex(xml.getLocalName())) {
                case 0: {
                    String link = context.getReader().getValue();
                    String classId = null;
                    // Links with a scheme are kept as source names; other links are loaded from the package.
                    if (!link.startsWith("http:") && !link.startsWith("https:") && !link.startsWith("file:")) {
                        // For non-object elements only names ending in "image" load bytes; a
                        // missing package entry leaves the image data unchanged.
                        if (!"object-ole".equals(fullName) && !"object".equals(fullName)) {
                            byte[] content;
                            if (fullName.endsWith("image") && (content = loadEmbeddedBytes(context)) != null) {
                                currentElement.getImageData().setImageBytes(content);
                            }
                        } else {
                            byte[] content;
                            // If the object's entry is not in the package, the link is kept as the
                            // source name on the image data instead of being parsed as OLE.
                            if ((content = loadEmbeddedBytes(context)) == null) {
                                currentElement.getImageData().setSourceFullName(XmlUtils.resolvePath(link));
                            } else {
                                MemoryStream ole = new MemoryStream(content);
                                CompoundFile compoundFile;
                                StorageClassInfo storageInfo = XmlUtils.readStorageInfo(
                                        (compoundFile = new CompoundFile(ole)).getRootStorage());
                                OleInfo oleInfo = currentElement.getOleInfo();
                                OleDataSource data = null;
                                // The content type is re-derived only when the package declares
                                // generic binary. A ProgId ending ".12", such as "Foo.Bar.12", is
                                // looked up by ProgId and any other by the storage class id;
                                // without storage info the generic OLE type remains.
                                if ("application/octet-stream".equals(XmlUtils.getContentType(context, link))) {
                                    String contentType = "application/vnd.openxmlformats-officedocument.oleObject";
                                    if (storageInfo != null) {
                                        if (StringUtil.hasText(storageInfo.getProgId())
                                                && storageInfo.getProgId().endsWith(".12")) {
                                            contentType = OdfMappings.getContentTypeByProgId(storageInfo.getProgId());
                                        } else {
                                            contentType = OdfMappings.getContentTypeByClassId(storageInfo.getClassId().toString());
                                        }
                                    }
                                    // Only a specific type wraps the Package stream; when the type
                                    // stays generic or the package type was not octet-stream, the
                                    // whole root storage becomes the data.
                                    if (!"application/vnd.openxmlformats-officedocument.oleObject".equals(contentType)) {
                                        data = new PackageOleData(
                                                (StorageStream) compoundFile.getRootStorage().get("Package"), contentType);
                                    }
                                }
                                if (data == null) {
                                    data = new StorageOleData(compoundFile.getRootStorage());
                                }
                                oleInfo.setData(data);
                                if (storageInfo != null && StringUtil.hasText(storageInfo.getProgId())) {
                                    oleInfo.setProgId(storageInfo.getProgId());
                                }
                                // Scheme links and non-object elements leave classId null, which
                                // overwrites any earlier value when it is assigned to
                                // storageClassId below.
                                classId = oleInfo.getClassId().toString();
                            }
                        }
                    } else {
                        // For scheme links, object elements set the OLE source name and image
                        // elements set the image source name, both from the resolved path.
                        if ("object-ole".equals(fullName) || "object".equals(fullName)) {
                            currentElement.getOleInfo().setSourceFullName(XmlUtils.resolvePath(link));
                        }
                        if (fullName.endsWith("image")) {
                            currentElement.getImageData().setSourceFullName(XmlUtils.resolvePath(link));
                        }
                    }
                    storageClassId = classId;
                    break;
                }
                case 1:
                    classIdAttribute = xml.getValue();
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                    // Known attributes that are not supported.
                    context.warnUnsupported(256, false, fullName);
                    break;
                default:
                    context.warnUnknownAttribute(fullName, xml.getLocalName());
                    break;
            }
        }
        // An OLE object without a ProgId takes one from the storage class id or the class-id attribute.
        String fallbackId;
        if (currentElement.getOleInfo() != null && !StringUtil.hasText(currentElement.getOleInfo().getProgId())
                && ("object-ole".equals(fullName) || "object".equals(fullName))
                && StringUtil.hasText(fallbackId = StringUtil.hasText(storageClassId)
                        && !"00000000-0000-0000-0000-000000000000".equals(storageClassId)
                        ? storageClassId : classIdAttribute)) {
            currentElement.getOleInfo().setProgId(OdfMappings.toProgId(fallbackId));
        }
    }

    /**
     * Loads the package entry the current attribute points to; equal contents share one cached array.
     */
    private static byte[] loadEmbeddedBytes(OdfContext context) throws Exception {
        // Removes every "./" occurrence and roots the path, so "./Object 1" becomes "/Object 1"
        // before the package lookup.
        String s = context.getReader().getValue().replace("./", "");
        String path = StringHelper.format("/{0}", s);
        PackageEntry node;
        if ((node = context.getPackage().getEntry(path)) == null) {
            return null;
        }
        byte[] bytes;
        // The cache key is taken from the decoded bytes, not from the raw package entry.
        ContentKey key = StreamUtil.createKey(bytes = decodeVclMetafile(context, node.getData()));
        ContentCache cache;
        byte[] cached;
        if ((cached = (byte[]) (cache = context.getContentCache()).get(key)) == null) {
            cached = bytes;
            cache.put(key, cached);
        }
        return cached;
    }

    private static byte[] decodeVclMetafile(OdfContext context, MemoryStream data) throws Exception {
        BinaryStreamReader reader = new BinaryStreamReader(data, new WarningForwarder(context.getDocument()),
                context.getOptions().getWarningCallback());
        reader.getStream().setPosition(0L);
        // The first six bytes are read in the default text encoding and compared with "VCLMTF".
        // The stream is rewound both before and after, so non-metafile data is returned whole and
        // conversion starts at offset 0.
        String magic = TextEncoding.getDefault().getString(reader.readBytes(6));
        reader.getStream().setPosition(0L);
        if (!"VCLMTF".equals(magic)) {
            return data.toArray();
        }
        MemoryStream extracted = new MemoryStream();
        try {
            // Because the position was reset to 0, the length passed is the full stream length.
            VclMetafileConverter.convert(reader.getSource(), MathUtil.subtract(reader.getLength(), reader.getPosition()),
                    extracted, new ConversionOptions(103), null, context.getOptions().getWarningCallback());
            return StreamUtil.toByteArray(extracted);
        } finally {
            // The output stream is closed even when conversion throws.
            extracted.close();
        }
    }

}
