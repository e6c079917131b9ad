/*
 * Collects one page of drawing output into a package and writes it out as a model entry. The
 * constructor builds the package shell with an author, a style and a vendor section. visitPage
 * then installs an OdfParseException visitor that writes the page into an in-memory stream, and
 * the shared visitors route page content into it. endPage ends that stream with one zero byte,
 * rewinds it, and attaches it as a .w3d resource under a new element with a descriptor, metadata
 * and units. finish writes every package entry and the manifest to the destination and disposes
 * the package.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging2;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.dwfmodel.DwfElement;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.dwfmodel.IdProvider;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.dwfmodel.MetadataSection;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipElement;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipSection;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.dwfwhip.WhipSectionCollection;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipShape;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipShapeCollection;
import com.belvovio.comparison.internal.vendor.engine.cad.core.output.ContentWriter;
import com.belvovio.comparison.internal.vendor.engine.cad.core.output.ElementVisitor;
import com.belvovio.comparison.internal.dwf.packaging.DwfPackage;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.resources.PackageResources;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.scope.ScopeProvider;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.styles.DocumentStyle;
import com.belvovio.comparison.internal.c.a.cd.f.tree.DwfModelHandler;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.tree.DwfModelResource;
import com.belvovio.comparison.internal.c.a.cd.f.tree.Value;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.emodelinterface.DwfPageEModel;
import com.belvovio.comparison.internal.ext.lib.imaging.operations.Operation;
import com.belvovio.comparison.internal.codec.options.DwfInfo;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

import java.util.Iterator;

class DwfEModelExporter implements ContentWriter, Disposable
{
    private DwfPackage document;
    private DwfInfo options;
    private IdProvider idProvider;
    /**
     * Replaced by each visitPage call and null before the first one; endPage and dispose work on
     * whatever page stream it holds at that moment.
     */
    private ElementVisitor outputStream;
    private double scale;
    private String title;
    /**
     * The destination that finish writes the manifest to; set once by the constructor.
     */
    private InputSource2 source;

    @Override
    public final ElementVisitor getVisitor()
    {
        return this.outputStream;
    }

    private void setOutputStream(ElementVisitor value)
    {
        this.outputStream = value;
    }

    @Override
    public final void setScale(double value)
    {
        this.scale = value;
    }

    @Override
    public final void setTitle(String value)
    {
        this.title = value;
    }

    final InputSource2 getSource()
    {
        return this.source;
    }

    private void setSource(InputSource2 value)
    {
        this.source = value;
    }

    DwfEModelExporter(InputSource2 destination, DwfInfo options)
    {
        this.options = options;
        setSource(destination);
        // One IdProvider supplies the author id here and every model id drawn later in endPage.
        this.idProvider = new IdProvider();
        this.document = new DwfPackage(new PackageResources());
        this.document.getDocumentRoot().setAuthor(this.idProvider.getProductId());
        final DocumentStyle documentStyle =  new DocumentStyle();
        this.document.getDocumentRoot().getStyles().addItem(documentStyle);
        // A fresh package may carry no section collection, so one is created here to make index 0
        // valid below.
        if (this.document.getDocumentRoot().getSectionCollections().size() <= 0)
        {
            this.document.getDocumentRoot().getSectionCollections().addItem(this.document.getDocumentRoot().getSectionCollections().createSectionCollection());
        }

        // The vendor entry is the section of the first collection; it is taken, filled in and
        // added back to that same collection.
        final WhipSection section =  this.document.getDocumentRoot().getSectionCollections().get_Item(0).getSection();
        section.setKey("DWFProductVendor");
        section.setValue("Example Software Group");
        ((WhipSectionCollection) this.document.getDocumentRoot().getSectionCollections().get_Item(0)).addItem(section);
    }

    @Override
    public final void finish()
    {
        // With no package there are no entries or manifest to write, so finish returns before
        // opening any scope.
        if (this.document == null)
        {
            return;
        }

        final Dictionary2 entries = this.document.getEntries();
        try
        {
            // Entry writing and the manifest both run inside one scope, which the inner finally
            // closes even when a write throws.
            final Disposable disposable = ScopeProvider.beginScope();
            try
            {
                // Each entry is written under its key with its stream as content, in the
                // dictionary's iteration order.
                final Iterator iterator = entries.iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        final KeyValuePair2 item = (KeyValuePair2) iterator.next();
                        this.document.writeEntry((String) item.getKey(), (InputSource2) item.getValue());
                    }
                }
                finally
                {
                    // The iterator is released only when it is itself Disposable; an ordinary
                    // iterator needs no cleanup.
                    if (TypeUtils.isInstance(iterator, Disposable.class))
                    {
                        ((Disposable) iterator).dispose();
                    }
                }

                // The manifest is written after all entries, to the destination given to the
                // constructor.
                this.document.writeManifest(getSource());
            }
            finally
            {
                if (disposable != null)
                {
                    disposable.dispose();
                }
            }
        }
        finally
        {
            // The package is disposed whether or not writing succeeded, but the field keeps its
            // reference afterwards.
            if (this.document != null)
            {
                this.document.dispose();
            }
        }
    }

    @Override
    public final void processOperation(Operation operation)
    {
    }

    @Override
    public final void visitPage(Page2 page)
    {
        // Each page gets a new MemoryStream and a new HsfWriterFactory, so record writers cached
        // by that factory are shared only within one page.
        setOutputStream(new OdfParseException(new MemoryStream(), this.options, new HsfWriterFactory(), page));
    }

    @Override
    public final void endPage(Page2 page)
    {
        // After the page content, one zero byte is appended, then the stream is flushed and
        // rewound to position 0 so the model resource set up below reads it from the start.
        final byte[] buffer = new byte[]
                                {
                                    0
                                };
        getVisitor().getTarget().write(buffer, 0, buffer.length);
        getVisitor().getTarget().flush();
        getVisitor().getTarget().setPosition(0L);
        final WhipElement root = new DwfElement(this.document.getPackager());
        root.setName(StringUtils.format("com.autodesk.dwf.eModel_{0}", new Object[] {this.idProvider.getModelId()}));
        root.setDescription("Exported image");
        root.setType("com.autodesk.dwf.eModel");
        root.getProperties().setCreator("Aspose.CAD");
        root.getProperties().setName(root.getMimeType());
        // guid comes from its own getModelId call, separate from the call used to build the
        // element name.
        final String guid = this.idProvider.getModelId();
        // Two resources are declared on the element, named relative to its folder with a single
        // backslash separator: for folder F and id G they are F\G.w3d and F\descriptor.xml.
        final WhipShape w3d = root.getResources().getShapes().createShape("Resource");
        w3d.setType((String) DwfPageEModel.getGraphicsTypes().get_Item(0));
        w3d.setName(StringUtils.format("{0}\\{1}.w3d", new Object[] {root.getFolder(), guid}));
        w3d.setMimeType("application/x-w3d");
        root.getResources().getShapes().addItem(w3d);
        final WhipShape descriptor = root.getResources().getShapes().createShape("Resource");
        descriptor.setType("descriptor");
        descriptor.setName(StringUtils.format("{0}\\descriptor.xml", new Object[] {root.getFolder()}));
        descriptor.setMimeType("text/xml");
        root.getResources().getShapes().addItem(descriptor);
        // The handler is attached before the element joins the document root; its delegate then
        // receives the version, the root's author, a metadata section, a value and the unit name.
        final DwfModelHandler handler = new DwfModelHandler(this.document.getPackager());
        root.setHandler(handler);
        this.document.getDocumentRoot().addElement(root);
        handler.getDelegate().setVersion("1");
        handler.getDelegate().setAuthor(this.document.getDocumentRoot().getAuthor());
        final WhipSection sec = new MetadataSection();
        sec.setKey("Creator");
        sec.setValue("Aspose.CAD");
        sec.setCompany("Example Software Group");
        handler.getDelegate().addSection(sec);
        WhipShapeCollection collection;
        String _words;
        // Millimeter and every unit type not listed give "mm"; only Inch gives "in".
        switch (this.options.getPageLayout().getUnitType())
        {
            case Millimeter:
            {
                _words = "mm";
                break;
            }

            default:
            {
                _words = "mm";
                break;
            }

            case Inch:
            {
                _words = "in";
                break;
            }
        }

        handler.getDelegate().addValue(new Value());
        handler.getDelegate().getUnits().setUnitName(_words);
        // The model resource repeats the type, name and mime type of the .w3d shape above, uses
        // the 4x4 identity matrix, and takes the rewound page stream as its content.
        final DwfModelResource modelResource = new DwfModelResource(this.document.getPackager());
        modelResource.setType((String) DwfPageEModel.getGraphicsTypes().get_Item(0));
        modelResource.setName(StringUtils.format("{0}\\{1}.w3d", new Object[] {root.getFolder(), guid}));
        modelResource.setMimeType("application/x-w3d");
        modelResource.setMatrix("1 0 0 0 0 1 0 0 0 0 1 0 0 0 0 1");
        modelResource.setId(guid);
        modelResource.setStream(getVisitor().getTarget());
        // As in the constructor, a first shape collection is created when none exists so that
        // index 0 is valid.
        if (handler.getDelegate().getShapeCollections().size() <= 0)
        {
            handler.getDelegate().getShapeCollections().addItem(handler.getDelegate().getShapeCollections().createShapeCollection());
        }

        collection = (WhipShapeCollection) handler.getDelegate().getShapeCollections().get_Item(0);
        collection.addItem(modelResource);
    }

    @Override
    public final void dispose()
    {
        // The visitor is null until visitPage runs, in which case there is nothing to close.
        // Only the last page's stream is closed.
        if (getVisitor() != null && getVisitor().getTarget() != null)
        {
            getVisitor().getTarget().dispose();
        }
    }
}
