/*
 * Declares the operations an open document offers to the conversion code: loading it from a file
 * name or a stream, writing it to a file name or stream with encryption settings, rendering and
 * exporting with a signature handler, and reaching its page list, outline tree, builder, settings
 * and dirty flag. It extends Disposable, so holders can dispose it as well as calling release. How
 * each operation behaves is left to the implementing class.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.apstopdf;

import com.belvovio.comparison.internal.c.a.pd.revocation.AsymmetricKey;
import com.belvovio.comparison.internal.pdf.EncryptionAlgorithm;
import com.belvovio.comparison.internal.pdf.BorderedFormat;
import com.belvovio.comparison.internal.c.a.pd.internal.builders.DocumentBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.encryption.EncryptionSettings;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.outline.OutlineTarget;
import com.belvovio.comparison.internal.c.a.pd.internal.outline.OutlineTree;
import com.belvovio.comparison.internal.c.a.pd.internal.crypto.EncryptionOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.crypto.SignatureHandler;
import com.belvovio.comparison.internal.c.a.pd.internal.tasks.TaskResult;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.s.a.LayoutOptions;
import com.belvovio.comparison.internal.c.a.pd.s.a.FormatOptions;

public interface DocumentHandle extends Disposable {
    TaskResult getSettings();

    OutlineTree getOutlineTree();

    OutlineTarget getOutlineTarget();

    PageList getPageList();

    /**
     * isDirty and setDirty read and write a single boolean flag.
     */
    boolean isDirty();

    void setDirty(boolean value);

    double getZoom();

    ArrayObject getDefaultStyle();

    DocumentBuilder getBuilder();

    void load(String fileName);

    /**
     * saveTo comes in two forms, one taking a file name and one taking a Stream, each with a
     * default style string and EncryptionSettings.
     */
    void saveTo(String fileName, String defaultStyle, EncryptionSettings info);

    void flush();

    void setSecurity(BorderedFormat password);

    void saveAs(String name);

    void saveWithOptions(String name, BorderedFormat options);

    /**
     * The loadFrom overloads all take a stream and optionally add a BorderedFormat password, a
     * leaveOpen flag, or both; the save overloads pair a Stream with leaveOpen in the same way.
     */
    void loadFrom(Stream stream);

    void loadFrom(Stream stream, boolean leaveOpen);

    void loadFrom(Stream stream, BorderedFormat password);

    void loadFrom(Stream stream, BorderedFormat password, boolean leaveOpen);

    /**
     * The second renderPage overload adds an AsymmetricKey between the signature handler and the
     * pages; both return a boolean.
     */
    boolean renderPage(SignatureHandler signatureHandler, ArrayObject pages, LayoutOptions optionsArray, FormatOptions[] formatOptions);

    boolean renderPage(SignatureHandler signatureHandler, AsymmetricKey key, ArrayObject pages, LayoutOptions optionsArray, FormatOptions[] formatOptions);

    /**
     * One exportTo form writes through a Stream and takes an ICC profile string; the other takes
     * an AsymmetricKey in place of both.
     */
    void exportTo(String fileName, SignatureHandler signatureHandler, EncryptionOptions encryptionOptions, Stream stream, String iccProfile);

    void exportTo(String fileName, SignatureHandler signatureHandler, EncryptionOptions encryptionOptions, AsymmetricKey key);

    void addField(String name, String type, int index, EncryptionAlgorithm password, boolean addDocProperties,
                  EncryptionSettings points, IGenericList<AsymmetricKey> pages);

    void setMetadata(String metadata, String name, String location);

    void clear();

    void save(Stream stream);

    void save(Stream stream, boolean leaveOpen);

    void saveTo(Stream stream, String defaultStyle, EncryptionSettings info);

    void release();

    Stream getStream();

    ArtifactFactory getInfo();
}
