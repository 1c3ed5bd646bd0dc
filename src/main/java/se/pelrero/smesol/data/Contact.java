/*
 * Holds a person's given and family name plus a mutable list of Extension entries, and serves both
 * as a row for ChooseContactsFragment and as an SMESOLEntity. The constructors never leave the
 * extension list null, so getNumber, equals, hashCode and toString can index or iterate it without
 * null checks. The first extension supplies the contact's number: getNumber returns it, and equals
 * and hashCode both include it. Adding or replacing that first extension can therefore change the
 * hash of a contact already stored in a hash set or map. getName reads the display order from the
 * default shared preferences on each call.
 */
package se.pelrero.smesol.data;

import android.content.Context;

import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Objects;

import se.pelrero.smesol.R;
import se.pelrero.smesol.fragments.ChooseContactsFragment;
import se.pelrero.smesol.util.SortUtil;

/**
 * Contact list entry that is also an SMESOLEntity. Equality and the hash use the two names and the
 * first extension's number.
 */
public class Contact implements ChooseContactsFragment.ListContact, SMESOLEntity{
	
	private String givenName;
	private String familyName;
	/**
	 * Never null after construction; a list passed to a constructor is kept by reference, so the
	 * caller, this contact and every caller of getAllExtensions or getExtentions share the same
	 * list.
	 */
	private ArrayList<Extension> extensions;
	/**
	 * Boxed so it can stay unset; only the four-argument constructor and setId fill it, and equals
	 * and hashCode ignore it.
	 */
	private Long id;
	private EntityType entityType = EntityType.CONTACT;

	
	public Contact(String givenName, String familyName, ArrayList<Extension> extensions){
		this.givenName = givenName;
		this.familyName = familyName;
		// A null list is replaced by an empty one so addExtension and getNumber work without null
		// checks.
		if (extensions == null) {
			this.extensions = new ArrayList<Extension>();			
		}
		else {
			this.extensions = extensions;
		}
	}
	
	public Contact(String givenName, String familyName, ArrayList<Extension> extensions, Long id) {
		this.givenName = givenName;
		this.familyName = familyName;
		if (extensions == null) {
			this.extensions = new ArrayList<Extension>();			
		}
		else {
			this.extensions = extensions;
		}
		this.id = id;
	}
	
	/**
	 * Starts with no id and an empty extension list.
	 */
	public Contact(String givenName, String familyName){
		this(givenName, familyName, null);
	}

	
	public String getGivenName() {
		return givenName;
	}

	public void setGivenName(String name) {
		this.givenName = name;
	}
	
	
	public String getFamilyName() {
		return familyName;
	}

	public void setFamilyName(String name) {
		this.familyName = name;
	}


	
	public Long getId() {
		return id;
	}

	
	public void setId(Long id) {
		this.id = id;
	}


	/**
	 * Add a extension to the contact.
	 * @param e the new extension
	 */
	public void addExtension(Extension e) {
		extensions.add(e);
	}
	
	
	/**
	 * Returns the live list, so changes made through it affect getNumber, equals and hashCode.
	 */
	public ArrayList<Extension> getAllExtensions() {
		return extensions;
	}

	
	
	@Override
	public int hashCode(){
		final int prime = 31;
		// Sums the parts on top of 31 instead of multiplying between them, so swapping given and
		// family names gives the same hash while equals still tells the two apart. Example: given
		// "A" (65) and family "B" (66) give 31 + 65 + 66 = 162, plus the number's hash.
		int result = prime + ((givenName == null) ? 0 : givenName.hashCode());
		result = result + ((familyName == null) ? 0 : familyName.hashCode());
		// The first extension counts by its number, as in equals.
		result = result + Objects.hashCode(getNumber());
		return result;
	}
	
	
	@Override
	public boolean equals(Object o){
		if (this == o) return true;
		if (o == null)return false;
		if (getClass() != o.getClass()) return false;
		final Contact contact = (Contact) o;
		// Null names compare equal to each other. Of the extensions only the first number counts;
		// id is ignored.
		if (familyName == null){
			if (contact.familyName != null) return false;
		}		
		else if (!familyName.equals(contact.familyName)) return false;
		if (givenName == null) {
			if (contact.givenName != null) return false;
		}
		else if (!givenName.equals(contact.givenName)) return false;
		
		// Objects.equals also treats two null first-extension numbers as equal.
		return Objects.equals(getNumber(), contact.getNumber());		
	}
	
	
	@Override
	public String toString(){	
		// Each extension is followed by a newline, so the text ends with one whenever any
		// extension exists.
		String extensionString = "";
		for (Extension e : extensions){
			extensionString = extensionString + e.toString() + "\n";
		}
		return "First name: " + givenName + "\n" 
					+ "Last name: " + familyName + "\n" + extensionString;
			
	}

	@Override
	public String getFirstName() {
		return givenName;
	}

	@Override
	public String getLastName() {
		return familyName;
	}
	
	@Override
	public String getName(Context context) {

		// Read again on every call, so a changed preference takes effect at once; an absent key
		// falls back to FN_LN.
		String displayOrder = PreferenceManager.getDefaultSharedPreferences(context).getString("contactsShowOrderPref", "FN_LN");
		String firstName;
		String lastName;
		// Only the exact value LN_FN takes this branch; any other stored value takes the else
		// branch.
		if (displayOrder.equals("LN_FN")) {
			lastName = getFamilyName();
			firstName = getGivenName();
		} else {
			lastName = getGivenName();
			firstName = getFamilyName();
		}
		
		return SortUtil.displayName(lastName, firstName);
	}

	@Override
	public int getType() {
		// Contacts always report type 0, the same value a ListContactSection without an info
		// button returns.
		return 0;
	}

	@Override
	public int getIcon() {
		return R.drawable.external_user_25dp;
	}

	@Override
	public String getNumber() {
		// Only the first extension is used, whatever its label.
		if (extensions.isEmpty()) return "";
		else return extensions.get(0).getNumber();
	}

	@Override
	public EntityType getEntityType() {
		return EntityType.CONTACT;
	}

	@Override
	public void setEntityType(EntityType entityType) {
		this.entityType = entityType;
	}

	@Override
	public String getEntityId() {
		// String.valueOf turns an unset id into the text "null" instead of throwing.
		return String.valueOf(this.getId());
	}

	@Override
	public ArrayList<Extension> getExtentions() {
		return extensions;
	}

	/**
	 * Returns the number of the first extension, in list order, whose label equals the given label
	 * exactly and case-sensitively, or null when none matches.
	 */
	public String getNumberFromLabel(String label){
		ContactTypesEnum.fromString(label);
		for(Extension extension : extensions){
			if(extension.getLabel().equals(label)){
				return extension.getNumber();
			}
		}
		return null;

	}

}
