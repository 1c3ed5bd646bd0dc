/*
 * Answers true to isSection and false to both other questions; ListMainSectionItem overrides
 * isMainSection. The title stays null until set.
 */
package se.pelrero.smesol.data;

/**
 * A section header row in a sectioned list.
 */
public class ListSectionItem implements SectionAwareListItem {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean isSection() {
        return true;
    }

    @Override
    public boolean isMainSection() {
        return false;
    }

    @Override
    public boolean isLongQueueSection() {
        return false;
    }
}
