/*
 * Supplies the task list adapter to the dependency graph by calling
 * TaskListModule.provideTaskListAdapter on each get(), with no caching here, so whether callers
 * share one adapter is decided by that module method.
 */
package dk.obrovex.android.taskmanager.taskslist.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.taskslist.adapter.TaskListAdapter;

public final class TaskListModule_ProvideTaskListAdapterFactory implements Factory<TaskListAdapter> {
    private final TaskListModule module;

    public TaskListModule_ProvideTaskListAdapterFactory(TaskListModule module) {
        this.module = module;
    }

    @Override
    public TaskListAdapter get() {
        return provideInstance(this.module);
    }

    public static TaskListAdapter provideInstance(TaskListModule module) {
        return proxyProvideTaskListAdapter(module);
    }

    public static TaskListModule_ProvideTaskListAdapterFactory create(TaskListModule module) {
        return new TaskListModule_ProvideTaskListAdapterFactory(module);
    }

    /**
     * Rejects a null adapter with a NullPointerException carrying the message below, instead of
     * letting injection receive null.
     */
    public static TaskListAdapter proxyProvideTaskListAdapter(TaskListModule module) {
        return Preconditions.checkNotNull(module.provideTaskListAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
