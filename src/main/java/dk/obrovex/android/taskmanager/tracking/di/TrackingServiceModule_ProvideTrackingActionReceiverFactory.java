/*
 * Builds a TrackingActionReceiver for the dependency graph by fetching an endpoint, preferences, a
 * TrackingService creator and a logger from their providers and passing them to
 * TrackingServiceModule.provideTrackingActionReceiver. Each get() repeats the whole sequence, so
 * the module method decides whether a new receiver is made per request.
 */
package dk.obrovex.android.taskmanager.tracking.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint;
import dk.obrovex.android.taskmanager.tracking.TrackingActionReceiver;
import dk.obrovex.android.taskmanager.tracking.TrackingService;
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;

import javax.inject.Provider;

public final class TrackingServiceModule_ProvideTrackingActionReceiverFactory implements Factory<TrackingActionReceiver> {
    private final TrackingServiceModule module;
    private final Provider<TaskManagerEndpoint> endpointProvider;
    private final Provider<TaskManagerPreferences> preferencesProvider;
    /**
     * The creator comes through a Provider like the rest, so a fresh lookup happens for every
     * receiver built.
     */
    private final Provider<TrackingService.TrackingServiceCreator> trackingServiceCreatorProvider;
    private final Provider<TaskManagerLogger> loggerProvider;

    /**
     * Only stores the module and providers; none are resolved until get() is called.
     */
    public TrackingServiceModule_ProvideTrackingActionReceiverFactory(TrackingServiceModule module, Provider<TaskManagerEndpoint> endpointProvider, Provider<TaskManagerPreferences> preferencesProvider, Provider<TrackingService.TrackingServiceCreator> trackingServiceCreatorProvider, Provider<TaskManagerLogger> loggerProvider) {
        this.module = module;
        this.endpointProvider = endpointProvider;
        this.preferencesProvider = preferencesProvider;
        this.trackingServiceCreatorProvider = trackingServiceCreatorProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public TrackingActionReceiver get() {
        return provideInstance(this.module, this.endpointProvider, this.preferencesProvider, this.trackingServiceCreatorProvider, this.loggerProvider);
    }

    /**
     * The four providers are resolved in parameter order (endpoint, preferences, creator, logger)
     * before the module is called, so a provider that throws stops the build before the module
     * method runs.
     */
    public static TrackingActionReceiver provideInstance(TrackingServiceModule module, Provider<TaskManagerEndpoint> provider, Provider<TaskManagerPreferences> provider1, Provider<TrackingService.TrackingServiceCreator> provider2, Provider<TaskManagerLogger> provider3) {
        return proxyProvideTrackingActionReceiver(module, provider.get(), provider1.get(), provider2.get(), provider3.get());
    }

    /**
     * Static entry point for building the factory; arguments map to the constructor by position.
     */
    public static TrackingServiceModule_ProvideTrackingActionReceiverFactory create(TrackingServiceModule module, Provider<TaskManagerEndpoint> provider, Provider<TaskManagerPreferences> provider1, Provider<TrackingService.TrackingServiceCreator> provider2, Provider<TaskManagerLogger> provider3) {
        return new TrackingServiceModule_ProvideTrackingActionReceiverFactory(module, provider, provider1, provider2, provider3);
    }

    /**
     * Takes already resolved instances so a caller holding them can skip the providers; a null
     * from the module becomes a NullPointerException with the message below.
     */
    public static TrackingActionReceiver proxyProvideTrackingActionReceiver(TrackingServiceModule module, TaskManagerEndpoint endpoint, TaskManagerPreferences preferences, TrackingService.TrackingServiceCreator creator, TaskManagerLogger logger) {
        return Preconditions.checkNotNull(module.provideTrackingActionReceiver(endpoint, preferences, creator, logger), "Cannot return null from a non-@Nullable @Provides method");
    }
}
