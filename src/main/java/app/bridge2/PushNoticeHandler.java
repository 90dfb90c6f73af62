/*
 * Handles one incoming push message. It first drops ids already recorded in the installation's
 * preferences, then tries to decrypt an optional preview. After that it either hands the data to a
 * listener in the foreground app or posts a system notification. Deduplication runs under
 * InstallationStore.LOCK before any other work, so a repeated id never reaches the UI or the
 * notification shade. When decryption fails, fixed headings chosen from the payload's kind are
 * used instead. For chat notices it rebuilds the conversation from the notification already on
 * screen, merges the new messages by id, and stores the merged list back in that notification's
 * extras for the next arrival.
 */
package app.bridge2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import crypto.PayloadBuilder;
import ir.caldatec.app.MainActivity;
import ir.caldatec.app.PayadMessagingService;
import common.AppFlags;
import ir.caldatec.app.R;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import navigation.AppNavigation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance carries everything for a single delivery; the work happens only when invoke() is called,
 * and all fields are set once in the constructor.
 */
public final class PushNoticeHandler implements Function0 {
    /**
     * Used as the Context for preferences-free work: intents, the notification manager, both
     * notification builders, the permission check and openRoute.
     */
    public final PayadMessagingService service;
    /**
     * Its path is compared with the app's current route, and its hashCode serves as both the
     * notification id and the PendingIntent request code.
     */
    public final String link;
    /**
     * Source of the seen-id list, the secret used for decryption and the binding that prefixes
     * every notification tag.
     */
    public final InstallationStore store;
    /**
     * Deduplication key, and also the id given to the synthesized chat message when the decrypted
     * preview carries no usable message list.
     */
    public final String messageId;
    /**
     * Values are read with get and cast to String. A non-String value fails inside the preview
     * block without effect, but it propagates out of invoke() when read for the notification itself.
     */
    public final Map payload;

    /**
     * Only stores references; no preferences, network or notification work happens until invoke() runs.
     */
    public PushNoticeHandler(InstallationStore installationStore, String messageId, Map payload, String link, PayadMessagingService payadMessagingService) {
        this.store = installationStore;
        this.messageId = messageId;
        this.payload = payload;
        this.link = link;
        this.service = payadMessagingService;
    }

    /**
     * Runs the whole delivery in one pass: dedupe, decrypt, then either foreground delivery or a
     * notification. Any throwable escapes unchanged through rethrow, and the normal result is
     * always Unit.INSTANCE.
     */
    @Override
    public final Object invoke() {
        try {
            InstallationStore installationStore = this.store;
            String messageId = this.messageId;
            Map payload = this.payload;
            String link = this.link;
            PayadMessagingService service = this.service;
            boolean seen;
            // Remember delivered message ids so duplicates are dropped
            synchronized (InstallationStore.LOCK) {
                // The stored value is a comma-separated list of earlier message ids. Parts
                // that are blank are skipped, so stray separators add no entries.
                String stored = installationStore.prefs.getString("seen", "");
                Intrinsics.checkNotNull(stored);
                Iterable parts = StringsKt.split(stored, new char[]{','}, false, 0);
                ArrayList seenIds = new ArrayList();
                for (Object part : parts) {
                    if (!StringsKt.isBlank((String) part)) {
                        seenIds.add(part);
                    }
                }
                // A known id sets seen and leaves the stored list untouched, so a repeat does not
                // move it.
                if (seenIds.contains(messageId)) {
                    seen = true;
                } else {
                    SharedPreferences.Editor edit = installationStore.prefs.edit();
                    // The last 99 ids, followed by the new id, become the
                    // stored value. commit completes while the lock is still held, so a second
                    // handler taking the lock next reads the new id.
                    Collection recent = CollectionsKt.takeLast(seenIds, 99);
                    ArrayList updated = new ArrayList(recent.size() + 1);
                    updated.addAll(recent);
                    updated.add(messageId);
                    edit.putString("seen", CollectionsKt.joinToString(updated, ",", "", "", -1, "...", null)).commit();
                    seen = false;
                }
            }
            // For a duplicate, nothing below runs: no preview, listener call or notification.
            if (!seen) {
                ConversationPreview preview = null;
                // Any exception while decrypting, parsing or casting leaves preview null. The code
                // below then falls back to the payload itself or to the fixed headings.
                try {
                    String encrypted = (String) payload.get("preview_v1");
                    if (encrypted != null) {
                        // A missing secret, binding, event id or route is replaced by an empty
                        // string rather than skipping decryption. All four are passed to
                        // decryptPreview together with the ciphertext.
                        String secret = installationStore.prefs.getString("secret", "");
                        Intrinsics.checkNotNull(secret);
                        String binding = (String) payload.get("binding");
                        if (binding == null) {
                            binding = "";
                        }
                        String eventId = (String) payload.get("event_id");
                        if (eventId == null) {
                            eventId = "";
                        }
                        String route = (String) payload.get("route");
                        String decrypted = PayloadBuilder.decryptPreview(secret, binding, eventId, route != null ? route : "", encrypted);
                        JSONObject json = new JSONObject(decrypted);
                        // Every decrypted string is truncated before use: sender and conversation
                        // to 61, text to 221, title to 100, body to 350, and detail further down
                        // to 250.
                        String sender = AppNavigation.truncate(json.optString("sender"), 61);
                        String text = AppNavigation.truncate(json.optString("text"), 221);
                        String conversation = AppNavigation.truncate(json.optString("conversation"), 61);
                        String title = AppNavigation.truncate(json.optString("title"), 100);
                        String body = AppNavigation.truncate(json.optString("body"), 350);
                        ArrayList messages = new ArrayList();
                        JSONArray items = json.optJSONArray("messages");
                        if (items != null) {
                            // Only the first six entries are examined. An entry that is not an
                            // object, or whose at is not a number, is skipped without
                            // ending the loop.
                            int min = Math.min(items.length(), 6);
                            for (int i = 0; i < min; i++) {
                                JSONObject item = items.optJSONObject(i);
                                if (item == null) {
                                    continue;
                                }
                                String id = item.optString("id");
                                String itemSender = AppNavigation.truncate(item.optString("sender"), 61);
                                String itemText = AppNavigation.truncate(item.optString("text"), 221);
                                Long at = StringsKt.toLongOrNull(item.optString("at"));
                                if (at == null) {
                                    continue;
                                }
                                long seconds = at;
                                // Ids must be 1 to 19 digits with no leading zero. For example, 42
                                // passes, while 0 and 042 are rejected and that entry is dropped.
                                Pattern idPattern = Pattern.compile("[1-9][0-9]{0,18}");
                                Intrinsics.checkNotNull(id);
                                // Timestamps are in seconds and may not lie more than five minutes ahead
                                if (idPattern.matcher(id).matches() && !StringsKt.isBlank(itemSender) && !StringsKt.isBlank(itemText)
                                        && 1 <= seconds && seconds <= System.currentTimeMillis() / 1000 + 300) {
                                    // at is read as seconds and stored as milliseconds, so at 120
                                    // becomes 120000. An at of 0, or one more than 300 seconds
                                    // past the device clock, is dropped.
                                    messages.add(new Message(id, itemSender, itemText, seconds * 1000));
                                }
                            }
                        }
                        // The same two payload fields decide chat again when the notification is
                        // built, so both tests must be kept in step.
                        boolean chat = Intrinsics.areEqual(payload.get("kind"), "chat")
                                || Intrinsics.areEqual(payload.get("notification_type"), "support_message");
                        if (chat) {
                            // A chat preview needs both sender and text; if either is rejected,
                            // preview stays null even though decryption succeeded.
                            if (!StringsKt.isBlank(sender) && !StringsKt.isBlank(text)) {
                                // When conversation is rejected, one fixed label is chosen for
                                // kind support and another for every other kind; otherwise the
                                // conversation string itself is the label.
                                String label = StringsKt.isBlank(conversation)
                                        ? Intrinsics.areEqual(payload.get("kind"), "support")
                                        ? "\u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u0646\u0645\u0648\u0646\u0647"
                                        : "\u067e\u0631\u062f\u0627\u062e\u062a \u0627\u0645\u0646" : conversation;
                                preview = new ConversationPreview(sender, text, label, sender, conversation, messages);
                            }
                        } else if (!StringsKt.isBlank(title) && !StringsKt.isBlank(body)) {
                            String detail = AppNavigation.truncate(json.optString("detail"), 250);
                            preview = new ConversationPreview("", body, "", title, detail, CollectionsKt.emptyList());
                        }
                    }
                } catch (Exception ignored) {
                    preview = null;
                }
                // The foreground branch runs only when all three AppFlags values agree. If any is
                // false or null, the notification branch is tried instead.
                if (AppFlags.hasRoute && AppFlags.foreground && AppFlags.activityHook != null) {
                    // When the current route, up to any '?', equals the path of link,
                    // the current route is reopened and the payload is not delivered.
                    if (StringsKt.substringBefore(AppFlags.route, '?', AppFlags.route).equals(Uri.parse(link).getPath())) {
                        AppNavigation.openRoute(service, AppFlags.route);
                    } else {
                        Object data;
                        // Without a preview, the raw payload is delivered. With one, a copy is
                        // delivered in which title, body and detail come from the preview.
                        if (preview == null) {
                            data = payload;
                        } else {
                            Pair[] pairs = new Pair[3];
                            pairs[0] = new Pair("title", preview.title);
                            pairs[1] = new Pair("body", preview.text);
                            pairs[2] = new Pair("detail", preview.detail);
                            // The overrides are put into a copy of payload, so the caller's map is
                            // not changed. Payload keys other than the three overridden ones keep
                            // their values.
                            Map overrides = new LinkedHashMap(MapsKt.mapCapacity(3));
                            for (int i = 0; i < 3; i++) {
                                Pair pair = pairs[i];
                                overrides.put(pair.getFirst(), pair.getSecond());
                            }
                            Map merged = new LinkedHashMap(payload);
                            merged.putAll(overrides);
                            data = merged;
                        }
                        // The shared static is read once into a local, so the null check and the
                        // call use the same reference even if AppFlags.activityHook changes meanwhile.
                        PayloadListener listener = AppFlags.activityHook;
                        if (listener != null) {
                            listener.deliver(data);
                        }
                    }
                } else if (new A.L_2(service).a.areNotificationsEnabled()
                        && (Build.VERSION.SDK_INT < 33 || B.a_2.a(service, "android.permission.POST_NOTIFICATIONS") == 0)) {
                    // Unlike during decryption, route gets no empty default here; it is cast
                    // directly, and the cast result feeds both the intent and the tag.
                    Object routeValue = payload.get("route");
                    Intrinsics.checkNotNull(routeValue);
                    String route = (String) routeValue;
                    // The tag plus link.hashCode identify the notification. A later notice with
                    // the same binding, route and link replaces it. For example, binding b1 and
                    // route r give the tag b1:r.
                    String tag = installationStore.getBinding() + ":" + route;
                    int hashCode = link.hashCode();
                    Intent intent = new Intent(service, MainActivity.class).setAction("ir.caldatec.app.NOTICE")
                            .putExtra("notice_route", route).putExtra("notice_binding", installationStore.getBinding())
                            .setData(Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Using the link hash as the request code keeps PendingIntents for different
                    // links apart, while notices for the same link share one.
                    PendingIntent activity = PendingIntent.getActivity(service, hashCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    boolean chat = Intrinsics.areEqual(payload.get("kind"), "chat")
                            || Intrinsics.areEqual(payload.get("notification_type"), "support_message");
                    // Chat notices and all other notices go to separate channels, chosen by the
                    // same chat test used for the preview.
                    String channel = chat ? "payad_messages_v3" : "payad_updates_v3";
                    String kind = (String) payload.get("kind");
                    Pair heading = null;
                    // Known kinds get fixed pairs of title and text, and the support pair depends
                    // on chat. A null or unknown kind leaves heading null, so the default pair
                    // below applies.
                    if (kind != null) {
                        switch (kind) {
                            case "support":
                                heading = new Pair(chat
                                        ? "\u067e\u0627\u0633\u062e \u062c\u062f\u06cc\u062f \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc"
                                        : "\u062a\u06cc\u06a9\u062a \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u062b\u0628\u062a \u0634\u062f",
                                        "\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u062e\u0648\u062f \u0631\u0627 \u062f\u0631 \u0628\u062e\u0634 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u067e\u06cc\u06af\u06cc\u0631\u06cc \u06a9\u0646\u06cc\u062f.");
                                break;
                            case "wallet":
                                heading = new Pair("\u0648\u0627\u0631\u06cc\u0632 \u0628\u0647 \u06a9\u06cc\u0641 \u067e\u0648\u0644",
                                        "\u06cc\u06a9 \u0648\u0627\u0631\u06cc\u0632 \u062c\u062f\u06cc\u062f \u062f\u0631 \u06a9\u06cc\u0641 \u067e\u0648\u0644 \u0634\u0645\u0627 \u062b\u0628\u062a \u0634\u062f.");
                                break;
                            case "chat":
                                heading = new Pair("\u067e\u06cc\u0627\u0645 \u062c\u062f\u06cc\u062f \u062f\u0631 \u067e\u0631\u062f\u0627\u062e\u062a \u0627\u0645\u0646",
                                        "\u067e\u06cc\u0627\u0645 \u062c\u062f\u06cc\u062f \u062f\u0631 \u06af\u0641\u062a\u06af\u0648\u06cc \u067e\u0631\u062f\u0627\u062e\u062a \u0627\u0645\u0646 \u062f\u0627\u0631\u06cc\u062f.");
                                break;
                            case "invitation":
                                heading = new Pair("\u062f\u0639\u0648\u062a \u0628\u0647 \u067e\u0631\u062f\u0627\u062e\u062a \u0627\u0645\u0646",
                                        "\u062f\u0639\u0648\u062a \u062c\u062f\u06cc\u062f\u06cc \u0628\u0631\u0627\u06cc \u0634\u0645\u0627 \u062b\u0628\u062a \u0634\u062f\u0647 \u0627\u0633\u062a.");
                                break;
                            default:
                                break;
                        }
                    }
                    if (heading == null) {
                        heading = new Pair("\u0628\u0647\u200c\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u067e\u0631\u062f\u0627\u062e\u062a \u0627\u0645\u0646",
                                "\u0628\u0631\u0627\u06cc \u0628\u0631\u0631\u0633\u06cc \u062a\u063a\u06cc\u06cc\u0631\u0627\u062a \u0648\u0627\u0631\u062f \u0646\u0645\u0648\u0646\u0647 \u0634\u0648\u06cc\u062f.");
                    }
                    // These are the defaults for every notice. The heading values set here are
                    // overwritten by the preview, if one exists, and overwritten again by the last
                    // chat message.
                    A.n_2 builder = new A.n_2(service, channel);
                    builder.x.icon = R.drawable.notice_icon;
                    builder.r = -16753733;
                    builder.e = A.n_2.b((CharSequence) heading.getFirst());
                    builder.f_2 = A.n_2.b((CharSequence) heading.getSecond());
                    builder.g = activity;
                    builder.c(16, true);
                    builder.c(8, false);
                    builder.j = 1;
                    builder.p = chat ? "msg" : "status";
                    builder.s = 0;
                    builder.n = "payad";
                    builder.v = 3600000L;
                    // The route and binding extras are merged into any bundle already on the
                    // builder rather than replacing it. A fresh copy is made only when none exists
                    // yet.
                    Bundle bundle = new Bundle();
                    bundle.putString("payad_route", route);
                    bundle.putString("payad_binding", installationStore.getBinding());
                    Bundle builderExtras = builder.q;
                    if (builderExtras == null) {
                        builder.q = new Bundle(bundle);
                    } else {
                        builderExtras.putAll(bundle);
                    }
                    // With a preview, the title, text and an expanded body built from text and
                    // detail replace the heading values.
                    if (preview != null) {
                        builder.e = A.n_2.b(preview.title);
                        builder.f_2 = A.n_2.b(preview.text);
                        A.l_2 bigText = new A.l_2(0);
                        // Text and detail are joined with one newline after dropping any rejected
                        // as blank. If detail is rejected, only text remains, with no trailing
                        // newline.
                        Iterable lines = ArraysKt.asList(new String[]{preview.text, preview.detail});
                        ArrayList nonBlank = new ArrayList();
                        for (Object line : lines) {
                            if (!StringsKt.isBlank((String) line)) {
                                nonBlank.add(line);
                            }
                        }
                        bigText.f = A.n_2.b(CollectionsKt.joinToString(nonBlank, "\n", "", "", -1, "...", null));
                        builder.e(bigText);
                        if (chat) {
                            Object messages = preview.messages;
                            // A chat preview with no valid messages gets one synthesized message
                            // stamped with the current time. This keeps merged non-empty, so shown
                            // has an entry to read as last.
                            if (((Collection) messages).isEmpty()) {
                                messages = CollectionsKt.listOf(new Message(messageId, preview.sender, preview.text, System.currentTimeMillis()));
                            }
                            // Keyed by message id. Entries are put in the order saved history,
                            // restored style messages, then new messages, so a later put for the
                            // same id replaces an earlier one.
                            LinkedHashMap merged = new LinkedHashMap();
                            StatusBarNotification[] activeNotifications = service.getSystemService(NotificationManager.class)
                                    .getActiveNotifications();
                            StatusBarNotification existing = null;
                            // Only an active notification with both the same id and the same tag
                            // counts as the one to extend.
                            for (StatusBarNotification active : activeNotifications) {
                                if (active.getId() == hashCode && Intrinsics.areEqual(active.getTag(), tag)) {
                                    existing = active;
                                    break;
                                }
                            }
                            String history = null;
                            Notification existingNotification;
                            if (existing != null && (existingNotification = existing.getNotification()) != null
                                    && existingNotification.extras != null) {
                                history = existingNotification.extras.getString("payad_chat_history");
                            }
                            // At most 20 history entries are read. The first malformed entry ends
                            // the loop, but entries already put into merged are kept.
                            if (history != null) {
                                try {
                                    JSONArray historyArray = new JSONArray(history);
                                    int min = Math.min(historyArray.length(), 20);
                                    for (int i = 0; i < min; i++) {
                                        JSONObject entry = historyArray.getJSONObject(i);
                                        String id = entry.getString("id");
                                        String entrySender = entry.getString("sender");
                                        String entryText = entry.getString("text");
                                        long at = entry.getLong("at");
                                        merged.put(id, new Message(id, entrySender, entryText, at));
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                            // Restore the messaging style of the notification already shown
                            A.D_2 messagingStyle = null;
                            // The style of the shown notification is found in three steps: the
                            // compat template name, then telltale extras keys, then the platform
                            // template name. The first match wins.
                            if (existing != null && (existingNotification = existing.getNotification()) != null) {
                                Bundle existingExtras = existingNotification.extras;
                                A.E_2 style = null;
                                if (existingExtras != null) {
                                    String template = existingExtras.getString("androidx.core.app.extra.COMPAT_TEMPLATE");
                                    if (template != null) {
                                        switch (template) {
                                            case "androidx.core.app.NotificationCompat$DecoratedCustomViewStyle":
                                                style = new A.w_2();
                                                break;
                                            case "androidx.core.app.NotificationCompat$BigPictureStyle":
                                                style = new A.k_2();
                                                break;
                                            case "androidx.core.app.NotificationCompat$CallStyle":
                                                style = new A.u_2();
                                                break;
                                            case "androidx.core.app.NotificationCompat$InboxStyle":
                                                style = new A.l_2(1);
                                                break;
                                            case "androidx.core.app.NotificationCompat$BigTextStyle":
                                                style = new A.l_2(0);
                                                break;
                                            case "androidx.core.app.NotificationCompat$MessagingStyle":
                                                style = new A.D_2();
                                                break;
                                            default:
                                                style = null;
                                                break;
                                        }
                                    }
                                    // The key checks run in a fixed order, so extras holding keys
                                    // for several styles resolve to the earliest match; messaging
                                    // keys are tested first.
                                    if (style == null) {
                                        if (existingExtras.containsKey("android.selfDisplayName")
                                                || existingExtras.containsKey("android.messagingStyleUser")) {
                                            style = new A.D_2();
                                        } else if (existingExtras.containsKey("android.picture")
                                                || existingExtras.containsKey("android.pictureIcon")) {
                                            style = new A.k_2();
                                        } else if (existingExtras.containsKey("android.bigText")) {
                                            style = new A.l_2(0);
                                        } else if (existingExtras.containsKey("android.textLines")) {
                                            style = new A.l_2(1);
                                        } else if (existingExtras.containsKey("android.callType")) {
                                            style = new A.u_2();
                                        } else {
                                            String platformTemplate = existingExtras.getString("android.template");
                                            if (platformTemplate != null) {
                                                if (platformTemplate.equals(Notification.BigPictureStyle.class.getName())) {
                                                    style = new A.k_2();
                                                } else if (platformTemplate.equals(Notification.BigTextStyle.class.getName())) {
                                                    style = new A.l_2(0);
                                                } else if (platformTemplate.equals(Notification.InboxStyle.class.getName())) {
                                                    style = new A.l_2(1);
                                                } else if (platformTemplate.equals(Notification.MessagingStyle.class.getName())) {
                                                    style = new A.D_2();
                                                } else if (platformTemplate.equals(Notification.DecoratedCustomViewStyle.class.getName())) {
                                                    style = new A.w_2();
                                                }
                                            }
                                        }
                                    }
                                    // The restored style reads its state from the old extras. A
                                    // ClassCastException discards it, and the conversation is
                                    // rebuilt from history and new messages only.
                                    if (style != null) {
                                        try {
                                            style.d(existingExtras);
                                        } catch (ClassCastException e) {
                                            style = null;
                                        }
                                    }
                                }
                                // Only the class chosen for the MessagingStyle template is kept.
                                // Every other style contributes no messages.
                                if (style instanceof A.D_2) {
                                    messagingStyle = (A.D_2) style;
                                }
                            }
                            List styleMessages;
                            // With no messaging style, or no list on it, an empty list is iterated
                            // instead.
                            if (messagingStyle == null || (styleMessages = messagingStyle.e) == null) {
                                styleMessages = CollectionsKt.emptyList();
                            }
                            for (A.C_2 message : (List<A.C_2>) styleMessages) {
                                // Messages without a stored id are skipped, so only messages
                                // carrying that extra are carried over.
                                String storedId = message.d.getString("payad_message_id");
                                if (storedId == null) {
                                    continue;
                                }
                                A.M_2 person = message.c;
                                // A missing person or name falls back to a fixed sender label, and
                                // a missing text to an empty string. The time is taken as stored
                                // on the message.
                                String senderName = person != null && person.a != null
                                        ? person.a.toString()
                                        : "\u0639\u0636\u0648 \u06af\u0641\u062a\u06af\u0648";
                                String messageText = message.a != null ? message.a.toString() : "";
                                merged.put(storedId, new Message(storedId, senderName, messageText, message.b));
                            }
                            // New messages are put last, so they win over older copies with the
                            // same id. For example, history holding id 7 with old text and a new
                            // id 7 message keep the new text.
                            for (Object item : (List) messages) {
                                Message message = (Message) item;
                                merged.put(message.id, message);
                            }
                            Collection values = merged.values();
                            // With zero or one value no comparison is needed, so the comparator is
                            // only consulted when there are at least two messages.
                            MessageOrderComparator comparator = new MessageOrderComparator(new MessageTimeComparator(3));
                            List sorted;
                            if (values.size() <= 1) {
                                sorted = CollectionsKt.toList(values);
                            } else {
                                Object[] array = values.toArray(new Object[0]);
                                if (array.length > 1) {
                                    Arrays.sort(array, comparator);
                                }
                                sorted = ArraysKt.asList(array);
                            }
                            // shown is the last 20 of the sorted list. It drives
                            // the visible text, the saved history, the count and the last message.
                            List shown = CollectionsKt.takeLast(sorted, 20);
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                            JSONArray historyOut = new JSONArray();
                            // Each message adds its sender under a span, then a newline and its
                            // text, with a blank line between messages. Senders A and B with texts
                            // hi and ok give A, hi, blank, B, ok.
                            for (Message message : (List<Message>) shown) {
                                if (spannableStringBuilder.length() > 0) {
                                    spannableStringBuilder.append("\n\n");
                                }
                                int start = spannableStringBuilder.length();
                                spannableStringBuilder.append(message.sender);
                                spannableStringBuilder.setSpan(new StyleSpan(1), start, spannableStringBuilder.length(), 33);
                                spannableStringBuilder.append("\n").append(message.text);
                                // The same messages are saved as id, sender, text and at. This is
                                // exactly the format parsed from the old notification when the
                                // next chat notice arrives.
                                historyOut.put(new JSONObject().put("id", message.id).put("sender", message.sender)
                                        .put("text", message.text).put("at", message.at));
                            }
                            // The last element of shown supplies the collapsed sender and text,
                            // replacing the preview values set earlier.
                            Message last = (Message) CollectionsKt.last(shown);
                            builder.e = A.n_2.b(last.sender);
                            builder.f_2 = A.n_2.b(last.text);
                            builder.m = A.n_2.b(preview.conversation);
                            A.l_2 conversationText = new A.l_2(0);
                            conversationText.b = A.n_2.b(preview.conversation);
                            conversationText.f = A.n_2.b(spannableStringBuilder);
                            builder.e(conversationText);
                            // The count is the number of messages kept after the limit, not the
                            // number received in this payload.
                            builder.i = shown.size();
                            Bundle historyBundle = new Bundle();
                            // Merged into existing extras like the route and binding, so those
                            // keys survive alongside the history.
                            historyBundle.putString("payad_chat_history", historyOut.toString());
                            Bundle currentExtras = builder.q;
                            if (currentExtras == null) {
                                builder.q = new Bundle(historyBundle);
                            } else {
                                currentExtras.putAll(historyBundle);
                            }
                        }
                    }
                    // Version shown on the lock screen
                    A.n_2 publicBuilder = new A.n_2(service, channel);
                    publicBuilder.x.icon = R.drawable.notice_icon;
                    publicBuilder.e = A.n_2.b((CharSequence) heading.getFirst());
                    // The public text is a fixed string, and its title is the heading. No
                    // decrypted preview content or chat history reaches it.
                    publicBuilder.f_2 = A.n_2.b("\u0628\u0631\u0627\u06cc \u0645\u0634\u0627\u0647\u062f\u0647\u0654 \u062c\u0632\u0626\u06cc\u0627\u062a \u0648\u0627\u0631\u062f \u0646\u0645\u0648\u0646\u0647 \u0634\u0648\u06cc\u062f.");
                    publicBuilder.g = activity;
                    // Attached before building, so the built notification carries this alternate
                    // version.
                    builder.t = publicBuilder.a();
                    A.L_2 managerCompat = new A.L_2(service);
                    Notification notification = builder.a();
                    Bundle extras = notification.extras;
                    NotificationManager manager = managerCompat.a;
                    // When the built extras set this flag, the notification is queued as a task on
                    // a shared handler instead of being posted, and any entry with the same tag
                    // and id is cancelled.
                    if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
                        String packageName = service.getPackageName();
                        A.H_2 task = new A.H_2(packageName, hashCode, tag, notification);
                        // The shared A.K_2 is created lazily under A.L_2.e, so concurrent
                        // deliveries create only one and all tasks go to the same target.
                        synchronized (A.L_2.e) {
                            if (A.L_2.f == null) {
                                Context applicationContext = service.getApplicationContext();
                                A.L_2.f = new A.K_2(applicationContext);
                            }
                            A.L_2.f.b_3.obtainMessage(0, task).sendToTarget();
                        }
                        manager.cancel(tag, hashCode);
                    } else {
                        // Posting with the same tag and id replaces the earlier notice for this
                        // link instead of adding a second one.
                        manager.notify(tag, hashCode, notification);
                    }
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Checked and unchecked throwables alike leave invoke() as they are, without being wrapped.
            throw rethrow(thrown);
        }
    }

    // Passes checked exceptions through a method that declares none
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown unchanged. The
        // declared return type only lets callers write throw rethrow(...), which never completes
        // normally.
        throw (T) thrown;
    }
}
