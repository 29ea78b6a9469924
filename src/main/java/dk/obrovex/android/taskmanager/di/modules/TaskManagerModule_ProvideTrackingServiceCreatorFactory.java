/*
 * Hands out the TrackingService.TrackingServiceCreator that TaskManagerModule builds. Each get()
 * calls provideInstance and then the proxy, which asks the module again and turns a null into an
 * exception. No creator is kept here, only the module.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.tracking.TrackingService;

/**
 * Supplies the TrackingService.TrackingServiceCreator from TaskManagerModule. Unscoped here; * the
 * component wraps it in DoubleCheck.
 */
public final class TaskManagerModule_ProvideTrackingServiceCreatorFactory implements Factory<TrackingService.TrackingServiceCreator> {
  /**
   * The module behind every request; the constructor does not check it for null.
   */
  private final TaskManagerModule module;

  public TaskManagerModule_ProvideTrackingServiceCreatorFactory(TaskManagerModule module) {
    this.module = module;
  }

  @Override
  public TrackingService.TrackingServiceCreator get() {
    return provideInstance(module);
  }

  public static TrackingService.TrackingServiceCreator provideInstance(TaskManagerModule module) {
    return proxyProvideTrackingServiceCreator(module);
  }

  public static TaskManagerModule_ProvideTrackingServiceCreatorFactory create(TaskManagerModule module) {
    return new TaskManagerModule_ProvideTrackingServiceCreatorFactory(module);
  }

  public static TrackingService.TrackingServiceCreator proxyProvideTrackingServiceCreator(TaskManagerModule instance) {
    // A null from provideTrackingServiceCreator makes this throw NullPointerException with the
    // message, so no null creator leaves the factory.
    return Preconditions.checkNotNull(instance.provideTrackingServiceCreator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
