package se.pelrero.smesol.data;

/**
 * Lets a list tell section headers, including main and long-queue ones, from ordinary rows.
 */
public interface SectionAwareListItem {
    public boolean isSection();
    public boolean isMainSection();
    public boolean isLongQueueSection();
}
