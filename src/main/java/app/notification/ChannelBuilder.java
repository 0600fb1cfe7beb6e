/*
 * Builds a NotificationChannel from id, name and importance; setDescription chains on the builder,
 * and getChannel hands out the channel it wraps.
 */
package app.notification;

import android.app.NotificationChannel;

/**
 * A notification channel under construction; NotificationHelper registers it before posting.
 */
public class ChannelBuilder {
    public final NotificationChannel channel;

    public ChannelBuilder(String id, CharSequence name, int importance) {
        // NotificationChannel exists only from API 26 on.
        channel = new NotificationChannel(id, name, importance);
    }

    public ChannelBuilder setDescription(String description) {
        channel.setDescription(description);
        return this;
    }

    public static NotificationChannel getChannel(ChannelBuilder builder) {
        return builder.channel;
    }
}
