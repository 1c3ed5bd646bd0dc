/*
 * Answers false to all three section questions, which marks an ordinary row. data is untyped, so a
 * reader must cast it and uses type to decide how.
 */
package se.pelrero.smesol.data;

/**
 * An ordinary row of a sectioned list: any data object tagged with a type (e.g. "WEEKLY").
 */
public class TypedSectionListItemContainer implements SectionAwareListItem {
    /**
     * Holds any object and stays null until set.
     */
    private Object data;
    private String type;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public boolean isSection() {
        return false;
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
