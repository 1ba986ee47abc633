// Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links, not served on
// Maven Central here): no link server. getDynamicLink(intent) answers the intent's data URI as the
// deep link, or, for a long dynamic link (one with a "link" query parameter), the URI in that
// parameter; an intent without data answers null, as the real one does. A short link is the long
// link itself (see DynamicLink.Builder). Answers are real Tasks (play-services-tasks).
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null) {
            return Tasks.forResult(null);
        }
        String link = data.isHierarchical() ? data.getQueryParameter("link") : null;
        return Tasks.forResult(new PendingDynamicLinkData(link != null ? Uri.parse(link) : data));
    }
}
