package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.collections.NodeSequence;
import com.belvovio.comparison.internal.layout5.core.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.core.collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.core.xml.Stream2;
import com.belvovio.comparison.internal.layout5.core.xml.Section;
import com.belvovio.comparison.internal.layout5.core.system.DateTime;
import com.belvovio.comparison.internal.layout5.core.system.ItemList;
import com.belvovio.comparison.internal.layout5.core.system.Measure;
import com.belvovio.comparison.internal.layout5.core.system.EmptyValues;
import com.belvovio.comparison.internal.layout5.core.system.Bound;
import com.belvovio.comparison.internal.layout5.core.system.CloseableIterator;
import com.belvovio.comparison.internal.layout5.core.runtime.Iterables;

import java.util.Iterator;

/// <summary>
/// Abstract class implements creation items from Stream2
/// </summary>
abstract class AbstractValueReader<T> {
    private final long limit;
    protected final ChainBuilder context;
    private Document2 sourceDocument;
    private ItemList<Boolean> cachedFlag = new ItemList<Boolean>();

    /// <summary>
    /// Constructor
    /// </summary>
    /// <param name="document">Document instance</param>
    /// <param name="context">Chain context</param>
    /// <param name="limit">The count boundary.</param>
    protected AbstractValueReader(Document2 document, ChainBuilder context, long limit) {
        this.limit = limit;
        setDocument(document);
        this.context = context;
    }

    /// <summary>
    /// Parse string value to DateTime instance
    /// </summary>
    /// <param name="text">String value</param>
    protected final DateTime parseSizeValue(String text) {
        if (text == null) {
            return DateTime.DEFAULT_VALUE;
        }
        DateTime result = DateParser.parse(ElementUtils.prepareDateText(text)).unwrap();
        // when capped, the year is replaced by 2000
        if (this.isCapped()) {
            result = new DateTime(2000, result.getMonth(), result.getDay(), result.getHour(), result.getMinute(), result.getSecond(),
                    result.getMillisecond());
        }
        return result;
    }

    /// <summary>
    /// gets Error policy object
    /// </summary>
    protected final ErrorPolicy getErrorPolicy() {
        return this.context.getSource();
    }

    private boolean isCapped() {
        if (!this.cachedFlag.hasValue()) {
            this.cachedFlag = new ItemList<Boolean>(
                    Boolean.valueOf(new EvaluationGate().isAccessible(this.getDocument(), this.limit)));
        }

        return this.cachedFlag.getValue();
    }

    /// <summary>
    /// gets Document object
    /// </summary>
    protected final Document2 getDocument() {
        return this.sourceDocument;
    }

    /// <summary>
    /// Sets Document object
    /// </summary>
    /// <param name="value">Doocument value</param>
    private void setDocument(Document2 value) {
        this.sourceDocument = value;
    }

    /// <summary>
    /// Reads the named child value as boolean
    /// </summary>
    /// <param name="stream">Stream object</param>
    /// <param name="name">Stream name</param>
    protected final boolean getBoolean(Stream2 stream, String name) {
        return ElementUtils.toBoolean(this.getStringValue(stream, name));
    }

    /// <summary>
    /// Reads the named child value as DateTime
    /// </summary>
    /// <param name="stream">Stream object</param>
    /// <param name="name">Stream name</param>
    protected final DateTime getSizeValue(Stream2 stream, String name) {
        return this.parseSizeChecked(name, ElementUtils.getText(stream, name));

    }

    /// <summary>
    /// Reads the named child value as Measure
    /// </summary>
    /// <param name="stream">Stream object</param>
    /// <param name="name">Stream name</param>
    protected final Measure getMatrix(Stream2 stream, String name) {
        String val = ElementUtils.getText(stream, name);
        if (EmptyValues.isNullOrEmpty(val)) {
            return new Measure(StringDecoder2.decode(new byte[]{-59}));
        }
        Measure value = new Measure();
        try {
            // validate string
            Measure[] m = new Measure[]{value};
            boolean parsed = ElementUtils.parseDecimalInto(val, m);
            value = m[0];
            if (!parsed) {
                val = EmptyValues.replace(val, StringDecoder2.decode(new byte[]{-39}), StringDecoder2.decode(new byte[]{-37}));

                value = ElementUtils.parseDecimal(val);
            }
        }
        catch (RuntimeException ex) {
            if (this.getErrorPolicy() == null)
                throw ex;
            Iterables.cast(this.getErrorPolicy()
                    .resolve(this.context.getValue(), new ErrorInfo(ex, name,
                            Iterables.typeOf(Measure.class), val)), Measure.class).copyTo(value);
        }

        return value;
    }

    /// <summary>
    /// Reads the named child value as double
    /// </summary>
    /// <param name="stream">Stream object</param>
    /// <param name="name">Stream name</param>
    protected final double getDouble(Stream2 stream, String name) {
        return this.parseDouble(name, ElementUtils.getText(stream, name));
    }

    /// <summary>
    /// Reads the named child value as int
    /// </summary>
    /// <param name="stream">Stream object</param>
    /// <param name="name">Stream name</param>
    protected final int getInt(Stream2 stream, String name) {
        return ElementUtils.toInt(this.getStringValue(stream, name));
    }

    /// <summary>
    /// Reads the named child value as int, with a default value
    /// </summary>
    /// <param name="stream">Stream object</param>
    /// <param name="name">Stream name</param>
    /// <param name="defaultValue">Def value</param>
    protected final int getIntOrDefault(Stream2 stream, String name, int defaultValue) {
        return ElementUtils.toIntOrDefault(this.getStringValue(stream, name), defaultValue);
    }

    /// <summary>
    /// Reads the named child value as boolean pair; the second flag tells whether the child exists
    /// </summary>
    /// <param name="stream">Stream object</param>
    /// <param name="name">Stream name</param>
    protected final BooleanPair getNullableBoolean(Stream2 stream, String name) {
        BooleanPair result;

        String text = this.getStringValue(stream, name);
        if (text != null) {
            result = new BooleanPair(Section.parseBoolean(text), true);
        } else {
            result = new BooleanPair(false, false);
        }

        return result;
    }

    /// <summary>
    /// Reads the named child value as boolean pair, with a default value
    /// </summary>
    /// <param name="stream">Stream object</param>
    /// <param name="name">Stream name</param>
    /// <param name="defaultValue">Def value</param>
    protected final BooleanPair getBooleanOrDefault(Stream2 stream, String name,
                                                    boolean defaultValue) {
        String text = this.getStringValue(stream, name);
        if (text != null) {
            return new BooleanPair(Section.parseBoolean(text), true);
        }
        return new BooleanPair(defaultValue, true);
    }

    /// <summary>
    /// Reads the named child value as Bound
    /// </summary>
    /// <param name="stream">Stream object</param>
    /// <param name="name">Stream name</param>
    protected final Bound getNormalizedValue(Stream2 stream, String name) {
        Bound num = this.parseNumberValue(name, ElementUtils.getText(stream, name)).copy();
        if (Bound.areEqual(num, Bound.MARKER_VALUE)) {
            num = Bound.DEFAULT_VALUE;
        }

        return num;
    }

    /// <summary>
    /// Reads the text of the named child
    /// </summary>
    /// <param name="stream">Stream object</param>
    /// <param name="name">Stream name</param>
    protected final String getStringValue(Stream2 stream, String name) {
        Stream2 node;
        if (stream == null) {
            return null;
        }
        node = stream.selectChild(name);
        String result = node != null ? node.getInnerText() : null;

        return result;
    }

    /// <summary>
    /// Determines whether child with target name exists
    /// </summary>
    /// <param name="stream">Stream object</param>
    /// <param name="name">Stream name</param>
    protected final boolean hasValue(Stream2 stream, String name) {
        boolean result;
        Stream2 node;
        if (stream == null) {
            result = false;
        } else {
            node = stream.selectChild(name);
            result = node != null && !EmptyValues.isNullOrEmpty(node.getInnerText());
        }

        return result;
    }

    /// <summary>
    /// Parse string value to DateTime instance
    /// </summary>
    /// <param name="key">Property key</param>
    /// <param name="text">Property string value</param>
    protected final DateTime parseSizeChecked(String key, String text) {
        if (EmptyValues.isNullOrEmpty(text)) {
            return new DateTime();
        }
        if (this.getErrorPolicy() == null) {
            return this.parseSizeValue(text);
        }
        try {
            return this.parseSizeValue(text);
        } catch (RuntimeException ex) {
            return Iterables.cast(this.getErrorPolicy()
                    .resolve(this.context.getValue(),
                            new ErrorInfo(ex, key, Iterables.typeOf(DateTime.class), text)), DateTime.class);
        }
    }

    private double parseDouble(String key, String val) {
        if (EmptyValues.isNullOrEmpty(val)) {
            return 0;
        }

        double value = 0.0;
        try {
            // validate string
            double[] p = new double[]{value};
            boolean parsed = ElementUtils.parseDoubleInto(val, p);
            value = p[0];
            if (!parsed) {
                val = EmptyValues.replace(val, StringDecoder2.decode(new byte[]{-39}), StringDecoder2.decode(new byte[]{-37}));
                value = ElementUtils.toDouble(val);
            }
        }
        catch (RuntimeException ex) {
            if (this.getErrorPolicy() == null)
                throw ex;

            double newValue = Iterables.cast(this.getErrorPolicy()
                    .resolve(this.context.getValue(),
                            new ErrorInfo(ex, key, Iterables.typeOf(double.class), val)), double.class);
            value = newValue;
        }

        return value;
    }

    /// <summary>
    /// Parse string value to Bound instance
    /// </summary>
    /// <param name="key">Stream name</param>
    /// <param name="text">Stream value</param>
    protected final Bound parseNumberValue(String key, String text) {
        if (text == null) {
            return Bound.DEFAULT_VALUE;
        }
        Bound result = new Bound();
        try {
            ElementUtils.tischArray(text).copyTo(result);
        }
        catch (RuntimeException ex) {
            if (this.getErrorPolicy() == null) {
                throw ex;
            }
            ValueConverter2.toBound(this.getErrorPolicy()
                    .resolve(this.context.getValue(),
                            new ErrorInfo(ex, key, Iterables.typeOf(Bound.class), text))).copyTo(result);
        }

        return result;
    }

    /// <summary>
    /// Reads single value from Stream2. Must be implemented by successor
    /// </summary>
    /// <param name="stream">Stream source</param>
    /// <param name="value">Target value</param>
    public abstract T readValue(Stream2 stream, T value);

    /// <summary>
    /// Reads Collection{T} from Stream2
    /// </summary>
    /// <param name="stream">Stream source</param>
    /// <param name="name">Stream name</param>
    /// <param name="creator">Factory for generate default value</param>
    public final ItemCollection<T> readItems(Stream2 stream, String name,
                                             ElementUtils.Factory<T> creator) {
        ElementSet nodes = ElementUtils.newNode(stream, name);
        return this.readItemsFrom(nodes, name, creator);
    }

    /// <summary>
    /// Reads Collection{T} from Stream2
    /// </summary>
    /// <param name="stream">Stream source</param>
    /// <param name="name">Stream name</param>
    /// <param name="creator">Factory for generate default value</param>
    /// <param name="output">Target collection</param>
    public final void readItemsInto(Stream2 stream, String name, ElementUtils.Factory<T> creator,
                                    ItemAccess<T> output) {
        ElementSet nodes = ElementUtils.newNode(stream, name);
        this.fillItemsFrom(nodes, name, creator, output);
    }

    /// <summary>
    /// Reads Collection{T} from Stream2
    /// </summary>
    /// <param name="nodes">Stream source</param>
    /// <param name="name">Stream name</param>
    /// <param name="creator">Factory for generate default value</param>
    public final ItemCollection<T> readItemsFrom(NodeSequence<Stream2> nodes, String name,
                                                 ElementUtils.Factory<T> creator) {
        ItemCollection<T> result = new ItemCollection<T>();
        this.fillItemsFrom(nodes, name, creator, result);
        return result;
    }

    /// <summary>
    /// Reads Collection{T} from Stream2
    /// </summary>
    /// <param name="nodes">Stream source</param>
    /// <param name="name">Stream name</param>
    /// <param name="creator">Factory for generate default value</param>
    /// <param name="target">Target collection</param>
    protected final void fillItemsFrom(NodeSequence<Stream2> nodes, String name,
                                       ElementUtils.Factory<T> creator, ItemAccess<T> target) {

        // add current tag to context
        CounterText counter = this.context.addName(name);

        Iterator<Stream2> it = nodes.getIterator();
        try {
            while (it.hasNext()) {
                Stream2 node = it.next();

                // may return null for some right cases
                T item = this.readValue(node, creator.create(this.getDocument()));
                if (item == null) {
                    continue;
                }

                // add read item
                target.addItem(item);
                counter.increment();
            }
        } finally {
            if (Iterables.isInstance(it, CloseableIterator.class)) {
                ((CloseableIterator) it).dispose();
            }
        }

        this.context.clearItems();
    }

    /// <summary>
    /// Reads every matching child node into the given item
    /// </summary>
    /// <param name="node">Source node</param>
    /// <param name="item">Item to fill</param>
    /// <param name="propertyName">Node property name</param>
    public final void writeValues(Stream2 node, T item, String propertyName) {
        ElementSet nodes = ElementUtils.newNode(node, propertyName);
        if (!nodes.hasNodes()) {
            return;
        }

        // add current tag to context
        CounterText counter = this.context.addName(propertyName);
        for (Iterator<Stream2> it = nodes.iterator(); it.hasNext(); ) {
            Stream2 value = it.next();
            this.readValue(value, item);
            counter.increment();
        }

        this.context.clearItems();
    }
}
