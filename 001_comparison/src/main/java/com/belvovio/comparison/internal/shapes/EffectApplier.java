package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.elements.NamedObject;
import com.belvovio.comparison.internal.c.a.s.c.elements.NamedObject.NamedObjectFactory;
import com.belvovio.comparison.internal.c.a.s.c.elements.ShadowEffectElement;
import com.belvovio.comparison.internal.shapes.core.functions.Func;

/**
 * Static helper methods that copy preset shadow effect values between
 * effect properties and their XML element data.
 */
class EffectApplier {
    
    /**
     * Copies the values of a shadow effect element into effect properties.
     * 
     * @param effectProperties The effect properties to populate
     * @param element The XML element containing source values
     */
    public static void applyEffect(EffectProperties effectProperties, ShadowEffectElement element) {
        // A null element leaves the properties untouched.
        if (element == null) {
            return;
        }

        effectProperties.setDirection( element.getDir() );
        effectProperties.setDistance( element.getDist() );
        // The color is copied into the properties' own color container rather than set as a single
        // property.
        ColorHelper.applyColor(effectProperties.getColorContainer(), element.getColor());
        effectProperties.setPreset( element.getPrst() );
    }
    /**
     * Writes effect properties into a shadow effect element created by the factory.
     * 
     * @param effectProperties The effect properties containing source values
     * @param elementFactory Creates the XML element to populate
     */
    public static void applyEffectFactory(EffectProperties effectProperties, Func<ShadowEffectElement> elementFactory) {
        // With null properties the factory is never invoked, so no element is created.
        if (effectProperties == null) {
            return;
        }
        ShadowEffectElement shadowEffect = elementFactory.invoke();
        shadowEffect.setDir( effectProperties.getDirection()  );
        shadowEffect.setDist( effectProperties.getDistance()  );
        ColorHelper.writeColor(effectProperties.getColorContainer(), new NamedObjectFactory() {
            @Override
            public String getDelegateId() {
                // Joining this element's identity hash with a fixed method name ties the id to
                // this element instance.
                return System.identityHashCode(shadowEffect) +
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_PresetShadowEffectElementData.AddColor(System.String)";
            }

            @Override
            public NamedObject createObject(String name) {
                // Colors are created on the same shadow element that the factory produced above.
                return shadowEffect.createColor(name);
            }
        });
        shadowEffect.setPrst( effectProperties.getPreset()  );
    }
}
