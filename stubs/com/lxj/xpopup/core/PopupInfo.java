// Stand-in for XPopup's PopupInfo, the options BasePopupView reads: isDismissOnBackPressed, isDismissOnTouchOutside,
// maxWidth in px (0: no limit). unknownOption1 and unknownOption2 are two further Boolean options a caller sets
// (to false and true); which of XPopup's options they are can't be told from the callers, so the stand-in keeps
// them under neutral names and does not read them.
package com.lxj.xpopup.core;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = Boolean.TRUE;
    public Boolean isDismissOnTouchOutside = Boolean.TRUE;
    public int maxWidth;
    public Boolean unknownOption1;
    public Boolean unknownOption2;
}
