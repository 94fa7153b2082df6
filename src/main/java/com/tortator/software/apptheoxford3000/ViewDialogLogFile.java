/*
 * Settings dialog for random order, sound and US pronunciation: it shows the current LogSetting as
 * checkboxes and, on OK, copies them back, saves the text form to a private file and installs the
 * object as the app-wide setting.
 */
package com.tortator.software.apptheoxford3000;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import java.io.IOException;
import java.io.OutputStreamWriter;

public class ViewDialogLogFile {
    private Activity activity;

    public ViewDialogLogFile(Activity activity) {
        this.activity = activity;
    }

    //<editor-fold desc="HAM XU LY">
    private void WriteLogSetting(LogSetting logSetting) {
        try {
            // MODE_PRIVATE replaces any earlier LogFile.txt and keeps it readable only by this
            // app; an IO failure is ignored, and the new settings still apply in memory.
            OutputStreamWriter out = new OutputStreamWriter(activity.openFileOutput("LogFile.txt", Context.MODE_PRIVATE));
            out.write(logSetting.GetText());
            out.close();
        } catch (IOException ignored) {
        }
    }
    //</editor-fold>

    public void showDialog(Activity activity, final LogSetting logSetting) {
        // The dialog is built on the activity passed here, while the file and the Globals update
        // use the one given to the constructor.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_log_file);
        final CheckBox checkBoxRandom = (CheckBox) dialog.findViewById(R.id.checkBoxRandom);
        final CheckBox checkBoxSound = (CheckBox) dialog.findViewById(R.id.checkBoxSound);
        final CheckBox checkBoxUs = (CheckBox) dialog.findViewById(R.id.checkBoxUs);
        checkBoxRandom.setChecked(logSetting.PlayRandom);
        checkBoxSound.setChecked(logSetting.PlaySound);
        checkBoxUs.setChecked(logSetting.PlayUs);

        Button bntOK = (Button) dialog.findViewById(R.id.bntOK);
        bntOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // logSetting is changed in place, so callers that hold the same object see the new
                // values; closing the dialog without OK changes nothing.
                logSetting.PlayRandom = checkBoxRandom.isChecked();
                logSetting.PlaySound = checkBoxSound.isChecked();
                logSetting.PlayUs = checkBoxUs.isChecked();
                WriteLogSetting(logSetting);
                ((Globals) ViewDialogLogFile.this.activity.getApplicationContext()).Logsetting = logSetting;
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
