/*
 * Builds the static bottom-bar list and the home title from resources at app start, before any
 * activity reads them.
 */
package pts.LianShang.pts829;

import android.app.Application;

import java.util.ArrayList;

import pts.LianShang.data.ButtonBean;

/**
 * Fills the bottom bar data before MainActivity starts.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        String[] names = getResources().getStringArray(R.array.tab_names);
        String[] types = getResources().getStringArray(R.array.tab_types);
        // A fresh list replaces any earlier one, so tabs are never duplicated.
        MainActivity.list_btns = new ArrayList<ButtonBean>();
        // Tab i pairs names[i] with types[i], so the types array must be at least as long as
        // names.
        for (int i = 0; i < names.length; i++) {
            MainActivity.list_btns.add(new ButtonBean(names[i], types[i]));
        }
        MainActivity.home_title = getString(R.string.app_name);
    }
}
