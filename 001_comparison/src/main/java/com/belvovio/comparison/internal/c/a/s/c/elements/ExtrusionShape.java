/*
 * Reads an extrusion element's attributes into typed fields and writes them back out. Every
 * constructor first calls initDefaults, which sets a baseline for each field: 0, a parsed default
 * code, NaN or null. The reading constructor then overwrites only the attributes that are present
 * and skips any child elements. writeElement emits an attribute only when its field differs from
 * that baseline, so attributes that were absent on input stay absent on output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.shaded.lib.support.system.array.io.NumberFormatter;
import com.belvovio.comparison.internal.shaded.lib.support.system.array.io.XmlReader;

public class ExtrusionShape extends OdfElementBase  {
    private int ext; // ViewModeMapping, default 0
    private int on; // BooleanTokens2, default 0
    private int type; // ProjectionType, default PROJECTION_PARALLEL
    private int render; // RenderMode, default RENDER_SOLID
    /**
     * The String fields keep the attribute text exactly as read, with no parsing; null means the
     * attribute was not present.
     */
    private String viewpointOrigin; // string
    private String viewpoint; // string
    private int plane; // PlaneType, default PLANE_XY
    private float skewAngle;
    private String skewAmount; // string
    private String foreDepth; // string
    private String backDepth; // string
    private String orientation; // string
    private float orientationAngle;
    private int lockRotationCenter; // BooleanTokens2, default 0
    private int autoRotationCenter; // BooleanTokens2, default 0
    private String rotationCenter; // string
    private String rotationAngle; // string
    private int colorMode; // AutoCustomType, default 0
    private String color; // string
    private float shininess;
    private String specularity; // string
    private String diffusity; // string
    private int metal; // BooleanTokens2, default 0
    private String edge; // string
    private String facet; // string
    private int lightFace; // BooleanTokens2, default 0
    private String brightness; // string
    private String lightPosition; // string
    private String lightLevel; // string
    private int lightHarsh; // BooleanTokens2, default 0
    private String lightPosition2; // string
    private String lightLevel2; // string
    private int lightHarsh2; // BooleanTokens2, default 0
    
    /**
     * These defaults are found by parsing the default token, so they share a code space with
     * parsed values. initDefaults assigns them, and writeElement compares against them to leave
     * default attributes out.
     */
    public static final int PROJECTION_PARALLEL = ProjectionType.indexOf("parallel");
    public static final int RENDER_SOLID = RenderMode.parseRenderMode("solid");
    public static final int PLANE_XY = PlaneType.parsePlane("XY");
    
    /**
     * The position of each name must match its case number in the constructor's switch. For
     * example, "skewangle" sits at position 7 and so feeds skewAngle. Inserting a name without
     * renumbering the cases would send values into the wrong fields.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
        "v:ext", "on", "type", "render", "viewpointorigin", "viewpoint",
        "plane", "skewangle", "skewamt", "foredepth", "backdepth", "orientation",
        "orientationangle", "lockrotationcenter", "autorotationcenter",
        "rotationcenter", "rotationangle", "colormode", "color", "shininess",
        "specularity", "diffusity", "metal", "edge", "facet", "lightface",
        "brightness", "lightposition", "lightlevel", "lightharsh", "lightposition2",
        "lightlevel2", "lightharsh2"
    );

    /**
     * initDefaults has to run before parsing so that any attribute missing from the input keeps
     * its baseline value instead of the Java zero default.
     */
    public ExtrusionShape(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
			public boolean handleAttribute(String name, String value) {
				// Any name with no matching case makes the handler return false, which tells
				// parseAttributes the attribute was not consumed.
				switch (ATTRIBUTE_NAMES.indexOf(name)) {
				case 0:
	                ext = ViewModeMapping.indexOfName(value);
	                return true;
				case 1:
	                on = BooleanTokens2.indexOf(value);
	                return true;
				case 2:
	                type = ProjectionType.indexOf(
	                    value);
	                return true;
				case 3:
	                render = RenderMode.parseRenderMode(
	                    value);
	                return true;
				case 4:
	                viewpointOrigin = value;
	                return true;
                case 5:
	                viewpoint = value;
	                return true;
                case 6:
	                plane = PlaneType.parsePlane(
	                    value);
	                return true;
                case 7:
	                // The value is parsed as a double and narrowed to float. skewangle,
	                // orientationangle and shininess are the only attributes stored as numbers;
	                // the other non-enum attributes stay as text.
	                skewAngle = (float)parseDouble(value);
	                return true;
                case 8:
	                skewAmount = value;
	                return true;
                case 9:
	                foreDepth = value;
	                return true;
                case 10:
	                backDepth = value;
	                return true;
                case 11:
	                orientation = value;
	                return true;
                case 12:
	                orientationAngle = (float)parseDouble(value);
	                return true;
                case 13:
	                lockRotationCenter = BooleanTokens2.indexOf(value);
	                return true;
                case 14:
	                autoRotationCenter = BooleanTokens2.indexOf(value);
	                return true;
                case 15:
	                rotationCenter = value;
	                return true;
                case 16:
	                rotationAngle = value;
	                return true;
                case 17:
	                colorMode = AutoCustomType.fromName(
	                    value);
	                return true;
                case 18:
	                color = value;
	                return true;
                case 19:
	                shininess = (float)parseDouble(value);
	                return true;
                case 20:
	                specularity = value;
	                return true;
                case 21:
	                diffusity = value;
	                return true;
                case 22:
	                metal = BooleanTokens2.indexOf(value);
	                return true;
                case 23:
	                edge = value;
	                return true;
                case 24:
	                facet = value;
	                return true;
                case 25:
	                lightFace = BooleanTokens2.indexOf(value);
	                return true;
                case 26:
	                brightness = value;
	                return true;
                case 27:
	                lightPosition = value;
	                return true;
                case 28:
	                lightLevel = value;
	                return true;
                case 29:
	                lightHarsh = BooleanTokens2.indexOf(value);
	                return true;
                case 30:
	                lightPosition2 = value;
	                return true;
                case 31:
	                lightLevel2 = value;
	                return true;
                case 32:
	                lightHarsh2 = BooleanTokens2.indexOf(value);
	                return true;
				}
				return false;
            }
        });
        // Any nested content is consumed without being stored, so this element keeps attributes
        // only.
        skipChildren(reader);
    }
    
    /**
     * Builds an instance holding only the baseline values; writing it straight away produces a
     * bare element with no attributes.
     */
    public ExtrusionShape() {
        initDefaults();
    }
    
    /**
     * The int codes 0 for ext, on, colorMode and the boolean-token fields are the values
     * writeElement treats as "leave out".
     */
    private void initDefaults() {
        ext = 0;
        on = 0;
        type = PROJECTION_PARALLEL;
        render = RENDER_SOLID;
        plane = PLANE_XY;
        // NaN marks an angle or value that was not set
        skewAngle = Float.NaN;
        orientationAngle = Float.NaN;
        lockRotationCenter = 0;
        autoRotationCenter = 0;
        colorMode = 0;
        shininess = Float.NaN;
        metal = 0;
        lightFace = 0;
        lightHarsh = 0;
        lightHarsh2 = 0;
    }

    /**
     * Attributes are written in one fixed order, whatever order they were read in. Because a value
     * equal to its baseline is skipped, an explicit input such as type="parallel" or plane="XY" is
     * dropped on output.
     */
    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.startElement(ns, name, null);
        if (ext != 0)
            writer.writeAttribute("v:ext", ViewModeMapping.nameOf(ext));
        if (on != 0)
            writer.writeAttribute("on", BooleanTokens2.toToken(on));
        if (type != PROJECTION_PARALLEL)
            writer.writeAttribute("type", ProjectionType.nameOf(type));
        if (render != RENDER_SOLID)
            writer.writeAttribute("render", RenderMode.formatRenderMode(render));
        if (viewpointOrigin != null)
            writer.writeAttribute("viewpointorigin", viewpointOrigin);
        if (viewpoint != null)
            writer.writeAttribute("viewpoint", viewpoint);
        if (plane != PLANE_XY)
            writer.writeAttribute("plane", PlaneType.formatPlane(plane));
        // The float fields use NaN as "unset", so an explicit angle of 0 is still written out.
        if (!FloatHelper.isNaN(skewAngle))
            writer.writeAttribute("skewangle", NumberFormatter.formatFloat(skewAngle));
        if (skewAmount != null)
            writer.writeAttribute("skewamt", skewAmount);
        if (foreDepth != null)
            writer.writeAttribute("foredepth", foreDepth);
        if (backDepth != null)
            writer.writeAttribute("backdepth", backDepth);
        if (orientation != null)
            writer.writeAttribute("orientation", orientation);
        if (!FloatHelper.isNaN(orientationAngle))
            writer.writeAttribute("orientationangle", NumberFormatter.formatFloat(orientationAngle));
        if (lockRotationCenter != 0)
            writer.writeAttribute("lockrotationcenter", BooleanTokens2.toToken(lockRotationCenter));
        if (autoRotationCenter != 0)
            writer.writeAttribute("autorotationcenter", BooleanTokens2.toToken(autoRotationCenter));
        if (rotationCenter != null)
            writer.writeAttribute("rotationcenter", rotationCenter);
        if (rotationAngle != null)
            writer.writeAttribute("rotationangle", rotationAngle);
        if (colorMode != 0)
            writer.writeAttribute("colormode", AutoCustomType.toName(colorMode));
        if (color != null)
            writer.writeAttribute("color", color);
        if (!FloatHelper.isNaN(shininess))
            writer.writeAttribute("shininess", NumberFormatter.formatFloat(shininess));
        if (specularity != null)
            writer.writeAttribute("specularity", specularity);
        if (diffusity != null)
            writer.writeAttribute("diffusity", diffusity);
        if (metal != 0)
            writer.writeAttribute("metal", BooleanTokens2.toToken(metal));
        if (edge != null)
            writer.writeAttribute("edge", edge);
        if (facet != null)
            writer.writeAttribute("facet", facet);
        if (lightFace != 0)
            writer.writeAttribute("lightface", BooleanTokens2.toToken(lightFace));
        if (brightness != null)
            writer.writeAttribute("brightness", brightness);
        if (lightPosition != null)
            writer.writeAttribute("lightposition", lightPosition);
        if (lightLevel != null)
            writer.writeAttribute("lightlevel", lightLevel);
        if (lightHarsh != 0)
            writer.writeAttribute("lightharsh", BooleanTokens2.toToken(lightHarsh));
        if (lightPosition2 != null)
            writer.writeAttribute("lightposition2", lightPosition2);
        if (lightLevel2 != null)
            writer.writeAttribute("lightlevel2", lightLevel2);
        if (lightHarsh2 != 0)
            writer.writeAttribute("lightharsh2", BooleanTokens2.toToken(lightHarsh2));

        // The element is closed even when no attribute was written, so the output is an empty
        // element.
        writer.endElement();
    }
}
