/*
 * Declares the dependency-injection component tree for the application as Dagger components and
 * subcomponents nested in one holder class. SingletonC is the root. Its builder modules make
 * ActivityRetainedC and ServiceC its children; ActivityRetainedC parents ActivityC and ViewModelC;
 * ActivityC parents FragmentC and ViewC; FragmentC parents ViewWithFragmentC. Each parent installs
 * a module that declares the child and binds the child's Builder to a Hilt builder interface, and
 * it implements the entry point through which Hilt's component managers fetch that builder. A
 * parent component therefore has to exist before any of its children can be built.
 */
package no.melbetra.app.application;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

import no.melbetra.app.MainActivity_GeneratedInjector;
import no.melbetra.app.MainViewModel_HiltModules;
import no.melbetra.app.di.AppModule;
import no.melbetra.app.di.DataSourceModule;
import no.melbetra.app.di.DimensionProviderEntryPoint;
import no.melbetra.app.di.NetworkModule;
import no.melbetra.app.theming.ui.ThemePrefsEntryPoint;
import no.melbetra.app.ui.account.AccountFragment_GeneratedInjector;
import no.melbetra.app.ui.community.group.CommunityGroupViewModel_HiltModules;
import no.melbetra.app.ui.community.group.tabs.CommunityGroupContestsTabFragment_GeneratedInjector;
import no.melbetra.app.ui.community.group.tabs.CommunityGroupLeaderboardTabFragment_GeneratedInjector;
import no.melbetra.app.ui.community.group.tabs.CommunityGroupManageTabFragment_GeneratedInjector;
import no.melbetra.app.ui.community.group.tabs.CommunityGroupMembersTabFragment_GeneratedInjector;
import no.melbetra.app.ui.community.group.tabs.CommunityGroupPostsTabFragment_GeneratedInjector;
import no.melbetra.app.ui.community.post.CommunityCreatePostFragment_GeneratedInjector;
import no.melbetra.app.ui.community.post.CommunityPostViewModel_HiltModules;
import no.melbetra.app.ui.compose.billing.purchase.PurchaseFragment_GeneratedInjector;
import no.melbetra.app.ui.compose.billing.purchase.PurchaseViewModel_HiltModules;
import no.melbetra.app.ui.compose.community.CommentViewModel_HiltModules;
import no.melbetra.app.ui.compose.community.CommunityFragment_GeneratedInjector;
import no.melbetra.app.ui.compose.community.PostViewModel_HiltModules;
import no.melbetra.app.ui.compose.community.tabs.feed.FeedViewModel_HiltModules;
import no.melbetra.app.ui.compose.components.catches.PickCatchViewModel_HiltModules;
import no.melbetra.app.ui.compose.components.gamification.GamificationViewModel_HiltModules;
import no.melbetra.app.ui.compose.components.search.LocationSearchViewModel_HiltModules;
import no.melbetra.app.ui.compose.group.details.tabs.manage.InviteMembersViewModel_HiltModules;
import no.melbetra.app.ui.compose.groups.GroupViewModel_HiltModules;
import no.melbetra.app.ui.compose.groups.GroupsFragment_GeneratedInjector;
import no.melbetra.app.ui.compose.map.MapFragment_GeneratedInjector;
import no.melbetra.app.ui.compose.map.MapViewModel_HiltModules;
import no.melbetra.app.ui.compose.map.location.MapLocationPickerFragment_GeneratedInjector;
import no.melbetra.app.ui.compose.map.location.MapLocationPickerViewModel_HiltModules;
import no.melbetra.app.ui.compose.notification.NotificationFragment_GeneratedInjector;
import no.melbetra.app.ui.compose.notification.NotificationViewModel_HiltModules;
import no.melbetra.app.ui.compose.post.create.GroupPostCreateViewModel_HiltModules;
import no.melbetra.app.ui.compose.post.create.PostCreateFragment_GeneratedInjector;
import no.melbetra.app.ui.compose.post.details.PostDetailsFragment_GeneratedInjector;
import no.melbetra.app.ui.compose.post.edit.PostEditFragment_GeneratedInjector;
import no.melbetra.app.ui.compose.post.edit.PostEditViewModel_HiltModules;
import no.melbetra.app.ui.compose.scan.scan.ScanViewModel_HiltModules;
import no.melbetra.app.ui.compose.search.FindUserViewModel_HiltModules;
import no.melbetra.app.ui.compose.search.SearchFragment_GeneratedInjector;
import no.melbetra.app.ui.onboarding.BaseOnboardingFragment_GeneratedInjector;
import no.melbetra.app.ui.profile.ProfileFragment_GeneratedInjector;
import no.melbetra.app.ui.profile.ProfileViewModel_HiltModules;
import no.melbetra.app.ui.profile.catch_details.CatchDetailsEditFragment_GeneratedInjector;
import no.melbetra.app.ui.profile.catch_details.CatchDetailsFragment_GeneratedInjector;
import no.melbetra.app.ui.profile.catch_details.CatchDetailsViewModel_HiltModules;
import no.melbetra.app.ui.profile.shared.PublicProfileFragment_GeneratedInjector;
import no.melbetra.app.ui.profile.shared.PublicProfileViewModel_HiltModules;
import no.melbetra.app.ui.profile.tabs.ProfileCatchesTabFragment_GeneratedInjector;
import no.melbetra.app.ui.scan.ScanResultViewModel_HiltModules;
import no.melbetra.app.ui.settings.ThemeSettingsFragment_GeneratedInjector;
import no.melbetra.app.ui.settings.ThemeSettingsViewModel_HiltModules;
import no.melbetra.app.ui.settings.UnitsSettingsFragment_GeneratedInjector;
import no.melbetra.app.ui.settings.UnitsSettingsViewModel_HiltModules;

public final class MelbeTraApplication_HiltComponents {
  /**
   * Private and empty so the holder cannot be instantiated; every member is a static nested type.
   */
  private MelbeTraApplication_HiltComponents() {
  }

  /**
   * Innermost component, built from FragmentC through its
   * ViewWithFragmentComponentBuilderEntryPoint, for views attached to a fragment. It installs no
   * modules and mixes in no injector, so it sees only bindings inherited from FragmentC and its
   * ancestors.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * ViewWithFragmentCBuilderModule binds this builder to ViewWithFragmentComponentBuilder, the
     * type that Hilt's view component manager asks for.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Activity-level component, child of ActivityRetainedC. Its two builder modules make FragmentC
   * and ViewC its children, and the two Hilt wrapper modules supply activity bindings and the
   * default view model factory. MainActivity_GeneratedInjector is the only activity injector mixed
   * in, so MainActivity is the one activity injected from here.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent,
      MainActivity_GeneratedInjector {
    // Reached by Hilt's activity component manager through the ActivityComponentBuilderEntryPoint
    // that ActivityRetainedC implements.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Component that outlives configuration changes of one activity, child of SingletonC. Besides
   * the builder modules for ActivityC and ViewModelC and the lifecycle and SavedStateHandle
   * wrapper modules, it installs one KeyModule per Hilt view model, which tells the view model
   * factory which classes to create through ViewModelC. Every view model with a KeyModule here has
   * its BindsModule in ViewModelC, so adding a view model means adding it to both lists.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          CatchDetailsViewModel_HiltModules.KeyModule.class,
          CommentViewModel_HiltModules.KeyModule.class,
          CommunityGroupViewModel_HiltModules.KeyModule.class,
          CommunityPostViewModel_HiltModules.KeyModule.class,
          FeedViewModel_HiltModules.KeyModule.class,
          FindUserViewModel_HiltModules.KeyModule.class,
          GamificationViewModel_HiltModules.KeyModule.class,
          GroupPostCreateViewModel_HiltModules.KeyModule.class,
          GroupViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          InviteMembersViewModel_HiltModules.KeyModule.class,
          LocationSearchViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          MapLocationPickerViewModel_HiltModules.KeyModule.class,
          MapViewModel_HiltModules.KeyModule.class,
          NotificationViewModel_HiltModules.KeyModule.class,
          PickCatchViewModel_HiltModules.KeyModule.class,
          PostEditViewModel_HiltModules.KeyModule.class,
          PostViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          PublicProfileViewModel_HiltModules.KeyModule.class,
          PurchaseViewModel_HiltModules.KeyModule.class,
          ScanResultViewModel_HiltModules.KeyModule.class,
          ScanViewModel_HiltModules.KeyModule.class,
          ThemeSettingsViewModel_HiltModules.KeyModule.class,
          UnitsSettingsViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Obtained by Hilt through the ActivityRetainedComponentBuilderEntryPoint on SingletonC, using
    // the binding in ActivityRetainedCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service-level component, child of SingletonC through ServiceCBuilderModule. It installs no
   * modules and mixes in no service injector, so it offers only what SingletonC provides.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Reached by Hilt's service component manager through the ServiceComponentBuilderEntryPoint
     * that SingletonC implements.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Component built for each Hilt view model, child of ActivityRetainedC, so retained-scope
   * bindings are visible to view models. Each BindsModule contributes one view model's binding.
   * The HiltViewModelFactory wrapper module, together with ViewModelFactoriesEntryPoint, exposes
   * those bindings to the factory. The 25 view models here match the 25 KeyModules in
   * ActivityRetainedC one for one.
   */
  @Subcomponent(
      modules = {
          CatchDetailsViewModel_HiltModules.BindsModule.class,
          CommentViewModel_HiltModules.BindsModule.class,
          CommunityGroupViewModel_HiltModules.BindsModule.class,
          CommunityPostViewModel_HiltModules.BindsModule.class,
          FeedViewModel_HiltModules.BindsModule.class,
          FindUserViewModel_HiltModules.BindsModule.class,
          GamificationViewModel_HiltModules.BindsModule.class,
          GroupPostCreateViewModel_HiltModules.BindsModule.class,
          GroupViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          InviteMembersViewModel_HiltModules.BindsModule.class,
          LocationSearchViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          MapLocationPickerViewModel_HiltModules.BindsModule.class,
          MapViewModel_HiltModules.BindsModule.class,
          NotificationViewModel_HiltModules.BindsModule.class,
          PickCatchViewModel_HiltModules.BindsModule.class,
          PostEditViewModel_HiltModules.BindsModule.class,
          PostViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          PublicProfileViewModel_HiltModules.BindsModule.class,
          PurchaseViewModel_HiltModules.BindsModule.class,
          ScanResultViewModel_HiltModules.BindsModule.class,
          ScanViewModel_HiltModules.BindsModule.class,
          ThemeSettingsViewModel_HiltModules.BindsModule.class,
          UnitsSettingsViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Requested through the ActivityCreatorEntryPoint on ActivityC. The binding itself comes from
    // ViewModelCBuilderModule in ActivityRetainedC and is inherited by ActivityC.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Fragment-level component, child of ActivityC. Each fragment injector interface listed here
   * ties one fragment class to this component, so those 25 fragments are injected from FragmentC's
   * bindings. DefaultViewModelFactories.FragmentEntryPoint supplies a fragment's view model
   * factory, and ViewWithFragmentCBuilderModule makes ViewWithFragmentC its only child.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent,
      AccountFragment_GeneratedInjector,
      CommunityGroupContestsTabFragment_GeneratedInjector,
      CommunityGroupLeaderboardTabFragment_GeneratedInjector,
      CommunityGroupManageTabFragment_GeneratedInjector,
      CommunityGroupMembersTabFragment_GeneratedInjector,
      CommunityGroupPostsTabFragment_GeneratedInjector,
      CommunityCreatePostFragment_GeneratedInjector, PurchaseFragment_GeneratedInjector,
      CommunityFragment_GeneratedInjector, GroupsFragment_GeneratedInjector,
      MapFragment_GeneratedInjector, MapLocationPickerFragment_GeneratedInjector,
      NotificationFragment_GeneratedInjector, PostCreateFragment_GeneratedInjector,
      PostDetailsFragment_GeneratedInjector, PostEditFragment_GeneratedInjector,
      SearchFragment_GeneratedInjector, BaseOnboardingFragment_GeneratedInjector,
      ProfileFragment_GeneratedInjector, CatchDetailsEditFragment_GeneratedInjector,
      CatchDetailsFragment_GeneratedInjector, PublicProfileFragment_GeneratedInjector,
      ProfileCatchesTabFragment_GeneratedInjector, ThemeSettingsFragment_GeneratedInjector,
      UnitsSettingsFragment_GeneratedInjector {
    /**
     * Hilt's fragment component manager gets this builder through the
     * FragmentComponentBuilderEntryPoint on ActivityC.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * View-level component, child of ActivityC through ViewCBuilderModule, for views not tied to a
   * fragment. With no modules or injectors it exposes only inherited bindings.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Requested through the ViewComponentBuilderEntryPoint on ActivityC.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Installed in ActivityC; the subcomponents attribute is what registers FragmentC as that
   * component's child.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Code that asks for the Hilt interface FragmentComponentBuilder receives FragmentC.Builder
     * without naming the concrete type.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, which makes ActivityC a child of the retained component rather
   * than of the root.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each ViewModelC is built under a retained component and can
   * use its bindings.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in SingletonC; this is the root's only link to the activity side of the tree.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC, which places services directly under the root rather than under any
   * activity.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in ActivityC, so ViewC is separate from ViewWithFragmentC, which sits under
   * FragmentC.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in FragmentC, the only parent of ViewWithFragmentC.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          DataSourceModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          NetworkModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent,
      GeneratedComponent, MelbeTraApplication_GeneratedInjector, DimensionProviderEntryPoint,
      ThemePrefsEntryPoint {
  }
}
