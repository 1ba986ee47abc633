package app.dependency.factory;

import android.content.Context;

/**
 * Builds a ContextInfo from three providers, resolving all of them anew on every get() call.
 */
public final class ContextInfoFactory implements DependencyProvider {
    public final InjectionProvider<ContextSignalSource> signalSourceProvider;
    public final InjectionProvider<Context> contextProvider;
    public final InjectionProvider<ExecutorSignals> executorSignalsProvider;

    public ContextInfoFactory(InjectionProvider<ContextSignalSource> signalSourceProvider,
                              InjectionProvider<Context> contextProvider,
                              InjectionProvider<ExecutorSignals> executorSignalsProvider) {
        this.signalSourceProvider = signalSourceProvider;
        this.contextProvider = contextProvider;
        this.executorSignalsProvider = executorSignalsProvider;
    }

    @Override
    public final Object get() {
        // Arguments are resolved in the order source, context, executor; each provider's get()
        // runs once per call.
        return new ContextInfo(signalSourceProvider.get(), contextProvider.get(), executorSignalsProvider.get());
    }
}
