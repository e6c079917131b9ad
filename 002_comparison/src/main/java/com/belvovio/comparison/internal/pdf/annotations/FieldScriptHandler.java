/*
 * Exposes a PDF form field widget to a script engine. registerProperties declares the
 * script-visible properties and methods, and executeAction receives each call by action name with
 * the wrapped field and its arguments. Reads and writes go straight to the field: its DV
 * dictionary entry, default appearance, flags and colors. The AFNumber_Format, AFPercent_Format
 * and AFDate_FormatEx methods format the field's current value through NumberFormatter, PivotTable
 * and DateFormatter. The two formatter instances belong to the handler and are reused across
 * calls.
 */
package com.belvovio.comparison.internal.pdf.annotations;

import com.belvovio.comparison.internal.c.a.pd.internal.common.ElementCast;
import com.belvovio.comparison.internal.c.a.pd.internal.common.StringSwitchMap;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDocumentContext;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfString;
import com.belvovio.comparison.internal.c.a.pd.internal.scripting.JsValue;
import com.belvovio.comparison.internal.c.a.pd.internal.binding.HostObjectBinding;
import com.belvovio.comparison.internal.c.a.pd.internal.globalization.CultureInfo;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Type;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DoubleUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.pd.internal.wrappers.ServiceRegistry;

import java.util.Iterator;

class FieldScriptHandler extends HostObjectBinding
{
    /**
     * Returned by getTargetType; executeAction casts every host object to AnnotationFieldWidget
     * accordingly.
     */
    public static final Type ANNOTATION_TYPE = ElementCast.typeOf(AnnotationFieldWidget.class);

    private final NumberFormatter numberFormatter = new NumberFormatter();
    private final PivotTable percentFormatter = new PivotTable();

    /**
     * Indexes in this list are the case labels in executeAction, so its order must be kept.
     * Properties registered below appear here with get_ or set_ prefixes.
     */
    private static final StringSwitchMap ACTION_NAMES = new StringSwitchMap("get_defaultValue", 
            "set_defaultValue", "getArray",
            "AFNumber_Format", "AFPercent_Format",
            "AFDate_FormatEx", "get_value",
            "set_value", "get_textSize",
            "set_textSize", "set_alignment",
            "set_readonly", "set_display",
            "get_fillColor", "set_fillColor",
            "get_textColor", "set_textColor",
            "isBoxChecked");

    public FieldScriptHandler()
    {
    }
    
    @Override
    public void registerProperties() {
        // Properties registered with 3 have both get_ and set_ entries in ACTION_NAMES, while
        // those registered with 2 have only a set_ entry.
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
    public Type getTargetType()
    {
        return ANNOTATION_TYPE;
    }

    @Override
    protected JsValue executeAction(String actionName, JsValue jsValue, JsValue[] jsArgs)
    {
        // A name outside ACTION_NAMES falls through to undefined, as do all setters once they
        // break out of the switch.
        AnnotationFieldWidget field = (AnnotationFieldWidget)jsValue.getHostObject();
        switch (ACTION_NAMES.indexOf(actionName))
        {
            case 0: // get_defaultValue
                // Returns the default only when DV exists and converts to a PDF string; otherwise
                // the result is undefined.
                if (field.getEngineDict().containsKey("DV"))
                {
                    if (field.getEngineDict().get("DV").toPdfString() != null)
                    {
                        return createString(field.getEngineDict().get("DV").toPdfString().getString());
                    }
                }

                break;

            case 1: // set_defaultValue
                // The new string is bound to the document context of the field's engine object,
                // and jsArgs[0] must be present.
                field.getEngineDict().set("DV", new PdfString(ElementCast.castAs(field.getEngineObj(), PdfDocumentContext.class), jsArgs[0].toString()));
                break;

            case 2: // getArray
                // The array is sized by all kids but filled only with widget kids, so any
                // non-widget kids leave trailing null slots.
                JsValue[] children = new JsValue[field.size()];
                int idx = 0;
                Iterator iterator = field.iterator();
                while (iterator.hasNext())
                {
                    AnnotationObject kid = (AnnotationObject)iterator.next();
                    if (kid instanceof AnnotationFieldWidget)
                    {
                        AnnotationFieldWidget fWidget = (AnnotationFieldWidget)kid;
                        children[idx++] = wrapObject(fWidget, ObjectExtensions.getType(fWidget));
                    }
                }

                return createArray(children);

            case 3: // AFNumber_Format
                // Uses arguments 0, 1, 2, 4 and 5, so at least six must be passed, and argument 3
                // is not read. Argument 5 counts as true only when its text is exactly true.
                return createString(this.numberFormatter.format(jsArgs[0].toInt32(), jsArgs[1].toInt32(),
                    jsArgs[2].toInt32(), jsArgs[4].toString(),
                    "true".equals(jsArgs[5].toString()), FieldValueReader.readValue(field)));

            case 4: // AFPercent_Format
                // The third argument is optional and defaults to false when fewer than three are
                // given.
                boolean separatedValue = false;
                if (jsArgs.length >= 3)
                {
                    separatedValue = "true".equals(jsArgs[2].toString());
                }

                return createString(this.percentFormatter.format(jsArgs[0].toInt32(), jsArgs[1].toInt32(),
                    separatedValue, FieldValueReader.readValue(field)));

            case 5: // AFDate_FormatEx
                return createString(DateFormatter.formatDateValue(jsArgs[0].toString(), FieldValueReader.readValue(field)));

            case 6: // get_value
                // A missing value reads as an empty string. Text that parses as a number in the
                // invariant culture is returned as a number, so 12.5 becomes numeric 12.5, while
                // abc stays a string.
                String fieldValue = FieldValueReader.readValue(field);
                if (fieldValue == null)
                    return createString(StringConstants.Empty);

                double doubleValue = 0;
                double[] ptr = { doubleValue };
                boolean parsed = DoubleUtils.tryParse(fieldValue, 111, CultureInfo.getInvariantCulture(), ptr);

                doubleValue = ptr[0];
                if (parsed)
                    return createNumber(doubleValue);

                return createString(fieldValue);

            case 7: // set_value
                // Assigning undefined clears the value to an empty string instead of storing the
                // text undefined.
                field.setValue("undefined".equals(jsArgs[0].getTypeName()) ? StringConstants.Empty : jsArgs[0].toString());
                break;

            case 8: // get_textSize
                return createNumber(field.getDefaultAppearance().getFontSize());

            case 9: // set_textSize
                field.getDefaultAppearance().setFontSize(jsArgs[0].toNumber());
                // Appearances are rebuilt after the font size changes.
                field.updateAppearances();
                break;

            case 10: // set_alignment
                // Only center, left and right are recognised; any other text leaves the alignment
                // unchanged.
                var alignment = jsArgs[0].toString();
                if ("center".equals(alignment))
                {
                    field.setHorizontalAlignment_Annotation_New(AlignmentType.Center);
                }
                else if ("left".equals(alignment))
                {
                    field.setHorizontalAlignment_Annotation_New(AlignmentType.Left);
                }
                else if ("right".equals(alignment))
                {
                    field.setHorizontalAlignment_Annotation_New(AlignmentType.Right);
                }

                break;

            case 11: // set_readonly
                field.setReadOnly(jsArgs[0].toBoolean());
                break;

            case 12: // set_display
                // Display codes 1 and 2 clear and set flag bit 2, code 3 sets bit 0x20, and code 4
                // clears bit 4. Other codes change nothing, and every other flag bit is kept.
                switch (ElementCast.castToInt32(jsArgs[0].toNumber(), 14))
                {
                    case 1:
                        field.setFlags(field.getFlags() & ~2);
                        break;
                    case 2:
                        field.setFlags(field.getFlags() | 2);
                        break;
                    case 3:
                        field.setFlags(field.getFlags() | 0x20);
                        break;
                    case 4:
                        field.setFlags(field.getFlags() & ~4);
                        break;
                }
                break;

            case 13: // get_fillColor
                return createNumber(field.getCharacteristics().getBackground().getRGB());

            case 14: // set_fillColor
                // The number is taken as a packed ARGB integer. A fully transparent color also
                // sets flag bit 2, the same bit display code 2 sets, before the background is
                // stored from the four components.
                var rgba = ServiceRegistry.fromArgb(ElementCast.castToInt32(Double.valueOf(jsArgs[0].toNumber()), 14)).normalized();
                if ((rgba.getA() & 0xFF) == 0)
                {
                    field.setFlags(field.getFlags() | 2);
                }

                field.getCharacteristics().setBackgroundColor(ServiceRegistry.fromComponents((rgba.getA() & 0xFF), (rgba.getR() & 0xFF),
                    (rgba.getG() & 0xFF),
                    (rgba.getB() & 0xFF)).normalized());
                break;

            case 15: // get_textColor
                return createNumber(field.getColor().toSystemColor().toArgb());

            case 16: // set_textColor
                // Same conversion as the fill color, with the result stored as the text color.
                rgba = ServiceRegistry.fromArgb(ElementCast.castToInt32(Double.valueOf(jsArgs[0].toNumber()), 14)).normalized();
                if ((rgba.getA() & 0xFF) == 0)
                {
                    field.setFlags(field.getFlags() | 2);
                }

                field.setColor(ColorFactory.fromArgb((rgba.getA() & 0xFF), (rgba.getR() & 0xFF),
                    (rgba.getG() & 0xFF),
                    (rgba.getB() & 0xFF)));
                break;

            case 17: // isBoxChecked
                // Only ExportableAnnotation fields report a checked state; all others give
                // undefined.
                if (ElementCast.isInstance(field, ExportableAnnotation.class))
                {
                   return createBoolean(field.getExportable());
                }

                return createUndefined();
        }

        return createUndefined();
    }
}
