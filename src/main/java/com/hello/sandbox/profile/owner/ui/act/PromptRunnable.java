/*
 * Runnable that calls one of three static prompt methods by kind. Kind 0 reaches the guide
 * activity's companion, kind 1 BaseHomeFrag, and every other value InstallPromptPopup. FIRST to
 * THIRD are shared instances for kinds 0 to 2, reusable since kind is their only field.
 */
package com.hello.sandbox.profile.owner.ui.act;

import com.hello.sandbox.ui.home.BaseHomeFrag;
import com.hello.sandbox.ui.search.InstallPromptPopup;

public final class PromptRunnable implements Runnable {
   public final int kind;

   public PromptRunnable(int kind) {
      this.kind = kind;
   }

   @Override
   public final void run() {
    switch (kind) {
      case 0:
        OpenProfileOwnerGuideActivity.Companion.onPromptStep();
        break;
      case 1:
        BaseHomeFrag.onPromptTask();
        break;
      default:
        InstallPromptPopup.onInstallPrompt();
        break;
    }
  }


   public static final PromptRunnable FIRST = new PromptRunnable(0);
   public static final PromptRunnable SECOND = new PromptRunnable(1);
   public static final PromptRunnable THIRD = new PromptRunnable(2);
}
