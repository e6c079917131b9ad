/*
 * Static helpers turn text read from source-document nodes into typed values (integers, doubles,
 * geometry values, booleans, modes and coordinates), and each helper has its own result for null
 * or failed input. The node-list helpers walk child nodes and write a per-item name, built from
 * prefix, suffix and a running index, into names[0]. They then pass each node to a FunctionBinding
 * that fills a target object. readPrefix scans a byte stream's tokens to classify its header and
 * stores the result on the project model. The only shared state is the static logger and the mode
 * lookup table.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.platform.collections.IndexTable;
import com.belvovio.comparison.internal.fields.platform.collections.ObjectList;
import com.belvovio.comparison.internal.fields.platform.errors.ParseException2;
import com.belvovio.comparison.internal.globalization.NumberFormatInfo;
import com.belvovio.comparison.internal.fields.platform.io.ByteSource;
import com.belvovio.comparison.internal.fields.platform.lang.AttributeIndex;
import com.belvovio.comparison.internal.fields.platform.lang.BitUtils;
import com.belvovio.comparison.internal.fields.platform.system.CellAnchor;
import com.belvovio.comparison.internal.fields.platform.system.Coordinate;
import com.belvovio.comparison.internal.fields.platform.system.DoubleParser;
import com.belvovio.comparison.internal.fields.platform.system.Geometry;
import com.belvovio.comparison.internal.fields.platform.system.IntParser;
import com.belvovio.comparison.internal.fields.platform.system.LongMath;
import com.belvovio.comparison.internal.fields.platform.system.StringUtils;
import com.belvovio.comparison.internal.fields.platform.system.ValueFactory;
import com.belvovio.comparison.internal.fields.platform.xml.dom.nodes.Node;
import com.belvovio.comparison.internal.fields.platform.xml.dom.nodes.NodeList;
import com.belvovio.comparison.internal.fields.platform.xml.dom.nodes.SourceDocument;
import com.belvovio.comparison.internal.fields.platform.xml.dom.nodes.TokenReader;
import com.belvovio.comparison.internal.fields.platform.xml.dom.nodes.ValueParser;

import java.util.logging.Level;
import java.util.logging.Logger;

class ArgumentReader {
 public static String TEXT = StringDecoder.decode(new byte[] {});
 private static final Logger logger = Logger.getLogger(ArgumentReader.class.getName());
 private static final char[] EMPTY_CHARS = new char[] {};
 /**
  * readPrefix turns index 0 of this lookup into mode 3 and index 1 into mode 4; any other value
  * falls to mode 0.
  */
 private static final AttributeIndex modeLookup = new AttributeIndex(
		 StringDecoder.decode(new byte[] {}), 
		 StringDecoder.decode(new byte[] {}));

 /**
  * The private constructor means the class is only used through its static members.
  */
 private ArgumentReader() {
 }

 /**
  * Returns null when findChild finds no child, so callers cannot tell a missing child from one
  * whose value is null.
  */
 public static String getChildValue(SourceDocument node, String name) {
  SourceDocument child = node.findChild(name);
  if (child != null) {
   return child.getValue();
  }
  return null;
 }

 public static void applyToEach(NodeList nodes, FunctionBinding binding, Object target, String prefix, String suffix, String[] names) {
  for (int i = 0; i < nodes.size(); i++) {
   // names is an out-parameter of at least one slot; slot 0 is overwritten on every pass, so after
   // the loop it holds the last node's name.
   names[0] = StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { prefix, suffix, BitUtils.wrap(Integer.valueOf(i)) });

   binding.apply((SourceDocument) nodes.get(i), target, names);
  }
 }

 /**
  * Unlike getChildValue, this looks through all matching children and returns the first, or null
  * when the list is empty.
  */
 public static SourceDocument getFirstChild(SourceDocument node, String name) {
  NodeList children = node.findChildren(name);
  if (children.size() > 0) {
   return (SourceDocument) children.get(0);
  }
  return null;
 }

 /**
  * An empty string gives Integer.MIN_VALUE and a ParseException2 gives 0, so callers can tell
  * missing text from malformed text; on success the parsed number's raw bits go through
  * LongMath.digitAt and BitUtils.toInt.
  */
 public static int parseInteger(String s) {
  if (!StringUtils.isEmpty(s)) {
   try {
    return BitUtils.toInt(LongMath.digitAt(ValueParser.parseNumber(s).getRawBits(), 0), 15);
   } catch (ParseException2 ex) {
    return 0;
   }
  }
  return Integer.MIN_VALUE;
 }

 /**
  * Only null gets the fallback; an empty string still reaches parseInteger and yields
  * Integer.MIN_VALUE.
  */
 public static int parseIntegerOrDefault(String s, int fallback) {
  if (s != null) {
   return parseInteger(s);
  }
  return fallback;
 }

 /**
  * Null counts as a success that stores Geometry.ZERO in results[0]; any other text is parsed with
  * style 39 and the invariant format.
  */
 public static boolean tryParseNumber(String s, Geometry[] results) {
  if (s == null) {
   results[0] = Geometry.ZERO;
   return true;
  }
  return Geometry.tryParse(s, 39, NumberFormatInfo.getInvariantInfo(), results);
 }

 private static String normalizeNumber(String s) {
  return StringUtils.trimChars(s, EMPTY_CHARS);
 }

 /**
  * The result goes into ds[0]; null reports success with NaN, and two special tokens are matched
  * before the general parser and map to the infinities.
  */
 public static boolean tryParseDouble(String s, double[] ds) {
  if (s == null) {
   ds[0] = Double.NaN;
   return true;
  }
  String trimmed = normalizeNumber(s);

  if (StringDecoder.decode(new byte[] {}).equals(trimmed)) {
   ds[0] = Double.NEGATIVE_INFINITY;
   return true;
  }

  if (StringDecoder.decode(new byte[] {}).equals(trimmed)) {
   ds[0] = Double.POSITIVE_INFINITY;
   return true;
  }

  if (!DoubleParser.tryParse(trimmed, 164, NumberFormatInfo.getInvariantInfo(), ds)) {
   return false;
  }

  // This restores the sign that a zero result loses, so "-0" gives -0.0 rather than 0.0.
  if (ds[0] == 0.0D && trimmed.charAt(0) == '-') {
   ds[0] = -0.0D;
  }
  return true;
 }

 public static Geometry parseValue(String s) {
  if (s != null) {
   return ValueParser.parseNumber(s);
  }
  return Geometry.ZERO;
 }

 /**
  * When parsing yields no value, Geometry.orDefault substitutes a Geometry built from a fixed
  * string; null input still gives ZERO.
  */
 public static Geometry parseValueWithDefault(String s) {
  if (s != null) {
   return Geometry.orDefault(ValueParser.parseNumber(s),
     new Geometry(StringDecoder.decode(new byte[] {})));
  }

  return Geometry.ZERO;
 }

 /**
  * After a boolean parse error this falls back to integer parsing, so "1" or "-5" gives true and
  * "0" gives false; null or text that neither parser accepts gives false.
  */
 public static boolean parseBool(String s) {
  if (s != null) {
   try {
    return ValueParser.parseBoolean(s);
   } catch (ParseException2 ex) {

    logger.log(Level.FINEST, StringDecoder.decode(new byte[] {}), ex);

    int[] parsed = { 0 };
    boolean ok = IntParser.tryParse(s, parsed);
    int value = parsed[0];
    if (ok) {
     return value != 0;
    }
   }
  }
  return false;
 }

 /**
  * Unlike parseBool, this lets parse exceptions propagate; the second flag records whether any
  * text was present.
  */
 public static BoolResult parseBoolResult(String s) {
  if (s != null) {
   return new BoolResult(ValueParser.parseBoolean(s), true);
  }
  return new BoolResult(false, false);
 }

 public static BoolResult parseBoolResultOrDefault(String s, boolean fallback) {
  if (s != null) {
   return new BoolResult(ValueParser.parseBoolean(s), true);
  }
  return new BoolResult(fallback, false);
 }

 public static CellAnchor parseMode(String s) {
  if (s != null) {
   return IsoDuration.parseComponents(s);
  }
  return CellAnchor.NONE;
 }

 /**
  * names is a fresh empty array handed to parseCoordinate; null input gives Coordinate.EMPTY.
  */
 public static Coordinate parseWithEvaluationLimit(String s) {
  String[] names = new String[] {};
  if (s != null) {
   Coordinate coordinate = ValueParser.parseCoordinate(s, names).toCoordinate();

   // evaluation mode pins the year to 2000
   if (LicenseState.getMode() == LicenseMode.Evaluation) {
    coordinate = new Coordinate(2000, coordinate.getMonth(), coordinate.getDay(), coordinate.getHour(), coordinate.getMinute(), coordinate.getSecond(), coordinate.getMillis());
   }

   return coordinate;
  }
  return Coordinate.EMPTY;
 }

 public static <K, V> Object getOrDefaultByClass(IndexTable<K, V> table, K key, Class type) {
  return getOrDefault(table, key, BitUtils.defaultFor(type));
 }

 /**
  * A null key skips the lookup entirely; both the stored value and the fallback are passed through
  * BitUtils.wrap.
  */
 public static <K, V> Object getOrDefault(IndexTable<K, V> table, K key, V fallback) {
  if ((key != null) && (table.containsKey(key))) {
   return BitUtils.wrap(table.get(key));
  }
  return BitUtils.wrap(fallback);
 }

 /**
  * ValueParser is tried first; on its failure DoubleParser.parse is used, and any exception it
  * throws propagates; null gives NaN.
  */
 public static double parseDouble(String s) {
  if (s != null) {
   try {
    return ValueParser.parseDouble(s);
   } catch (ParseException2 ex) {

    logger.log(Level.FINEST, StringDecoder.decode(new byte[] {}), ex);

    return DoubleParser.parse(s);
   }
  }
  return Double.NaN;
 }

 /**
  * Only SourceDocument nodes are bound, and i advances only for them, so for text, element,
  * element the names use indices 0 and 1.
  */
 public static <T> ObjectList<T> collectNodes(NodeList nodes, FunctionBinding binding, ValueFactory factory, String prefix, String suffix, String[] names) {
  ObjectList list = new ObjectList();

  int i = 0;
  for (Node node : (Iterable<Node>) nodes) {
   if (BitUtils.isInstance(node, SourceDocument.class)) {
    names[0] = StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { prefix, suffix, BitUtils.wrap(Integer.valueOf(i)) });

    Object value = factory.create(52, null, ValueFactory.DEFAULT, null).build(null);

    binding.apply((SourceDocument) node, value, names);
    list.add(value);
    i++;
   }
  }

  return list;
 }

 /**
  * Builds one RevisionNode per SourceDocument node and binds it; the optional visitor sees each
  * node only after binding.
  */
 public static ObjectList<RevisionNode> collectEntries(NodeList nodes, FunctionBinding binding, String prefix, String suffix, LinkVisitor visitor, String[] names) {
  ObjectList list = new ObjectList();

  int i = 0;
  for (Node node : (Iterable<Node>) nodes) {
   if ((node instanceof SourceDocument)) {
    names[0] = StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { prefix, suffix, Integer.valueOf(i) });

    RevisionNode revision = new RevisionNode();
    SourceDocument doc = (SourceDocument) node;

    binding.apply(doc, revision, names);
    list.add(revision);
    i++;

    if (visitor != null) {
     visitor.visit(doc, revision);
    }
   }
  }

  // This second pass runs after every node is bound and visited, so each baseline present by then
  // points back to its own revision.
  for (RevisionNode revision : (ObjectList<RevisionNode>) list) {
   for (TaskBaseline baseline : revision.getDocumentInfo()) {
    baseline.setTask(revision);
   }
  }
  return list;
 }

 /**
  * Rewinds the source to offset 0 and scans only tokens of kind 1: one marker sets kind 2 and then
  * reads the value of a second marker to choose the mode, and another marker sets kind 1.
  */
 public static void readPrefix(ByteSource source, ProjectModel project) {
  source.seek(0L, 0);

  TokenReader reader = new TokenReader(source);
  int kind = 0;
  int mode = 0;

  scan:
  while (reader.hasNext()) {
   if (reader.getKind() != 1) {
    continue;
   }
   if (StringUtils.equalsText(reader.getToken(), StringDecoder.decode(new byte[] {}))) {

    kind = 2;

    do {
     if (!reader.hasNext()) {
      // If the stream ends before the second marker is found, kind stays 2 and mode stays 0.
      break scan;
     }
    } while ((reader.getKind() != 1) || (!StringUtils.equalsText(reader.getToken(), StringDecoder.decode(new byte[] {}))));

    // If the reader is at the end, no value is read and mode stays 0.
    if (!reader.isEnd()) {
     String value = reader.readValue();
     switch (modeLookup.indexOf(value)) {
      case 0:
       mode = 3;
       break;
      case 1:
       mode = 4;
       break;
      default:
       mode = 0;
       break;
     }
    }

    break;
   }

   if (StringUtils.equalsText(reader.getToken(), StringDecoder.decode(new byte[] {}))) {
    kind = 1;
    break;
   }
  }

  project.setCurrentSpan(new EvalResult(kind, mode));
 }
}
