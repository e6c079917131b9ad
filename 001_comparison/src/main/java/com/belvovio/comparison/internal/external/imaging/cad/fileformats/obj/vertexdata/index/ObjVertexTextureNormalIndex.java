/*
 * Represents one face-corner reference made of a vertex index, a texture index and a normal index;
 * it adds the normal index to what the texture-index base class holds. It is built either from
 * source text plus the owning ObjRoot, where init resolves each component, or directly from three
 * integers. toObjString writes it back in slash-separated form, and an index of 0 means absent.
 */
package com.belvovio.comparison.internal.external.imaging.cad.fileformats.obj.vertexdata.index;

public class ObjVertexTextureNormalIndex extends ObjVertexTextureIndex
{
    private int nNormalIndex;

    /**
     * Leaves the normal index at 0, which toObjString treats as absent.
     */
    public ObjVertexTextureNormalIndex()
    {
    }
    ObjVertexTextureNormalIndex(String source, com.belvovio.comparison.internal.external.imaging.cad.fileformats.obj.elements.ObjRoot objDocument)
    {
        super(source, objDocument);
    }

    public static ObjVertexTextureNormalIndex parse(String source, com.belvovio.comparison.internal.external.imaging.cad.fileformats.obj.elements.ObjRoot objDocument)
    {
        return new ObjVertexTextureNormalIndex(source, objDocument);
    }

    ObjVertexTextureNormalIndex(int vertexIndex, int textureIndex, int normalIndex)
    {
        super(vertexIndex, textureIndex);
        nNormalIndex = normalIndex;
    }

    @Override
    protected  void init(String[] indices, com.belvovio.comparison.internal.external.imaging.cad.fileformats.obj.elements.ObjRoot objDocument)
    {
        super.init(indices, objDocument);
        // The third component is read only when present; otherwise the normal index keeps its
        // current value. fixIndex receives the text together with the number of normals the
        // document currently holds.
        if (indices.length > 2)
        {
            setNormalIndex(fixIndex(indices[2], objDocument.getNormals().size()));
        }
    }

    public static ObjVertexTextureNormalIndex create(int vertexIndex, int textureIndex, int normalIndex)
    {
        return new ObjVertexTextureNormalIndex(vertexIndex, textureIndex, normalIndex);
    }

    public final int getNormalIndex()
    {
        return nNormalIndex;
    }
    public final void setNormalIndex(int value)
    {
        nNormalIndex = value;
    }

    // Formats as "v", "v/t", "v//n" or "v/t/n" depending on which indices are set
    @Override
    public String toObjString()
    {
        // Zero means unset. With vertex 7: alone it gives "7", texture 2 gives "7/2", normal 5
        // alone gives "7//5" with an empty texture slot, and both give "7/2/5".
        if (this.getNormalIndex() == 0 && this.getTextureIndex() == 0)
        {
            return com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser.toString(this.getVertexIndex());
        }
        else if (this.getTextureIndex() != 0 && this.getNormalIndex() == 0)
        {
            return com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils.format("{0}/{1}",new Object[]{this.getVertexIndex(),this.getTextureIndex()});
        }
        else if (this.getTextureIndex() == 0 && this.getNormalIndex() != 0)
        {
            return com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils.format("{0}//{1}",new Object[]{this.getVertexIndex(),this.getNormalIndex()});
        }
        else
        {
            return com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils.format("{0}/{1}/{2}",new Object[]{this.getVertexIndex(),this.getTextureIndex(),this.getNormalIndex()});
        }
    }
}
