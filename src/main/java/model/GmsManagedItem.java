package model;

/** One row of the GMS manager: whether Google services are installed for sandbox user id. */
public class GmsManagedItem {
    public int id;
    public String name;
    public boolean enabled;

    public GmsManagedItem(int id, String name, boolean enabled) {
        this.id = id;
        this.name = name;
        this.enabled = enabled;
    }
}
