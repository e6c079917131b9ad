/*
 * Wraps an inner stream and routes reads and writes through a secure channel object, tlsCore,
 * whose presence alone marks the stream as authenticated. Length, position and timeout queries go
 * straight to the inner stream, while the begin and end calls and flush first require
 * authentication and otherwise throw InvalidOperationException. The synchronous read and write are
 * built from the asynchronous pairs. The certificate callbacks are held here and reached by the
 * companion selector and validator classes.
 */
package com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Net.Security;

import com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.AsyncCallback;
import com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.IAsyncResult;
import com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.InvalidOperationException;
import com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.NotSupportedException;
import com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Security.Cryptography.X509Certificates.X509Certificate;
import com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Security.Cryptography.X509Certificates.X509CertificateCollection;
import com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.core.System.Security.Protocol.Tls.SecureChannelStream;

public class SslStream extends AuthenticatedStream{

    /**
     * Non-null exactly while the stream counts as authenticated; dispose(true) clears it, after
     * which every guarded operation throws.
     */
    private SecureChannelStream tlsCore ;

    @Override
    public boolean canRead() {
        return this.getInnerStream().canRead();
    }

    @Override
    public boolean canSeek() {
        return this.getInnerStream().canSeek();
    }

    @Override
    public boolean canWrite() {
        return this.getInnerStream().canWrite();
    }

    @Override
    public long getLength() {
        return this.getInnerStream().getLength();
    }

    @Override
    public long getPosition() {
        return this.getInnerStream().getPosition();
    }

    /**
     * Not supported
     */
    @Override
    public void setPosition(long value) {
        throw new NotSupportedException("This stream does not support seek operations");
    }

    /**
     * Gets a value that indicates whether authentication has completed successfully.
     *
     * @return Returns: true if authenticated successfully; otherwise, false.
     */
    public boolean isAuthenticated() {
        return tlsCore != null;
    }

    /**
     * Gets the read timeout of the underlying stream.
     *
     * @return Returns: the read timeout of the underlying stream.
     */
    @Override
    public int getReadTimeout() {
        return this.getInnerStream().getReadTimeout();
    }

    @Override
    public int getWriteTimeout() {
        return this.getInnerStream().getWriteTimeout();
    }

    final X509Certificate selectLocalCertificate(X509CertificateCollection x509Certificates, X509Certificate x509Certificate, String serverName, X509CertificateCollection acceptableIssuerCAs) {
        // A null issuer collection yields an empty array rather than an error; otherwise each CA
        // certificate contributes its issuer name at the same index, so two CAs give a two-element
        // array.
        String[] acceptableIssuers = new String[(acceptableIssuerCAs != null) ? acceptableIssuerCAs.size() : 0];
        for (int i = 0; i < acceptableIssuers.length; i++) {
            acceptableIssuers[i] = acceptableIssuerCAs.get_Item(i).getIssuerName();
        }
        // The stream itself is passed as the sender, and the callback's certificate is returned
        // unchanged, null included.
        return localCertificateSelectionCallback.invoke(this, serverName, x509Certificates, x509Certificate, acceptableIssuers);
    }

    @Override
    public IAsyncResult beginRead(byte[] buf, int offset, int count, AsyncCallback asyncCallback, Object asyncState) {
        ensureAuthenticated();
        return tlsCore.beginRead(buf, offset, count, asyncCallback, asyncState);
    }

    @Override
    public IAsyncResult beginWrite(byte[] buffer, int offset, int count, AsyncCallback asyncCallback, Object asyncState) {
        ensureAuthenticated();
        return tlsCore.beginWrite(buffer, offset, count, asyncCallback, asyncState);
    }

    @Override
    protected void dispose(boolean disposing) {
        if (disposing) {
            if (tlsCore != null) {
                tlsCore.dispose();
            }
            // Cleared even when already null so the stream reports unauthenticated after disposal;
            // the base class disposes afterwards.
            tlsCore = null;
        }
        super.dispose(disposing);
    }

    @Override
    public int endRead(IAsyncResult asyncResult) {
        ensureAuthenticated();
        return tlsCore.endRead(asyncResult);
    }

    @Override
    public void endWrite(IAsyncResult asyncResult) {
        ensureAuthenticated();
        tlsCore.endWrite(asyncResult);
    }

    @Override
    public void flush() {
        // Flushes the inner stream directly rather than tlsCore, yet still requires
        // authentication.
        ensureAuthenticated();
        this.getInnerStream().flush();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        // Blocks by ending the operation it has just begun; passing no callback or state keeps
        // this a plain synchronous read.
        return endRead(beginRead(buffer, offset, count, null, null));
    }

    @Override
    public long seek(long offset, int origin) {
        throw new NotSupportedException("This stream does not support seek operations");
    }

    @Override
    public void setLength(long value) {
        // Unlike reads and writes, this goes straight to the inner stream without an
        // authentication check.
        this.getInnerStream().setLength(value);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        endWrite(beginWrite(buffer, offset, count, null, null));
    }

    private void ensureAuthenticated() {
        if (!isAuthenticated()) {
            throw new InvalidOperationException("This operation is invalid until it is successfully authenticated");
        }
    }

    /**
     * Package-visible so the validator companions can invoke it while checking a remote
     * certificate; it is not null-checked before invocation.
     */
    RemoteCertificateValidationCallback remoteCertificateValidationCallback;
    /**
     * Reached only through selectLocalCertificate, which the certificate selector companion calls.
     */
    private LocalCertificateSelectionCallback localCertificateSelectionCallback;
}
