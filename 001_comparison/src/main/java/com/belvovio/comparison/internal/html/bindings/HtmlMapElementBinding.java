/*
 * Exposes a map element to scripts as HTMLMapElement, based on HTMLElement, with two properties:
 * areas, which can only be read, and name, which can be read and written. name follows the usual
 * path of toScriptValue for reads and conversion to String for writes. areas is instead built by
 * wrapping the element's area collection in a wrapper tied to the binding's realm.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.engine.core.html.MapElement;
import com.belvovio.comparison.internal.engine.core.html.collections.HtmlCollection;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.engine.core.html.script.runtime.conversion.Converter;
import com.belvovio.comparison.internal.engine.core.html.script.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.engine.core.html.script.wrappers.ValueWrapperFactory;

public class HtmlMapElementBinding extends ElementBinding<MapElement> {
    public HtmlMapElementBinding(DomDocument adoptedOwner) {
        super(adoptedOwner);
    }

    @Override
    public String getName() {
        return "HTMLMapElement";
    }

    @Override
    public String getBaseName() {
        return "HTMLElement";
    }

    @Override
    protected void registerProperties(PropertyRegistry propertyRegistry) {
        // "areas" is read-only, so no setter is registered
        propertyRegistry.defineProperty("areas", 1, new ValueGetter() {
            public ScriptValue get(MapElement mapElement) {
                return getAreas(mapElement);
            }

            @Override
            public Object invoke(Object input) {
                return this.get((MapElement) input);
            }
        }, null);
        // name is registered with the flag 3 and both adapters, unlike the 1 and null setter given
        // to areas.
        propertyRegistry.defineProperty("name", 3, new ValueGetter() {
            public ScriptValue get(MapElement mapElement) {
                return getMapName(mapElement);
            }

            @Override
            public Object invoke(Object input) {
                return this.get((MapElement) input);
            }
        }, new ValueSetter() {
            public void set(MapElement mapElement, ScriptValue scriptValue) {
                setMapName(mapElement, scriptValue);
            }

            @Override
            public void invoke(Object input, Object value) {
                this.set((MapElement) input, (ScriptValue) value);
            }
        });
    }

    private ScriptValue getAreas(MapElement mapElement) {
        // TypeUtils.asType checks the object from getAreaNode against HtmlCollection; the next
        // line treats a null result as having no collection to expose.
        HtmlCollection areas = TypeUtils.asType(mapElement.getAreaNode(), HtmlCollection.class);
        // With no collection the getter yields Java null rather than a script value; otherwise a
        // wrapper created for the current realm supplies the ScriptValue, so scripts get a
        // collection object instead of a converted string.
        return areas == null ? null : ValueWrapperFactory.create(areas, getRealm()).getScriptValue();
    }

    private ScriptValue getMapName(MapElement mapElement) {
        return toScriptValue(mapElement.getName());
    }

    private void setMapName(MapElement mapElement, ScriptValue scriptValue) {
        mapElement.setName((String) Converter.convert(scriptValue.getValue(), TypeUtils.typeDescriptor(String.class)));
    }
}
