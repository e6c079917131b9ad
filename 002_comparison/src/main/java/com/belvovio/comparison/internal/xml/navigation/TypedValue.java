/*
 * Wraps the raw result of an XPath evaluation and exposes it as a number, string, boolean, node,
 * node list or node iterator. The constructor fixes a result type, derived from the raw value's
 * type code when none is requested. ValueReader.create then picks a reader that converts the raw
 * value once, up front. Each reader overrides only the accessors for its own kind, and every other
 * accessor throws XPathException code 52, so callers must ask for the matching kind. Raw type
 * codes are 0 for a double, 1 for a String, 2 for a boolean and 3 for a node iterator whose items
 * are NodeNavigator instances.
 */
package com.belvovio.comparison.internal.xml.navigation;

import com.belvovio.comparison.internal.core.common.markup.engine.nodes.DomException;
import com.belvovio.comparison.internal.core.common.markup.engine.nodes.DomNode;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.BooleanExtensions;
import com.belvovio.comparison.internal.core.common.markup.engine.system.primitives.DoubleExtensions;
import com.belvovio.comparison.internal.core.common.markup.engine.system.primitives.StringExtensions;
import com.belvovio.comparison.internal.core.common.markup.engine.globalization.Culture;
import com.belvovio.comparison.internal.core.common.markup.engine.navigation.XPathNodeIterator;
import com.belvovio.comparison.internal.core.common.markup.engine.collections.ArrayList2;
import com.belvovio.comparison.internal.core.common.markup.engine.runtime.Operators;
import com.belvovio.comparison.internal.core.common.markup.engine.xpathdom.XPathException;

import java.util.HashMap;
import java.util.Map;

public class TypedValue {
    /**
     * The result type after the fallback. It selects the reader and never changes.
     */
    private final int type;
    private final ValueReader accessor;
    // result type used when none is requested, keyed by the expression's return type
    private static final Map<Integer, Integer> typeCodeMap = new HashMap<>();

    public TypedValue(Object value, int type, int typeCode) {
        // A type of 0 means no request: typeCode 3, for example, looks up 4, which builds a
        // NodeSetValue. In that case typeCode must be one of the mapped keys 0 to 3, because a
        // missing key gives null, which cannot be unboxed to int.
        this.type = (type != 0) ? type : typeCodeMap.get(typeCode);
        // Conversion happens here, so a type and typeCode pairing that a reader rejects throws
        // from the constructor rather than later on access.
        this.accessor = ValueReader.create(value, this.type, typeCode);
    }

    public DomNode getReference() {
        // Each call advances the shared iterator, so successive calls return successive nodes, and
        // null once it is exhausted. Only a NodeSetValue reader (types 4 and 5) supports this.
        if (this.accessor.getNodeSet().moveNext()) {
            return ((NodeNavigator) this.accessor.getNodeSet().getCurrent()).getCurrentNode();
        }
        return null;
    }

    public int getType() {
        return this.type;
    }

    public long getSize() {
        // Requires a ListValue reader, that is, type 6 or 7.
        return this.accessor.getList().size();
    }

    public DomNode getItem(long index) {
        // An index past the end gives null rather than an exception: with 2 nodes, index 2 returns
        // null. The long is narrowed to int for both the check and the lookup.
        if (((int) index) >= this.accessor.getList().size()) {
            return null;
        }
        return (DomNode) this.accessor.getList().get_Item((int) index);
    }

    public boolean supportsNull() {
        throw new DomException(9);
    }

    /**
     * This getter and the three after it simply delegate to the reader. getNumber works only for
     * type 1, getText for type 2, getBoolean for type 3, and getNode for types 8 and 9.
     */
    public double getNumber() {
        return this.accessor.asNumber();
    }

    public String getText() {
        return this.accessor.asText();
    }

    public boolean getBoolean() {
        return this.accessor.asBoolean();
    }

    public DomNode getNode() {
        return this.accessor.getNode();
    }

    static {
        // Each raw type code maps to a result type of the same kind: a double to number (1), a
        // String to string (2), a boolean to boolean (3) and a node iterator to node set (4).
        typeCodeMap.put(1, 2);
        typeCodeMap.put(2, 3);
        typeCodeMap.put(3, 4);
        typeCodeMap.put(0, 1);
    }

    /**
     * Base reader. Every accessor throws XPathException code 52 unless a subclass overrides it for
     * its own result type.
     */
    public static abstract class ValueReader {
        public double asNumber() {
            throw new XPathException(52);
        }

        public String asText() {
            throw new XPathException(52);
        }

        public boolean asBoolean() {
            throw new XPathException(52);
        }

        public XPathNodeIterator getNodeSet() {
            throw new XPathException(52);
        }

        public ArrayList2<DomNode> getList() {
            throw new XPathException(52);
        }

        public DomNode getNode() {
            throw new XPathException(52);
        }

        public static ValueReader create(Object value, int type, int typeCode) {
            // Types come in pairs that share a reader: 4 and 5 keep the live iterator, 6 and 7
            // copy all nodes into a list, and 8 and 9 keep the first node. A type outside 1 to 9
            // gives null.
            switch (type) {
                case 1:
                    return new NumberValue(value, typeCode);
                case 2:
                    return new StringValue(value, typeCode);
                case 3:
                    return new BooleanValue(value, typeCode);
                case 4:
                case 5:
                    return new NodeSetValue(value, typeCode);
                case 6:
                case 7:
                    return new ListValue(value, typeCode);
                case 8:
                case 9:
                    return new ReferenceValue(value, typeCode);
                default:
                    return null;
            }
        }

        private static class ReferenceValue extends ValueReader {
            private DomNode node;

            public ReferenceValue(Object value, int typeCode) {
                // Only a node iterator can become a reference. An empty iterator, or a value that
                // is not an iterator, leaves node null.
                switch (typeCode) {
                    case 3:
                        XPathNodeIterator nodeSet = Operators.castAs(value, XPathNodeIterator.class);
                        if (nodeSet != null) {
                            if (!nodeSet.moveNext()) {
                                return;
                            }
                            // Only the first node is taken, and the rest of the iterator is left
                            // unread.
                            this.node = ((NodeNavigator) nodeSet.getCurrent()).getCurrentNode();
                            return;
                        }
                        return;
                    default:
                        throw new XPathException(52);
                }
            }

            @Override
            public DomNode getNode() {
                return this.node;
            }
        }

        private static class ListValue extends ValueReader {
            private final ArrayList2<DomNode> items;

            public ListValue(Object value, int typeCode) {
                switch (typeCode) {
                    case 3:
                        // The list is created before the cast, so a value that is not an iterator
                        // still yields an empty list, and getSize returns 0.
                        this.items = new ArrayList2<>();
                        XPathNodeIterator nodeSet = Operators.castAs(value, XPathNodeIterator.class);
                        if (nodeSet != null) {
                            // Drains the iterator, unwrapping each NodeNavigator to its DomNode in
                            // iteration order.
                            while (nodeSet.moveNext()) {
                                this.items.addItem(((NodeNavigator) nodeSet.getCurrent()).getCurrentNode());
                            }
                            return;
                        }
                        return;
                    default:
                        throw new XPathException(52);
                }
            }

            @Override
            public ArrayList2<DomNode> getList() {
                return this.items;
            }
        }

        private static class NodeSetValue extends ValueReader {
            private final XPathNodeIterator nodeSet;

            public NodeSetValue(Object value, int typeCode) {
                switch (typeCode) {
                    case 3:
                        // The iterator is stored as is, so whoever reads it through getNodeSet
                        // advances this same position. A value that is not an iterator stores
                        // null.
                        this.nodeSet = Operators.castAs(value, XPathNodeIterator.class);
                        return;
                    default:
                        throw new XPathException(52);
                }
            }

            @Override
            public XPathNodeIterator getNodeSet() {
                return this.nodeSet;
            }
        }

        private static class BooleanValue extends ValueReader {
            private boolean value;

            public BooleanValue(Object value, int typeCode) {
                switch (typeCode) {
                    case 0:
                        // A double is true unless it is zero or NaN: 2.5 gives true, while 0.0,
                        // -0.0 and NaN give false.
                        double res = Operators.unbox(value, double.class).doubleValue();
                        if (res != 0.0d && !DoubleExtensions.isNaN(res)) {
                            this.value = true;
                            return;
                        }
                        return;
                    case 1:
                        // Any non-empty string is true regardless of its content, and the empty
                        // string leaves false.
                        if (((String) value).length() != 0) {
                            this.value = true;
                            return;
                        }
                        return;
                    case 2:
                        this.value = Operators.unbox(value, boolean.class).booleanValue();
                        return;
                    case 3:
                        // Only the first node's text is used, and an empty iterator or a value
                        // that is not an iterator leaves false.
                        XPathNodeIterator nodeSet = Operators.castAs(value, XPathNodeIterator.class);
                        if (nodeSet != null) {
                            if (!nodeSet.moveNext()) {
                                return;
                            }
                            String str = ((NodeNavigator) nodeSet.getCurrent()).getCurrentNode().getTextContent();
                            // The one-element array acts as tryParse's out parameter, seeded with
                            // the current value, which is false.
                            boolean[] zArr = new boolean[]{this.value};
                            if (!BooleanExtensions.tryParse(str, zArr)) {
                                // Non-null text that tryParse rejects counts as true.
                                this.value = str != null;
                                return;
                            } else {
                                this.value = zArr[0];
                                return;
                            }
                        }
                        return;
                    default:
                        throw new XPathException(52);
                }
            }

            @Override
            public boolean asBoolean() {
                return this.value;
            }
        }

        private static class StringValue extends ValueReader {
            private String value;

            public StringValue(Object value, int typeCode) {
                switch (typeCode) {
                    case 0:
                        // Formats the double with the invariant culture rather than the current
                        // one.
                        this.value = DoubleExtensions.toString(Operators.unbox(value, double.class).doubleValue(), Culture.getInvariantCulture());
                        return;
                    case 1:
                        this.value = (String) value;
                        return;
                    case 2:
                        // The boolean's text is lower-cased before it is stored.
                        this.value = StringExtensions.toLower(BooleanExtensions.toString(Operators.unbox(value, boolean.class).booleanValue()));
                        return;
                    case 3:
                        XPathNodeIterator nodeSet = Operators.castAs(value, XPathNodeIterator.class);
                        if (nodeSet != null) {
                            if (!nodeSet.moveNext()) {
                                // An empty iterator gives the empty string, while a value that is
                                // not an iterator leaves null.
                                this.value = "";
                                return;
                            }
                            this.value = ((NodeNavigator) nodeSet.getCurrent()).getCurrentNode().getTextContent();
                            return;
                        }
                        return;
                    default:
                        throw new XPathException(52);
                }
            }

            @Override
            public String asText() {
                return this.value;
            }
        }

        private static class NumberValue extends ValueReader {
            private double value;

            public NumberValue(Object value, int typeCode) {
                switch (typeCode) {
                    case 0:
                        // Raw doubles, including NaN, are kept unchanged.
                        this.value = Operators.unbox(value, double.class).doubleValue();
                        return;
                    case 1:
                        // The one-element array acts as tryParse's out parameter. Text that fails
                        // to parse becomes NaN.
                        double[] dArr = new double[]{this.value};
                        if (!DoubleExtensions.tryParse((String) value, dArr)) {
                            this.value = Double.NaN;
                            return;
                        } else {
                            this.value = dArr[0];
                            return;
                        }
                    case 2:
                        // true becomes 1.0, and false keeps the field's default of 0.0.
                        if (Operators.unbox(value, boolean.class).booleanValue()) {
                            this.value = 1.0d;
                            return;
                        }
                        return;
                    case 3:
                        XPathNodeIterator nodeSet = Operators.castAs(value, XPathNodeIterator.class);
                        if (nodeSet != null) {
                            // An empty iterator gives NaN. Otherwise the first node's text is
                            // parsed as for a string value, with NaN when parsing fails; a value
                            // that is not an iterator leaves 0.0.
                            if (!nodeSet.moveNext()) {
                                this.value = Double.NaN;
                                return;
                            }
                            String str = ((NodeNavigator) nodeSet.getCurrent()).getCurrentNode().getTextContent();
                            double[] dArr2 = new double[]{this.value};
                            if (!DoubleExtensions.tryParse(str, dArr2)) {
                                this.value = Double.NaN;
                                return;
                            } else {
                                this.value = dArr2[0];
                                return;
                            }
                        }
                        return;
                    default:
                        throw new XPathException(52);
                }
            }

            @Override
            public double asNumber() {
                return this.value;
            }
        }
    }
}
