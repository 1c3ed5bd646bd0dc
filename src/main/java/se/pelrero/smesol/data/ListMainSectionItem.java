/*
 * Extends the plain section header by answering true to isMainSection and by carrying the content
 * of an optional info dialog.
 */
package se.pelrero.smesol.data;

/**
 * A main section header, optionally with an info icon that opens infoTitle/infoText.
 */
public class ListMainSectionItem extends ListSectionItem {
    /**
     * Defaults to false, so the icon appears only after setShowInfoIcon(true).
     */
    private boolean showInfoIcon;
    private String infoTitle;
    private String infoText;

    public boolean isShowInfoIcon() {
        return showInfoIcon;
    }

    public void setShowInfoIcon(boolean showInfoIcon) {
        this.showInfoIcon = showInfoIcon;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public String getInfoText() {
        return infoText;
    }

    /**
     * The text may be null when no icon is shown.
     */
    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    @Override
    public boolean isMainSection() {
        return true;
    }
}
