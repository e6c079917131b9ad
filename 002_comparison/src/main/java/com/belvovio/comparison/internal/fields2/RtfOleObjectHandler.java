/*
 * Parses an RTF OLE object group into an ElementContext2 shape and its OLE object data. The
 * handler either creates the shape itself when the outer group starts or fills one passed in by
 * the caller. Control words set the shape type, size, link flags and link type, and data words
 * supply the ProgID and a binary object header from which link names or an embedded storage are
 * read. When the object result group opens and closes, the handler writes either an object link or
 * a text result through the writer. One instance serves several nested group types, so all of them
 * share the shape and the inObjectGroup flag.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.BinaryReader;
import com.belvovio.comparison.internal.datetime.CompoundFileReader;
import com.belvovio.comparison.internal.datetime.CompoundStorage;
import com.belvovio.comparison.internal.datetime.Encoding;
import com.belvovio.comparison.internal.datetime.MemoryStream;
import com.belvovio.comparison.internal.datetime.StringCompare;
import com.belvovio.comparison.internal.datetime.StringSwitch;
import com.belvovio.comparison.internal.datetime.StringUtil;

final class RtfOleObjectHandler extends DrawingHandler implements HasShapeProperties
{
    /**
     * True only with the one-argument constructor. In that case the shape is created at the start
     * of node type 0x69, and link types 0 and 1 are written as an object link by this handler.
     */
    private boolean createsShape;
    private ElementContext2 shape;
    /**
     * Set while inside the node of type 0x6C, so that unmatched control and data words are passed
     * on there even when the shape has no OLE object.
     */
    private boolean inObjectGroup;
    private NestedPropertyHandler nestedHandler;
    private static final StringSwitch oleKeywords;
    
    static 
    {
        // Each keyword's position in this list is the index switched on in handleControlWord, so
        // reordering or inserting entries changes which case a keyword reaches.
        oleKeywords = new StringSwitch("\\objocx", "\\objlink", "\\objautlink", "\\objw", "\\objh", "\\rsltbmp", "\\rslttxt", "\\rslthtml", "\\rsltrtf", "\\rsltpict", "\\objsetsize", "\\objalign", "\\objtransy", "\\objcropt", "\\objcropb", "\\objcropl", "\\objcropr", "\\objscalex", "\\objscaley", "\\rsltmerge");
    }
    
    RtfOleObjectHandler(RtfParserContext context)
    {
        super(context);
        this.createsShape = true;
        nestedHandler = new NestedPropertyHandler(context, this);
    }
    
    /**
     * This constructor uses a shape built elsewhere, so startDestination never creates one and
     * never writes an object link or ends one for link types 0 and 1.
     */
    RtfOleObjectHandler(RtfParserContext context, ElementContext2 shape)
    {
        super(context);
        this.shape = shape;
        createsShape = false;
        nestedHandler = new NestedPropertyHandler(context, this);
    }
    
    @Override
    final void startDestination(RtfControlWord word) throws Exception
    {        
        switch (getNode().getType())
        {
            // The shape is created here, before any nested word can reach it. A shape type set
            // earlier is kept, and -2 is applied only when none was set.
            case 0x69:
                if (createsShape)
                {
                    shape = new ElementContext2(getOwnerId());
                    shape.setWrapType(0);
                }
                if (!shape.isShapeTypeSet())
                    shape.setShapeType(-2);
                
                break;
                
            case 0x6C:
                inObjectGroup = true;
                
                // A linked object without property 4118 is switched to link type 3 before the
                // switch below, so it takes the text-result path.
                if (shape.getOleObject().isLink() && !shape.getProperties().contains(4118))
                    shape.getOleObject().setLinkType(3);
                
                switch (shape.getOleObject().getLinkType())
                {
                    case 0:
                    case 1:
                        if (createsShape)
                            getWriter().writeObjectLink(shape);
                        break;
                        
                    case 2:
                    case 3:
                    case 4:
                        // For link types 2 to 4, a result is opened and filled with one run
                        // holding the display name with all double quotes removed, plus a trailing
                        // space. For example, a name "Sheet1" gives the text Sheet1 followed by a
                        // space. The shape's source data is then handed to the writer as
                        // OleObjectData.
                        getWriter().startObjectResult();
                        
                        String text = StringCompare.format("{0} ", 
                            LinkNameHelper.getDisplayName(shape.getOleObject()).replace("\"", ""));
                        
                        getWriter().appendRun(new Run(
                            getOwnerId(), text, getContainer().getRunFormat()));
                        
                        getWriter().setOleObjectData(
                            (OleObjectData) shape.getOleObject().getSourceData());
                        
                        break;
                        
                    default:
                        throw createUnexpectedLinkTypeException(
                            shape.getOleObject().getLinkType());
                }
                
                break;
                
            default:
                super.startDestination(word);
                break;
        }
    }
    
    @Override
    final void endDestination() throws Exception
    {
        switch (getNode().getType())
        {
            // An object that is neither linked nor has source data by the time the group closes
            // becomes shape type 75, and the listed properties are dropped from it.
            case 0x69:
                if (!shape.getOleObject().isLink() &&
                    shape.getOleObject().getSourceData() == null)
                {
                    shape.setShapeType(75);
                    shape.getProperties().remove(4116);
                    shape.getProperties().remove(4119);
                    shape.getProperties().remove(826);
                    shape.getProperties().remove(4118);
                    shape.getProperties().remove(4112);
                    shape.getProperties().remove(4114);
                    shape.getProperties().remove(4115);
                    shape.getProperties().remove(267);
                }
                break;
                
            case 0x6C:
                inObjectGroup = false;
                
                // The closing call is picked from the link type at this point. It therefore
                // matches the call made in startDestination only while the type is unchanged
                // inside the group, and types outside 0 to 4 throw.
                switch (shape.getOleObject().getLinkType())
                {
                    case 0: case 1:
                        if (createsShape)
                            getWriter().endObjectLink();
                        break;
                    case 2: case 3: case 4:
                        getWriter().endObjectResult();
                        break;
                    default:
                        throw createUnexpectedLinkTypeException(
                            shape.getOleObject().getLinkType());
                }
                break;
                
            default:
                super.endDestination();
                break;
        }
    }
    
    /**
     * Builds the message from a description rather than the number: 2 reads Html, 5 reads Unicode
     * and every other value reads Default. For example, link type 7 gives "Unexpected OleLinkType
     * value Default."
     */
    private static IllegalStateException createUnexpectedLinkTypeException(int linkType)
    {
        String description = "Default";
        switch (linkType)
        {
            case 2: description = "Html"; break;
            case 5: description = "Unicode"; break;
        }
        
        return new IllegalStateException(StringCompare.format("Unexpected OleLinkType value {0}.", description));
    }
    
    @Override
    final void handleControlWord(RtfControlWord word) throws Exception
    {
        // Indexes 0 to 9 set shape or OLE object values, and 10 to 19 are reported as ignored; any
        // other index falls to the default branch.
        switch (oleKeywords.indexOf(word.getName()))
        {
            case 0://objocx
                shape.setShapeType(201);
                break;
            case 1://objlink
                shape.getOleObject().setSourceFullName(" ");// placeholder source name
                break;
            case 2://objautlink
                shape.getOleObject().setSourceFullName(" ");
                shape.getOleObject().setAutoUpdate(true);
                break;
            case 5://rsltbmp
                shape.getOleObject().setLinkType(1);
                break;
            case 6://rslttxt
                shape.getOleObject().setLinkType(4);
                break;
            case 7://rslthtml
                shape.getOleObject().setLinkType(2);
                break;
            case 8://rsltrtf
                shape.getOleObject().setLinkType(3);
                break;
            case 9://rsltpict
                shape.getOleObject().setLinkType(0);
                break;
            // RTF sizes are in twips, 20 per point, so a parameter of 1440 sets a width of 72.0.
            case 3://objw, in twips
                int parameter;
                shape.setWidth((double) (((parameter = word.getParameter()) / 20.0)));
                break;
            case 4://objh, in twips
                shape.setHeight((double) (((parameter = word.getParameter()) / 20.0)));
                break;
            case 10://objsetsize to rsltmerge are ignored
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                context.handleIgnored(word.getName());
                break;
                
            // Other words go to the nested property handler first and only then to the base
            // handler. Neither is tried unless hasOleObject is true.
            default:
                if (this.hasOleObject() && !nestedHandler.tryHandle(word))
                    super.handleControlWord(word);
                break;
        }
    }
    
    /**
     * True inside the 0x6C group whatever the shape's state; otherwise true only when the shape
     * has an OLE object.
     */
    private boolean hasOleObject()
    {
        if (this.inObjectGroup)
            return true;        
        if (shape.getOleObject() == null)
            return false;
        
        return true;           
    }
    
    @Override
    final void handleData(RtfControlWord word) throws Exception
    {
        switch (getNode().getType())
        {
            // The string value of a 0x6A node becomes the ProgID. A later header's class name is
            // used only when the ProgID has no characters at that point.
            case 0x6A:
                shape.getOleObject().setProgId(word.getStringValue());
                break;
            case 0x6B:
                byte[] data = word.getBinaryData();
                
                BinaryReader reader = new BinaryReader(new MemoryStream(data), Encoding.getDefault());
                
                // Skip the first value; the second one selects the object type.
                reader.readInt32();
                // The second int maps 1 to a link header (2) and 2 or 3 to an embedded header (1).
                // Any other value leaves 0, so no names are read and no object data is taken. For
                // example, a second int of 3 leads to an OleEmbedObject.
                int objectType = 0;
                switch (reader.readInt32())
                {
                    case 1:
                        objectType = 2;
                        break;
                    case 2:
                    case 3:
                        objectType = 1;
                        break;
                }
                
                OleObjectHeader header = null;
                if (objectType != 0)
                {
                    // The three strings are read in this order from the same reader, after the two
                    // ints, and the object classes then read the remainder.
                    String className = OleObjectUtil.readString(reader);
                    String topicName = OleObjectUtil.readString(reader);
                    String itemName = OleObjectUtil.readString(reader);
                    header = new OleObjectHeader(objectType, className, topicName, itemName);
                }
                
                OleObjectInfo linkInfo = null;
                
                if (header != null)
                {
                    switch (header.getType())
                    {
                        case 1:
                            linkInfo = new OleEmbedObject(header, reader);
                            break;
                        case 2:
                            linkInfo = new OleLinkObject(header, reader);
                            break;
                        default:
                            throw new IllegalStateException(
                                "Unexpected OleObjectType value.");
                    }
                }
                
                if (linkInfo != null)
                {
                    if (!StringUtil.hasChars(shape.getOleObject().getProgId()))
                        shape.getOleObject().setProgId(linkInfo.getClassName());
                    
                    if (linkInfo.getKind() == 2)
                    {
                        OleLinkObject linkObject = (OleLinkObject) linkInfo;
                        shape.getOleObject().setSourceFullName(linkObject.getSourceFullName());
                        shape.getOleObject().setSourceItem(linkObject.getSourceItem());
                    }
                    else
                    {
                        OleEmbedObject embedObject = (OleEmbedObject) linkInfo;
                        CompoundStorage src;
                        data = embedObject.getData();
                        // Embedded bytes that CompoundFileReader recognizes are read as a compound
                        // storage. Anything else is turned into a storage by OleObjectUtil using
                        // the ProgID, which is why the ProgID is settled first.
                        if (CompoundFileReader.isCompoundFile(data, 4))
                        {
                            CompoundFileReader stgReader = new CompoundFileReader(new MemoryStream(data));
                            src = stgReader.readStorage();
                        }
                        else
                            src = OleObjectUtil.readOleStorage(shape.getOleObject().getProgId(), data);
                        
                        shape.getOleObject().setSourceData(new OleObjectData(context.getDocument(), src));

                        // For a linked object, names found in the embedded storage replace the
                        // source name and item; when none are found, the previous values stay.
                        if (shape.getOleObject().isLink())
                        {
                            OleLinkInfo oleLinkInfo = OleLinkInfo.fromStorage(src);
                            if (oleLinkInfo != null)
                            {
                                shape.getOleObject().setSourceFullName(oleLinkInfo.getSourceFullName());
                                shape.getOleObject().setSourceItem(oleLinkInfo.getSourceItem());
                            }
                        }
                    }
                }
                break;
            case 0x105:
            case 0x106:
            case 0x107:
                // These node types are reported as ignored by the node's name rather than by the
                // word's.
                context.handleIgnored(getNode().getName());
                break;
                
            default:
                if (hasOleObject())
                    super.handleData(word);
                break;
        }
    }
    
    @Override
    final ControlHandler getNestedHandler(RtfNode node) throws Exception
    {
        // Nested groups of these types are handled by this same instance, so they share the shape
        // and flags. A 0x66 group gets a new data handler working on the same shape.
        switch (node.getType())
        {
            case 0x6A:
            case 0x6C:
            case 0x105:
            case 0x106:
            case 0x107:
                return this;
                
            case 0x66:
                return new OleObjectDataHandler(context, shape);
                
            case 0x6B:
                // A 0x6B group is taken only directly inside a 0x69 node; elsewhere null is
                // returned.
                if (getNode().getType() == 0x69)
                    return this;
                return null;
                
            default:
                return super.getNestedHandler(node);
        }
    }
    
    @Override
    public final RunProperties getRunProperties()
    {
        // Only run properties are exposed, taken from the shape; no character properties are
        // offered.
        return shape.getRunProperties();
    }
    
    @Override
    public final CharacterProps getCharacterProps()
    {
        return null;
    }
}
