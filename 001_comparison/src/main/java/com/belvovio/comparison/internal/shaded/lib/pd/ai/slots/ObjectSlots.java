/*
 * Keeps one Boolean and one MarkType in one-element arrays; each element starts null.
 */
package com.belvovio.comparison.internal.shaded.lib.pd.ai.slots;

import com.belvovio.comparison.internal.pdf.MarkType;

public class ObjectSlots extends StyleNode {

    private final Boolean[] boolSlots = new Boolean[1];

    private final MarkType[] objectSlots = new MarkType[1];
}
