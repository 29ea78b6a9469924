/*
 * Fills a WorkActivityFragment's presenter, list adapter and work dialog creator fields from three
 * providers. injectMembers resolves all three immediately and assigns them directly, so the fields
 * must be visible from this package and are set only when injection is called on a fragment that
 * already exists.
 */
package dk.obrovex.android.taskmanager.work.activity;

import dagger.MembersInjector;

import dk.obrovex.android.taskmanager.dialog.workcreator.WorkCreatorDialog;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import javax.inject.Provider;

public final class WorkActivityFragment_MembersInjector implements MembersInjector<WorkActivityFragment> {
    private final Provider<WorkActivityPresenter> presenterProvider;
    /**
     * The binding must match this exact parameterized type, nested wildcard included; an adapter
     * bound under another type argument would not satisfy it.
     */
    private final Provider<FlexibleAdapter<AbstractFlexibleItem<? extends FlexibleViewHolder>>> adapterProvider;
    private final Provider<WorkCreatorDialog.FragmentCreator> workDialogCreatorProvider;

    public WorkActivityFragment_MembersInjector(Provider<WorkActivityPresenter> presenterProvider, Provider<FlexibleAdapter<AbstractFlexibleItem<? extends FlexibleViewHolder>>> adapterProvider, Provider<WorkCreatorDialog.FragmentCreator> workDialogCreatorProvider) {
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
        this.workDialogCreatorProvider = workDialogCreatorProvider;
    }

    public static MembersInjector<WorkActivityFragment> create(Provider<WorkActivityPresenter> provider, Provider<FlexibleAdapter<AbstractFlexibleItem<? extends FlexibleViewHolder>>> provider1, Provider<WorkCreatorDialog.FragmentCreator> provider2) {
        return new WorkActivityFragment_MembersInjector(provider, provider1, provider2);
    }

    /**
     * Every call asks each provider again, so reinjecting the same fragment may replace its
     * presenter and adapter with different instances, depending on binding scopes.
     */
    @Override
    public void injectMembers(WorkActivityFragment fragment) {
        injectPresenter(fragment, this.presenterProvider.get());
        injectAdapter(fragment, this.adapterProvider.get());
        injectWorkDialogCreator(fragment, this.workDialogCreatorProvider.get());
    }

    /**
     * Static so a single field can be set without the injector; no null check is made before the
     * write.
     */
    public static void injectPresenter(WorkActivityFragment fragment, WorkActivityPresenter presenter) {
        fragment.presenter = presenter;
    }

    public static void injectAdapter(WorkActivityFragment fragment, FlexibleAdapter<AbstractFlexibleItem<? extends FlexibleViewHolder>> adapter) {
        fragment.adapter = adapter;
    }

    public static void injectWorkDialogCreator(WorkActivityFragment fragment, WorkCreatorDialog.FragmentCreator workDialogCreator) {
        fragment.workDialogCreator = workDialogCreator;
    }
}
