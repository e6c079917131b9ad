/*
 * Writes a shape's custom geometry into an ODF enhanced-geometry element, and loads preset
 * geometries from a bundled XML resource. writeGeometry writes the visible guides first and builds
 * a lookup of their names. The path and formula conversions then use that lookup to resolve
 * references. After the guides come the joined path equations, a view box taken from the first
 * path, and the unflagged formulas. loadPresetGeometry maps a shape type to a path name through
 * parallel arrays in PresetGeometryTable and parses the matching resource element.
 */
package com.belvovio.comparison.internal.engine.office.slides;

import com.belvovio.comparison.internal.engine.office.slides.odp.GeometryElement;
import com.belvovio.comparison.internal.engine.office.slides.odp.GeometryItem;
import com.belvovio.comparison.internal.engine.office.slides.system.core.Disposable;
import com.belvovio.comparison.internal.engine.office.slides.system.core.NullArgumentException;
import com.belvovio.comparison.internal.engine.office.slides.system.core.StringUtil;
import com.belvovio.comparison.internal.engine.office.slides.system.core.xml.ElementReader;
import com.belvovio.comparison.internal.engine.office.slides.system.core.xml.FallbackFactory;
import com.belvovio.comparison.internal.engine.office.slides.system.core.xml.XmlElement;
import com.belvovio.comparison.internal.engine.office.slides.system.core.xml.XmlValueConverter;
import com.belvovio.comparison.internal.engine.office.slides.system.runtime.BitOps;

import java.util.Iterator;

class GeometryWriter
{
    /// <summary>
    /// Sets the enhanced geometry element.
    /// </summary>
    /// <param name="geometry">The geometry which contains the enhanced geometry element data.</param>
    /// <param name="enhancedGeometryElement">The enhanced geometry element writen.</param>
    public static void writeGeometry(ShapeGeometry geometry, GeometryElement enhancedGeometryElement, StyleWriter styleWriter)
    {
        if (geometry == null)
        {
            throw new NullArgumentException("geometry");
        }

        if (enhancedGeometryElement == null)
        {
            throw new NullArgumentException("enhancedGeometryElement");
        }

        // A geometry with no paths leaves the element untouched: no guides, view box, type or
        // formulas are written. This check also keeps the paths[0] reads below in range.
        if (geometry.getPaths() == null || geometry.getPaths().length == 0)
        {
            return;
        }

        // Stays empty when there are no guides, so the converters below still receive a non-null
        // lookup.
        String[] guideLookup = new String[0];

        // Write guides
        if (geometry.getGuides() != null)
        {
            guideLookup = new String[geometry.getGuides().length];

            int i = 0;
            for (GeometryGuide guide : geometry.getGuides())
            {
                // Only non-null, visible guides are written, and i advances only for them. Lookup
                // positions therefore follow the order of written guides, and the trailing slots
                // stay null; for example, guides [hidden A, B, C] give the lookup [B, C, null].
                if (guide != null && !guide.isHidden())
                {
                    enhancedGeometryElement.addGuide(XmlValueConverter.convert(guide.getValue()));
                    guideLookup[i++] = guide.getName();
                }
            }
        }

        if (geometry.getPaths() != null)
        {
            String path = "";

            for (GeometryPath geometryPathData : geometry.getPaths())
            {
                // Each path's string gets a trailing " N " before it is joined onto the running
                // result, so the same separator follows every path in the equations.
                path = StringUtil.join(path, StringUtil.concat(geometryPathData.toPathString(geometry.getFormulas(), geometry.getGuides(), guideLookup), " N "));
            }

            enhancedGeometryElement.setEquations(path);
        }

        // Set the view box.
        enhancedGeometryElement.setViewBox(StringUtil.format("0 0 {0} {1}", geometry.getPaths()[0].getWidth() * 8L, geometry.getPaths()[0].getHeight() * 8L));

        // The type is always set to rectangle, whatever the paths describe.
        enhancedGeometryElement.setType("rectangle");

        // Write the FormulaList
        if (geometry.getFormulas() != null)
        {
            for (int i = 0; i < geometry.getFormulas().length; i++)
            {
                FormulaToken token = geometry.getFormulas()[i];
                // Flagged tokens are skipped, and every entry must be non-null because isFlagged
                // is called on it. Each kept token becomes a named formula item, converted against
                // the full formula, guide and lookup arrays.
                if (!token.isFlagged())
                {
                    GeometryItem formula = enhancedGeometryElement.getFormulaList().addFormula();
                    formula.setName(token.getName());
                    formula.setFormula(token.toFormulaString(geometry.getFormulas(), geometry.getGuides(), guideLookup));
                }
            }
        }
    }

    /**
     * Returns null when shapeType is not in the table or when no resource element has a matching
     * enhanced-path. shapeTypes and pathNames are read at the same index i, so the two arrays must
     * stay parallel.
     */
    public static GeometryElement loadPresetGeometry(int shapeType)
    {
        String nStrSensitivityBoostThreshold = "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0";

        for (int i = 0; i < PresetGeometryTable.shapeTypes.length; i++)
        {
            if (PresetGeometryTable.shapeTypes[i] == shapeType)
            {
                FallbackFactory fallbackFactory = new FallbackFactory();
                // The resource is loaded and parsed again for each table entry whose type matches.
                // If no element matches, the search goes on with later entries.
                fallbackFactory.loadXml(ResourceLoader.loadResource("resources","OdpCustomShapes.xml"));
                Iterator elementIterator = fallbackFactory.findElements("enhanced-geometry", "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0").iterator();

                try
                {
                    XmlElement element;

                    while (elementIterator.hasNext())
                    {
                        // Match by the enhanced-path attribute.
                        element = (XmlElement) elementIterator.next();
                        String enhancedPath = element.getChild("enhanced-path", "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0");
                        // The enhanced-path child is compared with the table's path name, so the
                        // resource is matched by path text rather than by shape type.
                        if (StringUtil.sameValue(enhancedPath, PresetGeometryTable.pathNames[i]))
                        {
                            // Load and the enhanced geometry
                            ElementReader elementReader = new ElementReader(element);
                            try {
                                // parse must run before the reader is handed to GeometryElement.
                                // The finally block disposes the reader after the element is
                                // returned, and also when parsing or construction throws.
                                elementReader.parse();

                                GeometryElement geometry = new GeometryElement(elementReader);
                                return geometry;
                            } finally {
                                if(elementReader != null) {
                                    elementReader.dispose();
                                }
                            }
                        }
                    }
                } finally {
                    // The iterator is disposed only if it implements Disposable, both on return
                    // and when the loop ends without a match.
                    if (BitOps.isInstance(elementIterator, Disposable.class)) {
                        ((Disposable) elementIterator).dispose();
                    }
                }
            }
        }

        return null;
    }
}
