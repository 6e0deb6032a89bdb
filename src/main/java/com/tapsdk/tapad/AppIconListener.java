/*
 * Routes the icon view's tap, hide and retry actions into its AppIconController, whose click
 * router and deep-link state decide what happens.
 */
package com.tapsdk.tapad;

import com.tapsdk.tapad.internal.ui.views.TapAdAppIconView;

public final class AppIconListener implements TapAdAppIconView.IconActionListener {
    // 回调到的 controller
    public final AppIconController owner;

    public AppIconListener(AppIconController owner) { this.owner = owner; }

    @Override
    public void onIconTapped() {
      ClickRouter router = owner.clickRouter;
      if (router != null) {
        // The tap event goes out only with a dispatcher present and the controller in state 3, yet
        // the refresh below runs whenever a router exists.
        if (router.dispatcher != null && router.controller.getState() == 3) {
          router.dispatcher.dispatch(new AdController.IconTapEvent());
        }
        owner.refresh();
      }
    }
    @Override
    public void onIconHidden() {
      DeepLinkParams deepLink = owner.deepLink;
      if (deepLink != null && deepLink.state() == 4) {
        ClickRouter router = owner.clickRouter;
        if (router != null) {
          router.setState(3);
          owner.refresh();
        }
      }
    }
    @Override
    public void onIconRetry() { owner.retry(); }
  }
