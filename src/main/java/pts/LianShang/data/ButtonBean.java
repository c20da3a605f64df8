package pts.LianShang.data;

/**
 * One tab of the bottom bar: its shown name and its type (home, option, partner, user, more).
 */
public class ButtonBean {
    private String name;
    /**
     * Picks the slot's fragment whatever its position: "more" in slot two opens MoreFragment.
     */
    private String type;

    public ButtonBean(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
