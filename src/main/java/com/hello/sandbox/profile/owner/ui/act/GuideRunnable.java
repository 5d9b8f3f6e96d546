/*
 * Runnable whose kind picks one of two static steps. Kind 0 calls
 * OpenProfileOwnerGuideActivity.onGuideStep and every other value calls
 * ProfileOwnerHomeFrag.onHomeStep. FIRST and SECOND are shared instances for kinds 0 and 1.
 */
package com.hello.sandbox.profile.owner.ui.act;

import com.hello.sandbox.profile.owner.ui.frag.ProfileOwnerHomeFrag;

public final class GuideRunnable implements Runnable {
   public final int kind;

   public GuideRunnable(int kind) {
      this.kind = kind;
   }

   @Override
   public final void run() {
    switch (kind) {
      case 0:
        OpenProfileOwnerGuideActivity.onGuideStep();
        break;
      default:
        ProfileOwnerHomeFrag.onHomeStep();
        break;
    }
  }


   public static final GuideRunnable FIRST = new GuideRunnable(0);
   public static final GuideRunnable SECOND = new GuideRunnable(1);
}
