package com.tapsdk.tapad;

import com.tapsdk.tapad.internal.ui.views.TapAdAppIconView;

public final class AppIconListener implements TapAdAppIconView.IconActionListener {
    // 回调到的 controller
    public final AppIconController owner;

    public AppIconListener(AppIconController owner) { this.owner = owner; }

    @Override
    public void onIconTapped() {
      AppIconController controller = owner;
      ClickRouter r = controller.clickRouter;
      if (r != null) {
        // The tap event is sent only when the router's controller is in state 3. The refresh runs
        // whenever a router exists.
        if (r.dispatcher != null && r.controller.getState() == 3) {
          r.dispatcher.dispatch(new AdController.IconTapEvent());
        }
        controller.refresh();
      }
    }
    @Override
    public void onIconHidden() {
      DeepLinkParams d = owner.deepLink;
      // The router is reset to state 3 only while the deep link is in state 4.
      if (d != null && d.state() == 4) {
        ClickRouter r = owner.clickRouter;
        if (r != null) {
          r.setState(3);
          owner.refresh();
        }
      }
    }
    @Override
    public void onIconRetry() { owner.retry(); }
  }
