// Stand-in for Cloud Storage's StorageTask (firebase-storage is not served here; see
// FirebaseStorage): a Task that answers through the real Task it wraps; a progress listener hears
// the finished transfer once, on the main thread.
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

/**
 * Only the Task methods overridden here pass through; others such as continueWith or onSuccessTask
 * keep Task's default, which throws UnsupportedOperationException, unlike the real StorageTask.
 */
public abstract class StorageTask<ResultT> extends Task<ResultT> {
    private final Task<ResultT> task;

    StorageTask(Task<ResultT> task) {
        this.task = task;
    }

    public StorageTask<ResultT> addOnProgressListener(OnProgressListener<? super ResultT> listener) {
        if (task.isSuccessful()) {
            TaskExecutors.MAIN_THREAD.execute(() -> listener.onProgress(task.getResult()));
        }
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        task.addOnCompleteListener(listener);
        return this;
    }

    @Override
    public <ContinuationResultT> Task<ContinuationResultT> continueWithTask(
            Continuation<ResultT, Task<ContinuationResultT>> continuation) {
        return task.continueWithTask(continuation);
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        task.addOnSuccessListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(Activity activity, OnSuccessListener<? super ResultT> listener) {
        task.addOnSuccessListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(Executor executor, OnSuccessListener<? super ResultT> listener) {
        task.addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(OnFailureListener listener) {
        task.addOnFailureListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(Activity activity, OnFailureListener listener) {
        task.addOnFailureListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener) {
        task.addOnFailureListener(executor, listener);
        return this;
    }

    @Override
    public boolean isComplete() {
        return task.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return task.isSuccessful();
    }

    @Override
    public boolean isCanceled() {
        return task.isCanceled();
    }

    @Override
    public ResultT getResult() {
        return task.getResult();
    }

    @Override
    public <X extends Throwable> ResultT getResult(Class<X> exceptionType) throws X {
        return task.getResult(exceptionType);
    }

    @Override
    public Exception getException() {
        return task.getException();
    }
}
