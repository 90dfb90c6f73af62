/*
 * One notification channel to ensure: its id, the legacy id whose settings it inherits, and its
 * user-visible name.
 */
package notifications;

public final class ChannelSpec {
    public final String id;
    public final String legacyId;
    public final String name;

    public ChannelSpec(String id, String legacyId, String name) {
        this.id = id;
        this.legacyId = legacyId;
        this.name = name;
    }
}
