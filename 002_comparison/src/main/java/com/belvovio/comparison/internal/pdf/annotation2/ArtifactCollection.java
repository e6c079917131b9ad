/*
 * Scans a page's content operators once, at construction, and keeps each marked-content run tagged
 * "Artifact" as an Artifact object, choosing the subclass from the Subtype of its properties.
 * parseContents tracks the current matrix through save, restore and transform operators and counts
 * marked-content nesting. It recurses into form XObjects met outside marked content, appending to
 * the same list. getArtifact uses 1-based indexes and the iterator reads through it, while
 * addArtifact appends a new artifact and writes its operators into the page contents.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.pdf.annotation2.core.collections.FieldEnumerator;
import com.belvovio.comparison.internal.pdf.annotation2.core.collections.ObjectStack;
import com.belvovio.comparison.internal.pdf.annotation2.core.generic.ArrayList2;
import com.belvovio.comparison.internal.pdf.annotation2.core.objects.PdfDictionary;
import com.belvovio.comparison.internal.pdf.annotation2.core.objects.PdfObjectRef;
import com.belvovio.comparison.internal.pdf.annotation2.core.operands.Operand;
import com.belvovio.comparison.internal.pdf.annotation2.core.runtime.lang.IndexException;
import com.belvovio.comparison.internal.pdf.annotation2.core.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.pdf.annotation2.core.utils.CssUtils;

import java.util.Iterator;

///  Represents a collection of PDF document artifacts.
public class ArtifactCollection implements Iterable
{
	private ArrayList2<Artifact> artifacts = null;
	private Object lock = new Object();
	private PdfPage page;

	/**
	 Returns the count of artifacts on the page.
	 
	 @return Count of artifacts on the page
	*/
	public int size()
	{
		return artifacts.size();
	}

	//  Checks whether a marked-content operator is tagged as "Artifact".
	//  propDict receives the properties dictionary of the artifact, if one is given.
	private boolean tryReadArtifactType(AppearanceOperation operator, PdfDictionary[] propDict)
	{
		boolean result = false;
		// Cleared first so the caller gets null whenever no usable properties operand follows the
		// tag.
		propDict[0] = null;

		if (operator.getParameters().size() > 0)
		{
			PdfObjectRef des = CssUtils.cast(CssUtils.cast(operator.getParameters().get(0), Operand.class).getValue(), PdfObjectRef.class);
			if (des.asName() != null && "Artifact".equals(des.asName().toString()))
			{
				// A second operand, when it is an Operand, is read as the properties dictionary;
				// without it the artifact is still reported, with propDict left null.
				if (operator.getParameters().size() > 1 && CssUtils.isInstance(operator.getParameters().get(1), Operand.class))
				{
					propDict[0] = CssUtils.cast(CssUtils.cast(operator.getParameters().get(1), Operand.class).getValue(), PdfObjectRef.class).asDictionary();
				}

				result = true;
			}
		}

		return result;
	}

	public FieldEnumerator createIterator()
	{
		return new ArtifactCollection.ArtifactIterator(this);
	}

	private static class ArtifactIterator implements FieldEnumerator
	{
		private ArtifactCollection owner;
		/**
		 * Starts at -1 because hasNext advances it before comparing: the first hasNext makes it 0
		 * and the following next returns getArtifact(1), so each next must come after exactly one
		 * hasNext.
		 */
		private int index = -1;

		ArtifactIterator(ArtifactCollection owner)
		{
			this.owner = owner;
		}

		@Override
		public Object next()
		{
			return owner.getArtifact(index + 1);
		}

		@Override
		public boolean hasNext()
		{
			return ++index < owner.size();
		}

		@Override
		public void reset()
		{
			index = -1;
		}

		@Override
		public void remove()
		{
			throw new UnsupportedOperationException();
		}
	}

	//  Creates the artifact class matching the "Subtype" entry of the properties dictionary.
	private Artifact createArtifact(Artifact.ArtifactContext artifactContext, ArrayList2<AppearanceOperation> artifactOperators, PdfDictionary propDict)
	{
		// Stays empty when the dictionary or its name-valued Subtype is missing, which selects the
		// plain Artifact.
		String aType = StringUtils.EMPTY;

		if (propDict != null && propDict.hasKey("Subtype") && propDict.getItem("Subtype").asName() != null)
		{
			aType = propDict.getItem("Subtype").asName().toString();
		}

		if (aType.equals("Watermark"))
		{
			return new WatermarkArtifact(this, artifactContext, artifactOperators, propDict);
		}
		else if (aType.equals("Background"))
		{
			return new BackgroundArtifact(this, artifactContext, artifactOperators, propDict);
		}
		else if (aType.equals("Header"))
		{
			return new HeaderArtifact(this, artifactContext, artifactOperators, propDict);
		}
		else if (aType.equals("Footer"))
		{
			return new FooterArtifact(this, artifactContext, artifactOperators, propDict);
		}
		else
		{
			return new Artifact(this, artifactContext, artifactOperators, propDict);
		}
	}

	//  Collects the artifacts found in the operators, descending into form XObjects.
	private void parseContents(Matrix ctm, OperatorCollection operators, CachedPage resources, ArrayList2<Artifact> artifacts)
	{
		// Depth of open marked-content sections; only an opening operator met at depth 0 can start
		// an artifact.
		int bmcLevel = 0;

		// Artifact specification structure
		PdfDictionary propDict = null;
		ArrayList2<AppearanceOperation> artifactOperators = null;
		// Holds the matrix saved by each save-state operator so the matching restore can bring it
		// back; a restore with an empty stack keeps the current matrix.
		ObjectStack tagStack = new ObjectStack();

		// Artifact specification matrix
		Matrix ctm1 = new Matrix();

		boolean selectedArtifact = false;
		String artifactType = StringUtils.EMPTY;

		for (AppearanceOperation oper : operators)
		{
			if (CssUtils.isInstance(oper, AppearanceOperation.SaveGraphicsState.class))
			{
				tagStack.push(ctm);
			}
			else if (CssUtils.isInstance(oper, AppearanceOperation.NameOperator.class))
			{
				artifactType = CssUtils.cast(oper, AppearanceOperation.NameOperator.class).getName();
			}
			else if (CssUtils.isInstance(oper, AppearanceOperation.RestoreGraphicsState.class))
			{
				if (tagStack.size() > 0)
				{
					ctm = (Matrix)tagStack.pop();
				}
			}
			else if (CssUtils.isInstance(oper, AppearanceOperation.BeginMarkedContent.class)|| CssUtils.isInstance(oper, AppearanceOperation.EndMarkedContentMarker.class))
			{
				if (bmcLevel == 0)
				{
					PdfDictionary[] aPropDict = {propDict};
					selectedArtifact = tryReadArtifactType(oper, aPropDict);
					propDict = aPropDict[0];

					if (selectedArtifact)
					{
						// Keeps the matrix in force at the opening operator as the artifact's
						// placement, even if transforms follow inside it.
						ctm1 = ctm;

						artifactOperators = new ArrayList2<>();
						artifactOperators.addItem(oper);
					}
				}

				bmcLevel++;
			}
			else if (oper instanceof AppearanceOperation.EndMarkedContent)
			{
				// Trace: artifact open (0 to 1), nested open (1 to 2), nested close (2 to 1),
				// final close (1 to 0); only that last step builds the artifact from the collected
				// operators.
				bmcLevel--;
				if (bmcLevel == 0)
				{
					if (selectedArtifact)
					{
						artifactOperators.addItem(oper);

						Artifact newArtifact = createArtifact(new Artifact.ArtifactContext(resources, ctm1, artifactType), artifactOperators, propDict);
						artifacts.addItem(newArtifact);
					}

					// Reset so no operators are collected until another Artifact tag opens at
					// depth 0.
					artifactOperators = null;
					selectedArtifact = false;
				}
			}
			else if (oper instanceof AppearanceOperation.TransformOperation)
			{
				ctm = CssUtils.cast(oper, AppearanceOperation.TransformOperation.class).getMatrix().multiply(ctm);
			}
			else if (oper instanceof AppearanceOperation.XObjectOperation)
			{
				// Forms are searched only outside marked content; the recursion uses the form's
				// own operators and resources with the current matrix, so its artifacts land in
				// the list at this point of the stream.
				if (bmcLevel == 0)
				{
					String name = CssUtils.cast(oper, AppearanceOperation.XObjectOperation.class).getName();
					if (resources.getForms().hasForm(name))
					{
						// Read form operators
						XForm xForm = resources.getForms().getForm(name);
						if (xForm != null)
						{
							parseContents(ctm, xForm.getContentOperations(), xForm.getResources(), artifacts);
						}
					}
				}
			}

			// Adds operator content
			if (bmcLevel > 0 && selectedArtifact)
			{
				// The opening operator was added when the artifact started, so it is skipped at
				// depth 1, while nested opens (depth above 1) and nested closes are kept. The
				// final close leaves depth at 0, so it is added only once, by the end-of-artifact
				// step.
				if (!(oper instanceof AppearanceOperation.BeginMarkedContent || oper instanceof AppearanceOperation.EndMarkedContentMarker) || bmcLevel > 1)
				{
					artifactOperators.addItem(oper);
				}
			}
		}
	}

	ArtifactCollection(PdfPage pdfPage)
	{
		OperationGuard.startOperation();
		try
		{
			page = pdfPage;
			artifacts = new ArrayList2<Artifact>();

			// Parsing runs between startOperation and endOperation, and the finally block ends the
			// operation even if parsing throws.
			parseContents(pdfPage.getTransformMatrix(), pdfPage.getContents(), pdfPage.getResources(), artifacts);
		}
		finally
		{
			OperationGuard.endOperation();
		}
	}

	/**
	 Gets an artifact by its 1-based index on the page.
	*/
	public Artifact getArtifact(int index)
	{
		// Valid indexes run from 1 to size(); for size 3, index 3 reads stored item 2, while 0 or
		// 4 throws IndexException.
		if (index <= 0 || index > size())
		{
			throw new IndexException("Index of artifact is out of range. Correct index value is between 1 and " + size());
		}
		OperationGuard.checkIndex(index);
		return CssUtils.cast(artifacts.get_Item(index - 1), Artifact.class);
	}

	/**
	 Adds a new artifact to the page.
	*/
	public void addArtifact(Artifact artifact)
	{
		OperationGuard.startOperation();
		try
		{
			// The artifact is bound to this collection and to the page resources before
			// insertContents writes its operators into the page contents.
			artifacts.addItem(artifact);
			artifact.setCollection(this);
			artifact.setResources(getPage().getResources());
			artifact.insertContents(page.getContents());
		}
		finally
		{
			OperationGuard.endOperation();
		}
	}


	PdfPage getPage()
	{
		return page;
	}
	
	@Override
	public Iterator iterator()
	{
		return createIterator();
	}
}
