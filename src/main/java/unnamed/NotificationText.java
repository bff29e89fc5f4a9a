package unnamed;

/** A message the main screen shows in its account dialog: a text value, or none (NONE). */
public final class NotificationText implements ErrorState {
    public final LocalizedStrings text;

    public NotificationText(LocalizedStrings text) {
        this.text = text;
    }
}
