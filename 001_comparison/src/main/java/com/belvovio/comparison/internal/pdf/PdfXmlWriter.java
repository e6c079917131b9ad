/*
 * Builds an in-memory XML document with a declaration and a "document" root that carries the PDF
 * version. Under an "objects" element it lists each indirect object found in the cross-reference
 * table, skipping object streams. It then adds a "trailer" element holding a reference to the root
 * object of the first trailer. The output stream is written only once, by the final save.
 * writeValue dispatches each PDF value to a per-type writer and recurses through dictionaries and
 * arrays. The constructor stores the source and target, and writeDocument performs the whole
 * conversion.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.l1j.XRefEntry;
import com.belvovio.comparison.internal.c.a.pd.internal.xref.XRefTable;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.BooleanObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.NameObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.NullObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.NumberObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.StringObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.TrailerEntry;
import com.belvovio.comparison.internal.globalization.NumberFormatInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlAttribute2;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlElement2;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlNode;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Base64Converter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.formatting.DoubleFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.UnknownValueException;

import java.util.Iterator;

/**
 * Writes the objects and the trailer of a PDF document as an XML tree.
 */
class PdfXmlWriter {
   /**
    * The document is the source read by writeDocument, and the stream is where the finished XML is
    * saved.
    */
   private PdfDocumentBase pdfDocument;
   private Stream output;

   public PdfXmlWriter(PdfDocumentBase document, Stream output) {
      super();
      this.pdfDocument = document;
      this.output = output;
   }

   /**
    * Returns true only when the dictionary exists, has a "Type" entry, that entry is a name, and
    * its value is "ObjStm". Each check guards the next, so a missing piece yields false instead of
    * a null dereference.
    */
   private boolean isObjectStream(PdfIndirectObject object) {
      if (object.getDictionary() != null
            && object.getDictionary().containsKey("Type")
            && object.getDictionary().get("Type").asName() != null
            && "ObjStm".equals(object.getDictionary().get("Type").asName().getValue())) {
         return true;
      } else {
         return false;
      }
   }

   public final void writeDocument() {
      XmlDocument xmlDocument = new XmlDocument();
      xmlDocument.appendChild(xmlDocument.createDeclaration("1.0", "utf-8", null));
      XmlNode root = xmlDocument.createElement("document");
      xmlDocument.appendChild(root);
      XmlAttribute2 version = xmlDocument.createAttribute("version");
      version.setValue(this.pdfDocument.getVersion());
      root.getAttributes().add(version);
      XmlElement2 objects = xmlDocument.createElement("objects");
      root.appendChild(objects);
      XRefTable xrefTable = (XRefTable)TypeHelper.cast(this.pdfDocument.pdfDocument.getObjects().getXRefTable(), XRefTable.class);

      // Probes object numbers from 0 up to and including getCount, always at generation 0. Numbers
      // with no entry, or whose object resolves to null, are skipped.
      for(int number = 0; number <= xrefTable.getCount(); ++number) {
         XRefEntry entry = xrefTable.getEntry(number, 0);
         if (entry != null) {
            PdfIndirectObject object = xrefTable.getObject(entry);
            if (object != null && !this.isObjectStream(object)) {
               this.writeObject(objects, object);
            }
         }
      }

      XmlElement2 trailer = xmlDocument.createElement("trailer");
      root.appendChild(trailer);
      // Only the trailer at position 0 is used. Its root object is written as a "ref" element
      // carrying id and gen, not as the object's contents.
      this.writeReference(trailer, ((TrailerEntry)this.pdfDocument.pdfDocument.getTrailerHolder().getTrailerData().getTrailers().get_Item(0)).getRootObject().asReference());
      // All objects and the trailer are built in memory first; this save is the only step that
      // uses the output stream.
      xmlDocument.save(this.output);
   }

   /**
    * Example: object 12 with generation 0 becomes an "object" element with id="12" and gen="0".
    * Its value is written inside that element. The numbers are turned into text with the
    * invariant-string conversion.
    */
   public final void writeObject(XmlNode node, PdfIndirectObject object) {
      XmlElement2 element = node.getOwnerDocument().createElement("object");
      XmlAttribute2 id = node.getOwnerDocument().createAttribute("id");
      id.setValue(Base64Converter.toInvariantString(object.getNumber()));
      XmlAttribute2 generation = node.getOwnerDocument().createAttribute("gen");
      generation.setValue(Base64Converter.toInvariantString(object.getGeneration()));
      element.getAttributes().add(id);
      element.getAttributes().add(generation);
      node.appendChild(element);
      this.writeValue(element, object.getValue());
   }

   /**
    * The checks run in a fixed order, so a value that answers more than one as* call takes the
    * first matching branch. Indirect objects and plain references both become "ref" elements with
    * only id and gen, so their targets are not expanded inline. A value matching none of the types
    * throws UnknownValueException.
    */
   private void writeValue(XmlNode node, PdfObject value) {
      if (value.asIndirectObject() != null) {
         this.writeReference(node, value.asIndirectObject());
      } else if (value.asNumber() != null) {
         this.writeNumber(node, value.asNumber());
      } else if (value.asBoolean() != null) {
         this.writeBoolean(node, value.asBoolean());
      } else if (value.asName() != null) {
         this.writeName(node, value.asName());
      } else if (value.asString() != null) {
         this.writeString(node, value.asString());
      } else if (value.asNull() != null) {
         this.writeNull(node, value.asNull());
      } else if (value.asDictionary() != null) {
         this.writeDictionaryEntries(node, value.asDictionary());
      } else if (value.asReference() != null) {
         this.writeReference(node, value.asReference());
      } else {
         if (value.asArray() == null) {
            throw new UnknownValueException("Unknown");
         }

         this.writeArray(node, value.asArray());
      }
   }

   /**
    * The "ref" element is attached to the tree before its attributes are added. Only the number
    * and generation are recorded.
    */
   private void writeReference(XmlNode node, PdfIndirectObject object) {
      XmlElement2 element = node.getOwnerDocument().createElement("ref");
      node.appendChild(element);
      XmlAttribute2 id = node.getOwnerDocument().createAttribute("id");
      id.setValue(Base64Converter.toInvariantString(object.getNumber()));
      XmlAttribute2 generation = node.getOwnerDocument().createAttribute("gen");
      generation.setValue(Base64Converter.toInvariantString(object.getGeneration()));
      element.getAttributes().add(id);
      element.getAttributes().add(generation);
   }

   /**
    * Each key becomes an "entry" element with a "key" attribute, and the value is nested inside it
    * recursively. No wrapping element is added, so a dictionary value's entries sit directly under
    * the parent node.
    */
   private void writeDictionaryEntries(XmlNode node, ArtifactFactory dictionary) {
      Iterator keys = dictionary.getKeys().iterator();

      try {
         while(keys.hasNext()) {
            String key = (String)keys.next();
            XmlElement2 entry = node.getOwnerDocument().createElement("entry");
            node.appendChild(entry);
            XmlAttribute2 keyAttribute = node.getOwnerDocument().createAttribute("key");
            keyAttribute.setValue(key);
            entry.getAttributes().add(keyAttribute);
            this.writeValue(entry, dictionary.get(key));
         }
      } finally {
         // The finally block disposes the key iterator when it is Disposable, even if writing one
         // of the values throws.
         if(TypeHelper.isInstance(keys, Disposable.class)) {
            ((Disposable)keys).dispose();
         }

      }

   }

   private void writeDictionary(XmlNode node, ArtifactFactory dictionary) {
      XmlElement2 element = node.getOwnerDocument().createElement("dict");
      node.appendChild(element);
      this.writeDictionaryEntries(element, dictionary);
   }

   /**
    * Example: an array [5 /X] becomes an "arr" element holding an entry with index="0" that
    * contains a "num" element. It also holds an entry with index="1" that contains a "name"
    * element with the text X. Indexes are 0-based.
    */
   private void writeArray(XmlNode node, ArrayObject array) {
      XmlElement2 element = node.getOwnerDocument().createElement("arr");
      node.appendChild(element);

      for(int index = 0; index < array.size(); ++index) {
         PdfObject item = array.get(index);
         XmlElement2 entry = node.getOwnerDocument().createElement("entry");
         element.appendChild(entry);
         XmlAttribute2 indexAttribute = node.getOwnerDocument().createAttribute("index");
         indexAttribute.setValue(Base64Converter.toInvariantString(index));
         entry.getAttributes().add(indexAttribute);
         this.writeValue(entry, item);
      }

   }

   private void writeStream(XmlNode node, PdfDictionary streamObject) {
      XmlElement2 element = node.getOwnerDocument().createElement("stream");
      node.appendChild(element);
      this.writeDictionaryEntries(element, streamObject.getEntries());
      byte[] data = new byte[(int)streamObject.getData().getStream().getLength()];
      streamObject.getData().getStream().read(data, 0, data.length);
      element.appendChild(node.getOwnerDocument().createTextNode(NumberFormatter.encodeBytes(data)));
   }

   private void writeString(XmlNode node, StringObject value) {
      XmlElement2 element = node.getOwnerDocument().createElement("string");
      element.appendChild(node.getOwnerDocument().createTextNode(value.getValue()));
      node.appendChild(element);
   }

   private void writeName(XmlNode node, NameObject value) {
      XmlElement2 element = node.getOwnerDocument().createElement("name");
      element.appendChild(node.getOwnerDocument().createTextNode(value.getValue()));
      node.appendChild(element);
   }

   private void writeNumber(XmlNode node, NumberObject value) {
      XmlElement2 element = node.getOwnerDocument().createElement("num");
      // Formatting with the invariant number info keeps the decimal separator independent of the
      // default locale.
      element.appendChild(node.getOwnerDocument().createTextNode(DoubleFormatter.format(value.getValue(), NumberFormatInfo.getInvariantInfo())));
      node.appendChild(element);
   }

   /**
    * The NullObject carries nothing to record, so an empty "null" element is written.
    */
   private void writeNull(XmlNode node, NullObject value) {
      XmlElement2 element = node.getOwnerDocument().createElement("null");
      node.appendChild(element);
   }

   private void writeBoolean(XmlNode node, BooleanObject value) {
      XmlElement2 element = node.getOwnerDocument().createElement("bool");
      node.appendChild(element);
      // The boolean is written as the literal text "true" or "false".
      element.appendChild(node.getOwnerDocument().createTextNode(value.getValue() ? "true" : "false"));
   }
}
