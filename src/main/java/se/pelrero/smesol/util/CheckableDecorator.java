/*
 * Pairs an item with a mutable checked flag that starts false. The constructor is private, so
 * wrapItems is the only way to create instances and every wrapper begins unchecked.
 */
package se.pelrero.smesol.util;

import java.util.ArrayList;
import java.util.List;

/**
 * An item with a checked flag, for lists where items are ticked.
 */
public class CheckableDecorator<T> {
    private final T object;
    /**
     * Written only through setChecked; each wrapper has its own flag, even when two wrappers hold
     * the same item.
     */
    private boolean checked;

    private CheckableDecorator(T object) {
        this.object = object;
    }

    /** Wraps each item, unchecked, keeping the order. */
    public static <T> List<CheckableDecorator<T>> wrapItems(List<T> items) {
        List<CheckableDecorator<T>> wrapped = new ArrayList<>();
        for (T item : items) {
            wrapped.add(new CheckableDecorator<>(item));
        }
        return wrapped;
    }

    public T getObject() {
        return object;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
