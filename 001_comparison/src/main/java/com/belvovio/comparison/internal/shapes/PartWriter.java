/*
 * Attaches control properties to a part's run format in two ways. writeElement creates the run
 * format when it is missing and writes the properties at once. writeDelegatedElement writes only
 * into a run format that already exists, and hands over a deferred source for the run properties.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.core.delegates.DelegateSource;

class PartWriter
{
	public static void writeElement(XmlPart paraProps, com.belvovio.comparison.internal.c.a.s.c.elements.ControlProperties element, ElementContext ctx)
	{
		if (element != null)
		{
			// The run format is created on demand, so a null element is the only case in which
			// nothing is written.
			if (paraProps.getRunFormat() == null)
			{
				paraProps.setRunFormat(new RunFormat());
			}
			ElementWriter.writeProperties(paraProps.getRunFormat(), element.getProperties(), ctx);
		}
	}
	
        public static void writeDelegatedElement(XmlPart paraProps, DelegateSource<com.belvovio.comparison.internal.c.a.s.c.elements.ControlProperties> element,
                PptxSerializationContext ctx)
	{
            if (paraProps.getRunFormat() != null)
            { 
                // The delegate is invoked once here, and its result is captured so the anonymous
                // source always reads run properties from that same element.
                final com.belvovio.comparison.internal.c.a.s.c.elements.ControlProperties finalelement = element.invoke();
                ElementWriter.writeDeferredRunProperties(paraProps.getRunFormat(), new DelegateSource() {
                    @Override
                    public String getDelegateId() {
                        // The id is tied to the identity hash of the captured element.
                        return System.identityHashCode(finalelement) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_CtrlPrElementData.AddRPr()";
                    }

                    public com.belvovio.comparison.internal.c.a.s.c.elements.RunProperties5 getRunProperties() {
                        return finalelement.getRunPropertiesElement();
                    }

                    @Override
                    public Object invoke() {
                        return getRunProperties();
                    }
                }, ctx);
           }

	}
}
