/*
 * Writes and reads the document sequence part: a root element whose ManifestReference children
 * each carry a Source attribute. writeDocumentSequence must run first, because it creates the
 * factory and root that writeDocumentReference appends to. Each reference element becomes current
 * so that writeSource sets its attribute. On read, readDocumentSequence loads the part named by
 * fileName from the writer context. readDocumentReferences then makes each ManifestReference
 * current in turn and lets a new path visit this writer to read its Source.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwriter;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.imaging.core.metadata.Located;
import com.belvovio.comparison.internal.imaging.core.metadata.Pathed;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipFrame;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipFrameSource;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipFrameVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipPath;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipPathCollection;
import com.belvovio.comparison.internal.c.a.cd.core.dwfwhip.WriterContext;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.xml.ElementFactory;
import com.belvovio.comparison.internal.c.a.cd.core.xml.XmlElement;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

import java.util.Iterator;

/**
 * As a WhipFrameSource it reports, through getFileName, which part name is loaded from the writer
 * context.
 */
public class DwfDocumentSequenceWriter extends DwfXmlElementWriter implements WhipFrameVisitor, WhipFrameSource {
    /**
     * Default part name. A non-empty constructor argument replaces it, while null or empty keeps
     * the default.
     */
    private String fileName = "DWFDocumentSequence.dwfseq";    
    private String manifestReferenceName = "ManifestReference";    
    private String sourceName = "Source";    
    private XmlElement documentSequence;    
    /**
     * Parent for new ManifestReference elements. writeDocumentSequence sets it to the sequence
     * root.
     */
    private XmlElement documentReference;
    
    /**
     Creates instance of dwf document sequence writer.
    */
    public DwfDocumentSequenceWriter(String fileName, WriterContext writerContext) {
        
        super("DWFDocumentSequence", StringUtils.EMPTY, "http://schemas.dwf.autodesk.com/dwfx/2006/11", writerContext);
        if (!StringUtils.isEmpty(fileName)) {
            this.fileName = fileName;
        }
    }
    
    /**
     Gets name of the part to load from the writer context.
    */
    @Override
    public final String getFileName() {
        return fileName;
    }
    
    final XmlElement getDocumentSequence() {
        return documentSequence;
    }
    
    private void setDocumentSequence(XmlElement value) {
        documentSequence = value;
    }
    
    final XmlElement getDocumentReference() {
        return documentReference;
    }
    
    private void setDocumentReference(XmlElement value) {
        documentReference = value;
    }

    /**
     Writes Document Reference.
     
     @param data Document reference data.
    */
    @Override
    public final void writeDocumentReference(WhipPath data) {
        // Throws unless writeDocumentSequence has already set the reference parent.
        if (getDocumentReference() == null) {
            throw new ParseException2("Null reference to current Document Reference element while writing Document Reference data.");
        }
        
        XmlElement element = getElementFactory().createElement(getNamespaceUri(), manifestReferenceName, getNamespacePrefix());
        getDocumentReference().appendChild(element);
        setCurrentElement(element);
    }

    /**
     Writes source.
     
     @param data Source path data.
    */
    @Override
    public final void writeSource(Pathed data) {
        if (getCurrentElement() == null || data == null) {
            throw new ParseException2("Null reference to current element or data while writing data.");
        }
        
        // A null or empty path writes no Source attribute.
        if (StringUtils.isEmpty(data.getPath())) {
            return;
        }
        
        getCurrentElement().setAttribute(sourceName, data.getPath());
    }

    /**
     Writes Document Sequence.
     
     @param data Document Sequence data.
    */
    @Override
    public final void writeDocumentSequence(WhipFrame data) {
        if (data == null) {
            throw new ParseException2("Null reference to document sequence data.");
        }
        
        // Each call discards any earlier tree. The new root becomes current and also acts as the
        // parent for reference elements.
        setElementFactory(new ElementFactory());
        setDocumentSequence(getElementFactory().createElement(getNamespaceUri(), getLocalName(), getNamespacePrefix()));
        setCurrentElement(getDocumentSequence());
        setDocumentReference(getDocumentSequence());
        getElementFactory().addRoot(getDocumentSequence());
    }

    /**
     Gets Internal Stream.
     
     @return Reference to stream with buffered data.
    */
    @Override
    public final InputSource2 toStream() {
        // Returns null before writeDocumentSequence has run. Otherwise the tree is serialized and
        // rewound to position 0 so a reader starts at the beginning.
        if (getElementFactory() == null) {
            return null;
        }
            
        MemoryStream stream = new MemoryStream();
        
        getElementFactory().save(stream);
        stream.flush();
        stream.setPosition(0);
        return stream;
    }

    /**
     Reads Document Sequence.
     
     @param data Document Sequence data.
     @return True if Document Sequence Read Successfully.
    */
    @Override
    public final boolean readDocumentSequence(WhipFrame data) {
        if (data == null) {
            return false;
        }
        
        if (getWriterContext() == null) {
            return false;
        }
        
        try {
        	// The part stream is handed to data and then fetched back through data.toStream(). A
        	// null result ends the read with false.
        	data.setSource(getWriterContext().getPartStream(fileName));
             
        	if (data.toStream() == null) {
				return false;
			}

        	ElementFactory factory = new ElementFactory();
        	// Seeks to offset 0 before parsing so the factory reads the part from its start.
        	data.toStream().seek(0L, 0);
        	factory.read(data.toStream());
        	setDocumentSequence(factory.getRoot());
        	if (getDocumentSequence() == null) {
                return false;
            } else {
            	// Adopts the parsed root's names, so later writes match the loaded document.
            	setNamespaceUri(getDocumentSequence().getNamespaceUri());
            	setLocalName(getDocumentSequence().getLocalName());
            	setNamespacePrefix(getDocumentSequence().getNamespacePrefix());
            	setCurrentElement(getDocumentSequence());
            	return true;
            }
        } catch (RuntimeException ignored) { return false; }

    }

    /**
     Reads Document References.
     
     @param data Document reference collection.
     @return True if any Document Reference was read.
    */
    @Override
    public final boolean readDocumentReferences(WhipPathCollection data) {
        if (data == null) {
            return false;
        }
        
        if (getDocumentSequence() == null) {
            return false;
        }
        
        
        // Only direct children of the sequence root are searched. An empty path stops the scan
        // with false, without adding it or checking later references.
        Iterator xmlElementEnumerator = getDocumentSequence().getChildren().iterator();
        try {
            while (xmlElementEnumerator.hasNext()) {
            	XmlElement xmlElement = (XmlElement) xmlElementEnumerator.next();
                if (!StringUtils.equal(xmlElement.getLocalName(), manifestReferenceName)) {
                    continue;
                }
                
                setCurrentElement(xmlElement);
                WhipPath path = data.createPath();
                path.accept(TypeUtils.<WhipFrameVisitor>as(this, WhipFrameVisitor.class));
                if (path.isEmpty()) {
					return false;
				}

                data.addItem(path);
            }
        } finally {
            if (TypeUtils.is(xmlElementEnumerator, Disposable.class)) {
                ((Disposable) xmlElementEnumerator).dispose();
            }
        }
        
        // Counts every item in data, including any present before the call.
        return data.size() > 0;
    }

    /**
     Reads Source.
     
     @param data Source path data.
     @return True if Source Read Successfully.
    */
    @Override
    public final boolean readSource(Pathed data) {
        if (getCurrentElement() == null || data == null) {
            return false;
        }
        
        // Returns true whenever an element is current and data is non-null, even if no Source
        // attribute exists.
        data.setPath(getAttributeValue(getCurrentElement(), sourceName));
        return true;
    }

    /**
     Writes content tags; a document sequence has none.
     
     @param data Content data to write.
    */
    @Override
    public void writeContent(Located data) {
    }

    /**
     Reads content; a document sequence has none.
     
     @return Always true.
    */
    @Override
    public boolean readContent(Located data) {
        return true;
    }
}
