// Stand-in for Play Core's ReviewInfo (com.google.android.play:core, not served here; see
// ReviewManagerFactory).
package com.google.android.play.core.review;

public abstract class ReviewInfo {
    ReviewInfo() {
    }
}
