/*
 * Shows one non-cancelable alert with a Quit button and, when retries remain, a Retry button, and
 * routes clicks to a Listener. At most one dialog is held at a time: show dismisses the previous
 * one first. setInteractable can disable the buttons while work is in progress, and dismiss clears
 * the reference.
 */
package com.my.juggernautwars.agerestrictions;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.my.juggernautwars.R;

public class RestrictionDialog {
    private AlertDialog dialog;

    public interface Listener {
        void onRetry();

        void onQuit();
    }

    public void show(Activity activity,
              String title,
              String description,
              int retryCount,
              Listener listener) {
        dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(description)
                .setCancelable(false)
                .setNegativeButton(activity.getString(R.string.age_restrictions_quit), null);
        // Retry appears only for a positive count; zero or a negative count leaves Quit alone.
        if (retryCount > 0) {
            builder.setPositiveButton(activity.getString(R.string.age_restrictions_retry), null);
        }
        dialog = builder.create();
        dialog.show();

        // Buttons are looked up after show; the positive one is absent when no retry was added.
        if (dialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRetry();
                    }
                }
            });
        }
        if (dialog.getButton(AlertDialog.BUTTON_NEGATIVE) != null) {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onQuit();
                    }
                }
            });
        }
    }

    /**
     * Does nothing before show or after dismiss.
     */
    public void setInteractable(boolean interactable) {
        if (dialog == null) {
            return;
        }
        if (dialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(interactable);
        }
        if (dialog.getButton(AlertDialog.BUTTON_NEGATIVE) != null) {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(interactable);
        }
    }

    public void dismiss() {
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
        dialog = null;
    }
}
