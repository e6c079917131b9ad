/*
 * Reads a CommitmentTypeId child into its own element object and takes the text of an
 * AllSignedDataObjects child. write puts both back in that order with prefix "xd". The no-argument
 * constructor supplies an empty CommitmentTypeIdElement, and the text can be set directly.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.impl.shared.system.lang.xml.XmlReader;

public class SignatureCommitment extends ElementBase {
   private CommitmentTypeIdElement commitmentTypeId;
   private String text;
   private static final NameIndex commitmentElementNames = new NameIndex("CommitmentTypeId", "AllSignedDataObjects");

   public SignatureCommitment(final XmlReader reader) {
      this.parseChildren(reader, new ElementBase.ElementHandler() {
         @Override
         public boolean handleElement(XmlReader childReader) {
            // Lookup is by local name; index 0 is CommitmentTypeId and index 1 is
            // AllSignedDataObjects, and any other child returns false.
            switch(SignatureCommitment.commitmentElementNames.indexOf(reader.getLocalName())) {
            case 0:
               SignatureCommitment.this.commitmentTypeId = new CommitmentTypeIdElement(reader);
               break;
            case 1:
               // The first readString result seeds the text; for an empty element it is the only
               // text read.
               SignatureCommitment.this.text = reader.readString();
               if(reader.isEmptyElement()) {
                  break;
               }

               // Otherwise the reader advances, and each further readString result is appended
               // until the reader sits on a node of type 15.
               while(reader.getNodeType() != 15) {
                  reader.read();
                  SignatureCommitment.this.text = StringUtil.append(SignatureCommitment.this.text, reader.readString());
               }
               break;
            default:
               return false;
            }

            return true;
         }
      });
   }

   public SignatureCommitment() {
      this.commitmentTypeId = new CommitmentTypeIdElement();
   }

   @Override
   public void write(String prefix, XmlWriter writer, String elementName) {
      writer.writeStartElement(prefix, elementName, null);
      this.commitmentTypeId.write("xd", writer, "CommitmentTypeId");
      // The child element names are fixed here, so the prefix and name passed in affect only the
      // outer element.
      this.writeText("xd", writer, "AllSignedDataObjects", this.text, false);
      writer.writeEndElement();
   }

   public final CommitmentTypeIdElement getCommitmentTypeId() {
      return this.commitmentTypeId;
   }

   public final void setText(String text) {
      this.text = text;
   }
}
