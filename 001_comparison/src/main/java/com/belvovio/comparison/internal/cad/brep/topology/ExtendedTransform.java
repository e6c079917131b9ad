/*
 * Transform record variant whose text output adds rotate, reflect and shear flags. appendFlags
 * walks the field values alongside their declared types. Values typed as Sense are rendered by the
 * next flag formatter in turn, and all others by the inherited formatValue. Each non-empty result
 * is appended after a space. The three formatters sit in a static table keyed 0 to 2, so the first
 * Sense field reads as the rotate flag, the second as reflect and the third as shear.
 */
package com.belvovio.comparison.internal.cad.brep.topology;

import com.belvovio.comparison.internal.cad.engine.core.lib.reflection.TypeUtils;
import com.belvovio.comparison.internal.sat.loader.Sense;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.cad.engine.core.runtime.Delegate;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class ExtendedTransform extends Transform2
{
    /**
     * The private constructor limits subclasses to classes written inside ExtendedTransform, such
     * as the three table entries.
     */
    static abstract class FlagFormatter extends Delegate
    {
        private FlagFormatter()
        {
        }

        public abstract String format(int i);
    }

    @Override
    protected String appendFlags(String fieldsFormat, ItemList<Object> fields, ItemList<Class<?>> fieldTypes)
    {
        int i = 0;
        int j = 0;
        Iterator<Object> value =  fields.iterator();
        try {
            while (value.hasNext()) {
                Object f = value.next();
                // fieldTypes is indexed in step with the iterator, so it needs at least as many
                // entries as fields.
                Class t = fieldTypes.get_Item(j++);
                String formatted = null;
                  try
                  {
                      // Any exception, for example from a Sense value that is not an Integer, is
                      // swallowed and leaves formatted null, so that field is simply left out.
                      formatted = t == Sense.class ? flagFormatters.get_Item(i++).format((int)f) : this.formatValue(f, t);
                  }
                  catch(Throwable ex)
                  {
                  }

                if (!StringUtils.isNullOrEmpty(formatted))
                {
                    // Fields 1 and 0, both typed Sense, append " no_rotate reflect" to
                    // fieldsFormat.
                    fieldsFormat = StringUtils.concat(fieldsFormat, StringUtils.format(" {0}", formatted));
                }
            }
        }
        finally {
            if (TypeUtils.isInstance(value, Disposable.class)) {((Disposable)value).dispose();}
        }
        return fieldsFormat;
    }

    private static final Dictionary2<Integer, FlagFormatter> flagFormatters = new Dictionary2<>();
    static {
        // In every formatter, 1 yields the no_ keyword and any other value, such as 0 or 2, the
        // plain one.
        flagFormatters.addItem(0, new FlagFormatter() {
            @Override
            public String format(int i) {
                return i == 1 ? "no_rotate" : "rotate";
            }
        });

        flagFormatters.addItem(1, new FlagFormatter() {
            @Override
            public String format(int i) {
                return i == 1 ? "no_reflect" : "reflect";
            }
        });

        flagFormatters.addItem(2, new FlagFormatter() {
            @Override
            public String format(int i) {
                return i == 1 ? "no_shear" : "shear";
            }
        });
    }
}
