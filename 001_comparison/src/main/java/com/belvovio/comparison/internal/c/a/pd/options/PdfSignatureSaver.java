/*
 * Signs a PDF document held by the base class and lists its existing signature fields.
 * save(OutputStream) takes the document's source stream and non-empty password and runs signInto
 * into a memory buffer. It then writes the buffer to the caller's stream and closes the document.
 * signInto prepares the source, copies it into the output, and reopens the output as an engine
 * document. It then signs either the named existing field or a new field added on pageIndex, or
 * just saves the document when there is no signer. The signer, appearance source and field
 * settings are fields that signInto reads, and the signer is cleared once signInto finishes.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

import com.belvovio.comparison.internal.pdf.AnnotationBase;
import com.belvovio.comparison.internal.pdf.AnnotationBase2;
import com.belvovio.comparison.internal.pdf.Document2;
import com.belvovio.comparison.internal.pdf.DoubleRectangle;
import com.belvovio.comparison.internal.pdf.FormField;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.PdfDocument;
import com.belvovio.comparison.internal.pdf.PdfSignatureField;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.PdfDocumentStructure;
import com.belvovio.comparison.internal.c.a.pd.internal.conversion.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.XrefSection;
import com.belvovio.comparison.internal.c.a.pd.internal.l1j.XRefEntry;
import com.belvovio.comparison.internal.c.a.pd.internal.xref.XrefTable;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.NameObject;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.licensing.ValueHolder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.FileStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class PdfSignatureSaver extends SaveableDocument {
    private static final Logger logger = Log.getLogger(PdfSignatureSaver.class.getName());
	private String sourcePath;
	private String outputPath;
	private InputStream inputStream;
	private AnnotationBase2 signer;
	private int pageIndex;
	private String signatureName;
	private boolean visible;
	private DoubleRectangle signatureRect;
	private String outputName;
	private String tempName;
	/**
	 * Length of the readable source stream, captured at construction and narrowed to int; zero
	 * when there is no readable source and after close.
	 */
	private int sourceLength;

	private String createSignatureName() {
		return uniqueSignatureName(getDocument());
	}

	/**
	 * Builds candidate names from "Signature" plus a counter starting at 1 and returns the first
	 * one that no form field of the document has. For example, if the names for 1 and 2 are taken,
	 * the name for 3 comes back. It loops until a free name appears.
	 */
	static String uniqueSignatureName(PdfDocument document) {
        int i = 1;
		while (true) {
			String signatureName = StringFormatter.format("Signature{0}", new Object[]{TypeHelper.convert(Integer.valueOf(i))});
			i += 1;
			if (document.getForms().findField(signatureName) == null){
				return signatureName;
			}
		}
	}
	
	/**
	 * An invisible field gets a zero rectangle, a visible one without a rectangle gets the fixed
	 * rectangle built from 10, 10, 110, 110, and otherwise the given rectangle is used.
	 */
	static PdfSignatureField createSignatureField(Page2 page, boolean visible, DoubleRectangle signatureRect){
        DoubleRectangle fieldRect;
		if (!visible) {
			fieldRect = DoubleRectangle.zero();
		} else if (signatureRect == null) {
			fieldRect = new DoubleRectangle(10.0, 10.0, 110.0, 110.0);
		} else {
			fieldRect = signatureRect;
		}
		return new PdfSignatureField(page, fieldRect);
	}

	public PdfSignatureSaver() {
	}
	
	@Override
	public void save(String path) {
		// A path that FileOutputStream cannot open is logged and rethrown as a RuntimeException. A
		// failure while closing the file is only logged.
		ensureOpen();

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            save(fos);
        } catch (FileNotFoundException e) {
            logger.log(Level.INFO, "Exception occur.", e);
            throw new RuntimeException(e.getMessage(), e);
        } finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
                    logger.log(Level.INFO, "Exception occur.", e);
				}
			}
		}
	}

	@Override
	public void save(OutputStream outputStream) {
		ensureOpen();
		String password = null;

		// Only a non-empty password from the document's source is passed on; null makes the later
		// steps open the stream without a password.
		if (getDocument().getStreamProvider().getSourceInfo() != null && getDocument().getStreamProvider().getSourceInfo().getSource() != null && !StringFormatter.isNullOrEmpty(getDocument().getStreamProvider().getSourceInfo().getSource().getPassword())) {
			password = getDocument().getStreamProvider().getSourceInfo().getSource().getPassword();
		}

        // Bytes go to a memory buffer first. The finally block writes whatever the buffer holds to
        // the caller's stream even when signing throws, then closes the buffer.
        MemoryStream resultStream = new MemoryStream();
		try {
			signInto(getDocument().getStreamProvider().getSourceStream(), resultStream, password);
		} finally {
			try {
				if (resultStream.canSeek()) {
					resultStream.seek(0L, 0);
				}
				
				outputStream.write(resultStream.toByteArray());
			} catch (IOException e) {
                logger.log(Level.INFO, "Exception occur.", e);
                throw new RuntimeException(e.getMessage(), e);
            } finally{
                if(resultStream != null){
                    resultStream.close();
                }
            }
			
		}
		
		// Reached only when signing and writing both succeeded, so a failed save leaves the
		// document open.
		getDocument().close();
	}
	
	/**
	 * Rewinds the stream and opens it as an engine document, using the password when one is given,
	 * then copies over the metadata. If PdfBridge.isBoolSet is false and the xref section's size
	 * differs from its count, the document is re-saved into a new memory stream, which is
	 * returned. Otherwise the original stream comes back.
	 */
	private Stream prepareDocument(Stream stream, String password, ValueHolder metadata) {
		stream.setPosition(0L);

        Document2 engineDocument;
		if (password != null) {
			engineDocument = new Document2(stream.toInputStream(), password, false);
		} else {
			engineDocument = new Document2(stream);
		}
		
		if (metadata != null) {
			PdfBridge.setMetadata(engineDocument, metadata);
		}

        XrefSection xref = engineDocument.getStreamProvider().getSourceInfo().getSource().getXrefTable().getEntries();
		if (!PdfBridge.isBoolSet(engineDocument) && xref.size() != xref.getCount()) {
			stream = new MemoryStream();
			engineDocument.setDirtyFlag(false);
			engineDocument.save(stream);
		}
		
		return stream;
	}

	private void signInto(Stream sourceStream, Stream outputStream, String password){
        Document2 engineDocument;
		if (signer != null) {
            ValueHolder metadata = PdfBridge.getMetadata(getDocument());
            sourceStream = prepareDocument(sourceStream, password, metadata);
			// The prepared bytes are copied into the output stream, which is then rewound and
			// reopened, so signing acts on the output rather than the source.
			DateFormatter.copy(sourceStream, outputStream);
			if (outputStream.canSeek()) {
				outputStream.seek(0L, 0);
			}

			if (password != null) {
				engineDocument = PdfBridge.createReader(outputStream, password, false);
			} else {
				engineDocument = new Document2(outputStream);
			}
			
			PdfBridge.setAvValue(engineDocument, PdfBridge.getCountAlt(getDocument()));
			if (metadata != null) {
				PdfBridge.setMetadata(engineDocument, metadata);
			}

			try {
				// Calls updateEntry with false for every object id, fetching the xref table again
				// on each pass.
				for (int i=0; i< engineDocument.getStreamProvider().getStructure().getXrefTable().getObjectIds().length; i++)
                {
                    XrefTable table = engineDocument.getStreamProvider().getStructure().getXrefTable();
					table.updateEntry(table.getEntry(table.getObjectIds()[i]), false);
				}
				
				// The appearance comes from the file at outputPath when set, otherwise from
				// inputStream; with neither, the signer is left as it is.
				if (outputPath != null) {
					signer.setAppearanceStream(new FileStream(outputPath, 3, 1, 1));
				} else if (inputStream != null) {
					signer.setAppearanceFromJava(inputStream);
				}
				
				// With a name, the existing field of that name is signed. For an invisible
				// signature its rectangle is zeroed first, and a given signatureRect replaces it;
				// a visible signature without a rectangle keeps the field's own. If no signature
				// field has that name, nothing is signed.
				if (signatureName != null) {
					PdfSignatureField signature = TypeHelper.convert(engineDocument.getForms().get_Item(signatureName), PdfSignatureField.class);
					
					if (signature != null) {
						if (!visible) {
							signature.setRect(DoubleRectangle.zero());
						} else if (signatureRect != null) {
							signature.setRect(signatureRect);
						}

						signature.sign(signer);
					}
				} else {
                    // The new field is named against the wrapped document, not the engine
                    // document. It is added and saved, then looked up again by name before
                    // signing.
                    PdfSignatureField signature = createSignatureField(engineDocument.getSecurity().getPage(pageIndex), visible, signatureRect);
                    String newName = createSignatureName();
					signature.setPartialName(newName);
					engineDocument.getForms().add(signature, pageIndex);
					engineDocument.getStreamProvider().setDirty(false);
					engineDocument.save();
					signature = TypeHelper.convert(engineDocument.getForms().get_Item(newName), PdfSignatureField.class);
					signature.sign(signer);
				}
			} finally {
				// The engine document is closed even when signing throws.
				engineDocument.close();
			}
		} else {
			// Without a signer the wrapped document is saved straight into the output.
			getDocument().save(outputStream.toOutputStream());
		}
		
		// Closes the signer's appearance stream and drops the signer, so a later save without a
		// new signer just saves the document.
		if (signer != null && signer.getAppearanceStream() != null) {
			signer.getAppearanceStream().close();
		}
		signer = null;
	}

    public final List<String> getSignatures() {
		return getSignatureNames(true);
	}
	
    @Deprecated
    public List<String> getSignatureNames(boolean readForms) {
		ensureOpen();
        ArrayList<String> names = new ArrayList<String>();
		for (QualifiedName id : getSignatureItems(readForms)){
			names.add(id.partialName);
		}
		return names;
	}

	/**
	 * With readForms set and a structure root present, only form fields of the signature type that
	 * hold a signature are returned, even when none are found. With no root, it walks each page's
	 * annotations and takes those whose FT is "Sig" and that hold a signature. Without readForms,
	 * it scans xref entries of type 0 for dictionaries with FT "Sig" and a T key. That scan lists
	 * such fields whether or not they are signed.
	 */
	public final IGenericList<QualifiedName> getSignatureItems(boolean readForms) {
		ensureOpen();
        ItemList<QualifiedName> signatures = new ItemList<QualifiedName>();
		if (readForms) {
            boolean noStructure = getDocument().getStreamProvider().getStructure().getRoot() != null;
			if (noStructure) {
				List fields = PdfBridge.getFieldsOfType(getDocument().getForms(), TypeHelper.convert(PdfSignatureField.class));
				for (final PdfSignatureField field : (Iterable<PdfSignatureField>) fields) {
					if (field.getSignature() != null) {
						signatures.add(new QualifiedName(field));
					}
				}
			}
			
			// With a root present the form result is final even if empty; the page scan runs only
			// when there is no root.
			if (signatures.size() > 0 || noStructure) {
				return signatures;
			}
			
			for (final Page2 page : PdfBridge.getPageList(getDocument().getSecurity())) {
				// Annotation indexes here run from 1 to size inclusive.
				for (int i = 1; i <= page.getAnnotations().size(); i++) {
                    AnnotationBase annotation = PdfBridge.getFormAt(page.getAnnotations(), i);

					if (annotation.getEngineDict() != null && annotation.getEngineDict().hasKey("FT")) {
                        NameObject type = annotation.getEngineDict().getEntry("FT").asName();
						
						if (type != null && "Sig".equals(type.getValue())) {
                            PdfSignatureField field = PdfBridge.toSignatureField(annotation.getEngineObj(), getDocument());
							
							if (field.getSignature() != null) {
								signatures.add(new QualifiedName(field));
							}
						}
					}
				}
			}
		} else {
			for (XRefEntry xref : TypeHelper.convert(getDocument().getStreamProvider(), PdfDocumentStructure.class).getStructure().getXrefTable().getEntries()) {
				if (xref.getType() != 0) {
					continue;
				}
				
				PdfIndirectObject dictValue = getDocument().getStreamProvider().getStructure().getXrefTable().getObject(xref.getObjectNumber(), 0);
				if (dictValue == null) {
					continue;
				}
				
				ArtifactFactory dict = dictValue.getDictionary();
				
				if (dict != null) {
					if (dict.hasKey("FT") && dict.hasKey("T")) {
						if ("Sig".equals(dict.getValue("FT").toString()))
						{
							PdfSignatureField field = null;
							// If the dictionary cannot be turned into a signature field, it is
							// still listed by the partial and full names of a generic form field.
							try {
								field = PdfBridge.toSignatureField(dictValue, getDocument());
								signatures.addItem(new QualifiedName(field));
							} catch (RuntimeException x) {
                                FormField tempField = PdfBridge.toFormField(dictValue, getDocument());
								
								signatures.addItem(new QualifiedName(tempField.getPartialName(), tempField.getFullName()));
							}
						}
					}
				}
			}
		}
		
		return signatures;
	}

	/**
	 * Uses the form-reading path of getSignatureItems.
	 */
	public boolean hasSignatures() {
		return getSignatures().size() > 0;
	}

	public PdfSignatureSaver(PdfDocument document) {
		super(document);
		
		// Records the length only when a source stream exists and can be read.
		if (document.getStreamProvider() != null && document.getStreamProvider().getSourceStream() != null && document.getStreamProvider().getSourceStream().canRead()) {
			sourceLength = (int)document.getStreamProvider().getSourceStream().getLength();
		}
	}
	
	@Override
	public void close() {
		// After the base close, the appearance stream and input stream are closed, with an input
		// close failure only logged. Every setting then goes back to its default.
		super.close();
		
		sourcePath = null;
		outputPath = null;

        if (signer != null && signer.getAppearanceStream() != null) {
            signer.getAppearanceStream().close();
        }

		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
                logger.log(Level.INFO, "Exception occur.", e);
			}
		}
		
		inputStream = null;
		signer = null;
		pageIndex = 0;
		signatureName = null;
		visible = false;
		signatureRect = null;
		outputName = null;
		tempName = null;
		sourceLength = 0;
	}
	
	@Deprecated
	@Override
	public void dispose() {
		close();
	}
}
