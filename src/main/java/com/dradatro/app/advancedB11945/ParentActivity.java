/*
 * Provides a base activity whose subclasses get shared helpers for toasts and tagged logging,
 * confirm dialogs and popup menus, launching activities with extras, FinalDb database access,
 * FinalBitmap image loading, SMS, email, URL and dial intents, and screen and unit conversions.
 * Each instance creates its FinalDb or FinalBitmap the first time one of those helpers is used, so
 * no setup call has to come first. Preferences, the preferences editor, display metrics and the SD
 * card result live in static fields, so they are computed once and shared by every subclass
 * instance in the process. Values passed by the startActivity overloads under "INTENT_VALUE" and
 * "INTENT_VALUES" are read back in the started activity through getIntentValue and
 * getIntentValues.
 */
package com.dradatro.app.advancedB11945;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.telephony.SmsManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.dradatro.shopping.adapter.ConnPopAdapter;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;

public abstract class ParentActivity extends FragmentActivity {
    /**
     * onDestroy dismisses both dialogs; httpDialog is replaced through configHttpProgressDialog.
     */
    private Dialog httpDialog, httpResendDialog;
    /**
     * Alias for the activity, usable where a plain this would mean an inner or anonymous class.
     */
    protected ParentActivity This = ParentActivity.this;
    /**
     * Static, so every activity in the process reads the same preferences object, and changes made
     * through the shared editor build up in one place until committed.
     */
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;
    /**
     * A null value means the check has not run yet; the first onCreate in the process fills it.
     */
    private static Boolean sdSupport = null;
    /**
     * Filled on the first getDisplayMetrics call and then returned unchanged on every later call.
     */
    private static DisplayMetrics dm = null;
    /**
     * True from onCreate until this class's onResume finishes, so a subclass onResume that reads
     * isCreated before calling super sees true only on the resume that follows creation.
     */
    private boolean created = false;

    private FinalDb finalDb = null;
    private FinalBitmap finalBit = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.created = true;
        // The probe writes a file, so it runs only once per process; later activities reuse the
        // static result.
        if (sdSupport == null)
            sdSupport = isSDcardAvailability();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (created) {
            // Cleared here so that resumes after returning from another screen report false.
            this.created = false;
        }
    }

    public void showText(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showText(int text) {
        showText(text + "");
    }

    public void showLog(String flag, String text) {
        // A null text is logged as null and an empty text as two quote marks, so blank values stay
        // visible; for example showLog("id", "") logs id: "" under the tag mylog.
        if (text == null) {
            text = "null";
        } else if (text.equals("")) {
            text = "\"\"";
        }
        android.util.Log.i("mylog", flag + ": " + text);
    }

    public void showLog(int flag, String text) {
        showLog(flag + "", text);
    }

    public void showError(Throwable e) {
        // Logs at error level with the stack trace attached; the message passed as text can be
        // null.
        android.util.Log.e("mylog", e.getMessage(), e);
    }

    public void showLog(String flag, int text) {
        showLog(flag, text + "");
    }

    public void showLog(int text) {
        showLog("default", text + "");
    }

    public void showLog(String text) {
        showLog("default", text);
    }

    protected void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Logs whether the input method is active; the keyboard is hidden only when a view
        // currently has focus, because its window token is needed for the hide call.
        if (imm.isActive()) {
            ParentActivity.this.showLog("imm.isActive()", "true");
            View focused = This.getCurrentFocus();
            if (focused != null)
                imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        } else {
            ParentActivity.this.showLog("imm.isActive()", "false");
        }
    }

    /**
     * back() is run by the confirm button of showDialog, and Back(int) by a row click in showPop,
     * which passes the row position.
     */
    public interface MyDialogIntefece {
        public void back();

        public void Back(int progress);
    }

    /**
     * 自定义Dialog
     *
     * @param mActivity
     * @param title
     * @param msg
     * @return
     */
    public AlertDialog showDialog(Activity mActivity, String title,
                                  String msg, final MyDialogIntefece mMyDialogIntefece) {

        // 对话框构造器
        AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);

        // The dialog is built but not shown, so the caller must call show() on the returned
        // AlertDialog.
        dialog.setTitle(title).setMessage(msg);

        // Runs back() only when a callback was given; the dialog then closes as an AlertDialog
        // does after any button press.
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mMyDialogIntefece != null) {
                    mMyDialogIntefece.back();
                }

            }
        });

        // Cancel only closes the dialog and notifies no one.
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // 调用create()方法生成实例
        return dialog.create();

    }

    /**
     * startActivity
     *
     * @param cls
     */
    public void startActivity(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // Explicit-class launch with no extras.
        startActivity(intent);
    }

    /**
     * startActivity
     *
     * @param cls
     */
    public void startActivity(Class<?> cls, Serializable value) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // Stored under INTENT_VALUE, which getIntentValue reads in the started activity.
        intent.putExtra("INTENT_VALUE", value);
        super.startActivity(intent);
    }

    public void startActivity(Class<?> cls, String[] values) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // Stored under INTENT_VALUES, which getIntentValues reads in the started activity.
        intent.putExtra("INTENT_VALUES", values);
        super.startActivity(intent);
    }

    /**
     * startActivityForResult
     *
     * @param cls
     */
    public void startActivityForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // The result comes back to onActivityResult with this requestCode.
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * showProgressDialog
     *
     * @return
     */
    public ProgressDialog showProgressDialog() {
        return showProgressDialog("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd...");
    }

    public ProgressDialog showProgressDialog(String message) {
        // ProgressDialog.show displays the dialog at once with an empty title; the caller keeps
        // the returned reference and dismisses it.
        ProgressDialog dialog = ProgressDialog.show(this, "", message);
        // The user can also close it with the back key.
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * dbSave one by one
     *
     * @param entity
     */
    public void dbSave(Object entity) {
        // Every db method repeats this null check, so any of them can be the first call on an
        // instance.
        if (finalDb == null)
            setFinalDb();
        finalDb.save(entity);
    }

    /**
     * dbSave if the object List<>
     *
     * @param entitys
     */
    public void dbSaveAll(List<?> entitys) {
        // A null or empty list returns at once without opening the database.
        if (entitys != null && entitys.size() > 0) {
            if (finalDb == null)
                setFinalDb();
            for (Object entity : entitys)
                finalDb.save(entity);
        }
    }

    /**
     * dbDelete one by one
     *
     * @param entity
     */
    public void dbDelete(Object entity) {
        if (finalDb == null)
            setFinalDb();
        finalDb.delete(entity);
    }

    /**
     * dbAllDelete drops the whole database
     */
    public void dbAllDelete() {
        if (finalDb == null)
            setFinalDb();
        // Drops all tables of the database, not just those of one entity class.
        finalDb.dropDb();
    }

    /**
     * dbDelete if the object List<>
     *
     * @param entitys
     */
    public void dbDelete(List<?> entitys) {
        if (finalDb == null)
            setFinalDb();
        for (Object entity : entitys)
            finalDb.delete(entity);
    }

    /**
     * dbDeleteById
     *
     * @param clazz
     * @param id
     */
    public void dbDeleteById(Class<?> clazz, Object id) {
        if (finalDb == null)
            setFinalDb();
        finalDb.deleteById(clazz, id);
    }

    /**
     * db DeleteAll
     *
     * @param clazz
     */
    public void dbDeleteAll(Class<?> clazz) {
        if (finalDb == null)
            setFinalDb();
        finalDb.deleteByWhere(clazz, "");
    }

    /**
     * db deleteByWhere
     *
     * @param clazz
     * @param strWhere
     */
    public void dbDeleteByWhere(Class<?> clazz, String strWhere) {
        if (finalDb == null)
            setFinalDb();
        finalDb.deleteByWhere(clazz, strWhere);
    }

    /**
     * dbFindById
     *
     * @param id
     * @param clazz
     * @return
     */
    public Object dbFindById(Object id, Class<?> clazz) {
        if (finalDb == null)
            setFinalDb();
        return finalDb.findById(id, clazz);
    }

    /**
     * dbFindAll
     *
     * @param clazz
     * @return
     */
    public List<?> dbFindAll(Class<?> clazz) {
        if (finalDb == null)
            setFinalDb();
        return finalDb.findAll(clazz);
    }

    /**
     * dbFindAll
     *
     * @param clazz
     * @param orderBy
     * @return
     */
    public List<?> dbFindAll(Class<?> clazz, String orderBy) {
        if (finalDb == null)
            setFinalDb();
        return finalDb.findAll(clazz, orderBy);
    }

    /**
     * dbFindAllByWhere
     *
     * @param clazz
     * @param strWhere
     * @return
     */
    public List<?> dbFindAllByWhere(Class<?> clazz, String strWhere) {
        if (finalDb == null)
            setFinalDb();
        return finalDb.findAllByWhere(clazz, strWhere);
    }

    /**
     * dbFindAllByWhere
     *
     * @param clazz
     * @param strWhere
     * @param orderBy
     * @param isDesc
     * @return
     */
    public List<?> dbFindAllByWhere(Class<?> clazz, String strWhere,
                                    String orderBy, boolean isDesc) {
        if (finalDb == null)
            setFinalDb();
        return finalDb.findAllByWhere(clazz, strWhere, orderBy);
    }

    /**
     * dbUpdate
     *
     * @param entity
     */
    public void dbUpdate(Object entity) {
        if (finalDb == null)
            setFinalDb();
        finalDb.update(entity);
    }

    /**
     * dbUpdate
     *
     * @param entity
     * @param strWhere
     */
    public void dbUpdate(Object entity, String strWhere) {
        if (finalDb == null)
            setFinalDb();
        finalDb.update(entity, strWhere);
    }

    private void setFinalDb() {
        // Each activity instance gets its own FinalDb handle, all opened on the same database
        // named mylog_db.
        finalDb = FinalDb.create(this, "mylog_db");
    }

    public void imageLoad(ImageView image, String url) {
        // One loader per activity instance, created on the first image request.
        if (finalBit == null)
            finalBit = FinalBitmap.create(this);
        finalBit.display(image, url);
    }

    /**
     * 网络进度框
     *
     * @param httpDialog
     */
    public void configHttpProgressDialog(Dialog httpDialog) {
        // The previous dialog is dismissed before being replaced so it is not left on screen with
        // no reference; passing null just dismisses the current one.
        if (this.httpDialog != null)
            this.httpDialog.dismiss();
        this.httpDialog = httpDialog;
    }

    /**
     * 发送短信
     *
     * @param content
     */
    public void sendMsg(String content) {
        // Opens the messaging app with the body prefilled and no recipient, leaving sending to the
        // user.
        Intent it = new Intent(Intent.ACTION_VIEW);
        it.putExtra("sms_body", content);
        it.setType("vnd.android-dir/mms-sms");
        startActivity(it);

    }

    /**
     * 发送邮件
     *
     * @param account
     * @param title
     * @param content
     */
    public void sendEmail(String account, String title, String content) {
        Intent it = new Intent(android.content.Intent.ACTION_SEND);
        String[] accounts = new String[]{account};
        it.putExtra(android.content.Intent.EXTRA_EMAIL, accounts);
        it.putExtra(android.content.Intent.EXTRA_TEXT, content);
        it.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
        it.setType("text/plain");
        // The chooser lets the user pick a mail app; the address goes in as a one-element array
        // because EXTRA_EMAIL takes a list of recipients.
        startActivity(Intent.createChooser(it, "Choose Email Client"));

    }

    /**
     * 打开网址
     *
     * @param url
     */
    public void sendUrl(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");

        if (!url.startsWith("http")) {
            url = "http://" + url;
        }

        // Any failure to parse or to start a viewer, such as no app handling the URL, shows a
        // short toast instead of crashing.
        try {
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        } catch (Exception ex) {
            Toast.makeText(this,
                    "\u00fb\ufffd\u0435\ufffd\u05b7\ufffd\ufffd\ufffd\u05b7\ufffd\ufffd\ufffd\ufffd\u0237 !",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 拨打电话
     *
     * @param tel
     */
    public void sendTel(String tel) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.DIAL");
        // A bare number such as 123 becomes tel:123; ACTION_DIAL opens the dialer with the number
        // filled in and does not place the call.
        if (!tel.contains("tel")) {
            tel = "tel:" + tel;
        }

        try {
            intent.setData(Uri.parse(tel));
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "\ufffd\u7ef0\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd !", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 发送短信
     *
     * @param content
     * @param contacts
     */
    public boolean sendSMS(String content, String[] contacts) {
        // Sends directly through SmsManager, with no messaging app involved. The result is true
        // only when every send call returns without throwing, which means the messages were handed
        // over, not delivered. If one contact fails partway, messages to earlier contacts are
        // already sent and false is returned.
        boolean isSend = false;
        try {
            // One broadcast PendingIntent with an empty intent is shared by each message as its
            // sent intent.
            PendingIntent sentIntent = PendingIntent.getBroadcast(this, 0,
                    new Intent(), 0);
            SmsManager smsManager = SmsManager.getDefault();
            for (String contact : contacts)
                smsManager.sendTextMessage(contact, null, content, sentIntent,
                        null);
            isSend = true;
        } catch (Exception e) {
        }
        return isSend;

    }

    /**
     * 发送短信
     *
     * @param content
     * @param contacts
     */
    public boolean sendSMS(String content, List<?> contacts) {
        boolean isSend = false;
        try {
            PendingIntent sentIntent = PendingIntent.getBroadcast(this, 0,
                    new Intent(), 0);
            SmsManager smsManager = SmsManager.getDefault();
            // Each element is cast to String; any exception in the loop, such as a failed cast, is
            // caught and the method returns false.
            for (Object contact : contacts)
                smsManager.sendTextMessage((String) contact, null, content,
                        sentIntent, null);
            isSend = true;
        } catch (Exception e) {
        }
        return isSend;

    }

    public final boolean isSdSupport() {
        // Unboxes the static result, so it can be called only after an onCreate of this class has
        // run in the process.
        return sdSupport.booleanValue();
    }

    public final boolean isCreated() {
        return created;
    }

    private synchronized boolean isSDcardAvailability() {
        // Tests whether external storage is writable by creating a file named after the current
        // time in milliseconds and deleting it at once. The result is what createNewFile returned,
        // and any exception, such as missing storage or permission, is logged and gives false.
        boolean isCreated = false;

        try {
            long times = System.currentTimeMillis();
            String fileName = Environment.getExternalStorageDirectory()
                    .getPath() + "/" + times + ".test";
            this.showLog(fileName);
            File file = new File(fileName);
            isCreated = file.createNewFile();
            file.delete();
        } catch (Exception e) {
            this.showError(e);
        }

        return isCreated;
    }

    public Serializable getIntentValue(Class<?> cls) {
        // The launching intent must carry extras, since the value is read from getExtras().
        return (Serializable) this.getIntent().getExtras().get("INTENT_VALUE");
    }

    public String[] getIntentValues() {
        return this.getIntent().getStringArrayExtra("INTENT_VALUES");
    }

    public int getPxs(int dps) {
        // Converts density-independent pixels to pixels and truncates; at density 2.0, 10 dp gives
        // 20 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dps, this.getResources().getDisplayMetrics());
    }

    public int getDps(int pxs) {
        // Truncates toward zero; at density 2.0, 45 px gives 22 dp rather than 22.5.
        return (int) (pxs / this.getResources().getDisplayMetrics().density);
    }

    public int getScreenWidth() {
        return this.getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return this.getDisplayMetrics().heightPixels;
    }

    public DisplayMetrics getDisplayMetrics() {
        // The first caller's window fills the shared metrics; width and height are read from this
        // cached object.
        if (dm == null) {
            dm = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }

        return dm;
    }

    /**
     * get prefs
     *
     * @return
     */
    public SharedPreferences getPrefs() {
        // Uses the private preferences file mylog, opened once and shared.
        if (prefs == null)
            prefs = this.getSharedPreferences("mylog", MODE_PRIVATE);
        return prefs;
    }

    /**
     * get editor
     *
     * @return
     */
    public SharedPreferences.Editor getEditor() {
        // One editor is shared by every activity, so edits from any screen stay pending in it
        // until someone commits or applies them.
        if (editor == null)
            editor = this.getPrefs().edit();
        return editor;
    }


    public interface ThreadWork {
        public int run();
    }

    public interface ThreadCallback {
        public void callback(int code);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialogs do not outlive the activity's window.
        if (httpDialog != null)
            httpDialog.dismiss();
        if (httpResendDialog != null)
            httpResendDialog.dismiss();

        super.onDestroy();
    }

    /**
     * 菜单 popwindow
     * 弹出view
     *
     * @return
     */
    public PopupWindow showPop(Activity activity, List<String> list, final MyDialogIntefece mMyDialogIntefece) {

        // Inflates the menu layout and finds its list; the popup spans the full width and its
        // height wraps the list.
        LinearLayout pop_linear_food_sort = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.main_pop_meun_dialog_inner, null);
        ListView listview = (ListView) pop_linear_food_sort.findViewById(R.id.main_lv_pop_meun);
        PopupWindow pop = new PopupWindow(pop_linear_food_sort, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        ConnPopAdapter adater = new ConnPopAdapter(activity);
        listview.setAdapter(adater);
        // Rows come from setDatas on the adapter already attached to the list.
        adater.setDatas(list);

        popInit(pop);

        // A row click only reports its position through Back; the popup stays open, and the caller
        // must both show and dismiss the returned PopupWindow.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mMyDialogIntefece != null) {
                    mMyDialogIntefece.Back(position);
                }
            }
        });
        return pop;
    }

    private void popInit(PopupWindow pop) {

        // A background drawable is set so the focusable popup can react to outside touches and the
        // back key; the color is fully transparent, and setAlpha(100) then applies to it.
        pop.setBackgroundDrawable(new ColorDrawable(0));
        pop.getBackground().setAlpha(100);
        pop.setFocusable(true);
        pop.setAnimationStyle(R.style.PopupAnimation);
        // Applies the focus and animation settings to the popup.
        pop.update();
    }

}
