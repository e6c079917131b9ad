/*
 * Reads group, canvas and shape-tree elements from the document XML into GroupShapeNode trees.
 * Each static entry point checks the reader's current element name and returns null if it doesn't
 * match. Otherwise it opens a new node on the reader, attaches an anchor, walks the element's
 * children with a fresh parser and closes the node. parseChildren picks a branch for each child by
 * its position in CHILD_NAMES: it reads properties into the anchor, appends parsed shapes,
 * recurses into nested groups and skips anything unrecognised.
 */
package com.belvovio.comparison.internal.fields2;

final class GroupShapeParser extends AxisElementBase {
   private DocumentPartReaderBase reader;
   /**
    * Positions in this list are the case labels in parseChildren and in its nested bg and whole
    * loops, so reordering or inserting names changes the branch each element takes; for example,
    * index 16 is ln and 17 to 22 are the fill elements.
    */
   private static final com.belvovio.comparison.internal.datetime.AttributeIndex CHILD_NAMES = new com.belvovio.comparison.internal.datetime.AttributeIndex("grpSpPr", "sp", "cxnSp", "wsp", "grpSp", "wgp", "pic", "txSp", "nvGrpSpPr", "cNvPr", "cNvGrpSpPr", "bg", "whole", "extLst", "graphicFrame", "contentPart", "ln", "blipFill", "gradFill", "grpFill", "noFill", "pattFill", "solidFill");

   private GroupShapeParser(DocumentPartReaderBase reader) {
      this.reader = reader;
   }

   static GroupShapeNode parseLockedCanvas(DocumentPartReaderBase reader) throws Exception {
      String localName = reader.getXmlReader().getLocalName();
      if (!"lockedCanvas".equals(localName) && !"wpc".equals(localName)) {
         return null;
      } else {
         // Handles lockedCanvas and wpc; the anchor is a CanvasShape built from toShapeType of the
         // element name.
         GroupShapeNode node = new GroupShapeNode(reader.getDocument(), (byte)0);
         // Calling beginNode before the child walk and endNode after it brackets everything the
         // reader appends while the children are read.
         reader.beginNode((CompositeNode)node);
         node.setAnchor(new CanvasShape(toShapeType(localName)));
         (new GroupShapeParser(reader)).parseChildren(node);
         reader.endNode(17);
         return node;
      }
   }

   static GroupShapeNode parseGroup(DocumentPartReaderBase reader) throws Exception {
      String localName = reader.getXmlReader().getLocalName();
      if (!"grpSp".equals(localName) && !"wgp".equals(localName) && !"spTree".equals(localName)) {
         return null;
      } else {
         GroupShapeNode node = new GroupShapeNode(reader.getDocument(), (byte)0);
         reader.beginNode((CompositeNode)node);
         node.setAnchor(new GroupShape(toShapeType(localName)));
         (new GroupShapeParser(reader)).parseChildren(node);
         reader.endNode(17);
         // This is checked only after the children are read; a kind of 9 sets the parse context's
         // group-shape flag.
         if (node.getAnchor().getShapeKind() == 9) {
            reader.getParseContext().setHasGroupShapes(true);
         }

         return node;
      }
   }

   private void parseChildren(GroupShapeNode node) throws Exception {
      // The container's name is captured before the loop because getLocalName reports the current
      // child once the reader moves; moveToNextChild takes the parent's name and returns false
      // when no children are left, which ends the walk.
      String localName = this.reader.getXmlReader().getLocalName();

      while(true) {
         if (!this.reader.getXmlReader().moveToNextChild(localName)) {
            return;
         }

         com.belvovio.comparison.internal.datetime.AttributeIndex names = CHILD_NAMES;
         NonVisualProperties properties;
         switch(names.indexOf(this.reader.getXmlReader().getLocalName())) {
         case 0:
            ShapeTreeReader.readGroupProperties(this.reader, (ContainerNode)node.getAnchor());
            continue;
         case 1:
         case 2:
         case 3:
            // sp, cxnSp and wsp share one shape reader, and the parsed shape is appended through
            // the reader.
            ElementContext2 shape = ShapeParser.parseShape(this.reader);
            this.reader.appendChild(shape);
            continue;
         case 4:
         case 5:
            // Nested grpSp or wgp elements recurse into parseGroup, which opens and closes its own
            // node on the reader.
            parseGroup(this.reader);
            continue;
         case 6:
            FunctionCopy.readPicture(this.reader);
            continue;
         case 7:
            if (node.getAnchor() instanceof GroupShape) {
               ((GroupShape)node.getAnchor()).setGroupInfo(TextBodyReader.readTextBody(this.reader));
            }
            continue;
         case 8:
            // The three non-visual cases create the XObjectRef lazily, so whichever of nvGrpSpPr,
            // cNvPr or cNvGrpSpPr comes first allocates it and the later ones fill the same
            // object.
            if (node.getAnchor().getNonVisualProperties() == null) {
               node.getAnchor().setNonVisualProperties(new XObjectRef());
            }

            ShapeTreeReader.readConnectorProperties(node.getAnchor().getNonVisualProperties(), this.reader);
            continue;
         case 9:
            if (node.getAnchor().getNonVisualProperties() == null) {
               node.getAnchor().setNonVisualProperties(new XObjectRef());
            }

            node.getAnchor().getNonVisualProperties().setDrawingProperties(ShapeTreeReader.readNonVisualDrawingProperties(this.reader));
            continue;
         case 10:
            if (node.getAnchor().getNonVisualProperties() == null) {
               node.getAnchor().setNonVisualProperties(new XObjectRef());
            }

            properties = node.getAnchor().getNonVisualProperties();
            properties.setConnectorProperties(ShapeTreeReader.createConnectorProperties(this.reader.getXmlReader()));
            continue;
         case 11:
            // The background is read only for kind 10 anchors, which the code casts to
            // CanvasShape. Among the bg children only fill elements are read, the last one wins,
            // and with no fill the canvas fill is set to null.
            if (node.getAnchor().getShapeKind() == 10) {
               CanvasShape canvas = (CanvasShape)node.getAnchor();
               ContentKind fill = null;

               while(true) {
                  if (!this.reader.getXmlReader().moveToNextChild("bg")) {
                     canvas.setFill(fill);
                     break;
                  }

                  com.belvovio.comparison.internal.datetime.AttributeIndex fillNames = CHILD_NAMES;
                  switch(fillNames.indexOf(this.reader.getXmlReader().getLocalName())) {
                  case 17:
                  case 18:
                  case 19:
                  case 20:
                  case 21:
                  case 22:
                     fill = FillReader.readFill(this.reader);
                     break;
                  default:
                     skipUnknown(this.reader.getXmlReader());
                  }
               }
            }
            continue;
         case 12:
            if (node.getAnchor().getShapeKind() == 10) {
               CanvasShape canvas = (CanvasShape)node.getAnchor();
               LineFormat2 outline = null;

               while(true) {
                  // whole follows the same pattern: only an ln child is read, the last one wins,
                  // and with none the outline is set to null.
                  if (!this.reader.getXmlReader().moveToNextChild("whole")) {
                     canvas.setOutline(outline);
                     break;
                  }

                  com.belvovio.comparison.internal.datetime.AttributeIndex lineNames = CHILD_NAMES;
                  switch(lineNames.indexOf(this.reader.getXmlReader().getLocalName())) {
                  case 16:
                     outline = LineReader.readLine(this.reader);
                     break;
                  default:
                     skipUnknown(this.reader.getXmlReader());
                  }
               }
            }
            continue;
         case 13:
         case 14:
            // extLst and graphicFrame are skipped as whole elements; names that are not in the
            // list go through skipUnknown.
            skipElement(this.reader.getXmlReader());
            continue;
         case 15:
            ContentPartReader.readContentPart(this.reader);
            break;
         default:
            skipUnknown(this.reader.getXmlReader());
         }
      }
   }
}
