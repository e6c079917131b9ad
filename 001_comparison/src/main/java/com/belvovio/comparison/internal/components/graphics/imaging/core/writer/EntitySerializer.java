/*
 * Serializes one entity as a STEP data record of the form "#label = TYPE(attributes);". writeEntry
 * writes the label, then writeEntity writes the type text from ValueFormatter and the attribute
 * list. writeValue picks a text form by the value's runtime type and calls writeAttributes for
 * structured values. writeAttributes in turn calls writeValue for each included member, so nested
 * types, selects and collections are written recursively. Below the top level, a referenced entity
 * is written only as its #label, so the recursion does not follow entity links.
 */
package com.belvovio.comparison.internal.components.graphics.imaging.core.writer;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.components.graphics.imaging.core.culture.CultureInfo2;
import com.belvovio.comparison.internal.components.graphics.imaging.core.iteration.CadIterable;
import com.belvovio.comparison.internal.components.graphics.imaging.core.reflection.BaseRecord;
import com.belvovio.comparison.internal.components.graphics.imaging.core.step.ValueFormatter;
import com.belvovio.comparison.internal.components.graphics.imaging.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcEntity;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcSelect;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;
import com.belvovio.comparison.internal.components.graphics.imaging.system.collections.generic.KeyValuePair;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EntitySerializer {

    private final static Logger logger = Logger.getLogger(EntitySerializer.class.getName());
    /**
     * Instance formatter used only for member lookup; type text goes through the static
     * ValueFormatter.format.
     */
    private final ValueFormatter valueFormatter = new ValueFormatter();

    final void writeEntry(KeyValuePair<Integer, IIfcEntity> pair, String schemaString, StepOutput stream) {
        writeLabel(pair.getKey(), stream);
        writeEntity(pair.getValue(), schemaString, stream);
    }
    
    /**
     * Writes the record prefix; label 42 gives "#42 = ".
     */
    private void writeLabel(int label, StepOutput stream) {
        stream.writeText("#");
        stream.writeText(NumberParser.toString(label));
        stream.writeText(StepSymbols.space);
        stream.writeText("=");
        stream.writeText(StepSymbols.space);
    }

    private void writeEntity(IIfcEntity entity, String schemaString, StepOutput stream) {
        writeObject(entity, schemaString, stream);
        stream.writeText(StepSymbols.openParen);
        // Passing true keeps the top-level entity from being reduced to its own #label, so it is
        // written through the later branches of writeValue.
        writeValue(entity, schemaString, stream, true);
        stream.writeText(StepSymbols.closeAndTerminate);
    }

    private void writeObject(Object value, String schemaString, StepOutput stream) {
        stream.writeText(ValueFormatter.format(value, schemaString,
                true));
    }

    /**
     * The value's type is tested branch by branch, and the first match alone decides the output.
     * Every recursive call passes false for writeEntitiesAsLabels.
     */
    private void writeValue(Object value, String schemaString, StepOutput stream, boolean writeEntitiesAsLabels) {
        if (TypeUtils.isInstance(value, String.class) || TypeUtils.isInstance(value, Integer.class) || TypeUtils.isInstance(value, Long.class)) {
            stream.writeText(value.toString());
        } else if (TypeUtils.isInstance(value, Boolean.class)) {
            stream.writeText(StepSymbols.dot);
            // Takes the first letter of the Boolean's text, so true gives .T. and false gives .F..
            stream.writeText(StringUtils.substring(value.toString(), 0, 1).toUpperCase());
            stream.writeText(StepSymbols.dot);
        } else if (TypeUtils.isInstance(value, Double.class)) {
            // Uses the "G" format with a fixed en-US culture instead of the default locale.
            stream.writeText(NumberUtils.format(TypeUtils.cast(value, double.class),
                    "G",
                    new CultureInfo2("en-US")));
            // A value with no fractional part gets a trailing dot. For 2.0, 2.0 % 1 is 0, so a dot
            // follows the formatted text; for 2.5, 2.5 % 1 is 0.5, so nothing is added.
            if (TypeUtils.cast(value, double.class) % 1 == 0) {
                stream.writeText(StepSymbols.dot);
            }
        } else if (value == null) {
            // A null value is written as the $ marker.
            stream.writeText(StepSymbols.nullMarker);
        } else if (TypeUtils.isInstance(value, IIfcEntity.class) && !writeEntitiesAsLabels) {
            // A nested entity reference becomes #label; an entity with label 15 gives #15.
            stream.writeText(StringUtils.concat(new String[] { "#", NumberParser.toString(((IIfcEntity) value).getEntityLabel()) }));
        } else if (TypeUtils.isInstance(value, IIfcSelect.class)) {
            // A select is unwrapped first. An entity inside it becomes #label; any other value is
            // written as its type text followed by its attributes in parentheses.
            Object select = ((IIfcSelect) value).getValue();
            if (TypeUtils.isInstance(select, IIfcEntity.class)) {
                stream.writeText(StringUtils.concat(new String[] { "#", NumberParser.toString(((IIfcEntity) select).getEntityLabel()) }));
            } else {
                writeObject(select, schemaString, stream);
                stream.writeText(StepSymbols.openParen);
                writeAttributes(select, schemaString, stream);
                stream.writeText(StepSymbols.closeParen);
            }
        } else if (TypeUtils.isInstance(value, IIfcType.class)) {
            // A defined type writes only its attributes, with no type text or parentheses around
            // them.
            writeAttributes(value, schemaString, stream);
        } else if (TypeUtils.isInstance(value, IfcCollection.class)) {
            // Items are written inside one pair of parentheses. Each is written with false, so
            // entities in the collection appear as labels, as in (#5,#9).
            stream.writeText(StepSymbols.openParen);
            Object lastItem = null;
            Iterator<Object> enumerator = ((CadIterable<Object>) value).iterator();
            while (enumerator.hasNext()) {
                Object item = enumerator.next();
                // lastItem holds the previous item, so a comma goes before each item whose
                // predecessor is non-null.
                if (lastItem != null) {
                    stream.writeText(StepSymbols.comma);
                }
                lastItem = item;
                writeValue(lastItem, schemaString, stream,
                        false);
            }
            stream.writeText(StepSymbols.closeParen);
        } else {
            // Enumeration values are written between dots, as in .NAME., and their attributes are
            // still written after them.
            if (TypeUtils.isInstance(value, EnumBase.class)) {
                stream.writeText(StringUtils.concat(new String[] { StepSymbols.dot, ((EnumBase) value).toString(), StepSymbols.dot }));
            } else if (TypeUtils.isInstance(value, Enum.class)) {
                stream.writeText(StringUtils.concat(new String[] { StepSymbols.dot, value.toString(), StepSymbols.dot }));
            }
            writeAttributes(value, schemaString, stream);
        }
    }

    private void writeAttributes(Object value, String schemaString, StepOutput stream) {
        // Members are looked up by the value's runtime class.
        BaseRecord[] members = valueFormatter.getMembers(ObjectUtils.classOf(value));
        boolean wroteAttribute = false;
        for (BaseRecord attribute : members) {
            boolean isIfcAtt = false;
            Annotation[] objAnnotations;

            // Annotations are read from the getter when there is one, otherwise from the field.
            if (attribute.methodAccessor() != null) {
                objAnnotations = attribute.methodAccessor().getMember().getAnnotations();
            } else {
                objAnnotations = attribute.fieldAccessor().getMember().getAnnotations();
            }

            if (objAnnotations != null && objAnnotations.length > 0) {
                for (Annotation annotation : objAnnotations) {
                    if (TypeUtils.isInstance(annotation, MethodMark.class)) {
                        isIfcAtt = true;
                        break;
                    }
                }
            }

            // A member is included when it carries MethodMark; for an IIfcType value every member
            // is included.
            if (isIfcAtt || TypeUtils.isInstance(value, IIfcType.class)) {
                Object attValue = null;
                // The value is read by invoking the getter reflectively; setAccessible lets
                // non-public getters be called.
                Method objMethod = attribute.methodAccessor().getMember();
                try {
                    objMethod.setAccessible(true);
                    attValue = objMethod.invoke(value);
                } catch (Throwable ex) {
                    // A failed invocation is logged at SEVERE, attValue stays null, and the member
                    // is still processed.
                    logger.log(Level.SEVERE, ex.getMessage(), ex);
                }

                if (attribute.valueType() == TypeUtils.typeOf(String.class)) {
                    // String members are quoted here, with apostrophes doubled: it's becomes
                    // 'it''s'. writeValue then writes the quoted string unchanged.
                    attValue = StringUtils.concat(new String[] { "'", StringUtils.replace(attValue.toString(), "'", "''"), "'" });
                }
                // A separator is written before every written member except the first.
                if (wroteAttribute) {
                    stream.writeText(StringUtils.concat(new String[] { StepSymbols.comma, StepSymbols.space }));
                }
                // Set only for included members, so skipped members never cause a leading
                // separator.
                wroteAttribute = true;
                writeValue(attValue, schemaString, stream,
                        false);
            }
        }
    }
}
