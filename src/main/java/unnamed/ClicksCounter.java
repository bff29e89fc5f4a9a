package unnamed;

/**
 * Library copy of foundation's ClicksCounter: the click count, the view configuration and the previous click.
 */
public final class ClicksCounter {
    public int clicks;
    public Object viewConfiguration;
    public Object prevClick;
}
