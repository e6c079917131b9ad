/*
 * Publishes the style properties of a CssStyle to the scripting layer: when asked to register its
 * properties, the binding gives the PropertyRegistry one named entry per CSS2 property, each
 * pairing a ValueGetter with a ValueSetter. A script read reaches the getter's invoke(Object),
 * which casts the target to CssStyle and forwards it to this converter's matching get accessor. A
 * write reaches the setter's invoke(Object, Object), which casts both arguments and forwards them
 * to the matching set accessor. Every delegate is an anonymous inner class holding a reference to
 * this converter, so the registry's entries keep the converter reachable for as long as it holds
 * them.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.css.CssStyle;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

/// <summary>
/// Script binding of the CSS2Properties interface: exposes each CSS2 property of a style through a getter and a setter.
/// </summary>
public class CssPropertyConverter extends ElementBinding<CssStyle> {

    /**
     * Passes the document straight to ElementBinding and keeps no state of its own; every entry
     * that registerProperties later creates reads and writes through this same instance.
     */
    public CssPropertyConverter(DomDocument document) {
        super(document);
    }

    /**
     * Returns the fixed interface name CSS2Properties without consulting the document or any
     * style, so every converter reports the same name.
     */
    @Override
    public String getName() {
        return "CSS2Properties";
    }

    /**
     * Fills the registry with one entry per property name, each built from a fresh getter and
     * setter pair. The method has no branches, so every call registers the full set in the same
     * order; what a second call does with names already present is up to PropertyRegistry.
     */
    @Override
    protected void registerProperties(PropertyRegistry properties) {
        // Worked read: a script reading azimuth from a style reaches this getter's invoke with
        // that style as an Object. invoke casts it to CssStyle, read calls getAzimuth on the
        // converter, and the returned ScriptValue goes back up unchanged as the Object result.
        properties.register("azimuth", 0x0003, new ValueGetter() {
            // Not marked as an override; invoke below narrows the untyped argument and calls this,
            // so the typed work stays in one place.
            public ScriptValue read(CssStyle instance) {
                // The qualified this names the enclosing converter explicitly, because inside the
                // anonymous class a plain this would be the getter object itself.
                return CssPropertyConverter.this.getAzimuth(instance);
            }

            // The cast is the only type check. A target that is not a CssStyle throws
            // ClassCastException here before any accessor runs, while a null target passes the
            // cast and reaches getAzimuth as null.
            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            // Returns nothing, so the setter path reports no result to the caller; only an
            // exception from setAzimuth or from the casts in invoke signals a failed write.
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setAzimuth(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                // Both casts run before setAzimuth. A value that is a plain Java object rather
                // than a ScriptValue fails with ClassCastException and nothing is written, while a
                // null value casts cleanly and is passed on as null.
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Registered independently of the backgroundAttachment through backgroundRepeat entries
        // that follow. Nothing in this method ties them together, so reading background calls only
        // getBackground.
        properties.register("background", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getBackground(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setBackground(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // The key string and the accessor pair must agree by hand. This entry is found under
        // backgroundAttachment, but the work is done by getBackgroundAttachment and
        // setBackgroundAttachment, which the compiler checks while the key is only a literal.
        properties.register("backgroundAttachment", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getBackgroundAttachment(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setBackgroundAttachment(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Worked write: assigning a ScriptValue to backgroundColor on a style sends (style, value)
        // to the setter's invoke. Both casts succeed, write runs, and setBackgroundColor receives
        // the same two references with nothing converted on the way.
        properties.register("backgroundColor", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getBackgroundColor(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setBackgroundColor(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Like its neighbours, this entry always gets a setter as well as a getter, so this
        // binding never gives the registry backgroundImage as read-only. Whether a given value is
        // accepted is decided inside setBackgroundImage.
        properties.register("backgroundImage", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getBackgroundImage(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setBackgroundImage(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Uses the same 0x0003 flag as the rest of the list. The flag is passed through unchanged,
        // so altering it here would change only how the registry treats backgroundPosition, not
        // the other entries.
        properties.register("backgroundPosition", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getBackgroundPosition(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setBackgroundPosition(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Each call to registerProperties builds new getter and setter objects for
        // backgroundRepeat. They hold nothing besides the captured converter, so instances from
        // separate calls behave alike.
        properties.register("backgroundRepeat", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getBackgroundRepeat(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setBackgroundRepeat(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Registered ahead of borderCollapse and the side entries but kept separate from them.
        // Reading border goes only to getBorder and writing it only to setBorder, with no fan-out
        // to borderTop or the others from this code.
        properties.register("border", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getBorder(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setBorder(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // The getter's invoke returns the ScriptValue from getBorderCollapse as a plain Object. No
        // wrapping or copying happens here, so whatever reference the accessor returns is the
        // reference the caller receives.
        properties.register("borderCollapse", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getBorderCollapse(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setBorderCollapse(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // A target of the wrong type, for example some other bound element, fails the CssStyle
        // cast in either invoke before getBorderColor or setBorderColor is reached. The accessors
        // can therefore assume a CssStyle or null.
        properties.register("borderColor", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getBorderColor(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setBorderColor(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // The getter and setter for borderSpacing share no state with each other. Each reaches the
        // converter through its own captured outer reference, so replacing one delegate class
        // would not affect the other.
        properties.register("borderSpacing", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getBorderSpacing(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setBorderSpacing(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Written values reach setBorderStyle exactly as given. A null ScriptValue survives the
        // cast in the setter's invoke and arrives as null, so any null handling for this entry has
        // to live in the accessor.
        properties.register("borderStyle", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getBorderStyle(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setBorderStyle(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // From here the four side entries run top, right, bottom, left, matching the order used
        // later for the side colours, styles and widths and for margin and padding. The list is
        // therefore not strictly alphabetical.
        properties.register("borderTop", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getBorderTop(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setBorderTop(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Reading borderRight from a script takes three hops: the getter's invoke receives the
        // style, narrows it and calls read, and read calls getBorderRight. Each hop passes the
        // same style reference along.
        properties.register("borderRight", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getBorderRight(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setBorderRight(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // The literal key is the only link between the script name borderBottom and this pair of
        // delegates. A typo here would register the accessors under a different name without any
        // compile-time error.
        properties.register("borderBottom", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getBorderBottom(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setBorderBottom(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Closes the side group. Like the three entries before it, it only wraps getBorderLeft and
        // setBorderLeft and adds no conversion of its own to the value that passes through.
        properties.register("borderLeft", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getBorderLeft(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setBorderLeft(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Starts the per-side colour block. Each of the four colour entries declares its own
        // anonymous getter and setter class rather than sharing a parameterised one, so each is
        // tied to one accessor pair at compile time.
        properties.register("borderTopColor", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getBorderTopColor(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setBorderTopColor(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Worked write of a colour ScriptValue to borderRightColor: the setter's invoke receives
        // (style, value), casts both, and write passes them to setBorderRightColor. Nothing is
        // returned, so a script sees only the effect on the style.
        properties.register("borderRightColor", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getBorderRightColor(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setBorderRightColor(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Registered only under the exact key borderBottomColor; no alias or alternate spelling is
        // registered for it here.
        properties.register("borderBottomColor", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getBorderBottomColor(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setBorderBottomColor(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Uses the same flag and the same two-delegate shape as the other colour entries. Only the
        // key and the accessor names differ, and a change to this block has to keep those in step.
        properties.register("borderLeftColor", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getBorderLeftColor(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setBorderLeftColor(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Style entries for the four sides follow the same top, right, bottom, left order. Reading
        // borderTopStyle calls only getBorderTopStyle, not the borderStyle accessor registered
        // earlier.
        properties.register("borderTopStyle", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getBorderTopStyle(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setBorderTopStyle(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // A ClassCastException from either cast in this entry's invoke methods propagates to
        // whoever called the delegate, since nothing here catches it.
        properties.register("borderRightStyle", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getBorderRightStyle(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setBorderRightStyle(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // The getter's read takes a CssStyle rather than an Object, so the only untyped step
        // between the registry and getBorderBottomStyle is the single cast in invoke.
        properties.register("borderBottomStyle", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getBorderBottomStyle(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setBorderBottomStyle(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Every delegate in this method, this pair included, calls through
        // CssPropertyConverter.this, so the enclosing converter stays reachable for as long as the
        // registry keeps the pair.
        properties.register("borderLeftStyle", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getBorderLeftStyle(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setBorderLeftStyle(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Begins the per-side width block. As with the colours and styles, each width entry stands
        // alone, and a write to borderTopWidth reaches only setBorderTopWidth.
        properties.register("borderTopWidth", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getBorderTopWidth(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setBorderTopWidth(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // A null result from getBorderRightWidth is returned as null through read and invoke,
        // because no default or substitute is applied on the way out.
        properties.register("borderRightWidth", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getBorderRightWidth(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setBorderRightWidth(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // The value passed to setBorderBottomWidth is the very ScriptValue object the caller
        // supplied. The setter's invoke casts it but does not copy, parse or normalise it.
        properties.register("borderBottomWidth", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getBorderBottomWidth(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setBorderBottomWidth(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Last of the side widths. borderWidth follows as a separate entry rather than being
        // derived from these four.
        properties.register("borderLeftWidth", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getBorderLeftWidth(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setBorderLeftWidth(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Registered as its own entry with getBorderWidth and setBorderWidth. This method makes no
        // link between it and the four side widths above, so nothing here keeps them in step.
        properties.register("borderWidth", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getBorderWidth(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setBorderWidth(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Key bottom, accessors getBottom and setBottom. A read passes the style through read
        // unchanged, so a null style reaches getBottom as null rather than failing at the cast.
        properties.register("bottom", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getBottom(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setBottom(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Both write and the setter's invoke return void, so a script assignment to captionSide
        // gets no echo of the stored value from this path. Reading the value back goes through
        // getCaptionSide.
        properties.register("captionSide", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getCaptionSide(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setCaptionSide(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Short keys like clear are passed as literals exactly as scripts are to see them. The
        // Java accessors getClear and setClear carry the same word with a get or set prefix.
        properties.register("clear", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getClear(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setClear(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Worked read: a script asks a style for clip. The registry's getter invoke receives the
        // style as an Object, the cast to CssStyle succeeds, read calls getClip, and its
        // ScriptValue is handed back as the Object result.
        properties.register("clip", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getClip(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setClip(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Shares nothing with borderColor or the side colour entries. The word color inside those
        // keys does not route them here; each key owns only its own delegate pair.
        properties.register("color", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getColor(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setColor(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // A caller that stores a non-ScriptValue object into content, such as a Java String, fails
        // at the setter's cast with ClassCastException, and setContent is never called.
        properties.register("content", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getContent(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setContent(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // counterIncrement and counterReset are separate entries with separate accessor pairs, so
        // updating one never invokes the other's delegates.
        properties.register("counterIncrement", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getCounterIncrement(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setCounterIncrement(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Both delegates for counterReset hold no state apart from the outer reference. They can
        // be invoked in any order and any number of times without affecting each other.
        properties.register("counterReset", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getCounterReset(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setCounterReset(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // cue, cueAfter and cueBefore are registered as three independent entries. Writing cue
        // runs setCue alone, and this code does not forward the value to the after or before
        // accessors.
        properties.register("cue", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getCue(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setCue(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // The getter returns exactly what getCueAfter returns. Because invoke is declared to
        // return Object, a caller wanting the ScriptValue type back must cast the result.
        properties.register("cueAfter", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getCueAfter(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setCueAfter(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Same flag value as the neighbouring entries. The flag is a plain int literal repeated in
        // each call, so a change meant for all entries has to be made in every register call.
        properties.register("cueBefore", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getCueBefore(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setCueBefore(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Path for writes: the setter's invoke narrows instance and value, write forwards both,
        // and setCursor applies them. An exception in setCursor passes back through write and
        // invoke uncaught.
        properties.register("cursor", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getCursor(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setCursor(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Key direction maps to getDirection and setDirection. As with all entries, nothing here
        // checks the value against a set of allowed words before handing it to the setter.
        properties.register("direction", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getDirection(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setDirection(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Reading display on a non-style object through this entry fails at the CssStyle cast. The
        // failure happens inside the getter's invoke, before getDisplay can see the argument.
        properties.register("display", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getDisplay(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setDisplay(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // The two anonymous classes for elevation differ from those of other entries only in the
        // accessor they call, so this entry's behaviour is defined entirely by that accessor pair.
        properties.register("elevation", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getElevation(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setElevation(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // emptyCells precedes the float entry. cssFloat sits between emptyCells and font, where
        // float would fall in alphabetical order, rather than among the c keys.
        properties.register("emptyCells", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getEmptyCells(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setEmptyCells(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // The script-facing key cssFloat and the accessor names getFloat and setFloat differ,
        // unlike every other entry. A search by key will not find the accessors, and renaming
        // either side must be done by hand.
        properties.register("cssFloat", 0x0003, new ValueGetter() {
            // Calls getFloat, not a method named after the key cssFloat.
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getFloat(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                // Writes go to setFloat; the key's css prefix has no counterpart in the accessor
                // name.
                CssPropertyConverter.this.setFloat(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // font is registered separately from fontFamily through fontWeight. Assigning font runs
        // only setFont, and the per-aspect entries that follow keep their own delegates.
        properties.register("font", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getFont(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setFont(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Worked read: style.fontFamily reaches the getter's invoke, the cast yields a CssStyle,
        // read calls getFontFamily on the converter, and the result is returned without
        // conversion.
        properties.register("fontFamily", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getFontFamily(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setFontFamily(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // A null value assigned to fontSize passes the ScriptValue cast, since casting null never
        // fails in Java, and setFontSize is called with null.
        properties.register("fontSize", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getFontSize(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setFontSize(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // fontSizeAdjust is a distinct key from fontSize even though fontSize is a prefix of it.
        // Each has its own entry and accessor pair.
        properties.register("fontSizeAdjust", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getFontSizeAdjust(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setFontSizeAdjust(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Both delegates capture the enclosing converter implicitly because they are anonymous
        // inner classes, which is what makes CssPropertyConverter.this valid inside them.
        properties.register("fontStretch", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getFontStretch(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setFontStretch(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // fontStyle has nothing to do with borderStyle or outlineStyle in this code. Despite the
        // shared word, each key routes to its own getter and setter.
        properties.register("fontStyle", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getFontStyle(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setFontStyle(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // If getFontVariant throws, the exception leaves through read and the getter's invoke
        // unchanged. This layer adds no handling and no fallback value.
        properties.register("fontVariant", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getFontVariant(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setFontVariant(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Ends the font block. The value written to fontWeight is passed to setFontWeight as the
        // ScriptValue the caller supplied, with no numeric or keyword check here.
        properties.register("fontWeight", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getFontWeight(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setFontWeight(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // height is kept apart from maxHeight and minHeight, which are registered later with their
        // own accessors. This entry reads and writes only through getHeight and setHeight.
        properties.register("height", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getHeight(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setHeight(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // The positional key left is unrelated to the borderLeft, marginLeft and paddingLeft
        // entries; only this exact key reaches getLeft and setLeft.
        properties.register("left", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getLeft(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setLeft(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Worked write: setting letterSpacing from a script sends (style, value) through the
        // setter invoke's two casts, then into write, then into setLetterSpacing, in that order
        // with no step skipped.
        properties.register("letterSpacing", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getLetterSpacing(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setLetterSpacing(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // The entry's getter and setter are created in the same register call, so the registry
        // receives them together; there is no separate step that adds a setter later.
        properties.register("lineHeight", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getLineHeight(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setLineHeight(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // listStyle stands apart from listStyleImage, listStylePosition and listStyleType. Those
        // three later entries are not reached when listStyle is read or written.
        properties.register("listStyle", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getListStyle(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setListStyle(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // The setter for listStyleImage forwards the ScriptValue reference itself. This layer
        // keeps no copy of it, so there is nothing here that could fall out of step with the
        // caller's object.
        properties.register("listStyleImage", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getListStyleImage(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setListStyleImage(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // A wrong-typed target or value reaching this entry surfaces as ClassCastException from
        // invoke, because the casts are unguarded and neither delegate checks types first.
        properties.register("listStylePosition", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getListStylePosition(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setListStylePosition(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Closes the list group. The key maps to getListStyleType and setListStyleType using the
        // same get or set prefix pattern as the other keys.
        properties.register("listStyleType", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getListStyleType(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setListStyleType(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // margin and its four side entries follow the top, right, bottom, left order used for
        // borders. Writing margin calls only setMargin from here.
        properties.register("margin", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getMargin(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setMargin(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Worked read: style.marginTop goes through the getter invoke's cast and read into
        // getMarginTop, whose ScriptValue becomes the Object returned to the registry caller.
        properties.register("marginTop", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getMarginTop(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setMarginTop(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // A null style given to this entry's getter passes the cast and reaches getMarginRight as
        // null. Whether that is accepted is decided by the accessor, not by this registration.
        properties.register("marginRight", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getMarginRight(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setMarginRight(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // The key and accessor names line up as marginBottom, getMarginBottom and setMarginBottom.
        // A rename in this block must keep all three in step.
        properties.register("marginBottom", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getMarginBottom(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setMarginBottom(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Last margin side. This code applies no range check, so a negative or very large value
        // reaches setMarginLeft as given.
        properties.register("marginLeft", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getMarginLeft(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setMarginLeft(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // markerOffset gets the same full getter and setter pair as the common layout entries.
        // This method treats every key alike and makes no distinction by how widely a property is
        // used.
        properties.register("markerOffset", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getMarkerOffset(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setMarkerOffset(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Worked write: assigning to marks gives (style, value) to the setter's invoke, which
        // casts them and calls write, which calls setMarks. Nothing is returned to the script.
        properties.register("marks", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getMarks(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setMarks(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // maxHeight and minHeight are independent entries. Nothing here compares or orders the
        // two, so this layer does not reject a minimum above the maximum.
        properties.register("maxHeight", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getMaxHeight(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setMaxHeight(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // The getter for maxWidth yields getMaxWidth's ScriptValue typed as Object. A caller that
        // needs the ScriptValue type has to cast the result back.
        properties.register("maxWidth", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getMaxWidth(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setMaxWidth(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Each invoke in this entry is annotated as an override. If ValueGetter or ValueSetter
        // changed their invoke signature, this code would stop compiling rather than silently stop
        // being called.
        properties.register("minHeight", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getMinHeight(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setMinHeight(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // minWidth closes the min and max group. Reading it calls only getMinWidth, never the
        // width entry registered near the end of the list.
        properties.register("minWidth", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getMinWidth(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setMinWidth(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // For orphans, the value goes to setOrphans exactly as supplied. The setter's invoke only
        // casts; it does no integer check or rounding.
        properties.register("orphans", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getOrphans(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setOrphans(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // outline is registered before outlineColor, outlineStyle and outlineWidth and
        // independently of them. Assigning outline does not run their setters from this code.
        properties.register("outline", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getOutline(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setOutline(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Worked read: reading outlineColor sends the style through the getter invoke's CssStyle
        // cast to read, then to getOutlineColor. A non-style target stops at the cast.
        properties.register("outlineColor", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getOutlineColor(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setOutlineColor(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // The delegates keep no cache. Every read of outlineStyle calls getOutlineStyle afresh, so
        // no older value held here can shadow one written through setOutlineStyle.
        properties.register("outlineStyle", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getOutlineStyle(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setOutlineStyle(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Same shape as outlineColor and outlineStyle; only the key and the two accessor names
        // change. Those three names must stay matched for reads and writes to reach the intended
        // accessor.
        properties.register("outlineWidth", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getOutlineWidth(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setOutlineWidth(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // overflow is a standalone entry. A write calls setOverflow once per assignment, since the
        // setter's invoke has no loop or retry.
        properties.register("overflow", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getOverflow(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setOverflow(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Padding repeats the margin layout: one combined entry, then top, right, bottom and left,
        // each with its own pair. The combined entry calls only getPadding and setPadding.
        properties.register("padding", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getPadding(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setPadding(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Worked read: style.paddingTop passes through invoke's cast and read to getPaddingTop,
        // and the ScriptValue comes back as invoke's Object result.
        properties.register("paddingTop", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getPaddingTop(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setPaddingTop(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // A failing setPaddingRight leaves by exception through write and invoke, since this entry
        // catches nothing. The registry caller sees the accessor's exception directly.
        properties.register("paddingRight", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getPaddingRight(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setPaddingRight(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Java evaluates the two casts in the setter's invoke left to right, so a bad target fails
        // before the value is checked. Either failure stops the call before setPaddingBottom runs.
        properties.register("paddingBottom", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getPaddingBottom(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setPaddingBottom(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Last padding side. The key paddingLeft appears as a literal only in this call, so
        // removing this register call hides the property from scripts even though the accessors
        // remain.
        properties.register("paddingLeft", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getPaddingLeft(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setPaddingLeft(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // page gets a read and write pair like the box properties. This method marks no entry as
        // read-only or write-only; every call passes both delegates.
        properties.register("page", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getPage(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setPage(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // pageBreakAfter, pageBreakBefore and pageBreakInside are three separate keys. No shared
        // delegate serves them, so each write reaches only its own setter.
        properties.register("pageBreakAfter", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getPageBreakAfter(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setPageBreakAfter(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Example: a script assigning pageBreakBefore triggers exactly one setPageBreakBefore call
        // through write, with the style and value references unchanged.
        properties.register("pageBreakBefore", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getPageBreakBefore(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setPageBreakBefore(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // The getter's result flows back with no null check. If getPageBreakInside returns null,
        // the registry caller receives null as the property value.
        properties.register("pageBreakInside", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getPageBreakInside(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setPageBreakInside(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // pause is separate from pauseAfter and pauseBefore below. Writing pause does not copy its
        // value into those two entries from this code.
        properties.register("pause", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getPause(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setPause(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Both delegates refer to the converter through the qualified outer this rather than a
        // field, so there is no local copy of the converter to keep in sync.
        properties.register("pauseAfter", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getPauseAfter(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setPauseAfter(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // The key pauseBefore pairs with getPauseBefore and setPauseBefore. A mismatch between key
        // and accessor would make scripts see one property's value under another's name.
        properties.register("pauseBefore", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getPauseBefore(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setPauseBefore(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // pitch and pitchRange share a prefix but not delegates. Each key calls its own accessor,
        // so neither read disturbs the other.
        properties.register("pitch", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getPitch(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setPitch(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // The value for pitchRange is passed to setPitchRange without a numeric range check; this
        // layer only narrows its type to ScriptValue.
        properties.register("pitchRange", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getPitchRange(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setPitchRange(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Worked write to playDuring: the setter's invoke receives (style, value), casts the style
        // first and the value second, and write then calls setPlayDuring with both.
        properties.register("playDuring", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getPlayDuring(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setPlayDuring(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // position is unrelated to backgroundPosition and listStylePosition despite the shared
        // word; the exact key decides which accessor pair runs.
        properties.register("position", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getPosition(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setPosition(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // A quotes value arrives at setQuotes as the caller's ScriptValue reference, not a copy.
        // This code does no splitting or parsing of it.
        properties.register("quotes", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getQuotes(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setQuotes(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // richness uses the same flag as every other key here. The flag travels unchanged into
        // PropertyRegistry.register alongside the key and the delegates.
        properties.register("richness", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getRichness(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setRichness(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // The positional key right is distinct from the borderRight, marginRight and paddingRight
        // entries; only this key reaches getRight and setRight.
        properties.register("right", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getRight(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setRight(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // The key size reaches getSize and setSize. Reading it through a null style passes the
        // cast and calls getSize with null, since there is no null guard here.
        properties.register("size", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getSize(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setSize(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // speak is registered before speakHeader, speakNumeral and speakPunctuation, each its own
        // entry. Writing speak runs setSpeak only.
        properties.register("speak", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getSpeak(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setSpeak(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // The getter's invoke returns Object to match the ValueGetter signature it overrides,
        // while read keeps the narrower ScriptValue return type for use inside the class.
        properties.register("speakHeader", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getSpeakHeader(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setSpeakHeader(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Worked read: speakNumeral on a style goes through invoke, the cast, read and
        // getSpeakNumeral, then returns that ScriptValue. That is three calls with no branch.
        properties.register("speakNumeral", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getSpeakNumeral(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setSpeakNumeral(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // As everywhere in this method, the setter returns void, so a script assignment cannot
        // learn from this path what setSpeakPunctuation stored.
        properties.register("speakPunctuation", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getSpeakPunctuation(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setSpeakPunctuation(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // speechRate values go to setSpeechRate unchecked. A ScriptValue of any kind passes the
        // cast, and rejecting bad values is left to the accessor.
        properties.register("speechRate", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getSpeechRate(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setSpeechRate(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // stress has its own entry after speechRate. Each getter or setter call here makes exactly
        // one accessor call, so there is no batching between neighbouring keys.
        properties.register("stress", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getStress(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setStress(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // tableLayout is wired like borderCollapse and captionSide, and all three are independent
        // keys. Changing how one of them is handled here does not affect the others.
        properties.register("tableLayout", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getTableLayout(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setTableLayout(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Starts the text block. The key textAlign maps to getTextAlign and setTextAlign, and each
        // of the four text entries that follow has its own pair.
        properties.register("textAlign", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getTextAlign(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setTextAlign(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Worked write: setting textDecoration sends (style, value) through the casts in the
        // setter's invoke to write, then to setTextDecoration. Nothing is returned.
        properties.register("textDecoration", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getTextDecoration(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setTextDecoration(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // This code does not inspect a negative or zero indent. The setter's invoke only casts, so
        // the value reaches setTextIndent as given.
        properties.register("textIndent", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getTextIndent(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setTextIndent(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // The getter returns whatever getTextShadow returns, including null, with no substitution,
        // so callers receive null unchanged.
        properties.register("textShadow", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getTextShadow(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setTextShadow(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Last text entry. As with the others, a wrong-typed value fails at the ScriptValue cast
        // before setTextTransform runs.
        properties.register("textTransform", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getTextTransform(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setTextTransform(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // The key top is separate from borderTop, marginTop and paddingTop; only reads and writes
        // of this exact key call getTop and setTop.
        properties.register("top", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getTop(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setTop(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // unicodeBidi and direction are two entries with separate accessor pairs. This code never
        // calls one when the other is read or written.
        properties.register("unicodeBidi", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getUnicodeBidi(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setUnicodeBidi(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // Worked read: verticalAlign goes through the getter invoke's cast into read and
        // getVerticalAlign, and that ScriptValue is returned as an Object.
        properties.register("verticalAlign", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getVerticalAlign(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setVerticalAlign(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // visibility is independent of display, which is registered much earlier. Writing one here
        // never triggers the other's setter.
        properties.register("visibility", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getVisibility(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setVisibility(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // voiceFamily and fontFamily share a suffix but not delegates; each key's getter calls
        // only its own accessor.
        properties.register("voiceFamily", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getVoiceFamily(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setVoiceFamily(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // The value assigned to volume reaches setVolume as the caller's ScriptValue. This layer
        // applies no range or unit check.
        properties.register("volume", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getVolume(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setVolume(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // whiteSpace keeps the key and accessor names in step as whiteSpace, getWhiteSpace and
        // setWhiteSpace, the pattern every entry except cssFloat follows.
        properties.register("whiteSpace", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getWhiteSpace(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setWhiteSpace(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // widows is registered apart from orphans. Each has its own setter, and neither checks the
        // value before passing it on.
        properties.register("widows", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getWidows(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setWidows(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // width is independent of maxWidth, minWidth and borderWidth; only this key reaches
        // getWidth and setWidth.
        properties.register("width", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getWidth(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setWidth(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        // wordSpacing mirrors letterSpacing: the same delegate shape, a separate accessor pair,
        // and no link between the two in this code.
        properties.register("wordSpacing", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getWordSpacing(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setWordSpacing(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
        properties.register("zIndex", 0x0003, new ValueGetter() {
            public ScriptValue read(CssStyle instance) {
                return CssPropertyConverter.this.getZIndex(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return read((CssStyle) instance);
            }
        }, new ValueSetter() {
            public void write(CssStyle instance, ScriptValue value) {
                CssPropertyConverter.this.setZIndex(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                // As in every setter above, this single expression casts the target, then the
                // value, then writes. A caller passing a raw number instead of a ScriptValue fails
                // here, not inside setZIndex.
                write((CssStyle) instance, (ScriptValue) value);
            }
        });
    }

}
