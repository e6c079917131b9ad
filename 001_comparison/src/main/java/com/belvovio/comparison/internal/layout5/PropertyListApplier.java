/*
 * Turns each non-empty family group from the font settings into a ListNumbering on the document
 * context. Font names act as column headers: each header is matched against propertyKeys, and the
 * group item at the same position sets the numbering's two options or its name, or adds a level.
 * The iterator is closed in the finally block when it is Disposable.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.base.core.Disposable;
import com.belvovio.comparison.internal.layout5.base.core.StringHelper;
import com.belvovio.comparison.internal.layout5.base.lang.FieldLookup;
import com.belvovio.comparison.internal.layout5.base.lang.Iterables;
import java.util.Iterator;

class PropertyListApplier extends ContextHolder3 {
    private static final FieldLookup propertyKeys = new FieldLookup(StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}));

    PropertyListApplier(DocumentContext document, FontFamilyIndex settings) {
        super(document, settings);
    }

    @Override
    void refresh() {
        Iterator it = getSettings().getFamilyGroups().createIterator();
        try {
            while (it.hasNext()) {
                ItemCollection group = (ItemCollection) it.next();
                // Empty groups are skipped without adding a numbering.
                if (group.size() <= 0) {
                    continue;
                } else {
                    // The setters below all reach this numbering through getCurrentListNumbering,
                    // so it must be added before the header loop runs.
                    getContext().addListNumbering(new ListNumbering());
                    for (int i = 0; i < getSettings().getFontNames().size(); i++) {
                        switch (propertyKeys.indexOf((String) getSettings().getFontNames().get(i))) {
                            case 0:
                                // Both options store whether ValueParser treats the group's text
                                // as its default literal.
                                getContext().getCurrentListNumbering().setPrimaryOption(ValueParser.isDefaultLiteral((String) group.getItem(i)));
                                break;

                            case 1:
                                getContext().getCurrentListNumbering().setSecondaryOption(ValueParser.isDefaultLiteral((String) group.getItem(i)));
                                break;

                            case 2:
                                getContext().getCurrentListNumbering().setName((String) group.getItem(i));
                                break;

                            // Keys 3 to 5 all add a level, in column order. Values that
                            // buildRecord rejects add nothing.
                            case 3:
                            case 4:
                            case 5:
                                NumberingLevel level = buildRecord((String) group.getItem(i));
                                if (level != null) {
                                    getContext().getCurrentListNumbering().getLevels().add(level);
                                }
                                break;
                        }

                    }

                }
            }
        } finally {
            if (Iterables.isInstanceOf(it, Disposable.class)) {
                ((Disposable) it).close();
            }
        }
    }

    /**
     * Returns null for null, for empty or for the decoded sentinel string. Otherwise it returns a
     * new NumberingLevel filled by ValueParser.applyProperties.
     */
    private NumberingLevel buildRecord(String s) {
        if (StringDecoder2.decode(new byte[]{}).equals(s) || StringHelper.isNullOrEmpty(s)) {
            return null;
        } else {
            NumberingLevel record = new NumberingLevel();
            ValueParser.applyProperties(s, record);
            return record;
        }
    }
}
