/*
 * Loads a font lookup table from the bundled "dependencies.fonts_map.xml" resource once, when the
 * class initializes, and keeps it in a static map keyed by font name. Each entry maps to a small
 * attribute map holding the ENCODING and FAMILY values read from that font's XML element.
 * Separately, the class offers a static helper that turns a three-point quadratic Bezier into an
 * equal four-point cubic Curve.
 */
package com.belvovio.comparison.internal.pdf.fonts;

import com.belvovio.comparison.internal.pdf.io.FontResources;
import com.belvovio.comparison.internal.pdf.model.Color2;
import com.belvovio.comparison.internal.pdf.model.Curve;
import com.belvovio.comparison.internal.pdf.model.Point2;
import com.belvovio.comparison.internal.c.a.pd.e.fonts.FontUtils;
import com.belvovio.comparison.internal.pdf.xml.XmlDocument;
import com.belvovio.comparison.internal.pdf.xml.XmlElement;

import java.util.HashMap;
import java.util.Map;

public final class FontMap {
	private static final String ATTR_NAME_ENCODING = "ENCODING";
	private static final String ATTR_NAME_FAMILY = "FAMILY";

	/**
	 * Shared table of font name to attribute map, filled once by the static initializer; if two
	 * font elements share a name, the later one replaces the earlier.
	 */
	private static final Map<String, HashMap<String, String>> fontsByName = new HashMap<String, HashMap<String, String>>();

	static {
		// Runs the XML load once, the first time the class is initialized, so the map is populated
		// before any static method can run.
		loadFontMap();
	}

	// Converts a quadratic Bezier curve (three points) into an equivalent cubic one.
	public static Curve toCubicCurve(Point2[] points, Color2 color) {
		// Every slot gets a fresh Point2 because slots 1 and 2 are written field by field below;
		// slots 0 and 3 are then replaced by the input end points themselves, so the curve shares
		// those objects with the caller's array.
		Point2[] nodes = new Point2[4];
		for (int i = 0; i < nodes.length; i++) {
			nodes[i] = new Point2();
		}

		nodes[0] = points[0];
		// Each cubic control point is one third of the way from the quadratic control point toward
		// an end point: with points[0].x = 0 and points[1].x = 3, nodes[1].x = 0/3 + 2*3/3 = 2.
		nodes[1].x = points[0].x / 3.0f + 2f * points[1].x / 3f;
		nodes[1].y = points[0].y / 3.0f + 2f * points[1].y / 3f;
		nodes[2].x = points[2].x / 3.0f + 2f * points[1].x / 3f;
		nodes[2].y = points[2].y / 3.0f + 2f * points[1].y / 3f;
		nodes[3] = points[2];

        return new Curve(nodes, color);
	}

	private static void loadFontMap() {
        XmlDocument xmlDocument = new XmlDocument();
        xmlDocument.load(FontResources.openStream(FontUtils.getResourcePath("dependencies.fonts_map.xml")));
        if (xmlDocument.getDocumentElement() != null) {
            // Only "font" children of the root element are read; other element names are ignored.
            for (XmlElement xmlElement : (Iterable<XmlElement>) xmlDocument.getDocumentElement().getChildNodes()) {
                if ("font".equals(xmlElement.getName())) {
                    HashMap<String, String> mapFont = new HashMap<String, String>();
                    for (XmlElement xmlAttribute : (Iterable<XmlElement>) xmlElement.getChildNodes()) {
                        // Child elements with no child nodes are skipped; otherwise the value
                        // comes from their first child node.
                        if (xmlAttribute.getChildNodes().getCount() > 0) {
                            String value = xmlAttribute.getChildNodes().getItem(0).getValue();
                            if ("name".equals(xmlAttribute.getName())) {
                                // The name is registered as soon as it is seen, but the same map
                                // object is stored, so encoding or family children that come after
                                // it in the XML still end up in the entry.
                                fontsByName.put(value, mapFont);
                            } else if ("encoding".equals(xmlAttribute.getName())) {
                                mapFont.put(ATTR_NAME_ENCODING, value);
                            } else if ("family".equals(xmlAttribute.getName())) {
                                mapFont.put(ATTR_NAME_FAMILY, value);
                            }
                        }
                    }
                }
            }
        }
	}
}
