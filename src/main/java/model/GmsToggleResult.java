package model;

/** Outcome of switching GMS for sandbox user id. */
public class GmsToggleResult {
    public int id;
    public boolean success;
    public String message;

    public GmsToggleResult(int id, boolean success, String message) {
        this.id = id;
        this.success = success;
        this.message = message;
    }
}
