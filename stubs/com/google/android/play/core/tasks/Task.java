// Stand-in for Play Core's Task (com.google.android.play:core, not served on Maven Central here):
// the answer of the in-app review calls (see review.ReviewManagerFactory).
package com.google.android.play.core.tasks;

public abstract class Task<ResultT> {
    public abstract boolean isSuccessful();

    public abstract ResultT getResult();

    public abstract Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener);
}
