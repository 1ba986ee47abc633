// Stand-in for Play Core's OnCompleteListener (com.google.android.play:core, not served here).
package com.google.android.play.core.tasks;

public interface OnCompleteListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
