/*
 * Runnable that calls one of four static no-argument methods chosen by kind. Its only state is
 * kind, so the shared constants FIRST to FOURTH (kinds 0 to 3) can be posted any number of times
 * instead of building new instances.
 */
package com.hello.sandbox.profile.owner.ui.act;

import com.hello.sandbox.ui.home.BaseHomeFrag;
import com.hello.sandbox.ui.search.SearchListActivity;
import com.hello.sandbox.ui.setting.TestToolFragment;

public final class CleanupRunnable implements Runnable {
   public final int kind;

   public CleanupRunnable(int kind) {
      this.kind = kind;
   }

   @Override
   public final void run() {
    switch (kind) {
      case 0:
        OpenProfileOwnerGuideActivity.Companion.onCleanupStep();
        break;
      case 1:
        BaseHomeFrag.onCleanupTask();
        break;
      case 2:
        SearchListActivity.onSearchCleanup();
        break;
      // Kind 3 and any value outside 0 to 2 reach TestToolFragment.onTestToolTask.
      default:
        TestToolFragment.onTestToolTask();
        break;
    }
  }


   public static final CleanupRunnable FIRST = new CleanupRunnable(0);
   public static final CleanupRunnable SECOND = new CleanupRunnable(1);
   public static final CleanupRunnable THIRD = new CleanupRunnable(2);
   public static final CleanupRunnable FOURTH = new CleanupRunnable(3);
}
