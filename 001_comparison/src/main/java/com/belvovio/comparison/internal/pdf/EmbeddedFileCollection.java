/*
 * Exposes the embedded files stored under the catalog's EmbeddedFiles name tree as
 * FileSpecification objects that can be listed, looked up by tree key or by their F entry,
 * iterated, removed, or deleted as a whole. getNameTree builds the tree from the catalog on first
 * use and keeps it in nameTree until delete clears it, while createEmbeddedFilesTree adds an empty
 * tree when the catalog has none. getFile, findFile and the iterator all resolve raw objects
 * through getFileSpec, which reuses instances cached by object number and substitutes a
 * placeholder whenever SettingContentDetector rejects a file's name or stream.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.structure.AnnotationEntry;
import com.belvovio.comparison.internal.c.a.pd.internal.structure.PageTreeNode;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DocumentHandle;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfArray;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfJavaScriptAction;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.iteration.FileIterator;
import com.belvovio.comparison.internal.c.a.pd.internal.trees.NameTree;
import com.belvovio.comparison.internal.c.a.pd.internal.maps.SchemaMap;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.BufferStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.t.ArrayUtils;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

public class EmbeddedFileCollection implements Iterable<FileSpecification>
{
    private static final Logger logger = Log.getLogger(EmbeddedFileCollection.class.getName());
    
    
	private Object lock = new Object();
	/**
	 * Cached view of the catalog's EmbeddedFiles tree; null until getNameTree first runs, and null
	 * again after delete.
	 */
	private NameTree nameTree;
	/**
	 * All catalog access goes through this handle's outline tree; the no-argument constructor
	 * leaves it null, so it must be assigned before any catalog-reading method is called.
	 */
	DocumentHandle document;
	/**
	 * Keyed by the number from findFileSpecIndex, so repeated lookups of one indirect object
	 * return the same instance; objects with no number (-1) are never stored.
	 */
	private Dictionary2<Integer, FileSpecification> fileSpecsByIndex = new Dictionary2<Integer, FileSpecification>();
	
	public int size()
	{
		// Answers zero without calling getNameTree when no tree exists, which avoids the
		// DisplayContainer that getNameTree throws for a missing catalog entry.
		return this.hasNameTree() ? this.getNameTree().count() : 0;
	}
	
	final boolean hasNameTree()
	{
		// A cached tree counts even without consulting the catalog; only when nothing is cached is
		// the catalog key checked.
		return this.nameTree != null || this.document.getOutlineTree().getCatalog().containsKey("EmbeddedFiles");
	}
	
	@Override
	public FileIterator<FileSpecification> iterator()	
	{
	   // When the catalog has no names tree, getFileSpecList yields an empty list and the iterator
	   // ends at once.
	   return new EmbeddedFileIterator(this, this.getFileSpecList());
	}
	
	EmbeddedFileCollection()
	{
	}
	
	EmbeddedFileCollection(PdfDocument document)
	{
	   this.document = document.getStreamProvider();
	   this.initialize();
	}
	
	private void initialize()
	{
	}
	
	/**
	 * Picks the cache key in order: the object's own number if it is indirect, else the number of
	 * its EF entry if indirect, else that of EF's F entry; -1 for null input or when none of these
	 * is indirect. Example: a direct dictionary whose direct EF dictionary has F pointing at
	 * object 12 gives 12.
	 */
	private int findFileSpecIndex(PdfObject pdfObject)
	{
	   int result = -1;
	   
	   if (pdfObject != null)
	   {
	      if (pdfObject.asIndirect() != null)
	    	  result = pdfObject.asIndirect().getNumber();
	      else if (pdfObject.asDictionary() != null && pdfObject.asDictionary().containsKey("EF"))
	      {
	         PdfObject ef = pdfObject.asDictionary().get("EF");
	         if (ef.asIndirect() != null)
	        	 result = ef.asIndirect().getNumber();
	         else if (ef.asDictionary() != null && ef.asDictionary().containsKey("F"))
	         {
	            PdfObject f = ef.asDictionary().get("F");
	            if (f.asIndirect() != null)
	            	result = f.asIndirect().getNumber();
	         }
	      }
	   }
	   return result;
	}
	
	private FileSpecification getFileSpec(PdfObject pdfObject)
	{
		FileSpecification fs = null;
		// A hit returns the cached instance; a miss builds a new specification and caches it only
		// when a number was found.
		int kk = this.findFileSpecIndex(pdfObject);
		if (kk == -1 || !fileSpecsByIndex.containsKey(kk))
		{
			fs = new FileSpecification(pdfObject);
			if (kk != -1)
				fileSpecsByIndex.set_Item(kk, fs);
		}
		else
			fs = fileSpecsByIndex.get_Item(kk);
		
		// Files flagged by the content detector are replaced with a placeholder
		FileSpecification defaultFile[] = new FileSpecification[]{null};
		// The one-element array acts as an out parameter for the placeholder, and the placeholder
		// is never cached, so the cache keeps the original specification and the check runs again
		// on every lookup.
		if (!this.isClean(fs, defaultFile))
			fs = defaultFile[0];

		
		return fs;
	}
	
	private boolean isClean(FileSpecification fileSpecification, FileSpecification defaultFile[])
	{
		// The slot is cleared first so an accepted file leaves it null; a file is accepted only
		// when the detector passes both its name and its stream, otherwise the slot gets a
		// specification built from an empty BufferStream, an empty string and the message text.
		defaultFile[0] = null;
		if (SettingContentDetector.isNotSettingContentPath(fileSpecification.getName()) &&
			SettingContentDetector.isNotSettingContentStream(fileSpecification.getFileStream()))
			return true;
		defaultFile[0] = new FileSpecification(new BufferStream(), "", "The file contains a virus or potentially unwanted program.");
		return false;
	}
	
	private FileSpecification loadFile(String name)
	{
		// The name is a tree key; a missing key or a value that is not a dictionary gives null.
		PdfObject pdfObject = this.getNameTree().lookup(name);
	    if (pdfObject == null || pdfObject.asDictionary() == null)
	    	return null;
	    else
	    {
	    	FileSpecification fs = getFileSpec(pdfObject.asDictionary());
		    // reportUsage runs on every successful lookup, whether the specification came from the
		    // cache, was newly built, or is the placeholder.
		    fs.reportUsage();
	    	return fs;
	    }
	}
	
	
	
	private String getFileName(PdfObject pdfObject)
	{
		// Turns an F value into comparable text: a string's value, a name's text, or toString for
		// any other object.
		if(pdfObject.asString() != null)
			return pdfObject.asString().getValue();
		if(pdfObject.asName() != null)
			return pdfObject.asName().getText();
		else 
			return pdfObject.toString();
	}
	
	public boolean hasEmbeddedFiles()
	{
	    // Unlike hasNameTree, this reads only the catalog and ignores any cached tree.
	    return this.document.getOutlineTree().getCatalog().containsKey("EmbeddedFiles");
	}
	
	void createEmbeddedFilesTree()
	{
		// An existing EmbeddedFiles entry is never replaced.
		if (this.hasEmbeddedFiles())
			return;

        // Builds a dictionary holding an empty Names array, wraps it in a new object numbered by
        // the document's nextId with generation 0, and links that object from the catalog.
        ArtifactFactory namesDict = new PdfDictionary( 
        		(PdfDictionaryType)TypeHelper.cast(this.document.getOutlineTree(), PdfDictionaryType.class));

        PdfArray namesArray = new PdfArray(
        		(PdfDictionaryType)TypeHelper.cast(this.document.getOutlineTree(), PdfDictionaryType.class));
        
        namesDict.put("Names", namesArray);
        
        PdfJavaScriptAction indirectObject = new PdfJavaScriptAction(
        	(PdfDictionaryType)TypeHelper.cast(this.document.getOutlineTree(), PdfDictionaryType.class),
        	this.document.getOutlineTree().getDocument().nextId(), 0, 
        	namesDict);

        this.document.getOutlineTree().getCatalog().set("EmbeddedFiles", indirectObject);
    }
	
	NameTree getNameTree()
    {
		if (this.nameTree == null)
        {
          // Throws DisplayContainer when the entry is absent, so removeFile, getFileNames,
          // findFile and getFile all throw on a document without embedded files; size and the
          // iterator guard against this themselves.
          if (!this.document.getOutlineTree().getCatalog().asDictionary().containsKey("EmbeddedFiles"))
          {
        	  throw new DisplayContainer();
          }
          nameTree = new NameTree(this.document.getOutlineTree().getCatalog().asDictionary().get("EmbeddedFiles"));
        }
		return nameTree;
	}
	
	private ItemList<PdfObject> getFileSpecList()
	{
		// No names tree gives an empty list; otherwise the EmbeddedFiles tree is read, which still
		// throws if that entry is missing.
		PageTreeNode node = this.document.getOutlineTree().getCatalog().getNamesTree();
		if (node == null)
			return new ItemList<PdfObject>();
		
		TypeHelper.cast(node.getParent(), ArtifactFactory.class);
		return getNameTree().getItems();
	}
	
	void normalizeNames()
	{
		// Requires the catalog to have a names tree; normalization starts from that node's parent
		// dictionary.
		ArtifactFactory dictionary = TypeHelper.cast(document.getOutlineTree().getCatalog().getNamesTree().getParent(),
				ArtifactFactory.class);
		normalizeNameNode(dictionary);
	}
	
	// Wraps every direct value of the name tree into an indirect object
	private static void normalizeNameNode(ArtifactFactory dictionary)
	{
	    // A null dictionary ends the recursion, which also covers any kid whose asDictionary gives
	    // null.
	    if (dictionary == null)
	        return;
	    
	    // Kids are handled depth-first before this node's own Names array.
	    if (dictionary.containsKey("Kids"))
	    {
	        ArrayObject kids = dictionary.get("Kids").asArray();
	        for(PdfObject kidObject : kids)
	        {
	        	ArtifactFactory kid = kidObject.asDictionary();
	            normalizeNameNode(kid);
	        }
	     }

	     if (dictionary.containsKey("Names"))
	     {
	       ArrayObject names = dictionary.asDictionary().get("Names").asArray();
	       // Names holds key/value pairs, so starting at 1 and stepping by 2 visits only values;
	       // for [k0 v0 k1 v1] indices 1 and 3 are checked.
	       int i = 1;
	       while(i < names.size())
	       {
	         PdfObject val = names.get(i);
	         if (val.asIndirect() == null)
	         {
	           // The new object takes its document from this node and the next free number,
	           // generation 0, and replaces the direct value at the same index.
	           PdfJavaScriptAction newVal = new PdfJavaScriptAction(
	        	  (PdfDictionaryType) TypeHelper.cast(dictionary, PdfDictionaryType.class),
	        	  TypeHelper.cast(dictionary, PdfDictionaryType.class).getDocument().nextId(), 0,
	        	  val);

	           names.set(i, newVal);
	         }
	         i += 2;
	       }
	    }
	}

	public void removeFile(String fileName)
    {
		// The name is a tree key, not the F entry that findFile matches.
		getNameTree().remove(fileName);
	}
	

	public final List<String> getFileNames()
	{
		return ItemList.toJava(getFileNameList());
	}
	
	ItemList<String> getFileNameList() 
	{
		ItemList<String> itemList = new ItemList<String>();
		// These are tree keys, returned in the order the entry map's key set yields them.
		SchemaMap entries = this.getNameTree().getEntries();
		for (Iterator it = entries.getKeys().iterator(); it.hasNext();)
		{
			String key = (String) it.next();
			itemList.addItem(key);
		}
		return itemList;
	}
	

	public final FileSpecification findFile(String fileName)
	{
		SchemaMap entries = this.getNameTree().getEntries();
		// Linear scan that compares each value's F entry, read through getFileName, with fileName
		// via StringFormatter.isEqual, then loads the first match by its tree key; null when no
		// dictionary value with F matches.
		for(Iterator it = entries.getKeys().iterator(); it.hasNext();)
		{
		    String key = (String) it.next();
		    PdfObject fileSpecObject = (PdfObject)entries.get(key);
		    if (fileSpecObject.asDictionary() != null && fileSpecObject.asDictionary().containsKey("F") && StringFormatter.isEqual(
		    	this.getFileName((PdfObject)fileSpecObject.asDictionary().get("F")), fileName))
		      return this.getFile(key);
		}
		return null;
	}
	
	private void removeEmbeddedFiles(PageTreeNode node)
	{
		// Walks this node and all its kids; each visible annotation with EF loses both its file
		// object in the document and the EF key.
		AnnotationEntry[] annots = node.getAnnotations();
		if (annots != null)
		{
		    for (int i = ArrayUtils.wrap((Object) annots).size(); --i >= 0;)
		    {
		    	// Hidden annotations keep their embedded files.
		    	if (annots[i].getAnnotation().isHidden())
		    		continue;
		    	ArtifactFactory annotDict = annots[i].getAnnotation().asDictionary();
		        
		    	if (annotDict.containsKey("EF"))
		        {
		    		// Expects EF to hold a dictionary whose F entry is an indirect object.
		    		PdfIndirectObject file = annotDict.getEntry("EF").asDictionary().getEntry("F").asIndirect();
		            file.getDocument().removeObject(file);
		            annotDict.remove("EF");
		        }
		    }
		}
		
        PageTreeNode[] kids = node.getKids();
        if (kids != null)
        {
            for (PageTreeNode kid : kids)
              removeEmbeddedFiles(kid);
        }
	}
	
	public void delete()
    {
	      // Acts only when the catalog has a names tree; clearing nameTree makes the next
	      // getNameTree reread the catalog and throw until a new tree is created.
	      if (this.document.getOutlineTree().getCatalog().getNamesTree() != null)
	      {
	        this.removeEmbeddedFiles(this.document.getOutlineTree().getCatalog().getNamesTree());
	        this.document.getOutlineTree().getCatalog().remove("EmbeddedFiles");
	        this.nameTree = null;
	      }
	}

	public FileSpecification getFile(String fileName)
    {
		return this.loadFile(fileName);
    }
	
	    /**
	     * Adapts the tree's item list to FileIterator, resolving each raw object through the
	     * owner's getFileSpec so iteration gets the same caching and placeholder substitution as
	     * getFile.
	     */
	    private static class EmbeddedFileIterator extends ItemList.ItemIterator
	    {
	    	private int position = 0;
	    	private EmbeddedFileCollection owner;
	    	private ItemList.ItemIterator<PdfObject> sourceIterator;
	    	 
	        public EmbeddedFileIterator(EmbeddedFileCollection collection, ItemList<PdfObject> source)
	        {
	    		this.owner = collection;
	    		this.sourceIterator = source.iterator();
	    	}
	        
	        @Override
	        public boolean hasNext() 
	        {
	            this.position = this.position + 1;
	            return this.sourceIterator.hasNext();
	        }
	        
	        @Override
	        public void reset()
	        {
	            // Rewinds both the counter and the source iterator, so a reset pass resolves every
	            // object again from the start.
	            this.position = 0;
	            this.sourceIterator.reset();
	        }
	        
	        public FileSpecification nextFile()
	        {
	          return this.owner.getFileSpec(this.sourceIterator.next());
	        }
			
	        @Override
	        public void dispose()
	        {
	        }

			@Override
			public void remove() {
				// Entries are removed through removeFile, not through the iterator.
				throw new UnsupportedOperationException();
			}

			@Override
			public Object next() {
				return this.nextFile();
			}

	    }

}
