package come.best.newdahuagong.bean;

/**
 * One feedback category: its code, its display name (sent to the server) and whether it is chosen.
 */
public class FeedbackBean {
    private boolean select;
    private String code;
    private String name;

    public FeedbackBean(boolean select, String code, String name) {
        this.select = select;
        this.code = code;
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getName() {
        return name;
    }
}
