package com.dormelix.midimusic.util.rx;

import d.a.c_2;
import d.a.e_2;

public class RxSchedulers {

  public static <T> e_2<T, T> ioToMainScheduler() {
    // A fresh transformer is built on each call, so nothing is shared between streams.
    return new e_2<T, T>() {
      @Override
      public c_2<T> a(c_2<T> upstream) {
        return upstream.n(d.a.r.a_2.a()).f(d.a.l.b.a_2.a());
      }
    };
  }
}
