/*
 * Writes a Diagram as a zip package of XML and binary parts. write opens a ZipOutputStream over
 * the caller's stream. It then emits, in a fixed order, the root and document relationships,
 * thumbnail, property parts, VBA project, media, masters, pages, themes, comments, document,
 * windows and content types, and finishes the archive. Most parts are made by creating an
 * XmlWriter for a part name, handing it to a dedicated writer or ResourceLoader, and closing it.
 * The media step numbers images and embedded objects with rIds, stores each id on the shape's
 * foreign data, and fills the shared masterRels and pageRels lists that later steps read.
 */
package com.belvovio.comparison.internal.markup;

import com.belvovio.comparison.internal.formats.diagram.markup.support.util.ConvertUtil;
import com.belvovio.comparison.internal.formats.diagram.markup.support.util.ImageTypeUtil;
import com.belvovio.comparison.internal.formats.diagram.markup.support.zip.ZipArchive;
import com.belvovio.comparison.internal.formats.diagram.markup.support.zip.ZipEntry;
import com.belvovio.comparison.internal.formats.diagram.markup.support.zip.ZipOutputStream;
import com.belvovio.comparison.internal.formats.diagram.markup.system.runtime.collections.ListUtil;
import com.belvovio.comparison.internal.formats.diagram.markup.system.runtime.io.Stream;

import java.util.ArrayList;
import java.util.Iterator;

class PackageWriter {
    private Diagram diagram = null;
    private Stream outputStream = null;
    /**
     * Passed unchanged to ContentTypesWriter when the content-types part is written.
     */
    private int docIndex;
    /**
     * Created by openPackage; every part writer goes through it, so it stays null until write
     * runs.
     */
    private ZipOutputStream packageStream = null;
    private boolean hasMasterRels = false;
    private ZipArchive artifact = null;
    private ArrayList extraList = new ArrayList();
    /**
     * Filled by writeMediaParts with page image and embedded-object relationships; written into
     * every page rels part and handed to ContentTypesWriter.
     */
    private ArrayList pageRels = new ArrayList();
    /**
     * Filled by writeMediaParts with master image relationships; written into every master rels
     * part and handed to ContentTypesWriter along with pageRels.
     */
    private ArrayList masterRels = new ArrayList();
    private VbaWriter vbaWriter = null;

    PackageWriter(Diagram diagram, Stream outputStream, int docIndex) {
        this.docIndex = docIndex;
        this.diagram = diagram;
        this.outputStream = outputStream;
    }

    /**
     * Step order matters: writeMediaParts fills masterRels and pageRels, which writeMasters,
     * writePages and writeContentTypes read later, and content types come last so both lists are
     * complete. An exception from any step propagates out, and finish is then not called.
     */
    void write() throws Exception {
        this.openPackage();

        try {
            this.writeRootRels();
            this.writeThumbnail();
            this.writeAppProps();
            this.writeCoreProps();
            this.writeCustomProps();
            this.writeDocumentRels();
            this.writeVbaProject();
            this.writeMediaParts();
            this.writeMastersPart();
            this.writeMasters();
            this.writeMasterParts();
            this.writePagesPart();
            this.writePages();
            this.writePageParts();
            this.writeThemes();
            this.writeComments();
            this.writeDocument();
            this.writeWindows();
            this.writeContentTypes(this.pageRels);
            this.packageStream.finish();
        } finally {
            ;
        }

    }

    /**
     * Writes the pages-level rels part for all pages first, then one rels part per page.
     */
    private void writePages() throws Exception {
        XmlWriter xmlWriter = ImageResources.createWriter("visio/pages/_rels/pages.xml.rels", this.packageStream, true);
        ResourceLoader.writePagesRels(this.diagram.getPages(), xmlWriter);
        xmlWriter.close();
        Iterator iterator = this.diagram.getPages().iterator();

        while (iterator.hasNext()) {
            Page page = (Page) iterator.next();
            this.writePageRels(page);
        }

    }

    private void writePageRels(Page page) throws Exception {
        // Rels parts are numbered from one, so a page with index 0 gets page1.xml.rels; each one
        // receives the full pageRels list.
        XmlWriter xmlWriter = ImageResources.createWriter("visio/pages/_rels/page" + (page.getIndex() + 1) + ".xml.rels", this.packageStream, true);
        ResourceLoader.writeRels(xmlWriter, this.pageRels);
        xmlWriter.close();
    }

    /**
     * Writes rels to the part named artifactName plus ".rels"; writeMediaParts uses it for each
     * embedded object's own rels part.
     */
    private void writeRels(ArrayList rels, String artifactName) throws Exception {
        XmlWriter xmlWriter = ImageResources.createWriter(artifactName + ".rels", this.packageStream, true);
        ResourceLoader.writeRels(xmlWriter, rels);
        xmlWriter.close();
    }

    /**
     * Writes nothing when the diagram has no VBA project or the project yields no stream;
     * otherwise all stream bytes become visio/vbaProject.bin.
     */
    private void writeVbaProject() throws Exception {
        VbaProject vbaProject = this.diagram.vbaProject;
        if (vbaProject == null) {
        } else {
            Stream stream = vbaProject.toStream((StreamOptions) null);
            if (stream == null) {
            } else {
                byte[] bytes = ConvertUtil.toByteArray(stream);
                writePart(this.packageStream, "visio/vbaProject.bin", bytes, 0, bytes.length);
            }
        }
    }

    /**
     * Handles an image found on a master: the relationship goes into masterRels, the shape's
     * foreign data records the same rId, and the image bytes are stored as media part number
     * imageRel.
     */
    private void writeImageRel(int imageRel, Shape shape, String targetName) throws Exception {
        Object unusedTarget = null;
        Relationship rel = new Relationship("rId" + imageRel, "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image", targetName, null);
        ListUtil.add(this.masterRels, rel);
        shape.getForeignData().setRelationshipId("rId" + imageRel);
        this.writeImagePart(shape, imageRel);
    }

    /**
     * One counter numbers images across all masters first and then all pages, so every rId and
     * media number is unique in the package; e.g. two master images take rId1 and rId2, and the
     * first page image takes rId3 and media/image3.
     */
    private void writeMediaParts() throws Exception {
        int imageRel = 1;

        int i;
        for (i = 0; i < this.diagram.getMasters().getCount(); ++i) {
            Iterator iterator = this.diagram.getMasters().get(i).getShapes().iterator();

            while (iterator.hasNext()) {
                Shape shape = (Shape) iterator.next();
                if (shape.getForeignData() != null && shape.getForeignData().getImageData() != null) {
                    String targetName = ImagePathBuilder.build("../media/image", imageRel, shape.getForeignData().getImageData());
                    // An empty target name skips the shape without advancing the counter, so the
                    // next image takes this number.
                    if (targetName.length() > 0) {
                        this.writeImageRel(imageRel, shape, targetName);
                        ++imageRel;
                    }
                }

                // group shapes: also collect images of their direct subshapes
                if (shape.getType() == 0) {
                    Iterator iterator2 = shape.getShapes().iterator();

                    while (iterator2.hasNext()) {
                        Shape subshape = (Shape) iterator2.next();
                        if (subshape.getForeignData() != null && subshape.getForeignData().getImageData() != null) {
                            String targetName = ImagePathBuilder.build("../media/image", imageRel, subshape.getForeignData().getImageData());
                            if (targetName.length() > 0) {
                                this.writeImageRel(imageRel, subshape, targetName);
                                ++imageRel;
                            }
                        }
                    }
                }
            }
        }

        // Page numbering continues from the master loop; only top-level page shapes are visited,
        // not their subshapes.
        for (i = 0; i < this.diagram.getPages().getCount(); ++i) {

            Iterator iterator = this.diagram.getPages().get(i).getShapes().iterator();
            while (iterator.hasNext()) {
                Shape shape = (Shape) iterator.next();
                if (shape.getForeignData() != null && shape.getForeignData().getImageData() != null) {
                    Object unusedTarget = null;
                    String targetName = ImagePathBuilder.build("../media/image", imageRel, shape.getForeignData().getImageData());
                    if (targetName.length() > 0) {
                        // embedded objects get their own part plus a rels file pointing at the preview image
                        if (shape.getForeignData().getForeignType() == 4) {
                            String oleObjectName = "";
                            String targetRelName = "";
                            String objectFileName = "";
                            String relName;
                            // The ActiveX branch needs both the 1024 bit in the object type and
                            // "activeX" in the type name; any other embedded object is stored
                            // under embeddings with a package relationship.
                            if ((shape.getForeignData().getObjectType() & 1024) != 0 && shape.getForeignData().objectTypeName.indexOf("activeX") != -1) {
                                objectFileName = FileFormatUtil.getExtension(shape.getForeignData().getObjectFormat(), ".bin");
                                // Part name, relative target and rels name share the counter and
                                // extension; e.g. with imageRel 3 they are visio/activeX/activeX3,
                                // ../activeX/activeX3 and visio/activeX/_rels/activeX3, each
                                // followed by the extension.
                                oleObjectName = "visio/activeX/activeX" + imageRel + objectFileName;
                                targetRelName = "../activeX/activeX" + imageRel + objectFileName;
                                relName = "visio/activeX/_rels/activeX" + imageRel + objectFileName;
                                Relationship oleRel = new Relationship("rId" + imageRel, "http://schemas.microsoft.com/office/2006/relationships/activeXControlBinary", targetRelName, null);
                                // Without object bytes the relationship is still recorded, but no
                                // object part is written.
                                if (shape.getForeignData().getObjectData() != null) {
                                    writePart(this.packageStream, oleObjectName, shape.getForeignData().getObjectData(), 0, shape.getForeignData().getObjectData().length);
                                }

                                ListUtil.add(this.pageRels, oleRel);
                            } else {
                                objectFileName = FileFormatUtil.getExtension(shape.getForeignData().getObjectFormat(), ".bin");
                                oleObjectName = "visio/embeddings/OleObject" + imageRel + objectFileName;
                                targetRelName = "../embeddings/OleObject" + imageRel + objectFileName;
                                relName = "visio/embeddings/_rels/OleObject" + imageRel + objectFileName;
                                Relationship oleRel = new Relationship("rId" + imageRel, "http://schemas.openxmlformats.org/officeDocument/2006/relationships/package", targetRelName, null);
                                if (shape.getForeignData().getObjectData() != null) {
                                    writePart(this.packageStream, oleObjectName, shape.getForeignData().getObjectData(), 0, shape.getForeignData().getObjectData().length);
                                }

                                ListUtil.add(this.pageRels, oleRel);
                            }

                            // The object's own rels part links its preview image under the same
                            // rId as the object relationship.
                            Relationship picRel = new Relationship("rId" + imageRel, "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image", targetName, null);
                            ArrayList targetRels = new ArrayList();
                            ListUtil.add(targetRels, picRel);
                            this.writeRels(targetRels, relName);
                        } else {
                            // A plain image only adds an image relationship to pageRels.
                            Relationship subrel = new Relationship("rId" + imageRel, "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image", targetName, null);
                            ListUtil.add(this.pageRels, subrel);
                        }

                        // Both branches end here: the shape gets the rId and its image bytes are
                        // stored, then the counter advances.
                        shape.getForeignData().setRelationshipId("rId" + imageRel);
                        this.writeImagePart(shape, imageRel);
                        ++imageRel;
                    }
                }
            }
        }

    }

    /**
     * Names the media part from the counter and the extension ImageTypeUtil reports for the
     * detected image format, then stores all of the image bytes.
     */
    private void writeImagePart(Shape shape, int k) throws Exception {
        String imagePartName = "visio/media/image" + k + "." + ImageTypeUtil.getExtension(ImageTypeUtil.detectFormat(shape.getForeignData().getImageData()));
        writePart(this.packageStream, imagePartName, shape.getForeignData().getImageData(), 0, shape.getForeignData().getImageData().length);
    }

    /**
     * Writes length bytes of data starting at offset as one zip entry stamped with the current
     * time; the entry is closed before returning, so calls can follow each other on the same
     * stream.
     */
    static void writePart(ZipOutputStream packageStream, String artifactName, byte[] data, int offset, int length) throws Exception {
        ZipEntry partFile = packageStream.createEntry(artifactName);
        partFile.setLastModified(DateTime.getNow());
        packageStream.putNextEntry(partFile);
        packageStream.write(data, offset, length);
        packageStream.closeEntry();
    }

    /**
     * MastersWriter writes the masters index part; the per-master rels and XML parts follow in the
     * next two steps.
     */
    private void writeMastersPart() throws Exception {
        XmlWriter xmlWriter = ImageResources.createWriter("visio/masters/masters.xml", this.packageStream, true);
        (new MastersWriter(this.diagram.getMasters(), xmlWriter)).write();
        xmlWriter.close();
    }

    /**
     * Writes the masters-level rels part, then one rels part per master numbered from index plus
     * one, each holding the whole masterRels list.
     */
    private void writeMasters() throws Exception {
        XmlWriter xmlWriter = ImageResources.createWriter("visio/masters/_rels/masters.xml.rels", this.packageStream, true);
        ResourceLoader.writeMastersRels(this.diagram.getMasters(), xmlWriter);
        xmlWriter.close();
        Iterator iterator = this.diagram.getMasters().iterator();

        while (iterator.hasNext()) {
            Master master = (Master) iterator.next();
            this.writeMasterRels(master);
        }

    }

    private void writeMasterRels(Master master) throws Exception {
        XmlWriter xmlWriter = ImageResources.createWriter("visio/masters/_rels/master" + (master.getIndex() + 1) + ".xml.rels", this.packageStream, true);
        ResourceLoader.writeRels(xmlWriter, this.masterRels);
        xmlWriter.close();
    }

    private void writeDocumentRels() throws Exception {
        XmlWriter xmlWriter = ImageResources.createWriter("visio/_rels/document.xml.rels", this.packageStream, true);
        ResourceLoader.writeDocumentRels(this.diagram, xmlWriter);
        xmlWriter.close();
    }

    private void writeContentTypes(ArrayList rels) throws Exception {
        XmlWriter xmlWriter = ImageResources.createWriter("[Content_Types].xml", this.packageStream, true);
        (new ContentTypesWriter(this.diagram, xmlWriter, rels, this.docIndex, this.masterRels)).write();
        xmlWriter.close();
    }

    /**
     * Master XML parts are named from the relationship id rather than the index, e.g. rId4 gives
     * master4.xml; an id shorter than three characters makes substring throw.
     */
    private void writeMasterParts() throws Exception {
        Iterator iterator = this.diagram.getMasters().iterator();

        while (iterator.hasNext()) {
            Master master = (Master) iterator.next();
            // the relationship id starts with "rId"; the rest is the part number
            XmlWriter xmlWriter = ImageResources.createWriter("visio/masters/master" + master.getRelationshipId().substring(3) + ".xml", this.packageStream, true);
            (new MasterWriter(master, xmlWriter)).write();
            xmlWriter.close();
        }
    }

    /**
     * comments.xml is written only if at least one page sheet has annotations; the scan stops at
     * the first such page.
     */
    private void writeComments() throws Exception {
        int hasComments = 0;
        Iterator iterator = this.diagram.getPages().iterator();

        while (iterator.hasNext()) {
            if (((Page) iterator.next()).getPageSheet().getAnnotations().getCount() > 0) {
                hasComments = 1;
                break;
            }
        }

        if (hasComments != 0) {
            XmlWriter xmlWriter = ImageResources.createWriter("visio/comments.xml", this.packageStream, true);
            (new CommentsWriter(this.diagram, xmlWriter)).write();
            xmlWriter.close();
        }
    }

    /**
     * Theme parts are numbered from one in the order the diagram's themes iterate.
     */
    private void writeThemes() throws Exception {
        int themeIndex = 1;

        for (ThemePart theme : (Iterable<ThemePart>) this.diagram.getThemes()) {
            XmlWriter xmlWriter = ImageResources.createWriter("visio/theme/theme" + themeIndex + ".xml", this.packageStream, true);
            themeIndex++;
            (new ThemeWriter(theme)).write(xmlWriter);
            xmlWriter.close();
        }
    }

    /**
     * WindowsWriter writes the whole windows document, including its start and end.
     */
    private void writeWindows() throws Exception {
        XmlWriter xmlWriter = ImageResources.createWriter("visio/windows.xml", this.packageStream, true);
        (new WindowsWriter(this.diagram.getWindows())).write(xmlWriter);
        xmlWriter.close();
    }

    /**
     * The preview picture bytes are copied unchanged into docProps/thumbnail.emf; with no picture,
     * no entry is made.
     */
    private void writeThumbnail() throws Exception {
        String thumbname = "docProps/thumbnail.emf";
        if (this.diagram.getDocumentProps().getPreviewPicture() == null) {
        } else {
            ZipEntry thumbEntry = this.packageStream.createEntry(thumbname);
            thumbEntry.setLastModified(DateTime.getNow());
            this.packageStream.putNextEntry(thumbEntry);
            this.packageStream.write(this.diagram.getDocumentProps().getPreviewPicture(), 0, this.diagram.getDocumentProps().getPreviewPicture().length);
            this.packageStream.closeEntry();
        }
    }

    /**
     * Each of the three docProps parts uses its own writer over the whole diagram.
     */
    private void writeAppProps() throws Exception {
        XmlWriter xmlWriter = ImageResources.createWriter("docProps/app.xml", this.packageStream, true);
        (new AppPropertiesWriter(this.diagram, xmlWriter)).write();
        xmlWriter.close();
    }

    private void writeCoreProps() throws Exception {
        XmlWriter xmlWriter = ImageResources.createWriter("docProps/core.xml", this.packageStream, true);
        (new CorePropertiesWriter(this.diagram, xmlWriter)).write();
        xmlWriter.close();
    }

    private void writeCustomProps() throws Exception {
        XmlWriter xmlWriter = ImageResources.createWriter("docProps/custom.xml", this.packageStream, true);
        (new CustomPropertiesWriter(this.diagram, xmlWriter)).write();
        xmlWriter.close();
    }

    /**
     * A page part is named from its relationship id when present, e.g. rId5 gives page5.xml,
     * otherwise from index plus one, so index 0 gives page1.xml.
     */
    private void writePageParts() throws Exception {
        String pageFileName = "";
        Iterator iterator = this.diagram.getPages().iterator();

        while (iterator.hasNext()) {
            Page page = (Page) iterator.next();
            if (page.getRelationshipId() != null) {
                pageFileName = "visio/pages/page" + page.getRelationshipId().substring(3) + ".xml";
            } else {
                pageFileName = "visio/pages/page" + (page.getIndex() + 1) + ".xml";
            }

            XmlWriter xmlWriter = ImageResources.createWriter(pageFileName, this.packageStream, true);
            (new PageWriter(page, xmlWriter)).write();
            xmlWriter.close();
        }

    }

    /**
     * PagesWriter writes the pages index part, separate from the per-page parts written later.
     */
    private void writePagesPart() throws Exception {
        XmlWriter xmlWriter = ImageResources.createWriter("visio/pages/pages.xml", this.packageStream, true);
        (new PagesWriter(this.diagram, xmlWriter)).write();
        xmlWriter.close();
    }

    /**
     * KidsWriter produces visio/document.xml, written after pages, themes and comments.
     */
    private void writeDocument() throws Exception {
        XmlWriter xmlWriter = ImageResources.createWriter("visio/document.xml", this.packageStream, true);
        (new KidsWriter(this.diagram, xmlWriter)).write();
        xmlWriter.close();
    }

    /**
     * The package-level rels part is the first entry written after the package opens.
     */
    private void writeRootRels() throws Exception {
        XmlWriter xmlWriter = ImageResources.createWriter("_rels/.rels", this.packageStream, true);
        ResourceLoader.writeRootRels(this.diagram, xmlWriter);
        xmlWriter.close();
    }

    /**
     * Must run before any part is written, because every write method goes through packageStream;
     * compression method and level are set on the stream before the first entry.
     */
    private void openPackage() throws Exception {
        this.packageStream = new ZipOutputStream(this.outputStream);
        this.packageStream.setCompressionMethod(2);
        this.packageStream.setCompressionLevel(0);
    }
}
