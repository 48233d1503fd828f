/*
 * Builds and shows alert dialogs at once through the AlertDialog2 builder, filling in titles,
 * messages, icons, custom views, item lists and up to three buttons. Most button labels come from
 * string resources, and a button given a null listener is added without one. The two list dialogs
 * route item clicks through ChoiceClickListener or ChoiceClickListener2, which hand only the item
 * index to an ItemChoiceCallback.
 */
package General.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;

import General.View.AlertDialog.AlertDialog2;
import data.green.request2.R;

public class DialogUtils {

    /**
     * The positive button finishes the given activity through FinishClickListener; the negative
     * button has no listener.
     */
    public static void showExitDialog(Activity activity) {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder(activity);
        builder.setTitle(R.string.app_name);
        builder.setMessage(activity.getString(R.string.name_hide_msg));
        builder.setPositiveButton(activity.getString(R.string.alt_define), new FinishClickListener(activity));
        builder.setNegativeButton(activity.getString(R.string.alt_cancel), null);
        builder.show();
    }

    /**
     * Title and message come from string resource ids. Only a positive button is added, so
     * callback is the single hook for the user's answer.
     */
    public static void showResourceDialog(Context context,int tid,int mid,DialogInterface.OnClickListener callback) {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder(context);
        builder.setTitle(context.getResources().getString(tid));
        builder.setMessage(context.getResources().getString(mid));
        builder.setPositiveButton(R.string.alt_define, callback);
        builder.show();
    }

    /**
     * Same as showResourceDialog plus a cancel button, but both button labels are fixed text
     * rather than string resources.
     */
    public static void showLocalizedDialog(Context context,int tid,int mid,DialogInterface.OnClickListener callback) {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder(context);
        builder.setTitle(context.getResources().getString(tid));
        builder.setMessage(context.getResources().getString(mid));
        builder.setPositiveButton("确定", callback);
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * rid is an icon resource id, and the single positive button has no listener.
     */
    public static void showIconDialog(Context context,String title,String msg,int rid) {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder(context);

        builder.setTitle(title);
        builder.setIcon(rid);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.alt_define, null);
        builder.show();
    }

    /**
     * callback runs only for the positive button; the cancel button has no listener.
     */
    public static void showConfirmDialog(Context context, String title, String msg, DialogInterface.OnClickListener callback) {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder(context);

        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.alt_define, callback);
        builder.setNegativeButton(context.getString(R.string.alt_cancel), null);
        builder.show();
    }

    /**
     * Like showConfirmDialog, but the caller supplies the positive label.
     */
    public static void showCustomConfirmDialog(Context context, String title, String msg,
                                               String positive, DialogInterface.OnClickListener callback) {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(positive, callback);
        builder.setNegativeButton(context.getString(R.string.alt_cancel), null);
        builder.show();
    }

    /**
     * Both buttons take a listener, so the caller hears either answer.
     */
    public static void showTwoButtonDialog(Context context, String title, String msg,
                                           DialogInterface.OnClickListener posiCall,
                                           DialogInterface.OnClickListener negCall) {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(context.getString(R.string.alt_define), posiCall);
        builder.setNegativeButton(context.getString(R.string.alt_cancel), negCall);
        builder.show();
    }

    /**
     * Inflating with a null parent means the layout root's layout parameters are not applied.
     * Unlike the builder-based methods, this one creates the dialog first, then sets the view,
     * title and buttons on the dialog itself before showing it.
     */
    public static void showViewResourceDialog(Context context, int tid, int vid,
                                              String posiText, DialogInterface.OnClickListener posiCall,
                                              String negText, DialogInterface.OnClickListener negCall) {
        LayoutInflater factory = LayoutInflater.from(context);
        View view = factory.inflate(vid, null);

        AlertDialog2 alert = new AlertDialog2.AlertDialogBuilder(context).create();
        alert.setView(view);
        alert.setTitle(tid);
        alert.setPositiveButton(posiText, posiCall);
        alert.setNegativeButton(negText, negCall);
        alert.show();
    }

    /**
     * Same flow as showViewResourceDialog, for a view the caller has already built; the negative
     * label is the cancel string.
     */
    public static void showCustomViewDialog(Context context, String title, View view,
                                            String posiText,DialogInterface.OnClickListener posiCall,
                                            DialogInterface.OnClickListener negCall) {
        AlertDialog2 alert = new AlertDialog2.AlertDialogBuilder(context).create();
        alert.setView(view);
        alert.setTitle(title);
        alert.setPositiveButton(posiText, posiCall);
        alert.setNegativeButton(context.getString(R.string.alt_cancel), negCall);
        alert.show();
    }

    /**
     * Sets the icon, a styled Spanned message and all three button slots in one call.
     */
    public static void showFullDialog(Context context,Drawable iconDrawable,String title,
                                      Spanned msg, String nautralText,DialogInterface.OnClickListener neutralCall,
                                      String posiText,DialogInterface.OnClickListener posiCall,
                                      String negText,DialogInterface.OnClickListener negCall) {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder(context);
        builder.setIcon(iconDrawable);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setNeutralButton(nautralText, neutralCall);
        builder.setPositiveButton(posiText, posiCall);
        builder.setNegativeButton(negText, negCall);
        builder.show();
    }

    /**
     * Each item click passes the clicked index to callback. The positive button only carries the
     * cancel label and has no listener.
     */
    public static void showListDialog(Context context, String title, String[] items, ItemChoiceCallback callback) {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder(context);
        builder.setTitle(title);
        builder.setItems(items, new ChoiceClickListener(callback));
        builder.setPositiveButton(R.string.soft_items_cannel, null);
        builder.create().show();
    }

    /**
     * Same as showListDialog, with an icon resource shown beside the title.
     */
    public static void showTitledListDialog(Context context, int iconId, String title, String[] items, ItemChoiceCallback callback) {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder(context);
        builder.setIcon(iconId);
        builder.setTitle(title);
        builder.setItems(items, new ChoiceClickListener2(callback));
        builder.setPositiveButton(R.string.soft_items_cannel, null);
        builder.create().show();
    }
}
