package net.mitazo.englishmaxims.xml;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import net.mitazo.englishmaxims.R;
import net.mitazo.englishmaxims.data.Proverb;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Each parseProverbs call reopens R.raw.proverbs and builds a fresh list.
 */
public class ProverbsXmlParser {
	
	// The input stream of XML data
	private InputStream is = null;
	
	// The application context
	private Context context = null;
	
    // constructor
    public ProverbsXmlParser(Context context) {
    	this.context = context;
    }
    
    // get the input stream, this has to be called after the data has been retrieved
    private InputStream getInputStream() {
    	return is;
    }
    
    // open the XML data from the raw resources
    protected void getData() {
    	
    	// get the XML from resources file
    	is = context.getResources().openRawResource(R.raw.proverbs);

    }
    

	/**
	 * parseProverbs builds the list of proverbs from the xml file
	 */
	public ArrayList<Proverb> parseProverbs() {
		ArrayList<Proverb> proverbs;
		// get the xml data
		this.getData();		
		// get the array of proverbs from the xml file
    	ProverbsXmlHandler proverbsHandler = new ProverbsXmlHandler();    	
    	SAXParserFactory spf = SAXParserFactory.newInstance();
    	// Without namespace awareness SAX may pass an empty localName, and no tag check below
    	// would match.
    	spf.setNamespaceAware(true);
		SAXParser sp;
		try {
			sp = spf.newSAXParser();
			sp.parse(this.getInputStream(), proverbsHandler);
			// get the list of proverbs from the proverbs handler
			proverbs = proverbsHandler.getProverbs();
		} catch (Exception e) {
			// Any parse or read failure becomes unchecked, so callers get either the full list or
			// an exception.
			throw new RuntimeException(e);
		}
    	return proverbs;
	}

	/**
	 * ProverbsXmlHandler extends DefaultHandler to collect the proverbs from the SAX events
	 */
	private class ProverbsXmlHandler extends DefaultHandler {
    	private ArrayList<Proverb> proverbs;
    	private StringBuilder builder;
    	
    	private Proverb currentProverb;
    	
    	public ProverbsXmlHandler() {
    	}
    	
    	public ArrayList<Proverb> getProverbs() {
    		return proverbs;
    	}

    	@Override
    	public void characters(char[] ch, int start, int length)
    			throws SAXException {
    		super.characters(ch, start, length);
    		// One element's text may arrive in several chunks, so chunks are appended rather than
    		// assigned.
    		builder.append(ch, start, length);
    	}

    	@Override
    	public void endElement(String uri, String localName, String name)
    			throws SAXException {
    		super.endElement(uri, localName, name);
    		// Text ends before the first Proverb start tag are ignored. Tag names match
    		// case-insensitively.
    		if (this.currentProverb != null) {
    			if (localName.equalsIgnoreCase("Id")) {
    				currentProverb.setId(builder.toString().trim());
    			} else if (localName.equalsIgnoreCase("Text")) {
    				currentProverb.setText(builder.toString().trim());
    			} else if (localName.equalsIgnoreCase("Meaning")) {
    				currentProverb.setMeaning(builder.toString().trim());
    			} else if (localName.equalsIgnoreCase("Proverb")) {
    				proverbs.add(currentProverb);
    			}
    			// Clearing after every end tag means the next element starts with empty text.
    			builder.setLength(0);
    		}
    	}

    	@Override
    	public void startDocument() throws SAXException {
    		super.startDocument();
    		// The list exists only once parsing starts, so getProverbs returns null before that.
    		proverbs = new ArrayList<Proverb>();
    		builder = new StringBuilder();
    	}

    	@Override
    	public void startElement(String uri, String localName, String name,
    			Attributes attributes) throws SAXException {
    		super.startElement(uri, localName, name, attributes);
    		if (localName.equalsIgnoreCase("Proverb")) {
    			this.currentProverb = new Proverb();
    			builder.setLength(0);
    		}
    	}
	}
	
}
