/*
 * Base for PCL6 commands that are built from popped operands rather than from text. executeAll
 * drains an operand stack and hands each operand to the subclass's execute. The static getters
 * turn an operand into floats, integers, points, boxes, arrays or a string by trying the operand
 * kinds in a fixed order, and they throw ArgumentException2 with the operand's name and type when
 * none fits. toOperatorList lets a command expand into several tokens, and createBoundingBox turns
 * a rectangle into a Box with a minimum scaled size.
 */
package com.belvovio.comparison.internal.core.engine.document.render.pcl6;

import com.belvovio.comparison.internal.collections3.ItemCollection;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.core.engine.document.render.collections.CadStack;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.core.engine.document.render.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.core.engine.document.render.exceptions.OverflowException2;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.TextScaleState;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.Transform2;
import com.belvovio.comparison.internal.core.engine.document.render.operands.BoxOperand;
import com.belvovio.comparison.internal.core.engine.document.render.operands.ByteArrayOperand;
import com.belvovio.comparison.internal.core.engine.document.render.operands.FloatArrayOperand;
import com.belvovio.comparison.internal.core.engine.document.render.operands.FloatOperand;
import com.belvovio.comparison.internal.core.engine.document.render.operands.IntBoxOperand;
import com.belvovio.comparison.internal.core.engine.document.render.operands.IntPointOperand;
import com.belvovio.comparison.internal.core.engine.document.render.operands.IntegerArrayOperand;
import com.belvovio.comparison.internal.core.engine.document.render.operands.IntegerOperand;
import com.belvovio.comparison.internal.core.engine.document.render.operands.Operand;
import com.belvovio.comparison.internal.core.engine.document.render.operands.OperandNames;
import com.belvovio.comparison.internal.core.engine.document.render.operands.OperandTypes;
import com.belvovio.comparison.internal.core.engine.document.render.operands.PointOperand;
import com.belvovio.comparison.internal.core.engine.document.render.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.document.render.text.AsciiDecoder;

public abstract class PclCommand extends Value
{
    /**
     * Subclasses decide what each operand means; the static getters below convert an operand into
     * plain numbers, arrays or strings for them.
     */
    protected abstract void execute(Operand operand);
    
    /**
     * Pops until the stack is empty, so operands are handled top first and the stack is left empty
     * afterwards. An empty stack leads to no execute call at all.
     */
    public void executeAll(CadStack<Operand> operands) {
        while (operands.size() != 0) {
            final Operand operand = operands.pop();
            this.execute(operand);
        }
    }
    
    /**
     * The default expansion is a one-item list holding only this command. PassthroughCommand
     * overrides it to put three operators in front of itself.
     */
    public ItemCollection<Token> toOperatorList() {
        final ItemCollection<Token> result = new ItemList<Token>();
        result.addItem(this);
        return result;
    }
    
    /**
     * Formats the value in base 16 through HandleParser; PassthroughCommand builds its operator
     * name with it.
     */
    public static String toHex(final int value) {
        return HandleParser.format(value, 16);
    }
    
    /**
     * PCL6 commands are not parsed from text, so text lookup always throws OverflowException2.
     */
    @Override
    public int lookup(final String s) {
        throw new OverflowException2("Method is not implemented in PCL6 commands");
    }
    
    /**
     * Does nothing by default; PassthroughCommand overrides it to flush the page content.
     */
    @Override
    public void apply(final Context context) {
    }
    
    @Override
    public String toString() {
        return StringUtils.title;
    }
    
    /**
     * Converts color components to integers in 0..255. A REAL32 array is scaled by 255 after each
     * value is checked to lie in [0, 1]. A byte array is accepted only when the operand's type
     * code is 18, and each byte is read as unsigned. Any other operand throws ArgumentException2
     * naming the actual type.
     */
    protected static int[] getColorComponents(final Operand operand) {
        final FloatArrayOperand floatArrayOperand = TypeUtils.<FloatArrayOperand>find(operand, FloatArrayOperand.class);
        if (floatArrayOperand != null) {
            final float[] zero = floatArrayOperand.getValues();
            final int[] buffer = new int[zero.length];
            int index = 0;
            for (final float component : zero) {
                // The comparisons are negated so that NaN, which fails both, is rejected too. For
                // example 1.0 passes and becomes toInt(255.0), while 1.01 or -0.1 throws before
                // any later component is read.
                if (!(component >= 0.0f) || !(component <= 1.0f)) {
                    throw new ArgumentException2(StringUtils.concat(new String[] { "Float Color Component must be greater than 0 and less then 1, but it is ", FloatParser.format(component) }));
                }
                buffer[index++] = TypeUtils.toInt(component * 255.0f);
            }
            return buffer;
        }
        else {
            final ByteArrayOperand byteArrayOperand = TypeUtils.<ByteArrayOperand>find(operand, ByteArrayOperand.class);
            if (byteArrayOperand != null && operand.getType() == 18) {
                final byte[] zero2 = byteArrayOperand.getData();
                final int[] buffer2 = new int[zero2.length];
                int index = 0;
                for (final byte component2 : zero2) {
                    // The mask reads the byte as unsigned, so byte -1 becomes 255 and byte -128
                    // becomes 128.
                    buffer2[index++] = (0xFF & (255 & component2));
                }
                return buffer2;
            }
            throw new ArgumentException2(StringUtils.concat(new String[] { "Color components must has REAL32_ARRAY or UBYTE_ARRAY value type, but has: ", OperandTypes.getName(operand.getType()) }));
        }
    }
    
    /**
     * Single-component form of getColorComponents. A float in [0, 1] is scaled by 255. An integer
     * operand with type code 17 is returned unscaled and without a range check. Any other operand,
     * or a float outside the range or NaN, throws ArgumentException2.
     */
    protected static int getColorComponent(final Operand operand) {
        final FloatOperand floatArrayOperand = TypeUtils.<FloatOperand>find(operand, FloatOperand.class);
        if (floatArrayOperand != null) {
            final float component = floatArrayOperand.getValue();
            if (component >= 0.0f && component <= 1.0f) {
                return TypeUtils.toInt(component * 255.0f);
            }
            throw new ArgumentException2(StringUtils.concat(new String[] { "Float Color Component must be greater than 0 and less then 1, but it is ", FloatParser.format(component) }));
        }
        else {
            final IntegerOperand integerArrayOperand = TypeUtils.<IntegerOperand>find(operand, IntegerOperand.class);
            if (integerArrayOperand != null && operand.getType() == 17) {
                return integerArrayOperand.getValue();
            }
            throw new ArgumentException2(StringUtils.concat(new String[] { "Color component must has REAL32 or UBYTE value type, but has: ", OperandTypes.getName(operand.getType()) }));
        }
    }
    
    /**
     * Float operands are tried before integer ones, so an operand found as both is read as a
     * float; an integer is widened to float. The error message names the operand through its name
     * code.
     */
    protected static float getNumber(final Operand operand) {
        final FloatOperand floatOperand = TypeUtils.<FloatOperand>find(operand, FloatOperand.class);
        if (floatOperand != null) {
            return floatOperand.getValue();
        }
        final IntegerOperand intOperand = TypeUtils.<IntegerOperand>find(operand, IntegerOperand.class);
        if (intOperand != null) {
            return (float)intOperand.getValue();
        }
        throw new ArgumentException2(StringUtils.concat(new String[] { OperandNames.getName(operand.getNameCode()), " must be a number (REAL32, SINT, UINT, UBYTE), but it is a ", OperandTypes.getName(operand.getType()) }));
    }
    
    /**
     * Uses the same order as getNumber, but a float goes through TypeUtils.toInt, so how fractions
     * are dropped or rounded is decided there.
     */
    protected static int getInteger(final Operand operand) {
        final FloatOperand floatOperand = TypeUtils.<FloatOperand>find(operand, FloatOperand.class);
        if (floatOperand != null) {
            return TypeUtils.toInt(floatOperand.getValue());
        }
        final IntegerOperand intOperand = TypeUtils.<IntegerOperand>find(operand, IntegerOperand.class);
        if (intOperand != null) {
            return intOperand.getValue();
        }
        throw new ArgumentException2(StringUtils.concat(new String[] { OperandNames.getName(operand.getNameCode()), " must be a number (REAL32, SINT, UINT, UBYTE), but it is a ", OperandTypes.getName(operand.getType()) }));
    }
    
    /**
     * Returns a new two-element array {x, y}, taken from a float point or, failing that, an
     * integer point.
     */
    protected static float[] getPoint(final Operand operand) {
        final PointOperand pointOperand = TypeUtils.<PointOperand>find(operand, PointOperand.class);
        if (pointOperand != null) {
            return new float[] { pointOperand.getX(), pointOperand.getY() };
        }
        final IntPointOperand intPointOperand = TypeUtils.<IntPointOperand>find(operand, IntPointOperand.class);
        if (intPointOperand != null) {
            return new float[] { intPointOperand.getX(), intPointOperand.getY() };
        }
        throw new ArgumentException2(StringUtils.concat(new String[] { OperandNames.getName(operand.getNameCode()), " must be a number (REAL32, SINT, UINT, UBYTE) XY, but it is a ", OperandTypes.getName(operand.getType()) }));
    }
    
    /**
     * Integer form of getPoint: each float coordinate goes through TypeUtils.toInt separately.
     */
    protected static int[] getIntegerPoint(final Operand operand) {
        final PointOperand pointOperand = TypeUtils.<PointOperand>find(operand, PointOperand.class);
        if (pointOperand != null) {
            return new int[] { TypeUtils.toInt(pointOperand.getX()), TypeUtils.toInt(pointOperand.getY()) };
        }
        final IntPointOperand intPointOperand = TypeUtils.<IntPointOperand>find(operand, IntPointOperand.class);
        if (intPointOperand != null) {
            return new int[] { intPointOperand.getX(), intPointOperand.getY() };
        }
        throw new ArgumentException2(StringUtils.concat(new String[] { OperandNames.getName(operand.getNameCode()), " must be a number (REAL32, SINT, UINT, UBYTE) XY, but it is a ", OperandTypes.getName(operand.getType()) }));
    }
    
    /**
     * Returns the corners in the order x1, y1, x2, y2, which is the layout that createBoundingBox
     * reads.
     */
    protected static float[] getBox(final Operand operand) {
        final BoxOperand boxOperand = TypeUtils.<BoxOperand>find(operand, BoxOperand.class);
        if (boxOperand != null) {
            return new float[] { boxOperand.getX1(), boxOperand.getY1(), boxOperand.getX2(), boxOperand.getY2() };
        }
        final IntBoxOperand intBoxOperand = TypeUtils.<IntBoxOperand>find(operand, IntBoxOperand.class);
        if (intBoxOperand != null) {
            return new float[] { (float)intBoxOperand.getX1(), (float)intBoxOperand.getY1(), (float)intBoxOperand.getX2(), (float)intBoxOperand.getY2() };
        }
        throw new ArgumentException2(StringUtils.concat(new String[] { OperandNames.getName(operand.getNameCode()), " must be a number (REAL32, SINT, UINT, UBYTE) box, but it is a ", OperandTypes.getName(operand.getType()) }));
    }
    
    /**
     * Tries float, integer and byte arrays in that order. A float array is returned as got from
     * getValues. The other two kinds are copied into a new float array, with bytes read as
     * unsigned 0..255, so byte -1 gives 255.0.
     */
    protected static float[] getFloatArray(final Operand operand) {
        final FloatArrayOperand floatArrayOperand = TypeUtils.<FloatArrayOperand>find(operand, FloatArrayOperand.class);
        if (floatArrayOperand != null) {
            return floatArrayOperand.getValues();
        }
        final IntegerArrayOperand integerArrayOperand = TypeUtils.<IntegerArrayOperand>find(operand, IntegerArrayOperand.class);
        if (integerArrayOperand != null) {
            final float[] buffer = new float[integerArrayOperand.getValues().length];
            for (int i = 0; i < buffer.length; ++i) {
                buffer[i] = (float)integerArrayOperand.getValues()[i];
            }
            return buffer;
        }
        final ByteArrayOperand byteArrayOperand = TypeUtils.<ByteArrayOperand>find(operand, ByteArrayOperand.class);
        if (byteArrayOperand != null) {
            final float[] buffer = new float[byteArrayOperand.getData().length];
            for (int i = 0; i < buffer.length; ++i) {
                buffer[i] = (float)(0xFF & (255 & byteArrayOperand.getData()[i]));
            }
            return buffer;
        }
        throw new ArgumentException2(StringUtils.concat(new String[] { OperandNames.getName(operand.getNameCode()), " must be a number (REAL32, SINT, UINT, UBYTE) array, but it is a ", OperandTypes.getName(operand.getType()) }));
    }
    
    /**
     * Integer counterpart of getFloatArray. Floats go through TypeUtils.toInt element by element,
     * an integer array is returned as got from getValues, and bytes are read as unsigned.
     */
    protected static int[] getIntegerArray(final Operand operand) {
        final FloatArrayOperand floatArrayOperand = TypeUtils.<FloatArrayOperand>find(operand, FloatArrayOperand.class);
        if (floatArrayOperand != null) {
            final int[] buffer = new int[floatArrayOperand.getValues().length];
            for (int i = 0; i < buffer.length; ++i) {
                buffer[i] = TypeUtils.toInt(floatArrayOperand.getValues()[i]);
            }
            return buffer;
        }
        final IntegerArrayOperand integerArrayOperand = TypeUtils.<IntegerArrayOperand>find(operand, IntegerArrayOperand.class);
        if (integerArrayOperand != null) {
            return integerArrayOperand.getValues();
        }
        final ByteArrayOperand byteArrayOperand = TypeUtils.<ByteArrayOperand>find(operand, ByteArrayOperand.class);
        if (byteArrayOperand != null) {
            final int[] buffer = new int[byteArrayOperand.getData().length];
            for (int i = 0; i < buffer.length; ++i) {
                buffer[i] = (0xFF & (255 & byteArrayOperand.getData()[i]));
            }
            return buffer;
        }
        throw new ArgumentException2(StringUtils.concat(new String[] { OperandNames.getName(operand.getNameCode()), " must be a number (REAL32, SINT, UINT, UBYTE) array, but it is a ", OperandTypes.getName(operand.getType()) }));
    }
    
    /**
     * A byte array is decoded as ASCII text. An integer is taken as a name code and turned into a
     * name prefixed with Font through NumberParser.toName. Any other operand kind throws.
     */
    protected static String getString(final Operand operand) {
        final ByteArrayOperand byteArrayOperand = TypeUtils.<ByteArrayOperand>find(operand, ByteArrayOperand.class);
        if (byteArrayOperand != null) {
            final byte[] data = byteArrayOperand.getData();
            return AsciiDecoder.getInstance().getString(data);
        }
        final IntegerOperand intOperand = TypeUtils.<IntegerOperand>find(operand, IntegerOperand.class);
        if (intOperand != null) {
            final int nameCode = intOperand.getValue();
            return StringUtils.concat(new String[] { "Font", NumberParser.toName(nameCode) });
        }
        throw new ArgumentException2(StringUtils.concat(new String[] { OperandNames.getName(operand.getNameCode()), " must be a byte array, but it is a ", OperandTypes.getName(operand.getType()) }));
    }
    
    /**
     * Builds a box from corner coordinates: the first two entries give the origin and the
     * differences give width and height, so [10, 20, 30, 50] yields origin (10, 20), width 20 and
     * height 30. The array needs at least four entries. When the transform carries a
     * TextScaleState, a box whose scaled size falls below 0.72 is enlarged just enough to reach
     * it.
     */
    protected static Box createBoundingBox(final float[] rectangle, final Transform2 transform) {
        final Box result = new Box(rectangle[0], rectangle[1], rectangle[2] - rectangle[0], rectangle[3] - rectangle[1]);
        final TextScaleState scaleState = TypeUtils.<TextScaleState>find(transform, TextScaleState.class);
        if (scaleState != null) {
            // Example: a width of 0.1 with horizontal scale 2 and factor 1 scales to 0.2, which is
            // below 0.72, so the width becomes 0.72 / 2 / 1 = 0.36. Because of the else, the
            // height is checked only when the width already meets the minimum.
            if (result.getWidth() * scaleState.getHorizontalScale() * scaleState.horizontalFactor < 0.72f) {
                result.setWidth(0.72f / scaleState.getHorizontalScale() / scaleState.horizontalFactor);
            }
            else if (result.getHeight() * scaleState.getVerticalScale() * scaleState.verticalFactor < 0.72f) {
                result.setHeight(0.72f / scaleState.getVerticalScale() / scaleState.verticalFactor);
            }
        }
        return result;
    }
}
