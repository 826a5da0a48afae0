/*
 * Proverb value holding an id, text and meaning, plus search matching, ordering and display. match
 * tests a search string against the text or the id under a SearchCondition. compareTo sorts by
 * text ignoring apostrophes and case. toString appends a meaning section only when one exists.
 */
package net.mitazo.englishmaxims.data;

import android.text.TextUtils;

public class Proverb implements Comparable<Proverb> {
	private String id;
	private String text;
	private String meaning;
	
	public enum SearchField {
		PROVERB_ID,
		PROVERB_TEXT
	}
	
	public enum SearchCondition {
		STARTS_WITH,
		CONTAINS,
		ENDS_WITH,
		EXACT_MATCH;
		
		/**
		 * Case-insensitive lookup; a null or unknown name falls back to EXACT_MATCH.
		 */
		public static SearchCondition forName(String name) {
			SearchCondition cur = SearchCondition.EXACT_MATCH;
			for (SearchCondition current : SearchCondition.values()) {
				if (current.name().equalsIgnoreCase(name)) {
					cur = current;
					break;
				}
			}
			
			return cur;
		}
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getMeaning() {
		return meaning;
	}

	public void setMeaning(String meaning) {
		this.meaning = meaning;
	}

	public boolean match(SearchField field, String search) {
		return match(field, SearchCondition.EXACT_MATCH, search);
	}
	
	public boolean match(SearchField field, SearchCondition condition, String search) {
		boolean matches = true;
		
		// A null search matches any proverb, whatever the field or condition.
		if (search == null) {
			return matches;
		} else {
			matches = false;
			// Length is taken before trim, so surrounding spaces count: "  cat " (6 chars) never
			// matches a 5-char text even though the trimmed "cat" would.
			int textlength = search.length();
			search = search.trim();

			if (field == SearchField.PROVERB_TEXT) {
				// If the search is longer than the text, the result is false for every condition.
				if (textlength <= getText().length()) {
					if (condition == SearchCondition.STARTS_WITH) {
						matches = getText().toLowerCase().startsWith(search.toLowerCase());
					} else if (condition == SearchCondition.CONTAINS) {
						matches = getText().toLowerCase().contains(search.toLowerCase());
					} else if (condition == SearchCondition.ENDS_WITH) {
						matches = getText().toLowerCase().endsWith(search.toLowerCase());
					} else {
						// EXACT_MATCH, and a null condition, end up here as case-insensitive
						// equality.
						matches = getText().equalsIgnoreCase(search);
					}
				}
			} else if (field == SearchField.PROVERB_ID){
				// Ids compare case-sensitively against the trimmed search, with no length check.
				matches = search.equals(getId());
			}
		}
		
		return matches;
	}

	@Override
	public int compareTo(Proverb another) {
		// replaceAll strips every apostrophe before comparing, so "Don't" sorts as "Dont".
		String one = this.getText().replaceAll("'", ""); 
		String two = another.getText().replaceAll("'", ""); 
		return one.compareToIgnoreCase(two);
	}
	
	public String toString() {
		StringBuilder bs = new StringBuilder(getText());
		if (!TextUtils.isEmpty(getMeaning())) {
			bs.append("\n\n").append("Meaning:\n").append(getMeaning());
		}
		
		return bs.toString();
	}
}
