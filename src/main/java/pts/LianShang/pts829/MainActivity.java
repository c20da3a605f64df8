/*
 * Runs the app's main screen: a bottom tab bar built from the static list_btns data, and a content
 * area that switches between five fragments. onCreate labels and tags each visible tab button from
 * its ButtonBean, loads its icons, hides unused slots and selects the first tab by calling
 * onClick. onClick turns the tapped button into a tab index and a type string; showFragmentByType
 * creates or shows the matching fragment and hides the rest. onActivityResult passes camera,
 * gallery, profile and city results to the member or shop fragment, if it exists. Pressing back
 * asks to confirm, then clears the saved token and ends the process.
 */
package pts.LianShang.pts829;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import pts.LianShang.control.ChangeButtonBackground;
import pts.LianShang.control.GetDataFromAssets;
import pts.LianShang.control.SaveInfoService;
import pts.LianShang.data.ButtonBean;
import pts.LianShang.data.OptionPartnerItemBean;
import pts.LianShang.fragment.HomeFragment;
import pts.LianShang.fragment.MemberFragment;
import pts.LianShang.fragment.MoreFragment;
import pts.LianShang.fragment.ShopFragment;
import pts.LianShang.fragment.TypeFragment;

/**
 * 主框架
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {
    private String TAG = "MainActivity";
    private LinearLayout linear_btns;
    private int current = 0;//底部栏点击标记
    private View view_line;
    /**
     * The "a" buttons take the clicks and carry the type tags; the "b" buttons repeat the same
     * labels, use the colored icons and get the theme text color.
     */
    private Button btn_a1, btn_a2, btn_a3, btn_a4, btn_a5;
    private Button btn_b1, btn_b2, btn_b3, btn_b4, btn_b5;
    /**
     * Parallel arrays indexed by tab position, so btnArray[i] and btnArray_1[i] always hold the
     * pair for list_btns entry i; both go to ChangeButtonBackground.
     */
    private Button[] btnArray, btnArray_1;
    private ChangeButtonBackground changeButtonBackground;
    /**
     * Reassigned on every initBottomBar call, so these fields only ever hold the set loaded for
     * the last tab.
     */
    private Drawable drawable_a1, drawable_a2, drawable_a3, drawable_a4, drawable_a5;
    private Drawable drawable_b1, drawable_b2, drawable_b3, drawable_b4, drawable_b5;
    private SaveInfoService saveInfoService;
    /**
     * Filled in onCreate before the tab loop, because initBottomBar reads its scaledDensity to
     * size every icon.
     */
    private DisplayMetrics displayMetrics;
    /**
     * Each fragment stays null until its tab is first shown and is then kept, so onActivityResult
     * must null-check it before passing results on.
     */
    private HomeFragment homeFragment;
    private TypeFragment typeFragment;
    private ShopFragment shopFragment;
    private MemberFragment memberFragment;
    private MoreFragment moreFragment;
    /**
     * Static and read once in onCreate, so it has to be filled before this activity is created for
     * the bar to get labels, icons and a first tab.
     */
    public static ArrayList<ButtonBean> list_btns;//主页底部栏数据
    public static List<OptionPartnerItemBean> list_option_partner;//选项分类及合作伙伴分类数据
    public static String home_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before initBottomBar, since icon bounds are computed from these metrics.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Kept for the exit dialog, which clears the stored token through it.
        saveInfoService = new SaveInfoService(this);
        view_line = findViewById(R.id.view_line);
        btn_a1 = findViewById(R.id.btn_main_a1);
        btn_a2 = findViewById(R.id.btn_main_a2);
        btn_a3 = findViewById(R.id.btn_main_a3);
        btn_a4 = findViewById(R.id.btn_main_a4);
        btn_a5 = findViewById(R.id.btn_main_a5);
        btn_b1 = findViewById(R.id.btn_main_b1);
        btn_b2 = findViewById(R.id.btn_main_b2);
        btn_b3 = findViewById(R.id.btn_main_b3);
        btn_b4 = findViewById(R.id.btn_main_b4);
        btn_b5 = findViewById(R.id.btn_main_b5);
        // Only the "a" buttons get this listener; tapping a "b" button does not reach onClick
        // here.
        btn_a1.setOnClickListener(this);
        btn_a2.setOnClickListener(this);
        btn_a3.setOnClickListener(this);
        btn_a4.setOnClickListener(this);
        btn_a5.setOnClickListener(this);
        linear_btns = findViewById(R.id.linearlayout_main_btns);
        // With null or empty bar data the whole block is skipped: no labels, icons or tags, no
        // changeButtonBackground and no tab selected, though themeChange and the SDK set-up still
        // run.
        if (list_btns != null && list_btns.size() > 0) {
            // Hides the unused trailing children; with 6 children and 3 entries, hiddenSlots is 3
            // and children 3, 4 and 5 are set GONE.
            int hiddenSlots = linear_btns.getChildCount() - list_btns.size();
            // Negative when there are more entries than children, and then nothing is hidden.
            if (hiddenSlots > 0) {
                for (int i = 1; i <= hiddenSlots; i++) {
                    linear_btns.getChildAt(list_btns.size() - 1 + i).setVisibility(View.GONE);
                }
            }
            Button[] btns = new Button[list_btns.size()];
            Button[] btns_1 = new Button[list_btns.size()];
            for (int i = 0; i < list_btns.size(); i++) {
                ButtonBean bean = list_btns.get(i);
                // Only positions 0 to 4 have buttons; a sixth or later entry falls to default, so
                // its slots in both arrays stay null.
                switch (i) {
                    case 0:
                        btn_a1.setText(bean.getName());
                        btn_b1.setText(bean.getName());
                        // The tag under R.string.tag_id holds the bean type, which onClick later
                        // reads to choose the fragment.
                        btn_a1.setTag(R.string.tag_id, bean.getType());
                        initBottomBar(btn_a1, btn_b1, bean.getType());
                        btns[i] = btn_a1;
                        btns_1[i] = btn_b1;
                        break;
                    case 1:
                        btn_a2.setText(bean.getName());
                        btn_b2.setText(bean.getName());
                        btn_a2.setTag(R.string.tag_id, bean.getType());
                        initBottomBar(btn_a2, btn_b2, bean.getType());
                        btns[i] = btn_a2;
                        btns_1[i] = btn_b2;
                        break;
                    case 2:
                        btn_a3.setText(bean.getName());
                        btn_b3.setText(bean.getName());
                        btn_a3.setTag(R.string.tag_id, bean.getType());
                        initBottomBar(btn_a3, btn_b3, bean.getType());
                        btns[i] = btn_a3;
                        btns_1[i] = btn_b3;
                        break;
                    case 3:
                        btn_a4.setText(bean.getName());
                        btn_b4.setText(bean.getName());
                        btn_a4.setTag(R.string.tag_id, bean.getType());
                        initBottomBar(btn_a4, btn_b4, bean.getType());
                        btns[i] = btn_a4;
                        btns_1[i] = btn_b4;
                        break;
                    case 4:
                        btn_a5.setText(bean.getName());
                        btn_b5.setText(bean.getName());
                        btn_a5.setTag(R.string.tag_id, bean.getType());
                        initBottomBar(btn_a5, btn_b5, bean.getType());
                        btns[i] = btn_a5;
                        btns_1[i] = btn_b5;
                        break;
                    default:
                        break;
                }
            }
            this.btnArray = btns;
            this.btnArray_1 = btns_1;
            changeButtonBackground = new ChangeButtonBackground(btnArray, btnArray_1);
            // Calling onClick directly on the first button sets current to 0, shows that tab's
            // fragment and applies the selected look, as if the user had tapped it.
            onClick(btn_a1);
        }
        // Runs after every "b" button is found, because themeChange colors their text and would
        // fail on a null view.
        themeChange();
        ShareSDK.initSDK(this);//初始化ShareSDK
        JPushInterface.init(this);//初始化JPush推送
    }

    /**
     * Handles taps on the tab buttons and the initial call from onCreate; the tab index and the
     * fragment type are taken from two separate sources.
     */
    public void onClick(View v) {
        // The index comes from the view id alone, so it always follows the button's place in the
        // layout, whatever type its tag holds.
        switch (v.getId()) {
            case R.id.btn_main_a1:
                current = 0;
                break;
            case R.id.btn_main_a2:
                current = 1;
                break;
            case R.id.btn_main_a3:
                current = 2;
                break;
            case R.id.btn_main_a4:
                current = 3;
                break;
            case R.id.btn_main_a5:
                current = 4;
                break;
            default:
                break;
        }
        // The type is read back from the tag set in onCreate, so a button only shows a fragment if
        // the bar data gave it a type.
        if (!TextUtils.isEmpty(String.valueOf(v.getTag(R.string.tag_id)))) {
            showFragmentByType(String.valueOf(v.getTag(R.string.tag_id)));
        }
        // changeButtonBackground is only built when list_btns has entries; without bar data the
        // buttons keep their default look.
        if (changeButtonBackground != null) {
            changeButtonBackground.changeButtonBackground(current);
        }
    }

    /**
     * Shows the fragment for type and hides every other one already created, all inside one
     * transaction. The types are "home", "option", "partner", "user" and "more". A fragment is
     * added to the content frame the first time its type is asked for, then only shown or hidden
     * after that, so its state lasts across tab changes. For an unknown type, all created
     * fragments are hidden.
     */
    public void showFragmentByType(String type) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // type is dereferenced here, so it must not be null.
        if (type.equals("home")) {
            if (homeFragment == null) {
                homeFragment = new HomeFragment();
                ft.add(R.id.framelayout_main_content, homeFragment);
            } else {
                ft.show(homeFragment);
            }
        } else if (homeFragment != null) {
            ft.hide(homeFragment);
        }
        if (type.equals("option")) {
            if (typeFragment == null) {
                typeFragment = new TypeFragment();
                ft.add(R.id.framelayout_main_content, typeFragment);
            } else {
                ft.show(typeFragment);
            }
        } else if (typeFragment != null) {
            ft.hide(typeFragment);
        }
        if (type.equals("partner")) {
            if (shopFragment == null) {
                shopFragment = new ShopFragment();
                ft.add(R.id.framelayout_main_content, shopFragment);
            } else {
                ft.show(shopFragment);
            }
        } else if (shopFragment != null) {
            ft.hide(shopFragment);
        }
        if (type.equals("user")) {
            if (memberFragment == null) {
                memberFragment = new MemberFragment();
                ft.add(R.id.framelayout_main_content, memberFragment);
            } else {
                ft.show(memberFragment);
            }
        } else if (memberFragment != null) {
            ft.hide(memberFragment);
        }
        if (type.equals("more")) {
            if (moreFragment == null) {
                moreFragment = new MoreFragment();
                ft.add(R.id.framelayout_main_content, moreFragment);
            } else {
                ft.show(moreFragment);
            }
        } else if (moreFragment != null) {
            ft.hide(moreFragment);
        }
        // Nothing changes on screen until this commit; the adds, shows and hides made above all
        // take effect together.
        ft.commit();
    }

    /**
     * Gives btn1 (an "a" button) the gray icon and btn2 (a "b" button) the "_01" icon chosen by
     * type. A type outside the five known ones sets no icon, and a null drawable leaves its button
     * without one.
     */
    private void initBottomBar(Button btn1, Button btn2, String type) {
        // All ten asset images are loaded on every call, although only the pair for type is used.
        drawable_a1 = GetDataFromAssets.getDrawableFromAssets(this, "home_gray.png", 1);
        drawable_a2 = GetDataFromAssets.getDrawableFromAssets(this, "product_gray.png", 1);
        drawable_a3 = GetDataFromAssets.getDrawableFromAssets(this, "shop_gray.png", 1);
        drawable_a4 = GetDataFromAssets.getDrawableFromAssets(this, "member_gray.png", 1);
        drawable_a5 = GetDataFromAssets.getDrawableFromAssets(this, "more_gray.png", 1);

        drawable_b1 = GetDataFromAssets.getDrawableFromAssets(this, "home_01.png", 1);
        drawable_b2 = GetDataFromAssets.getDrawableFromAssets(this, "product_01.png", 1);
        drawable_b3 = GetDataFromAssets.getDrawableFromAssets(this, "shop_01.png", 1);
        drawable_b4 = GetDataFromAssets.getDrawableFromAssets(this, "member_01.png", 1);
        drawable_b5 = GetDataFromAssets.getDrawableFromAssets(this, "more_01.png", 1);
        // Icon side is scaledDensity / 1.5 * 37.8 pixels, truncated: scaledDensity 3.0 gives 75.6,
        // so 75 px, and scaledDensity 1.5 gives 37.8, so 37 px.
        if (type.equals("home")) {
            if (drawable_a1 != null) {
                // Bounds must be set first, because setCompoundDrawables draws the drawable at its
                // existing bounds.
                drawable_a1.setBounds(0, 0, (int) (displayMetrics.scaledDensity / 1.5 * 37.8), (int) (displayMetrics.scaledDensity / 1.5 * 37.8));// 设置边界
                btn1.setCompoundDrawables(null, drawable_a1, null,null);
            }
            if (drawable_b1 != null) {
                drawable_b1.setBounds(0, 0, (int) (displayMetrics.scaledDensity / 1.5 * 37.8), (int) (displayMetrics.scaledDensity / 1.5 * 37.8));// 设置边界
                btn2.setCompoundDrawables(null, drawable_b1, null,null);
            }
        }
        if (type.equals("option")) {
            if (drawable_a2 != null) {
                drawable_a2.setBounds(0, 0, (int) (displayMetrics.scaledDensity / 1.5 * 37.8), (int) (displayMetrics.scaledDensity / 1.5 * 37.8));// 设置边界
                btn1.setCompoundDrawables(null, drawable_a2, null,null);
            }
            if (drawable_b2 != null) {
                drawable_b2.setBounds(0, 0, (int) (displayMetrics.scaledDensity / 1.5 * 37.8), (int) (displayMetrics.scaledDensity / 1.5 * 37.8));// 设置边界
                btn2.setCompoundDrawables(null, drawable_b2, null,null);
            }
        }
        if (type.equals("partner")) {
            if (drawable_a3 != null) {
                drawable_a3.setBounds(0, 0, (int) (displayMetrics.scaledDensity / 1.5 * 37.8), (int) (displayMetrics.scaledDensity / 1.5 * 37.8));// 设置边界
                btn1.setCompoundDrawables(null, drawable_a3, null,null);
            }
            if (drawable_b3 != null) {
                drawable_b3.setBounds(0, 0, (int) (displayMetrics.scaledDensity / 1.5 * 37.8), (int) (displayMetrics.scaledDensity / 1.5 * 37.8));// 设置边界
                btn2.setCompoundDrawables(null, drawable_b3, null,null);
            }
        }
        if (type.equals("user")) {
            if (drawable_a4!= null) {
                drawable_a4.setBounds(0, 0, (int) (displayMetrics.scaledDensity / 1.5 * 37.8), (int) (displayMetrics.scaledDensity / 1.5 * 37.8));// 设置边界
                btn1.setCompoundDrawables(null, drawable_a4, null,null);
            }
            if (drawable_b4 != null) {
                drawable_b4.setBounds(0, 0, (int) (displayMetrics.scaledDensity / 1.5 * 37.8), (int) (displayMetrics.scaledDensity / 1.5 * 37.8));// 设置边界
                btn2.setCompoundDrawables(null, drawable_b4, null,null);
            }
        }
        if (type.equals("more")) {
            if (drawable_a5 != null) {
                drawable_a5.setBounds(0, 0, (int) (displayMetrics.scaledDensity / 1.5 * 37.8), (int) (displayMetrics.scaledDensity / 1.5 * 37.8));// 设置边界
                btn1.setCompoundDrawables(null, drawable_a5, null,null);
            }
            if (drawable_b5 != null) {
                drawable_b5.setBounds(0, 0, (int) (displayMetrics.scaledDensity / 1.5 * 37.8), (int) (displayMetrics.scaledDensity / 1.5 * 37.8));// 设置边界
                btn2.setCompoundDrawables(null, drawable_b5, null, null);
            }
        }
    }

    @Override
    public void themeChange() {
        super.themeChange();
        // Color.parseColor throws IllegalArgumentException if themeColor is not a color string it
        // accepts.
        view_line.setBackgroundColor(Color.parseColor(themeColor));
        btn_b1.setTextColor(Color.parseColor(themeColor));
        btn_b2.setTextColor(Color.parseColor(themeColor));
        btn_b3.setTextColor(Color.parseColor(themeColor));
        btn_b4.setTextColor(Color.parseColor(themeColor));
        btn_b5.setTextColor(Color.parseColor(themeColor));
    }

    /**
     * ShareSDK is stopped before super.onDestroy, the reverse of the start-up order in onCreate.
     */
    protected void onDestroy() {
        ShareSDK.stopSDK(this);//结束分享
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Exit confirmation titled with the app's label. Cancel only closes the dialog.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认退出吗？");
        builder.setTitle(getApplicationInfo().loadLabel(getPackageManager()).toString());
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The saved token is set to an empty string before finishing, so a later launch
                // will not find the old token.
                saveInfoService.saveData("token", "");
                MainActivity.this.finish();
                // Ends the whole process after finish, not only this activity.
                System.exit(0);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 401:
                // Both the source and the cache file are on external storage, so nothing is done
                // unless it is mounted.
                String status = Environment.getExternalStorageState();
                if (status.equals(Environment.MEDIA_MOUNTED)) {
                    try {
                        // The camera result is read from a fixed file and resultCode is not
                        // checked; if the file is absent, nothing happens.
                        File imgFile = new File(Environment.getExternalStorageDirectory() +
                                File.separator + "LianShangImageCache" + File.separator + "portrait.jpeg");
                        if (imgFile.exists()) {
                            String pathdata;
                            // Files of 102400 bytes (100 KB) or less are passed on as they are;
                            // larger ones are downsampled first.
                            if (imgFile.length() > 102400) {
                                BitmapFactory.Options newOpts = new BitmapFactory.Options();
                                // A bounds-only decode fills outWidth and outHeight without
                                // loading pixels, so the sample size can be chosen before the full
                                // decode.
                                newOpts.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(imgFile.getPath(), newOpts);
                                newOpts.inJustDecodeBounds = false;
                                int w = newOpts.outWidth;
                                int h = newOpts.outHeight;
                                float hh = 300f;
                                float ww = 300f;
                                int be = 1;
                                // Samples by the longer side against 300; a 1200x900 image gives
                                // be 4, and a square image is sampled by its height.
                                if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
                                    be = (int) (newOpts.outWidth / ww);
                                } else if (w <= h && h > hh) {//如果高度高的话根据高度固定大小缩放
                                    be = (int) (newOpts.outHeight / hh);
                                }
                                if (be <= 0)
                                    be = 1;
                                newOpts.inSampleSize = be;//设置缩放比例
                                //重新读入图片，注意这次要把options.inJustDecodeBounds 设为 false哦
                                Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getPath(), newOpts);
                                // A failed decode throws an IOException, which the catch below
                                // prints, and the portrait is not updated.
                                if (bitmap == null) {
                                    throw new IOException("cannot decode " + imgFile);
                                }
                                // The same cache file is used by the gallery path, so each new
                                // result overwrites the last.
                                File file = new File(Environment.getExternalStorageDirectory() +
                                        File.separator + "LianShangImageCache" + File.separator + "imagecache.jpeg");
                                // Whether the file existed or not, the FileOutputStream below
                                // writes it again from the start.
                                if (file.exists()) {
                                    file.delete();
                                } else {
                                    file.createNewFile();
                                }
                                FileOutputStream out = new FileOutputStream(file);
                                // Re-encoded as JPEG at quality 100; the size cut comes from the
                                // sample size, not from compression.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                out.close();
                                if (bitmap != null) {
                                    if (!bitmap.isRecycled()) {
                                        // The pixels are freed once they have been written to the
                                        // file, since only the file path is passed on.
                                        bitmap.recycle();//回收图片所占的内存
                                    }
                                }
                                pathdata = Environment.getExternalStorageDirectory() + File.separator + "LianShangImageCache" +
                                        File.separator + "imagecache.jpeg";
                                //缓存成功
                            } else {
                                // A small camera file is used in place, without being copied into
                                // the cache.
                                pathdata = imgFile.getPath();
                            }
                            // If the member tab was never opened, the prepared image is not used.
                            if (memberFragment != null) {
                                Log.e(TAG, "url---camera---" + pathdata);
                                memberFragment.setPortrait(true, pathdata);
                            }
                        }
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(this, "没有找到储存目录", Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(this, "没有储存卡", Toast.LENGTH_LONG).show();
                }
                break;
            // Gallery result: the size is read from the MediaStore SIZE column and the file path from
            // the MediaStore DATA column.
            case 402:
                Cursor cursor = null;
                try {
                    // The picked image's Uri; the cursor and both decode streams below are opened
                    // from it.
                    Uri uri = data.getData();
                    Log.e(TAG, "url--photo----" + uri.toString());
                    //得到bitmap
                    ContentResolver cr = this.getContentResolver();
                    //获取路径
                    cursor = this.getContentResolver().query(uri, null,
                            null, null, null);
                    int column_index = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    // SIZE arrives as text and is parsed to a Float for the 102400-byte test.
                    String length = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                    Float f = null;
                    Log.e(TAG, "length---" + length);
                    if (length != null && length.length() > 0) {
                        f = Float.valueOf(length);
                    }
                    String pathdata;
                    // Under 100 KB the path from the DATA column is passed on directly; at or
                    // above it, the image is re-encoded from the content stream.
                    if (f < 102400) {
                        pathdata = cursor.getString(column_index);
                    } else {
                        BitmapFactory.Options newOpts = new BitmapFactory.Options();
                        newOpts.inJustDecodeBounds = true;//此次进入不获取图片
                        // The first stream is used up by the bounds-only decode, so a second one
                        // is opened below for the real decode.
                        InputStream in = cr.openInputStream(uri);
                        BitmapFactory.decodeStream(in, null, newOpts);
                        in.close();
                        newOpts.inJustDecodeBounds = false;//这次要把options.inJustDecodeBounds 设为 false哦
                        int w = newOpts.outWidth;
                        int h = newOpts.outHeight;
                        float hh = 300f;
                        float ww = 300f;
                        int be = 1;
                        if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
                            be = (int) (newOpts.outWidth / ww);
                        } else if (w <= h && h > hh) {//如果高度高的话根据高度固定大小缩放
                            be = (int) (newOpts.outHeight / hh);
                        }
                        if (be <= 0)
                            be = 1;
                        newOpts.inSampleSize = be;//设置缩放比例
                        //重新读入图片，注意这次要把options.inJustDecodeBounds 设为 false哦
                        in = cr.openInputStream(uri);
                        Bitmap bitmap = BitmapFactory.decodeStream(in, null, newOpts);
                        in.close();
                        // The same cache file as the camera path, deleted and rewritten in the
                        // same way.
                        File file = new File(Environment.getExternalStorageDirectory() +
                                File.separator + "LianShangImageCache" + File.separator + "imagecache.jpeg");
                        if (file.exists()) {
                            file.delete();
                        } else {
                            file.createNewFile();
                        }
                        FileOutputStream out = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.close();
                        if (bitmap != null) {
                            if (!bitmap.isRecycled()) {
                                bitmap.recycle();//回收图片所占的内存
                            }
                        }
                        pathdata = Environment.getExternalStorageDirectory() + File.separator + "LianShangImageCache" +
                                File.separator + "imagecache.jpeg";
                        //缓存成功
                    }
                    if (memberFragment != null) {
                        memberFragment.setPortrait(true, pathdata);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on success and on failure, so the cursor is always closed once it has
                    // been opened.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                break;
            // Profile edit result, applied only when the member fragment exists.
            case 403:
                // resultCode is checked before the extra is read; without RESULT_OK the member
                // info is left as it was.
                if (memberFragment != null && resultCode == Activity.RESULT_OK) {
                    Log.e(TAG, "---onresult---" + data.getStringExtra("company"));
                    memberFragment.updatUserInfo(data.getStringExtra("company"));
                }
                break;
            case 301://选择城市返回
                if (resultCode == Activity.RESULT_OK) {
                    if (shopFragment != null) {
                        // Passes both the city name and its id, and only after RESULT_OK with the
                        // shop fragment already created.
                        shopFragment.updataCity(data.getStringExtra("city"), data.getStringExtra("id"));
                    }
                }
                break;
            default:
                break;
        }
    }
}
