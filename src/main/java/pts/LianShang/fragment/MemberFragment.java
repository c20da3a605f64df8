/*
 * Member tab: inflates its layout and keeps the portrait image and the company text, so the
 * activity can update them with results returned from other screens.
 */
package pts.LianShang.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import pts.LianShang.pts829.R;

/**
 * 会员
 */
public class MemberFragment extends Fragment {
    /**
     * Both fields are set only in onCreateView, so the setters below work only after the view has
     * been created.
     */
    private ImageView image_portrait;
    private TextView text_company;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member, container, false);
        image_portrait = view.findViewById(R.id.image_portrait);
        text_company = view.findViewById(R.id.text_company);
        return view;
    }

    /**
     * Shows the portrait; isLocal says the path is a file on this device.
     */
    public void setPortrait(boolean isLocal, String path) {
        // A path that is not local is ignored, and the current image stays.
        if (isLocal) {
            image_portrait.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }

    /**
     * Shows the company given in the profile editor.
     */
    public void updatUserInfo(String company) {
        text_company.setText(company);
    }
}
