/*
 * Builds presenters for the app's screens and dialogs and sets one into each target passed to
 * inject. Every presenter takes the DataSource that the AppDependencies supplies, then goes with
 * the FragmentModule through a numbered AdapterProvider to become the contract type the target
 * expects. Three contracts, for SplashActivity, MainActivity and MembershipActivity, come from
 * DoubleCheck providers set up once in initialize, so each of those targets receives one shared
 * instance per component. The other six targets get a newly built presenter on every inject call.
 * The Builder must receive both the module and the dependencies before build.
 */
package com.dormelix.midimusic.di.component;

import com.dormelix.midimusic.repository.DataSource;
import com.dormelix.midimusic.di.module.EighthAdapterProvider;
import com.dormelix.midimusic.di.module.FifthAdapterProvider;
import com.dormelix.midimusic.di.module.FirstAdapterProvider;
import com.dormelix.midimusic.di.module.FourthAdapterProvider;
import com.dormelix.midimusic.di.module.FragmentModule;
import com.dormelix.midimusic.di.module.NinthAdapterProvider;
import com.dormelix.midimusic.di.module.SecondAdapterProvider;
import com.dormelix.midimusic.di.module.SeventhAdapterProvider;
import com.dormelix.midimusic.di.module.SixthAdapterProvider;
import com.dormelix.midimusic.di.module.ThirdAdapterProvider;
import com.dormelix.midimusic.dialogs.account.LoginDialog;
import com.dormelix.midimusic.dialogs.account.LoginDialogHelper;
import com.dormelix.midimusic.dialogs.account.PayDialog;
import com.dormelix.midimusic.dialogs.account.PayDialogHelper;
import com.dormelix.midimusic.home.AllSongsFragment;
import com.dormelix.midimusic.home.AllSongsFragmentHelper;
import com.dormelix.midimusic.home.BrowseFragment;
import com.dormelix.midimusic.home.BrowseFragmentPresenterSetter;
import com.dormelix.midimusic.home.RecentSongsFragment;
import com.dormelix.midimusic.home.RecentSongsPresenterSetter;
import com.dormelix.midimusic.mine.MineFragment;
import com.dormelix.midimusic.mine.MinePresenterSetter;
import com.dormelix.midimusic.h1.presenter.AutoLoginPresenter;
import com.dormelix.midimusic.h1.presenter.AutoLoginPresenterAlt;
import com.dormelix.midimusic.h1.presenter.ClockPresenter;
import com.dormelix.midimusic.h1.presenter.ClockPresenterFactory;
import com.dormelix.midimusic.h1.presenter.ConfigPresenter;
import com.dormelix.midimusic.h1.presenter.ConfigPresenterFactory;
import com.dormelix.midimusic.h1.presenter.MemberPresenter;
import com.dormelix.midimusic.h1.presenter.MemberPresenterFactory;
import com.dormelix.midimusic.h1.presenter.PaymentPresenter;
import com.dormelix.midimusic.h1.presenter.SessionPresenter;
import com.dormelix.midimusic.h1.presenter.UserInfoPresenter;
import com.dormelix.midimusic.h1.presenter.WxLoginPresenter;
import com.dormelix.midimusic.h1.presenter.contract.ClockPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.HomePresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.HomeView;
import com.dormelix.midimusic.h1.presenter.contract.LoginPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.LoginView;
import com.dormelix.midimusic.h1.presenter.contract.PaymentPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.PaymentView;
import com.dormelix.midimusic.h1.presenter.contract.SessionPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.SessionView;
import com.dormelix.midimusic.h1.presenter.contract.SettingsPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.SettingsView;
import com.dormelix.midimusic.h1.presenter.contract.TrialPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.TrialView;
import com.dormelix.midimusic.h1.presenter.contract.UserCenterPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.UserCenterView;
import com.dormelix.midimusic.h1.presenter.contract.VipPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.VipView;
import com.dormelix.midimusic.ui.main.MainActivity;
import com.dormelix.midimusic.ui.main.MainActivityInjector;
import com.dormelix.midimusic.ui.mine.membership.MembershipActivity;
import com.dormelix.midimusic.ui.mine.membership.MembershipPresenterBinder;
import com.dormelix.midimusic.ui.splash.SplashActivity;
import com.dormelix.midimusic.ui.splash.SplashActivity_MembersInjector;

public final class AppComponentImpl implements AppComponent {
  /**
   * Cached by DoubleCheck: the first get builds the VipPresenterContract through
   * FourthAdapterProvider, and every later MainActivity injection in this component receives that
   * same instance.
   */
  private javax.inject.Provider<VipPresenterContract<VipView>> midiFileProvider;

  /**
   * Cached the same way; holds the ClockPresenterContract shared by all SplashActivity injections
   * of this component.
   */
  private javax.inject.Provider<ClockPresenterContract<?>> membershipProvider;

  /**
   * Cached the same way; holds the UserCenterPresenterContract shared by all MembershipActivity
   * injections.
   */
  private javax.inject.Provider<UserCenterPresenterContract<UserCenterView>> memberProvider;

  /**
   * Passed to every AdapterProvider call; the per-call contract methods read it on each inject,
   * not only during initialize.
   */
  private final FragmentModule componentModule;

  /**
   * Source of the repository; each presenter built directly in this class fetches it again, and
   * checkNotNullFromComponent throws NullPointerException if it returns null.
   */
  private final AppDependencies appDependencies;

  /**
   * Not cached here: every get asks appDependencies again, so whether presenters share one
   * repository is up to the AppDependencies passed in.
   */
  private javax.inject.Provider<DataSource> dataRepositoryProvider;

  /**
   * This and the two provider fields below are plain factories, each feeding one
   * DoubleCheck-wrapped adapter provider; they are not cached themselves.
   */
  private javax.inject.Provider<ConfigPresenter<VipView>> paramsProvider;

  private javax.inject.Provider<ClockPresenter<?>> loginRepositoryProvider;

  private javax.inject.Provider<MemberPresenter<UserCenterView>> orderProvider;

  /**
   * Builds a fresh AutoLoginPresenter on each call and adapts it with FirstAdapterProvider;
   * AllSongsFragment uses it, so each injection gets its own presenter.
   */
  private TrialPresenterContract<TrialView> trialPresenterContract() {
    return FirstAdapterProvider.provide(
        componentModule, autoLoginPresenter());
  }

  /**
   * A new SessionPresenter per call; only sessionPresenterContract uses it, for
   * RecentSongsFragment.
   */
  private SessionPresenter<SessionView> sessionPresenter() {
    return new SessionPresenter<SessionView>(dagger.internal.Preconditions.checkNotNullFromComponent(appDependencies.getDataRepository()));
  }

  /**
   * Per-call contract for PayDialog, adapted from a new PaymentPresenter by SixthAdapterProvider.
   */
  private PaymentPresenterContract<PaymentView> paymentPresenterContract() {
    return SixthAdapterProvider.provide(
        componentModule, paymentPresenter());
  }

  /**
   * Per-call contract for RecentSongsFragment, adapted by SeventhAdapterProvider.
   */
  private SessionPresenterContract<SessionView> sessionPresenterContract() {
    return SeventhAdapterProvider.provide(
        componentModule, sessionPresenter());
  }

  private AutoLoginPresenter<TrialView> autoLoginPresenter() {
    return new AutoLoginPresenter<TrialView>(dagger.internal.Preconditions.checkNotNullFromComponent(appDependencies.getDataRepository()));
  }

  /**
   * Feeds loginPresenterContract, so every LoginDialog injection builds a new WxLoginPresenter.
   */
  private WxLoginPresenter<LoginView> wxLoginPresenter() {
    return new WxLoginPresenter<LoginView>(dagger.internal.Preconditions.checkNotNullFromComponent(appDependencies.getDataRepository()));
  }

  private PaymentPresenter<PaymentView> paymentPresenter() {
    return new PaymentPresenter<PaymentView>(dagger.internal.Preconditions.checkNotNullFromComponent(appDependencies.getDataRepository()));
  }

  /**
   * The constructor is private, so Builder.build is the only way to obtain a component.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Serves BrowseFragment with HomeView. It is distinct from AutoLoginPresenter, which serves
   * AllSongsFragment.
   */
  private AutoLoginPresenterAlt<HomeView> autoLoginPresenterAlt() {
    return new AutoLoginPresenterAlt<HomeView>(dagger.internal.Preconditions.checkNotNullFromComponent(appDependencies.getDataRepository()));
  }

  /**
   * Feeds settingsPresenterContract; MineFragment gets a new one on every injection.
   */
  private UserInfoPresenter<SettingsView> userInfoPresenter() {
    return new UserInfoPresenter<SettingsView>(dagger.internal.Preconditions.checkNotNullFromComponent(appDependencies.getDataRepository()));
  }

  /**
   * Order matters: each create call captures the current value of the field it is given, so
   * dataRepositoryProvider must be assigned first and each plain factory before the adapter that
   * wraps it; moving a line up would hand a null provider to a factory. DoubleCheck defers
   * building to the first get and keeps that result for later calls.
   */
  private void initialize(final FragmentModule componentModule,
      final AppDependencies appDependencies) {
    this.dataRepositoryProvider = new DataRepositoryProvider(appDependencies);
    this.paramsProvider = ConfigPresenterFactory.create(dataRepositoryProvider);
    this.midiFileProvider =
        dagger.internal.DoubleCheck.provider(
            FourthAdapterProvider.create(
                componentModule, paramsProvider));
    this.loginRepositoryProvider = ClockPresenterFactory.create(dataRepositoryProvider);
    this.membershipProvider =
        dagger.internal.DoubleCheck.provider(
            EighthAdapterProvider.create(
                componentModule, loginRepositoryProvider));
    this.orderProvider = MemberPresenterFactory.create(dataRepositoryProvider);
    this.memberProvider =
        dagger.internal.DoubleCheck.provider(
            FifthAdapterProvider.create(
                componentModule, orderProvider));
  }

  /**
   * Stores both values before initialize so the per-call contract methods can read them later;
   * initialize itself works from its parameters.
   */
  private AppComponentImpl(FragmentModule componentModule, AppDependencies appDependencies) {
    this.componentModule = componentModule;
    this.appDependencies = appDependencies;
    initialize(componentModule, appDependencies);
  }

  /**
   * Each inject overload hands off to a matching private member injector; those helpers return the
   * instance, but the overloads discard it.
   */
  @Override
  public void inject(SplashActivity activity) {
    injectSplashActivityMembers(activity);
  }

  @Override
  public void inject(BrowseFragment fragment) {
    injectBrowseFragmentMembers(fragment);
  }

  @Override
  public void inject(AllSongsFragment fragment) {
    injectAllSongsFragmentMembers(fragment);
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivityMembers(activity);
  }

  @Override
  public void inject(RecentSongsFragment fragment) {
    injectRecentSongsFragmentMembers(fragment);
  }

  @Override
  public void inject(LoginDialog dialog) {
    injectLoginDialogMembers(dialog);
  }

  @Override
  public void inject(MineFragment fragment) {
    injectMineFragmentMembers(fragment);
  }

  @Override
  public void inject(MembershipActivity activity) {
    injectMembershipActivityMembers(activity);
  }

  @Override
  public void inject(PayDialog dialog) {
    injectPayDialogMembers(dialog);
  }

  /**
   * Gets the shared ClockPresenterContract from membershipProvider, built on the first
   * SplashActivity injection.
   */
  private SplashActivity injectSplashActivityMembers(SplashActivity instance) {
    SplashActivity_MembersInjector.injectPresenter(instance, membershipProvider.get());
    return instance;
  }

  /**
   * A new HomePresenterContract on every injection, built from a fresh AutoLoginPresenterAlt.
   */
  private BrowseFragment injectBrowseFragmentMembers(BrowseFragment instance) {
    BrowseFragmentPresenterSetter.injectPresenter(instance, homePresenterContract());
    return instance;
  }

  private AllSongsFragment injectAllSongsFragmentMembers(AllSongsFragment instance) {
    AllSongsFragmentHelper.setPresenter(instance, trialPresenterContract());
    return instance;
  }

  /**
   * Shared instance from midiFileProvider, unlike the presenters given to the fragments and
   * dialogs.
   */
  private MainActivity injectMainActivityMembers(MainActivity instance) {
    MainActivityInjector.injectPresenter(instance, midiFileProvider.get());
    return instance;
  }

  private RecentSongsFragment injectRecentSongsFragmentMembers(RecentSongsFragment instance) {
    RecentSongsPresenterSetter.injectPresenter(instance, sessionPresenterContract());
    return instance;
  }

  private LoginDialog injectLoginDialogMembers(LoginDialog instance) {
    LoginDialogHelper.setPresenter(instance, loginPresenterContract());
    return instance;
  }

  /**
   * Adapts a fresh WxLoginPresenter through ThirdAdapterProvider with the module.
   */
  private LoginPresenterContract<LoginView> loginPresenterContract() {
    return ThirdAdapterProvider.provide(
        componentModule, wxLoginPresenter());
  }

  /**
   * Adapted by SecondAdapterProvider for BrowseFragment.
   */
  private HomePresenterContract<HomeView> homePresenterContract() {
    return SecondAdapterProvider.provide(
        componentModule, autoLoginPresenterAlt());
  }

  private MineFragment injectMineFragmentMembers(MineFragment instance) {
    MinePresenterSetter.injectPresenter(instance, settingsPresenterContract());
    return instance;
  }

  /**
   * NinthAdapterProvider turns the new UserInfoPresenter into the SettingsPresenterContract that
   * MineFragment expects.
   */
  private SettingsPresenterContract<SettingsView> settingsPresenterContract() {
    return NinthAdapterProvider.provide(
        componentModule, userInfoPresenter());
  }

  /**
   * Shared UserCenterPresenterContract from memberProvider, the same object for every
   * MembershipActivity of this component.
   */
  private MembershipActivity injectMembershipActivityMembers(MembershipActivity instance) {
    MembershipPresenterBinder.setPresenter(instance, memberProvider.get());
    return instance;
  }

  /**
   * PayDialog gets a fresh PaymentPresenterContract per injection.
   */
  private PayDialog injectPayDialogMembers(PayDialog instance) {
    PayDialogHelper.setPresenter(instance, paymentPresenterContract());
    return instance;
  }

  /**
   * Adapts AppDependencies to a Provider so the factories in initialize can take it; get asks for
   * the repository each time and throws NullPointerException on null.
   */
  private static class DataRepositoryProvider implements javax.inject.Provider<DataSource> {
    private final AppDependencies appDependencies;

    DataRepositoryProvider(AppDependencies appDependencies) {
      this.appDependencies = appDependencies;
    }

    @Override
    public DataSource get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appDependencies.getDataRepository());
    }
  }

  /**
   * Unlike AppDependenciesImpl.Builder, this one creates no default for either module. Both values
   * go through Preconditions.checkBuilderRequirement with their class before construction.
   */
  public static final class Builder {
    private FragmentModule componentModule;

    private AppDependencies appDependencies;

    private Builder() {
    }

    /**
     * Rejects null at once with NullPointerException, so a null module fails here rather than at
     * build.
     */
    public Builder componentModule(FragmentModule componentModule) {
      this.componentModule = dagger.internal.Preconditions.checkNotNull(componentModule);
      return this;
    }

    /**
     * Same immediate null check for the dependencies.
     */
    public Builder appDependencies(AppDependencies appDependencies) {
      this.appDependencies = dagger.internal.Preconditions.checkNotNull(appDependencies);
      return this;
    }

    /**
     * Each build makes a new component with its own DoubleCheck caches, so the three shared
     * presenters are shared only within one component.
     */
    public AppComponent build() {
      dagger.internal.Preconditions.checkBuilderRequirement(componentModule, FragmentModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appDependencies, AppDependencies.class);
      return new AppComponentImpl(componentModule, appDependencies);
    }
  }
}
