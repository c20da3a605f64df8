package pts.LianShang.pts829;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens: holds the theme colour that subclasses paint with.
 */
public class BaseFragmentActivity extends FragmentActivity {
    protected String themeColor;// 主题颜色 #RRGGBB

    public void themeChange() {
        // Subclasses must call this before they use themeColor, which is null until then.
        themeColor = getString(R.string.theme_color);
    }
}
