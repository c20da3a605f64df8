/*
 * Shows the home tab as a single text view whose text is the title held in MainActivity.
 */
package pts.LianShang.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pts.LianShang.pts829.MainActivity;
import pts.LianShang.pts829.R;

/**
 * 首页
 */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be a TextView, or this cast fails.
        TextView view = (TextView) inflater.inflate(R.layout.fragment_home, container, false);
        // The title is read when the view is created, so it must be set beforehand, as
        // MainApplication does.
        view.setText(MainActivity.home_title);
        return view;
    }
}
