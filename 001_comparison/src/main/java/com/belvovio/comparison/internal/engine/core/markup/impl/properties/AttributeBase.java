/*
 * Keeps a typed value T in step with an attribute's text. The first getValue parses the raw text
 * with the parser ParserService gives for the value type, then subscribes to the value's change
 * events. Later reads re-parse the text through refreshValue and applyValue. setValue and change
 * events go the other way, formatting the value back into the text. A shared updating flag stops
 * the two directions from retriggering each other.
 */
package com.belvovio.comparison.internal.engine.core.markup.impl.properties;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.svg.elements.AnimationValueHolder;
import com.belvovio.comparison.internal.dom.ChildContainer;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.ElementBase;
import com.belvovio.comparison.internal.engine.core.markup.impl.conversion.ParserService;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.engine.web.core.common.disposables.Disposables;
import com.belvovio.comparison.internal.engine.core.markup.impl.formatting.FormatContext;
import com.belvovio.comparison.internal.engine.core.markup.impl.parsing.ValueParser;
import com.belvovio.comparison.internal.engine.core.markup.impl.reactive.AccessorAnnotation;
import com.belvovio.comparison.internal.engine.core.markup.impl.reactive.ChangeEvent;
import com.belvovio.comparison.internal.c.a.h.f.xml.ObservableFactory;
import com.belvovio.comparison.internal.engine.core.markup.impl.system.lang.TypeUtils;
import com.belvovio.comparison.internal.engine.core.markup.impl.system.runtime.ButtonRecordData;
import com.belvovio.comparison.internal.engine.core.markup.impl.system.runtime.Disposable;
import com.belvovio.comparison.internal.support.PropertyName;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class AttributeBase<T> extends FallbackAttribute<T> {
    /**
     * Static, so a single lock guards the first parse for every attribute instance.
     */
    private static Object lock = new Object();
    /**
     * Set while the text is being written or re-parsed, so nested notifyChanged or refreshValue
     * calls return at once.
     */
    private boolean updating;
    private T value;
    /**
     * Ends the subscriptions made by the latest bindSources call; it is null before the first bind
     * and after dispose.
     */
    private Disposable disposable;
    private TypeKey parseKeyCache;
    private TypeKey formatKeyCache;
    /**
     * Taken from the subclass's first generic type argument; both default type keys are built from
     * it.
     */
    private Class valueClass;

    protected AttributeBase(ChildContainer ownerNode, String name, String defaultValue) {
        this(ownerNode, name, defaultValue, 0);
    }

    protected AttributeBase(ChildContainer ownerNode, String name, String defaultValue, int arrayIndex) {
        this(ownerNode, name, defaultValue, null, arrayIndex);

    }

    protected AttributeBase(ChildContainer ownerNode, String name, String defaultValue, String namespaceURI, int arrayIndex) {
        super(ownerNode, name, defaultValue, namespaceURI, arrayIndex);
        this.valueClass = getTypeArgument(0);
    }

    protected DomDocument getDomDocument() {
        AnimationValueHolder animationHolder = ((ChildContainer) getOwnerNode()).getAnimationHolder();
        if (animationHolder != null)
            return animationHolder.getOwner();
        else
            return ((ChildContainer) getOwnerNode()).ownerDocument.getOwner();
    }

    public T getValue() {
        // The second null test under the lock stops a thread that waited for the lock from parsing
        // again.
        if (value == null) {
            synchronized (lock) {
                if (value == null) {
                    value = parse(getRawValue());
                    bindSources(value);
                }
            }
        } else {
            // Each later read re-parses the current raw text, so text changed elsewhere is picked
            // up; this is skipped while updating is set.
            refreshValue();
        }
        return value;
    }

    @Override
    public void setValue(T value) {
        this.value = value;
        bindSources(value);
        notifyChanged();
    }

    @Override
    public String getLocalName() {
        return getStringValue();
    }

    public T parse(String rawValue) {
        ValueParser parser = this.getDomDocument()
                .getService(ParserService.class).getParser(getParseKey());
        // A null raw value parses the default text instead. If parsing the default text inside the
        // catch also fails, that exception leaves this method.
        try {
            String str = rawValue;
            if (str == null)
                str = getDefaultValue();

            return (T) parser.parse(getDomDocument(), str);
        } catch (RuntimeException ignored) {
            // An unparsable value falls back to the default value
            return (T) parser.parse(getDomDocument(), getDefaultValue());
        }

    }

    private void notifyChanged() {
        if (updating) {
            return;
        }

        updating = true;

        FormatContext context = new FormatContext();
        context.setShorthand(false);
        // format calls getValue, whose refreshValue returns early because updating is true. The
        // text is therefore built from the value just set, not re-parsed from the old text.
        setStringValue(format(context));
        updating = false;
    }

    @Override
    protected void refreshValue() {
        if (updating) {
            return;
        }

        updating = true;
        // Example: after the raw text changes, the next getValue reaches here, parses the new text
        // and stores it through applyValue, which subclasses may override.
        applyValue(parse(getRawValue()));
        updating = false;
    }

    protected String format(FormatContext fmt) {
        return this.getDomDocument()
                .getService(ParserService.class)
                .format(getValue(), getFormatKey(), fmt.getFormatFlags());
    }

    protected String getStringValue() {
        FormatContext fmt = new FormatContext();
        fmt.setShorthand(true);
        return format(fmt);
    }

    protected void applyValue(T value) {
        this.value = value;
    }

    protected void bindSources(Object... sources) {

        // Only the first source is checked. If it is not an EventDispatcher, nothing is bound and
        // the earlier subscription stays in place.
        if (TypeUtils.tryCast(sources[0], EventDispatcher.class) == null) {
            return;
        }

        if (disposable != null) {
            disposable.dispose();
        }

        final Disposable[] disposables = new Disposable[sources.length];

        for (int i = 0; i < sources.length; i++) {
            disposables[i] = ObservableFactory.asObservable(TypeUtils.<EventDispatcher>tryCast(sources[i],
                    EventDispatcher.class))
                    .subscribe(AccessorAnnotation.wrap(new ButtonRecordData() {
                        public void onChanged(ChangeEvent<PropertyName> event) {
                            notifyChanged();
                        }

                        @Override
                        public void invoke(Object value) {
                            this.onChanged((ChangeEvent) value);
                        }
                    }));
        }

        // One combined disposable ends every per-source subscription, so the next bindSources or
        // dispose releases them together.
        disposable = Disposables.create(new ButtonRecordData() {
            @Override
            public void invoke(Object p1) {
                for (int i = 0; i < sources.length; i++) {
                    disposables[i].dispose();
                }
            }
        });
    }

    protected <TValue> ValueGetter<TValue, TValue> createValueGetter() {
        return new ValueGetter<TValue, TValue>() {
            @Override
            public TValue invoke(TValue x) {
                // With no animation holder, an ElementBase value is replaced by its snapshot and
                // any other value passes through unchanged. With a holder, the holder resolves the
                // value for this node and attribute name.
                if (((ChildContainer) getOwnerNode()).getAnimationHolder() == null) {
                    ElementBase snapshot = TypeUtils.tryCast(x, ElementBase.class);
                    if (snapshot != null) {
                        return (TValue) snapshot.snapshot();
                    } else {
                        return x;
                    }
                }

                return ((ChildContainer) getOwnerNode()).getAnimationHolder()
                        .resolveValue(x, ((ChildContainer) getOwnerNode()),
                                getName());
            }
        };
    }

    @Override
    protected void dispose(boolean disposing) {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        super.dispose(disposing);
    }

    protected TypeKey getParseKey() {
        // Each key is built once per instance on first use; override createParseKey or
        // createFormatKey to choose a different key.
        if (parseKeyCache == null) {
            parseKeyCache = createParseKey();
        }
        return parseKeyCache;
    }

    protected TypeKey getFormatKey() {
        if (formatKeyCache == null) {
            formatKeyCache = createFormatKey();
        }
        return formatKeyCache;
    }

    protected TypeKey createParseKey() {
        return TypeKey.forType(valueClass);
    }

    protected TypeKey createFormatKey() {
        return TypeKey.forType(valueClass);
    }

    // Walks up the class hierarchy to the first parameterized superclass
    public Class getTypeArgument(int index) {
        // Example: for a class declared as extending AttributeBase<String>, the first step already
        // finds String. If no superclass is parameterized, the loop reaches a null class and the
        // call throws NullPointerException.
        Class subclass = this.getClass();
        Type type = null;
        while (true) {
            type = subclass.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                return (Class) ((ParameterizedType) type).getActualTypeArguments()[index];
            }
            subclass = subclass.getSuperclass();
        }
    }
}
