/*
 * Plain holder for a status record: a code, a title and a level with getters, plus a visibility
 * flag that starts true.
 */
package covid19.data;

public class CovidStatus {
    public boolean visible = true;
    public int code;
    public String title;
    public int level;

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public int getLevel() {
        return level;
    }
}
