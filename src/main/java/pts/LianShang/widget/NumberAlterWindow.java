/*
 * Centered Android dialog showing the window_modify_number layout at a fixed pixel size, 300 by
 * 240 unless given, that holds an id string and an int position which callers set and later read
 * back.
 */
package pts.LianShang.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import pts.LianShang.pts829.R;

public class NumberAlterWindow extends Dialog {
	private static final int default_width = 300;// 默认宽度
	private static final int default_height = 240;// 默认高度
	/**
	 * Starts as an empty string, so the getter returns null only if a caller sets null.
	 */
	private String id_alter = "";
	private int pos = 0;

	public NumberAlterWindow(Context context, int width, int height,int style) {
		super(context,style);
		this.setContentView(R.layout.window_modify_number);// 制定视图
		Window window = this.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Window sizes are raw pixels, not density-independent units.
		params.width = width;// 制定其宽高
		params.height = height;
		params.gravity = Gravity.CENTER;// 居中显示
		window.setAttributes(params);
	}

	public NumberAlterWindow(Context context,int style) {
		this(context, default_width, default_height, style);
	}

	public String getId_alter() {
		return id_alter;
	}

	public void setId_alter(String id_alter) {
		this.id_alter = id_alter;
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

}
