/*
 * Static in-memory store of all proverbs and favorite ids, shared across the app. When the proverb
 * list is empty, loadProverbs parses the XML, sorts it and reloads the favorite ids from
 * DatabaseHelper; setContext must come first because both use the context. Lookups run through
 * filterProverbs using Proverb.match, and returned lists are sorted with compareTo. Adding or
 * removing a favorite changes the in-memory list and the database together.
 */
package net.mitazo.englishmaxims.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

import net.mitazo.englishmaxims.xml.ProverbsXmlParser;

public class ProverbsData {
	private static Context context = null;
	private static ArrayList<String> favProverbs = new ArrayList<String>();
	private static ArrayList<Proverb> proverbs = new ArrayList<Proverb>();
	/**
	 * Assigned only in loadProverbs, so proverbs must be loaded before addFavoriteProverb or
	 * removeFavoriteProverb is called.
	 */
	private static DatabaseHelper dh = null;
	
	public static void setContext(Context context) {
		ProverbsData.context = context;
	}
	
	public static ArrayList<Proverb> getProverbs() {
		// Both null and empty trigger loading, so an empty parse result is reparsed on every call.
		if (proverbs == null) {
			loadProverbs();
		} else if (proverbs.size() == 0) {
			loadProverbs();
		}
		return proverbs;
	}
	
	/**
	 * The local list shadows the static field; a new filtered, sorted copy is built on each call.
	 */
	public static ArrayList<Proverb> getProverbsWithMeaning() {
		ArrayList<Proverb> proverbs = new ArrayList<Proverb>();
		for (Proverb proverb : getProverbs()) {
			if (proverb.getMeaning() != null && proverb.getMeaning().length() > 0) {
				proverbs.add(proverb);
			}
		}
		
		Collections.sort(proverbs);
		
		return proverbs;
	}
	
	public static Proverb getProverb(String proverbId) {
		Proverb proverb = null;
		
		// Stops at the first id match; null is returned when no proverb has this id.
		ArrayList<Proverb> filteredProverbs = filterProverbs(Proverb.SearchField.PROVERB_ID, Proverb.SearchCondition.EXACT_MATCH, proverbId, true);
		if (filteredProverbs.size() > 0) {
			proverb = filteredProverbs.get(0);
		}
		
		return proverb;
	}
	
	public static ArrayList<Proverb> findByText(Proverb.SearchCondition condition, String search) {
		return filterProverbs(Proverb.SearchField.PROVERB_TEXT, condition, search, false);
	}
	
	public static ArrayList<String> getFavoriteProverbsIds() {
		// Returns the list object held here, so callers see later changes until loadProverbs
		// replaces it.
		return favProverbs;
	}
	
	public static ArrayList<Proverb> getFavoriteProverbs() {
		ArrayList<Proverb> fProverbs = new ArrayList<Proverb>();
		// Ids are read before getProverb can trigger loading, so before any load this yields an
		// empty list; ids without a matching proverb are skipped.
		for (String favProverbId : getFavoriteProverbsIds()) {
			Proverb favProverb = getProverb(favProverbId);
			if (favProverb != null) {
				fProverbs.add(favProverb);
			}
		}
		
		Collections.sort(fProverbs);
		
		return fProverbs;
	}
	
	public static void addFavoriteProverb(String favProverbId) {
		// The contains check keeps each id at most once in memory and in the table.
		if (!favProverbs.contains(favProverbId)) {
			favProverbs.add(favProverbId);
			dh.addFavoriteProverb(favProverbId);
		}
	}
	
	public static void removeFavoriteProverb(String favProverbId) {
		if (favProverbs.contains(favProverbId)) {
			favProverbs.remove(favProverbId);
			dh.removeFavoriteProverb(favProverbId);
		}
	}
	
	private static ArrayList<Proverb> filterProverbs(Proverb.SearchField field, Proverb.SearchCondition condition, String search, boolean quitWhenFirstFound) {
		if (proverbs == null) {
			loadProverbs();
		} else if (proverbs.size() == 0) {
			loadProverbs();
		}
		
		ArrayList<Proverb> filteredProverbs = new ArrayList<Proverb>();
		for (Proverb proverb : proverbs) {
			if (!proverb.match(field, condition, search)) {
				continue;
			} else {
				filteredProverbs.add(proverb);
				if (quitWhenFirstFound) {
					break;
				}
			}
		}
		
		return filteredProverbs;
	}
	
	private static void loadProverbs() {
		ProverbsXmlParser parser = new ProverbsXmlParser(ProverbsData.context);
		// Sorted in place, so the parser's list itself becomes the cached, ordered list.
		proverbs = parser.parseProverbs();
		Collections.sort(proverbs);
		
		// Clears the old list, which any caller still holding it from getFavoriteProverbsIds will
		// see as empty.
		favProverbs.clear();
		dh = new DatabaseHelper(context);
		favProverbs = dh.getFavoriteProverbs();
	}
}
