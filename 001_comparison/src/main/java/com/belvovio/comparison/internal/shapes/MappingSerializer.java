package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.net.system.lang.NotImplementedException;
import com.belvovio.comparison.internal.c.a.s.c.elements.CustomXmlMapping;

/// <summary>
///     The xml mapping element format class.
/// </summary>
class MappingSerializer
{
    /// <summary>
    ///     The load mapping element data.
    /// </summary>
    /// <param name="slideContainer">The slides holder.</param>
    /// <param name="mappingContext">The mapping context.</param>
    /// <param name="element">The source element.</param>
    public static void loadMappingElement(SlideContainer slideContainer, MappingContext mappingContext,
                                          CustomXmlMapping element)
    {
        // A null element is ignored quietly. Any non-null element throws NotImplementedException.
        if (element == null)
            return;
        
        throw new NotImplementedException("LoadMappingElementData");
    }
    
    /// <summary>
    ///     The writer xml mapping element data.
    /// </summary>
    /// <param name="mapXml">The mapping context.</param>
    /// <param name="element">The element.</param>
    public static void writeMappingData(MappingContext mapXml, CustomXmlMapping element)
    {
        // This always throws, whatever the arguments.
        throw new NotImplementedException("WriteMappingData");
    }
}
