package model;

/** A promoted app of the More Apps feed. */
public class AppItem {

    private final String title;
    private final String iconUrl;
    private final String link;

    public AppItem(String title, String iconUrl, String link) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLink() {
        return link;
    }
}
