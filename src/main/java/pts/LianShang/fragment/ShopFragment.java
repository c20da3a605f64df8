/*
 * Shop tab: inflates its layout and keeps its city label, so the activity can show the city
 * returned by the picker.
 */
package pts.LianShang.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pts.LianShang.pts829.R;

/**
 * 商家
 */
public class ShopFragment extends Fragment {
    /**
     * Null until onCreateView runs, so updataCity must come after the view exists.
     */
    private TextView text_city;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop, container, false);
        text_city = view.findViewById(R.id.text_city);
        return view;
    }

    /**
     * Shows the city chosen in the city picker.
     */
    public void updataCity(String city, String id) {
        // Only the city name reaches the screen; the id plays no part in the label.
        text_city.setText(city);
    }
}
