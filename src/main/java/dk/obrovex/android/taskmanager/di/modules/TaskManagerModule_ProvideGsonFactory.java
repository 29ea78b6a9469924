package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.gson.Gson;

/**
 * Supplies the Gson that TaskManagerModule.provideGson builds. Unscoped here; the component *
 * wraps it in DoubleCheck, so one Gson serves the endpoint and the models.
 */
public final class TaskManagerModule_ProvideGsonFactory implements Factory<Gson> {
  private final TaskManagerModule module;

  public TaskManagerModule_ProvideGsonFactory(TaskManagerModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideInstance(module);
  }

  public static Gson provideInstance(TaskManagerModule module) {
    return proxyProvideGson(module);
  }

  public static TaskManagerModule_ProvideGsonFactory create(TaskManagerModule module) {
    return new TaskManagerModule_ProvideGsonFactory(module);
  }

  public static Gson proxyProvideGson(TaskManagerModule instance) {
    return Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
