/*
 * Models a 3D scene element: its view, lighting, placement and style attributes, optional title
 * and description text, light children, and nested scene, extrude, sphere, rotate and cube
 * children. readAttributes fills the fields, and readContent collects text, lights and nested
 * shapes. write emits only the attributes that differ from their unset state, then the title, the
 * description, the lights and the nested elements. One shared NameIndex numbers both the child
 * names and the attribute names, and every switch here depends on that numbering. resetDefaults
 * sets the unset markers and creates both lists, which reading and createElement fill.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.formats.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.core.formats.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.core.formats.shapes.base.system.xml.ValueConverter;
import com.belvovio.comparison.internal.core.formats.shapes.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.shapes.base.system.xml.XmlWriter;
import com.belvovio.comparison.internal.core.formats.shapes.base.system.InvalidElementException;
import com.belvovio.comparison.internal.core.formats.shapes.collections.generic.ItemList;

import java.util.Iterator;

public class Scene3D extends FormElementBase {
    /**
     * The view vectors, distances, colors, positions and style names are stored as raw attribute
     * text; null means absent and keeps the attribute out of write.
     */
    private String viewRefPoint;
    private String viewPlaneNormal;
    private String viewUpVector;
    private int projection;
    private String distance;
    private String focalLength;
    /**
     * 4294967295L from resetDefaults marks this as unset; write skips the attribute while the
     * value still matches that marker.
     */
    private long shadowSlant;
    private int shadeMode;
    private String ambientColor;
    /**
     * lightingMode alone cannot tell false from absent, so lightingModeSet records whether the
     * attribute was read.
     */
    private boolean lightingMode;
    private boolean lightingModeSet;
    private String x;
    private String y;
    private String width;
    private String height;
    private String styleName;
    private String classNames;
    private String presentationStyleName;
    private String presentationClassNames;
    private long zIndex;
    private String id;
    private String layer;
    private String endCellAddress;
    private String endX;
    private String endY;
    /**
     * Tri-state: -1 means unset, 1 is written as true, and any other value as false.
     */
    private byte tableBackground;
    private int anchorType;
    private long anchorPageNumber;
    private String transform;
    private String captionId;
    private String title;
    private String desc;
    /**
     * Light children, in document order.
     */
    private ItemList<LightAttributes> lights;
    /**
     * Nested 3D shapes in document order, each tagged with its element name so write can choose
     * the cast.
     */
    private ItemList<ChildElement> elements;

    // Factories and builders
    private LightAttributes.LightSourceBase lightFactory;
    private LightAttributes.LightBase lightBuilder;
    /**
     * Creates nested children by name through createElement.
     */
    private ChildElement.ActionFactory elementFactory;

    /**
     * Indices 0 to 7 are child element names, matched against local names; indices 8 to 36 are
     * prefixed attribute names, matched against getAttributeName. The case numbers in readContent,
     * readAttributes, write and createElement all depend on this order.
     */
    private static final NameIndex sceneAttributes = new NameIndex(
            "title",
            "desc",
            "light",
            // Elements
            "scene",
            "extrude",
            "sphere",
            "rotate",
            "cube",
            "dr3d:vrp",
            "dr3d:vpn",
            "dr3d:vup",
            "dr3d:projection",
            //distance, focal-length,
            "dr3d:distance",
            "dr3d:focal-length",
            //shadow-slant, shade-mode, ambient-color, lighting-mode,
            "dr3d:shadow-slant",
            "dr3d:shade-mode",
            "dr3d:ambient-color",
            "dr3d:lighting-mode",
            //x, y, width, height,
            "svg:x",
            "svg:y",
            "svg:width",
            "svg:height",
            //"style-name", class-names, presentation:style-name, presentation:class-names,
            "draw:style-name",
            "draw:class-names",
            "presentation:style-name",
            "presentation:class-names",
            //z-index, id, layer, end-cell-address, end-x, end-y, table-background,
            "draw:z-index",
            "draw:id",
            "draw:layer",
            "table:end-cell-address",
            "table:end-x",
            "table:end-y",
            "table:table-background",
            //anchor-type, anchor-page-number,
            "text:anchor-type",
            "text:anchor-page-number",
            //transform,
            "dr3d:transform",
            // caption-id
            "draw:caption-id"
    );

    @Override
    protected void readContent(final XmlReader xmlReader) {
        // Keeps the element's own local name so the loop stops only at its matching end tag.
        final String prefiks;
        {
            final String streszczenie = xmlReader.getLocalName();
            prefiks = streszczenie;
        }

        readAttributes(xmlReader);
        // An empty element has no text or children to read.
        if (xmlReader.isEmptyElement())
            return;

        // after a skip the reader already stands on the next node
        boolean flaga = false;
        // Reads node by node until this element's end tag or the end of input; flaga records that
        // skip() already moved the reader onto the next node.
        while (true) {
            if (flaga) {
                // After a skip, the current node is examined rather than read past; only at end of
                // input is a read tried, and its failure ends the loop.
                if (xmlReader.isEof()) {
                    if (!xmlReader.read())
                        break;
                }
            } else if (!xmlReader.read())
                break;

            final int nodeType = xmlReader.getNodeType();
            switch (nodeType) {
                case 15 -> { // end element
                    // End tags with other names, such as those left behind by title or desc, are
                    // passed over.
                    if (StringUtil.areEqual(xmlReader.getLocalName(), prefiks))
                        return;

                    break;
                }
                case 1 -> { // element
                    flaga = false;

                    // For example <sphere> gives index 5, so a Sphere3D read from this reader is
                    // appended to elements under the name sphere; repeated children all stay, in
                    // order.
                    switch (sceneAttributes.indexOf(xmlReader.getLocalName())) {
                        case 3    /*scene*/: {

                            Scene3D wartoscskladowa;
                            wartoscskladowa = new Scene3D(xmlReader);
                            elements.addItem(ChildElement.of("scene", wartoscskladowa));
                            break;
                        }
                        case 4    /*extrude*/: {

                            PathElement wartoscskladowa1;
                            wartoscskladowa1 = new PathElement(xmlReader);
                            elements.addItem(ChildElement.of("extrude", wartoscskladowa1));
                            break;
                        }
                        case 5    /*sphere*/: {

                            Sphere3D wartoscskladowa2;
                            wartoscskladowa2 = new Sphere3D(xmlReader);
                            elements.addItem(ChildElement.of("sphere", wartoscskladowa2));
                            break;
                        }
                        case 6    /*rotate*/: {

                            ViewBoxPathElement wartoscskladowa3;
                            wartoscskladowa3 = new ViewBoxPathElement(xmlReader);
                            elements.addItem(ChildElement.of("rotate", wartoscskladowa3));
                            break;
                        }
                        case 7    /*cube*/: {

                            Dr3dMinMaxElement wartoscskladowa4;
                            wartoscskladowa4 = new Dr3dMinMaxElement(xmlReader);
                            elements.addItem(ChildElement.of("cube", wartoscskladowa4));
                            break;
                        }
                        case 0    /*title*/: {

                            // The first text goes into title; for a non-empty element, further
                            // text is appended until the reader stands on an end element.
                            title = xmlReader.readString();
                            if (xmlReader.isEmptyElement())
                                continue;

                            // Stops at the first end element reached, and the continue below reads
                            // past it on the next iteration.
                            while (xmlReader.getNodeType() != 15) {
                                xmlReader.read();
                                title = StringUtil.concat(title, xmlReader.readString());
                            }
                            continue;
                        }
                        case 1    /*desc*/: {

                            // Same text collection as for title; a later desc element replaces the
                            // earlier text.
                            desc = xmlReader.readString();
                            if (xmlReader.isEmptyElement())
                                continue;

                            while (xmlReader.getNodeType() != 15) {
                                xmlReader.read();
                                desc = StringUtil.concat(desc, xmlReader.readString());
                            }
                            continue;
                        }
                        // Every light child is appended, so there is no limit on the number of
                        // lights.
                        case 2    /*light*/:

                            LightAttributes wartoscskladowa5;
                            wartoscskladowa5 = new LightAttributes(xmlReader);
                            lights.addItem(wartoscskladowa5);
                            continue;
                        default:
                            // Unknown children and attribute-only names are skipped whole.
                            xmlReader.skip();
                            flaga = true;
                            break;
                    }
                    continue;
                }
            }
            // Text, comments and other node types are ignored.
            flaga = false;

        }
    }

    /**
     * Walks every attribute and stores each known one in its field; attributes with no case are
     * ignored.
     */
    private void readAttributes(final XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            // Namespace declarations are not scene attributes and must not be matched.
            if ("xmlns".equals(xmlReader.getPrefix()))
                continue;

            // For example draw:layer gives index 28 and is stored as text in layer; a child
            // element name such as scene never matches, since its index falls outside these cases.
            switch (sceneAttributes.indexOf(getAttributeName(xmlReader))) {
                case 8: /*dr3d:vrp*/
                    viewRefPoint = xmlReader.getValue();
                    break;
                case 9: /*dr3d:vpn*/
                    viewPlaneNormal = xmlReader.getValue();
                    break;
                case 10: /*dr3d:vup*/
                    viewUpVector = xmlReader.getValue();
                    break;
                case 11: /*dr3d:projection*/
                    projection = ProjectionModes.parse(xmlReader.getValue());
                    break;
                case 12: /*dr3d:distance*/
                    distance = xmlReader.getValue();
                    break;
                case 13: /*dr3d:focal-length*/
                    focalLength = xmlReader.getValue();
                    break;
                case 14: /*dr3d:shadow-slant*/
                    // Numeric attributes are parsed and then passed through BitOps.castTo with 11
                    // before being stored as long.
                    shadowSlant = BitOps.castTo(ValueConverter.parseNumber(xmlReader.getValue()), 11);
                    break;
                case 15: /*dr3d:shade-mode*/
                    shadeMode = ShadeModes.parse(xmlReader.getValue());
                    break;
                case 16: /*dr3d:ambient-color*/
                    ambientColor = xmlReader.getValue();
                    break;
                case 17: /*dr3d:lighting-mode*/
                    // The flag is raised even when the value parses as false, so write can
                    // reproduce an explicit false.
                    lightingMode = ValueConverter.parseBoolean(xmlReader.getValue());
                    lightingModeSet = true;
                    break;
                case 18: /*svg:x*/
                    x = xmlReader.getValue();
                    break;
                case 19: /*svg:y*/
                    y = xmlReader.getValue();
                    break;
                case 20: /*svg:width*/
                    width = xmlReader.getValue();
                    break;
                case 21: /*svg:height*/
                    height = xmlReader.getValue();
                    break;
                case 22: /*draw:style-name*/
                    styleName = xmlReader.getValue();
                    break;
                case 23: /*draw:class-names*/
                    classNames = xmlReader.getValue();
                    break;
                case 24: /*presentation:style-name*/
                    presentationStyleName = xmlReader.getValue();
                    break;
                case 25: /*presentation:class-names*/
                    presentationClassNames = xmlReader.getValue();
                    break;
                case 26: /*draw:z-index*/
                    zIndex = BitOps.castTo(ValueConverter.parseNumber(xmlReader.getValue()), 11);
                    break;
                case 27: /*draw:id*/
                    id = xmlReader.getValue();
                    break;
                case 28: /*draw:layer*/
                    layer = xmlReader.getValue();
                    break;
                case 29: /*table:end-cell-address*/
                    endCellAddress = xmlReader.getValue();
                    break;
                case 30: /*table:end-x*/
                    endX = xmlReader.getValue();
                    break;
                case 31: /*table:end-y*/
                    endY = xmlReader.getValue();
                    break;
                case 32: /*table:table-background*/
                    // The inherited parseBoolean gives the byte tri-state that write checks
                    // against -1.
                    tableBackground = parseBoolean(xmlReader.getValue());
                    break;
                case 33: /*text:anchor-type*/
                    anchorType = AnchorTypes.parse(xmlReader.getValue());
                    break;
                case 34: /*text:anchor-page-number*/
                    anchorPageNumber = BitOps.castTo(ValueConverter.parseNumber(xmlReader.getValue()), 11);
                    break;
                case 35: /*dr3d:transform*/
                    transform = xmlReader.getValue();
                    break;
                case 36: /*draw:caption-id*/
                    captionId = xmlReader.getValue();
                    break;
            }
        }

        // Returns the reader from the last attribute to the element node, which the isEmptyElement
        // check and the read loop expect.
        xmlReader.moveToElement();
    }

    public Scene3D(XmlReader xmlReader) {
        readElement(xmlReader);
    }

    public Scene3D() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // Zero marks projection, shade mode and anchor type as unset, and write omits them while
        // they stay 0.
        projection = 0;
        shadowSlant = 4294967295L;
        shadeMode = 0;
        zIndex = 4294967295L;
        tableBackground = -1;
        anchorType = 0;
        anchorPageNumber = 4294967295L;
        // The read loop and createElement add to these lists, so both must exist before either
        // runs.
        lights = new ItemList<LightAttributes>();
        elements = new ItemList<ChildElement>();
    }

    @Override
    protected void initChildren() {
        lightFactory = new LightAttributes.LightSourceBase() {

        };
        lightBuilder = new LightAttributes.LightBase() {

        };
        // Lets callers build a nested shape by element name; unknown names throw from
        // createElement.
        elementFactory = new ChildElement.ActionFactory() {

            @Override
            public ChildElement create(String elementType) {
                return Scene3D.this.createElement(elementType);
            }
        };
    }

    @Override
    protected void initLinks() {

    }

    @Override
    public void write(String ns, XmlWriter xmlWriter, String prefix) {
        // The prefix comes from the caller's ns and the element name from prefix, with no
        // namespace URI given.
        xmlWriter.writeStartElement(ns, prefix, null);
        if (viewRefPoint != null)
            xmlWriter.writeAttribute("dr3d:vrp", viewRefPoint);
        if (viewPlaneNormal != null)
            xmlWriter.writeAttribute("dr3d:vpn", viewPlaneNormal);
        if (viewUpVector != null)
            xmlWriter.writeAttribute("dr3d:vup", viewUpVector);
        if (projection != 0)
            xmlWriter.writeAttribute("dr3d:projection", ProjectionModes.format(projection));
        if (distance != null)
            xmlWriter.writeAttribute("dr3d:distance", distance);
        if (focalLength != null)
            xmlWriter.writeAttribute("dr3d:focal-length", focalLength);
        // Both sides pass through BitOps.castTo with 10, so the marker is compared in the same
        // form as the stored value.
        if (BitOps.castTo(shadowSlant, 10) != BitOps.castTo(4294967295L, 10))
            xmlWriter.writeAttribute("dr3d:shadow-slant", ValueConverter.format(shadowSlant));
        if (shadeMode != 0)
            xmlWriter.writeAttribute("dr3d:shade-mode", ShadeModes.format(shadeMode));
        if (ambientColor != null)
            xmlWriter.writeAttribute("dr3d:ambient-color", ambientColor);
        // Written only when the attribute was present, since lightingMode alone has no unset state.
        if (lightingModeSet)
            xmlWriter.writeAttribute("dr3d:lighting-mode", (lightingMode) ? "true" : "false");
        if (x != null)
            xmlWriter.writeAttribute("svg:x", x);
        if (y != null)
            xmlWriter.writeAttribute("svg:y", y);
        if (width != null)
            xmlWriter.writeAttribute("svg:width", width);
        if (height != null)
            xmlWriter.writeAttribute("svg:height", height);
        if (styleName != null)
            xmlWriter.writeAttribute("draw:style-name", styleName);
        if (classNames != null)
            xmlWriter.writeAttribute("draw:class-names", classNames);
        if (presentationStyleName != null)
            xmlWriter.writeAttribute("presentation:style-name", presentationStyleName);
        if (presentationClassNames != null)
            xmlWriter.writeAttribute("presentation:class-names", presentationClassNames);
        if (BitOps.castTo(zIndex, 10) != BitOps.castTo(4294967295L, 10))
            xmlWriter.writeAttribute("draw:z-index", ValueConverter.format(zIndex));
        if (id != null)
            xmlWriter.writeAttribute("draw:id", id);
        if (layer != null)
            xmlWriter.writeAttribute("draw:layer", layer);
        if (endCellAddress != null)
            xmlWriter.writeAttribute("table:end-cell-address", endCellAddress);
        if (endX != null)
            xmlWriter.writeAttribute("table:end-x", endX);
        if (endY != null)
            xmlWriter.writeAttribute("table:end-y", endY);
        // An unset value of -1 writes nothing; 1 writes true, and any other value writes false.
        if (tableBackground != -1)
            xmlWriter.writeAttribute("table:table-background", (tableBackground == 1) ? "true" : "false");
        if (anchorType != 0)
            xmlWriter.writeAttribute("text:anchor-type", AnchorTypes.format(anchorType));
        if (BitOps.castTo(anchorPageNumber, 10) != BitOps.castTo(4294967295L, 10))
            xmlWriter.writeAttribute("text:anchor-page-number", ValueConverter.format(anchorPageNumber));
        if (transform != null)
            xmlWriter.writeAttribute("dr3d:transform", transform);
        if (captionId != null)
            xmlWriter.writeAttribute("draw:caption-id", captionId);
        // Output order is fixed: title, then desc, then lights, then nested elements, whatever
        // order they were read in.
        if (title != null)
            writeTextNode("svg", xmlWriter, "title", title, false);
        if (desc != null)
            writeTextNode("svg", xmlWriter, "desc", desc, false);
        // Lights are always written with the dr3d prefix under the name light.
        Iterator<LightAttributes> iterator = lights.iterator();
        LightAttributes wartoscskladowa;
        while (iterator.hasNext()) {
            wartoscskladowa = iterator.next();
            wartoscskladowa.write("dr3d", xmlWriter, "light");
        }
        Iterator<ChildElement> iterator1 = elements.iterator();
        ChildElement wartoscchoice;
        while (iterator1.hasNext()) {
            wartoscchoice = iterator1.next();
            // The stored name picks the cast; entries only get one of the five names that
            // readContent and createElement assign.
            switch (sceneAttributes.indexOf(wartoscchoice.getName())) {
                case 3: /*scene*/
                    ((Scene3D) wartoscchoice.getValue()).write("dr3d", xmlWriter, wartoscchoice.getName());
                    break;
                case 4: /*extrude*/
                    ((PathElement) wartoscchoice.getValue()).write("dr3d", xmlWriter, wartoscchoice.getName());
                    break;
                case 5: /*sphere*/
                    ((Sphere3D) wartoscchoice.getValue()).write("dr3d", xmlWriter, wartoscchoice.getName());
                    break;
                case 6: /*rotate*/
                    ((ViewBoxPathElement) wartoscchoice.getValue()).write("dr3d", xmlWriter, wartoscchoice.getName());
                    break;
                case 7: /*cube*/
                    ((Dr3dMinMaxElement) wartoscchoice.getValue()).write("dr3d", xmlWriter, wartoscchoice.getName());
                    break;
            }
        }
        xmlWriter.writeEndElement();
    }

    /**
     * Builds an empty nested shape of the named kind and appends it. For example cube gives index
     * 7 and a new Dr3dMinMaxElement, while title gives index 0, which has no case here, and throws
     * InvalidElementException.
     */
    private ChildElement createElement(String qName) {
        ChildElement wartoscskladowa;
        switch (sceneAttributes.indexOf(qName)) {
            case 3: /*scene*/
                Scene3D wartoscskladowa1 = new Scene3D();
                wartoscskladowa = ChildElement.of("scene", wartoscskladowa1);
                break;
            case 4: /*extrude*/
                PathElement wartoscskladowa2 = new PathElement();
                wartoscskladowa = ChildElement.of("extrude", wartoscskladowa2);
                break;
            case 5: /*sphere*/
                Sphere3D wartoscskladowa3 = new Sphere3D();
                wartoscskladowa = ChildElement.of("sphere", wartoscskladowa3);
                break;
            case 6: /*rotate*/
                ViewBoxPathElement wartoscskladowa4 = new ViewBoxPathElement();
                wartoscskladowa = ChildElement.of("rotate", wartoscskladowa4);
                break;
            case 7: /*cube*/
                Dr3dMinMaxElement wartoscskladowa5 = new Dr3dMinMaxElement();
                wartoscskladowa = ChildElement.of("cube", wartoscskladowa5);
                break;
            default:
				throw new InvalidElementException(StringUtil.concatAll("Wrong element: ", qName));
        }

        // Appended after any children already read, so created shapes are written last.
        elements.addItem(wartoscskladowa);
        return wartoscskladowa;
    }


}
