/*
 * Links a tessellated face set to a colour list, an opacity and a list of positive indices,
 * storing all four as independent fields behind getter and setter pairs. Nothing here checks that
 * the indices fall within the colour list or that the opacity is a normalised ratio. Each setter
 * stores exactly what it receives, including null.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.bundled.lib.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.bundled.lib.cad.core.schema.ElementType;
import com.belvovio.comparison.internal.bundled.lib.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.bundled.lib.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.bundled.lib.cad.fileformats.ifc.ifc4.types.IfcNormalisedRatioMeasure;
import com.belvovio.comparison.internal.bundled.lib.cad.fileformats.ifc.ifc4.types.IfcPositiveInteger;

/**
* 
* <pre>
* EXPRESS definition:	
* ENTITY
*	IfcIndexedColourMap
*	 SUBTYPE OF (IfcPresentationItem)
*	;
*	 	MappedTo	: IfcTessellatedFaceSet;
*	 	Opacity	: IfcNormalisedRatioMeasure;
*	 	Colours	: IfcColourRgbList;
*	 	ColourIndex	: LIST OF IfcPositiveInteger;
* END_ENTITY
* </pre>
*/
public class IfcIndexedColourMap extends IfcPresentationItem {
    /**
     * The link runs one way: setMappedTo only assigns this field and does not register the map
     * with the face set.
     */
    private IfcTessellatedFaceSet mappedTo;
    private IfcNormalisedRatioMeasure opacity;
    /**
     * The colour list and the index list are held separately. setColourIndex keeps the caller's
     * collection object itself, so later changes made through that reference show up here.
     */
    private IfcColourRgbList colours;
    private IfcCollection<IfcPositiveInteger> colourIndex;

    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getMappedTo")
    public final IfcTessellatedFaceSet getMappedTo() {
        return mappedTo;
    }

    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setMappedTo")
    public final void setMappedTo(IfcTessellatedFaceSet value) {
        mappedTo = value;
    }

    @AttributeOrder(order = 2)
    @Attribute
    @ExposedName(name = "getOpacity")
    public final IfcNormalisedRatioMeasure getOpacity() {
        return opacity;
    }

    @AttributeOrder(order = 3)
    @Attribute
    @ExposedName(name = "setOpacity")
    public final void setOpacity(IfcNormalisedRatioMeasure value) {
        opacity = value;
    }

    @AttributeOrder(order = 4)
    @Attribute
    @ExposedName(name = "getColours")
    public final IfcColourRgbList getColours() {
        return colours;
    }

    @AttributeOrder(order = 5)
    @Attribute
    @ExposedName(name = "setColours")
    public final void setColours(IfcColourRgbList value) {
        colours = value;
    }


    /**
     * The ElementType annotation records IfcPositiveInteger as the element class on the accessor,
     * which the erased generic type cannot convey at run time.
     */
    @AttributeOrder(order = 6)
    @Attribute
    @ElementType(type = IfcPositiveInteger.class)
    @ExposedName(name = "getColourIndex")
    public final IfcCollection<IfcPositiveInteger> getColourIndex() {
        return colourIndex;
    }

    @AttributeOrder(order = 7)
    @Attribute
    @ElementType(type = IfcPositiveInteger.class)
    @ExposedName(name = "setColourIndex")
    public final void setColourIndex(IfcCollection<IfcPositiveInteger> value) {
        colourIndex = value;
    }

}
