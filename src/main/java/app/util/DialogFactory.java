/*
 * Builds the app's alert dialogs: a multi-choice list of GGD locations, an HTML message with one
 * OK button, and a yes/no question. The multi-choice dialog keeps the caller's selectedItems list
 * and checkedItems array in step with the list view through its three buttons and the per-item
 * listener, so the caller reads the final choice from those objects when the accept listener runs.
 * The other two return a dialog that the caller still has to show.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.ui.AlertDialogBuilder;

import java.util.List;

import nl.renravex.lciapp.R;

/**
 * Dialog factory for common Alert Dialogs.
 */
public final class DialogFactory {

    /**
     * checkedItems holds the checked state of each item and is updated in place. It is indexed like
     * itemList, and the buttons walk its full length. selectedItems is also changed in place and
     * holds the current choice when the accept listener runs.
     */
    public static AlertDialog createMultiChoiceDialog(final Context context,
                                                         final List<String> itemList,
                                                         final List<String> selectedItems,
                                                         final boolean[] checkedItems,
                                                         final DialogInterface.OnClickListener acceptButtonListener) {
        // The array keeps the list order, so the index that the listener receives picks the same
        // string from itemArray as from itemList.
        final String[] itemArray = itemList.toArray(new String[0]);

        CommonUtils.requireNonNull(context, "Required argument context is null");
        final AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setTitle(context.getResources().getString(R.string.ggd_locations));
        builder.setPositiveButton(R.string.ok, acceptButtonListener);
        // Clearing before addAll keeps selectedItems free of duplicates; every row is checked in
        // both the view and the array.
        builder.setNegativeButton(R.string.select_all, (dialogInterface, i) -> {
            final ListView listView = builder.getListView();
            selectedItems.clear();
            for (int index = 0; index < checkedItems.length; index++) {
                listView.setItemChecked(index, true);
                checkedItems[index] = true;
            }
            selectedItems.addAll(itemList);
        });
        builder.setNeutralButton(R.string.select_none, (dialogInterface, i) -> {
            final ListView listView = builder.getListView();
            for (int index = 0; index < checkedItems.length; index++) {
                // selectedItems is cleared only after the loop, so this test gives the same answer
                // for every index: with nothing selected the check states are left as they are.
                if (selectedItems.size() > 0) {
                    listView.setItemChecked(index, false);
                    checkedItems[index] = false;
                }
            }
            selectedItems.clear();
        });
        builder.setCancelableOnTouchOutside(false);
        // The contains check stops a string from being added twice if the same row reports checked
        // again.
        builder.setMultiChoiceItems(itemArray, checkedItems, (dialog, which, isChecked) -> {
            if (isChecked && !selectedItems.contains(itemArray[which])) {
                selectedItems.add(itemArray[which]);
            } else if (!isChecked) {
                selectedItems.remove(itemArray[which]);
            }
        });
        return builder.showDialog();
    }

    public static AlertDialog createHtmlDialog(final Context context,
                                                  final int titleResId, // id of String resource
                                                  final String messageHtml,
                                                  final DialogInterface.OnClickListener onOkClickListener) {
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_html_popup, null);
        final TextView textview = view.findViewById(R.id.textview_html_popup);
        // Html.FROM_HTML_MODE_LEGACY needs API 24; older devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textview.setText(Html.fromHtml(messageHtml, Html.FROM_HTML_MODE_LEGACY));
        } else {
            //noinspection deprecation
            textview.setText(Html.fromHtml(messageHtml));
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titleResId);
        builder.setView(view);
        builder.setPositiveButton(android.R.string.ok, onOkClickListener);
        // Back and outside taps do not close this dialog, so OK is the only way out.
        builder.setCancelable(false);

        return builder.create();
    }

    public static AlertDialog createYesNoDialog(Context context, String title, String message, DialogInterface.OnClickListener onYesClickListener) {
        CommonUtils.requireNonNull(context, "Required argument context is null");
        // The title may be null, but an empty message throws IllegalArgumentException.
        CommonUtils.requireNotBlank(message);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.yes, onYesClickListener);
        // No listener, so "no" only dismisses the dialog.
        builder.setNegativeButton(android.R.string.no, null);
        builder.setCancelable(true);
        return builder.create();
    }
}
