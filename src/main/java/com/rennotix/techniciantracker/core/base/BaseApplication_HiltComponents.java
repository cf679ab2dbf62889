/*
 * Declares the Dagger component tree for the app. SingletonC is the root, with activity-retained
 * and service components under it, view-model and activity components under the retained one, and
 * fragment, view and view-with-fragment components at the bottom. Each builder module names one
 * child subcomponent and binds that child's Builder to the matching Hilt builder interface, which
 * is how a parent hands out the means to create its children. The component whose module list
 * includes a builder module becomes that child's parent, so moving a builder module moves the
 * whole subtree. The injector interfaces a component implements decide which Android classes it
 * can fill, and its module list decides which bindings are visible there.
 */
package com.rennotix.techniciantracker.core.base;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.rennotix.techniciantracker.MainActivity_GeneratedInjector;
import com.rennotix.techniciantracker.MainViewModel_HiltModules;
import com.rennotix.techniciantracker.core.di.AppModule;
import com.rennotix.techniciantracker.core.di.AppModuleNonImpl;
import com.rennotix.techniciantracker.core.di.LocalModule;
import com.rennotix.techniciantracker.core.di.NetworkModule;
import com.rennotix.techniciantracker.features.attendance.di.AttendanceModule;
import com.rennotix.techniciantracker.features.attendance.di.RepoModule;
import com.rennotix.techniciantracker.features.attendance.ui.checkin.CheckInViewModel_HiltModules;
import com.rennotix.techniciantracker.features.attendance.ui.checkout.CheckOutViewModel_HiltModules;
import com.rennotix.techniciantracker.features.attendance.ui.report.AttendanceReportViewModel_HiltModules;
import com.rennotix.techniciantracker.features.auth.di.AuthModule;
import com.rennotix.techniciantracker.features.auth.ui.login.LoginViewModel_HiltModules;
import com.rennotix.techniciantracker.features.home.HomeViewModel_HiltModules;
import com.rennotix.techniciantracker.features.locationshare.LocationShareService_GeneratedInjector;
import com.rennotix.techniciantracker.features.locationshare.di.LocationShareModule;
import com.rennotix.techniciantracker.features.locationshare.worker.LocationShareWorker_HiltModule;
import com.rennotix.techniciantracker.features.profile.ProfileScreenViewModel_HiltModules;
import com.rennotix.techniciantracker.features.task.di.TaskModule;
import com.rennotix.techniciantracker.features.task.ui.details.TaskDetailsScreenViewModel_HiltModules;
import com.rennotix.techniciantracker.features.task.ui.list.TaskListScreenViewModel_HiltModules;
import com.rennotix.techniciantracker.features.task.ui.report.TaskReportViewModel_HiltModules;
import com.rennotix.techniciantracker.splash.SplashActivity_GeneratedInjector;
import com.rennotix.techniciantracker.splash.SplashViewModel_HiltModules;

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
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Holder only: the private constructor blocks instances, and everything of use is a nested type.
 */
public final class BaseApplication_HiltComponents {
  private BaseApplication_HiltComponents() {
  }

  /**
   * FragmentC lists this module, so view-with-fragment components are created from a fragment
   * component and can see its bindings.
   */
  @dagger.Module(subcomponents = ViewWithFragmentC.class)
  abstract interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * ActivityC lists this module, so fragment components are created from an activity component and
   * inherit its bindings.
   */
  @dagger.Module(subcomponents = FragmentC.class)
  abstract interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * ActivityC also lists this module, so plain view components hang under the activity, while
   * view-with-fragment ones hang under FragmentC.
   */
  @dagger.Module(subcomponents = ViewC.class)
  abstract interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * ActivityRetainedC lists this module, so view-model components are children of the retained
   * component and cannot reach bindings that exist only in ActivityC.
   */
  @dagger.Module(subcomponents = ViewModelC.class)
  abstract interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * ActivityRetainedC also lists this module, which makes activity components siblings of
   * view-model components under one retained parent.
   */
  @dagger.Module(subcomponents = ActivityC.class)
  abstract interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * The root SingletonC lists this module, so each retained component is built from the
   * application-wide graph.
   */
  @dagger.Module(subcomponents = ActivityRetainedC.class)
  abstract interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * SingletonC lists this module as well, so service components sit directly under the root beside
   * the retained branch, with no activity bindings in reach.
   */
  @dagger.Module(subcomponents = ServiceC.class)
  abstract interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Leaf of the tree: it lists no modules and no builder modules, so it creates no children and
   * injects no class of its own.
   */
  @Subcomponent
  @ViewScoped
  public static abstract class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Its entry points let fragment code fetch the default view-model factories and the builder for
   * ViewWithFragmentC children.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public static abstract class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Leaf like ViewWithFragmentC, but it is reached from ActivityC, so it sees activity bindings
   * and never fragment bindings.
   */
  @Subcomponent
  @ViewScoped
  public static abstract class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Collects every view model through these BindsModule entries, each adding one instance to a map
   * under its class-name key, and the factories entry point exposes that map. Each BindsModule
   * here has a KeyModule in ActivityRetainedC that adds the same name to a key set, so a view
   * model added to one list and not the other leaves the map and the set out of step.
   */
  @Subcomponent(
      modules = {
          CheckInViewModel_HiltModules.BindsModule.class,
          CheckOutViewModel_HiltModules.BindsModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          TaskReportViewModel_HiltModules.BindsModule.class,
          AttendanceReportViewModel_HiltModules.BindsModule.class,
          TaskListScreenViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          TaskDetailsScreenViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          SplashViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          ProfileScreenViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public static abstract class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // ViewModelCBuilderModule binds this to ViewModelComponentBuilder, which is how the retained
    // parent exposes it.
    @Subcomponent.Builder
    abstract interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Injects MainActivity and SplashActivity through the two injector interfaces. Its modules
   * supply the builders for fragment and view children and the activity-level default view-model
   * factory.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  @ActivityScoped
  public static abstract class ActivityC implements MainActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // ActivityCBuilderModule binds this to ActivityComponentBuilder, and the activity component
    // manager reaches it through the ActivityRetainedC entry point.
    @Subcomponent.Builder
    abstract interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Holds the key set built from every KeyModule, next to the builders for view-model and activity
   * children. Because the set lives here and not in ViewModelC, ActivityC can see it as a child of
   * this component, while the view-model map in the sibling ViewModelC stays out of ActivityC's
   * reach.
   */
  @Subcomponent(
      modules = {
          CheckInViewModel_HiltModules.KeyModule.class,
          CheckOutViewModel_HiltModules.KeyModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          TaskReportViewModel_HiltModules.KeyModule.class,
          AttendanceReportViewModel_HiltModules.KeyModule.class,
          TaskListScreenViewModel_HiltModules.KeyModule.class,
          TaskDetailsScreenViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          ProfileScreenViewModel_HiltModules.KeyModule.class,
          ViewModelCBuilderModule.class,
          ActivityCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class
      }
  )
  @ActivityRetainedScoped
  public static abstract class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // ActivityRetainedCBuilderModule binds this to ActivityRetainedComponentBuilder, and the root
    // exposes it through its entry point.
    @Subcomponent.Builder
    abstract interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Injects LocationShareService. It lists no modules of its own, so every binding it uses comes
   * from SingletonC.
   */
  @Subcomponent
  @ServiceScoped
  public static abstract class ServiceC implements LocationShareService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * SingletonC exposes this through the service component builder entry point.
     */
    @Subcomponent.Builder
    abstract interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Root of the tree and the injector for BaseApplication. It is scoped Singleton, so a
   * singleton-scoped binding from these modules is created once per root instance and shared by
   * every component below it. Four different RepoModule classes appear, told apart only by
   * package, so their fully qualified names have to stay. The worker factory module and the
   * location-share worker module supply WorkManager wiring from this level.
   */
  @Component(
      modules = {
          ActivityRetainedCBuilderModule.class,
          ApplicationContextModule.class,
          ServiceCBuilderModule.class,
          RepoModule.class,
          com.rennotix.techniciantracker.features.locationshare.di.RepoModule.class,
          com.rennotix.techniciantracker.features.task.di.RepoModule.class,
          AttendanceModule.class,
          TaskModule.class,
          AppModule.class,
          NetworkModule.class,
          LocationShareWorker_HiltModule.class,
          LocationShareModule.class,
          com.rennotix.techniciantracker.features.auth.di.RepoModule.class,
          AuthModule.class,
          LocalModule.class,
          AppModuleNonImpl.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class
      }
  )
  @Singleton
  public static abstract class SingletonC implements BaseApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }
}
