/*
 * Turns six numbers into two position vectors, each with w fixed at 1: numbers 0–2 become vector
 * and numbers 3–5 become secondVector. parse pulls the numbers out of text with parseNumbers,
 * while load takes an already split number list. Both record the runtime type name and return the
 * same instance, so calls can be chained.
 */
package com.belvovio.comparison.internal.drawing.projection;

import com.belvovio.comparison.internal.engine.core.render.scene.collections.ArrayList2;

public class DualVectorProjection extends FieldRecord {
    private com.belvovio.comparison.internal.engine.core.render.scene.geometry.Vector4 vector;
    private com.belvovio.comparison.internal.engine.core.render.scene.geometry.Vector4 secondVector;

    @Override
    public FieldRecord parse(String value) {
        setTypeName(com.belvovio.comparison.internal.engine.core.render.scene.system.runtime.TypeHelper.getType(this).getFullName());
        // The text must yield at least six numbers; any numbers after the sixth are ignored.
        ArrayList2<Float> numbers = parseNumbers(value);
        this.vector = new com.belvovio.comparison.internal.engine.core.render.scene.geometry.Vector4(numbers.get_Item(0), numbers.get_Item(1), numbers.get_Item(2), 1);
        this.secondVector = new com.belvovio.comparison.internal.engine.core.render.scene.geometry.Vector4(numbers.get_Item(3), numbers.get_Item(4),numbers.get_Item(5), 1);
        return this;
    }

    /**
     * ids and plainStrings are not read; numbers follows the same layout as the parsed text.
     */
    @Override
    public FieldRecord load(ArrayList2<Integer> ids, ArrayList2<Float> numbers, ArrayList2<String> plainStrings) {
        setTypeName(com.belvovio.comparison.internal.engine.core.render.scene.system.runtime.TypeHelper.getType(this).getFullName());
        this.vector = new com.belvovio.comparison.internal.engine.core.render.scene.geometry.Vector4(numbers.get_Item(0), numbers.get_Item(1), numbers.get_Item(2), 1);
        this.secondVector = new com.belvovio.comparison.internal.engine.core.render.scene.geometry.Vector4(numbers.get_Item(3), numbers.get_Item(4), numbers.get_Item(5), 1);
        return this;
    }

}
