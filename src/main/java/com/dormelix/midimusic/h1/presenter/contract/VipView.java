/*
 * Empty view type for VipPresenterContract, adding nothing to BaseView.
 */
package com.dormelix.midimusic.h1.presenter.contract;

import com.dormelix.midimusic.base.BaseView;

public interface VipView extends BaseView {

}
