/*
 * Callbacks for a web task: start, failure, cancellation, a counted result, named events, raw
 * messages and bundled data.
 */
package app.webview;

import android.os.Bundle;

public interface WebEventListener {
    void onStarted();


    void onFailed(String msg);


    void onCancelled();


    void onResult(int count, String msg, String data);


    void onEvent(String type, Bundle params);


    void onMessage(String params);


    void onData(Bundle service);
}
