/*
 * Wraps an lt node as a binary change node that exposes its bytes, file name, hidden and password
 * flags, and a FormatOptions style that starts as a FloatingShapeAdapter. equals and hashCode
 * build identity from the password and hidden flags plus, for visible images only, the content
 * bytes. isSameContent compares only the attached styles. The text is built once from the
 * children's text and cached.
 */
package com.belvovio.comparison.words.model;

import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.css.ae;
import com.belvovio.comparison.internal.css.lt;
import com.belvovio.comparison.internal.css.lz;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.words.adapters.FloatingShapeAdapter;
import com.belvovio.comparison.words.api.nodes.BinaryNode;
import com.belvovio.comparison.words.api.styles.FormatOptions;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Image node wrapper
 */
public class ImageNode extends ChangeNodeList implements BinaryNode {
    private final lt node2;
    private FormatOptions format;
    private String cachedText;

    public ImageNode(lt node) {
        super(node);
        this.node2 = node;
        // setStyle is final, so this call during construction cannot reach a subclass override. A
        // later setStyle call replaces the adapter.
        setStyle(new FloatingShapeAdapter(node));
    }

    @Override
    public final String getFileName() {
        return lz.getName(node2.sN());
    }

    @Override
    public final FormatOptions getWrappedNode() {
        return this.format;
    }

    @Override
    public final void setStyle(FormatOptions value) {
        this.format = value;
    }

    @Override
    public final byte[] getContent() {
        try {
            // Any failure while reading the bytes is logged and rethrown as ComparisonException,
            // so equals and hashCode can throw it too.
            return node2.vYr().uc();
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "d7d244e42173");
            throw new ComparisonException(ex);
        }
    }

    @Override
    public boolean isPasswordProtected() {
        return node2.vZN();
    }

    @Override
    public ae getEncryption() {
        return node2.vZP();
    }

    @Override
    public boolean isHidden() {
        try {
            return node2.vYq();
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "ba4ddc3f19d4");
            throw new ComparisonException(ex);
        }
    }

    @Override
    public String getMimeType() {
        // Goes through the same vZP() object that getEncryption returns.
        return node2.vZP().vns().getText();
    }

    @Override
    public String getExtension() {
        return node2.getName();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ComparisonLogger.trace("bd9f20ddfffc - here can be problem with equality");

        ImageNode that = (ImageNode) o;

        // Both flags must match. The bytes are compared only when both images are visible;
        // otherwise the flags alone decide equality.
        return isPasswordProtected() == that.isPasswordProtected()
                && isHidden() == that.isHidden()
                && (isHidden() || areBytesEqual(getContent(), that.getContent()));
    }

    @Override
    public int hashCode() {
        // Matches equals: the content hash is mixed in only for visible images, so equal nodes
        // always hash alike.
        if (!isHidden())
            return Objects.hash(isPasswordProtected(), isHidden(), Arrays.hashCode(getContent()));
        return Objects.hash(isPasswordProtected(), isHidden());
    }

    private static boolean areBytesEqual(byte[] a, byte[] b) {
        // Two null arrays count as equal, and a null against a non-null counts as different.
        // Otherwise the lengths must match and then each byte, so {1,2} against {1,3} fails at
        // index 1.
        if (a == null || b == null) {
            return a == b;
        }

        if (a.length != b.length) return false;

        for (int i = 0, n = a.length; i < n; i++) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isSameContent(BinaryNode imageNode) {
        // The cast throws ClassCastException for any other BinaryNode type; only null returns
        // false.
        ImageNode nodeImage = (ImageNode) imageNode;
        if (nodeImage == null) {
            return false;
        }
        // Only the attached FormatOptions objects are compared, through their equals; the image
        // bytes are not compared.
        return getWrappedNode().equals(nodeImage.getWrappedNode());
    }

    @Override
    public String getText() {
        if (this.cachedText == null) {
            StringBuilder sb = new StringBuilder();
            List<com.belvovio.comparison.words.api.nodes.ChangeNode> children = listChildren(false);
            // Each child's text is preceded by one space, and Bh() is appended last, so children
            // "a" and "b" give " a b" followed by Bh(). The string is cached and is not rebuilt if
            // the children change.
            for (int i = 0; i < children.size(); i++) {
                sb.append(" ");
                sb.append(children.get(i).getText());
            }
            sb.append(node2.Bh());
            this.cachedText = sb.toString();
        }
        return this.cachedText;
    }
}
