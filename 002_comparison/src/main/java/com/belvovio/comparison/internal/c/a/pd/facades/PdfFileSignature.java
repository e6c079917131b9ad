/*
 * Signs the loaded document into a new copy, or just saves it when no signature is set.
 * save(String) opens a file and passes it to save(OutputStream), which reads the encryption
 * password if there is one, runs signStream into an in-memory stream and copies the result to the
 * caller's stream. signStream copies the source bytes, reopens them as a new document, signs a
 * named existing field or a newly added one, then drops the signature. close resets every setting,
 * and dispose just calls close.
 */
package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.Document;
import com.belvovio.comparison.internal.c.a.pd.InternalHelper;
import com.belvovio.comparison.internal.c.a.pd.Rectangle;
import com.belvovio.comparison.internal.c.a.pd.Signature;
import com.belvovio.comparison.internal.c.a.pd.SignatureField;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ObjectTable;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.c.a.t.ArrayUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.StreamAdapter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Signs PDF documents. If no signature is set, the document is simply saved.
 */
public final class PdfFileSignature extends SaveableFacade{

    private final static Logger logger = Logger.getLogger(PdfFileSignature.class.getName());

    static {
        logger.setUseParentHandlers(false);
    }

    private String signatureName ;
    private String imagePath ;
    private InputStream imageStream ;
    private Signature signature ;

    private int pageIndex ;
    private String fieldName ;
    private boolean useCustomRect ;
    private Rectangle customRect ;
    private String text ;
    private String reason ;
    private int rotation ;

    /**
     * Finds the first "Signature{n}" field name not yet used in the form.
     */
    private String nextFieldName(){
        String n = "Signature";
        int i = 1;
        String r;
        do{
            // Tries Signature1, Signature2 and so on; if Signature1 and Signature2 already exist
            // in the form, the loop stops at and returns Signature3.
            r = StringHelper.format("Signature{0}", new Object[]{TypeHelper.box(Integer.valueOf(i))});
            i++;
        }while(getDocument().getForm().get(r) != null);
        return r;
    }

    @Override
    /**
     * Saves the document data to a file.
     * @param outputFile Name of the output file.
     */
    public void save(String outputFile) {
        FileOutputStream stream = null;
        try {
            // FileNotFoundException is rethrown unchecked; the file stream is closed in finally
            // either way, and errors from that close are only logged.
            stream = new FileOutputStream(outputFile);
            this.save(stream);
        } catch (FileNotFoundException e) {
            logger.log(Level.INFO, "Exception occur", e);
            throw new RuntimeException(e.getMessage(), e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    logger.log(Level.INFO, "Exception occur", e);
                }
            }
        }
    }
    /**
     * Saves the document data to a stream.
     */
    @Override
    public void save(OutputStream outputStream) {
        checkState();
        String password=null;

        // A password is kept only when security, encryption and a non-empty password are all
        // present; otherwise null makes signStream open the copy without decrypting it.
        if(getDocument().getEngineDoc().getSecurity()!=null && getDocument().getEngineDoc().getSecurity().getEncryption()!=null && !StringHelper.isNullOrEmpty(getDocument().getEngineDoc().getSecurity().getEncryption().getPassword()))
            password=getDocument().getEngineDoc().getSecurity().getEncryption().getPassword();

        Stream stream = new MemoryStream();

        signStream(getDocument().getEngineDoc().getStream(),stream,password);

        try {
            // Rewinds the in-memory result so the whole signed output is read from its start and
            // written to the caller's stream in one write.
            if (stream.canSeek()) stream.seek(0L, 0);
            byte[] bytOut = new byte[stream.toInputStream().available()];
            stream.toInputStream().read(bytOut);
            outputStream.write(bytOut);
        } catch (IOException e) {
            logger.log(Level.INFO, "Exception occur", e);
            throw new RuntimeException(e.getMessage(), e);
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }

    private void signStream(Stream sourceStream,Stream targetStream,String password){
        if(signature!=null){
            // Copies the source in 1024-byte blocks until a read comes back short; a 2500-byte
            // source gives two full writes and a final write of 452 bytes.
            if(sourceStream.canSeek())sourceStream.seek(0L, 0);
            int bytesRead;
            byte[] buff=new byte[1024];
            bytesRead=sourceStream.read(buff,0,ArrayUtils.wrap( buff).length());
            while(bytesRead==ArrayUtils.wrap( buff).length()) {
                targetStream.write(buff,0,ArrayUtils.wrap( buff).length());
                bytesRead=sourceStream.read(buff,0,ArrayUtils.wrap( buff).length());
            }
            targetStream.write(buff,0,bytesRead);

            Document doc;
            // The copy is rewound and reopened as a separate Document, so signing works on the
            // copy and not on the facade's own document.
            if(targetStream.canSeek())targetStream.seek(0L, 0);

            if(password!=null){
                doc = InternalHelper.openDocument(targetStream, password, false) ;
                doc.decrypt();
            }else{
                doc = new Document(targetStream);
            }

            // Clears the modified flag on every object of the reopened file, so the copied content
            // starts out unmodified.
            for(int i=0;i<doc.getEngineDoc().getPdfFile().getObjectTable().getKeys().length;i++){
                ObjectTable objectTable = doc.getEngineDoc().getPdfFile().getObjectTable();
                objectTable.setModified(objectTable.getObject(objectTable.getKeys()[i]), false);
            }
            // An image path wins over an image stream when both are set.
            if(imagePath!=null){
                signature.setImageInternal(new StreamAdapter( imagePath, 3, 1, 1));
            }
            else if(imageStream!=null)
                signature.setImage(imageStream);

            if(fieldName!=null){

                // When the lookup gives null, nothing is signed. A trivial rectangle replaces the
                // field's area unless a custom rectangle is enabled; with custom enabled but no
                // rectangle set, the field keeps its own area.
                SignatureField existingField = TypeHelper.cast(doc.getForm().get_Item(fieldName), SignatureField.class);
                if (existingField != null) {
                    if (!useCustomRect){
                        existingField.setRect(Rectangle.getTrivial());
                    }
                    else if (customRect != null) {
                        existingField.setRect(customRect);
                    }
                    existingField.sign(signature);
                }
            }else {
                SignatureField signatureField1;
                if (!useCustomRect) {
                    signatureField1 = new SignatureField(doc.getPages().get_Item(pageIndex), Rectangle.getTrivial());
                } else {
                    // A custom rectangle that is enabled but never set falls back to the area from
                    // (10,10) to (110,110).
                    Rectangle rect = (customRect == null) ? new Rectangle(10, 10, 110, 110) : customRect;
                    signatureField1 = new SignatureField(doc.getPages().get_Item(pageIndex), rect);
                }
                String signatureName = nextFieldName();
                signatureField1.setPartialName(signatureName);
                doc.getForm().add(signatureField1,pageIndex);

                // The new field is added and the document saved first; signing then uses the field
                // looked up again by its generated name, not the local object.
                doc.getEngineDoc().setParagraphsProcessable(false);
                doc.save();
                SignatureField existingField = TypeHelper.cast(doc.getForm().get_Item(signatureName), SignatureField.class);
                existingField.sign(signature);
            }
        }
        else {
            // Without a signature the facade's own document is saved straight to the target, with
            // no copy or reopen.
            this.getDocument().save(targetStream.toOutputStream());
        }
        if(signature!=null && signature.getImageInternal()!=null) {

            signature.getImageInternal().dispose();
        }
        // Clearing the signature means a second save without a new signature takes the plain-save
        // branch.
        signature=null;
    }

    @Override
    /**
     * Closes the outputStream stream, clears all resources if it's possible.
     */
    public void close() {
        // Besides the base close, this releases the signature image and the image stream, logging
        // any stream close error, and restores every field to its default so no settings carry
        // over to the next document.
        super.close();
        signatureName=null;
        imagePath=null;
        if(signature!=null && signature.getImageInternal()!=null)
            signature.getImageInternal().close();
        if(imageStream!=null)
            try {
                imageStream.close();
            } catch (IOException e) {
                logger.log(Level.INFO, "Exception occur", e);
            }
        imageStream=null;
        signature=null;
        pageIndex =0;
        fieldName=null;
        useCustomRect=false;
        customRect=null;
        text=null;
        reason=null;
        rotation=0;
    }

    /**
     * Frees resources allocated by the document.
     */
    @Override
    public void dispose() {
        this.close();
    }


}
