/*
 * Serializes TextLabel elements under the name "OutlineItem" with a title, a level and an origin.
 * All three must be read back or readElement returns null. The origin is converted with
 * Conversions.toVector3F and passed to the TextLabel constructor along with the level and the
 * title.
 */
package com.belvovio.comparison.internal.core.engine.page.model.serialization;

import com.belvovio.comparison.internal.core.engine.page.Conversions;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.TextLabel;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.core.engine.page.model.runtime.TypeUtils;

class OutlineItemSerializer extends ElementSerializer {
    @Override
    protected String getElementName() {
        return "OutlineItem";
    }

    @Override
    public boolean canHandle(PathElement element) {
        return TypeUtils.isInstance(element, TextLabel.class);
    }

    @Override
    protected void writeProperties(PathElement element, WriteContext2 context) {
        TextLabel targetItem = TypeUtils.cast(element, TextLabel.class);
        PropertyWriter properties = context.properties();
        properties.writeProperty("Title", targetItem.getText());
        properties.writeProperty("Level", targetItem.getOrder());
        properties.writeProperty("Origin", targetItem.getMatrix());
    }

    @Override
    protected PathElement readElement(HeaderOnlyRecordData reader) {
        String title = null;
        Vector2 origin = new Vector2();
        int level = 0;
        String[] titles = { title };
        Vector2[] origins = { origin };
        int[] levels = { level };
        // The reads stop at the first missing key, so a missing "Title" leaves Origin and Level
        // unread and the method yields null.
        boolean valuesLoaded = reader.tryReadValue("Title", titles) &&
                reader.tryReadValue("Origin", origins) &&
                reader.tryReadValue("Level", levels);
        title = titles[0];
        // Here the Vector2 that was read replaces the local reference instead of being copied into
        // the preallocated one.
        origin = origins[0];
        level = levels[0];
        if (valuesLoaded) {
            return new TextLabel(Conversions.toVector3F(origin), level, title);
        }

        return null;
    }
}
