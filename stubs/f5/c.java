// Stand-in for XPopup's PopupInfo under its R8 name (f5.c), the options com.lxj.xpopup.core.BasePopupView reads:
// a = dismiss on back pressed, b = dismiss on touch outside, c = max width in px (0: no limit). f and g are two
// further flags the callers set; which XPopup options they were can't be told, so the stand-in keeps but does not
// read them.
package f5;

public class c {
    public Boolean a = Boolean.TRUE;
    public Boolean b = Boolean.TRUE;
    public int c;
    public Boolean f;
    public Boolean g;
}
