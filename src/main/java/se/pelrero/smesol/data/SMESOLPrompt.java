/*
 * A serializable bean with no logic. The collections are stored as given and returned as stored,
 * so changes made through a getter's result alter this prompt. Each collection stays null until
 * its setter runs.
 */
package se.pelrero.smesol.data;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

/**
 * A recorded or system prompt (audio message) of the company. Active marks the prompt chosen
 * for the slot being shown; only modifiable prompts may be renamed or deleted.
 */
public class SMESOLPrompt implements Serializable {
    private String id;
    private String name;
    /**
     * The categories the prompt belongs to.
     */
    private List<SMPromptCategory> categories;
    /**
     * A Set, so each SMFnrType appears at most once.
     */
    private Set<SMFnrType> fnrTypes;
    /**
     * Locale strings for which the prompt exists.
     */
    private List<String> locales;
    /**
     * Both flags default to false, so a prompt built without them is neither active nor
     * modifiable.
     */
    private boolean active;
    private boolean modifiable;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SMPromptCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<SMPromptCategory> categories) {
        this.categories = categories;
    }

    public Set<SMFnrType> getFnrTypes() {
        return fnrTypes;
    }

    public void setFnrTypes(Set<SMFnrType> fnrTypes) {
        this.fnrTypes = fnrTypes;
    }

    public List<String> getLocales() {
        return locales;
    }

    public void setLocales(List<String> locales) {
        this.locales = locales;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isModifiable() {
        return modifiable;
    }

    public void setModifiable(boolean modifiable) {
        this.modifiable = modifiable;
    }
}
