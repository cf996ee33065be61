/*
 * Builds a dialog with no title that shows a message and up to two buttons. DialogBuilder collects
 * the text, listeners and cancel settings in a DialogParams, and create() applies them to a new
 * dialog. Each button dismisses the dialog before it calls its listener. The negative button
 * appears only after setButton gives it text, while the constructor leaves the positive button
 * visible from the start.
 */
package com.obbedex.services.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.obbedex.services.util.Res;

public class MessageDialog extends Dialog {


  private TextView messageView;
  private Button negativeButton;
  private Button positiveButton;

  /**
   * The constructor is protected, so code outside this package and its subclasses must go through
   * DialogBuilder. The title feature has to be requested before setContentView, because requesting
   * it after content is set throws.
   */
  protected MessageDialog(Context context) {
    super(context);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(Res.Layouts.messageDialog);
    // The transparent window background removes the default dialog backdrop, so only the layout
    // itself draws.
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    messageView = findViewById(Res.Ids.message);
    negativeButton = findViewById(Res.Ids.negativeButton);
    // The negative button starts hidden and shows only if setButton is called for it. The positive
    // button starts visible even when no text has been set.
    negativeButton.setVisibility(View.GONE);
    positiveButton = findViewById(Res.Ids.positiveButton);
    positiveButton.setVisibility(View.VISIBLE);
  }

  public void setMessage(CharSequence message) {
    messageView.setText(message);
  }

  /**
   * A which value other than BUTTON_NEGATIVE or BUTTON_POSITIVE matches no case and changes
   * nothing. Calling this again for the same button replaces its text and listener.
   */
  public void setButton(int which, CharSequence text,
      final OnClickListener onClickListener) {
    switch (which) {

      case DialogInterface.BUTTON_NEGATIVE:
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(text);
        negativeButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The dialog is dismissed before the listener runs. With a null listener the button
            // simply closes the dialog.
            MessageDialog.this.dismiss();
            if (onClickListener != null) {
              onClickListener.onClick(MessageDialog.this, BUTTON_NEGATIVE);
            }
          }
        });
        break;

      case DialogInterface.BUTTON_POSITIVE:
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setText(text);
        positiveButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            MessageDialog.this.dismiss();
            if (onClickListener != null) {
              onClickListener.onClick(MessageDialog.this, BUTTON_POSITIVE);
            }
          }
        });
        break;
    }
  }


  public static class DialogParams {

    public Context context;
    public CharSequence message;
    public CharSequence positiveText;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnClickListener positiveListener;
    /**
     * This defaults to true, so a builder that never calls setCancelable yields a dialog that
     * closes on back press and on touches outside it.
     */
    public boolean cancelable = true;
    public DialogInterface.OnCancelListener cancelListener;
  }


  public static class DialogBuilder {

    DialogParams params;


    public DialogBuilder(Context context) {
      params = new DialogParams();
      params.context = context;
    }

    /**
     * The resource is resolved at once through the builder's context with getText, so a styled
     * string keeps its spans.
     */
    public DialogBuilder setMessage(int messageId) {
      params.message = params.context.getText(messageId);
      return this;
    }

    public DialogBuilder setMessage(CharSequence message) {
      params.message = message;
      return this;
    }

    public DialogBuilder setPositiveButton(int textId,
        DialogInterface.OnClickListener listener) {
      params.positiveText = params.context.getText(textId);
      params.positiveListener = listener;
      return this;
    }

    public DialogBuilder setNegativeButton(int textId,
        DialogInterface.OnClickListener listener) {
      params.negativeText = params.context.getText(textId);
      params.negativeListener = listener;
      return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
      params.cancelable = cancelable;
      return this;
    }

    public MessageDialog create() {

      MessageDialog dialog = new MessageDialog(params.context);

      dialog.setMessage(params.message);

      // TextUtils.isEmpty treats null and empty text alike, so a button never set, or set to empty
      // text, stays as the constructor left it.
      if (!TextUtils.isEmpty(params.negativeText)) {
        dialog.setButton(BUTTON_NEGATIVE, params.negativeText, params.negativeListener);
      }

      if (!TextUtils.isEmpty(params.positiveText)) {
        dialog.setButton(BUTTON_POSITIVE, params.positiveText, params.positiveListener);
      }

      dialog.setCancelable(params.cancelable);
      // Cancel on outside touch is switched on only for cancelable dialogs; a non-cancelable one
      // leaves that setting alone.
      if (params.cancelable) {
        dialog.setCanceledOnTouchOutside(true);
      }
      dialog.setOnCancelListener(params.cancelListener);
      return dialog;
    }

    /**
     * Runs create() and then show(), and returns the dialog so the caller can dismiss it later.
     */
    public MessageDialog show() {
      MessageDialog dialog = create();
      dialog.show();
      return dialog;
    }
  }
}
