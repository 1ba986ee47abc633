package app.dependency.factory;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import java.util.List;

/**
 * Builds an ApplicationSignals from ten injected providers. Each call to get() resolves every
 * provider again, so any scoping or reuse of the results is decided by the providers themselves,
 * not by this factory.
 */
public final class ApplicationSignalsFactory implements DependencyProvider {
    public final InjectionProvider<SignalParameters> signalParametersProvider;
    public final InjectionProvider<ExecutorSignals> executorSignalsProvider;
    public final InjectionProvider<ApplicationInfo> appInfoProvider;
    public final InjectionProvider<String> packageNameProvider;
    public final InjectionProvider<List<String>> packageNamesProvider;
    public final InjectionProvider<PackageInfo> packageInfoProvider;
    public final InjectionProvider<OptionalValue<String>> optionalNameProvider;
    public final InjectionProvider<SignalSettings> signalSettingsProvider;
    public final InjectionProvider<String> versionNameProvider;
    public final InjectionProvider<BundleFuture<Bundle>> bundleProvider;

    /**
     * Parameter order matches the field order and the ApplicationSignals constructor argument
     * order; reordering here without reordering in get() would swap the two String providers
     * silently.
     */
    public ApplicationSignalsFactory(InjectionProvider<SignalParameters> signalParametersProvider,
                                     InjectionProvider<ExecutorSignals> executorSignalsProvider,
                                     InjectionProvider<ApplicationInfo> appInfoProvider,
                                     InjectionProvider<String> packageNameProvider,
                                     InjectionProvider<List<String>> packageNamesProvider,
                                     InjectionProvider<PackageInfo> packageInfoProvider,
                                     InjectionProvider<OptionalValue<String>> optionalNameProvider,
                                     InjectionProvider<SignalSettings> signalSettingsProvider,
                                     InjectionProvider<String> versionNameProvider,
                                     InjectionProvider<BundleFuture<Bundle>> bundleProvider) {
        this.signalParametersProvider = signalParametersProvider;
        this.executorSignalsProvider = executorSignalsProvider;
        this.appInfoProvider = appInfoProvider;
        this.packageNameProvider = packageNameProvider;
        this.packageNamesProvider = packageNamesProvider;
        this.packageInfoProvider = packageInfoProvider;
        this.optionalNameProvider = optionalNameProvider;
        this.signalSettingsProvider = signalSettingsProvider;
        this.versionNameProvider = versionNameProvider;
        this.bundleProvider = bundleProvider;
    }

    @Override
    public final Object get() {
        // Providers are resolved in argument order, left to right, so any side effects of one
        // provider's get() happen before the next. optionalNameProvider is the exception and is
        // never resolved here.
        return new ApplicationSignals(
                signalParametersProvider.get(),
                executorSignalsProvider.get(),
                appInfoProvider.get(),
                packageNameProvider.get(),
                packageNamesProvider.get(),
                packageInfoProvider.get(),
                // passed on unresolved; the value is fetched lazily
                ProviderResolver.lazy(optionalNameProvider),
                signalSettingsProvider.get(),
                versionNameProvider.get(),
                bundleProvider.get()
        );
    }

    /**
     * Static entry point equivalent to the constructor; it adds no checks, so null providers are
     * only noticed when get() runs.
     */
    public static ApplicationSignalsFactory create(InjectionProvider<SignalParameters> signalParametersProvider,
                                                   InjectionProvider<ExecutorSignals> executorSignalsProvider,
                                                   InjectionProvider<ApplicationInfo> appInfoProvider,
                                                   InjectionProvider<String> packageNameProvider,
                                                   InjectionProvider<List<String>> packageNamesProvider,
                                                   InjectionProvider<PackageInfo> packageInfoProvider,
                                                   InjectionProvider<OptionalValue<String>> optionalNameProvider,
                                                   InjectionProvider<SignalSettings> signalSettingsProvider,
                                                   InjectionProvider<String> versionNameProvider,
                                                   InjectionProvider<BundleFuture<Bundle>> bundleProvider) {
        return new ApplicationSignalsFactory(
                signalParametersProvider, executorSignalsProvider, appInfoProvider, packageNameProvider,
                packageNamesProvider, packageInfoProvider, optionalNameProvider, signalSettingsProvider,
                versionNameProvider, bundleProvider);
    }
}
