/*
 * Declares the injection entry points: each inject overload takes one activity, fragment or dialog
 * type and sets its presenter. AppComponentImpl implements every overload, and Java picks the
 * overload from the argument's static type, so callers must pass the concrete class.
 */
package com.dormelix.midimusic.di.component;

import com.dormelix.midimusic.dialogs.account.LoginDialog;
import com.dormelix.midimusic.dialogs.account.PayDialog;
import com.dormelix.midimusic.home.AllSongsFragment;
import com.dormelix.midimusic.home.BrowseFragment;
import com.dormelix.midimusic.home.RecentSongsFragment;
import com.dormelix.midimusic.mine.MineFragment;
import com.dormelix.midimusic.ui.main.MainActivity;
import com.dormelix.midimusic.ui.mine.membership.MembershipActivity;
import com.dormelix.midimusic.ui.splash.SplashActivity;

public
interface AppComponent {
    void inject(SplashActivity activity);
    void inject(BrowseFragment fragment);
    void inject(RecentSongsFragment fragment);
    void inject(AllSongsFragment fragment);
    void inject(MainActivity activity);
    void inject(LoginDialog dialog);
    void inject(MineFragment fragment);
    void inject(MembershipActivity activity);
    void inject(PayDialog dialog);
}
