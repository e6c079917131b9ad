/*
 * Keeps an "orient" value as a two-part record: an animated enumeration for the keyword mode and
 * an animated angle. applyValue passes each newly parsed record to applyPair. applyPair copies the
 * incoming animated values into the record already held instead of replacing that record. When
 * formatting, the keyword name is written if the mode code matches a map entry; otherwise the
 * angle is written through the document's ParserService.
 */
package com.belvovio.comparison.internal.engine.core.markup.impl.attributes;

import com.belvovio.comparison.internal.dom.ChildContainer;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedAngleObject;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedEnumObject;
import com.belvovio.comparison.internal.engine.core.markup.impl.conversion.ParserService;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;
import com.belvovio.comparison.internal.engine.core.markup.impl.formatting.FormatContext;
import com.belvovio.comparison.internal.engine.core.markup.impl.reactive.BaseRecord;
import com.belvovio.comparison.internal.engine.core.markup.impl.system.lang.TypeUtils;
import com.belvovio.comparison.internal.engine.core.markup.impl.system.runtime.Disposable;
import com.belvovio.comparison.internal.engine.core.markup.impl.system.runtime.util.collections.ItemMap;
import com.belvovio.comparison.internal.engine.core.markup.impl.system.runtime.util.collections.Pair;

import java.util.Iterator;

public class OrientAttribute extends ParsedAttribute {
    // Replaces the inherited keyword map with the orient keywords
    static {
        // MODES is static, so this assignment changes the map for every reader of that field once
        // this class is initialised.
        MODES = new ItemMap<String, Integer>();
        MODES.addItem("auto", 1);
        // "auto-start-reverse" is code 0 and "auto" is code 1; format treats only these two codes
        // as keywords.
        MODES.addItem("auto-start-reverse", 0);
    }

    public OrientAttribute(ChildContainer ownerNode) {
        super(ownerNode, "orient", "0", 0);
    }

    @Override
    protected ItemMap<String, Integer> getValueMap() {
        return MODES;
    }

    /**
     * The mode part takes the incoming mode's animated value as its base value, and the angle part
     * re-parses the incoming angle's text. When this runs from refreshValue, the getValue calls
     * here return the held record without re-parsing, because the updating flag is already set.
     */
    protected void applyPair(BaseRecord<SvgAnimatedEnumObject, SvgAnimatedAngleObject> pair) {
        ((SvgAnimatedEnumObject) ((BaseRecord) this.getValue()).getFirst()).setBaseVal(pair.getFirst().getAnimVal());
        ((SvgAnimatedAngleObject) ((BaseRecord) this.getValue()).getSecond()).getAnimVal()
                .parseString(pair.getSecond().getAnimVal().getValueAsString());
    }

    // Keyword modes are written by name, anything else as the angle value
    @Override
    protected String format(FormatContext fmt) {
        // Example: mode code 1 finds "auto" in the map and that keyword is written as a string.
        // Any other code skips to the angle output below.
        if (((SvgAnimatedEnumObject) ((BaseRecord) this.getValue()).getFirst()).getAnimVal().intValue() == 1
                || ((SvgAnimatedEnumObject) ((BaseRecord) this.getValue()).getFirst()).getAnimVal().intValue() == 0) {
            // The map is keyed by keyword, so the code has to be found by scanning the entries and
            // comparing values.
            Iterator iterator = MODES.getEntryIterator();
            try {
                while (iterator.hasNext()) {
                    Pair entry = (Pair) iterator.next();
                    if (((Integer) entry.getValue())
                            .equals(((SvgAnimatedEnumObject) ((BaseRecord) this.getValue()).getFirst()).getAnimVal())) {
                        return this.getDomDocument()
                                .getService(ParserService.class)
                                .format(entry.getKey(), TypeKey.forType(((String) entry.getKey()).getClass()),
                                        fmt.getFormatFlags());
                    }
                }
            } finally {
                // Disposal sits in finally so the iterator is released on a return from inside the
                // loop as well as on an exception.
                if (TypeUtils.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        return this.getDomDocument()
                .getService(ParserService.class)
                .format(((SvgAnimatedAngleObject) ((BaseRecord) this.getValue()).getSecond()).getAnimVal(),
                        TypeKey.forType(((SvgAnimatedAngleObject) ((BaseRecord) this.getValue()).getSecond())
                                .getAnimVal().getClass()), fmt.getFormatFlags());
    }

    @Override
    protected void applyValue(Object value) {
        this.applyPair((BaseRecord<SvgAnimatedEnumObject, SvgAnimatedAngleObject>) value);
    }
}
