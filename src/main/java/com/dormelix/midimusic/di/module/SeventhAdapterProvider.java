package com.dormelix.midimusic.di.module;

import c.a.b_2;
import e.a.a_2;

import com.dormelix.midimusic.h1.presenter.SessionPresenter;
import com.dormelix.midimusic.h1.presenter.contract.SessionPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.SessionView;

public final class SeventhAdapterProvider implements a_2 {
  public static SessionPresenterContract<SessionView> provide(FragmentModule instance,
      SessionPresenter<SessionView> authed) {
    return b_2.d(instance.adaptSeventh(authed));
  }
}
