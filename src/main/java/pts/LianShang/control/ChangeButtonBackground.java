/*
 * Shows one tab of the bottom bar as selected: at the given index the selected button is visible
 * and the normal one gone, and every other tab shows the reverse.
 */
package pts.LianShang.control;

import android.view.View;
import android.widget.Button;

/**
 * Switches the bottom bar between each tab's normal and selected button.
 */
public class ChangeButtonBackground {
    private Button[] normal;
    private Button[] selected;

    public ChangeButtonBackground(Button[] normal, Button[] selected) {
        this.normal = normal;
        this.selected = selected;
    }

    public void changeButtonBackground(int index) {
        for (int i = 0; i < normal.length; i++) {
            // Null slots are skipped, and an index matching no slot leaves every tab showing its
            // normal button.
            if (normal[i] == null) {
                continue;
            }
            normal[i].setVisibility(i == index ? View.GONE : View.VISIBLE);
            selected[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }
}
