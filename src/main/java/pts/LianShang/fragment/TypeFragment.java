/*
 * Shows the product tab, a fragment that only inflates its fixed layout and holds no state of its
 * own.
 */
package pts.LianShang.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pts.LianShang.pts829.R;

/**
 * 产品
 */
public class TypeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_type, container, false);
    }
}
