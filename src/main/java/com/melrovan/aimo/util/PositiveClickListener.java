package com.melrovan.aimo.util;

import android.content.DialogInterface;

/**
 * The positive button of checkBaiduSdk's dialog: dismisses the dialog.
 */
final class PositiveClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
