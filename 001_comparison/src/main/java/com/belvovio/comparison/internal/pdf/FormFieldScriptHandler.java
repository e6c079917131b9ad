/*
 * Exposes FormField objects to form scripts. registerMembers announces the script-visible
 * properties and methods. invokeMember unwraps the FormField from the instance and dispatches on
 * the member name's position in scriptMethodNames. Getters and methods return wrapped strings,
 * numbers, arrays or the undefined value. Setters change the field's dictionary, flags, appearance
 * or colours and then return undefined. Number and percent formatting go to formatter instances
 * created once per handler, and dates go to DateFormatter, all working on the field text read
 * through EnumValueHelper.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.lib.engine.pdf.internal.runtime.NameIndex;
import com.belvovio.comparison.internal.lib.engine.pdf.internal.runtime.TypeHelper;
import com.belvovio.comparison.internal.lib.engine.pdf.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.lib.engine.pdf.internal.objects.PdfTextLiteral;
import com.belvovio.comparison.internal.lib.engine.pdf.internal.scripting.ScriptValue;
import com.belvovio.comparison.internal.lib.engine.pdf.internal.scriptbinding.ScriptObjectBinding;
import com.belvovio.comparison.internal.lib.engine.pdf.internal.drawing.BrushColors;
import com.belvovio.comparison.internal.lib.engine.pdf.internal.globalization.InvariantCulture;
import com.belvovio.comparison.internal.lib.engine.pdf.internal.ms.System.DoubleFormatter;
import com.belvovio.comparison.internal.lib.engine.pdf.internal.ms.System.ReferenceComparer;
import com.belvovio.comparison.internal.lib.engine.pdf.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.lib.engine.pdf.internal.ms.System.SystemType;

import java.util.Iterator;

class FormFieldScriptHandler extends ScriptObjectBinding
{

	public static final SystemType annotationType = TypeHelper.typeOf(FormField.class);
    /**
     * The order of these names fixes the case numbers in invokeMember: get_defaultValue is 0 and
     * isBoxChecked is 17. Inserting or reordering a name shifts every case after it.
     */
    private static final NameIndex scriptMethodNames = new NameIndex(
            "get_defaultValue",
            "set_defaultValue",
            "getArray",
            "AFNumber_Format",
            "AFPercent_Format",
            "AFDate_FormatEx",
            "get_value",
            "set_value",
            "get_textSize", "set_textSize",
            "set_alignment",
            "set_readonly",
            "set_display",
            "get_fillColor",
            "set_fillColor",
            "get_textColor",
            "set_textColor",
            "isBoxChecked");

    private final NumberFormatter numberFormatter;
    private final PercentFormatter percentFormatter;

    public FormFieldScriptHandler()
    {
        numberFormatter = new NumberFormatter();
        percentFormatter = new PercentFormatter();
    }

    @Override
    public void registerMembers()
    {
        // "alignment", "readonly" and "display" use 2 and have only a set_ entry in
        // scriptMethodNames, while the other properties use 3 and have both get_ and set_.
        registerProperty("value", 3);
        registerProperty("textSize", 3);
        registerProperty("alignment", 2);
        registerProperty("readonly", 2);
        registerProperty("display", 2);
        registerMethod("AFNumber_Format");
        registerMethod("AFPercent_Format");
        registerMethod("AFDate_FormatEx");
        registerMethod("getArray");
        registerProperty("defaultValue", 3);
        registerProperty("fillColor", 3);
        registerProperty("textColor", 3);
        registerMethod("isBoxChecked");
    }

    @Override
    public SystemType getTargetType()
    {
        return annotationType;
    }

    @Override
    protected ScriptValue invokeMember(String methodName, ScriptValue instance, ScriptValue[] args)
    {
		// An instance that does not wrap a FormField makes this cast throw.
		FormField formField = (FormField) instance.getWrappedObject();

        switch (scriptMethodNames.indexOf(methodName))
        {
        case 0: {
            // The DV text is returned only when the entry exists and converts to a PDF string;
            // otherwise the call ends as undefined.
            if (formField.getEngineDict().hasKey("DV") &&
                formField.getEngineDict().get("DV").toPdfString() != null)
            {
                return wrapString(formField.getEngineDict().get("DV").toPdfString().getText());
            }
            break;
        }
        case 1: {
            formField.getEngineDict().set("DV",
                new PdfTextLiteral(
                    TypeHelper.asType(formField.getEngineObj(), PdfDictionaryType.class),
                    args[0].toString()));
            break;
        }
        case 2: {
            // The array has one slot per child, but only FormField children are stored, in order;
            // if other children exist, the trailing slots stay null.
            final ScriptValue[] fields = new ScriptValue[formField.size()];
            int fieldCount = 0;
            Iterator iterator = formField.iterator();
            while (iterator.hasNext())
            {
                ChildNode child = (ChildNode) iterator.next();
                if (child instanceof FormField)
                {
					FormField field = (FormField) child;
                    fields[fieldCount++] = wrapObject(field,
                        ReferenceComparer.getHashCode(field));
                }
            }
            return wrapArray(fields);
        }
        case 3: {
            // Reads args 0, 1, 2, 4 and 5, so six arguments are needed; args[3] is not read, and
            // strCurrLoc is set only when args[5] is the text "true".
            return wrapString(this.numberFormatter.formatNumber(args[0].toInt(), args[1].toInt(), args[2].toInt(), args[4].toString(), "true".equals(args[5].toString()), EnumValueHelper.getStringValue(formField)));
        }
        case 4: {
            // The prepend flag is optional and stays false unless a third argument equal to "true"
            // is given.
            boolean percentPrepend = false;
            if (args.length >= 3) {
                percentPrepend = "true".equals(args[2].toString());
            }
            return wrapString(this.percentFormatter.formatPercent(args[0].toInt(), args[1].toInt(), percentPrepend, EnumValueHelper.getStringValue(formField)));
        }
        case 5: {
            return wrapString(DateFormatter.formatDate(args[0].toString(), EnumValueHelper.getStringValue(formField)));
        }
        case 6: {
            String s = EnumValueHelper.getStringValue(formField);
            // A null value reads as the empty string. Text that parses as a number is returned as
            // a number, so "12.5" gives 12.5, while text such as "abc" comes back unchanged.
            if (s == null) {
                return wrapString(StringFormatter.EMPTY);
            }
            double[] array = { 0.0 };
            boolean parsed = DoubleFormatter.tryParse(s, 111, InvariantCulture.getInstance(), array);
            double parsedValue = array[0];
            if (parsed) {
                return wrapValue(parsedValue);
            }
            return wrapString(s);
        }
        case 7: {
            // An undefined argument clears the value instead of storing its string form.
            formField.setValue("undefined".equals(args[0].getTypeName()) ? StringFormatter.EMPTY : args[0].toString());
            break;
        }
        case 8:
            return wrapValue(formField.getDefaultAppearance().getFontSize());
        case 9:
            formField.getDefaultAppearance().setFontSize(args[0].toDouble());
            // Appearances are rebuilt after the size change so the rendered field follows it.
            formField.updateAppearances();
            break;
        case 10: {
            String alignmentName = args[0].toString();
            // Only "center", "left" and "right" change the alignment; any other name leaves it as
            // it is.
            if ("center".equals(alignmentName)) {
                formField.setHorizontalAlignment_Annotation_New(TextAlignment2.Center);
                break;
            }
            if ("left".equals(alignmentName)) {
                formField.setHorizontalAlignment_Annotation_New(TextAlignment2.Left);
                break;
            }
            if ("right".equals(alignmentName)) {
                formField.setHorizontalAlignment_Annotation_New(TextAlignment2.Right);
            }
            break;
        }
        case 11: {
            formField.setReadOnly(args[0].toBoolean());
            break;
        }
        case 12: {
			Object obj = args[0].toDouble();
            // The number is converted to an int that picks one flag change: 1 clears bit 0x2, 2
            // sets 0x2, 3 sets 0x20 and 4 clears 0x4. Any other value changes nothing.
            switch (TypeHelper.convertToInt(obj, 14)) {
            case 1: {
                formField.setFlags(formField.getFlags() & 0xFFFFFFFD);
                break;
            }
            case 2: {
                formField.setFlags(formField.getFlags() | 0x2);
                break;
            }
            case 3: {
                formField.setFlags(formField.getFlags() | 0x20);
                break;
            }
            case 4: {
                formField.setFlags(formField.getFlags() & 0xFFFFFFFB);
                break;
            }
            }
            break;
        }
        case 13: {
            return wrapValue(formField.getCharacteristics().getBackground().getRGB());
        }
        case 14: {
			BrushColors clr = BrushColors.fromArgb(TypeHelper.convertToInt(args[0].toDouble(), 14)).toColor();
            // A colour with zero alpha also sets flag bit 0x2. The colour is still stored, rebuilt
            // from its four channels, each masked to 0 to 255.
            if ((clr.getA() & 0xFF) == 0) {
                formField.setFlags(formField.getFlags() | 0x2);
            }
            formField.getCharacteristics().setBackgroundColor(BrushColors.fromArgb(clr.getA() & 0xFF, clr.getR() & 0xFF, clr.getG() & 0xFF, clr.getB() & 0xFF).toColor());
            break;
        }
        case 15: {
            return wrapValue(formField.getColor().toDrawingColor().toArgb());
        }
        case 16: {
			BrushColors clr = BrushColors.fromArgb(TypeHelper.convertToInt(args[0].toDouble(), 14)).toColor();
            // Applies the same alpha rule as the fill colour, here to the text colour.
            if ((clr.getA() & 0xFF) == 0) {
                formField.setFlags(formField.getFlags() | 0x2);
            }
            formField.setColor(PdfColor.fromArgb(clr.getA() & 0xFF, clr.getR() & 0xFF, clr.getG() & 0xFF, clr.getB() & 0xFF));
            break;
        }
        case 17: {
            // Only radio-button fields answer with their exportable value.
            if (TypeHelper.isInstanceOf(formField, RadioButtonField.class)) {
                return wrapValue(formField.getExportable());
            }
            return undefinedValue();
        }
        }
        return undefinedValue();
    }
}
