/*
 * Holds the phonebook collections: company users, TCM entries, CDGs, contacts, favorites keyed by
 * string and CDGs keyed by string. Each collection is held in a synchronized wrapper, and each
 * setter wraps the collection it receives, so every single call through a stored collection locks
 * on that wrapper. Getters hand back the stored wrapper itself, not a copy.
 */
package se.pelrero.smesol.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.pelrero.smesol.entities.TcmEntryJSON;

/*****************************************************************************************************************************
 * 
 * Container for phonebook related data
 * 
 *****************************************************************************************************************************/
public class SMESOLPhoneBook {
	
	
	/**
	 * Iterating over any of these wrappers still needs a synchronized block on the wrapper, since
	 * per-call locking does not cover a whole loop.
	 */
	private List<CompanyUser> phonebookUsers = Collections.synchronizedList(new ArrayList<CompanyUser>());
	
	//TCM Users
	private List<TcmEntryJSON> phonebookTCMUsers = Collections.synchronizedList(new ArrayList<TcmEntryJSON>());

	private List<SMESOLCDG> phonebookCdgs = Collections.synchronizedList(new ArrayList<SMESOLCDG>());

	private List<Contact> phonebookContacts = Collections.synchronizedList(new ArrayList<Contact>());
	
	//Favorites
	private Map<String,SMESOLContact> favoritesMap = Collections.synchronizedMap(new HashMap<String,SMESOLContact>());
	
	//Cdg Map
	private Map<String,SMESOLCDG> cdgMap = Collections.synchronizedMap(new HashMap<String, SMESOLCDG>());

	public List<CompanyUser> getPhonebookUsers() {
		return phonebookUsers;
	}
	
	public List<TcmEntryJSON> getPhonebookTCMUsers() {
		return phonebookTCMUsers;
	}
	
	/**
	 * Only access through the new wrapper is locked; changes made through the caller's original
	 * list reference bypass it.
	 */
	public void setPhonebookUsers(List<CompanyUser> phonebookUsers) {
		this.phonebookUsers = Collections.synchronizedList(phonebookUsers);
	}

	
	public Map<String, SMESOLContact> getFavoritesMap() {
		return favoritesMap;
	}

	public void setFavoritesMap(Map<String, SMESOLContact> favoritesMap) {
		this.favoritesMap = Collections.synchronizedMap(favoritesMap);
	}

	public List<SMESOLCDG> getPhonebookCdgs() {
		return phonebookCdgs;
	}

	public void setPhonebookCdgs(List<SMESOLCDG> phonebookCdgs) {
		this.phonebookCdgs = Collections.synchronizedList(phonebookCdgs);
	}	
	
	/**
	 * This returns the stored synchronized map, so all callers lock on the same object.
	 */
	public Map<String, SMESOLCDG> getCdgMap() {
		return cdgMap;
	}

	public void setCdgMap(Map<String, SMESOLCDG> cdgMap) {
		// Stored wrapped, like the other setters.
		this.cdgMap = Collections.synchronizedMap(cdgMap);
	}

	public List<Contact> getPhonebookContacts() {
		return phonebookContacts;
	}

	public void setPhonebookContacts(List<Contact> phonebookContacts) {
		this.phonebookContacts = Collections.synchronizedList(phonebookContacts);
	}
}
