/*
 * A text entity reader that splits its data reading and writing into header and trailer hooks,
 * which are empty here and left for subclasses; text uses the versioned helpers. After handle
 * linking, it copies the style name of the first code-5 handle that resolves to a
 * CadTableStyleObject onto the wrapped CadText.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.libs.cad.impl.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.core.libs.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadText;

import java.util.Iterator;

class TextEntity extends CadEntity {
	
    private CadText text;

    protected final CadText getText() {
		return text;
	}

	protected final void setText(CadText value) {
		text = value;
	}

    public TextEntity(CadText textEnity,
                      int offset, ObjectContext objectContext) {
        super(textEnity, offset, objectContext);
        setText(textEnity);
	}

    @Override
    public void linkHandles(CadObjectCollection objectCollection)
	{
		super.linkHandles(objectCollection);

		CadTableStyleObject sty = null;
		Iterator iterator = getHandleInfos().iterator();
		try
		{
			while(iterator.hasNext())
			{
				CadHandleInfo handle = (CadHandleInfo) iterator.next();
				// Handles with other codes, and code-5 handles that resolve to anything else, are
				// skipped. If none match, the style type stays unchanged.
				if(handle.getCode() == 5)
				{
					sty = 
						TypeUtils.as(objectCollection.findByHandle(handle.getValue()), 
					                   CadTableStyleObject.class);
					if(sty != null)
					{
	                    getText().setStyleType(sty.getStyle().getStyleName());
						break;
					}
				}

			}
		}
		finally
		{
			if(TypeUtils.isInstance(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
	}
	
	@Override
	public boolean readData()
	{
		// Header before trailer; writeData keeps the same order so subclasses can mirror each
		// hook.
		readHeaderFields();
        readTrailerFields();
		return true;
	}

	protected void readHeaderFields(){}

	protected void readTrailerFields(){}

	@Override
	protected boolean writeData( CadBitStream obs )
	{
	   writeHeaderFields();
	    writeTrailerFields();
       return true;
	}

    protected void writeHeaderFields(){}

	protected void writeTrailerFields(){}
	
	@Override
	public String readText()
	{
		return readVersionedText();
	}
	
	@Override
	public void writeText(String v)
	{
        writeVersionedText(v);
	}
}
