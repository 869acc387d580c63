package the.maasai.culture;

/**
 * One navigation drawer row: the id of its icon drawable and its name.
 */
public class DataModel {

    public int icon;
    public String name;

    public DataModel(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
