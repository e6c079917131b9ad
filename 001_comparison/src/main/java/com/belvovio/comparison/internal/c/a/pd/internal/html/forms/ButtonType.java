/*
 * Defines three integer codes for form button kinds (Submit 1, Reset 2, Button 3). When the class
 * loads, a static block registers each code with its name through the EnumBase registry, so names
 * and numbers can be matched through that registry.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.forms;

import com.belvovio.comparison.internal.c.a.pd.internal.markers.SourceMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.DocumentationMapping;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.PublicApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.TypeMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

@SourceMarker
@TypeMarker
@PublicApiMarker
@DocumentationMapping(documented = true, origin = "origin", remarks = "", pattern = "", shortName = "", fullName = "", id = "T:Aspose.Html.Forms.ButtonType")
public final class ButtonType extends EnumBase
{
    @SourceMarker
    @DocumentationMapping(documented = true, origin = "origin", remarks = "", pattern = "", shortName = "", fullName = "", id = "F:Aspose.Html.Forms.ButtonType.Submit")
    public final static int Submit = 1;
    @SourceMarker
    @DocumentationMapping(documented = true, origin = "origin", remarks = "", pattern = "", shortName = "", fullName = "", id = "F:Aspose.Html.Forms.ButtonType.Reset")
    public final static int Reset = 2;
    @SourceMarker
    @DocumentationMapping(documented = true, origin = "origin", remarks = "", pattern = "", shortName = "", fullName = "", id = "F:Aspose.Html.Forms.ButtonType.Button")
    public final static int Button = 3;

    /**
     * The private constructor means no instances are made; callers pass the plain int constants
     * instead.
     */
    private ButtonType()
    {
    }

    static
    {
        // Registration runs once, at class initialisation. Integer.class is given as the value
        // type. Each addValue pair must agree with the int constant of the same name above, or
        // name and number lookups would disagree with the fields.
        register(new Info(ButtonType.class, Integer.class)
        {
            {
                addValue("Submit", 1L);
                addValue("Reset", 2L);
                addValue("Button", 3L);
            }
        });
    }
}
