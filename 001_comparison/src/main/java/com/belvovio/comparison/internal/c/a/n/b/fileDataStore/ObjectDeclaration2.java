/*
 * Holds a file node that declares an object: besides the inherited header and reference payload,
 * it carries a body, a one-byte reference count, a property set and a hash array. Its byte form
 * joins header, payload, body, count and hash in that order. writeTo emits only the property set,
 * placing it at the start of the payload's range. Code in this package can replace the property
 * set before writing, while the other fields are fixed at construction, and toString renders every
 * part as nested tagged text.
 */
package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.engine.lib.dotnet.core.globalization.Lcid;
import com.belvovio.comparison.internal.engine.lib.dotnet.core.math.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.engine.lib.dotnet.core.model.ObjectDeclaration2Body;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectPropSet;
import com.belvovio.comparison.internal.output.RecordWriter;
import com.belvovio.comparison.internal.engine.lib.dotnet.core.runtime.ArrayUtils;
import com.belvovio.comparison.internal.engine.lib.dotnet.core.runtime.ByteHelper;
import com.belvovio.comparison.internal.engine.lib.dotnet.core.runtime.StringHelper;
import com.belvovio.comparison.internal.engine.lib.dotnet.core.text.MessageBuilder;
import com.belvovio.comparison.internal.engine.lib.dotnet.system.collections.Generic.List;

public class ObjectDeclaration2 extends ReferenceRecord<ObjectDeclaration2> {
    private ObjectDeclaration2Body body;
    /**
     * Stored as a signed Java byte, so counts above 127 read back negative from getRefCount,
     * though toBytes writes the same eight bits.
     */
    private byte refCount;
    private ObjectPropSet propSet;
    /**
     * The array is neither copied on the way in nor on the way out, and size() counts 16 bytes for
     * it whatever its actual length.
     */
    private byte[] md5Hash;

    public ObjectDeclaration2(FileNodeHeader fileNodeHeader, Box box, ObjectDeclaration2Body objectDeclaration2Body, byte b, ObjectPropSet objectPropSet, byte[] bArr) {
        super(fileNodeHeader, box);
        setBody(objectDeclaration2Body);
        setRefCount(b);
        setPropSet(objectPropSet);
        setMd5Hash(bArr);
    }

    public ObjectDeclaration2Body getBody() {
        return this.body;
    }

    private void setBody(ObjectDeclaration2Body objectDeclaration2Body) {
        this.body = objectDeclaration2Body;
    }

    public byte getRefCount() {
        return this.refCount;
    }

    private void setRefCount(byte b) {
        this.refCount = b;
    }

    public ObjectPropSet getPropSet() {
        return this.propSet;
    }

    /**
     * Package-private, unlike the other setters, so code in this package can swap the property set
     * that writeTo later outputs.
     */
    void setPropSet(ObjectPropSet objectPropSet) {
        this.propSet = objectPropSet;
    }

    public byte[] getMd5Hash() {
        return this.md5Hash;
    }

    private void setMd5Hash(byte[] bArr) {
        this.md5Hash = bArr;
    }

    // Aligned sizes of header, reference, body, the ref count byte and the 16-byte hash.
    @Override
    public long size() {
        // Each part is aligned on its own and the running total is realigned after every addition,
        // so reordering the terms or dropping an inner align call can change the result.
        return MathUtil.align(MathUtil.align(MathUtil.align(MathUtil.align(MathUtil.align(MathUtil.align(MathUtil.align(MathUtil.align(getHeader()
                .size(), 10) + MathUtil.align(getPayload().size(), 10), 10), 10)
                + MathUtil.align(getBody().size(), 10), 10), 10)
                + MathUtil.align((byte) 1, 6), 10), 10)
                + MathUtil.align(16L, 10), 10);
    }

    @Override
    public void accept(FndVisitor fndVisitor) {
        fndVisitor.visit(this);
    }

    @Override
    public void writeTo(RecordWriter recordWriter) {
        // Only the property set bytes go out, written at the start offset of the payload's range;
        // header, body, count and hash are not written here.
        recordWriter.writeAt(getPropSet().toBytes(), getPayload().getRange().getStart());
    }

    @Override
    public byte[] toBytes() {
        // The list starts from MathUtil.encode applied to size(), and the parts are then appended
        // in serialised order; the property set is left out of the bytes.
        List list = new List<>(MathUtil.encode(Long.valueOf(size()), 10));
        list.addRange(ArrayUtils.asEnumerable(ArrayUtils.fromBytes(getHeader().toBytes())));
        list.addRange(ArrayUtils.asEnumerable(ArrayUtils.fromBytes(getPayload().toBytes())));
        list.addRange(ArrayUtils.asEnumerable(ArrayUtils.fromBytes(getBody().toBytes())));
        list.addItem(getRefCount());
        list.addRange(ArrayUtils.asEnumerable(ArrayUtils.fromBytes(getMd5Hash())));
        return ArrayUtil.toByteArray(list);
    }

    @Override
    public String toString() {
        MessageBuilder messageBuilder = new MessageBuilder();
        String elementFormat = "\r\n<{0}>\r\n\t{1}\r\n</{0}>";
        // Each section is wrapped in open and close tags named by the first format argument, and
        // line breaks inside the value gain a tab so nested text stays indented.
        messageBuilder.append(StringHelper.format(Lcid.getInvariant(),
                "\r\n<{0}>\r\n\t{1}\r\n</{0}>", "Body",
                StringHelper.replace(getBody().toString(), "\r\n", "\r\n\t")));
        messageBuilder.append(StringHelper.format(Lcid.getInvariant(),
                "\r\n<{0}>\r\n\t{1}\r\n</{0}>", "Header",
                StringHelper.replace(getHeader().toString(), "\r\n", "\r\n\t")));
        messageBuilder.append(StringHelper.format(Lcid.getInvariant(),
                "\r\n<{0}>\r\n\t{1}\r\n</{0}>", "Reference",
                StringHelper.replace(getPayload().toString(), "\r\n", "\r\n\t")));
        messageBuilder.append(StringHelper.format(Lcid.getInvariant(),
                "\r\n<{0}>\r\n\t{1}\r\n</{0}>", "CountReferences",
                StringHelper.replace(ByteHelper.format(getRefCount(),
                Lcid.getInvariant()), "\r\n", "\r\n\t")));
        messageBuilder.append(StringHelper.format(Lcid.getInvariant(),
                "\r\n<{0}>\r\n\t{1}\r\n</{0}>", "PropSet",
                StringHelper.replace(getPropSet().toString(), "\r\n", "\r\n\t")));
        messageBuilder.append(StringHelper.format(Lcid.getInvariant(),
                "\r\n<{0}>\r\n\t{1}\r\n</{0}>", "Md5Hash",
                StringHelper.replace(ArrayUtil.bytesToString(getMd5Hash()), "\r\n", "\r\n\t")));
        // The collected sections are indented once more and wrapped in an outer element, and they
        // appear in the order Body, Header, Reference, CountReferences, PropSet, Md5Hash.
        return StringHelper.format(Lcid.getInvariant(),
                "<ReadOnlyObjectDeclaration2RefCountFND()>{0}\r\n</ReadOnlyObjectDeclaration2RefCountFND()>",
                messageBuilder.replace("\r\n", "\r\n\t"));
    }
}
