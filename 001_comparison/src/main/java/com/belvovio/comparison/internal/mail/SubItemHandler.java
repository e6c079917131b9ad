/*
 * Reads the nested offsets object of an event. Index 21 has its array read through the owning
 * EventReader's CalendarJsonReader and TextReader into pairs[0]. All other names are ignored
 * without reading their values.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.FunctionDelegate;
import com.belvovio.comparison.internal.core.formats.mail.system.collections.generic.Pair;

class SubItemHandler extends FunctionDelegate {
    /**
     * The same outer array that EventReader passes in and reads back after readObject returns.
     */
    final Pair[][] pairs;
    final EventReader owner;

    SubItemHandler(EventReader owner, Pair[][] pairs) {
        this.owner = owner;
        this.pairs = pairs;
    }

    public boolean handle(String name) {
        switch (CalendarJsonReader.TOKENS.indexOf(name)) {
            case 21:
                // Each element becomes a (borderStyle, flags) pair, written into pairs[0].
                this.owner.owner.readOffsets(this.owner.reader, this.pairs);
        }

        return true;
    }

    @Override
    public boolean invoke(Object arg) {
        return this.handle((String) arg);
    }
}
