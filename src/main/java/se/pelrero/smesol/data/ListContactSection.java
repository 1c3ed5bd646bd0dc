/*
 * Serves as a section heading in the choose-contacts list and reuses the ListContact accessors for
 * its own texts: getFirstName gives the section text, getLastName the info title and getNumber the
 * info text. getType returns 1 when the row has an info button and 0 otherwise. The one-argument
 * constructor leaves the button off with empty info texts, and the three-argument one turns it on.
 */
package se.pelrero.smesol.data;

import se.pelrero.smesol.R;
import se.pelrero.smesol.fragments.ChooseContactsFragment;

public class ListContactSection implements ChooseContactsFragment.ListContact {
	private String sectionText;
	private String infoTitle;
	private String infoText;
	private boolean hasInfoButton;
	
	public ListContactSection(String sectionText) {
		this.sectionText = sectionText;
		this.infoTitle = "";
		this.infoText = "";
		this.hasInfoButton = false;
	}
	
	public ListContactSection(String sectionText, String infoTitle, String infoText) {
		this.sectionText = sectionText;
		this.infoTitle = infoTitle;
		this.infoText = infoText;
		this.hasInfoButton = true;
	}
	
	@Override
	public String getFirstName() {
		return sectionText;
	}

	@Override
	public String getLastName() {
		return infoTitle;
	}

	@Override
	public int getType() {
		if (hasInfoButton) {
			return 1;
		}
		return 0;
	}
	
	public String getNumber() {
		return this.infoText;
	}
	
	public boolean hasInfoButton() {
		return this.hasInfoButton;
	}

	public void setHasInfoButton(boolean hasInfoButton) {
		this.hasInfoButton = hasInfoButton;
	}

	@Override
	public int getIcon() {
		return R.drawable.info_icon_2;
	}

}
