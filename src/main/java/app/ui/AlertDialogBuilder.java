package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

/**
 * Convenience AlertDialog.Builder replacement that retrieve all button labels from the current context's
 * string resources.
 *
 * Use it only like this:
 * <code>
 *     AlertDialog alert = new AlertDialogBuilder(context).setNeutralButton(R.string.app_close, null).showDialog();
 * </code>
 *
 * This implementation does *not* offer an implementation for the AlertDialog.create() method!
 *
 */
@SuppressWarnings("UnusedReturnValue")
public class AlertDialogBuilder extends AlertDialog.Builder {

    /**
     * Listeners and labels are kept here rather than handed to the base builder, so showDialog can
     * attach them after the dialog is shown.
     */
    private OnClickListener positiveListener = null;
    private OnClickListener negativeListener = null;
    private OnClickListener neutralListener = null;
    private CharSequence positiveText = null;
    private CharSequence negativeText = null;
    private CharSequence neutralText = null;
    /**
     * Null means the dialog keeps its own default. Only an explicit true or false is applied.
     */
    private Boolean cancelOnTouchOutside = null; // special case
    private ListView listView = null;

    public AlertDialogBuilder(Context context) {
        super(context);
    }

    /**
     * Creates an AlertDialog with the arguments supplied to this builder and shows it. To prevent the
     * auto dismiss behaviour on button click, the AlertDialog is shown first and then
     * AlertDialog#getButton(int) is used to attach a new OnClickListener. This
     * prevents the dialog from being dismissed when clicking.
     * <p>
     * This implementation supplies empty listeners to prevent the dialog from auto-closing
     * when a button is pushed. If the end developer supplies a listener, it is called programmatically.
     *
     */
    public AlertDialog showDialog() {
        // Uses the base create, because this class's create always throws.
        final AlertDialog dialog = super.create();

        // To properly support dismiss behaviour, supply an empty
        // click listener so that the dialog doesn't dismiss (and we don't
        // haveto override the make/create method. That way, the developer
        // can just use the alert instance like he always did.
        OnClickListener empty = new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };
        // A button exists only if its label was set. A listener without a label is never attached.
        if (positiveText != null) {
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, positiveText, empty);
        }
        if (negativeText != null) {
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, negativeText, empty);
        }
        if (neutralText != null) {
            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, neutralText, empty);
        }
        if (cancelOnTouchOutside != null) {
            // special case, this doesn't set a button,
            // but requires a variable before 'showing' the dialog
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        }

        // Button views can be looked up only after show, so the listeners are attached after this
        // call.
        dialog.show();

        //Make the button actually work: attach click listeners.
        if (positiveListener != null) {
            // Replacing the button view's click listener bypasses the dialog's built-in click
            // handling, so the dialog stays open and the listener must dismiss it itself. A button
            // set with a null listener keeps the built-in handling and still closes the dialog.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Calls the user listener with the dialog and the same button constant the
                    // base builder would pass.
                    positiveListener.onClick(dialog, AlertDialog.BUTTON_POSITIVE);
                }

            });
        }
        if (negativeListener != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    negativeListener.onClick(dialog, AlertDialog.BUTTON_NEGATIVE);
                }

            });
        }
        if (neutralListener != null) {
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    neutralListener.onClick(dialog, AlertDialog.BUTTON_NEUTRAL);
                }

            });
        }

        // getListView returns null until showDialog has run.
        listView = dialog.getListView();
        return dialog;
    }

    /**
     * This implementation does not supply an {@link AlertDialog} instance. Use {@link AlertDialogBuilder#showDialog()}
     * instead.
     */
    @Override
    public AlertDialog create() {
        // Always throws. Callers must use showDialog, which creates and shows the dialog in one
        // step.
        throw new UnsupportedOperationException("CustomAlertDialogBuilder.create(): use show() instead..");
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * Sets whether the dialog is canceled when touched outside the window's bounds.
     * If setting to true, the dialog is set to be cancelable if not already set.
     *
     * @param cancelable Whether the dialog should be canceled when touched outside the window.
     * @return This Builder object to allow for chaining of calls to set methods
     *
     * @see AlertDialog#setCanceledOnTouchOutside(boolean)
     * @see AlertDialogBuilder#showDialog()
     */
    public AlertDialogBuilder setCancelableOnTouchOutside(boolean cancelable) {
        // Only stored here. showDialog applies it before the dialog is shown.
        cancelOnTouchOutside = cancelable;
        return this;
    }

    /**
     * Set a listener to be invoked when the negative button of the dialog is pressed.
     * <p/>
     * This implementation provides an override that takes a StringResource Id, so you
     * do not need to parse it yourself.
     *
     * @param textId   The resource id of the text to display in the negative button
     * @param listener The {@link DialogInterface.OnClickListener} to use.
     * @return This Builder object to allow for chaining of calls to set methods
     *
     * @see AlertDialog.Builder#setNegativeButton(int, DialogInterface.OnClickListener)
     * @see AlertDialogBuilder#showDialog()
     */
    public AlertDialogBuilder setNegativeButton(int textId, OnClickListener listener) {
        // The label is resolved now from the builder's context, so an unknown id fails here rather
        // than at show time.
        String text = this.getContext().getString(textId);
        negativeListener = listener;
        negativeText = text;
        return this;
    }

    @Override
    public AlertDialog.Builder setNegativeButton(CharSequence text, OnClickListener listener) {
        // Overrides the base method so a text-based label is also held back until showDialog.
        negativeListener = listener;
        negativeText = text;
        return this;
    }

    /**
     * Set a listener to be invoked when the neutral button of the dialog is pressed.
     * <p/>
     * This implementation provides an override that takes a StringResource Id, so you
     * do not need to parse it yourself.
     *
     * @param textId   The resource id of the text to display in the neutral button
     * @param listener The {@link DialogInterface.OnClickListener} to use.
     * @return This Builder object to allow for chaining of calls to set methods
     *
     * @see AlertDialog.Builder#setNeutralButton(int, DialogInterface.OnClickListener)
     * @see AlertDialogBuilder#showDialog()
     */
    public AlertDialogBuilder setNeutralButton(int textId, OnClickListener listener) {
        String text = this.getContext().getString(textId);
        neutralListener = listener;
        neutralText = text;
        return this;
    }

    /**
     * Set a listener to be invoked when the positive button of the dialog is pressed.
     * <p/>
     * This implementation provides an override that takes a StringResource Id, so you
     * do not need to parse it yourself.
     *
     * @param textId   The resource id of the text to display in the positive button
     * @param listener The {@link DialogInterface.OnClickListener} to use.
     * @return This Builder object to allow for chaining of calls to set methods
     *
     * @see AlertDialog.Builder#setPositiveButton(int, DialogInterface.OnClickListener)
     * @see AlertDialogBuilder#showDialog()
     */
    public AlertDialogBuilder setPositiveButton(int textId, OnClickListener listener) {
        String text = this.getContext().getString(textId);
        positiveListener = listener;
        positiveText = text;
        return this;
    }

    @Override
    public AlertDialog.Builder setPositiveButton(CharSequence text, OnClickListener listener) {
        positiveListener = listener;
        positiveText = text;
        return this;
    }
}
